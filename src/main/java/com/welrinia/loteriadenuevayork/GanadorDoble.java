/*
 * Shows a result screen built from intent extras: the team name, its points with thousands
 * grouping, the losing side with its points, and an optional tvLiza label. Two buttons decide what
 * comes next. Yes opens EquipoMultiple when the "m" extra is 1 and NotasDobles otherwise, and No
 * opens Principal. When an interstitial has loaded, Yes shows it first and OnAdsClose navigates
 * once the ad is dismissed or fails to show. The back key is swallowed, so leaving is only through
 * the buttons, and go finishes this activity each time it opens another.
 */
package com.welrinia.loteriadenuevayork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class GanadorDoble extends AppCompatActivity implements View.OnClickListener {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Groups thousands, so 1234567 is shown as "1,234,567" in a locale that uses commas, with the
     * default locale's own separator otherwise.
     */
    DecimalFormat dfEnt = new DecimalFormat("#,###,###,###");
    /**
     * Filled from extras "p", "m" and "pp", each defaulting to 0; multiple picks the Yes
     * destination.
     */
    int p,multiple,pp;
    String sqp,ep;
    boolean liza;
    private InterstitialAd interstitialAd;
    Button btnSI,btnNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ganador_doble);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // Each getter has a fallback value, so a missing key yields a default instead of null.
            sqp=extras.getString("e","Equipo Desconocido");
            p=extras.getInt("p",0);
            multiple = extras.getInt("m",0);
            liza =extras.getBoolean("l",false);
            ep=extras.getString("ep","ep");
            pp=extras.getInt("pp",0);
        }
        AdView mAdView = findViewById(R.id.adView);
        // The layout's AdView is hidden and a banner built in code is placed in banner_container
        // instead.
        mAdView.setVisibility(View.GONE);
        loadBannerAd(R.id.banner_container,true);

        TextView tvequipo = findViewById(R.id.tvequipo);
        TextView tvLiza = findViewById(R.id.tvLiza);
        TextView tvpuntos=findViewById(R.id.tvpuntos);
        TextView tvperdedor=findViewById(R.id.tvperdedor);
        TextView tvpuntosp=findViewById(R.id.tvpuntosp);
        TextView tve1=findViewById(R.id.tve1);
        TextView tve2=findViewById(R.id.tve2);
        // When ep contains a comma, the losing points and both tve labels are hidden and the team
        // text is set to size 16.
        if(ep.indexOf(",")>-1){
            tve1.setVisibility(View.GONE);
            tve2.setVisibility(View.GONE);
            tvpuntosp.setVisibility(View.GONE);
            tvequipo.setTextSize(16);
        }
        tvpuntosp.setText(""+pp);
        tvperdedor.setText(""+ep);
        tvequipo.setText(""+sqp);
        tvpuntos.setText(getNumEnt(p));
        // tvLiza stays visible only when the "l" extra is true.
        if(!liza)
        tvLiza.setVisibility(View.GONE);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The load is requested right after initialize, without waiting for its completion
        // callback.
        loadInterticialAd();

        btnSI = findViewById(R.id.btnSI);
        btnSI.setOnClickListener(this);
        btnNO = findViewById(R.id.btnNO);
        btnNO.setOnClickListener(this);



    }

    String getNumEnt(int p){
        return dfEnt.format(p);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ganador_doble, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Builds a banner in code. With collapsible true, the "collapsible" extra is set to "bottom"
     * in the AdMob network extras.
     */
    public void loadBannerAd(int layoutId,boolean collapsible){
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

// Create an extra parameter that aligns the bottom of the expanded ad to the
// bottom of the bannerAdView.
        Bundle extras = new Bundle();
        if(collapsible) extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        LinearLayout bannerAdContainer = findViewById(layoutId);
        // When isGoogle is "no", a collapsible banner's container gets a fixed 400-pixel height
        // and a red background.
        if (getString(R.string.isGoogle).equals("no") && collapsible) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    400, 0.0f);
            bannerAdContainer.setBackgroundColor(Color.RED);
            bannerAdContainer.setLayoutParams(layoutParams);
        }

        bannerAdContainer.setVisibility(View.VISIBLE);
        // Clearing the container first leaves only the new banner in it when this method is called
        // again.
        bannerAdContainer.removeAllViews();
        bannerAdContainer.addView(adView);

// Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // If no interstitial is ready, because it is still loading or failed, Yes navigates at
        // once. Otherwise it waits for OnAdsClose.
        if (v == btnSI) {
            if(!showInterstitial()){
                if(multiple==1) go(EquipoMultiple.class,"","",0);
                else go(NotasDobles.class,"","",0);
            }
        }
        // No skips the ad and goes straight to Principal.
        if (v == btnNO) {
            go(Principal.class,"","",0);
        }

    }

    /**
     * True only when a loaded ad was shown. Callers skip their own navigation on true, so the next
     * screen is not opened twice: the ad's dismissal or failure to show navigates.
     */
    boolean showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return true;
        }
        return false;
    }

    void loadInterticialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Storing the ad is what lets showInterstitial return true. Until this
                        // callback runs, Yes navigates without an ad.
                        interstitialAd = ad;
                        Log.i("ContentValues", "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                OnAdsClose();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // The Yes flow goes on as after a dismissal.
                                OnAdsClose();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // Leaving the field null makes Yes navigate directly, with no ad.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Repeats the Yes destination choice from onClick, so the route is the same whether or not an
     * ad was shown.
     */
    private void OnAdsClose() {
        if(multiple==1) go(EquipoMultiple.class,"","",0);
        else go(NotasDobles.class,"","",0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so the user must choose Yes or No.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return (true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every call here passes "", "" and 0, so the extras "e1", "e2" and "p" are always empty
     * strings and zero.
     */
    private void go(Class <?> sig, String e1, String e2, Integer par) {
        Intent i1 = new Intent(this, sig);
        Bundle bundle = new Bundle();
        bundle.putString("e1", e1);
        bundle.putString("e2", e2);
        bundle.putInt("p", par);
        i1.putExtras(bundle);
        startActivity(i1);
        // Finishing removes this screen from the back stack, so it is not shown again when the
        // user returns.
        finish();
    }

}
