package com.welrinia.loteriadenuevayork;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

/**
 * Notes of a four-player game: each hand's points go to the player whose button is tapped, until
 * a player reaches the target and GanadorDoble opens.
 */
public class EquipoMultiple extends PartidaDomino implements View.OnClickListener {
    Button[] btnJugador;
    TextView[] tvTotal;
    EditText edtPuntos;
    TextView tvMeta;
    String[] jugador;
    int[] total = new int[4];
    int cPuntos, nojugada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipo_multiple);
        btnJugador = new Button[]{findViewById(R.id.btnJugador1), findViewById(R.id.btnJugador2),
                findViewById(R.id.btnJugador3), findViewById(R.id.btnJugador4)};
        tvTotal = new TextView[]{findViewById(R.id.tvTotal1), findViewById(R.id.tvTotal2),
                findViewById(R.id.tvTotal3), findViewById(R.id.tvTotal4)};
        edtPuntos = findViewById(R.id.edtPuntos);
        tvMeta = findViewById(R.id.tvMeta);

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

        nuevaPartida();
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

    /** The other three players are the losers, with their points summed. */
    private void ganador(int g) {
        String perdedores = "";
        int puntosp = 0;
        for (int i = 0; i < 4; i++) {
            if (i == g) continue;
            perdedores += (perdedores.equals("") ? "" : ", ") + jugador[i];
            puntosp += total[i];
        }
        ganador(jugador[g], total[g], perdedores, puntosp, 1);
    }
}
