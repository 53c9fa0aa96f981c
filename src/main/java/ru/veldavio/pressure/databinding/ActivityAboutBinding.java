/*
 * Holds direct references to the root ConstraintLayout and the five views of the activity_about
 * layout. inflate builds the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each view by id in a fixed order. It either returns a binding holding all of them
 * or throws a NullPointerException naming the first id not found. Once built, the references are
 * final and do not change.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout SetMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textCurVersion;

  @NonNull
  public final TextView textDateTo;

  @NonNull
  public final TextView textUpdate;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout SetMain,
      @NonNull ProgressBar progressBar, @NonNull TextView textCurVersion,
      @NonNull TextView textDateTo, @NonNull TextView textUpdate) {
    this.rootView = rootView;
    this.SetMain = SetMain;
    this.progressBar = progressBar;
    this.textCurVersion = textCurVersion;
    this.textDateTo = textDateTo;
    this.textUpdate = textUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root itself. When
    // attaching is requested it is done by hand below, so bind always receives the root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id
    int id;
    missingId: {
      id = R.id.SetMain;
      LinearLayout SetMain = rootView.findViewById(id);
      if (SetMain == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textCurVersion;
      TextView textCurVersion = rootView.findViewById(id);
      if (textCurVersion == null) {
        break missingId;
      }

      id = R.id.textDateTo;
      TextView textDateTo = rootView.findViewById(id);
      if (textDateTo == null) {
        break missingId;
      }

      id = R.id.textUpdate;
      TextView textUpdate = rootView.findViewById(id);
      if (textUpdate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type would
      // throw ClassCastException.
      return new ActivityAboutBinding((ConstraintLayout) rootView, SetMain, progressBar,
          textCurVersion, textDateTo, textUpdate);
    }
    // id still holds the failed lookup. For example, if progressBar is absent, the block stopped
    // right after setting R.id.progressBar, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
