package com.welrinia.loteriadenuevayork;

import androidx.appcompat.app.AppCompatActivity;

public class EquipoDoble extends AppCompatActivity {
}
