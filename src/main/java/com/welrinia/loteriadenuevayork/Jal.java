/*
 * Looks up a typed number in a five-column table and shows three numbers from the matching row,
 * each padded to two digits and separated by two spaces. onCreate wires the back button, the
 * banner ad and the input and result views that the layout's goLimp and goBuscar handlers use.
 * goBuscar parses the text, findAndReturnValues returns columns 2 to 4 of the first row whose
 * first column matches, and isMen formats each of them; a miss or empty input opens showMessage.
 * The back button and the back key both leave through volver, which shows the inherited
 * interstitialAd when it is non-null and otherwise opens MenuVertical.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Jal extends AllFunciones {
    EditText edtNum;
    TextView tvRes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jal);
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

        // opc is an inherited field, reset to 0 here and again when the back key is pressed.
        opc = 0;
        // Keeps the soft keyboard closed when the screen opens, although edtNum can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }
    /**
     * Clears the typed number and the last result; the keyboard is not touched.
     */
    public void goLimp(View view){
        edtNum.setText("");
        tvRes.setText("");

    }
    /**
     * Example: text "1" matches row {1, 1, 26, 51, 76} and shows "26  51  76"; text "75" yields
     * {0, 25, 50} and shows "00  25  50"; text "100" has no row, so the dialog reports it.
     */
    public void goBuscar(View view){
        if (!edtNum.getText().toString().equals("")) {
            int[] valuesToFind = findAndReturnValues(Integer.parseInt(edtNum.getText().toString())); // cambiar en cada caso index1: 1,2,3...
            if (valuesToFind != null) {
                // Indexes 0 to 2 can be read because findAndReturnValues builds three elements
                // whenever it returns non-null.
                String ret = (isMen(valuesToFind[0])+"  "+isMen(valuesToFind[1])+"  "+isMen(valuesToFind[2]));
                tvRes.setText(ret);
                // The keyboard is hidden only on a hit; the other two paths leave it as it was.
                hideKeyboard(this);

            } else {
                showMessage("No se encontraron valores.");
            }
        }else{
            showMessage("Escriba el numero que desea buscar");
        }
    }
    /**
     * Pads values below 10 with one leading zero, e.g. 0 becomes "00" and 7 becomes "07", while 26
     * stays "26".
     */
    private String isMen(int n){
        if( n<10){
            return "0"+n;
        }else{
            return ""+n;
        }
    }
    /**
     * Static helper; hideSoftInputFromWindow with flags 0 hides the keyboard for the window that
     * owns the token, whichever view supplied it.
     */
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
     * Modal info dialog titled with the app name; the OK listener is empty because the button
     * dismisses the dialog by itself.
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
     * Rows are {key, k, a, b, c}; in each row the second column equals the first, and the lookup
     * reads only columns 0, 2, 3 and 4. Keys run from 1 to 99 and then 0, one row each, so any
     * number from 0 to 99 hits exactly one row.
     */
    static int[][] data = {
            {1, 1, 26, 51, 76}, {2, 2, 27, 52, 77}, {3, 3, 28, 53, 78}, {4, 4, 29, 54, 79}, {5, 5, 30, 55, 80},
            {6, 6, 31, 56, 81}, {7, 7, 32, 57, 82}, {8, 8, 33, 58, 83}, {9, 9, 34, 59, 84}, {10, 10, 35, 60, 85},
            {11, 11, 36, 61, 86}, {12, 12, 37, 62, 87}, {13, 13, 38, 63, 88}, {14, 14, 39, 64, 89}, {15, 15, 40, 65, 90},
            {16, 16, 41, 66, 91}, {17, 17, 42, 67, 92}, {18, 18, 43, 68, 93}, {19, 19, 44, 69, 94}, {20, 20, 45, 70, 95},
            {21, 21, 46, 71, 96}, {22, 22, 47, 72, 97}, {23, 23, 48, 73, 98}, {24, 24, 49, 74, 99}, {25, 25, 50, 75, 0},
            {26, 26, 51, 76, 1}, {27, 27, 52, 77, 2}, {28, 28, 53, 78, 3}, {29, 29, 54, 79, 4}, {30, 30, 55, 80, 5},
            {31, 31, 56, 81, 6}, {32, 32, 57, 82, 7}, {33, 33, 58, 83, 8}, {34, 34, 59, 84, 9}, {35, 35, 60, 85, 10},
            {36, 36, 61, 86, 11}, {37, 37, 62, 87, 12}, {38, 38, 63, 88, 13}, {39, 39, 64, 89, 14}, {40, 40, 65, 90, 15},
            {41, 41, 66, 91, 16}, {42, 42, 67, 92, 17}, {43, 43, 68, 93, 18}, {44, 44, 69, 94, 19}, {45, 45, 70, 95, 20},
            {46, 46, 71, 96, 21}, {47, 47, 72, 97, 22}, {48, 48, 73, 98, 23}, {49, 49, 74, 99, 24}, {50, 50, 75, 0, 25},
            {51, 51, 76, 1, 26}, {52, 52, 77, 2, 27}, {53, 53, 78, 3, 28}, {54, 54, 79, 4, 29}, {55, 55, 80, 5, 30},
            {56, 56, 81, 6, 31}, {57, 57, 82, 7, 32}, {58, 58, 83, 8, 33}, {59, 59, 84, 9, 34}, {60, 60, 85, 10, 35},
            {61, 61, 86, 11, 36}, {62, 62, 87, 12, 37}, {63, 63, 88, 13, 38}, {64, 64, 89, 14, 39}, {65, 65, 90, 15, 40},
            {66, 66, 91, 16, 41}, {67, 67, 92, 17, 42}, {68, 68, 93, 18, 43}, {69, 69, 94, 19, 44}, {70, 70, 95, 20, 45},
            {71, 71, 96, 21, 46}, {72, 72, 97, 22, 47}, {73, 73, 98, 23, 48}, {74, 74, 99, 24, 49}, {75, 75, 0, 25, 50},
            {76, 76, 1, 26, 51}, {77, 77, 2, 27, 52}, {78, 78, 3, 28, 53}, {79, 79, 4, 29, 54}, {80, 80, 5, 30, 55},
            {81, 81, 6, 31, 56}, {82, 82, 7, 32, 57}, {83, 83, 8, 33, 58}, {84, 84, 9, 34, 59}, {85, 85, 10, 35, 60},
            {86, 86, 11, 36, 61}, {87, 87, 12, 37, 62}, {88, 88, 13, 38, 63}, {89, 89, 14, 39, 64}, {90, 90, 15, 40, 65},
            {91, 91, 16, 41, 66}, {92, 92, 17, 42, 67}, {93, 93, 18, 43, 68}, {94, 94, 19, 44, 69}, {95, 95, 20, 45, 70},
            {96, 96, 21, 46, 71}, {97, 97, 22, 47, 72}, {98, 98, 23, 48, 73}, {99, 99, 24, 49, 74}, {0, 0, 25, 50, 75}
    };

    /**
     * Returns the first matching row's last three columns in order, skipping column 1, in a new
     * array; returns null for anything outside 0 to 99.
     */
    public static int[] findAndReturnValues(int valueToFind) {
        for (int[] line : data) {
            if (line[0] == valueToFind) {
                return new int[]{line[2], line[3], line[4]};
            }
        }
        return null;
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
    /**
     * Shows the inherited interstitialAd when it is non-null, otherwise opens MenuVertical through
     * the inherited go.
     */
    private void volver(){
        if (interstitialAd != null) {

            interstitialAd.show(this);
        } else {
            go(MenuVertical.class);
        }
    }
}
