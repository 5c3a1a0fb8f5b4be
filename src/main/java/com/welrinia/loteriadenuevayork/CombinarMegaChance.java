package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Mega Chance combiner: every play of 5 numbers taken from the typed ones (5 to 10 numbers, 01 to 40).
 */
public class CombinarMegaChance extends AllFunciones {
    EditText edtNum;
    TextView tvRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combinar_mega_chance);
        Button btnN0 = findViewById(R.id.btnN0);
        btnN0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volver();
            }
        });
        ((TextView) findViewById(R.id.textView2)).setText(getString(R.string.app_name).toUpperCase());
        // Ad Banner
        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        edtNum = findViewById(R.id.edtNum);
        tvRes = findViewById(R.id.tvRes);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void goLimp(View view) {
        edtNum.setText("");
        tvRes.setText("");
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

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            volver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void volver() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            go(MenuVertical.class);
        }
    }
}
