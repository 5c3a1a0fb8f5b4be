package com.welrinia.loteriadenuevayork;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Loto Más: six numbers from 01 to 40 and a Más number from 01 to 12, made once a day and kept
 * in shared preferences, with a button to RecomendacionLoto.
 */
public class Loto extends HerramientaNumeros {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostrar(R.layout.activity_loto);
        tvRes.setText(numerosDelDia());
    }

    public void goRecomendacion(View view) {
        go(RecomendacionLoto.class);
    }

    /**
     * Today's numbers, e.g. "03-11-18-25-32-40\nMás: 07"; a new set when the stored date
     * "fecLoto" is not today.
     */
    private String numerosDelDia() {
        SharedPreferences preferencias = getSharedPreferences("MisPreferencias", MODE_PRIVATE);
        String hoy = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!preferencias.getString("fecLoto", "").equals(hoy)) {
            List<Integer> bolos = new ArrayList<>();
            for (int i = 1; i <= 40; i++) {
                bolos.add(i);
            }
            Collections.shuffle(bolos);
            List<Integer> nums = bolos.subList(0, 6);
            Collections.sort(nums);
            String nm = "";
            for (int x : nums) {
                nm += isMen(x) + "-";
            }
            nm = nm.substring(0, nm.length() - 1) + "\nMás: " + isMen(new Random().nextInt(12) + 1);
            preferencias.edit().putString("fecLoto", hoy).putString("numLoto", nm).commit();
        }
        return preferencias.getString("numLoto", "");
    }
}
