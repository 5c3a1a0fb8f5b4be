/*
 * Looks up a number typed by the user in a fixed two-column table and shows the paired number,
 * padded to two digits. onCreate wires the back button, the banner ad and the two views that the
 * layout's click handlers goLimp and goBuscar then use. goBuscar parses the text,
 * findAndReturnValues scans data for a matching first column, and isMen formats the result, while
 * a miss or empty input goes to showMessage. The back button and the back key both leave through
 * volver, which shows the inherited interstitialAd when it is non-null and otherwise opens
 * MenuVertical.
 */
package com.welrinia.loteriadenuevayork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Inv extends AllFunciones {
    ProgressBar pbar;
    TextView tvRes;
    EditText edtNum;
    LinearLayout lydown, lyup, lydowmmenu;
    NestedWebView customWebView;
    String ret = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inv);

        Button btnN0 = findViewById(R.id.btnN0);
        btnN0.setOnClickListener(new View.OnClickListener() {
            //****codigo del boton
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

        // opc is an inherited field; it is reset to 0 here and again when the back key is pressed.
        opc = 0;
        // Keeps the soft keyboard closed when the screen opens even though edtNum is an editable
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Clears both the input and the last result; the keyboard is left as it is.
     */
    public void goLimp(View view){
        edtNum.setText("");
        tvRes.setText("");

    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Called from the layout with the tapped view, which is not used. Example: text "7" parses to
     * 7, matches row {7, 52}, and tvRes shows "52"; text "53" yields 8 and shows "08"; text "150"
     * has no row, so a dialog reports it.
     */
    public void goBuscar(View view){
        if (!edtNum.getText().toString().equals("")) {
            int[] valuesToFind = findAndReturnValues(Integer.parseInt(edtNum.getText().toString())); // cambiar en cada caso index1: 1,2,3...
            if (valuesToFind != null) {
                tvRes.setText(isMen(valuesToFind[0])+"");
                // The keyboard is hidden only after a hit; the miss and empty-input paths leave it
                // as it was.
                hideKeyboard(this);

            } else {
                showMessage("No se encontraron valores.");
            }
        }else{
            showMessage("Escriba el numero que desea buscar");
        }
    }
    /**
     * Pads values below 10 with one leading zero so results show two digits, e.g. 8 becomes "08",
     * 0 becomes "00" and 55 stays "55".
     */
    private String isMen(int n){
        if( n<10){
            return "0"+n;
        }else{
            return ""+n;
        }
    }
    /**
     * Shows a modal info dialog titled with the app name; the OK listener is empty because an
     * AlertDialog button dismisses the dialog by itself.
     */
    private void showMessage(String message){
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }
    /**
     * Each row is {key, value}, searched in order by its first column. Keys 0 and 100 both map to
     * 55, and 05, 06 and 07 are octal literals in Java, equal to 5, 6 and 7.
     */
    static int[][] data = {
            {1, 56}, {2, 57}, {3, 58}, {4, 59}, {5, 50}, {6, 51}, {7, 52}, {8, 53}, {9, 54}, {10, 65},
            {11, 66}, {12, 67}, {13, 68}, {14, 69}, {15, 60}, {16, 61}, {17, 62}, {18, 63}, {19, 64}, {20, 75},
            {21, 76}, {22, 77}, {23, 78}, {24, 79}, {25, 70}, {26, 71}, {27, 72}, {28, 73}, {29, 74}, {30, 85},
            {31, 86}, {32, 87}, {33, 88}, {34, 89}, {35, 80}, {36, 81}, {37, 82}, {38, 83}, {39, 84}, {40, 95},
            {41, 96}, {42, 97}, {43, 98}, {44, 99}, {45, 90}, {46, 91}, {47, 92}, {48, 93}, {49, 94}, {50, 05},
            {51, 06}, {52, 07}, {53, 8}, {54, 9}, {55, 0}, {56, 1}, {57, 2}, {58, 3}, {59, 4}, {60, 15},
            {61, 16}, {62, 17}, {63, 18}, {64, 19}, {65, 10}, {66, 11}, {67, 12}, {68, 13}, {69, 14}, {70, 25},
            {71, 26}, {72, 27}, {73, 28}, {74, 29}, {75, 20}, {76, 21}, {77, 22}, {78, 23}, {79, 24}, {80, 35},
            {81, 36}, {82, 37}, {83, 38}, {84, 39}, {85, 30}, {86, 31}, {87, 32}, {88, 33}, {89, 34}, {90, 45},
            {91, 46}, {92, 47}, {93, 48}, {94, 49}, {95, 40}, {96, 41}, {97, 42}, {98, 43}, {99, 44}, {0, 55},
            {100, 55}
    };

    /**
     * Linear scan that returns the first row whose key matches, wrapped in a new one-element array
     * so callers read index 0; returns null when no row matches, e.g. for -1 or 101.
     */
    public static int[] findAndReturnValues(int valueToFind) {
        for (int[] line : data) {
            if (line[0] == valueToFind) {
                return new int[]{line[1]};
            }
        }
        return null;
    }
    /**
     * Leaves the screen: shows the inherited interstitialAd when it is non-null, otherwise opens
     * MenuVertical through the inherited go.
     */
    private void volver(){
        if (interstitialAd != null) {

            interstitialAd.show(this);
        } else {
            go(MenuVertical.class);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the default back handling does not run and
        // navigation goes through volver.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            opc=0;
            volver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
