/*
 * Binds the main screen layout, `R.layout.activity_main`, to four typed views: two `TextView`s, a
 * `FloatingActionButton` and a `RecyclerView`, all under a `ConstraintLayout` root. `inflate`
 * creates and optionally attaches the tree, then `bind` looks up each view and throws on the first
 * one that is missing.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.veldavio.pressure.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView filterCount;

    @NonNull
    public final FloatingActionButton floatingActionButton;

    /**
     * The list widget; an adapter and a layout manager must be set on it elsewhere before it shows
     * any rows.
     */
    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final TextView rvNextMeter;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView filterCount,
            @NonNull FloatingActionButton floatingActionButton, @NonNull RecyclerView rvItems,
            @NonNull TextView rvNextMeter) {
        this.rootView = rootView;
        this.filterCount = filterCount;
        this.floatingActionButton = floatingActionButton;
        this.rvItems = rvItems;
        this.rvNextMeter = rvNextMeter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing `false` here keeps the layout root as the returned view; attaching, when asked,
        // happens next, and requires a non-null `parent`.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order `filter_count`, `floatingActionButton`, `rv_items`,
        // `rv_next_meter`; the first null result skips the rest and leaves its id in `id`.
        missingId: {
            id = R.id.filter_count;
            TextView filterCount = rootView.findViewById(id);
            if (filterCount == null) {
                break missingId;
            }

            id = R.id.floatingActionButton;
            FloatingActionButton floatingActionButton = rootView.findViewById(id);
            if (floatingActionButton == null) {
                break missingId;
            }

            id = R.id.rv_items;
            RecyclerView rvItems = rootView.findViewById(id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.rv_next_meter;
            TextView rvNextMeter = rootView.findViewById(id);
            if (rvNextMeter == null) {
                break missingId;
            }

            // The cast fails with a `ClassCastException` if the passed root is not a
            // `ConstraintLayout`.
            return new ActivityMainBinding((ConstraintLayout) rootView, filterCount,
                    floatingActionButton, rvItems, rvNextMeter);
        }
        // A missing `rv_items`, for example, gives the message "Missing required view with ID:
        // <package>:id/rv_items".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
