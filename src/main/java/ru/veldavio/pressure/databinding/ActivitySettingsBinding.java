/*
 * Gives typed access to 21 views of the activity_settings layout (eleven LinearLayouts and ten
 * TextViews), held in final fields beside the ConstraintLayout root. inflate turns the layout into
 * a view tree and hands it to bind, which looks up every view by id one after another. bind calls
 * the private constructor only when all are found. A layout lacking any of these ids makes bind
 * throw a NullPointerException naming that id, so a binding never holds a null view.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The LinearLayout fields, like the lookups in bind, follow the text order of their ids. That
     * order puts Set10 and Set11 before Set2, and SetMain after Set9.
     */
    @NonNull
    public final LinearLayout Set1;

    @NonNull
    public final LinearLayout Set10;

    @NonNull
    public final LinearLayout Set11;

    @NonNull
    public final LinearLayout Set2;

    @NonNull
    public final LinearLayout Set21;

    @NonNull
    public final LinearLayout Set3;

    @NonNull
    public final LinearLayout Set4;

    @NonNull
    public final LinearLayout Set5;

    @NonNull
    public final LinearLayout Set8;

    @NonNull
    public final LinearLayout Set9;

    @NonNull
    public final LinearLayout SetMain;

    /**
     * Each TextView field takes whatever view holds its id, as long as it is a TextView or a
     * subclass of it. Any other type there fails in bind with ClassCastException.
     */
    @NonNull
    public final TextView layTagSelect;

    @NonNull
    public final TextView layTextDateBurn;

    @NonNull
    public final TextView layTextEmail;

    @NonNull
    public final TextView layTextMaxPulseType;

    @NonNull
    public final TextView layTextNormPressure;

    @NonNull
    public final TextView layTextPlaceName;

    @NonNull
    public final TextView layTextSyncEnabled;

    @NonNull
    public final TextView layTextWeatherTime;

    @NonNull
    public final TextView layUseClassAD;

    @NonNull
    public final TextView layUsePulse;

    /**
     * The constructor is private and is given views that bind has already checked. Instances
     * therefore come only from bind, directly or through inflate, with all 21 fields non-null.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout Set1,
            @NonNull LinearLayout Set10, @NonNull LinearLayout Set11, @NonNull LinearLayout Set2,
            @NonNull LinearLayout Set21, @NonNull LinearLayout Set3, @NonNull LinearLayout Set4,
            @NonNull LinearLayout Set5, @NonNull LinearLayout Set8, @NonNull LinearLayout Set9,
            @NonNull LinearLayout SetMain, @NonNull TextView layTagSelect, @NonNull TextView layTextDateBurn,
            @NonNull TextView layTextEmail, @NonNull TextView layTextMaxPulseType,
            @NonNull TextView layTextNormPressure, @NonNull TextView layTextPlaceName,
            @NonNull TextView layTextSyncEnabled, @NonNull TextView layTextWeatherTime,
            @NonNull TextView layUseClassAD, @NonNull TextView layUsePulse) {
        this.rootView = rootView;
        this.Set1 = Set1;
        this.Set10 = Set10;
        this.Set11 = Set11;
        this.Set2 = Set2;
        this.Set21 = Set21;
        this.Set3 = Set3;
        this.Set4 = Set4;
        this.Set5 = Set5;
        this.Set8 = Set8;
        this.Set9 = Set9;
        this.SetMain = SetMain;
        this.layTagSelect = layTagSelect;
        this.layTextDateBurn = layTextDateBurn;
        this.layTextEmail = layTextEmail;
        this.layTextMaxPulseType = layTextMaxPulseType;
        this.layTextNormPressure = layTextNormPressure;
        this.layTextPlaceName = layTextPlaceName;
        this.layTextSyncEnabled = layTextSyncEnabled;
        this.layTextWeatherTime = layTextWeatherTime;
        this.layUseClassAD = layUseClassAD;
        this.layUsePulse = layUsePulse;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached
        // until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating never attaches, so parent only lends layout params here. The addView below
        // does the attaching and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Each step sets id before its lookup, so at a break id is exactly the view that was
        // absent. If Set21 is missing, Set1, Set10, Set11 and Set2 are found and the break leaves
        // id at R.id.Set21. The sixteen lookups after it never run, and only Set21 is named even
        // if others are missing too.
        missingId: {
            id = R.id.Set1;
            // findViewById checks rootView itself and then its descendants, so an id reused deeper
            // in the tree yields whichever match the search reaches first.
            LinearLayout Set1 = rootView.findViewById(id);
            if (Set1 == null) {
                break missingId;
            }

            id = R.id.Set10;
            LinearLayout Set10 = rootView.findViewById(id);
            if (Set10 == null) {
                break missingId;
            }

            id = R.id.Set11;
            LinearLayout Set11 = rootView.findViewById(id);
            if (Set11 == null) {
                break missingId;
            }

            id = R.id.Set2;
            LinearLayout Set2 = rootView.findViewById(id);
            if (Set2 == null) {
                break missingId;
            }

            id = R.id.Set21;
            LinearLayout Set21 = rootView.findViewById(id);
            if (Set21 == null) {
                break missingId;
            }

            id = R.id.Set3;
            LinearLayout Set3 = rootView.findViewById(id);
            if (Set3 == null) {
                break missingId;
            }

            id = R.id.Set4;
            LinearLayout Set4 = rootView.findViewById(id);
            if (Set4 == null) {
                break missingId;
            }

            id = R.id.Set5;
            LinearLayout Set5 = rootView.findViewById(id);
            if (Set5 == null) {
                break missingId;
            }

            id = R.id.Set8;
            LinearLayout Set8 = rootView.findViewById(id);
            if (Set8 == null) {
                break missingId;
            }

            id = R.id.Set9;
            LinearLayout Set9 = rootView.findViewById(id);
            if (Set9 == null) {
                break missingId;
            }

            id = R.id.SetMain;
            LinearLayout SetMain = rootView.findViewById(id);
            if (SetMain == null) {
                break missingId;
            }

            id = R.id.lay_tagSelect;
            TextView layTagSelect = rootView.findViewById(id);
            if (layTagSelect == null) {
                break missingId;
            }

            id = R.id.lay_textDateBurn;
            TextView layTextDateBurn = rootView.findViewById(id);
            if (layTextDateBurn == null) {
                break missingId;
            }

            id = R.id.lay_textEmail;
            TextView layTextEmail = rootView.findViewById(id);
            if (layTextEmail == null) {
                break missingId;
            }

            id = R.id.lay_textMaxPulseType;
            TextView layTextMaxPulseType = rootView.findViewById(id);
            if (layTextMaxPulseType == null) {
                break missingId;
            }

            id = R.id.lay_textNormPressure;
            TextView layTextNormPressure = rootView.findViewById(id);
            if (layTextNormPressure == null) {
                break missingId;
            }

            id = R.id.lay_textPlaceName;
            TextView layTextPlaceName = rootView.findViewById(id);
            if (layTextPlaceName == null) {
                break missingId;
            }

            id = R.id.lay_textSyncEnabled;
            TextView layTextSyncEnabled = rootView.findViewById(id);
            if (layTextSyncEnabled == null) {
                break missingId;
            }

            id = R.id.lay_textWeatherTime;
            TextView layTextWeatherTime = rootView.findViewById(id);
            if (layTextWeatherTime == null) {
                break missingId;
            }

            id = R.id.lay_useClassAD;
            TextView layUseClassAD = rootView.findViewById(id);
            if (layUseClassAD == null) {
                break missingId;
            }

            // This is the last lookup. A view added to the binding needs its own find-and-check
            // step here and a matching constructor parameter; without them its final field is
            // never assigned and the class does not compile.
            id = R.id.lay_usePulse;
            TextView layUsePulse = rootView.findViewById(id);
            if (layUsePulse == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeed. The cast requires the layout's own root to
            // be a ConstraintLayout.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, Set1, Set10, Set11, Set2,
                    Set21, Set3, Set4, Set5, Set8, Set9, SetMain, layTagSelect, layTextDateBurn,
                    layTextEmail, layTextMaxPulseType, layTextNormPressure, layTextPlaceName,
                    layTextSyncEnabled, layTextWeatherTime, layUseClassAD, layUsePulse);
        }
        // getResourceName returns the id in its full package:type/entry form, so the message
        // points at the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
