/*
 * Holds typed references to six views of the activity_registry layout (an ImageView, a
 * FancyButton, two EditTexts and two TextViews) beside its ConstraintLayout root. inflate builds
 * the view tree and hands it to bind, which looks up each view by id in a fixed order. bind calls
 * the private constructor only once all six are found. If any is absent, bind throws instead,
 * naming the first id that could not be found, so no instance ever has a null field.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityRegistryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageLogin;

    /**
     * bind assigns the found view to a FancyButton variable, so the view under lay_buttonOK must
     * be that class. A plain Button there fails with ClassCastException, not with the missing-view
     * error.
     */
    @NonNull
    public final FancyButton layButtonOK;

    @NonNull
    public final EditText layUserMail;

    @NonNull
    public final EditText layUserPass;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    private ActivityRegistryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageLogin,
            @NonNull FancyButton layButtonOK, @NonNull EditText layUserMail, @NonNull EditText layUserPass,
            @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.imageLogin = imageLogin;
        this.layButtonOK = layButtonOK;
        this.layUserMail = layUserMail;
        this.layUserPass = layUserPass;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegistryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegistryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_registry, parent, false);
        // The root was inflated detached, so it joins the parent only here, and parent must then
        // be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegistryBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in the order written, and each one first overwrites id. If imageLogin is
        // found but lay_buttonOK is not, id still holds R.id.lay_buttonOK at the break. The last
        // four views are then never looked up, and the message names lay_buttonOK.
        missingId: {
            id = R.id.imageLogin;
            ImageView imageLogin = rootView.findViewById(id);
            if (imageLogin == null) {
                break missingId;
            }

            id = R.id.lay_buttonOK;
            FancyButton layButtonOK = rootView.findViewById(id);
            if (layButtonOK == null) {
                break missingId;
            }

            id = R.id.lay_user_mail;
            EditText layUserMail = rootView.findViewById(id);
            if (layUserMail == null) {
                break missingId;
            }

            id = R.id.lay_user_pass;
            EditText layUserPass = rootView.findViewById(id);
            if (layUserPass == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(id);
            if (textView4 == null) {
                break missingId;
            }

            return new ActivityRegistryBinding((ConstraintLayout) rootView, imageLogin, layButtonOK,
                    layUserMail, layUserPass, textView3, textView4);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
