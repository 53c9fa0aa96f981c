/*
 * Binds the filter screen layout to typed widget references. `inflate` builds the view tree from
 * `R.layout.activity_filter`. `bind` then looks up thirty-four child views by id, in a fixed
 * order, and passes them to the private constructor, which stores them in public final fields next
 * to the root. Callers either inflate through this class or hand an already inflated root to
 * `bind`; either way, every listed view must be present, or `bind` throws before any binding
 * object exists. The binding holds references only, so reading or changing a field acts on the
 * live widget in the hierarchy.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityFilterBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by `getRoot`; it is the same view that `bind`
     * received, cast to `ConstraintLayout`.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * `filterA1` through `filterA6` are six `TextView` references, looked up in that order in
     * `bind` right after the method starts.
     */
    @NonNull
    public final TextView filterA1;

    @NonNull
    public final TextView filterA2;

    @NonNull
    public final TextView filterA3;

    @NonNull
    public final TextView filterA4;

    @NonNull
    public final TextView filterA5;

    @NonNull
    public final TextView filterA6;

    /**
     * `filterApply` and `filterClear` are `FancyButton` widgets from a third-party button library,
     * not platform buttons, so click and styling calls go through that library's API.
     */
    @NonNull
    public final FancyButton filterApply;

    @NonNull
    public final FancyButton filterClear;

    /**
     * The only editable text field on this screen; its current text is read straight from this
     * reference.
     */
    @NonNull
    public final EditText filterComment;

    /**
     * `filterM01` through `filterM12` are twelve `TextView` references, looked up consecutively in
     * `bind`; a missing one stops the lookup at that point.
     */
    @NonNull
    public final TextView filterM01;

    @NonNull
    public final TextView filterM02;

    @NonNull
    public final TextView filterM03;

    @NonNull
    public final TextView filterM04;

    @NonNull
    public final TextView filterM05;

    @NonNull
    public final TextView filterM06;

    @NonNull
    public final TextView filterM07;

    @NonNull
    public final TextView filterM08;

    @NonNull
    public final TextView filterM09;

    @NonNull
    public final TextView filterM10;

    @NonNull
    public final TextView filterM11;

    @NonNull
    public final TextView filterM12;

    /**
     * `filterSet0a`, `filterSet10a` and `filterSet30a` are `LinearLayout` containers, while the
     * `filterSet…b` fields are `TextView` references, so they need different casts or APIs.
     */
    @NonNull
    public final LinearLayout filterSet0a;

    @NonNull
    public final TextView filterSet0b;

    /**
     * This field's name does not mirror its resource id `filter_set10с` exactly, so trace it in
     * the layout by the id used in `bind`, not by the field name.
     */
    @NonNull
    public final TextView filterSet10;

    @NonNull
    public final LinearLayout filterSet10a;

    @NonNull
    public final TextView filterSet10b;

    @NonNull
    public final TextView filterSet20b;

    @NonNull
    public final LinearLayout filterSet30a;

    @NonNull
    public final TextView filterSet40b;

    @NonNull
    public final TextView filterYear;

    /**
     * A platform `Switch`, so its checked state comes from `isChecked` on this reference.
     */
    @NonNull
    public final Switch onlyAritmy;

    /**
     * The three `DoubleValueSeekBarView` fields come from a third-party library and each carry two
     * values on one bar, so each one holds a range rather than a single value.
     */
    @NonNull
    public final DoubleValueSeekBarView seekbarDia;

    @NonNull
    public final DoubleValueSeekBarView seekbarPulse;

    @NonNull
    public final DoubleValueSeekBarView seekbarSys;

    /**
     * Private, so `bind` is the only way to build an instance; by then every argument has already
     * been checked as non-null.
     */
    private ActivityFilterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView filterA1,
            @NonNull TextView filterA2, @NonNull TextView filterA3, @NonNull TextView filterA4,
            @NonNull TextView filterA5, @NonNull TextView filterA6,
            @NonNull FancyButton filterApply, @NonNull FancyButton filterClear,
            @NonNull EditText filterComment, @NonNull TextView filterM01,
            @NonNull TextView filterM02, @NonNull TextView filterM03, @NonNull TextView filterM04,
            @NonNull TextView filterM05, @NonNull TextView filterM06, @NonNull TextView filterM07,
            @NonNull TextView filterM08, @NonNull TextView filterM09, @NonNull TextView filterM10,
            @NonNull TextView filterM11, @NonNull TextView filterM12,
            @NonNull LinearLayout filterSet0a, @NonNull TextView filterSet0b,
            @NonNull TextView filterSet10, @NonNull LinearLayout filterSet10a,
            @NonNull TextView filterSet10b, @NonNull TextView filterSet20b,
            @NonNull LinearLayout filterSet30a, @NonNull TextView filterSet40b,
            @NonNull TextView filterYear, @NonNull Switch onlyAritmy,
            @NonNull DoubleValueSeekBarView seekbarDia,
            @NonNull DoubleValueSeekBarView seekbarPulse,
            @NonNull DoubleValueSeekBarView seekbarSys) {
        this.rootView = rootView;
        this.filterA1 = filterA1;
        this.filterA2 = filterA2;
        this.filterA3 = filterA3;
        this.filterA4 = filterA4;
        this.filterA5 = filterA5;
        this.filterA6 = filterA6;
        this.filterApply = filterApply;
        this.filterClear = filterClear;
        this.filterComment = filterComment;
        this.filterM01 = filterM01;
        this.filterM02 = filterM02;
        this.filterM03 = filterM03;
        this.filterM04 = filterM04;
        this.filterM05 = filterM05;
        this.filterM06 = filterM06;
        this.filterM07 = filterM07;
        this.filterM08 = filterM08;
        this.filterM09 = filterM09;
        this.filterM10 = filterM10;
        this.filterM11 = filterM11;
        this.filterM12 = filterM12;
        this.filterSet0a = filterSet0a;
        this.filterSet0b = filterSet0b;
        this.filterSet10 = filterSet10;
        this.filterSet10a = filterSet10a;
        this.filterSet10b = filterSet10b;
        this.filterSet20b = filterSet20b;
        this.filterSet30a = filterSet30a;
        this.filterSet40b = filterSet40b;
        this.filterYear = filterYear;
        this.onlyAritmy = onlyAritmy;
        this.seekbarDia = seekbarDia;
        this.seekbarPulse = seekbarPulse;
        this.seekbarSys = seekbarSys;
    }

    /**
     * Returns the view that the caller must attach or set as content; the binding itself never
     * adds this root to a window.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent container and is
     * not attached anywhere.
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it to `parent`, and then binds the child views;
     * with `attachToParent` true, `parent` must be non-null or `addView` throws a
     * `NullPointerException`.
     */
    @NonNull
    public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing `parent` with `false` lets the inflater build layout params from the parent
        // without attaching, so the returned view is the layout root itself and can be cast in
        // `bind`.
        View root = inflater.inflate(R.layout.activity_filter, parent, false);
        // Attachment is done here by hand, after inflation, so the same code path serves both the
        // attached and the detached case.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so an exception from a missing view leaves the root
        // already added to `parent`.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the expected ids; the root itself must be a
     * `ConstraintLayout`, or the cast at the end throws a `ClassCastException`.
     */
    @NonNull
    public static ActivityFilterBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a `break`, it still holds the id of
        // the first view that was not found.
        int id;
        // Each step records its id before calling `findViewById`, and a `null` result leaves the
        // block at once. Later views are never looked up, and control falls through to the error
        // path below.
        missingId: {
            // Lookup order matters only for error reporting: if both `filter_a1` and `filter_a2`
            // are missing, the message names `filter_a1`.
            id = R.id.filter_a1;
            TextView filterA1 = rootView.findViewById(id);
            if (filterA1 == null) {
                break missingId;
            }

            id = R.id.filter_a2;
            TextView filterA2 = rootView.findViewById(id);
            if (filterA2 == null) {
                break missingId;
            }

            id = R.id.filter_a3;
            TextView filterA3 = rootView.findViewById(id);
            if (filterA3 == null) {
                break missingId;
            }

            id = R.id.filter_a4;
            TextView filterA4 = rootView.findViewById(id);
            if (filterA4 == null) {
                break missingId;
            }

            id = R.id.filter_a5;
            TextView filterA5 = rootView.findViewById(id);
            if (filterA5 == null) {
                break missingId;
            }

            id = R.id.filter_a6;
            TextView filterA6 = rootView.findViewById(id);
            if (filterA6 == null) {
                break missingId;
            }

            id = R.id.filter_apply;
            FancyButton filterApply = rootView.findViewById(id);
            if (filterApply == null) {
                break missingId;
            }

            id = R.id.filter_clear;
            FancyButton filterClear = rootView.findViewById(id);
            if (filterClear == null) {
                break missingId;
            }

            id = R.id.filter_comment;
            EditText filterComment = rootView.findViewById(id);
            if (filterComment == null) {
                break missingId;
            }

            id = R.id.filter_m01;
            TextView filterM01 = rootView.findViewById(id);
            if (filterM01 == null) {
                break missingId;
            }

            id = R.id.filter_m02;
            TextView filterM02 = rootView.findViewById(id);
            if (filterM02 == null) {
                break missingId;
            }

            id = R.id.filter_m03;
            TextView filterM03 = rootView.findViewById(id);
            if (filterM03 == null) {
                break missingId;
            }

            id = R.id.filter_m04;
            TextView filterM04 = rootView.findViewById(id);
            if (filterM04 == null) {
                break missingId;
            }

            id = R.id.filter_m05;
            TextView filterM05 = rootView.findViewById(id);
            if (filterM05 == null) {
                break missingId;
            }

            id = R.id.filter_m06;
            TextView filterM06 = rootView.findViewById(id);
            if (filterM06 == null) {
                break missingId;
            }

            id = R.id.filter_m07;
            TextView filterM07 = rootView.findViewById(id);
            if (filterM07 == null) {
                break missingId;
            }

            id = R.id.filter_m08;
            TextView filterM08 = rootView.findViewById(id);
            if (filterM08 == null) {
                break missingId;
            }

            id = R.id.filter_m09;
            TextView filterM09 = rootView.findViewById(id);
            if (filterM09 == null) {
                break missingId;
            }

            id = R.id.filter_m10;
            TextView filterM10 = rootView.findViewById(id);
            if (filterM10 == null) {
                break missingId;
            }

            id = R.id.filter_m11;
            TextView filterM11 = rootView.findViewById(id);
            if (filterM11 == null) {
                break missingId;
            }

            id = R.id.filter_m12;
            TextView filterM12 = rootView.findViewById(id);
            if (filterM12 == null) {
                break missingId;
            }

            id = R.id.filter_set0a;
            LinearLayout filterSet0a = rootView.findViewById(id);
            if (filterSet0a == null) {
                break missingId;
            }

            id = R.id.filter_set0b;
            TextView filterSet0b = rootView.findViewById(id);
            if (filterSet0b == null) {
                break missingId;
            }

            id = R.id.filter_set10с;
            TextView filterSet10 = rootView.findViewById(id);
            if (filterSet10 == null) {
                break missingId;
            }

            id = R.id.filter_set10a;
            LinearLayout filterSet10a = rootView.findViewById(id);
            if (filterSet10a == null) {
                break missingId;
            }

            id = R.id.filter_set10b;
            TextView filterSet10b = rootView.findViewById(id);
            if (filterSet10b == null) {
                break missingId;
            }

            id = R.id.filter_set20b;
            TextView filterSet20b = rootView.findViewById(id);
            if (filterSet20b == null) {
                break missingId;
            }

            id = R.id.filter_set30a;
            LinearLayout filterSet30a = rootView.findViewById(id);
            if (filterSet30a == null) {
                break missingId;
            }

            id = R.id.filter_set40b;
            TextView filterSet40b = rootView.findViewById(id);
            if (filterSet40b == null) {
                break missingId;
            }

            id = R.id.filter_year;
            TextView filterYear = rootView.findViewById(id);
            if (filterYear == null) {
                break missingId;
            }

            id = R.id.only_aritmy;
            Switch onlyAritmy = rootView.findViewById(id);
            if (onlyAritmy == null) {
                break missingId;
            }

            id = R.id.seekbar_dia;
            DoubleValueSeekBarView seekbarDia = rootView.findViewById(id);
            if (seekbarDia == null) {
                break missingId;
            }

            id = R.id.seekbar_pulse;
            DoubleValueSeekBarView seekbarPulse = rootView.findViewById(id);
            if (seekbarPulse == null) {
                break missingId;
            }

            id = R.id.seekbar_sys;
            DoubleValueSeekBarView seekbarSys = rootView.findViewById(id);
            if (seekbarSys == null) {
                break missingId;
            }

            // Reached only when all thirty-four lookups returned non-null views.
            return new ActivityFilterBinding((ConstraintLayout) rootView, filterA1, filterA2,
                    filterA3, filterA4, filterA5, filterA6, filterApply, filterClear, filterComment,
                    filterM01, filterM02, filterM03, filterM04, filterM05, filterM06, filterM07,
                    filterM08, filterM09, filterM10, filterM11, filterM12, filterSet0a, filterSet0b,
                    filterSet10, filterSet10a, filterSet10b, filterSet20b, filterSet30a,
                    filterSet40b, filterYear, onlyAritmy, seekbarDia, seekbarPulse, seekbarSys);
        }
        // Turns the failing numeric id into its full resource name. For example, a missing
        // `filter_a2` yields "<package>:id/filter_a2", which is far easier to find in the layout
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a `NullPointerException`, which matches the `@NonNull` contract on the fields,
        // rather than returning a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
