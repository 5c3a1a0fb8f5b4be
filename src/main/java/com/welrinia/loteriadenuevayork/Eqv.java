/*
 * Looks up a number from 0 to 99 in a fixed table and shows the three numbers stored with it, each
 * padded to two digits. The user types into edtNum and runs goBuscar, which scans data through
 * findAndReturnValues and writes the result to tvRes. Empty input and numbers with no row are
 * reported in an info dialog instead. goBuscar and goLimp take a View, the signature of a click
 * handler. The on-screen back button and the device back key both leave through volver.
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

import androidx.activity.EdgeToEdge;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Eqv extends AllFunciones {

    EditText edtNum;
    TextView tvRes;

    /**
     * Each row has five columns: the lookup matches column 0 and returns columns 2, 3 and 4, so
     * column 1 is never read here. Column 0 runs from 0 to 99 with one row per value, so each
     * number in that range matches exactly one row.
     */
    static int[][] data = {
            {0, 0, 55,5,50},
            {1, 1, 56,6,51},
            {2, 2, 57,7,52},
            {3, 3, 58,8,53},
            {4, 4, 59,9,54},
            {5, 5, 50,0,55},
            {6, 6, 51,1,56},
            {7, 7, 52,2,57},
            {8, 8, 53,3,58},
            {9, 9, 54,4,59},
            {10, 10, 65,15,60},
            {11, 11, 66,16,61},
            {12, 12, 67,17,62},
            {13, 13, 68,18,63},
            {14, 14, 69,19,64},
            {15, 15, 60,10,65},
            {16, 16, 61,11,66},
            {17, 17, 62,12,67},
            {18, 18, 63,13,68},
            {19, 19, 64,14,69},
            {20, 20, 75,25,70},
            {21, 21, 76,26,71},
            {22, 22, 77,27,72},
            {23, 23, 78,28,73},
            {24, 24, 79,29,74},
            {25, 25, 70,20,75},
            {26, 26, 71,21,76},
            {27, 27, 72,22,77},
            {28, 28, 73,23,78},
            {29, 29, 74,24,79},
            {30, 30, 85,35,80},
            {31, 31, 86,36,81},
            {32, 32, 87,37,82},
            {33, 33, 88,38,83},
            {34, 34, 89,39,84},
            {35, 35, 80,30,85},
            {36, 36, 81,31,86},
            {37, 37, 82,32,87},
            {38, 38, 83,33,88},
            {39, 39, 84,34,89},
            {40, 40, 95,45,90},
            {41, 41, 96,46,91},
            {42, 42, 97,47,92},
            {43, 43, 98,48,93},
            {44, 44, 99,49,94},
            {45, 45, 90,40,95},
            {46, 46, 91,41,96},
            {47, 47, 92,42,97},
            {48, 48, 93,43,98},
            {49, 49, 94,44,99},
            {50, 50, 5,55,0},
            {51, 51, 6,56,1},
            {52, 52, 7,57,2},
            {53, 53, 8,58,3},
            {54, 54, 9,59,4},
            {55, 55, 0,50,5},
            {56, 56, 1,51,6},
            {57, 57, 2,52,7},
            {58, 58, 3,53,8},
            {59, 59, 4,54,9},
            {60, 60, 15,65,10},
            {61, 61, 16,66,11},
            {62, 62, 17,67,12},
            {63, 63, 18,68,13},
            {64, 64, 19,69,14},
            {65, 65, 10,60,15},
            {66, 66, 11,61,16},
            {67, 67, 12,62,17},
            {68, 68, 13,63,18},
            {69, 69, 14,64,19},
            {70, 70, 25,75,20},
            {71, 71, 26,76,21},
            {72, 72, 27,77,22},
            {73, 73, 28,78,23},
            {74, 74, 29,79,24},
            {75, 75, 20,70,25},
            {76, 76, 21,71,26},
            {77, 77, 22,72,27},
            {78, 78, 23,73,28},
            {79, 79, 24,74,29},
            {80, 80, 35,85,30},
            {81, 81, 36,86,31},
            {82, 82, 37,87,32},
            {83, 83, 38,88,33},
            {84, 84, 39,89,34},
            {85, 85, 30,80,35},
            {86, 86, 31,81,36},
            {87, 87, 32,82,37},
            {88, 88, 33,83,38},
            {89, 89, 34,84,39},
            {90, 90, 45,95,40},
            {91, 91, 46,96,41},
            {92, 92, 47,97,42},
            {93, 93, 48,98,43},
            {94, 94, 49,99,44},
            {95, 95, 40,90,45},
            {96, 96, 41,91,46},
            {97, 97, 42,92,47},
            {98, 98, 43,93,48},
            {99, 99, 44,94,49},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing is turned on before setContentView, so the layout is inflated in
        // that mode.
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_eqv);
        Button btnN0 = findViewById(R.id.btnN0);

        // The on-screen back button takes the same route as the device back key, through volver.
        btnN0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volver();
            }
        });

        TextView textView2 = findViewById(R.id.textView2);
        textView2.setText(getString(R.string.app_name).toUpperCase());

        AdView mAdView =  findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        edtNum=findViewById(R.id.edtNum);
        tvRes = findViewById(R.id.tvRes);
        // opc is an inherited field, reset here and again before leaving on the back key.
        opc = 0;
        // Keeps the soft keyboard hidden when the screen opens, even if edtNum takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * Clears both the input and the shown result, ready for a new search.
     */
    public void goLimp(View v){
        edtNum.setText("");
        tvRes.setText("");
    }

    /**
     * Traced for input "7": parseInt gives 7, row 7 yields {52, 2, 57}, and tvRes shows "52  02
     * 57". Input "150" has no row, so the "no values" dialog appears. Empty input brings the
     * prompt dialog instead. The keyboard is hidden only after a successful search.
     */
    public void goBuscar(View v){
        if(!edtNum.getText().toString().equals("")){
            int[] vals = findAndReturnValues(Integer.parseInt(edtNum.getText().toString()));
            if(vals!=null){
                String res = isMen(""+vals[0])+"  "+isMen(""+vals[1])+"  "+isMen(""+vals[2]);
                tvRes.setText(res);
                hideKeyboard(this);
            }else sM("No se encontraron valores.");


        }else sM("Escriba el numero que desea buscar");
    }

    /**
     * Pads to two digits by parsing the string back to an int: "2" becomes "02" and "52" stays
     * "52". Since every table value is between 0 and 99, the result always has two digits.
     */
    private String isMen(String edtNum) {
        int num = Integer.parseInt(edtNum);
        if(num<10){
            return "0"+num;
        }else return ""+num;
    }


    /**
     * Static so any activity can use it. When nothing has focus, a new View stands in, so
     * getWindowToken is never called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a modal info dialog titled with the app name. The OK listener does nothing, so the
     * button only closes the dialog.
     */
    private void sM(String x) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("" + x)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
    }

    /**
     * Linear scan over data that returns a new three-element array of columns 2 to 4 from the
     * first row whose column 0 matches. It returns null for any number outside 0 to 99.
     */
    public static int[] findAndReturnValues(int searchNumber) {
        for (int[] row : data) {
            if (row[0] == searchNumber) {
                return new int[]{row[2], row[3], row[4]};
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and volver
        // decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            opc=0;
            volver();
            return (true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the inherited interstitial when one is loaded, otherwise opens MenuVertical right
     * away.
     */
    private void volver(){
        if(interstitialAd!=null){
            interstitialAd.show(this);
        }else go(MenuVertical.class);
    }

}
