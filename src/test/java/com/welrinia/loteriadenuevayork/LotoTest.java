/*
 * Checks the Loto screens and the number combiners. Loto draws six numbers and a Más, kept for the
 * day in the MisPreferencias preferences under a date key. RecomendacionLoto reads seven numbers
 * and a date from a Firestore document, or shows the offline dialog. LigarPale, LigarLoto,
 * CombinarMegaChance and ConsNum turn typed numbers into sorted two-digit combinations, or refuse
 * them with an alert. type writes edtNum, taps a button by its label and reads tvRes. message
 * reads the alert and closes it, so each check needs a newly shown dialog.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class LotoTest extends AppTestBase {

    /** Types numbers in edtNum, taps button and returns what tvRes shows. */
    private static String type(Activity screen, String numbers, String button) {
        ((EditText) screen.findViewById(R.id.edtNum)).setText(numbers);
        // The button is found by its label, not by id.
        tapButton(screen, button);
        return text(screen, R.id.tvRes);
    }

    /** The message of the dialog on screen, which it then closes. */
    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Requiring a showing dialog keeps an already closed one from passing as the answer.
        assertTrue("no dialog on screen", dialog.isShowing());
        dialog.dismiss();
        // The message is read after dismiss(), since the shadow still holds it.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void lotoShowsSixNumbersAndAMasAndLeadsToTheRecommendation() {
        Loto loto = start(Loto.class);
        // Line one holds the six numbers joined by "-", and line two holds "Más: NN".
        String[] lines = text(loto, R.id.tvRes).split("\n");
        String[] nums = lines[0].split("-");
        assertEquals(6, nums.length);
        for (int i = 0; i < 6; i++) {
            int n = Integer.parseInt(nums[i]);
            // Each number is between 1 and 40 and strictly above the one before, so the six are
            // sorted and distinct.
            assertTrue(lines[0], n >= 1 && n <= 40 && (i == 0 || n > Integer.parseInt(nums[i - 1])));
        }
        // Más is two digits from 01 to 12.
        assertTrue(lines[1], lines[1].matches("Más: (0[1-9]|1[0-2])"));
        tapButton(loto, "Recomendación del Loto");
        assertEquals(RecomendacionLoto.class.getName(), nextStarted(loto).getComponent().getClassName());
    }

    @Test
    public void lotoKeepsTheNumbersOfTheDay() {
        String first = text(start(Loto.class), R.id.tvRes);
        // A second start on the same day must show the same text.
        assertEquals(first, text(start(Loto.class), R.id.tvRes));
        // Numbers stored on another day are replaced.
        RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit()
                .putString("fecLoto", "2000-01-01").putString("numLoto", "viejos").commit();
        // With a stored date of 2000-01-01, the stored text "viejos" is not shown.
        assertNotEquals("viejos", text(start(Loto.class), R.id.tvRes));
    }

    @Test
    public void recomendacionShowsTheNumbersAndDateOfTheDocument() {
        Map<String, Object> doc = new HashMap<>();
        // loto1 to loto7 hold "5" to "35" in steps of 5, and loto8 holds the date.
        for (int i = 1; i <= 7; i++) doc.put("loto" + i, "" + (i * 5));
        doc.put("loto8", "10/05/2025");
        // The document path alternates collection and document:
        // ACTUALIZAR_NUMEROS/app_suerte/loto/fija.
        FirebaseFirestore.getInstance().collection("ACTUALIZAR_NUMEROS").document("app_suerte")
                .collection("loto").document("fija").set(doc);
        RecomendacionLoto screen = start(RecomendacionLoto.class);
        // The screen fills nn1 only after the document is read, hence the wait.
        waitUntil(() -> !text(screen, R.id.nn1).isEmpty());
        int[] ids = {R.id.nn1, R.id.nn2, R.id.nn3, R.id.nn4, R.id.nn5, R.id.nn6, R.id.nn7};
        for (int i = 0; i < 7; i++) assertEquals("" + ((i + 1) * 5), text(screen, ids[i]));
        assertTrue(text(screen, R.id.nn8), text(screen, R.id.nn8).contains("Fecha: 10/05/2025"));
    }

    @Test
    public void recomendacionWithoutNetworkShowsTheOfflineDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start(RecomendacionLoto.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btn_confirm closes the offline dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ligarPaleListsThePalesAndTripletas() {
        LigarPale screen = start(LigarPale.class);
        // "56 12 5 34" is sorted and padded to 05 12 34 56. Four numbers give C(4,2)=6 pales and
        // C(4,3)=4 tripletas, each list headed by its count.
        assertEquals("PALES (6)\n05-12\n05-34\n05-56\n12-34\n12-56\n34-56\n\n"
                        + "TRIPLETAS (4)\n05-12-34\n05-12-56\n05-34-56\n12-34-56",
                type(screen, "56 12 5 34", "Ligar"));
        type(screen, "", "Ligar");
        assertEquals("Escriba los numeros que desea ligar", message());
    }

    @Test
    public void ligarLotoCombinesSixOfTheTypedNumbers() {
        LigarLoto screen = start(LigarLoto.class);
        // Seven numbers taken six at a time give 7 plays, each in ascending order.
        assertEquals("7 jugadas\n01-02-03-04-05-06\n01-02-03-04-05-07\n01-02-03-04-06-07\n01-02-03-05-06-07\n"
                        + "01-02-04-05-06-07\n01-03-04-05-06-07\n02-03-04-05-06-07",
                type(screen, "7 6 5 4 3 2 1", "Combinar"));
        type(screen, "", "Combinar");
        assertEquals("Escriba los numeros que desea combinar", message());
    }

    @Test
    public void combinarMegaChanceCombinesFiveOfTheTypedNumbers() {
        CombinarMegaChance screen = start(CombinarMegaChance.class);
        // Six numbers taken five at a time give 6 plays.
        assertEquals("6 jugadas\n05-10-15-20-25\n05-10-15-20-40\n05-10-15-25-40\n05-10-20-25-40\n"
                        + "05-15-20-25-40\n10-15-20-25-40",
                type(screen, "05 10 15 20 25 40", "Combinar"));
        type(screen, "", "Combinar");
        assertEquals("Escriba los numeros que desea combinar", message());
    }

    @Test
    public void consNumShowsTheInverseEquivalentsAndPulledNumbers() {
        ConsNum screen = start(ConsNum.class);
        // For 03, the pulled numbers match Jal's answer for 3: 28 53 78.
        assertEquals("Inverso: 58\nEquivalentes: 58  08  53\nJala: 28  53  78", type(screen, "03", "Consultar"));
        type(screen, "", "Consultar");
        assertEquals("Escriba el numero que desea consultar", message());
    }

    @Test
    public void ligarLotoTakesSixToTenDistinctNumbersFrom01To40() {
        LigarLoto screen = start(LigarLoto.class);
        // A repeated number counts once.
        type(screen, "1 2 3 4 5 5", "Combinar");
        assertEquals("Escriba de 6 a 10 numeros distintos", message());
        // Eleven numbers are one too many.
        type(screen, "1 2 3 4 5 6 7 8 9 10 11", "Combinar");
        assertEquals("Escriba de 6 a 10 numeros distintos", message());
        // 0 is below the Loto range and 41 is above it. Either number alone rejects the whole
        // entry.
        type(screen, "0 1 2 3 4 5", "Combinar");
        assertEquals("Los numeros del Loto van de 01 a 40", message());
        type(screen, "1 2 3 4 5 41", "Combinar");
        assertEquals("Los numeros del Loto van de 01 a 40", message());
        // Ten numbers taken six at a time give C(10,6)=210 plays.
        assertTrue(type(screen, "1 2 3 4 5 6 7 8 9 10", "Combinar").startsWith("210 jugadas\n"));
    }

    @Test
    public void combinarMegaChanceTakesFiveToTenNumbersFrom01To40() {
        CombinarMegaChance screen = start(CombinarMegaChance.class);
        type(screen, "1 2 3 4", "Combinar");
        assertEquals("Escriba de 5 a 10 numeros distintos", message());
        // "00" is outside the Mega Chance range of 01 to 40.
        type(screen, "1 2 3 4 00", "Combinar");
        assertEquals("Los numeros del Mega Chance van de 01 a 40", message());
    }

    @Test
    public void ligarPaleTakesThreeToTenNumbersFrom00To99() {
        LigarPale screen = start(LigarPale.class);
        type(screen, "12 34", "Ligar");
        assertEquals("Escriba de 3 a 10 numeros distintos", message());
        // Pales take two-digit numbers, so 100 is refused.
        type(screen, "12 34 100", "Ligar");
        assertEquals("Los numeros van de 00 a 99", message());
    }

    @Test
    public void consNumRejectsMoreThanTwoDigits() {
        ConsNum screen = start(ConsNum.class);
        // Three digits are refused for ConsNum, while Jal only reports no match for eleven.
        type(screen, "100", "Consultar");
        assertEquals("Escriba un numero de 00 a 99", message());
    }
}
