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
 * Notes of a four-player game: each hand's points go to the player whose button is tapped, until
 * a player reaches the target and GanadorDoble opens.
 */
public class EquipoMultiple extends AppCompatActivity implements View.OnClickListener {
    SQLiteDatabase Conn = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss");
    Button[] btnJugador;
    TextView[] tvTotal;
    EditText edtPuntos;
    TextView tvMeta;
    String[] jugador;
    int[] total = new int[4];
    int cPuntos, nojugada, idJugada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipo_multiple);
        btnJugador = new Button[]{findViewById(R.id.btnJugador1), findViewById(R.id.btnJugador2),
                findViewById(R.id.btnJugador3), findViewById(R.id.btnJugador4)};
        tvTotal = new TextView[]{findViewById(R.id.tvTotal1), findViewById(R.id.tvTotal2),
                findViewById(R.id.tvTotal3), findViewById(R.id.tvTotal4)};
        edtPuntos = (EditText) findViewById(R.id.edtPuntos);
        tvMeta = (TextView) findViewById(R.id.tvMeta);

        // Every caller passes empty extras: the players and points are those JuegosMultiples saved.
        SharedPreferences uSer = getSharedPreferences("MyPref", MODE_PRIVATE);
        jugador = new String[]{uSer.getString("jug1", "Jugador 1"), uSer.getString("jug2", "Jugador 2"),
                uSer.getString("jug3", "Jugador 3"), uSer.getString("jug4", "Jugador 4")};
        cPuntos = uSer.getInt("ptos2", 100);
        for (int i = 0; i < 4; i++) {
            btnJugador[i].setText(jugador[i]);
            btnJugador[i].setOnClickListener(this);
        }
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
        cv.put("EQUIPO1", jugador[0]);
        cv.put("EQUIPO2", jugador[1]);
        cv.put("EQUIPO3", jugador[2]);
        cv.put("EQUIPO4", jugador[3]);
        cv.put("FECHA", sdf.format(hoy));
        cv.put("HORA", sdfHora.format(hoy));
        Conn.insert("JAGADAMULTIPLE", null, cv);
    }

    @Override
    public void onClick(View v) {
        if(edtPuntos.getText().toString().equals("")) return;
        int puntos = Integer.parseInt(edtPuntos.getText().toString());
        edtPuntos.setText("");
        for (int i = 0; i < 4; i++) {
            if (v != btnJugador[i]) continue;
            total[i] += puntos;
            tvTotal[i].setText(""+total[i]);
            nojugada++;
            // A hand row holds the player who scored and the points.
            ContentValues cv = new ContentValues();
            cv.put("ID", idJugada);
            cv.put("PEQUIPO1", jugador[i]);
            cv.put("PEQUIPO2", puntos);
            cv.put("NOJUGADA", nojugada);
            Conn.insert("DETAJAGADADOBLE", null, cv);
            if (total[i] >= cPuntos) ganador(i);
        }
    }

    /**
     * Stores the winner in GANADOR, with the other three players as losers and their points
     * summed, and opens GanadorDoble with its extras.
     */
    private void ganador(int g) {
        String perdedores = "";
        int puntosp = 0;
        for (int i = 0; i < 4; i++) {
            if (i == g) continue;
            perdedores += (perdedores.equals("") ? "" : ", ") + jugador[i];
            puntosp += total[i];
        }
        ContentValues cv = new ContentValues();
        cv.put("ID", idJugada);
        cv.put("EQUIPO", jugador[g]);
        cv.put("EQPPERDEDOR", perdedores);
        cv.put("PUNTOS", total[g]);
        cv.put("FECHA", sdf.format(new Date()));
        cv.put("PUNTPERDEDOR", puntosp);
        Conn.insert("GANADOR", null, cv);
        ClosedbConn();
        Intent intent = new Intent(this, GanadorDoble.class);
        Bundle miBundle = new Bundle();
        miBundle.putString("e", jugador[g]);
        miBundle.putInt("p", total[g]);
        miBundle.putInt("m", 1);
        // Won with liza: none of the other players scored.
        miBundle.putBoolean("l", puntosp == 0);
        miBundle.putString("ep", perdedores);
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
