/*
 * Stand-in for the FancyButtons library's FancyButton, written for this project: only the members
 * the app calls. A plain Button that shows its layout's android:text and greys out when disabled.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The library's FancyButton extends LinearLayout instead.
 */
public class FancyButton extends Button {
    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isEnabled()) setAlpha(0.4f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
