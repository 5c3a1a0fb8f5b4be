/*
 * Checks the home menus MenuVertical and HomeActivity by the texts they show. Each option of
 * getOptionsMenu must appear, and each screen-opening option must start its screen. The other
 * entries are tested as well: a video prompt, an offline dialog, the subscription check, the share
 * and rate intents, the update prompt and the notification permission. Purchases go through
 * StandInStore and ChooseSubscription's subscribed state, and remote values through
 * setRemoteValuesForTest. The @After resets all three, so a purchase or remote value from one test
 * does not reach the next. The class-wide qualifier gives every test a 400 by 1600 dp screen.
 */
package com.welrinia.loteriadenuevayork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.billingclient.api.StandInStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welrinia.loteriadenuevayork.domain.model.OptionItemData;
import com.welrinia.loteriadenuevayork.domain.model.OptionItemDataKt;
import com.welrinia.loteriadenuevayork.presentation.HomeActivity;
import com.welrinia.loteriadenuevayork.presentation.screens.home.HomeActios;
import com.welrinia.loteriadenuevayork.presentation.screens.results.LotteryResultsActivity;
import com.welrinia.loteriadenuevayork.presentation.screens.subscriptions.SubscriptionsActivity;
import com.welrinia.loteriadenuevayork.utils.ChooseSubscription;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The home menu (MenuVertical and HomeActivity) and the Premium VIP subscriptions. */
@Config(qualifiers = "w400dp-h1600dp")
public class HomeMenuTest extends AppTestBase {
    @After
    public void forgetPurchases() {
        StandInStore.reset();
        ChooseSubscription.Companion.setSubscriptionId(null);
        ChooseSubscription.Companion.getSubscribedState().setValue(false);
        FirebaseRemoteConfig.setRemoteValuesForTest(null);
    }

    private static <T extends Activity> T home(Class<T> cls, String shown) {
        // Waiting for the text means taps only happen once the menu shows that entry.
        T home = start(cls);
        waitUntil(() -> composeTexts(home).contains(shown));
        return home;
    }

    private static String opened(Activity from) {
        Intent next = nextStarted(from);
        // Gives null when no activity was started; otherwise the started class name.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void everyEntryOpensItsScreen() {
        MenuVertical menu = home(MenuVertical.class, "Premium Vip");
        List<String> shown = composeTexts(menu);
        for (OptionItemData option : OptionItemDataKt.getOptionsMenu()) {
            assertTrue(option.getTitle(), shown.contains(option.getTitle()));
            // Options whose action is not OpenScreen are only checked for being shown.
            if (!(option.getAction() instanceof HomeActios.OpenScreen)) continue;
            tap(menu, option.getTitle());
            // The class named by the option's action must equal the one actually started. The
            // title is the failure message.
            assertEquals(option.getTitle(), ((HomeActios.OpenScreen) option.getAction()).getScreen().getName(), opened(menu));
        }
    }

    @Test
    public void thePullerComesAfterTheVideoPrompt() {
        MenuVertical menu = home(MenuVertical.class, "JALADOR DE NUMEROS");
        tap(menu, "JALADOR DE NUMEROS");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The message is matched exactly, including its two trailing spaces.
        assertEquals("Para acceder a este contenido es necesario visualizar un video  ", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The puller screen starts only after the prompt's positive button.
        assertEquals(Jal.class.getName(), opened(menu));
    }

    @Test
    public void comoHoyOpensItsPageOrSaysItIsOffline() {
        MenuVertical menu = home(MenuVertical.class, "COMO HOY PARA HOY");
        tap(menu, "COMO HOY PARA HOY");
        Intent pub = nextStarted(menu);
        assertEquals(Pub.class.getName(), pub.getComponent().getClassName());
        // Pub gets the page address and ver 2, the same extras that make Pub load a page in
        // DailyNumbersTest.
        assertTrue(pub.getStringExtra("url").endsWith("un-dia-como-hoy.php"));
        assertEquals(2, pub.getIntExtra("ver", 0));

        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info makes the screen look offline. Clearing the started list drops the
        // first Intent, so a null nextStarted proves the second tap started nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(menu).clearNextStartedActivities();
        tap(menu, "COMO HOY PARA HOY");
        assertNull(nextStarted(menu));
        // The offline dialog is recognised by its btn_confirm view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
    }

    @Test
    public void onlyASubscriberReachesTheVipNumbers() {
        MenuVertical menu = home(MenuVertical.class, "Premium Vip");
        tap(menu, "Premium Vip");
        assertEquals(SubscriptionsActivity.class.getName(), opened(menu));

        // A purchase of that product id is made before a fresh MenuVertical starts. The second tap
        // then leads to NumerosVIP instead of the plan list.
        StandInStore.purchase("id_nyn_men");
        MenuVertical again = home(MenuVertical.class, "Premium Vip");
        tap(again, "Premium Vip");
        assertEquals(NumerosVIP.class.getName(), opened(again));
    }

    @Test
    public void theSubscriptionsListThePlansAndAChoiceStartsTheBillingFlow() {
        SubscriptionsActivity subs = home(SubscriptionsActivity.class, "Super Vip Mensual");
        List<String> shown = composeTexts(subs);
        assertTrue(shown.toString(), shown.containsAll(List.of("Super Vip Semanal", "$6.99 USD - Por 7 días",
                "$24.99 USD - Por 30 días", "Super Vip Trimestral", "$74.99 USD - Por 90 días")));
        // Tapping a plan launches billing for its product id. No screen follows, since no purchase
        // completes.
        tap(subs, "Super Vip Trimestral");
        assertEquals("id_nyn_tmen", StandInStore.launchedProductId());
        assertNull("nothing was bought", nextStarted(subs));
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        MenuVertical menu = home(MenuVertical.class, "Compartir");
        tap(menu, "Compartir");
        Intent chooser = nextStarted(menu);
        // Compartir starts a chooser, and the ACTION_SEND Intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.textcomp), share.getStringExtra(Intent.EXTRA_TEXT));
        tap(menu, "Calificar");
        Intent rate = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welrinia.loteriadenuevayork", rate.getDataString());
    }

    @Test
    public void aNewerRemoteVersionAsksForTheUpdate() {
        // The remote value is set before the menu starts, so it is in place when the menu opens.
        // The update dialog is then the latest alert.
        FirebaseRemoteConfig.setRemoteValuesForTest(Collections.singletonMap("new_version_code3", "2"));
        MenuVertical menu = home(MenuVertical.class, "Premium Vip");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NUEVA VERSION DISPONIBLE!!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens the store page through a market: address.
        assertEquals("market://details?id=com.welrinia.loteriadenuevayork", nextStarted(menu).getDataString());
    }

    @Test
    public void theMenuAsksForTheNotificationPermission() {
        MenuVertical menu = home(MenuVertical.class, "Premium Vip");
        // The notification permission must be among those requested in the menu's last request.
        assertTrue(List.of(shadowOf(menu).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void homeActivityActsTheSame() {
        // In HomeActivity, both "Resultado 1" and "Resultados" open LotteryResultsActivity, and
        // DOMINOTA opens the domino menu, Principal.
        HomeActivity home = home(HomeActivity.class, "Resultado 1");
        tap(home, "Resultado 1");
        assertEquals(LotteryResultsActivity.class.getName(), opened(home));
        tap(home, "Resultados");
        assertEquals(LotteryResultsActivity.class.getName(), opened(home));
        tap(home, "DOMINOTA");
        assertEquals(Principal.class.getName(), opened(home));
    }
}
