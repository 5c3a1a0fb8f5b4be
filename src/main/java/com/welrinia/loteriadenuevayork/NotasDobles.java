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
 * Notes of a two-team game: each hand's points go to the team whose button is tapped, until a
 * team reaches the target and GanadorDoble opens.
 */
public class NotasDobles extends PartidaDomino implements View.OnClickListener {
    Button btnEquipo1,btnEquipo2;
    EditText edtPuntos;
    TextView tvMeta,tvTotal1,tvTotal2;
    String Eqp1, Eqp2;
    int cPuntos, total1, total2, nojugada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notas_dobles);
        btnEquipo1 = findViewById(R.id.btnEquipo1);
        btnEquipo1.setOnClickListener(this);
        btnEquipo2 = findViewById(R.id.btnEquipo2);
        btnEquipo2.setOnClickListener(this);
        edtPuntos = findViewById(R.id.edtPuntos);
        tvMeta = findViewById(R.id.tvMeta);
        tvTotal1 = findViewById(R.id.tvTotal1);
        tvTotal2 = findViewById(R.id.tvTotal2);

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

        nuevaPartida();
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
        if (total1 >= cPuntos) ganador(Eqp1, total1, Eqp2, total2, 0);
        else if (total2 >= cPuntos) ganador(Eqp2, total2, Eqp1, total1, 0);
    }
}
