/*
 * Main menu screen: it sets up the toolbar, a drawer locked closed, a banner container and five
 * buttons, prepares the local SQLite database, and starts loading a rewarded ad. When the database
 * file is absent, it creates four tables and writes default preferences; otherwise it opens the
 * existing file. The individual-play button puts the rewarded ad before JuegosMultiples, and the
 * click dialog and the load callbacks coordinate through isLoading and aceptvideo. Navigation
 * through the two-argument go, the exit button and onDestroy all close the database first.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

public class Principal extends AllFunciones implements View.OnClickListener {
    /**
     * Database handle, null until creardb sets it; closing leaves the reference in place.
     */
    SQLiteDatabase Conn = null;
    Button btnEquipo, btnIndividual, btnHistorial, btnSalir, btnCompartir;
    int opc = 0;
    private RewardedAd rewardedAd;
    /**
     * True from the start of a rewarded-ad load until either load callback runs.
     */
    boolean isLoading;
    /**
     * Set when the user accepts the video dialog while a load is still running, so the load
     * callbacks know to carry on the flow.
     */
    boolean aceptvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);

        loadTopBar();

        // The layout's own AdView stays hidden; loadBannerAd is given banner_container instead.
        AdView adView1 = findViewById(R.id.adView1);
        adView1.setVisibility(View.GONE);

        loadBannerAd(R.id.banner_container,true);

        btnCompartir = findViewById(R.id.btnCompartir);
        btnCompartir.setOnClickListener(this);
        btnEquipo = findViewById(R.id.btnEquipo);
        btnEquipo.setOnClickListener(this);
        btnIndividual = findViewById(R.id.btnIndividual);
        btnIndividual.setOnClickListener(this);
        btnSalir = findViewById(R.id.btnSalir);
        btnSalir.setOnClickListener(this);
        btnHistorial = findViewById(R.id.btnHistorial);
        btnHistorial.setOnClickListener(this);
        creardb();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Passing this compiles only because the parent class supplies the navigation-item
        // listener.
        navigationView.setNavigationItemSelectedListener(this);
        // Locking the drawer closed stops it from being swiped open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        new ButtonsListener(this, new OnReadyListenerInst()).setSelected(8);
        // Loading starts at creation so an ad may be ready by the time the user taps the
        // individual button.
        loadRewardedAd();
    }

    @Override
    public void onClick(View v) {
        Intent in;
        if (v == btnCompartir) {
            in = new Intent(Intent.ACTION_SEND);
            in.setType("text/plain");
            String textomsj = "Esta aplicación te podría interesar para anotar las manos de dominos descargala en este enlace -\n https://play.google.com/store/apps/details?id=com.welrinia.dominonota";
            in.putExtra(Intent.EXTRA_TEXT, textomsj);
            in.putExtra(Intent.EXTRA_SUBJECT, "Comparte");
            startActivity(Intent.createChooser(in, "Compartir en"));
        }
        if (v == btnHistorial) {
            go(historial.class,0);
        }
        if (v == btnIndividual) {
            // Cleared on each tap, so a load that finishes while the dialog is open, or after
            // Cancel, does not show the ad on its own.
            aceptvideo=false;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.app_name))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("Para acceder a este contenido es necesario visualizar un video  ")
                    .setPositiveButton("Aceptar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // While a load is in progress, the flag is set so that
                                    // onAdLoaded shows the ad (or onAdFailedToLoad opens
                                    // JuegosMultiples). Otherwise the ad is shown now.
                                    if (isLoading) {
                                        aceptvideo=true;
                                    }else {
                                        showRewardedVideo();
                                    }
                                }
                            }).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
        if (v == btnEquipo) {
            go(EquipoDoble.class, 1);
        }
        if (v == btnSalir) {
            ClosedbConn();
            finish();
        }

    }

    /**
     * With no loaded ad the user goes straight to JuegosMultiples. With an ad, navigation happens
     * on dismissal, so closing the ad early still proceeds, or when the ad fails to show.
     */
    private void showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            go(JuegosMultiples.class, 1);
            return;
        }
        // Callbacks are attached before show so that both dismissal and a show failure lead on to
        // JuegosMultiples.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("ss", "onAdShowedFullScreenContent");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d("ss", "onAdFailedToShowFullScreenContent");
                // A RewardedAd instance is shown only once. The user goes on as without an ad.
                rewardedAd = null;
                go(JuegosMultiples.class, 1);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                go(JuegosMultiples.class, 1);
                rewardedAd = null;
                Log.d("ss", "onAdDismissedFullScreenContent");
            }
        });
        // The reward callback only logs; reaching JuegosMultiples depends on the full-screen
        // callbacks, not on the reward being earned.
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d("TAG", "The user earned the reward.");
            }
        });
    }

    /**
     * Starts a load only when no ad is held, so a ready ad is never replaced. Both callbacks clear
     * isLoading before checking aceptvideo, so a later tap sees the final state.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(
                    this,
                    getString(R.string.video_ad_unit_id),
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d("ss", loadAdError.getMessage());
                            rewardedAd = null;
                            isLoading = false;
                            // A user who accepted while this load was running goes on without the ad.
                            if(aceptvideo){
                                go(JuegosMultiples.class, 1);
                            }
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d("ss", "onAdLoaded");
                            isLoading = false;
                            if(aceptvideo){
                                showRewardedVideo();
                            }
                        }
                    });
        }
    }


    /**
     * Overrides the parent's loader: a loaded interstitial is stored in the inherited
     * interstitialAd with callbacks attached but is not shown here. Dismissal clears it and calls
     * OnAdsClose; a show failure only clears it, so OnAdsClose is not called on that path.
     */
    @Override
    void loadInterticialAd() {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,

                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ia_ad) {
                            interstitialAd = ia_ad;
                            Log.i("ss", "onAdLoaded");
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    interstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    OnAdsClose();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    interstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("ss", loadAdError.getMessage());
                            interstitialAd = null;
                        }
                    });

    }

    /**
     * Overrides the parent's one-argument go: the target gets the extra "i" set to "1", and unlike
     * the two-argument overload this one does not close the database before finishing.
     */
    @Override
    void go(Class c) {
        Intent ius = new Intent(this, c);
        Bundle bundle = new Bundle();
        bundle.putString("i","1");
        ius.putExtras(bundle);
        startActivity(ius);
        finish();
    }

    /**
     * The existence check uses the dbPathtarjeta path, while creation opens the dbfilename name in
     * private app storage; first-run setup happens only when that path is absent.
     */
    private void creardb() {
        File file = new File(getString(R.string.dbPathtarjeta));
        if (!file.exists()) {
            Conn = openOrCreateDatabase(getString(R.string.dbfilename), Context.MODE_PRIVATE, null);
            // The CREATE TABLE statements have no IF NOT EXISTS, so this branch depends on the
            // file check above to run only once.
            Conn.execSQL("CREATE TABLE JAGADADOBLE(ID INT,EQUIPO1 TEXT,EQUIPO2 TEXT,FECHA DATE,HORA TEXT);");
            Conn.execSQL("CREATE TABLE JAGADAMULTIPLE(ID INT,EQUIPO1 TEXT,EQUIPO2 TEXT,EQUIPO3 TEXT,EQUIPO4 TEXT,FECHA DATE,HORA TEXT);");
            Conn.execSQL("CREATE TABLE DETAJAGADADOBLE(ID INT,PEQUIPO1 TEXT,PEQUIPO2 TEXT,NOJUGADA INT);");
            Conn.execSQL("CREATE TABLE GANADOR(ID INT,EQUIPO TEXT,EQPPERDEDOR TEXT,PUNTOS INT,FECHA DATE,PUNTPERDEDOR INT);");
            // Default preferences are written only together with a fresh database; the log reads
            // vdb before the commit, so it shows the stored value or the default 1.
            SharedPreferences prefs = getSharedPreferences("perfil", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Log.e("ERR INI", "VERSION DE LA DB: " + prefs.getInt("vdb", 1));
            editor.putString("dirimp", "bth://00:00:00:00:00:00");
            editor.putString("nomequ", "EQP000");
            editor.putInt("vdb", 1);
            // commit writes synchronously, so the defaults are stored before onCreate continues.
            editor.commit();
        } else {
            OpendbConn();
        }
    }

    /**
     * Opening only when Conn is null keeps a single handle; CREATE_IF_NECESSARY makes a new file
     * at the path if none exists.
     */
    private void OpendbConn() {
        if (Conn == null) {
            Conn = SQLiteDatabase.openDatabase(getString(R.string.dbPathtarjeta), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }

    /**
     * Does nothing when no database was opened.
     */
    private void ClosedbConn() {
        if (Conn != null) {
            Conn.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving with Back, or the system closing the menu, also releases the database.
        ClosedbConn();
        super.onDestroy();
    }

    /**
     * Closes the database, then starts c with an empty bundle and finishes, so the menu does not
     * stay on the back stack.
     */
    private void go(Class c, int opc) {
        ClosedbConn();
        Intent ius = new Intent(this, c);
        Bundle bundle = new Bundle();
        ius.putExtras(bundle);
        startActivity(ius);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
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

}
