/*
 * Shows either a web page named in the "url" extra or the numbers published for one date, fetched
 * from the server. With a non-empty url, customWebView loads it and no request is made; otherwise
 * a RequestTask fetches the numbers for today. Picking a date through the calendar icon or the
 * date text sets dt and numf, then starts a fresh RequestTask. onPostExecute splits the reply on
 * '|' into the text views and may load a second page into customWebView2. Leaving goes through go,
 * which passes ret on in the "i" extra and finishes this screen.
 */
package com.welrinia.loteriadenuevayork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * Shows the numbers published for one date, or a blog page when the starting intent carries a
 * "url" extra. The back key always leads to the results (LotteryResultsActivity).
 */
public class Pub2 extends Activity implements NavigationView.OnNavigationItemSelectedListener {
    boolean isF = true;
    DrawerLayout drawer;
    ImageView imvcal;
    LinearLayout lyMenu, lyup, lydown, lydowmmenu;
    ScrollView lyScroll;
    /**
     * Value received in the "i" extra and handed on by go; it becomes "" when the intent has no
     * extras.
     */
    String  ret = "0";
    ProgressBar pbar, pbar2;
    TextView tvn1, tvn2, tvn3, tvn4, tvxn, numf, tvmensa;
    Button btnDomino;
    /**
     * formatesp gives the dd-MM-yyyy text shown in numf; formating gives the yyyy-MM-dd form sent
     * to the server and used by diffDias.
     */
    SimpleDateFormat formatesp = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Date sent as the f parameter of each request; it starts at today and changes only when an
     * allowed date is picked.
     */
    String dt;
    /**
     * Time captured at creation, used by showCal as today when it rejects later dates.
     */
    Calendar mCalendar;
    NestedWebView customWebView,customWebView2;
    String urlblog;
    int ver = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub);
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // ButtonsListener gets an OnReadyListenerInst, so its ready callbacks lead to the results
        // screen.
        new ButtonsListener(this, new OnReadyListenerInst());
        navigationView.setVisibility(View.GONE);
        AdView mAdView = findViewById(R.id.adView2);
        mAdView.setVisibility(View.GONE);
        pbar = findViewById(R.id.progressBar5);
        // Both bars stay visible until their web view finishes a page; pbar2 only goes away once a
        // reply names a page for customWebView2.
        pbar.setVisibility(View.VISIBLE);
        pbar2 = findViewById(R.id.progressBar52);
        pbar2.setVisibility(View.VISIBLE);
        tvn1 = findViewById(R.id.tvn1);
        tvn2 = findViewById(R.id.tvn2);
        tvn3 = findViewById(R.id.tvn3);
        tvn4 = findViewById(R.id.tvn4);
        tvxn = findViewById(R.id.tvxn);
        numf = findViewById(R.id.numf);
        tvmensa = findViewById(R.id.tvmensa);
        imvcal = findViewById(R.id.imvcal);

        lyScroll = findViewById(R.id.lyScroll);
        mCalendar = Calendar.getInstance();
        // dt and numf hold the same day in the two formats, and they must stay in step.
        dt = formating.format(mCalendar.getTime());
        numf.setText(formatesp.format(mCalendar.getTime()));


        lydown = findViewById(R.id.lydown);
        lydowmmenu = findViewById(R.id.lydowmmenu);
        LinearLayout lydtball=findViewById(R.id.lydtball);
        customWebView = findViewById(R.id.customWebView);
        customWebView2 = findViewById(R.id.customWebView2);
        customWebView.setWebViewClient(new MyWebViewClient());
        customWebView.getSettings().setJavaScriptEnabled(true);
        customWebView2.setWebViewClient(new MyWebViewClient2());
        customWebView2.getSettings().setJavaScriptEnabled(true);
        customWebView2.setInitialScale(-1);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            ret = bundle.getString("i");
            // getString with a default gives "" when the key is absent; urlblog stays null only
            // when there are no extras at all, hence both checks below.
            urlblog = bundle.getString("url", "");
            ver = bundle.getInt("ver");
        }else {
            ret = "";
        }
        if ((urlblog != null) && (!urlblog.equals(""))) {
            lydtball.setVisibility(View.GONE);
            customWebView.loadUrl(urlblog);
            customWebView.setVisibility(View.VISIBLE);
        }else{
            customWebView.setVisibility(View.GONE);
            lydtball.setVisibility(View.VISIBLE);
            // AsyncTask instances run once, so each fetch, here and in showCal, builds a new
            // RequestTask.
            RequestTask rt = new RequestTask();
            rt.execute();
            lyScroll.setVisibility(View.VISIBLE);
        }
        customWebView.setOnScrollChangedCallback((view, x, y, oldx, oldy) -> {
        });
        imvcal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCal();
            }
        });
        numf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCal();
            }
        });
        // The button is hidden right after setup; if shown, it would go to NumerosAuto with -1, so
        // ret is passed without ",5".
        Button btnNumerosAuto = findViewById(R.id.btnNumerosAuto);
        btnNumerosAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(NumerosAuto.class,-1);
            }
        });
        btnNumerosAuto.setVisibility(View.GONE);
    }
    /**
     * The picker opens on the current day. diffDias(today, picked) is today minus the picked day:
     * yesterday gives 1, today 0, tomorrow -1. Only values of 0 or more update dt and numf and
     * start a new request.
     */
    private void showCal() {
        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);
                int da = diffDias(formating.format(mCalendar.getTime()),formating.format(myCalendar.getTime()));
                // solo se permiten fechas hasta hoy
                if (da > -1) {
                    dt = formating.format(myCalendar.getTime());
                    numf.setText(formatesp.format(myCalendar.getTime()));
                    RequestTask rt = new RequestTask();
                    rt.execute();
                }else{
                    sM("No Permitido");
                }
            }
        };
        new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    /**
     * Returns whole days from a to b, with both in yyyy-MM-dd form. The millisecond gap is divided
     * by 86,400,000 and rounded, as a day across a clock change has 23 or 25 hours. If either date
     * fails to parse, it returns 0.
     */
    private int diffDias(String a,String b){
        String ab="0";
        try {
            Date date1=formating.parse(a);
            Date date2=formating.parse(b);
            long diff = date1.getTime() - date2.getTime();
            long dif=Math.round(diff / (24 * 60 * 60 * 1000.0));
            ab=Long.toString(dif);
            Log.e("HERE","DA: "+ab);
        }catch (Exception e){
            Log.e("DIDN'T WORK", "exception " + e);
        }
        return  Integer.parseInt(ab);
    }
    /**
     * True when the package manager finds the named package, false on NameNotFoundException; any
     * other exception is not caught.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    public boolean startOpenWebPage(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Uri geoLocation = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            if (url.startsWith("http://")) {
                startOpenWebPage(url.replace("http://", "https://"));
            }
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not simply close this screen. It opens the results with ",5" added to the passed
        // value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go(LotteryResultsActivity.class, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * With v == 1, ",5" is appended to ret itself, so "3" is sent as "3,5"; any other v sends ret
     * unchanged. finish() removes this screen so the new one replaces it.
     */
    private void go(Class<?> cls, int v) {
        Intent i = new Intent(this, cls);
        Bundle b = new Bundle();
        if (v == 1) ret += ",5";
        b.putString("i", ret);
        i.putExtras(b);
        startActivity(i);
        this.finish();
    }
    /**
     * Information dialog titled with the app name; its OK button only closes it.
     */
    private void sM(String msg) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                })
                .show();
    }
    /**
     * Clears every result field so that an error reply or a short number list never leaves the
     * previous date's values on screen.
     */
    private void setlimp(){
        tvn1.setText("");
        tvn2.setText("");
        tvn3.setText("");
        tvn4.setText("");
        tvxn.setText("");
        tvmensa.setText("");
    }
    /**
     * Nothing is inflated, so no options menu items appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The navigation view is hidden in onCreate; no item selection is handled.
        return false;
    }

    /**
     * Every ready callback goes to the results with -1, whatever tipo and OK are.
     */
    private class OnReadyListenerInst implements ButtonsListener.ReadyListener {
        public void ready(int tipo, boolean OK) {
            {
                go(LotteryResultsActivity.class, -1);
            }
        }
    }
    /**
     * Keeps link clicks inside customWebView and ties pbar to each page load: shown at start,
     * hidden at finish. MyWebViewClient2 does the same for customWebView2 and pbar2.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pbar.setVisibility(View.GONE);
            pbar.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }
    private class MyWebViewClient2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            pbar2.setVisibility(View.GONE);
            pbar2.setProgress(100);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar2.setVisibility(View.VISIBLE);
            pbar2.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }

    class RequestTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog = null;
        /**
         * The handler is given the progress dialog in onPreExecute, before the background work
         * starts.
         */
        final DlgHandler handler = new DlgHandler();

        protected void onPreExecute() { // muestra el dialogo de progreso con el mensaje de carga
            dialog = ProgressDialog.show(Pub2.this, getString(R.string.app_name),
                    getString(R.string.cargando), false);
            handler.setDialog(dialog);
        }

        @Override
        protected String doInBackground(String... uri) {
            StringBuilder builder = null;
            // Base address from the uri string resource plus the script path, with dt as f, e.g.
            // "...wn/getapinumpubbg2.php?f=" followed by a yyyy-MM-dd date.
            String urls = getString(R.string.uri) + "wn/getapinumpubbg2.php?f=" + dt;
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            try {
                URL url = new URL(urls);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    // The body is decoded as ISO-8859-1 and every line is rejoined with "\n", so a
                    // non-empty body always ends in a newline.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
                    builder = new StringBuilder();
                    String aux = "";

                    while ((aux = reader.readLine()) != null) {
                        builder.append(aux).append("\n");
                    }
                    in.close();
                    return builder.toString();
                } else {
                    // A non-200 status becomes an ER reply, e.g. 404 gives "ER|Server 404", which
                    // onPostExecute shows as "Server 404".
                    return "ER|Server " + responseCode;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Connection failures use the same ER| form, so onPostExecute handles them like
                // server errors.
                return "ER|Hay un error en la conexion, Verifique si esta conectado a internet";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is closed before any result or error dialog is shown.
            if (dialog != null) dialog.dismiss();

            setlimp();
            String domini;
            // Checks run in order: an empty body, the exact text "Error", then the OK|/ER| prefix;
            // anything else gets a generic data-error dialog.
            if (!result.equals("")) {
                if (result.equals("Error")) {
                    sM("Error de Conexion");
                } else {
                    if ((result.startsWith("OK|")) || (result.startsWith("ER|"))) {
                        // An OK reply is read by position: tk[1] a comma list, tk[2]..tk[5] the
                        // four numbers, tk[6] the message, tk[9] a page address. tk[7] and tk[8]
                        // are not read here, and the reply needs at least ten fields.
                        String[] tk = result.split("\\|");
                        if (result.startsWith("OK|")) {
                            // Up to three comma-separated values go into tvxn, joined by two
                            // spaces, e.g. "12,34,56" shows as "12  34  56". Extra values are
                            // dropped, and without a comma tvxn stays cleared.
                            if (tk[1].indexOf(",")>-1){
                                String[] xs=tk[1].split(",");
                                if (xs.length>2)
                                    tvxn.setText(""+xs[0]+"  "+xs[1]+"  "+xs[2]);
                                else {
                                    if (xs.length>1)
                                        tvxn.setText(""+xs[0]+"  "+xs[1]);
                                    else{
                                        if (xs.length>0)
                                            tvxn.setText(""+xs[0]);
                                    }
                                }

                            }
                            tvn1.setText("" + tk[2]);
                            tvn2.setText("" + tk[3]);
                            tvn3.setText("" + tk[4]);
                            tvn4.setText("" + tk[5]);
                            tvmensa.setText("" + tk[6]);
                            // The last field ends with the reader's newline.
                            domini=tk[9].trim();
                            // An empty last field leaves customWebView2 as it was.
                            if ((domini!=null)&&(!domini.equals(""))){
                                customWebView2.loadUrl(domini);
                            }
                        } else {
                            // tk[1] is the text after "ER|", e.g. the connection message from
                            // doInBackground.
                            if (result.startsWith("ER|"))
                                sM(tk[1]);
                        }
                    }else sM("Error en los datos de conexion con el servidor");
                }
            } else sM("Error no se recibieron los datos del servidor");
        }
    }
}
