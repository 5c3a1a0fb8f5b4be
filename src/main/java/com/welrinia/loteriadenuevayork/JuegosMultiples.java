/*
 * Collects four player names and a points target, stores them in the MyPref shared preferences and
 * moves on to EquipoMultiple. onCreate restores earlier entries from MyPref and opens an SQLite
 * database whose path comes from a string resource; no query runs in this code, and go closes the
 * connection before each screen change, as does onDestroy. onClick handles both buttons, and the
 * back key, like btnVolver, returns to Principal through go, which finishes this activity.
 */
package com.welrinia.loteriadenuevayork;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class JuegosMultiples extends AppCompatActivity implements View.OnClickListener {
    Button btnEntrar,btnVolver;
    String Eqp1, Eqp2, Eqp3, Eqp4;
    EditText edtJugador1,edtJugador2,edtJugador3,edtJugador4,edtPuntos;
    SQLiteDatabase Conn = null;
    /**
     * Points target set in onClick; it is 100 when the field is empty.
     */
    int cPuntos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juegos_multiples);
        btnEntrar = findViewById(R.id.btnEntrar);
        btnEntrar.setOnClickListener(this);
        btnVolver = findViewById(R.id.btnVolver);
        btnVolver.setOnClickListener(this);
        edtJugador1 = findViewById(R.id.edtJugador1);
        edtJugador2 = findViewById(R.id.edtJugador2);
        edtJugador3 = findViewById(R.id.edtJugador3);
        edtJugador4 = findViewById(R.id.edtJugador4);
        edtPuntos = findViewById(R.id.edtPuntos);



        // The defaults match the names onClick stores for empty fields, so a stored default counts
        // as unset and leaves its field empty. For example, after an empty second name is saved,
        // jug2 holds "Jugador 2" and edtJugador2 stays blank on the next visit; a saved 100 points
        // likewise leaves edtPuntos empty.
        SharedPreferences uSer = getSharedPreferences("MyPref", MODE_PRIVATE);
        String v1 = uSer.getString("jug1", "Jugador 1");
        String v2 = uSer.getString("jug2", "Jugador 2");
        String v3 = uSer.getString("jug3", "Jugador 3");
        String v4 = uSer.getString("jug4", "Jugador 4");
        int pts   = uSer.getInt("ptos2", 100);
        if(!v1.equals("Jugador 1")) {
            edtJugador1.setText(v1);
        }
        if(!v2.equals("Jugador 2")) {
            edtJugador2.setText(v2);
        }
        if(!v3.equals("Jugador 3")) {
            edtJugador3.setText(v3);
        }
        if(!v4.equals("Jugador 4")) {
            edtJugador4.setText(v4);
        }
        if(pts!=100){
            edtPuntos.setText(""+pts);
        }


        OpendbConn();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_equipo_doble, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Passed as the points extra to both targets and never changed, so the typed points reach
        // the next screen through the ptos2 preference and not through the bundle.
        Integer p =0;
        if (view ==  btnEntrar){
            if(edtJugador1.getText().toString().equals("")) {
                Eqp1  = "Jugador 1";
            }else {
                Eqp1 = edtJugador1.getText().toString();
            }
            if(edtJugador2.getText().toString().equals("")) {
                Eqp2 = "Jugador 2";
            }else{
                Eqp2 = edtJugador2.getText().toString();
            }
            if(edtJugador3.getText().toString().equals("")) {
                Eqp3 = "Jugador 3";
            }else{
                Eqp3 = edtJugador3.getText().toString();
            }
            if(edtJugador4.getText().toString().equals("")) {
                Eqp4 = "Jugador 4";
            }else{
                Eqp4 = edtJugador4.getText().toString();
            }


            // Empty points fall back to 100; any other text goes to Integer.parseInt unchanged.
            if(edtPuntos.getText().toString().equals("")){
                cPuntos = 100;
            }else{
                cPuntos = Integer.parseInt(edtPuntos.getText().toString());
            }
            SharedPreferences uSer = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = uSer.edit();
            myEdit.putString("jug1", Eqp1);
            myEdit.putString("jug2", Eqp2);
            myEdit.putString("jug3", Eqp3);
            myEdit.putString("jug4", Eqp4);
            myEdit.putInt("ptos2", cPuntos);
            // apply schedules an asynchronous write, and commit then writes the same edits
            // synchronously, returning once they are stored.
            myEdit.apply();
            myEdit.commit();

            // Empty strings fill the e1 and e2 extras; the names travel through MyPref.
            go(EquipoMultiple.class,"","",p);
        }
        // Checked separately from the first branch; a view can match at most one button.
        if (view == btnVolver){
            go(Principal.class, "","",p);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to Principal with 0 points instead of the default back
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            go(Principal.class, "","",0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Opens only when no connection is held; CREATE_IF_NECESSARY creates the database file at that
     * path when it is missing.
     */
    private void OpendbConn() {
        if (Conn == null) {
            Conn = SQLiteDatabase.openDatabase(getString(R.string.dbPathtarjeta), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }
    @Override
    protected void onDestroy() {
        // A screen closed without go() (rotation, the system) also releases the database.
        ClosedbConn();
        super.onDestroy();
    }
    /********* cerrar DB ***********/
    private void ClosedbConn() {
        if (Conn != null) {
            Conn.close();
        }
    }
    /**
     * Closes the database, passes e1, e2 and p as extras, starts the target and then finishes this
     * activity, so it is not left behind on the back stack.
     */
    private void go(Class otra, String equipo1,String equipo2, Integer puntos) {
        ClosedbConn();
        //Antes de lanzar esta actividad cierro la Conexi´n a la DB
        Intent intent = new Intent(this, otra);

        Bundle miBundle = new Bundle();
        miBundle.putString("e1", equipo1);
        miBundle.putString("e2", equipo2);
        miBundle.putInt("p", puntos);
        intent.putExtras(miBundle);
        startActivity(intent);
        finish();
    }
    /**
     * The settings item is consumed with no action; every other item goes to the default handling.
     */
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
