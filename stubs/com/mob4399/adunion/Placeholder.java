package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the 4399 AdUnion SDK, which no registry serves, as are the other classes of this
 * package: no ad is fetched. Every callback is posted to the main looper, an id that is empty or
 * "0" fails, and a shown ad is a placeholder view of one solid colour that reports a click.
 */
final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash shows, and how long a video must show to count as played to its end. */
    static final long SHOWN_MS = 3000;

    /** The error for an id that is empty or "0", else null. */
    static String invalid(String what, String id) {
        return id == null || id.isEmpty() || id.equals("0") ? "invalid " + what + " '" + id + "'" : null;
    }

    static View view(Context context, int color, Runnable onClick) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the placeholder full screen in a dialog; closing the dialog runs onClose. */
    static void dialog(Activity activity, int color, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, color, onClick), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
