/*
 * Plays the domino scorer end to end. Principal's menu leads to team or player setup, whose entry
 * button starts the notes screen. Hands add points there until a side reaches the goal, and
 * GanadorDoble then shows the winner and the loser. Its yes button starts a new game with the same
 * names and goal, and no returns to Principal. Each screen is reached by starting the Intent the
 * previous one launched, so steps must keep the on-screen order. The @Before removes the database
 * file so that historial lists only the games played in the test.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class DominoTest extends AppTestBase {
    /** The file both db strings name; its folder does not exist on the host. */
    static final File DB = new File("/data/data/com.welrinia.loteriadenuevayork/databases/dominota.db");

    @Before
    public void cleanDb() {
        // The folder is made first because it does not exist on the host. deleteDatabase then
        // removes the file and its journal files, if there are any.
        DB.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(DB);
    }

    static void write(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The click is followed by idle(), so whatever it started is there before the next step.
        idle();
    }

    /** Notes a hand of the given points for the side whose button is id. */
    static void hand(Activity a, int id, String points) {
        // The points must be in edtPuntos before the side's button is clicked, since the click
        // notes the hand.
        write(a, R.id.edtPuntos, points);
        click(a, id);
    }

    /** From Principal's "Dos equipos" button to the notes of Rojos against Azules, to 100. */
    static NotasDobles twoTeamGame() {
        // Menu, then team setup, then notes: each start takes the Intent the previous screen
        // launched.
        Principal menu = start(Principal.class);
        click(menu, R.id.btnEquipo);
        EquipoDoble teams = start(nextStarted(menu));
        write(teams, R.id.edtEquipo1, "Rojos");
        write(teams, R.id.edtEquipo2, "Azules");
        write(teams, R.id.edtPuntos, "100");
        click(teams, R.id.btnEntrar);
        return start(nextStarted(teams));
    }

    @Test
    public void twoTeamGameShowsItsWinnerAndYesStartsTheNextGame() {
        NotasDobles notes = twoTeamGame();
        // Azules 30, then Rojos 60 and 45. Rojos reaches 105, over the goal of 100, which ends the
        // game on the third hand.
        hand(notes, R.id.btnEquipo2, "30");
        hand(notes, R.id.btnEquipo1, "60");
        assertEquals("60", text(notes, R.id.tvTotal1));
        hand(notes, R.id.btnEquipo1, "45");

        GanadorDoble winner = start(nextStarted(notes));
        assertEquals("Rojos", text(winner, R.id.tvequipo));
        assertEquals("105", text(winner, R.id.tvpuntos));
        assertEquals("Azules", text(winner, R.id.tvperdedor));
        assertEquals("30", text(winner, R.id.tvpuntosp));
        // tvLiza is hidden in a team game but shown in the four-player game below.
        assertEquals(View.GONE, winner.findViewById(R.id.tvLiza).getVisibility());

        click(winner, R.id.btnSI);
        NotasDobles next = start(nextStarted(winner));
        assertEquals("Rojos", text(next, R.id.btnEquipo1));
        assertEquals("Azules", text(next, R.id.btnEquipo2));
        assertEquals("Partida a 100 puntos", text(next, R.id.tvMeta));
    }

    @Test
    public void fourPlayerGameShowsItsWinnerAndYesStartsTheNextGame() {
        Principal menu = start(Principal.class);
        click(menu, R.id.btnIndividual);
        // Individual mode first asks in an alert, and its positive button leads on to
        // JuegosMultiples.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        JuegosMultiples players = start(nextStarted(menu));
        write(players, R.id.edtJugador1, "Ana");
        write(players, R.id.edtJugador2, "Beto");
        write(players, R.id.edtJugador3, "Carla");
        write(players, R.id.edtJugador4, "Dario");
        write(players, R.id.edtPuntos, "50");
        click(players, R.id.btnEntrar);
        EquipoMultiple notes = start(nextStarted(players));
        // One hand of 50 reaches the goal of 50 at once. The three losers are listed in seat
        // order, joined by ", ".
        hand(notes, R.id.btnJugador3, "50");

        GanadorDoble winner = start(nextStarted(notes));
        assertEquals("Carla", text(winner, R.id.tvequipo));
        assertEquals("50", text(winner, R.id.tvpuntos));
        assertEquals("Ana, Beto, Dario", text(winner, R.id.tvperdedor));
        // The team labels tve1 and tve2 are hidden when four players play.
        assertEquals(View.GONE, winner.findViewById(R.id.tve1).getVisibility());
        assertEquals(View.GONE, winner.findViewById(R.id.tve2).getVisibility());
        assertEquals(View.VISIBLE, winner.findViewById(R.id.tvLiza).getVisibility());

        click(winner, R.id.btnSI);
        EquipoMultiple next = start(nextStarted(winner));
        assertEquals("Ana", text(next, R.id.btnJugador1));
        assertEquals("Dario", text(next, R.id.btnJugador4));
        assertEquals("Partida a 50 puntos", text(next, R.id.tvMeta));
    }

    @Test
    public void aLongScoreTakesItsFirstFourDigits() {
        start(Principal.class);
        // Principal is started first, then JuegosMultiples is opened on its own rather than
        // through the menu.
        JuegosMultiples players = start(JuegosMultiples.class);
        // Twelve digits are typed, and the goal becomes 1234, their first four.
        write(players, R.id.edtPuntos, "123456789012");
        click(players, R.id.btnEntrar);
        assertEquals("Partida a 1234 puntos", text(start(nextStarted(players)), R.id.tvMeta));
    }

    @Test
    public void historyListsThePlayedGames() {
        NotasDobles notes = twoTeamGame();
        // First game: Rojos 100, Azules 0. Second game: Rojos 20, Azules 120. no then returns to
        // Principal.
        hand(notes, R.id.btnEquipo1, "100");
        GanadorDoble winner = start(nextStarted(notes));
        click(winner, R.id.btnSI);
        NotasDobles second = start(nextStarted(winner));
        hand(second, R.id.btnEquipo1, "20");
        hand(second, R.id.btnEquipo2, "120");
        winner = start(nextStarted(second));
        click(winner, R.id.btnNO);

        Principal menu = start(nextStarted(winner));
        click(menu, R.id.btnHistorial);
        historial history = start(nextStarted(menu));
        ListView list = history.findViewById(R.id.lvHistorial);
        // Two games were played. Position 0 holds the newest and position 1 the oldest.
        assertEquals(2, list.getCount());
        String newest = list.getItemAtPosition(0).toString();
        assertTrue(newest, newest.contains("Ganador: Azules (120)\nPerdedor: Rojos (20)"));
        String oldest = list.getItemAtPosition(1).toString();
        assertTrue(oldest, oldest.contains("Ganador: Rojos (100)\nPerdedor: Azules (0)"));
    }

    @Test
    public void secondStartOfPrincipalKeepsTheTablesAndSalirCloses() {
        start(Principal.class);
        // A second start runs against what the first one left behind.
        Principal menu = start(Principal.class);
        click(menu, R.id.btnSalir);
        assertTrue(menu.isFinishing());
        // Salir finishes the menu and leaves its Conn field closed.
        assertFalse(menu.Conn.isOpen());
    }
}
