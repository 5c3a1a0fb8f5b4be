/*
 * Screen that reads every row of GANADOR once, on creation, and shows each row as three lines in a
 * plain list. As a PartidaDomino, its back key closes the connection and goes to Principal.
 */
package com.welrinia.loteriadenuevayork;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the finished games stored in GANADOR, newest first.
 */
public class historial extends PartidaDomino {
    ListView lvHistorial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial);
        lvHistorial = findViewById(R.id.lvHistorial);

        ArrayList<String> partidas = new ArrayList<>();
        OpendbConn();
        // Game numbers grow one at a time from nuevaPartida, so a descending ID puts the latest
        // game first.
        Cursor c = Conn.rawQuery("SELECT FECHA,EQUIPO,PUNTOS,EQPPERDEDOR,PUNTPERDEDOR FROM GANADOR ORDER BY ID DESC", null);
        while (c.moveToNext()) {
            // For example, a row gives the date, then "Ganador: Rojos (100)", then "Perdedor:
            // Azules (40)".
            partidas.add(c.getString(0) + "\nGanador: " + c.getString(1) + " (" + c.getInt(2) + ")"
                    + "\nPerdedor: " + c.getString(3) + " (" + c.getInt(4) + ")");
        }
        c.close();
        ClosedbConn();
        lvHistorial.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, partidas));
    }
}
