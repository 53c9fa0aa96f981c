/*
 * Binds the activity_export layout: a ConstraintLayout root with two FancyButton views and four
 * TextView views, kept as final fields. inflate creates the layout detached, optionally adds it to
 * the given parent, and passes the root to bind. bind resolves the six views by id in declaration
 * order and returns a binding only when every one exists. Otherwise it throws a
 * NullPointerException whose message holds the resource name of the first absent id.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton butexport;

  @NonNull
  public final FancyButton butimport;

  @NonNull
  public final TextView exportFilename;

  @NonNull
  public final TextView exportProcess;

  @NonNull
  public final TextView importFilename;

  @NonNull
  public final TextView importProcess;

  private ActivityExportBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton butexport, @NonNull FancyButton butimport,
      @NonNull TextView exportFilename, @NonNull TextView exportProcess,
      @NonNull TextView importFilename, @NonNull TextView importProcess) {
    this.rootView = rootView;
    this.butexport = butexport;
    this.butimport = butimport;
    this.exportFilename = exportFilename;
    this.exportProcess = exportProcess;
    this.importFilename = importFilename;
    this.importProcess = importProcess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own view. Attaching is done
    // below, so bind never receives the parent instead.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id
    int id;
    missingId: {
      // Lookups run from butexport first to import_process last. For example, with both import
      // text views missing, only import_filename is reported.
      id = R.id.butexport;
      FancyButton butexport = rootView.findViewById(id);
      if (butexport == null) {
        break missingId;
      }

      id = R.id.butimport;
      FancyButton butimport = rootView.findViewById(id);
      if (butimport == null) {
        break missingId;
      }

      id = R.id.export_filename;
      TextView exportFilename = rootView.findViewById(id);
      if (exportFilename == null) {
        break missingId;
      }

      id = R.id.export_process;
      TextView exportProcess = rootView.findViewById(id);
      if (exportProcess == null) {
        break missingId;
      }

      id = R.id.import_filename;
      TextView importFilename = rootView.findViewById(id);
      if (importFilename == null) {
        break missingId;
      }

      id = R.id.import_process;
      TextView importProcess = rootView.findViewById(id);
      if (importProcess == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityExportBinding((ConstraintLayout) rootView, butexport, butimport,
          exportFilename, exportProcess, importFilename, importProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name of the id, so the message points to
    // the exact view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
