/*
 * Launch screen that, when a network is present, shows the app-open ad from MyApplication and then
 * checks this install with the server through askBuscaNums. The server reply, parsed by
 * ServerResponses, decides whether to go on to MenuVertical, require an update or show a message
 * and stay. Without a network, or on an empty or unrecognised reply, nextActivity moves straight
 * on to the menu.
 */
package com.welrinia.loteriadenuevayork;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    private static final String LOG_TAG = "SPL";
    Application application;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Get an instance of the application class.
        application = getApplication();
        if (!(application instanceof MyApplication)) {
            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
            showMsg("INFO", " Failed to cast application to MyApplication", android.R.drawable.ic_dialog_info);
            nextActivity();
        }
        if (isInternetHab()) {
            // Show the app open ad.
            ((MyApplication) application).showAdIfAvailable(
                    Splash.this,
                    () -> {
                        // Call another AsyncTask instance here
                        askBuscaNums nt = new askBuscaNums();
                        nt.execute();
                    });
        } else {
            nextActivity();
        }
    }
    /**
     * Returns true whenever some active network exists, whether or not it is connected.
     */
    protected boolean isInternetHab(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return true;
        } else return false;
    }
    public String getUrlB(){ return "https://lottery-server.example/"; }
    /**
     * The OK button only closes the dialog.
     */
    void showMsg(String sTit, String sMess, int icon){
        new AlertDialog.Builder(this)
                .setTitle(sTit) .setIcon(icon) .setMessage(sMess)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {  }  }).show();
    }
    /**
     * Started from the ad callback: the request goes out on a worker thread, and the reply string
     * is read back in onPostExecute.
     */
    public class askBuscaNums extends AsyncTask<Void, Void, Void> {
        String responseText="";
        DlgHandler handler = new DlgHandler();
        ProgressDialog dialog = null;
        ServerResponses clsResp;
        @Override  protected void onPreExecute() { }
        @Override
        protected void onPostExecute(Void result) {
            // Branches on the reply: an empty reply, "OK" or any code other than "ER" goes to the
            // menu; "ER" with P1 "VNV" asks for an update; any other "ER" shows a message and
            // stays on this screen.
            if(responseText.equals("")==false) {
                clsResp = new ServerResponses(responseText, Splash.this);
                if (clsResp.getResp().equals("OK")) {
                    Splash.this.getSharedPreferences("perfil", Context.MODE_PRIVATE);
                    nextActivity();

                } else {
                    if (clsResp.getResp().equals("ER")) {
                        SharedPreferences sharedPref = Splash.this.getSharedPreferences("perfil", Context.MODE_PRIVATE);
                        if (clsResp.getP1().equals("VNV")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);
                            // Not cancelable, so one of the two buttons must be used; both finish
                            // the splash, and Actualizar first opens the link given in P2.
                            builder.setTitle(Splash.this.getString(R.string.app_name)).setCancelable(false).setIcon(android.R.drawable.ic_dialog_info)
                                    .setMessage("Hay una nueva versión (" + clsResp.getP3() + ") y hay que actualizar")
                                    .setPositiveButton("Actualizar", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Splash.this.startOpenWebPage(clsResp.getP2());
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            builder.show();
                        } else {
                            // Titled with the reply's message text and addressed to the name
                            // stored in "perfil", which defaults to "Usuari@".
                            Splash.this.showMsg(clsResp.getSmsResp(), sharedPref.getString("nomb", "Usuari@") + ", " + clsResp.getP2(), android.R.drawable.ic_dialog_info);
                        }
                    } else {
                        nextActivity();
                    }
                }
            }else {
                nextActivity();
            }
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // The query carries the device id, the version string and the app id from resources;
            // getIdEqp supplies an empty id.
            String strU = getUrlB() + "spliniwnapp.php?d="+getIdEqp()+"&v="+getString(R.string.version)+"&id="+getString(R.string.idapp);
            Transporte tr = new Transporte();
            responseText = tr.enviar(getStrUrl(strU));
            Log.e("API_URL",getStrUrl(strU));
            return null;
        }
        @Override
        protected void onProgressUpdate(Void... values) {}
    }
    private String getIdEqp(){
        return "";
    }
    public String getStrUrl(String strUrl){
        // Only spaces are encoded and line breaks dropped; for example "a b\n" becomes "a%20b".
        return strUrl.replace(" ","%20").replaceAll("[\n\r]", "");
    }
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
        }catch(Exception e){
            if (strValLink.startsWith("http://")) startOpenWebPage(strValLink.replace("http://","https://"));
       }
        return bHab;
    }
    /**
     * Writes lastcroll = 0 synchronously with commit() before MenuVertical opens with "ini" set to
     * "1", then finishes the splash so back does not return here.
     */
    private void nextActivity(){
        SharedPreferences sharedPref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("lastcroll", 0);
        editor.commit();
        Intent ventana = new Intent();
        ventana.setClass(this, MenuVertical.class);
        ventana.putExtra("ini","1");
        startActivity(ventana);
        Splash.this.finish();
    }
}
