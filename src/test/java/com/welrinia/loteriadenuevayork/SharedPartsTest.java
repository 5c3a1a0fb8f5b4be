/*
 * Uses the Pub screen, opened on a page URL, as a host for the shared top bar and bottom menu. The
 * tests tap them by text or description, then check which activity was started and whether Pub
 * finished. The last test follows the contador count in the MySharedPref preferences across Radio
 * starts.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The parts the Java screens share: top bar, bottom menu and the interstitial counter. */
public class SharedPartsTest extends AppTestBase {
    private static Pub pageScreen() {
        // Pub takes the page to show from the url extra.
        return start(new Intent(RuntimeEnvironment.getApplication(), Pub.class).putExtra("url", "https://lotteryplus.net/"));
    }

    @Test
    public void theTopBarShowsTheTitleAndItsArrowLeaves() {
        Pub pub = pageScreen();
        // The shown texts are the failure message, so a missing title shows what was drawn
        // instead.
        assertTrue(composeTexts(pub).toString(), composeTexts(pub).contains("Lotería Nueva York"));
        tap(pub, "backIcon");
        assertTrue(pub.isFinishing());
    }

    @Test
    public void theBottomMenuGoesHome() {
        Pub pub = pageScreen();
        tap(pub, "Inicio");
        assertEquals(MenuVertical.class.getName(), nextStarted(pub).getComponent().getClassName());
        assertTrue(pub.isFinishing());
    }

    @Test
    public void offlineTheBottomMenuKeepsTheScreenAndSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Pub pub = pageScreen();
        tap(pub, "Resultados");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes only the dialog, and the screen stays open.
        assertTrue(!dialog.isShowing() && !pub.isFinishing());
    }

    @Test
    public void everyThirdScreenLoadsTheInterstitialAndCountsAgain() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0);
        // contador counts screen starts: it holds 2 after two starts, and the third brings it back
        // to 0.
        start(Radio.class);
        start(Radio.class);
        assertEquals(2, prefs.getInt("contador", -1));
        start(Radio.class);
        assertEquals(0, prefs.getInt("contador", -1));
    }
}
