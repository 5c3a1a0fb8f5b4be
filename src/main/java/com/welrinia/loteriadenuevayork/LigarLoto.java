package com.welrinia.loteriadenuevayork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loto combiner: every play of 6 numbers taken from the typed ones (6 to 10 numbers, 01 to 40).
 */
public class LigarLoto extends HerramientaNumeros {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrarConNumeros(R.layout.activity_ligar_loto);
    }

    public void goBuscar(View view) {
        if (!edtNum.getText().toString().equals("")) {
            List<Integer> nums = leerNumeros(edtNum.getText().toString(), 1, 40);
            if (nums == null) {
                showMessage("Los numeros del Loto van de 01 a 40");
            } else if (nums.size() < 6 || nums.size() > 10) {
                showMessage("Escriba de 6 a 10 numeros distintos");
            } else {
                List<String> jugadas = combinar(nums, 6);
                tvRes.setText(jugadas.size() + " jugadas\n" + TextUtils.join("\n", jugadas));
                Jal.hideKeyboard(this);
            }
        } else {
            showMessage("Escriba los numeros que desea combinar");
        }
    }

    /**
     * The distinct numbers written in text, sorted; null when one is outside min to max.
     */
    static List<Integer> leerNumeros(String text, int min, int max) {
        TreeSet<Integer> nums = new TreeSet<>();
        Matcher m = Pattern.compile("\\d+").matcher(text);
        while (m.find()) {
            // More than two digits is out of range, and never reaches parseInt.
            if (m.group().length() > 2 || Integer.parseInt(m.group()) < min || Integer.parseInt(m.group()) > max) {
                return null;
            }
            nums.add(Integer.parseInt(m.group()));
        }
        return new ArrayList<>(nums);
    }

    /**
     * Every choice of k of nums, in their order, each written as "01-05-12".
     */
    static List<String> combinar(List<Integer> nums, int k) {
        List<String> jugadas = new ArrayList<>();
        combinar(nums, k, 0, "", jugadas);
        return jugadas;
    }

    private static void combinar(List<Integer> nums, int k, int desde, String jugada, List<String> jugadas) {
        if (k == 0) {
            jugadas.add(jugada.substring(1));
            return;
        }
        for (int i = desde; i <= nums.size() - k; i++) {
            combinar(nums, k - 1, i + 1, jugada + "-" + (nums.get(i) < 10 ? "0" : "") + nums.get(i), jugadas);
        }
    }
}
