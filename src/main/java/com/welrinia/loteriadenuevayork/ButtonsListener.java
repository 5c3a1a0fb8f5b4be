package com.welrinia.loteriadenuevayork;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welrinia.loteriadenuevayork.presentation.components.BottomNavFragment;

/**
 * The bottom menu row (lydowmmenu) of a Java screen: it hosts BottomNavFragment there and tells
 * the screen's listener when the row is ready.
 */
public class ButtonsListener {
    public interface ReadyListener {
        /** tipo is the screen's entry in the row; OK says whether the row is shown. */
        void ready(int tipo, boolean OK);
    }

    private final ReadyListener listener;
    private final boolean shown;

    public ButtonsListener(Activity activity, ReadyListener listener) {
        this.listener = listener;
        // Fragments need a FragmentActivity; a plain Activity keeps its row empty.
        shown = activity instanceof FragmentActivity && activity.findViewById(R.id.lydowmmenu) != null;
        if (shown) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lydowmmenu, new BottomNavFragment()).commit();
        }
    }

    /** Tells the listener that the row is ready, handing on tipo and whether the row is shown. */
    public void setSelected(int tipo) {
        listener.ready(tipo, shown);
    }
}
