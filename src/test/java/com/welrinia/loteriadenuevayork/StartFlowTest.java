package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class StartFlowTest extends AppTestBase {
    @Test
    public void splashChecksTheVersionThenOpensTheMenu() {
        server();
        Splash splash = start(Splash.class);
        waitUntil(splash::isFinishing);
        Intent next = nextStarted(splash);
        assertEquals(MenuVertical.class.getName(), next.getComponent().getClassName());
        MenuVertical menu = start(next);
        waitUntil(() -> composeTexts(menu).contains("Premium Vip"));
        assertTrue(composeTexts(menu).toString(), composeTexts(menu).contains("Resultados"));
    }
}
