/*
 * Binds the views of the R.layout.one_place_line layout, one row of the list of places, to typed
 * final fields. The inflate methods build the tree and hand it to bind, which looks up eleven
 * child views by id and passes them to the private constructor. An instance is created only when
 * every lookup succeeds, so no field is null; otherwise bind throws with the name of the first
 * missing id. The root is held as a ConstraintLayout and returned by getRoot.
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

/**
 * Одна строка из списка мест
 */
public final class OnePlaceLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rvAltitude;

  @NonNull
  public final TextView rvDefault;

  @NonNull
  public final TextView rvLatitude;

  @NonNull
  public final LinearLayout rvLine;

  @NonNull
  public final LinearLayout rvLine2;

  @NonNull
  public final TextView rvLongitude;

  @NonNull
  public final TextView rvName;

  @NonNull
  public final LinearLayout rvQq01;

  @NonNull
  public final LinearLayout rvQq02;

  @NonNull
  public final LinearLayout rvQq03;

  @NonNull
  public final TextView textView11;

  /**
   * Private, so bind is the only caller and all arguments have already been checked for null.
   */
  private OnePlaceLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rvAltitude,
                              @NonNull TextView rvDefault, @NonNull TextView rvLatitude,
                              @NonNull LinearLayout rvLine, @NonNull LinearLayout rvLine2,
                              @NonNull TextView rvLongitude, @NonNull TextView rvName,
                              @NonNull LinearLayout rvQq01, @NonNull LinearLayout rvQq02,
                              @NonNull LinearLayout rvQq03, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.rvAltitude = rvAltitude;
    this.rvDefault = rvDefault;
    this.rvLatitude = rvLatitude;
    this.rvLine = rvLine;
    this.rvLine2 = rvLine2;
    this.rvLongitude = rvLongitude;
    this.rvName = rvName;
    this.rvQq01 = rvQq01;
    this.rvQq02 = rvQq02;
    this.rvQq03 = rvQq03;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnePlaceLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnePlaceLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only shapes layout params. With
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.one_place_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnePlaceLineBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name it after a break.
    int id;
    // A failed lookup breaks out of this block, skipping the return; the lines after it run only
    // when a view is missing.
    missingId: {
      id = R.id.rv_altitude;
      // Returns null if no view in the tree has this id; that case leads to the exception below.
      TextView rvAltitude = rootView.findViewById(id);
      if (rvAltitude == null) {
        break missingId;
      }

      id = R.id.rv_default;
      TextView rvDefault = rootView.findViewById(id);
      if (rvDefault == null) {
        break missingId;
      }

      id = R.id.rv_latitude;
      TextView rvLatitude = rootView.findViewById(id);
      if (rvLatitude == null) {
        break missingId;
      }

      id = R.id.rv_line;
      LinearLayout rvLine = rootView.findViewById(id);
      if (rvLine == null) {
        break missingId;
      }

      id = R.id.rv_line2;
      LinearLayout rvLine2 = rootView.findViewById(id);
      if (rvLine2 == null) {
        break missingId;
      }

      id = R.id.rv_longitude;
      TextView rvLongitude = rootView.findViewById(id);
      if (rvLongitude == null) {
        break missingId;
      }

      id = R.id.rv_name;
      TextView rvName = rootView.findViewById(id);
      if (rvName == null) {
        break missingId;
      }

      id = R.id.rv_qq01;
      LinearLayout rvQq01 = rootView.findViewById(id);
      if (rvQq01 == null) {
        break missingId;
      }

      id = R.id.rv_qq02;
      LinearLayout rvQq02 = rootView.findViewById(id);
      if (rvQq02 == null) {
        break missingId;
      }

      id = R.id.rv_qq03;
      LinearLayout rvQq03 = rootView.findViewById(id);
      if (rvQq03 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or this cast throws ClassCastException even
      // though every child was found.
      return new OnePlaceLineBinding((ConstraintLayout) rootView, rvAltitude, rvDefault,
          rvLatitude, rvLine, rvLine2, rvLongitude, rvName, rvQq01, rvQq02, rvQq03, textView11);
    }
    // Turns the numeric id into its resource name such as ru.veldavio.pressure:id/rv_name, so the
    // message reports which view is missing, and only the first one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
