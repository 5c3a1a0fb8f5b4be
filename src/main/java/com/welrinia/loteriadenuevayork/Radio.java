/*
 * Streams an internet radio station in a screen with a navigation drawer locked closed and a
 * banner ad. A tap on the logo or the status text runs the Player task, which prepares the shared
 * MediaPlayer off the main thread and starts it in onPostExecute; later taps pause and resume that
 * same player through the playPause and initialStage flags. When a stream ends, the completion
 * listener resets the player and both flags, so the next tap prepares it again. onDestroy releases
 * the player, and onPostExecute checks isDestroyed first so it never touches a released one.
 */
package com.welrinia.loteriadenuevayork;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Radio extends AllFunciones  implements View.OnClickListener {
    ImageView btnlogo;
    TextView tvEstado;
    TextView tvTexto;
    /**
     * Id received under extra "i"; go() hands it on to the next screen so it carries through
     * navigation.
     */
    String ret="";
    private MediaPlayer mediaPlayer;
    private ProgressDialog progressDialog;
    /**
     * Stays true until a prepare succeeds; while it is true, a tap prepares the stream instead of
     * resuming it.
     */
    private boolean initialStage = true;
    /**
     * Tracks the user's last request rather than the player's state: it turns true as soon as a
     * tap asks to play, before preparing has finished.
     */
    private boolean playPause;
    ProgressBar pbar;
    boolean isF=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById( R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Without an extras bundle, ret keeps its empty-string default.
        Bundle extras = getIntent().getExtras();
        if(extras !=null){
            ret = extras.getString("i");
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        progressDialog = new ProgressDialog(this);
        pbar = findViewById(R.id.progressBar5);
        // Kept hidden until a Player task starts preparing the stream.
        pbar.setVisibility(ProgressBar.INVISIBLE);
        pbar.getIndeterminateDrawable();

        AdView mAdView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
        .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);
        tvEstado = findViewById(R.id.tvEstado);
        tvTexto = findViewById(R.id.tvTexto);tvTexto.setVisibility(View.INVISIBLE);
        btnlogo =  findViewById(R.id.btnlogo);
        tvEstado.setOnClickListener(this);
        btnlogo.setOnClickListener(this);
        new ButtonsListener(this, new OnReadyListenerRew()).setSelected(9);
        // CargaInterticial runs only once getContador() has reached showAdsIn(); both values come
        // from the base class.
        if (getContador()>=showAdsIn()){CargaInterticial();}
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
    @Override
    void go(Class cls) {
        Intent menuS = new Intent(this, cls);
        Bundle b = new Bundle();
        b.putString("i", ret); //Your id
        menuS.putExtras(b); //Put your id to your next Intent
        startActivity(menuS);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Trace from a fresh screen: the first tap starts Player and sets playPause; the second
        // tap pauses and clears it; the third finds initialStage false and resumes the paused
        // player without preparing it again.
        if (view == btnlogo || view == tvEstado) {
            if(!playPause){
                if (initialStage) {
                    new Player().execute("http://radio.domiplay.net:8002/stream/1/");
                }
                else {
                    if (!mediaPlayer.isPlaying()) {
                        btnlogo.setImageResource(android.R.drawable.ic_media_pause);
                        tvTexto.setVisibility(View.VISIBLE);
                        tvEstado.setText("Pausar");
                        mediaPlayer.start();
                    }
                }
                playPause = true;
            }else{
                if(mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying()) {
                        btnlogo.setImageResource(android.R.drawable.ic_media_play);
                        tvTexto.setVisibility(View.INVISIBLE);
                        tvEstado.setText("Reproducir");
                        mediaPlayer.pause();
                    }
                    playPause = false;
                }
                else
                go(Radio.class);
            }

        }
    }
    /**
     * Calls the blocking prepare() on a worker thread, then updates the views and starts playback
     * on the main thread; the Boolean result tells onPostExecute whether prepare succeeded.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            Boolean prepared = false;
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(strings[0]);
                // Registered before prepare, so an end of stream puts the screen back in its first
                // state: both flags are reset and the player is returned to idle, ready for
                // setDataSource again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        initialStage = true;
                        playPause = false;
                        mp.stop();
                        mp.reset();
                    }
                });
                mediaPlayer.prepare();
                prepared = true;
            } catch (Exception e) {
                // Any failure during setup or prepare is logged and reported to onPostExecute as
                // false.
                Log.e("MyAudioStreamingApp", e.getMessage());
                prepared = false;
            }
            return prepared;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A closed screen has released its player.
            if (isDestroyed()) return;
            if (!aBoolean) {
                // Not prepared (no network, stream down): nothing plays, and the next tap prepares
                // the stream again from a reset player.
                mediaPlayer.reset();
                pbar.setVisibility(ProgressBar.INVISIBLE);
                tvTexto.setVisibility(View.INVISIBLE);
                playPause = false;
                return;
            }
            // One-shot timer: the task first runs 25 seconds after playback starts, swaps the
            // waiting text for a plain playing label on the UI thread, and shuts the scheduler
            // down so it does not fire again.
            final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Log.i("hello", "world");
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Stuff that updates the UI
                            pbar.setVisibility(ProgressBar.INVISIBLE);
                            tvTexto.setText("Reproduciendo...");
                            scheduler.shutdownNow();
                        }
                    });
                }
            };
            int initialDelay = 25;
            int periodicDelay = 25;
            scheduler.scheduleAtFixedRate(task, initialDelay, periodicDelay,TimeUnit.SECONDS);
            btnlogo.setImageResource(android.R.drawable.ic_media_pause);
            tvTexto.setVisibility(View.VISIBLE);
            tvEstado.setText("Pausar");
            mediaPlayer.start();
            // Cleared only after a successful start, so later taps resume the player instead of
            // preparing it again.
            initialStage = false;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown while preparing; it is hidden again by the failure path or by the 25-second
            // timer.
            pbar.setVisibility(ProgressBar.VISIBLE);
            tvTexto.setVisibility(View.VISIBLE);
            tvTexto.setText("Reproduciendo\n espere unos segundos");
        }
    }

    /**
     * Returns true exactly when the package manager finds an installed package with this name;
     * otherwise the lookup throws NameNotFoundException and the result is false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
    @Override
    public boolean startOpenWebPage(String strValLink) {
        boolean bHab = false;

        if (!strValLink.startsWith("http://") && !strValLink.startsWith("https://")) {
            strValLink = "http://" + strValLink;
        }
        Uri uri = Uri.parse(strValLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try{
            startActivity(intent);
            bHab = true;
        }
        catch(Exception e){
            if (strValLink.startsWith("http://")) startOpenWebPage(strValLink.replace("http://","https://"));
        }

        return bHab;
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Leaving the screen stops the stream and frees the player.
        mediaPlayer.release();
        super.onDestroy();
    }
    private boolean showReward(){
        return false;
    }
    private void eventSalir() {
    }
}
