package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Radio's stream and the Equivalencias page, the screens that play or show outside content. */
public class RadioTest extends AppTestBase {
    @Test
    public void theRadioSwitchesBetweenPlayAndPause() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.domiplay.net:8002/stream/1/"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        Radio radio = start(Radio.class);
        TextView state = radio.findViewById(R.id.tvEstado);
        assertEquals("Reproducir", state.getText().toString());
        radio.findViewById(R.id.btnlogo).performClick();
        waitUntil(() -> state.getText().toString().equals("Pausar"));
        state.performClick();
        assertEquals("Reproducir", state.getText().toString());
        radio.findViewById(R.id.btnlogo).performClick();
        assertEquals("Pausar", state.getText().toString());
    }

    @Test
    public void equivalenciasShowsItsLookupPage() {
        Equivalencias page = start(Equivalencias.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.customWebView)).getLastLoadedUrl()
                .startsWith("http://equivalencias.example/"));
    }
}
