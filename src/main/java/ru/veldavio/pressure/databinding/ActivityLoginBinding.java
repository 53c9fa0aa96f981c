/*
 * Binds the login screen layout, `R.layout.activity_login`, to nine typed widget references held
 * next to its `ConstraintLayout` root. `inflate` builds the tree and can attach it to a parent,
 * then hands it to `bind`. `bind` checks each required view in order and throws on the first one
 * that is missing.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageLogin;

    @NonNull
    public final FancyButton layButtonOK;

    @NonNull
    public final FancyButton layButtonOffline;

    @NonNull
    public final FancyButton layButtonRegistry;

    @NonNull
    public final CheckBox layCheckboxSavePass;

    @NonNull
    public final EditText layUserMail;

    @NonNull
    public final EditText layUserPass;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * Private, so instances come only from `bind`, after all nine views have been found.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageLogin, @NonNull FancyButton layButtonOK,
            @NonNull FancyButton layButtonOffline, @NonNull FancyButton layButtonRegistry,
            @NonNull CheckBox layCheckboxSavePass, @NonNull EditText layUserMail,
            @NonNull EditText layUserPass, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.imageLogin = imageLogin;
        this.layButtonOK = layButtonOK;
        this.layButtonOffline = layButtonOffline;
        this.layButtonRegistry = layButtonRegistry;
        this.layCheckboxSavePass = layCheckboxSavePass;
        this.layUserMail = layUserMail;
        this.layUserPass = layUserPass;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given parent layout params.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If `attachToParent` is true, `parent` must not be null, because `addView` is called on it
     * directly.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which `bind`
        // then casts to `ConstraintLayout`.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works with any view whose subtree contains these ids; a root that is not a
     * `ConstraintLayout` fails at the final cast.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // `id` always holds the id currently being looked up, so a `break` leaves the id of the
        // first missing view behind for the message.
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

            id = R.id.lay_buttonOffline;
            FancyButton layButtonOffline = rootView.findViewById(id);
            if (layButtonOffline == null) {
                break missingId;
            }

            id = R.id.lay_buttonRegistry;
            FancyButton layButtonRegistry = rootView.findViewById(id);
            if (layButtonRegistry == null) {
                break missingId;
            }

            id = R.id.lay_checkbox_save_pass;
            CheckBox layCheckboxSavePass = rootView.findViewById(id);
            if (layCheckboxSavePass == null) {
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

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so no field is ever null.
            return new ActivityLoginBinding((ConstraintLayout) rootView, imageLogin, layButtonOK,
                    layButtonOffline, layButtonRegistry, layCheckboxSavePass, layUserMail,
                    layUserPass, textView, textView2);
        }
        // For example, a missing `lay_user_pass` produces "Missing required view with ID:
        // <package>:id/lay_user_pass".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
