/*
 * Tests the Splash's version check against the stub server. The server's default answer lets the
 * splash finish into MenuVertical. A test that serves another answer on CHECK sees a dialog
 * instead, and clearing the answer with null in finally restores the default. Offline, the menu is
 * started without waiting for any answer.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

public class StartFlowTest extends AppTestBase {
    /**
     * The request the splash's check is answered on. Tests override it on APP_HOST.
     */
    private static final String CHECK = "/spliniwnapp.php?d=&v=1&id=nyl";

    @Test
    public void splashChecksTheVersionThenOpensTheMenu() {
        server();
        Splash splash = start(Splash.class);
        waitUntil(splash::isFinishing);
        Intent next = nextStarted(splash);
        assertEquals(MenuVertical.class.getName(), next.getComponent().getClassName());
        MenuVertical menu = start(next);
        // The test waits for Premium Vip before checking that Resultados is listed too.
        waitUntil(() -> composeTexts(menu).contains("Premium Vip"));
        assertTrue(composeTexts(menu).toString(), composeTexts(menu).contains("Resultados"));
    }

    @Test
    public void anOutdatedVersionMustBeUpdated() {
        // The fields are split on |. The URL is what the update button opens, and the last field
        // is the version named in the message.
        server().serve(StubServer.APP_HOST, CHECK, "ER|VNV|https://lottery-server.example/app.apk|2");
        try {
            Splash splash = start(Splash.class);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Hay una nueva versión (2) y hay que actualizar", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // The positive button opens the download URL and finishes the splash.
            assertEquals("https://lottery-server.example/app.apk", nextStarted(splash).getDataString());
            assertTrue(splash.isFinishing());
        } finally {
            server().serve(StubServer.APP_HOST, CHECK, null);
        }
    }

    @Test
    public void anotherServerErrorIsShownAndTheSplashStays() {
        // The text after this error's code is shown after the greeting, and the splash does not
        // move on.
        server().serve(StubServer.APP_HOST, CHECK, "ER|MNT|En mantenimiento");
        try {
            Splash splash = start(Splash.class);
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("Usuari@, En mantenimiento", lastMessage());
            assertFalse(splash.isFinishing());
        } finally {
            server().serve(StubServer.APP_HOST, CHECK, null);
        }
    }

    @Test
    public void offlineTheSplashGoesStraightToTheMenu() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the splash skip the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = start(Splash.class);
        assertEquals(MenuVertical.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
