/*
 * Base for Robolectric tests that open the app's screens, drive them and read what they show.
 * Shared state lives in statics: a lazily started StubServer, and the controllers of every screen
 * opened, which closeScreens tears down after each test. setUpClock runs before each test so that
 * Compose frames advance only with the looper clock, which idle and waitUntil move. View screens
 * are read by id and tapped through their Buttons. Compose screens are read through the semantics
 * tree, where a node is found by its exact text and then clicked, touched or dragged.
 */
package com.welrinia.loteriadenuevayork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;

import stubserver.StubServer;

/** Runs the app's screens under Robolectric; server() starts the stand-in server for the app's hosts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server outlives single tests and classes until stopServer.
     */
    private static StubServer server;
    /**
     * Every controller that start built, in opening order.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The stand-in server, started once for all tests. */
    static synchronized StubServer server() {
        // synchronized, so two threads racing here still start only one server.
        if (server == null) server = StubServer.start();
        return server;
    }

    static synchronized void stopServer() {
        if (server != null) server.stop();
        // Cleared, so a later server() call starts a fresh one.
        server = null;
    }

    @Before
    public void setUpClock() throws ReflectiveOperationException {
        // Compose frames run only as the clock is advanced, so endless animations cannot hang idling.
        ShadowChoreographer.setPaused(true);
        // While paused, each frame falls due 16ms after the last and runs only when the looper
        // clock passes it, so one idle of 100ms runs about six frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Compose's main-thread dispatcher outlives a test, but the Choreographer and the queued
        // messages it waits for do not: move it to this test's, and let it schedule its work again.
        AndroidUiDispatcher main = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        field(main, "choreographer").set(main, Choreographer.getInstance());
        // The frame clock keeps its own Choreographer reference, so both are swapped.
        field(main.getFrameClock(), "choreographer").set(main.getFrameClock(), Choreographer.getInstance());
        field(main, "scheduledFrameDispatch").set(main, false);
        field(main, "scheduledTrampolineDispatch").set(main, false);
    }

    /** Closes the screens a test opened, so none of their work is left for the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            try {
                // Destroy comes after pause and stop, the order a real teardown follows.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that closed itself already
            }
        }
        OPENED.clear();
        // Runs what the teardown posted before the next test begins.
        idle();
    }

    static java.lang.reflect.Field field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the fields of owner's exact class, not inherited ones, and
        // throws NoSuchFieldException for any other name.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static <T extends Activity> T start(Class<T> cls) {
        // Builds an explicit intent from the application context.
        return start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name a component, so an intent from nextStarted can be passed here
            // to open the screen the last one started.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(controller);
            // Lets what onCreate and onResume posted run before the test looks.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Lets the main thread run what is due, with the clock moved on a little. */
    static void idle() {
        // Messages due within the next 100ms of looper time run in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until cond holds: background work and the network take real time. */
    static void waitUntil(BooleanSupplier cond) {
        // Fifteen seconds of wall-clock time. The condition is checked before the first idle, so
        // one that already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            idle();
            try {
                // A real sleep gives time to background threads and the server, which the
                // simulated clock does not move.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapped so callers need not declare the interrupt.
                throw new RuntimeException(e);
            }
        }
    }

    /** The text a TextView (or EditText) of the screen shows. */
    static String text(Activity activity, int id) {
        // The view must be a TextView; any other type fails with ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button that shows text. */
    static void tapButton(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the string, regardless of case, so
        // exact equality is checked next; "OK" would also find a "Book" button.
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                // Clicks only the first exact match, then runs what the click posted.
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The message of the last AlertDialog shown, or null. */
    static String lastMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The activity that a screen started last, or null. */
    static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next one started, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- Compose screens: read and tap through the semantics tree

    static List<SemanticsNode> composeNodes(View root) {
        // Walks the whole view tree, since one window may hold more than one Compose host.
        List<SemanticsNode> out = new ArrayList<>();
        collectRoots(root, out);
        return out;
    }

    private static void collectRoots(View view, List<SemanticsNode> out) {
        if (view instanceof ViewRootForTest) {
            // Robolectric draws no frames, and Compose lays out changed content while drawing.
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // Unmerged, so a Text inside a clickable Card is its own node; that is why tap climbs
            // to a parent for the click.
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectRoots(group.getChildAt(i), out);
        }
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        // Lazy lists keep nodes of items that scrolled away or are gone; they are not placed.
        if (!node.getLayoutInfo().isPlaced()) return;
        // Only placed nodes get here, and an unplaced node's children are skipped along with it.
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    static String textOf(SemanticsNode node) {
        StringBuilder sb = new StringBuilder();
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        // A node's text pieces are joined, so the whole joined string is what has to match.
        if (texts != null) for (AnnotatedString t : texts) sb.append(t.getText());
        AnnotatedString edit = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (edit != null) sb.append(edit.getText());
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        // The content description counts only when the node has no text, so an icon reads as its
        // description, for example TopBar's arrow as "backIcon".
        if (sb.length() == 0 && descriptions != null) for (String d : descriptions) sb.append(d);
        return sb.toString();
    }

    /** Every text and content description the Compose content under root shows. */
    static List<String> composeTexts(View root) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(root)) {
            String text = textOf(node);
            // Nodes with nothing of their own to show, such as layout containers, are left out.
            if (!text.isEmpty()) out.add(text);
        }
        return out;
    }

    static List<String> composeTexts(Activity activity) {
        return composeTexts(activity.getWindow().getDecorView());
    }

    /** Taps the element showing text (or the nearest clickable one around it). */
    static void tap(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            if (!textOf(node).equals(text)) continue;
            // Climbs from the text node to the nearest ancestor with a click action; a match with
            // none moves on to the next node with the same text.
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    // Calls the click handler directly, without pointer events, so gesture
                    // handling is bypassed; touch sends real events instead.
                    n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap shows \"" + text + "\" in " + composeTexts(root));
    }

    /** Presses and releases a finger on the element showing text, as a touch screen does. */
    static void touch(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            if (!textOf(node).equals(text)) continue;
            // Bounds are in the Compose view's coordinates, so the events go to that view.
            androidx.compose.ui.geometry.Rect r = node.getBoundsInRoot();
            View view = ((ViewRootForTest) node.getRoot()).getView();
            long t = android.os.SystemClock.uptimeMillis();
            // Centre of the bounds: left 0, right 200, top 100 and bottom 148 give (100, 124).
            float x = (r.getLeft() + r.getRight()) / 2, y = (r.getTop() + r.getBottom()) / 2;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            idle();
            // Released 50ms after the press, well short of a long press.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            idle();
            // Only the first node showing text gets the touch, whether or not it is clickable.
            return;
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + composeTexts(root));
    }

    /** Drags a finger down from the element showing text, as to pull a list for a refresh. */
    static void swipeDown(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            if (!textOf(node).equals(text)) continue;
            androidx.compose.ui.geometry.Rect r = node.getBoundsInRoot();
            View view = ((ViewRootForTest) node.getRoot()).getView();
            long t = android.os.SystemClock.uptimeMillis();
            // The drag starts at the node's top edge.
            float x = (r.getLeft() + r.getRight()) / 2, y = r.getTop();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                // Ten moves of 60px each, 20ms apart, with an idle after each so Compose follows
                // the drag step by step.
                view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 60 * i, 0));
                idle();
            }
            // Released 600px below the start at t+220, 20ms after the last move.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
            idle();
            return;
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + composeTexts(root));
    }

    static void tap(Activity activity, String text) {
        // The decor view holds all Compose content set on the activity.
        tap(activity.getWindow().getDecorView(), text);
    }
}
