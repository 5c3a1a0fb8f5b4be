/*
 * Lets the user type two-digit numbers separated by spaces, plus an amount, then picks that many
 * entries at random and shows them separated by commas. Two TextWatchers on edtNum insert a space
 * after each pair of digits while typing; the first also refreshes tvCount through countNumber.
 * onClick extracts, clears or copies. tmpnum and tmpcnum hold the last inputs used, so pressing
 * extract again with both fields unchanged does nothing. Setup matches the other screens: a locked
 * drawer, a ButtonsListener with entry 5 selected, and a banner AdView.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.Random;

public class NumerosSeleccionados extends AllFunciones implements View.OnClickListener {

    EditText edtNum,edtcNum;
    Button btnExtraer,btnLimpiar;
    TextView tvRes,tvCount;
    /**
     * Digits of edtNum with the spaces removed, refreshed each time the text grows.
     */
    String temp="";
    /**
     * Inputs of the last extraction, compared on each press of btnExtraer.
     */
    String tmpnum="",tmpcnum="";
    Button btnCopiar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numeros_seleccionados);
        loadTopBar();

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // With no toolbar passed, the toggle only tracks the drawer and puts no button on a bar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ButtonsListener btnListener=new ButtonsListener(this, new OnReadyListenerRew());
        btnListener.setSelected(5);
        AdView mAdView;
        mAdView = this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);


        btnExtraer=findViewById(R.id.btnExtraer);
        btnLimpiar=findViewById(R.id.btnLimpiar);
        btnExtraer.setOnClickListener(this);
        btnLimpiar.setOnClickListener(this);
        btnCopiar=findViewById(R.id.btnCopiar);
        btnCopiar.setOnClickListener(this);

        edtNum=findViewById(R.id.edtNum);
        edtcNum=findViewById(R.id.edtcNum);
        tvRes=findViewById(R.id.tvRes);
        tvCount=findViewById(R.id.tvc);

            // Inserts a space after every two-digit number while typing and updates the count
            edtNum.addTextChangedListener(new TextWatcher() {
            // Length before the edit, compared in afterTextChanged to tell typing from deleting.
            int prevL=0;
            int cont=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prevL=edtNum.getText().toString().length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int l=s.length();
                if (prevL<l){
                    temp=s.toString().replace(" ","");
                    if (l<3){
                        // Typing the second digit turns "12" into "12 ".
                        if (l==2){
                            s.append(" ");
                            countNumber();

                        }
                    }else {
                        // Lengths 5, 8 and 11 ("12 34", "12 34 56", …) end a pair, so a space
                        // follows. Lengths 3 and 4 ("12 3", "12 34" mid-typing) are left alone.
                        if (l>4&&(l%3)== 2){
                            s.append(" ");
                            countNumber();
                        }
                    }

                } else {
                    // Deleting or clearing counts what is left.
                    countNumber();
                }
            }
        });


        // Applies the same spacing rule as the watcher above, but does not call countNumber.
        edtNum.addTextChangedListener(new TextWatcher() {
            int prevL=0;
            int cont=0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                prevL=edtNum.getText().toString().length();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int l=s.length();
                if (prevL<l){
                    temp=s.toString().replace(" ","");
                    if (l<3){
                        if (l==2){
                            s.append(" ");

                        }
                    }else {
                        if (l>4&&(l%3)== 2){

                            s.append(" ");
                        }
                    }

                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The OK button only closes the dialog.
     */
    private void showMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialogBuilder.show();
    }
    private void countNumber(){
        // A trailing space yields no empty element, so "12 34 " counts as 2. An empty field shows
        // no count.
        String[] t=edtNum.getText().toString().split(" ");
        // edtNum.length() is the text length, so "#: 1" never shows for an empty field.
        tvCount.setText(edtNum.length()==0 ? "" : "#: "+t.length);
    }

    @Override
    public void onClick(View view) {
        if (view==btnExtraer){
            if (edtNum.getText().toString().equals("")){
                showMessage("Digite los Numeros ");
                edtNum.requestFocus();
            }else {
                // Only extracts again when the numbers or the amount have changed
                if (edtNum.getText().toString().equals(tmpnum)&& edtcNum.getText().toString().equals(tmpcnum)){
                }
                else {
                    // tmpnum is stored before the amount is checked. A later press with an amount
                    // filled in still runs, because tmpcnum differs.
                    tmpnum = edtNum.getText().toString();
                    if (edtcNum.getText().toString().equals("")) {
                        showMessage("Digite la Cantidad de Numeros a Seleccionar ");
                        edtcNum.requestFocus();
                    } else {
                        tmpcnum = edtcNum.getText().toString();
                        // Splitting on single spaces leaves no empty trailing element, so "12 34
                        // 56 " gives three entries.
                        String[] ns = edtNum.getText().toString().split(" ");
                        int tn = ns.length;
                        // An amount that is not a number becomes -1. Then tn >= cn holds but cx <
                        // cn never does, so the result is empty.
                        int cn = getTextIntVal(edtcNum.getText().toString());
                        if (tn >= cn) {
                            Random r;
                            int cx = 0;
                            String nums2 = "";
                            String formato="";
                            for (int i = 0; i < 1000; i++) {
                                // A new Random is made for every draw.
                                r = new Random();
                                int n = r.nextInt(ns.length);
                                // A draw is kept while fewer than cn are picked and its text plus
                                // a comma is not yet in nums2. With nums2 "12,45,", drawing "45"
                                // again is skipped.
                                if (cx<cn && nums2.indexOf(ns[n] + ",") < 0) {
                                    nums2 += ns[n] + ",";
                                    // The first three picks are marked red and the rest blue.
                                    if (cx<3){
                                        formato+="<font color='red'>"+ns[n] + "</font>,";
                                    }
                                    else {
                                        formato+="<font color='blue'>"+ns[n] + "</font>,";
                                    }

                                    cx += 1;
                                    // Changes the loop index once cn picks are reached. After
                                    // that, cx < cn also stops any further picks.
                                    if (cx >= cn) i = tn;
                                }

                            }
                            // Shows plain text with a trailing comma, such as "12,45,07,".
                            tvRes.setText(nums2);

                        } else {
                            showMessage("La Cantidad de numeros es menor que la cantidad de numeros a seleccionar");
                        }
                    }
                }
            }
        }
        if (view==btnLimpiar){
            // edtcNum, tmpnum and tmpcnum keep their values.
            edtNum.setText("");
            tvRes.setText("");
        }
        if (view==btnCopiar){
            if (tvRes.getText().toString().equals("")){
                // Copying needs an extraction result on screen.
                showToast("No hay numeros seleccionados para copiar");
            }else {
                showToast("Se han copiado los seleccionados");
                setClipboard(this,tvRes.getText().toString());
            }
        }
    }
    private void showToast(String msg){
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();

    }

    private void setClipboard(Context c, String text) {
        ClipboardManager c1;
        c1 = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Copiado", text);
        c1.setPrimaryClip(cd);
    }

    /**
     * "4" gives 4, while "" or "abc" gives -1.
     */
    private int getTextIntVal(String val){
        int v=-1;
        try {
            v=Integer.parseInt(val);
        }catch (Exception ex){
            v= -1;
        };
        return  v;

    }

}
