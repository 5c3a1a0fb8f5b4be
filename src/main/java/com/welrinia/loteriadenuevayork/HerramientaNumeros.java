package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the number tools (Loto, LigarPale, LigarLoto, CombinarMegaChance, ConsNum): the layout
 * with its back button btnN0, title, banner and result tvRes, the edtNum where numbers are typed,
 * the message dialog, and leaving by btnN0 or Back to the interstitial or else the home menu.
 */
abstract class HerramientaNumeros extends AllFunciones {
    EditText edtNum;
    TextView tvRes;

    /** Shows layoutId and wires its btnN0, textView2 title, adView1 banner and tvRes. */
    void mostrar(int layoutId) {
        setContentView(layoutId);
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
        tvRes = findViewById(R.id.tvRes);
    }

    /** As mostrar, for a layout with edtNum; the keyboard starts hidden. */
    void mostrarConNumeros(int layoutId) {
        mostrar(layoutId);
        edtNum = findViewById(R.id.edtNum);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** onClick of the layouts' clear button. */
    public void goLimp(View view) {
        edtNum.setText("");
        tvRes.setText("");
    }

    /**
     * Two-digit padding: 5 becomes "05".
     */
    String isMen(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }

    void showMessage(String message) {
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
