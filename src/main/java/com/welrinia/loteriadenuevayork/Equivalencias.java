/*
 * Shows a web page inside this screen, framed by a toolbar, a navigation drawer locked closed and
 * a banner ad. onCreate reads the "i" intent extra into ret and cleans it with isNullpres before
 * choosing the page. A MyWebViewClient keeps every link inside customWebView and shows pbar while
 * a page loads. An interstitial is requested only when getContador() has reached showAdsIn().
 */
package com.welrinia.loteriadenuevayork;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

public class Equivalencias extends AllFunciones {

    NestedWebView customWebView;

    /**
     * Never keeps "0" once onCreate runs: it becomes the "i" extra when extras exist, otherwise
     * "".
     */
    String ret ="0";
    ProgressBar pbar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equivalencias);
        loadTopBar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);


        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        drawer.addDrawerListener(toggle);

        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle icon still appears, but the user cannot swipe the drawer open on this screen.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        new ButtonsListener(this, new AllFunciones.OnReadyListenerInst()).setSelected(7);


        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);



        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString gives null when the key is absent, which isNullpres below turns
            // into "".
            ret = extras.getString("i");

        }
        else ret="";
        isNullpres();

        Log.i("hello","LLEGA PUB "+ret);

pbar = findViewById(R.id.progressBar5);


        customWebView = findViewById(R.id.customWebView);
        customWebView.setWebViewClient(new MyWebViewClient());
        customWebView.getSettings().setJavaScriptEnabled(true);

        // The isGoogle string resource picks the page: "si" loads the equivalence lookup page, and
        // any other value loads a search home page instead.
        if(getString(R.string.isGoogle).equals("si")){
            customWebView.loadUrl("http://equivalencias.example/buscar-equivalencia-numeros-tabla-de-equivalencias-online-wn.php");
        }else{
            customWebView.loadUrl("http://google.com");
        }

        customWebView.setOnScrollChangedCallback(new NestedWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChange(WebView webView, int l, int t, int oldl, int oldt) {
            }
        });
        // Only the base class's counter and threshold decide whether an interstitial is requested
        // on this screen.
        if(getContador()>=showAdsIn())CargaInterticial();

    }

    /**
     * Normalizes ret in place: null becomes "", and String.replace removes every "null" substring,
     * so "12null" becomes "12" and "nullnull" becomes "".
     */
    private void isNullpres() {
        if(ret==null) ret="";
        else{
            if(ret.indexOf("null")>-1){
                ret=ret.replace("null","");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pub, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps navigation inside customWebView and drives pbar, which is hidden at the end of each
     * load and shown again at the start of the next.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps the page in this WebView instead of
            // passing it to an outside browser.
            view.loadUrl(url);

            return true;
        }

        public void onPageFinished(WebView view, String url) {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);
            super.onPageFinished(view,url);
        }
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view,url,favicon);
        }
    }
}
