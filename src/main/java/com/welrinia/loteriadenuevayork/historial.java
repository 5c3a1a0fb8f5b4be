package com.welrinia.loteriadenuevayork;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the finished games stored in GANADOR, newest first.
 */
public class historial extends AppCompatActivity {
    SQLiteDatabase Conn = null;
    ListView lvHistorial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial);
        lvHistorial = (ListView) findViewById(R.id.lvHistorial);

        ArrayList<String> partidas = new ArrayList<>();
        OpendbConn();
        Cursor c = Conn.rawQuery("SELECT FECHA,EQUIPO,PUNTOS,EQPPERDEDOR,PUNTPERDEDOR FROM GANADOR ORDER BY ID DESC", null);
        while (c.moveToNext()) {
            partidas.add(c.getString(0) + "\nGanador: " + c.getString(1) + " (" + c.getInt(2) + ")"
                    + "\nPerdedor: " + c.getString(3) + " (" + c.getInt(4) + ")");
        }
        c.close();
        ClosedbConn();
        lvHistorial.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, partidas));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
