/*
 * Binds the R.layout.seldialog layout, whose root is itself a CheckedTextView, so there is no
 * child lookup. inflate builds the view and bind wraps it, with getRoot and text1 both returning
 * that one view.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

public final class SeldialogBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SeldialogBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SeldialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeldialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true it must not be null.
    View root = inflater.inflate(R.layout.seldialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeldialogBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since a cast of null would pass and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same object; a root of another type throws ClassCastException
    // here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SeldialogBinding((CheckedTextView) rootView, text1);
  }
}
