/*
 * Publishes VIP numbers through PubNum and reads them back in NumerosVIP against the stub server.
 * fill starts PubNum and types the numbers into six fields in order: two Super VIP fields, then
 * four VIP fields. Fields past the given numbers are left empty. A publish that succeeds empties
 * the fields, and the tests wait for that before opening NumerosVIP.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Publishing VIP numbers (PubNum) and reading them back (NumerosVIP). */
public class VipNumbersTest extends AppTestBase {
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static PubNum fill(String... numbers) {
        PubNum pub = start(PubNum.class);
        int[] ids = {R.id.edtnum11, R.id.edtnum12, R.id.edtnum21, R.id.edtnum22, R.id.edtnum23, R.id.edtnum24};
        // At most six numbers fit, one for each id.
        for (int i = 0; i < numbers.length; i++) type(pub, ids[i], numbers[i]);
        return pub;
    }

    @Test
    public void publishedNumbersAreShownForTheirDate() {
        server();
        PubNum pub = fill("7", "12", "3", "45", "67", "99");
        type(pub, R.id.edtmensa, "Suerte hoy");
        pub.findViewById(R.id.btnPublicar).performClick();
        // The emptied first field shows that the publish finished.
        waitUntil(() -> text(pub, R.id.edtnum11).isEmpty());
        assertEquals("", text(pub, R.id.edtmensa));

        NumerosVIP vip = start(NumerosVIP.class);
        waitUntil(() -> !text(vip, R.id.num11).isEmpty());
        // One-digit numbers are shown zero-padded, so 7 reads 07.
        assertEquals("07 12", text(vip, R.id.num11) + " " + text(vip, R.id.num12));
        assertEquals("03 45 67 99", text(vip, R.id.num21) + " " + text(vip, R.id.num22) + " "
                + text(vip, R.id.num23) + " " + text(vip, R.id.num24));
        assertEquals("Suerte hoy", text(vip, R.id.tvmensa).trim());

        // A second publish without a message replaces the first. The last number now reads 07, and
        // the message is blank.
        PubNum again = fill("7", "12", "3", "45", "67", "7");
        again.findViewById(R.id.btnPublicar).performClick();
        waitUntil(() -> text(again, R.id.edtnum11).isEmpty());
        NumerosVIP without = start(NumerosVIP.class);
        waitUntil(() -> !text(without, R.id.num24).isEmpty());
        assertEquals("07", text(without, R.id.num24));
        assertEquals("", text(without, R.id.tvmensa).trim());
    }

    @Test
    public void aFutureDateIsRefused() {
        server();
        NumerosVIP vip = start(NumerosVIP.class);
        // numf holds the shown date, kept to check afterwards that it did not change.
        String today = text(vip, R.id.numf);
        vip.findViewById(R.id.btnfecha2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow is always after today, so this pick must be refused.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's date callback run before the message is read.
        idle();
        assertEquals("No Permitido", lastMessage());
        assertEquals(today, text(vip, R.id.numf));
    }

    @Test
    public void publishingChecksTheFieldsInOrder() {
        PubNum pub = fill("7", "", "3", "45", "67", "99");
        pub.findViewById(R.id.btnPublicar).performClick();
        // The empty second field is reported first, even though later fields are filled.
        assertEquals("Complete  El 2do Numero del Super VIP", lastMessage());
        type(pub, R.id.edtnum12, "12");
        // With 12 filled in, the out-of-range 100 is the next fault found, and focus moves to its
        // field.
        type(pub, R.id.edtnum23, "100");
        pub.findViewById(R.id.btnPublicar).performClick();
        assertEquals("EL Numero no puede ser menor a 00 ni mayor a 99,  El 3er Numero del VIP", lastMessage());
        assertTrue(pub.findViewById(R.id.edtnum23).hasFocus());
    }
}
