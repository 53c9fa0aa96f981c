/*
 * Binds the views of the R.layout.one_main_item layout, one row of the first-page list, to typed
 * final fields. Either inflate method builds the view tree and passes it to bind, which looks up
 * nineteen child views by id and gives them to the private constructor. Because only bind calls
 * that constructor, and only after every lookup succeeds, a binding exists only when every field
 * holds a found view. Callers get an instance from inflate or bind, then read the fields and
 * getRoot to fill and place the row.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

/**
 * Одна строка из списка на первой странице
 */
public final class OneMainItemBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the passed view to LinearLayout to
   * fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aritmy;

  @NonNull
  public final TextView kValue1;

  @NonNull
  public final TextView kValue2;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line11;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line22;

  @NonNull
  public final TextView line4a;

  @NonNull
  public final TextView line4b;

  @NonNull
  public final TextView lineComment;

  @NonNull
  public final TextView pdate;

  @NonNull
  public final LinearLayout qq01;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView wea1;

  @NonNull
  public final TextView wea2;

  @NonNull
  public final TextView wea3;

  @NonNull
  public final TextView wea4;

  @NonNull
  public final TextView wea5;

  @NonNull
  public final LinearLayout weatherline;

  /**
   * Private, so bind is the only way in and the null checks there guarantee no field is null.
   */
  private OneMainItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView aritmy,
                             @NonNull TextView kValue1, @NonNull TextView kValue2,
                             @NonNull LinearLayout line1, @NonNull LinearLayout line11,
                             @NonNull LinearLayout line2, @NonNull LinearLayout line22,
                             @NonNull TextView line4a, @NonNull TextView line4b,
                             @NonNull TextView lineComment, @NonNull TextView pdate,
                             @NonNull LinearLayout qq01, @NonNull TextView status,
                             @NonNull TextView wea1, @NonNull TextView wea2, @NonNull TextView wea3,
                             @NonNull TextView wea4, @NonNull TextView wea5,
                             @NonNull LinearLayout weatherline) {
    this.rootView = rootView;
    this.aritmy = aritmy;
    this.kValue1 = kValue1;
    this.kValue2 = kValue2;
    this.line1 = line1;
    this.line11 = line11;
    this.line2 = line2;
    this.line22 = line22;
    this.line4a = line4a;
    this.line4b = line4b;
    this.lineComment = lineComment;
    this.pdate = pdate;
    this.qq01 = qq01;
    this.status = status;
    this.wea1 = wea1;
    this.wea2 = wea2;
    this.wea3 = wea3;
    this.wea4 = wea4;
    this.wea5 = wea5;
    this.weatherline = weatherline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and stays detached; the caller must
    // add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is passed only so that the root's layout
    // params are built for it, and attaching is done by hand below. When attachToParent is true
    // the parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.one_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to a binding goes through bind, so the inflated tree is checked the same way as
    // a tree the caller built.
    return bind(root);
  }

  @NonNull
  public static OneMainItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only on failure.
    missingId: {
      id = R.id.aritmy;
      // findViewById searches the root and its descendants and returns null when no view has the
      // id; a wrong view type with the right id would fail with ClassCastException instead.
      ImageView aritmy = rootView.findViewById(id);
      if (aritmy == null) {
        break missingId;
      }

      id = R.id.k_value1;
      TextView kValue1 = rootView.findViewById(id);
      if (kValue1 == null) {
        break missingId;
      }

      id = R.id.k_value2;
      TextView kValue2 = rootView.findViewById(id);
      if (kValue2 == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line11;
      LinearLayout line11 = rootView.findViewById(id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line22;
      LinearLayout line22 = rootView.findViewById(id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line4a;
      TextView line4a = rootView.findViewById(id);
      if (line4a == null) {
        break missingId;
      }

      id = R.id.line4b;
      TextView line4b = rootView.findViewById(id);
      if (line4b == null) {
        break missingId;
      }

      id = R.id.line_comment;
      TextView lineComment = rootView.findViewById(id);
      if (lineComment == null) {
        break missingId;
      }

      id = R.id.pdate;
      TextView pdate = rootView.findViewById(id);
      if (pdate == null) {
        break missingId;
      }

      id = R.id.qq01;
      LinearLayout qq01 = rootView.findViewById(id);
      if (qq01 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.wea1;
      TextView wea1 = rootView.findViewById(id);
      if (wea1 == null) {
        break missingId;
      }

      id = R.id.wea2;
      TextView wea2 = rootView.findViewById(id);
      if (wea2 == null) {
        break missingId;
      }

      id = R.id.wea3;
      TextView wea3 = rootView.findViewById(id);
      if (wea3 == null) {
        break missingId;
      }

      id = R.id.wea4;
      TextView wea4 = rootView.findViewById(id);
      if (wea4 == null) {
        break missingId;
      }

      id = R.id.wea5;
      TextView wea5 = rootView.findViewById(id);
      if (wea5 == null) {
        break missingId;
      }

      id = R.id.weatherline;
      LinearLayout weatherline = rootView.findViewById(id);
      if (weatherline == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The cast needs the root of the
      // passed tree to be a LinearLayout, or it throws ClassCastException.
      return new OneMainItemBinding((LinearLayout) rootView, aritmy, kValue1, kValue2, line1,
          line11, line2, line22, line4a, line4b, lineComment, pdate, qq01, status, wea1, wea2, wea3,
          wea4, wea5, weatherline);
    }
    // Lookups run in a fixed order and stop at the first miss, so only one id is reported; for
    // example, if k_value2 is absent, the name looks like ru.veldavio.pressure:id/k_value2 and
    // aritmy and k_value1 have already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
