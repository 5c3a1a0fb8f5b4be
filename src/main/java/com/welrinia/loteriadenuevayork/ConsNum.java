package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Consults a number from 00 to 99: its inverse (Inv), its equivalents (Eqv) and the numbers it
 * pulls (Jal).
 */
public class ConsNum extends AllFunciones {
    EditText edtNum;
    TextView tvRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cons_num);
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

    /**
     * Two-digit padding: 5 becomes "05".
     */
    private String isMen(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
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
