/*
 * Starts the stub server, seeds Firestore from stubs/firestore.properties, then walks the app's
 * screens from the first activity. Each screen is idled for about a second before its Android view
 * texts and Compose texts are read. The latest dialog is printed and drawn as well if it is still
 * showing. The walk stops after four screens, or at the first screen that did not both finish and
 * start another activity.
 */
package com.welrinia.loteriadenuevayork;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Starts the app as Android does, under Robolectric with the stand-in server: the launcher activity
 * of the manifest, or the one named by -Dstart.activity. It prints what each screen shows, saves a
 * PNG of it under target/screens, and follows the screens that hand over to the next one.
 * Run by ./start, not by the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        server();
        seedFirestore(new File("stubs/firestore.properties"));
        // An empty name means the manifest's launcher. A name without a dot is taken relative to
        // the app package, so Radio becomes the package name plus ".Radio".
        String name = System.getProperty("start.activity", "");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // With no launcher activity, getLaunchIntentForPackage gives null and no screen is
        // started.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, name.contains(".") ? name : pkg + "." + name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The limit of four ends a chain of screens that keeps handing over.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Activity activity = start(intent);
            // Twenty rounds of idling with 50 ms sleeps, about one second, give background work
            // and posted tasks time to show their results before the screen is read.
            for (int i = 0; i < 20; i++) {
                idle();
                Thread.sleep(50);
            }
            String title = activity.getClass().getSimpleName();
            System.out.println("== " + title);
            for (String text : texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
            // The screen number leads each file name, e.g. 1-Splash.png, so the pictures sort in
            // visiting order.
            File png = new File(dir, screen + "-" + title + ".png");
            save(activity.getWindow().getDecorView(), png);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog");
                for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("  " + text);
                save(dialog.getWindow().getDecorView(), new File(dir, screen + "-" + title + "-dialog.png"));
            }
            System.out.println("  (picture: " + png + ")");
            // Only a screen that closed itself to open another is followed, as the splash does.
            Intent next = nextStarted(activity);
            // A started intent with no component, such as one named only by action, ends the walk.
            intent = activity.isFinishing() && next != null && next.getComponent() != null ? next : null;
        }
    }

    /** Writes the documents of the Firestore stand-in from a data file: path.field = value. */
    private static void seedFirestore(File file) throws Exception {
        Properties props = new Properties();
        // Read as UTF-8 so that accented values survive; Properties.load on an InputStream would
        // decode ISO-8859-1.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        Map<String, Map<String, Object>> docs = new HashMap<>();
        for (String key : props.stringPropertyNames()) {
            // The text after the last dot is the field, and the rest is the document path, so
            // every key must contain a dot or substring throws. For example, "a/b.name" sets field
            // name of document a/b.
            int dot = key.lastIndexOf('.');
            // All fields of one document gather in one map, so each document is written once with
            // every field. The values stay strings.
            docs.computeIfAbsent(key.substring(0, dot), k -> new HashMap<>()).put(key.substring(dot + 1), props.getProperty(key));
        }
        for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
            // Segments alternate collection and document, so a path needs an even count: a/b is
            // document b of collection a, and a/b/c/d goes one level deeper.
            String[] path = doc.getKey().split("/");
            com.google.firebase.firestore.DocumentReference ref = FirebaseFirestore.getInstance().collection(path[0]).document(path[1]);
            for (int i = 2; i < path.length; i += 2) ref = ref.collection(path[i]).document(path[i + 1]);
            ref.set(doc.getValue());
        }
    }

    /**
     * View texts come first, then Compose texts, in tree order.
     */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectViewTexts(root, out);
        out.addAll(composeTexts(root));
        return out;
    }

    private static void collectViewTexts(View view, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field is listed as its hint in brackets, so blank inputs still appear in
            // the output.
            if (text.length() == 0 && view instanceof EditText) text = "[" + ((EditText) view).getHint() + "]";
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectViewTexts(group.getChildAt(i), out);
        }
    }

    private static void save(View view, File png) throws Exception {
        // A view not yet laid out has zero size. The minimum of 1×1 keeps createBitmap from
        // throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
