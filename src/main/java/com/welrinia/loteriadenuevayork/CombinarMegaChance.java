package com.welrinia.loteriadenuevayork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * Mega Chance combiner: every play of 5 numbers taken from the typed ones (5 to 10 numbers, 01 to 40).
 */
public class CombinarMegaChance extends HerramientaNumeros {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarConNumeros(R.layout.activity_combinar_mega_chance);
    }

    public void goBuscar(View view) {
        if (!edtNum.getText().toString().equals("")) {
            List<Integer> nums = LigarLoto.leerNumeros(edtNum.getText().toString(), 1, 40);
            if (nums == null) {
                showMessage("Los numeros del Mega Chance van de 01 a 40");
            } else if (nums.size() < 5 || nums.size() > 10) {
                showMessage("Escriba de 5 a 10 numeros distintos");
            } else {
                List<String> jugadas = LigarLoto.combinar(nums, 5);
                tvRes.setText(jugadas.size() + " jugadas\n" + TextUtils.join("\n", jugadas));
                Jal.hideKeyboard(this);
            }
        } else {
            showMessage("Escriba los numeros que desea combinar");
        }
    }
}
