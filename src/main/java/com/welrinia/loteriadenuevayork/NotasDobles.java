package com.welrinia.loteriadenuevayork;

import androidx.appcompat.app.AppCompatActivity;

public class NotasDobles extends AppCompatActivity {
}
