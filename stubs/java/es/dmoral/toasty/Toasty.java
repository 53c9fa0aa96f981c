/*
 * Stand-in for the Toasty library, written for this project: only the members the app calls.
 * Each kind is a plain text Toast; withIcon puts a sign before the text, and where the platform
 * still gives the toast a view (before Android 11) its background is tinted with the kind's colour.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2716 ", 0xFFD32F2F);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u26A0 ", 0xFFF57C00);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2714 ", 0xFF388E3C);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, withIcon, "\u2139 ", 0xFF1976D2);
    }

    private static Toast make(Context context, CharSequence message, int duration, boolean withIcon,
                              String icon, int color) {
        Toast toast = Toast.makeText(context, withIcon ? icon + message : message, duration);
        View view = toast.getView();
        if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) text.setTextColor(0xFFFFFFFF);
        }
        return toast;
    }
}
