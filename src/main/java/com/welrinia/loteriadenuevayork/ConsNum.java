package com.welrinia.loteriadenuevayork;

import android.os.Bundle;
import android.view.View;

/**
 * Consults a number from 00 to 99: its inverse (Inv), its equivalents (Eqv) and the numbers it
 * pulls (Jal).
 */
public class ConsNum extends HerramientaNumeros {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarConNumeros(R.layout.activity_cons_num);
    }

    public void goBuscar(View view) {
        String num = edtNum.getText().toString();
        if (!num.equals("")) {
            // Every number from 0 to 99 is in the three tables; longer input is out of range.
            if (num.length() <= 2) {
                int n = Integer.parseInt(num);
                int[] eqv = Eqv.findAndReturnValues(n);
                int[] jal = Jal.findAndReturnValues(n);
                tvRes.setText("Inverso: " + isMen(Inv.findAndReturnValues(n)[0])
                        + "\nEquivalentes: " + isMen(eqv[0]) + "  " + isMen(eqv[1]) + "  " + isMen(eqv[2])
                        + "\nJala: " + isMen(jal[0]) + "  " + isMen(jal[1]) + "  " + isMen(jal[2]));
                Jal.hideKeyboard(this);
            } else {
                showMessage("Escriba un numero de 00 a 99");
            }
        } else {
            showMessage("Escriba el numero que desea consultar");
        }
    }
}
