/*
 * Drives Pub and Pub2 under Robolectric. Without a url extra, they first show the message for
 * today's date. A date chosen in the calendar dialog then fills the draw fields, the message text
 * and the second web view, or clears them when that date has no numbers. With a url extra, Pub
 * loads that page and hides its ball layout and the automatic-numbers button. Every test starts
 * its screen before pick is called, because pick clicks the calendar image of that screen.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Pub and Pub2: the daily numbers of a date, or a web page. */
public class DailyNumbersTest extends AppTestBase {
    /**
     * Clicking imvcal must come first, since the dialog read back is the latest one shown. The
     * month is zero-based, as updateDate expects, so 0 is January. idle() follows the positive
     * button, before the caller reads the screen.
     */
    private static void pick(android.app.Activity a, int year, int month, int day) {
        a.findViewById(R.id.imvcal).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pubShowsTheNumbersOfAListedDateAndTheServersMessageForOthers() {
        server();
        Pub pub = start(Pub.class);
        // Pub and Pub2 end each line they read with "\n".
        waitUntil(() -> ("No hay numeros para el " + LocalDate.now() + "\n").equals(lastMessage()));
        assertEquals("", text(pub, R.id.tvn1));
        // Month 0 and day 15 mean 15 January 2024. numf shows that date back as 15-01-2024.
        pick(pub, 2024, 0, 15);
        waitUntil(() -> text(pub, R.id.tvn1).equals("04"));
        assertEquals("15-01-2024", text(pub, R.id.numf));
        assertEquals("07  21  90", text(pub, R.id.tvxn));
        assertEquals("04 18 33 76", text(pub, R.id.tvn1) + " " + text(pub, R.id.tvn2) + " "
                + text(pub, R.id.tvn3) + " " + text(pub, R.id.tvn4));
        assertEquals("Feliz lunes", text(pub, R.id.tvmensa));
        assertEquals("https://lottery-numbers.example/blog/2024-01-15/sorteo-1.html",
                shadowOf((WebView) pub.findViewById(R.id.customWebView2)).getLastLoadedUrl().trim());
        // 16 January 2024 has no numbers. The message names the date in ISO form with the trailing
        // newline, and the number, extra and message fields are left empty.
        pick(pub, 2024, 0, 16);
        waitUntil(() -> "No hay numeros para el 2024-01-16\n".equals(lastMessage()));
        assertEquals("", text(pub, R.id.tvn1) + text(pub, R.id.tvxn) + text(pub, R.id.tvmensa));
    }

    @Test
    public void pub2AsksTheSecondDraw() {
        server();
        // An empty url as it arrives on a device, unparcelled: a string of its own, not the literal.
        Pub2 pub2 = start(new Intent(RuntimeEnvironment.getApplication(), Pub2.class).putExtra("url", new String("")));
        waitUntil(() -> ("No hay numeros para el " + LocalDate.now() + "\n").equals(lastMessage()));
        pick(pub2, 2024, 0, 15);
        // For the same date, Pub2 shows 09 first while Pub shows 04.
        waitUntil(() -> text(pub2, R.id.tvn1).equals("09"));
        assertEquals("Suerte esta noche", text(pub2, R.id.tvmensa));
    }

    @Test
    public void withAUrlPubLoadsThePageInstead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pub.class)
                .putExtra("url", "https://lotteryplus.net/hoy.php").putExtra("ver", 2);
        Pub pub = start(intent);
        assertEquals("https://lotteryplus.net/hoy.php",
                shadowOf((WebView) pub.findViewById(R.id.customWebView)).getLastLoadedUrl());
        assertEquals(View.GONE, pub.findViewById(R.id.lydtball).getVisibility());
        assertEquals(View.GONE, pub.findViewById(R.id.btnNumerosAuto).getVisibility());
    }

    @Test
    public void numerosAutoKeepsItsSixNumbersForTheDay() {
        // A url extra puts Pub into page mode. performClick still runs the button's listener while
        // the button is gone.
        Pub pub = start(new Intent(RuntimeEnvironment.getApplication(), Pub.class).putExtra("url", "x"));
        pub.findViewById(R.id.btnNumerosAuto).performClick();
        NumerosAuto auto = start(nextStarted(pub));
        String numbers = text(auto, R.id.tvr1);
        // split drops the empty piece after a trailing comma, so "01,02,03,04,05,06," gives six
        // parts.
        assertEquals(numbers, 6, numbers.split(",").length);
        assertEquals(6, new java.util.HashSet<>(java.util.Arrays.asList(numbers.split(","))).size());
        // A second start from the bare class must show the very same string, so the numbers are
        // kept rather than drawn again.
        assertEquals(numbers, text(start(NumerosAuto.class), R.id.tvr1));
        // Every number must be two digits followed by a comma, the last one included.
        assertTrue(numbers.matches("(\\d\\d,){6}"));
    }
}
