/*
 * Shows one daily set of up to six numbers from 0 to 99. The set is drawn on the first open of a
 * day and kept in shared preferences with that day's date, so later opens on the same day show the
 * same set. onCreate wires the toolbar, the locked drawer, the banner ad and the buttons, then
 * calls getL to fill tvResult. It may also load an interstitial once getContador reaches
 * showAdsIn. The buttons copy or share the shown text or move to LigarPale, and Back moves to Pub;
 * both moves go through go, which finishes this screen.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class NumerosAuto extends AllFunciones implements View.OnClickListener {
    TextView tvResult;
    Button btnCompartir,btnCopiar, btnCanal,btnLigarLoto;
    /**
     * Start of the "i" extra sent by go(Class,int). It is never reset, so each call with g of 1
     * lengthens it: "0", then "0,1", then "0,1,1".
     */
    String ret="0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numeros_auto);
        loadTopBar();
        loadBannerAd(R.id.banner_container, true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer cannot be swiped open, though the toggle is still synced to it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        opc=13;

        ButtonsListener btnListener=new ButtonsListener(this, new OnReadyListenerRew());
        btnListener.setSelected(1);
        opc=13;
        tvResult=findViewById(R.id.tvr1);
        // Must run after tvResult is found, because getL writes into it.
        getL(false);
        if (getContador()>=showAdsIn()) {
            CargaInterticial();
        }

        btnCompartir=findViewById(R.id.btnCompartir);
        btnCompartir.setOnClickListener(this);

        btnCopiar=findViewById(R.id.btnCopiar);
        btnCopiar.setOnClickListener(this);
        btnLigarLoto=findViewById(R.id.btnLigarLoto);
        btnLigarLoto.setOnClickListener(this);

        opc=13;


    }
    // Generates six distinct numbers once per day and reuses the stored ones for the rest of that day
    private  void getL(boolean refresh){
        SharedPreferences preferencias = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        Random r = new Random();
        int numero;
        int count=0;
        // Day key in local time, so a new set is drawn after local midnight.
        String fec1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());


        ArrayList<Integer> t = new ArrayList<>();

        // An empty stored date means no set has been saved yet, so a fresh one is drawn.
        if (!preferencias.getString("fec2","").equals("") && preferencias.getString("fec2","").equals(fec1))
        {
            // nam is already in "03-41-77" form, so it only needs colouring.
            tvResult.setText(Html.fromHtml(setcol(preferencias.getString("nam",""))), TextView.BufferType.SPANNABLE);
        }else {
            // At most 50 draws. The first is always kept, so t is never empty. A draw is kept only
            // if it is not already in t.
            for (int i = 0; i <50 ; i++) {
                // Values fall in 0..99 inclusive.
                numero = r.nextInt(100);
                if (!t.contains(numero)){
                    t.add(numero);
                    count+=1;
                    // Setting i to 50 ends the loop as soon as six values are kept.
                    if (count==6) i = 50;
                }
            }
            editor.putString("fec2", fec1);

            String nm = "";
            // Sorting before formatting makes the display ascending: [41, 3] becomes "03-41".
            Collections.sort(t);
            for (int x:t){
                // Each value gets a dash, so [3, 41] builds "03-41-".
                nm += formatTwoDigits(x+"")+"-";
            }
            // Drops the trailing dash. t always holds at least one value, so nm is never empty
            // here.
            nm=nm.substring(0,nm.length()-1);
            tvResult.setText(Html.fromHtml(setcol(nm)), TextView.BufferType.SPANNABLE);
            editor.putString("nam", nm);
            // commit writes fec2 and nam together and blocks until they are stored.
            editor.commit();
        }
    }
    /**
     * Wraps the first three values in red and the rest in blue, each followed by a comma. For
     * "03-41-77-80", 80 is blue and the result ends in "</font>,"; after Html.fromHtml the view
     * shows "03,41,77,80,".
     */
    private String setcol(String nm){
        String[] lista=nm.split("-");
        String listaSal="";
        for (int j = 0; j <lista.length ; j++) {
            if (j<3)
                listaSal+="<font color='red'>"+lista[j]+"</font>,";
            else
                listaSal+="<font color='blue'>"+lista[j]+"</font>,";
        }
        return listaSal;
    }
    /**
     * Parses the value and pads single digits: "7" gives "07", while "42" stays "42".
     */
    private String formatTwoDigits(String val){
        int x=Integer.parseInt(val);
        if (x<10){
            return  "0"+x;
        }
        else
            return  ""+x;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to Pub, and go finishes this screen.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            go(Pub.class);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean startOpenWebPage(String    uri) {
        if (!uri.startsWith("http://") && !uri.startsWith("https://"))
            uri = "http://" + uri;
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
            startActivity(intent);
            return true;

        } catch (Exception e) {
            if (uri.startsWith("http://")){
                startOpenWebPage(uri.replace("http://","https://"));
            }
            return false;

        }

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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the bar shows no option items.
        return true;

    }

    @Override
    public void onClick(View view) {
        if (view==btnLigarLoto){
            go(LigarPale.class);
        }
        if (view==btnCopiar){
            // Compares the displayed text, so copying works only after getL has filled the view.
            if (tvResult.getText().toString().equals("")){
                showmsg("No hay combinaciones para copiar");
            }else {
                showToast("Se han copiado las combinaciones");
                setClipboard(this,tvResult.getText().toString().replace("-"," "));
            }
        }
        if (view==btnCompartir){
            if (tvResult.getText().toString().equals("")){
                showmsg("No hay datos a compartir");
            }else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Comparte");
                // Shares the displayed text with the font tags already stripped.
                shareIntent.putExtra(Intent.EXTRA_TEXT, tvResult.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Compartir"));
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
    private void showmsg(String msg){
        new AlertDialog.Builder(NumerosAuto.this)
                .setTitle(getString(R.string.app_name)).setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).show();
    }

    @Override
    void go(Class c){
        // Every move passes "i" as "1" and finishes this screen, so Back from the next screen does
        // not come here.
        Intent intent = new Intent(this, c);
        Bundle b = new Bundle();
        b.putString("i","1");
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }
    /**
     * Sends ret, extended by ",1" when g is 1, as "i".
     */
    private void go(Class c,int g){
        Intent intent = new Intent(this, c);
        Bundle b = new Bundle();
        if (g==1){
            ret+=",1";
        }
        b.putString("i",ret);
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }
}
