/*
 * Binds the tags screen: it inflates R.layout.activity_tags or takes an existing root, finds a
 * save button, a text field and a list by id, and keeps them as public fields. bind checks all
 * three in order and throws a NullPointerException naming the first missing id; otherwise the
 * private constructor stores them.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton butSave;

  @NonNull
  public final EditText editTag;

  @NonNull
  public final ListView tagsList;

  /**
   * Private, so only bind, after its null checks, can create an instance.
   */
  private ActivityTagsBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton butSave,
      @NonNull EditText editTag, @NonNull ListView tagsList) {
    this.rootView = rootView;
    this.butSave = butSave;
    this.editTag = editTag;
    this.tagsList = tagsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and attaching is done separately, so root stays the
    // inflated layout; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.butSave;
      FancyButton butSave = rootView.findViewById(id);
      if (butSave == null) {
        break missingId;
      }

      id = R.id.editTag;
      EditText editTag = rootView.findViewById(id);
      if (editTag == null) {
        break missingId;
      }

      id = R.id.tagsList;
      ListView tagsList = rootView.findViewById(id);
      if (tagsList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityTagsBinding((ConstraintLayout) rootView, butSave, editTag, tagsList);
    }
    // id holds the first missing id, checked in the order butSave, editTag, tagsList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
