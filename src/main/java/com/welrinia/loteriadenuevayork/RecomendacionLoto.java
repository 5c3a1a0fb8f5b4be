/*
 * Shows a fixed set of recommended lottery numbers read from Cloud Firestore, with buttons and the
 * back key leading to the other lottery screens. onCreate wires the views and the drawer, then
 * verificarConexion either starts JalardatosTask or shows a blocking offline dialog.
 * JalardatosTask only starts the Firestore read; its success listener later fills the seven number
 * fields and the publication date. The id passed in extra "i" is cleaned by isNullpres and kept in
 * ret.
 */
package com.welrinia.loteriadenuevayork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public class RecomendacionLoto extends AllFunciones {
    LinearLayout lymain,lyMenu;
    /**
     * Default only; onCreate replaces it with extra "i" or with an empty string.
     */
    String ret="0";
    Button btnLigarLoto;
    TextView tvn1,tvn2,tvn3,tvn4,tvn5,tvn6,tvn7,tvfecha;
    ProgressBar pbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomendacion_loto);loadTopBar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvn1 = findViewById(R.id.nn1);
        tvn2 = findViewById(R.id.nn2);
        tvn3 = findViewById(R.id.nn3); tvn4 = findViewById(R.id.nn4);
        tvn5 = findViewById(R.id.nn5); tvn6 = findViewById(R.id.nn6); tvn7 = findViewById(R.id.nn7);
        tvfecha = findViewById(R.id.nn8);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Locked closed, so the drawer cannot be opened with a swipe.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        new ButtonsListener(this, new OnReadyListenerInst()).setSelected(5);
        // Called before the remaining views are bound; the Firestore result arrives asynchronously
        // and touches only the number fields already found above.
        verificarConexion();
        //recibir parametros:
        Bundle extras = getIntent().getExtras();
        if(extras !=null){ret = extras.getString("i");}else{ret = "";}
        // Runs after ret is assigned, so a null extra or embedded "null" text is cleaned before
        // ret is used.
        isNullpres();
        Log.i("hello", "LLEGA PUB " + ret);
        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        // The layout's second banner stays hidden; only adView2 receives an ad request.
        mAdView = findViewById(R.id.adView); mAdView.setVisibility(View.GONE);
        btnLigarLoto = findViewById(R.id.btnLigarLoto);
        btnLigarLoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(LigarLoto.class);
            }
        });
        Button btnBtnLotoAuto =  findViewById(R.id.btnLotoAuto);
        btnBtnLotoAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go(Loto.class);
            }
        });
        pbar = findViewById(R.id.progressBar5);
        lyMenu = findViewById(R.id.lydowmmenu);
    }
    /**
     * Fetches only when an active network reports itself connected. Otherwise it shows
     * dialog_view, which cannot be cancelled with back or an outside tap and closes only through
     * btn_confirm; nothing retries the fetch after it is dismissed.
     */
    private void verificarConexion() {
        ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            RecomendacionLoto.JalardatosTask dh = new RecomendacionLoto.JalardatosTask();
            dh.execute();
        }else{
            View view = View.inflate(this, R.layout.dialog_view, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.show();
            // A transparent window background leaves only the inflated view to draw the dialog's
            // look.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override  public void onClick(View view) {dialog.dismiss();}
            });
        }
    }
    /**
     * The background step only issues the asynchronous get() and returns at once; the success
     * listener runs later on the main thread, which is why it can set text views directly.
     */
    private class JalardatosTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            final FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Reads the single document at ACTUALIZAR_NUMEROS/app_suerte/loto/fija.
            DocumentReference documentReference = db.collection("ACTUALIZAR_NUMEROS").document("app_suerte").collection("loto").document("fija");
            documentReference.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    // Fields loto1 to loto7 fill the seven number views in order; loto8 holds the
                    // date shown in the heading.
                    tvn1.setText(documentSnapshot.get("loto1").toString()); tvn2.setText(documentSnapshot.get("loto2").toString());
                    tvn3.setText(documentSnapshot.get("loto3").toString()); tvn4.setText(documentSnapshot.get("loto4").toString());
                    tvn5.setText(documentSnapshot.get("loto5").toString()); tvn6.setText(documentSnapshot.get("loto6").toString());
                    tvn7.setText(documentSnapshot.get("loto7").toString());
                    String fecha = documentSnapshot.get("loto8").toString();
                    tvfecha.setText("****PUBLICACION****\n"+" Fecha: "+ fecha+"\n ");
                }
            });
            return null;};}

    /**
     * Opens cls carrying ret under extra "i" and finishes this screen so it leaves the back stack.
     */
    private void gox(Class cls) {
        Intent menuS = new Intent(this, cls);
        Bundle b = new Bundle();
        b.putString("i", ret); //Your id
        menuS.putExtras(b); //Put your id to your next Intent
        startActivity(menuS);
        this.finish();
    }
    private void isNullpres() {
        // Removes every "null" substring: "null" becomes "" and "12null" becomes "12"; a null ret
        // becomes "".
        if(ret==null){ ret = ""; }else{if (ret.indexOf("null")>-1) { ret = ret.replace("null", "");}}
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the Loto screen instead of returning to the previous one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go(Loto.class);
            return (true);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pub, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Keeps every link inside the same WebView and shows pbar from the moment a page starts until
     * it finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, facIcon);
        }
    }
}
