/*
 * Checks the lookup screens by typing in edtNum and tapping Buscar. The answer is read from tvRes,
 * or from the alert shown instead for empty input or no match. The selector tests type digits key
 * by key and expect the field to space them in pairs. They then pick the asked count, check the
 * pick is distinct and drawn from the typed numbers, and copy it to the clipboard. Asking for more
 * numbers than were typed gives a message instead.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The number tools: Jal, Inv, Eqv, Sue and the number selector. */
public class LookupToolsTest extends AppTestBase {
    /** Types value, taps Buscar, and gives what tvRes shows or the message shown instead. */
    private static String search(Class<? extends Activity> screen, String value) {
        // Each call starts a fresh screen, so one search does not see another's input.
        Activity activity = start(screen);
        ((EditText) activity.findViewById(R.id.edtNum)).setText(value);
        tapButton(activity, "Buscar");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts. One left from an earlier search in the same test is
        // otherwise ignored.
        if (dialog != null && dialog.isShowing()) return shadowOf(dialog).getMessage().toString();
        return text(activity, R.id.tvRes);
    }

    @Test
    public void jalPullsTheNumberBy25s() {
        // 3 gives 28 53 78, each 25 above the last: 3+25=28, 28+25=53, 53+25=78.
        assertEquals("28  53  78", search(Jal.class, "3"));
        assertEquals("Escriba el numero que desea buscar", search(Jal.class, ""));
        // Eleven digits are accepted in the field but find no value.
        assertEquals("No se encontraron valores.", search(Jal.class, "12345678901"));
    }

    @Test
    public void invShowsTheInverse() {
        assertEquals("00", search(Inv.class, "55"));
        assertEquals("No se encontraron valores.", search(Inv.class, "101"));
    }

    @Test
    public void eqvShowsTheEquivalents() {
        assertEquals("68  18  63", search(Eqv.class, "13"));
        assertEquals("Escriba el numero que desea buscar", search(Eqv.class, ""));
    }

    @Test
    public void sueDecodesADream() {
        assertEquals("15", search(Sue.class, "Perro"));
        // A phrase with no entry gives a message in tvRes rather than an alert.
        assertEquals("No encontrado", search(Sue.class, "unicornio azul"));
    }

    @Test
    public void theSelectorPicksTheAskedAmountFromTheTypedNumbers() {
        NumerosSeleccionados sel = start(NumerosSeleccionados.class);
        EditText numbers = sel.findViewById(R.id.edtNum);
        // Key by key, as on a keyboard: the field's key filter sees each digit and each space.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("07192345".toCharArray())) {
            numbers.dispatchKeyEvent(key);
        }
        // Eight digits come back as four pairs, each followed by a space, the last one included.
        assertEquals("07 19 23 45 ", numbers.getText().toString());
        ((EditText) sel.findViewById(R.id.edtcNum)).setText("2");
        sel.findViewById(R.id.btnExtraer).performClick();
        String picked = text(sel, R.id.tvRes);
        // The picked numbers are read as comma-separated strings.
        List<String> chosen = Arrays.asList(picked.split(","));
        assertEquals(picked, 2, chosen.size());
        assertEquals(2, chosen.stream().distinct().count());
        // Each chosen number must be one of the typed ones. The distinct count above rules out
        // picking one twice.
        assertTrue(Arrays.asList("07", "19", "23", "45").containsAll(chosen));
        sel.findViewById(R.id.btnCopiar).performClick();
        ClipboardManager clipboard = (ClipboardManager) sel.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copiar puts exactly the shown pick on the clipboard as its first item.
        assertEquals(picked, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theSelectorRefusesMoreThanItHas() {
        NumerosSeleccionados sel = start(NumerosSeleccionados.class);
        ((EditText) sel.findViewById(R.id.edtNum)).setText("12 34");
        ((EditText) sel.findViewById(R.id.edtcNum)).setText("3");
        // Two typed numbers cannot give three, so the screen answers with a message.
        sel.findViewById(R.id.btnExtraer).performClick();
        assertEquals("La Cantidad de numeros es menor que la cantidad de numeros a seleccionar",
                lastMessage());
    }
}
