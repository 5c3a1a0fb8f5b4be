package com.welrinia.loteriadenuevayork;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Notes of a two-team game: each hand's points go to the team whose button is tapped, until a
 * team reaches the target and GanadorDoble opens.
 */
public class NotasDobles extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase Conn = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss");
    Button btnEquipo1,btnEquipo2;
    EditText edtPuntos;
    TextView tvMeta,tvTotal1,tvTotal2;
    String Eqp1, Eqp2;
    int cPuntos, total1, total2, nojugada, idJugada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notas_dobles);
        btnEquipo1 = (Button) findViewById(R.id.btnEquipo1);
        btnEquipo1.setOnClickListener(this);
        btnEquipo2 = (Button) findViewById(R.id.btnEquipo2);
        btnEquipo2.setOnClickListener(this);
        edtPuntos = (EditText) findViewById(R.id.edtPuntos);
        tvMeta = (TextView) findViewById(R.id.tvMeta);
        tvTotal1 = (TextView) findViewById(R.id.tvTotal1);
        tvTotal2 = (TextView) findViewById(R.id.tvTotal2);

        // Empty extras (as GanadorDoble sends them) mean the teams and points saved by EquipoDoble.
        SharedPreferences uSer = getSharedPreferences("MyPref", MODE_PRIVATE);
        Eqp1 = uSer.getString("equ1", "Equipo 1");
        Eqp2 = uSer.getString("equ2", "Equipo 2");
        cPuntos = uSer.getInt("ptos1", 100);
        Bundle extras = getIntent().getExtras();
        if(extras!=null && !extras.getString("e1","").equals("")){
            Eqp1 = extras.getString("e1");
            Eqp2 = extras.getString("e2");
            cPuntos = extras.getInt("p",100);
        }
        btnEquipo1.setText(Eqp1);
        btnEquipo2.setText(Eqp2);
        tvMeta.setText("Partida a " + cPuntos + " puntos");

        OpendbConn();
        // Both kinds of game share one numbering, as their hands share DETAJAGADADOBLE.
        Cursor c = Conn.rawQuery("SELECT MAX(ID) FROM (SELECT ID FROM JAGADADOBLE UNION ALL SELECT ID FROM JAGADAMULTIPLE)", null);
        c.moveToFirst();
        idJugada = c.getInt(0) + 1;
        c.close();
        Date hoy = new Date();
        ContentValues cv = new ContentValues();
        cv.put("ID", idJugada);
        cv.put("EQUIPO1", Eqp1);
        cv.put("EQUIPO2", Eqp2);
        cv.put("FECHA", sdf.format(hoy));
        cv.put("HORA", sdfHora.format(hoy));
        Conn.insert("JAGADADOBLE", null, cv);
    }

    @Override
    public void onClick(View v) {
        if(edtPuntos.getText().toString().equals("")) return;
        int puntos = Integer.parseInt(edtPuntos.getText().toString());
        edtPuntos.setText("");
        int p1 = 0, p2 = 0;
        if (v == btnEquipo1) p1 = puntos;
        if (v == btnEquipo2) p2 = puntos;
        total1 += p1;
        total2 += p2;
        nojugada++;
        ContentValues cv = new ContentValues();
        cv.put("ID", idJugada);
        cv.put("PEQUIPO1", p1);
        cv.put("PEQUIPO2", p2);
        cv.put("NOJUGADA", nojugada);
        Conn.insert("DETAJAGADADOBLE", null, cv);
        tvTotal1.setText(""+total1);
        tvTotal2.setText(""+total2);
        if (total1 >= cPuntos) ganador(Eqp1, total1, Eqp2, total2);
        else if (total2 >= cPuntos) ganador(Eqp2, total2, Eqp1, total1);
    }

    /**
     * Stores the winner in GANADOR and opens GanadorDoble with its extras.
     */
    private void ganador(String equipo, int puntos, String perdedor, int puntosp) {
        ContentValues cv = new ContentValues();
        cv.put("ID", idJugada);
        cv.put("EQUIPO", equipo);
        cv.put("EQPPERDEDOR", perdedor);
        cv.put("PUNTOS", puntos);
        cv.put("FECHA", sdf.format(new Date()));
        cv.put("PUNTPERDEDOR", puntosp);
        Conn.insert("GANADOR", null, cv);
        ClosedbConn();
        Intent intent = new Intent(this, GanadorDoble.class);
        Bundle miBundle = new Bundle();
        miBundle.putString("e", equipo);
        miBundle.putInt("p", puntos);
        miBundle.putInt("m", 0);
        // Won with liza: the losing team scored nothing.
        miBundle.putBoolean("l", puntosp == 0);
        miBundle.putString("ep", perdedor);
        miBundle.putInt("pp", puntosp);
        intent.putExtras(miBundle);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            ClosedbConn();
            startActivity(new Intent(this, Principal.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void OpendbConn() {
        if (Conn == null) {
            Conn = SQLiteDatabase.openDatabase(getString(R.string.dbPathtarjeta), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }
    private void ClosedbConn() {
        if (Conn != null) {
            Conn.close();
        }
    }
}
