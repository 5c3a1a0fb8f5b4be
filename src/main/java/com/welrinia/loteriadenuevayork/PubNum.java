/*
 * Form for entering and sending the numbers for one date: two Super VIP numbers, four VIP numbers
 * and a free-text message. btnfecha2 opens a date picker that sets dt (yyyy-MM-dd, sent) and numf
 * (dd-MM-yyyy, shown); both start at today. btnPublicar checks the six numbers in order with
 * isComp, then a RequestTask sends everything in one GET and clears the form when the reply starts
 * with "OK|". Back goes to Pub with an empty bundle.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

import javax.net.ssl.HttpsURLConnection;

public class PubNum extends AppCompatActivity implements View.OnClickListener{
    /**
     * tvmensa holds the free-text message; the other six fields hold the numbers that isComp
     * checks.
     */
    EditText num11,num12,num21,num22,num23,num24,tvmensa;
    Button btnPublicar;
    ImageButton btnfecha2;
    TextView numf;
    String dt;
    SimpleDateFormat formatesp = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat formating = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_num);
        btnfecha2=findViewById(R.id.btnfecha2);
        btnfecha2.setOnClickListener(this);
        num11=findViewById(R.id.edtnum11);
        num12=findViewById(R.id.edtnum12);
        tvmensa=findViewById(R.id.edtmensa);
        num21=findViewById(R.id.edtnum21);
        num22=findViewById(R.id.edtnum22);
        num23=findViewById(R.id.edtnum23);
        num24=findViewById(R.id.edtnum24);
        numf=findViewById(R.id.numf);
        btnPublicar=findViewById(R.id.btnPublicar);
        btnPublicar.setOnClickListener(this);
        // Fields start empty, and dt and numf start at the current day.
        setlimp();
        Calendar mCalendar = Calendar.getInstance();
        dt = formating.format(mCalendar.getTime());
        numf.setText(formatesp.format(mCalendar.getTime()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pub_num, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v==btnPublicar){
            if (!numf.equals("")) {
                // Each check runs only after the previous one passed, so at most one dialog
                // appears and focus moves to the first bad field; the request starts only if all
                // six pass.
                if (isComp(gtx(num11)," El 1er Numero del Super VIP",num11))
                    if (isComp(gtx(num12)," El 2do Numero del Super VIP",num12))
                        if (isComp(gtx(num21)," El 1er Numero del VIP",num21))
                            if (isComp(gtx(num22)," El 2do Numero del VIP",num22))
                                if (isComp(gtx(num23)," El 3er Numero del VIP",num23))
                                    if (isComp(gtx(num24)," El 4to Numero del VIP",num24))
                                    {
                                        RequestTask rt = new RequestTask();
                                        rt.execute();
                                    }
            }else {
                sM("Debe establecer la Fecha de la Publicacion");
            }
        }
        if (v==btnfecha2){
            // Unlike the date check in Pub2, any date is accepted here, past or future.
            Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    Calendar myCalendar = Calendar.getInstance();
                    myCalendar.set(year, monthOfYear, dayOfMonth);
                    dt = formating.format(myCalendar.getTime());
                    numf.setText(formatesp.format(myCalendar.getTime()));
                }
            };
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private String gtx(EditText xe){
        return xe.getText().toString();
    }
    /**
     * A field passes only if it parses as an int from 0 to 99: "7" and "05" pass, "100" and "-1"
     * get the range message, "ab" gets "Numero no valido". An empty field asks to complete s. On
     * failure, focus moves to the given field.
     */
    private boolean isComp(String cp, String s, EditText num) {
        int i;
        if (!cp.equals("")) {
            if (isnum(cp)){
                i=Integer.parseInt(cp);
                if ((i>-1)&&(i<100))
                    return true;
                else{
                        num.requestFocus();
                        sM("EL Numero no puede ser menor a 00 ni mayor a 99, "+s);
                        return false;
                    }
            }else{
                num.requestFocus();
                sM("Numero no valido, "+s);
                return false;
            }
        }else{
            num.requestFocus();
            sM("Complete "+s);
            return false;
        }
    }
    /**
     * Numeric text shorter than two characters gets a leading zero, so "5" shows as "05" and "12"
     * stays "12"; other text is set as is.
     */
    private void std(TextView tv, String c){
        if (isnum(c)){
            tv.setText(ismen(c));
        }else{
            tv.setText(c);
        }
    }
    private String ismen(String c){
        if (c.length()<2){
            return "0"+c;
        }else{
            return c;
        }
    }
    /**
     * True when Integer.parseInt accepts the text, so "+5" and "-3" count, while "5.0" and values
     * beyond int range do not.
     */
    private boolean isnum(String cp){
        try{
            Integer.parseInt(cp); return true;
        }catch (NumberFormatException e){
            return false;
        }
    }
    private void setlimp(){
        lpd(num11);lpd(num12);
        lpd(tvmensa);
        lpd(num21);lpd(num22);lpd(num23);lpd(num24);
    }

    private void lpd(TextView c){
        c.setText("");
    }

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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens Pub instead of simply closing, and this screen is finished.
            go(Pub.class, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * v is not read; the bundle is always empty, so the next screen gets no extras from here.
     */
    private void go(Class<?> cls, int v) {
        Intent i = new Intent(this, cls);
        Bundle b = new Bundle();
        i.putExtras(b);
        startActivity(i);
        this.finish();
    }

    class RequestTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {
            StringBuilder builder=null;
            String urls = getString(R.string.uri);

            // el mensaje es texto libre y se codifica para la URL
            urls+="wn/setwnvp.php?f="+dt+"&p="+gtx(num11)+"|"+gtx(num12)+
                    "|"+gtx(num21)+"|"+gtx(num22)+"|"+gtx(num23)+
                    "|"+gtx(num24)+"|"+Uri.encode(gtx(tvmensa))+"|-1";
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
                    // The reply is decoded as ISO-8859-1 and rejoined line by line with "\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
                    builder = new StringBuilder();
                    String aux = "";
                    while ((aux = reader.readLine()) != null) {
                        builder.append(aux).append("\n");
                    }
                    in.close();
                    return builder.toString();
                } else {
                    // Non-200 statuses and I/O failures both become ER| replies, so onPostExecute
                    // shows them the same way.
                    return "ER|Server "+responseCode;
                }
            } catch (final IOException e) {
                e.printStackTrace();
                return "ER|"+"Descargando "+e.getMessage();
            }
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // No progress dialog is used here. An OK reply clears the form for the next entry; an
            // ER reply shows the text after "ER|"; anything else gets a generic error dialog.
            if (!result.equals("")) {
                if (result.equals("Error")) {
                    sM("Error de Conexion");
                } else {
                    if ((result.startsWith("OK|"))||(result.startsWith("ER|"))) {
                        String[] tk = result.split("\\|");
                        if (result.startsWith("OK|")){
                            setlimp();
                        }else{
                            if (result.startsWith("ER|"))
                                sM(tk[1]);
                        }
                    } else sM("Error en los datos de conexion con el servidor");
                }
            } else sM("Error no se recibieron los datos del servidor");
        }
    }
}
