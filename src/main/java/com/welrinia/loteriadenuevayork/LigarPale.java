package com.welrinia.loteriadenuevayork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/**
 * Lists the pales (pairs) and tripletas (triples) of the typed numbers (3 to 10 numbers, 00 to 99).
 */
public class LigarPale extends HerramientaNumeros {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarConNumeros(R.layout.activity_ligar_pale);
    }

    public void goBuscar(View view) {
        if (!edtNum.getText().toString().equals("")) {
            List<Integer> nums = LigarLoto.leerNumeros(edtNum.getText().toString(), 0, 99);
            if (nums == null) {
                showMessage("Los numeros van de 00 a 99");
            } else if (nums.size() < 3 || nums.size() > 10) {
                showMessage("Escriba de 3 a 10 numeros distintos");
            } else {
                List<String> pales = LigarLoto.combinar(nums, 2);
                List<String> tripletas = LigarLoto.combinar(nums, 3);
                tvRes.setText("PALES (" + pales.size() + ")\n" + TextUtils.join("\n", pales)
                        + "\n\nTRIPLETAS (" + tripletas.size() + ")\n" + TextUtils.join("\n", tripletas));
                Jal.hideKeyboard(this);
            }
        } else {
            showMessage("Escriba los numeros que desea ligar");
        }
    }
}
