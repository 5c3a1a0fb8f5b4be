/*
 * Shows a lottery result for one date, or loads a page given by the launching intent instead.
 * onCreate reads the intent extras, sets up the drawer, ad, views and two WebViews, and when no
 * URL was passed starts RequestTask for today's date. RequestTask sends the date held in dt to the
 * server on a background thread and parses the pipe-separated reply into the number views,
 * optionally loading a URL into the second WebView. The date picker rewrites dt and reruns the
 * task, but only for dates no later than the day the activity was created, which mCalendar keeps.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

public class Pub extends AllFunciones {

    /**
     * Default is overwritten in onCreate: the "i" extra, or "" without extras, then cleaned by
     * isNullpres.
     */
    String ret = "0" ;
    int ver = -1;
    /**
     * formatesp is the day-first form shown to the user; formating (year first) is what goes to
     * the server and into diffDias.
     */
    SimpleDateFormat formatesp = new SimpleDateFormat("dd-MM-yyyy") ;
    SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd") ;
    TextView tvn1,tvn2,tvn3,tvn4,tvxn,numf,tvmensa;
    ImageView imvcal;
    /**
     * Set once in onCreate, so "today" for the picker check is the creation time, not the time of
     * the pick.
     */
    Calendar mCalendar;
    NestedWebView customWebView,customWebView2;
    ProgressBar pbar,pbar2;
    /**
     * dt is the yyyy-MM-dd date that RequestTask sends; it must be set before each execute.
     */
    String dt,urlblog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the parent's creation code already sees the value.
        checkPermissions=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub);
        loadTopBar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        final NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        AllFunciones.OnReadyListenerInst ropn = new AllFunciones.OnReadyListenerInst();
        ButtonsListener lbn = new ButtonsListener(this, ropn);
        Bundle extras = getIntent().getExtras();
        // Without extras, urlblog stays null and ver stays -1, so the result layout is used and
        // the default button selection applies.
        if (extras != null) {
            ret = extras.getString("i");
            urlblog=extras.getString("url","");
            ver = extras.getInt("ver");
        }
        else{
            ret="";
        }
        // Runs after both branches so ret is never null afterwards.
        isNullpres();

        AdView mAdView2 = findViewById(R.id.adView2);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView2.loadAd(adRequest);

        ScrollView lyscr = findViewById(R.id.lyScroll);
        pbar=findViewById(R.id.progressBar5);
        // Both bars start visible and are hidden only by their WebView clients' onPageFinished.
        pbar.setVisibility(View.VISIBLE);
        pbar2=findViewById(R.id.progressBar52);
        pbar2.setVisibility(View.VISIBLE);
        tvn1 = findViewById(R.id.tvn1);
        tvn2 = findViewById(R.id.tvn2);
        tvn3 = findViewById(R.id.tvn3);
        tvn4 = findViewById(R.id.tvn4);
        tvxn = findViewById(R.id.tvxn);
        numf=findViewById(R.id.numf);
        tvmensa=findViewById(R.id.tvmensa);
        imvcal=findViewById(R.id.imvcal);

        customWebView=findViewById(R.id.customWebView);
        customWebView.setWebViewClient(new MyWebViewClient());
        customWebView.getSettings().setJavaScriptEnabled(true);

        mCalendar = Calendar.getInstance();
        // The same instant fills both the request date and the displayed date, so they start in
        // agreement.
        dt=formating.format(mCalendar.getTime());
        numf.setText(formatesp.format(mCalendar.getTime()));

        LinearLayout linearLayout = findViewById(R.id.lydtball);


        customWebView2=findViewById(R.id.customWebView2);
        customWebView2.setWebViewClient(new MyWebViewClient2());
        customWebView2.getSettings().setJavaScriptEnabled(true);

        customWebView2.setInitialScale(-1);

        // An empty or missing URL means result mode: the numbers are fetched; otherwise the first
        // WebView shows the URL and the date row is hidden.
        if (urlblog==null || urlblog.isEmpty()){
            customWebView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            new RequestTask().execute();
            lyscr.setVisibility(View.VISIBLE);
        }
        else{
            linearLayout.setVisibility(View.GONE);
            customWebView.loadUrl(urlblog);
        }

        customWebView.setOnScrollChangedCallback(new NestedWebView.OnScrollChangedCallback() {
            public void onScrollChange(WebView view, int h, int v, int oh, int ov) {


            }
        });

        CargaInterticial();
        Button btnNumerosAuto=findViewById(R.id.btnNumerosAuto);
        btnNumerosAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(NumerosAuto.class);
            }
        });
        // ver 2 and 12 both hide the auto-numbers button and pick a different selection in lbn;
        // ver 12 also removes the ad and sets opc to 12.
        if (ver==2){
            btnNumerosAuto.setVisibility(View.GONE);
            lbn.setSelected(5);
        }
        else if(ver==12){
            mAdView2.setVisibility(View.GONE);
            mAdView2.destroy();
            opc=12;
            btnNumerosAuto.setVisibility(View.GONE);
            lbn.setSelected(2);
        }
        else{
            lbn.setSelected(1);
        }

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
        // Blanks the number views that the layout filled, before any reply arrives.
        setlimp();

    }

    /**
     * Turns a missing extra into "" and removes every "null" substring, e.g. "null5" becomes "5".
     */
    private void isNullpres(){
        if (ret==null) ret="";
        else{
            if (ret.indexOf("null")>-1) ret=ret.replace("null","");
        }
    }

    @Override
    void go(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pub, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showCal(){
        // The dialog opens on the current date. DatePicker months are zero-based like Calendar's,
        // so set() takes them unchanged.
        Calendar mcalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                // newDate keeps the current time of day, but only its formatted date is compared.
                newDate.set(year, month, day);
                // Only dates up to today are allowed
                int dff=diffDias(formating.format(mCalendar.getTime()),
                        formating.format(newDate.getTime()));
                // dff is creation day minus chosen day; picking yesterday gives 1, today 0,
                // tomorrow -1, which is rejected.
                if (dff> -1) {
                    dt=formating.format(newDate.getTime());
                    numf.setText(formatesp.format(newDate.getTime()));
                    new RequestTask().execute();
                }
                else{
                    sM("No Permitido");
                }
            }
        }, mcalendar.get(Calendar.YEAR), mcalendar.get(Calendar.MONTH), mcalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    // Days from end_date to str_date
    private int diffDias(String str_date, String end_date){
     Date dateStart = null;
     Date dateStop = null;
     String DA="0";

        try {
            // Both strings are reparsed from yyyy-MM-dd, so each lands at midnight and only whole
            // days differ.
            dateStart = formating.parse(str_date);
            dateStop = formating.parse(end_date);
     long diff = dateStart.getTime() - dateStop.getTime();
     // Rounded: a day across a clock change has 23 or 25 hours.
     long dt=Math.round(diff / (24 * 60 * 60 * 1000.0));
     DA = Long.toString( dt )  ;
     Log.e("HERE", "DA: "+DA );
    } catch(Exception e) {
     Log.e("DIDN'T WORK", "exception "+e);
    }
        // If parsing fails, DA stays "0", so the result is 0 and the date counts as allowed.
        return Integer.parseInt(DA);
     }

     /**
      * Shows a message with a single OK button that only closes the dialog.
      */
     private void sM(String smMsg){
         new AlertDialog.Builder(this)
                 .setTitle(getString(R.string.app_name))
                 .setIcon(android.R.drawable.ic_dialog_info)
                 .setMessage(smMsg)
                 .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {

                     }
                 })
                 .show();
    }

    /**
     * Clears the result views so that an error reply does not leave numbers from a previous date
     * visible.
     */
    private void setlimp(){
        tvn1.setText("");
        tvn2.setText("");
        tvn3.setText("");
        tvn4.setText("");
        tvxn.setText("");
        tvmensa.setText("");
    }
    @Override
    public void numauto(View v) {
        go(NumerosAuto.class);
    }

    /**
     * Keeps links inside the first WebView and ties pbar to its page loads.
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
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pbar.setVisibility(View.VISIBLE);
            pbar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Same as MyWebViewClient, but for customWebView2 and pbar2.
     */
    private class MyWebViewClient2 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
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




    /**
     * Runs one GET for the date in dt and turns the reply, or a failure, into the views or a
     * message.
     */
    class RequestTask extends AsyncTask<String, String, String> {
        ProgressDialog dialog = null;
        final DlgHandler handler  = new DlgHandler();

        @Override
        protected void onPreExecute() {
            // The dialog is not cancelable, so input is blocked until onPostExecute dismisses it.
            dialog = ProgressDialog.show(com.welrinia.loteriadenuevayork.Pub.this, getString(R.string.app_name),
                    getString(R.string.cargando), false);
            handler.setDialog(dialog);
        }

        @Override
        protected String doInBackground(String... args) {
            String read = "";
            // The date goes in the query string as yyyy-MM-dd, for example f=2000-01-31 style
            // values built by formating.
            String p = getString(R.string.uri)+"wn/getapinumpubbg1.php?f="+dt;
            int rsc = 0;
            String result=null;
            HttpsURLConnection con;
            // This changes the policy of the thread running doInBackground, not the UI thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            StringBuilder sb;
            try {
                URL u = new URL(p);
                con = (HttpsURLConnection)u.openConnection();
                con.setAllowUserInteraction(false);
                con.setInstanceFollowRedirects(true);
                con.setRequestMethod( "GET" );
                con.connect();
                rsc = con.getResponseCode();
                // Any status other than 200 becomes an "ER|" reply, e.g. "ER|Server 404", so
                // onPostExecute shows "Server 404".
                if (rsc == HttpsURLConnection.HTTP_OK ) {
                    InputStream is = con.getInputStream();
                    // The body is decoded as ISO-8859-1 and read line by line, with a newline
                    // restored after each line.
                    BufferedReader r = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
                    sb = new StringBuilder();
                    String line = null;
                    while ((line = r.readLine()) != null)
                    {
                        sb.append(line);
                        sb.append("\n");
                    }
                    is.close();
                    result = sb.toString();
                } else {
                    result = "ER|Server "+rsc;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A connection failure uses the same "ER|" form as server errors, so it reaches
                // the same message dialog.
                read = "ER|Al parecer tiene problemas con la conexion a internet ";
                return read;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog != null) {
                dialog.dismiss();
            }
            // Cleared first so that every outcome below starts from empty views.
            setlimp();
            if (!result.equals("")) {
                // A body that is exactly "Error" gets its own message; other bodies need an OK| or
                // ER| prefix.
                if (result.equals("Error")) {
                    sM("Error de Conexion");
                }
                else if ((result.startsWith("OK|")) ||
                        (result.startsWith("ER|"))
                        ) {
                    // The split is on a literal pipe, since a bare "|" would be a regex
                    // alternation.
                    String[] items = result.split("\\|");
                    if (result.startsWith("OK|")) {
                        // Field 1 is shown only if it contains a comma, and at most three of its
                        // parts are used. For example, "7,12" shows "7  12", joined by two spaces.
                        if (items[1].indexOf(",")>-1) {
                            String[] itemsx = items[1].split(",");
                            if (itemsx.length>2){
                                tvxn.setText(itemsx[0] + "  " + itemsx[1] + "  " + itemsx[2]);
                            }
                            else if (itemsx.length>1){
                                tvxn.setText(itemsx[0] + "  " + itemsx[1]);
                            }
                            else if (itemsx.length>0){
                                tvxn.setText(""+itemsx[0]);
                            }
                        }
                        // Fields 2 to 5 fill the four number views and field 6 the message. Fields
                        // 7 and 8 are not read here.
                        tvn1.setText(items[2]+"");
                        tvn2.setText(items[3]+"");
                        tvn3.setText(items[4]+"");
                        tvn4.setText(items[5]+"");
                        tvmensa.setText(items[6]+"");
                        // Field 9 is the last one read, without the reader's newline. An empty
                        // value leaves the second WebView as it was.
                        if (items[9]!=null) {
                            if (!items[9].trim().equals(""))
                                customWebView2.loadUrl(items[9].trim());
                        }

                    } else if ((result.startsWith("ER|"))) {
                        // For "ER|" replies, field 1 is the text shown to the user.
                        sM(items[1]);
                    }
                }
                else {
                    // Any reply without a known prefix ends up here.
                    sM("Error en los datos de conexion con el servidor");
                }

            }
            else {
                // Reached when the server returned 200 with an empty body.
                sM("Error no se recibieron los datos del servidor");
            }
        }
    }
}
