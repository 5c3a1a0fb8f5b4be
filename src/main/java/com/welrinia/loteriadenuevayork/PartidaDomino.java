/*
 * Base of the domino screens: it holds one SQLite connection to the file that the dbPathtarjeta
 * string names, and the number of the game in play. A subclass calls nuevaPartida before anything
 * that touches Conn. That call opens the connection and sets idJugada one past the highest ID in
 * JAGADADOBLE and JAGADAMULTIPLE. ganador then writes the result under that number, closes the
 * connection and replaces the screen with GanadorDoble. The back key always closes the connection
 * and goes to Principal instead of the screen below.
 */
package com.welrinia.loteriadenuevayork;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the domino screens after Principal share: the database connection, the next game's number,
 * the winner's row with GanadorDoble, and Back to Principal.
 */
public abstract class PartidaDomino extends AppCompatActivity {
    /**
     * Null until OpendbConn runs; ganador and subclasses such as historial use it directly, so it
     * has to be opened first.
     */
    SQLiteDatabase Conn = null;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss");
    /**
     * Set only by nuevaPartida; ganador writes it as GANADOR.ID.
     */
    int idJugada;

    /** Opens the database and takes the next game number into idJugada. */
    void nuevaPartida() {
        OpendbConn();
        // Both kinds of game share one numbering, as their hands share DETAJAGADADOBLE.
        Cursor c = Conn.rawQuery("SELECT MAX(ID) FROM (SELECT ID FROM JAGADADOBLE UNION ALL SELECT ID FROM JAGADAMULTIPLE)", null);
        c.moveToFirst();
        // With both tables empty MAX gives NULL, which getInt reads as 0, so the first game is 1;
        // with a highest ID of 7 the next game is 8.
        idJugada = c.getInt(0) + 1;
        c.close();
    }

    /**
     * Stores the winner in GANADOR and opens GanadorDoble with its extras; m is 0 for a game of
     * teams and 1 for one of players.
     */
    void ganador(String equipo, int puntos, String perdedor, int puntosp, int m) {
        ContentValues cv = new ContentValues();
        cv.put("ID", idJugada);
        cv.put("EQUIPO", equipo);
        cv.put("EQPPERDEDOR", perdedor);
        cv.put("PUNTOS", puntos);
        cv.put("FECHA", sdf.format(new Date()));
        cv.put("PUNTPERDEDOR", puntosp);
        Conn.insert("GANADOR", null, cv);
        // The connection closes before the next screen starts, and finish then drops this screen
        // from the back stack.
        ClosedbConn();
        Intent intent = new Intent(this, GanadorDoble.class);
        Bundle miBundle = new Bundle();
        miBundle.putString("e", equipo);
        miBundle.putInt("p", puntos);
        miBundle.putInt("m", m);
        // Won with liza: the losing side scored nothing.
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
    void OpendbConn() {
        // Opens the file only while Conn is null; CREATE_IF_NECESSARY makes an empty database when
        // the file is missing.
        if (Conn == null) {
            Conn = SQLiteDatabase.openDatabase(getString(R.string.dbPathtarjeta), null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
    }
    void ClosedbConn() {
        if (Conn != null) {
            Conn.close();
        }
    }
}
