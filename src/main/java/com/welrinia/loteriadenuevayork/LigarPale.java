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
 * Lists the pales (pairs) and tripletas (triples) of the typed numbers (3 to 10 numbers, 00 to 99).
 */
public class LigarPale extends AllFunciones {
    EditText edtNum;
    TextView tvRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ligar_pale);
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
