package com.welrinia.loteriadenuevayork;

import androidx.appcompat.app.AppCompatActivity;

public class EquipoMultiple extends AppCompatActivity {
}
