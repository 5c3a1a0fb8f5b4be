/*
 * Fetches and shows one day's numbers from a server: six number labels, a date label and an
 * optional message. On creation it clears the labels, stores today's date in dt as yyyy-MM-dd,
 * shows it as dd-MMM-yyyy and starts a RequestTask for that day. The date button opens a picker. A
 * date up to the creation day replaces dt and starts a new RequestTask, while a later date is
 * refused with a dialog. RequestTask reads dt off the main thread, and its onPostExecute clears
 * the labels, then fills them or shows an error dialog, depending on the reply's prefix.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

public class NumerosVIP extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * num11 and num12 take the two values of the reply's first field, num21 to num24 the four of
     * its second, and tvmensa the optional message; numf shows the chosen date and is never
     * cleared.
     */
    TextView num11, num12, num21, num22, num23, num24, numf, tvmensa;
    String dt;
    /**
     * Fixed at creation time and used as the latest day the picker may select, so a screen left
     * open past midnight still compares against the day it was opened.
     */
    Calendar mCalendar;
    ImageButton btnfecha2;
    SimpleDateFormat formatesp = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Query and comparison format; formatting any time of day with it drops the time, which is
     * what lets diffDias count whole days.
     */
    SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd");
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numerossupervip);
        btnfecha2 = findViewById(R.id.btnfecha2);
        btnfecha2.setOnClickListener(this);
        num11 = findViewById(R.id.num11);
        num12 = findViewById(R.id.num12);
        tvmensa = findViewById(R.id.tvmensa);
        num21 = findViewById(R.id.num21);
        num22 = findViewById(R.id.num22);
        num23 = findViewById(R.id.num23);
        num24 = findViewById(R.id.num24);
        numf = findViewById(R.id.numf);

        progressDialog = new ProgressDialog(this);
        setlimp();
        mCalendar = Calendar.getInstance();
        dt=formating.format(mCalendar.getTime());
        numf.setText(formatesp.format(mCalendar.getTime()));
        new RequestTask().execute();
    }


    /**
     * Writes num to tv, padded to two characters when it parses as an int and verbatim otherwise,
     * so non-numeric text passes through unchanged.
     */
    private void std(TextView tv,String num)
    {
        if (isnum(num)==true)
        {
            tv.setText(ismen(num));
        }else{
            tv.setText(num);
        }
    }
    /**
     * Pads only one-character values: "7" becomes "07", while "12" and "-1" stay as they are.
     */
    private String ismen(String num){
        if (num.length()<2) num="0"+num;
        return num;
    }

    /**
     * Integer.parseInt accepts a leading sign and rejects values outside the int range, so "-3"
     * counts as a number but an eleven-digit string is shown as text.
     */
    private boolean isnum(String num){
        try {
            Integer.parseInt(num);
            return true; //isNum("3903") returns true
        } catch (NumberFormatException ex) {
            return false; //isNum("29moro") returns false
        }
    }

    /**
     * Clears every result label except numf, so the date label keeps the chosen day while results
     * reload.
     */
    private void setlimp() {
        lpd(num11);
        lpd(num12);
        lpd(tvmensa);
        lpd(num21);
        lpd(num22);
        lpd(num23);
        lpd(num24);
    }

    private void lpd(TextView tv) {
        tv.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_numeros_v_i, menu);
        return true;
    }

    private void sM(String mensaje) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(mensaje)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).show();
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
     * Back opens MenuVertical and finishes this activity; returning true stops the default Back
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go(MenuVertical.class, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts c with an empty extras bundle and finishes this activity, so this screen does not
     * stay on the back stack.
     */
    private void go(Class c, int opc) {
        Intent ius = new Intent(this, c);
        Bundle bundle = new Bundle();
        ius.putExtras(bundle);
        startActivity(ius);
        finish();
    }

    @Override
    public void onClick(View v) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Year, month and day come from the picker and the time of day from now; the
                // yyyy-MM-dd formatting below discards that time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat dateFormat = formatesp;
                // diffDias returns creation day minus chosen day, so the day after creation gives
                // -1 and is refused, while the creation day gives 0 and any earlier day a positive
                // count, and those are fetched.
                if (diffDias(formating.format(mCalendar.getTime()), formating.format(calendar.getTime()))>-1) {
                    dt=formating.format(calendar.getTime());
                    numf.setText(dateFormat.format(calendar.getTime()));
                    new RequestTask().execute();
                } else {
                    sM("No Permitido");
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Both strings parse to midnight of their day, so the millisecond gap divided by 86,400,000
     * and rounded gives whole days, also across a clock change (a 23- or 25-hour day). Any parse
     * failure returns 0.
     */
    private int diffDias(String inicio, String fin) {
        String tDias = "0";
        try {
            Date first, second;
            first = formating.parse(inicio);
            second = formating.parse(fin);
            // Positive when inicio is the later date: inicio one day after fin gives 86,400,000 ms
            // and so 1.
            long difms = (first.getTime() - second.getTime());
            long diffDays = Math.round(difms / (24 * 60 * 60 * 1000.0));
            tDias = Long.toString(diffDays);
        } catch (Exception exception) {
            Log.e("DIDN'T WORK", "exception " + exception);
        }
        return Integer.parseInt(tDias);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

    }

    /**
     * Each execute call runs one fetch: onPreExecute shows the shared progress dialog,
     * doInBackground downloads the reply for the current dt, and onPostExecute parses it on the
     * main thread. The uri parameters are not read; the date comes from the outer dt field.
     */
    class RequestTask extends AsyncTask<String, String , String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Cargando Numeros..");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... uri) {
            String responseString = "";
            String url = getString(R.string.uri)+"wn/getwnvp.php?f="+dt;
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            try {
                URL url2 = new URL(url);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url2.openConnection();
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                int status = urlConnection.getResponseCode();
                // Any status other than 200 becomes an ER reply such as "ER|Server 404", which
                // onPostExecute shows as "Server 404".
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    // The body is decoded as ISO-8859-1, and the lines are re-joined with "\n"; the
                    // one after the last line is trimmed, so the last number or message is clean.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String currentline = null;
                    while ((currentline = reader.readLine()) != null) {
                        sb.append(currentline).append("\n");
                    }
                    in.close();
                    responseString = sb.toString().trim();

                } else {
                    responseString = "ER|Server "+status;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure takes the same ER|text shape, so onPostExecute shows it like a
                // server-reported error.
                responseString = "ER|Descargando "+e.getMessage();
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Clearing first means values from a previous date never remain beside a new date or
            // an error.
            setlimp();
            if (!result.equals(""))
            {
                if (result.equals("Error"))
                {
                    sM("Error de Conexion");
                }else {
                    if (result.startsWith("OK|") || result.startsWith("ER|"))
                    {
                        // split takes a regular expression, so the pipe is escaped; unescaped it
                        // would match the empty string. Example: "OK|5;12|3;7;9;21|Hola" gives
                        // "OK", "5;12", "3;7;9;21" and "Hola".
                        String[] datos = result.split("\\|");
                        if (result.startsWith("OK|"))
                        {
                            // An OK reply is expected to hold at least two values in its first
                            // field and four in its second; "5;12" fills num11 and num12 with "05"
                            // and "12".
                            String todos = datos[1];
                            String[] todosdatos = todos.split(";");
                            std(num11, todosdatos[0]);
                            std(num12, todosdatos[1]);

                            String norm = datos[2];
                            String[] normdatos = norm.split(";");
                            std(num21, normdatos[0]);
                            std(num22, normdatos[1]);
                            std(num23, normdatos[2]);
                            std(num24, normdatos[3]);

                            // String.split drops trailing empty strings, so a missing message and
                            // an empty one after a final pipe both leave three parts and a blank
                            // tvmensa.
                            if (datos.length > 3 && datos[3]!=null)
                            {
                                tvmensa.setText(datos[3]);
                            }else{
                                tvmensa.setText("");
                            }

                        } else if (result.startsWith("ER|")) {
                            sM(datos[1]);
                        }
                    }else{
                        sM("Error en los datos de conexion con el servidor");
                    }
                }

            }else{
                // Reached when the trimmed body is empty, such as a 200 reply with a blank body.
                sM("Error no se recibieron los datos del servidor");
            }


        }
    }

}
