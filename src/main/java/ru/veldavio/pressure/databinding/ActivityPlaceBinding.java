/*
 * Ties the activity_place layout to a typed reference. inflate builds the view tree and passes its
 * root to bind, which finds the single RecyclerView by id and wraps it together with the root.
 * Callers then reach the list through rvPlaces and the whole tree through getRoot.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

public final class ActivityPlaceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvPlaces;

    private ActivityPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvPlaces) {
        this.rootView = rootView;
        this.rvPlaces = rvPlaces;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so a parent only lends its layout params. Attaching is
        // left to addView below, which needs parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlaceBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.rv_places;
            RecyclerView rvPlaces = rootView.findViewById(id);
            if (rvPlaces == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivityPlaceBinding((ConstraintLayout) rootView, rvPlaces);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
