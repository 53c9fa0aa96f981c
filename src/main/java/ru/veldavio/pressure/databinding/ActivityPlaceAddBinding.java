/*
 * Wraps the activity_place_add layout in an object holding its root ConstraintLayout, one
 * FancyButton and four EditText fields. inflate builds the tree without attaching it, adds it to
 * the parent only when asked, and then calls bind. bind looks up each child by id in field order
 * and passes them to the private constructor. A missing id makes bind throw a NullPointerException
 * naming it, so every instance has all its fields set.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityPlaceAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FancyButton comes from the mehdi.sakout.fancybuttons library; the view with id ButAuto must be
   * that class or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FancyButton ButAuto;

  @NonNull
  public final EditText editAlt;

  @NonNull
  public final EditText editLat;

  @NonNull
  public final EditText editLon;

  @NonNull
  public final EditText editPlaceName;

  private ActivityPlaceAddBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton ButAuto,
      @NonNull EditText editAlt, @NonNull EditText editLat, @NonNull EditText editLon,
      @NonNull EditText editPlaceName) {
    this.rootView = rootView;
    this.ButAuto = ButAuto;
    this.editAlt = editAlt;
    this.editLat = editLat;
    this.editLon = editLon;
    this.editPlaceName = editPlaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_place_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Follows the same labelled-block pattern as other bindings; rootView must itself be a
   * ConstraintLayout because of the cast in the constructor call.
   */
  @NonNull
  public static ActivityPlaceAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ButAuto;
      FancyButton ButAuto = rootView.findViewById(id);
      if (ButAuto == null) {
        break missingId;
      }

      id = R.id.editAlt;
      EditText editAlt = rootView.findViewById(id);
      if (editAlt == null) {
        break missingId;
      }

      id = R.id.editLat;
      EditText editLat = rootView.findViewById(id);
      if (editLat == null) {
        break missingId;
      }

      id = R.id.editLon;
      EditText editLon = rootView.findViewById(id);
      if (editLon == null) {
        break missingId;
      }

      id = R.id.editPlaceName;
      EditText editPlaceName = rootView.findViewById(id);
      if (editPlaceName == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded. The four EditText arguments share a
      // type, so a swapped order would compile silently.
      return new ActivityPlaceAddBinding((ConstraintLayout) rootView, ButAuto, editAlt, editLat,
          editLon, editPlaceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
