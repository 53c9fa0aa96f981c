/*
 * Binds the activity_average layout, whose root is a ConstraintLayout holding two LineChart views
 * kept as final fields. inflate creates the layout without attaching it, adds it to a parent on
 * request, and passes the root to bind. bind finds both charts by id and throws a
 * NullPointerException naming the first one missing.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import ru.veldavio.pressure.R;

public final class ActivityAverageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chartCloudAvg;

  @NonNull
  public final LineChart chartUserAvg;

  private ActivityAverageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartCloudAvg, @NonNull LineChart chartUserAvg) {
    this.rootView = rootView;
    this.chartCloudAvg = chartCloudAvg;
    this.chartUserAvg = chartUserAvg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAverageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the return value stays the layout root. The optional addView below
    // does the attaching and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_average, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAverageBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with that view's id
    int id;
    missingId: {
      // chart_cloud_avg is checked first, so if both charts are missing the error names it rather
      // than chart_user_avg.
      id = R.id.chart_cloud_avg;
      LineChart chartCloudAvg = rootView.findViewById(id);
      if (chartCloudAvg == null) {
        break missingId;
      }

      id = R.id.chart_user_avg;
      LineChart chartUserAvg = rootView.findViewById(id);
      if (chartUserAvg == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the cast fails otherwise.
      return new ActivityAverageBinding((ConstraintLayout) rootView, chartCloudAvg,
          chartUserAvg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
