/*
 * Exercises the Radio and Equivalencias activities under Robolectric. The radio tests register the
 * stream with ShadowMediaPlayer so that it can be prepared, click the logo to toggle playback, and
 * read the state label to see the result. Starting playback finishes asynchronously, so each start
 * is followed by a waitUntil before anything is asserted. The last test only checks which page the
 * Equivalencias WebView loaded.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Radio's stream and the Equivalencias page, the screens that play or show outside content. */
public class RadioTest extends AppTestBase {
    @Test
    public void theRadioSwitchesBetweenPlayAndPause() {
        // The shadow player can prepare only a source it has media info for. The 600000 is the
        // duration in milliseconds, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.domiplay.net:8002/stream/1/"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        Radio radio = start(Radio.class);
        TextView state = radio.findViewById(R.id.tvEstado);
        assertEquals("Reproducir", state.getText().toString());
        radio.findViewById(R.id.btnlogo).performClick();
        waitUntil(() -> state.getText().toString().equals("Pausar"));
        // Tapping the label pauses at once, so no wait is needed here, unlike when starting.
        state.performClick();
        assertEquals("Reproducir", state.getText().toString());
        radio.findViewById(R.id.btnlogo).performClick();
        assertEquals("Pausar", state.getText().toString());
    }

    @Test
    public void aStreamThatCannotBePreparedIsTriedAgainAndLeavingReleasesThePlayer() throws ReflectiveOperationException {
        ActivityController<Radio> controller = Robolectric.buildActivity(Radio.class).setup();
        Radio radio = controller.get();
        TextView state = radio.findViewById(R.id.tvEstado);
        // Nothing is known of the stream yet, so the player cannot prepare it, as with no network.
        radio.findViewById(R.id.btnlogo).performClick();
        // The spinner hides once the failed attempt ends, and the label must still offer play so
        // that the user can retry.
        waitUntil(() -> radio.findViewById(R.id.progressBar5).getVisibility() != View.VISIBLE);
        assertEquals("Reproducir", state.getText().toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.domiplay.net:8002/stream/1/"),
                new ShadowMediaPlayer.MediaInfo(600000, 0));
        radio.findViewById(R.id.btnlogo).performClick();
        waitUntil(() -> state.getText().toString().equals("Pausar"));
        // The player is read by reflection before destroy, so its shadow's state can still be
        // checked once the activity has let it go.
        MediaPlayer player = (MediaPlayer) field(radio, "mediaPlayer").get(radio);
        controller.pause().stop().destroy();
        // END is the shadow state after release(), so the teardown must release the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void equivalenciasShowsItsLookupPage() {
        Equivalencias page = start(Equivalencias.class);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.customWebView)).getLastLoadedUrl()
                .startsWith("http://equivalencias.example/"));
    }
}
