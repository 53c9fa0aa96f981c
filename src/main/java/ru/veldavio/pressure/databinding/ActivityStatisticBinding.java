/*
 * Binds the statistics screen layout: it inflates R.layout.activity_statistic or accepts an
 * already inflated root, looks up 63 child views by id, and keeps them as typed public fields so
 * callers need no repeated findViewById calls. Control runs from inflate to bind and then to the
 * private constructor. bind is the one place that checks each view exists and has the expected
 * class. If any id is absent, bind throws a NullPointerException naming that id rather than
 * returning a partly filled object. The binding holds no other state, and every field is fixed
 * once the constructor returns.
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

import com.github.mikephil.charting.charts.LineChart;

import mehdi.sakout.fancybuttons.FancyButton;

import ru.veldavio.pressure.R;

/**
 * Instances only hold references, each set once in the private constructor, so a binding stays
 * tied to the view tree it was built from and must be rebuilt with bind or inflate if that tree is
 * replaced.
 */
public final class ActivityStatisticBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the view found at this id to LineChart, so an element with this id but of another
   * class makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView diaAvg;

  @NonNull
  public final TextView diaMax;

  @NonNull
  public final TextView diaMin;

  /**
   * One of ten LinearLayout fields; they are typed as the container class, so callers can work
   * with children, visibility or orientation but get no TextView methods on them.
   */
  @NonNull
  public final LinearLayout pulseAll;

  @NonNull
  public final TextView pulseAvg;

  @NonNull
  public final TextView pulseMax;

  @NonNull
  public final TextView pulseMin;

  @NonNull
  public final TextView sysAvg;

  @NonNull
  public final TextView sysMax;

  @NonNull
  public final TextView sysMin;

  @NonNull
  public final LinearLayout view1;

  /**
   * The only FancyButton field; as with the chart, the view at this id must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final FancyButton viewData;

  @NonNull
  public final TextView viewDataDia;

  @NonNull
  public final TextView viewDataDia1;

  @NonNull
  public final TextView viewDataPulse;

  @NonNull
  public final LinearLayout viewDataPulse0;

  @NonNull
  public final TextView viewDataPulse1;

  @NonNull
  public final TextView viewDataSys;

  @NonNull
  public final TextView viewDataSys1;

  /**
   * viewHighPad and the other fields ending in Pad each have a matching field ending in Pr; bind
   * looks up both of a pair, and either one missing aborts the whole binding.
   */
  @NonNull
  public final TextView viewHighPad;

  @NonNull
  public final TextView viewHighPadPr;

  @NonNull
  public final TextView viewItog;

  @NonNull
  public final TextView viewItogPr;

  @NonNull
  public final LinearLayout viewLl2;

  @NonNull
  public final LinearLayout viewLl8;

  @NonNull
  public final TextView viewLowPad;

  @NonNull
  public final TextView viewLowPadPr;

  /**
   * Eight TextView fields numbered 1 to 8 differ only in id; adding another numbered view needs a
   * field here, a constructor parameter, an assignment, a lookup in bind and an argument in the
   * constructor call, all in matching positions.
   */
  @NonNull
  public final TextView viewName1;

  @NonNull
  public final TextView viewName2;

  @NonNull
  public final TextView viewName3;

  @NonNull
  public final TextView viewName4;

  @NonNull
  public final TextView viewName5;

  @NonNull
  public final TextView viewName6;

  @NonNull
  public final TextView viewName7;

  @NonNull
  public final TextView viewName8;

  @NonNull
  public final TextView viewNormalPad;

  @NonNull
  public final TextView viewNormalPadPr;

  /**
   * The viewP count fields form eight pairs, viewP1count with viewP1countPr up to viewP8count with
   * viewP8countPr, sixteen TextView fields in all.
   */
  @NonNull
  public final TextView viewP1count;

  @NonNull
  public final TextView viewP1countPr;

  @NonNull
  public final TextView viewP2count;

  @NonNull
  public final TextView viewP2countPr;

  @NonNull
  public final TextView viewP3count;

  @NonNull
  public final TextView viewP3countPr;

  @NonNull
  public final TextView viewP4count;

  @NonNull
  public final TextView viewP4countPr;

  @NonNull
  public final TextView viewP5count;

  @NonNull
  public final TextView viewP5countPr;

  @NonNull
  public final TextView viewP6count;

  @NonNull
  public final TextView viewP6countPr;

  @NonNull
  public final TextView viewP7count;

  @NonNull
  public final TextView viewP7countPr;

  @NonNull
  public final TextView viewP8count;

  @NonNull
  public final TextView viewP8countPr;

  /**
   * The viewPulse LinearLayout fields cover ids 0, 1, 2, 3 and 5 only; code that walks them by
   * number has no viewPulse4 field to use.
   */
  @NonNull
  public final LinearLayout viewPulse0;

  @NonNull
  public final LinearLayout viewPulse1;

  @NonNull
  public final LinearLayout viewPulse2;

  @NonNull
  public final LinearLayout viewPulse3;

  @NonNull
  public final LinearLayout viewPulse5;

  @NonNull
  public final TextView viewVeryhighPad;

  @NonNull
  public final TextView viewVeryhighPadPr;

  @NonNull
  public final TextView viewVerylowPad;

  @NonNull
  public final TextView viewVerylowPadPr;

  /**
   * Private, so bind is the only way to build an instance and its null checks cannot be skipped.
   * The 64 parameters are positional and many share the TextView type, so swapping two arguments
   * in the call from bind still compiles but wires each field to the other's view.
   */
  private ActivityStatisticBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chart,
      @NonNull TextView diaAvg, @NonNull TextView diaMax, @NonNull TextView diaMin,
      @NonNull LinearLayout pulseAll, @NonNull TextView pulseAvg, @NonNull TextView pulseMax,
      @NonNull TextView pulseMin, @NonNull TextView sysAvg, @NonNull TextView sysMax,
      @NonNull TextView sysMin, @NonNull LinearLayout view1, @NonNull FancyButton viewData,
      @NonNull TextView viewDataDia, @NonNull TextView viewDataDia1,
      @NonNull TextView viewDataPulse, @NonNull LinearLayout viewDataPulse0,
      @NonNull TextView viewDataPulse1, @NonNull TextView viewDataSys,
      @NonNull TextView viewDataSys1, @NonNull TextView viewHighPad,
      @NonNull TextView viewHighPadPr, @NonNull TextView viewItog, @NonNull TextView viewItogPr,
      @NonNull LinearLayout viewLl2, @NonNull LinearLayout viewLl8, @NonNull TextView viewLowPad,
      @NonNull TextView viewLowPadPr, @NonNull TextView viewName1, @NonNull TextView viewName2,
      @NonNull TextView viewName3, @NonNull TextView viewName4, @NonNull TextView viewName5,
      @NonNull TextView viewName6, @NonNull TextView viewName7, @NonNull TextView viewName8,
      @NonNull TextView viewNormalPad, @NonNull TextView viewNormalPadPr,
      @NonNull TextView viewP1count, @NonNull TextView viewP1countPr, @NonNull TextView viewP2count,
      @NonNull TextView viewP2countPr, @NonNull TextView viewP3count,
      @NonNull TextView viewP3countPr, @NonNull TextView viewP4count,
      @NonNull TextView viewP4countPr, @NonNull TextView viewP5count,
      @NonNull TextView viewP5countPr, @NonNull TextView viewP6count,
      @NonNull TextView viewP6countPr, @NonNull TextView viewP7count,
      @NonNull TextView viewP7countPr, @NonNull TextView viewP8count,
      @NonNull TextView viewP8countPr, @NonNull LinearLayout viewPulse0,
      @NonNull LinearLayout viewPulse1, @NonNull LinearLayout viewPulse2,
      @NonNull LinearLayout viewPulse3, @NonNull LinearLayout viewPulse5,
      @NonNull TextView viewVeryhighPad, @NonNull TextView viewVeryhighPadPr,
      @NonNull TextView viewVerylowPad, @NonNull TextView viewVerylowPadPr) {
    // Assignments only copy references; no view is measured, changed or detached here, so building
    // a binding has no visible effect on the screen.
    this.rootView = rootView;
    this.chart = chart;
    this.diaAvg = diaAvg;
    this.diaMax = diaMax;
    this.diaMin = diaMin;
    this.pulseAll = pulseAll;
    this.pulseAvg = pulseAvg;
    this.pulseMax = pulseMax;
    this.pulseMin = pulseMin;
    this.sysAvg = sysAvg;
    this.sysMax = sysMax;
    this.sysMin = sysMin;
    this.view1 = view1;
    this.viewData = viewData;
    this.viewDataDia = viewDataDia;
    this.viewDataDia1 = viewDataDia1;
    this.viewDataPulse = viewDataPulse;
    this.viewDataPulse0 = viewDataPulse0;
    this.viewDataPulse1 = viewDataPulse1;
    this.viewDataSys = viewDataSys;
    this.viewDataSys1 = viewDataSys1;
    this.viewHighPad = viewHighPad;
    this.viewHighPadPr = viewHighPadPr;
    this.viewItog = viewItog;
    this.viewItogPr = viewItogPr;
    this.viewLl2 = viewLl2;
    this.viewLl8 = viewLl8;
    this.viewLowPad = viewLowPad;
    this.viewLowPadPr = viewLowPadPr;
    this.viewName1 = viewName1;
    this.viewName2 = viewName2;
    this.viewName3 = viewName3;
    this.viewName4 = viewName4;
    this.viewName5 = viewName5;
    this.viewName6 = viewName6;
    this.viewName7 = viewName7;
    this.viewName8 = viewName8;
    this.viewNormalPad = viewNormalPad;
    this.viewNormalPadPr = viewNormalPadPr;
    this.viewP1count = viewP1count;
    this.viewP1countPr = viewP1countPr;
    this.viewP2count = viewP2count;
    this.viewP2countPr = viewP2countPr;
    this.viewP3count = viewP3count;
    this.viewP3countPr = viewP3countPr;
    this.viewP4count = viewP4count;
    this.viewP4countPr = viewP4countPr;
    this.viewP5count = viewP5count;
    this.viewP5countPr = viewP5countPr;
    this.viewP6count = viewP6count;
    this.viewP6countPr = viewP6countPr;
    this.viewP7count = viewP7count;
    this.viewP7countPr = viewP7countPr;
    this.viewP8count = viewP8count;
    this.viewP8countPr = viewP8countPr;
    this.viewPulse0 = viewPulse0;
    this.viewPulse1 = viewPulse1;
    this.viewPulse2 = viewPulse2;
    this.viewPulse3 = viewPulse3;
    this.viewPulse5 = viewPulse5;
    this.viewVeryhighPad = viewVeryhighPad;
    this.viewVeryhighPadPr = viewVeryhighPadPr;
    this.viewVerylowPad = viewVerylowPad;
    this.viewVerylowPadPr = viewVerylowPadPr;
  }

  /**
   * Narrowing the return type to ConstraintLayout is allowed because Java permits covariant
   * returns over the interface's View return; the same object comes back on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params generated from a parent and is not
   * attached, so the caller must place getRoot() in a window or view group itself.
   */
  @NonNull
  public static ActivityStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false; with attachToParent true
   * and a null parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with attachToParent false lets LayoutInflater create layout params
    // for the root from that parent while still returning the layout root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_statistic, parent, false);
    // Attaching here, after inflation, keeps root as the inflated layout; addView appends it after
    // the parent's existing children using the layout params already set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated tree, so a missing id here means the layout file and
    // this class disagree, and the exception reaches the inflate caller.
    return bind(root);
  }

  /**
   * Accepts any already inflated view; it must be a ConstraintLayout holding all 63 ids, checked
   * in the order written. When several are absent, only the first one in that order is reported.
   */
  @NonNull
  public static ActivityStatisticBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block acts as a single error exit: every null result breaks to the code after
    // the block, and the only normal way out is the return at its end.
    missingId: {
      // Setting id before the lookup, not after it, is what makes it still hold the failing id at
      // the break; reordering would report the previous view's id.
      id = R.id.chart;
      // findViewById checks rootView itself and then its descendants and returns the first match
      // found, so if two views share an id only that one is bound.
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.dia_avg;
      TextView diaAvg = rootView.findViewById(id);
      if (diaAvg == null) {
        break missingId;
      }

      id = R.id.dia_max;
      TextView diaMax = rootView.findViewById(id);
      if (diaMax == null) {
        break missingId;
      }

      id = R.id.dia_min;
      TextView diaMin = rootView.findViewById(id);
      if (diaMin == null) {
        break missingId;
      }

      id = R.id.pulse_all;
      LinearLayout pulseAll = rootView.findViewById(id);
      if (pulseAll == null) {
        break missingId;
      }

      id = R.id.pulse_avg;
      TextView pulseAvg = rootView.findViewById(id);
      if (pulseAvg == null) {
        break missingId;
      }

      id = R.id.pulse_max;
      TextView pulseMax = rootView.findViewById(id);
      if (pulseMax == null) {
        break missingId;
      }

      id = R.id.pulse_min;
      TextView pulseMin = rootView.findViewById(id);
      if (pulseMin == null) {
        break missingId;
      }

      id = R.id.sys_avg;
      TextView sysAvg = rootView.findViewById(id);
      if (sysAvg == null) {
        break missingId;
      }

      id = R.id.sys_max;
      TextView sysMax = rootView.findViewById(id);
      if (sysMax == null) {
        break missingId;
      }

      id = R.id.sys_min;
      TextView sysMin = rootView.findViewById(id);
      if (sysMin == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // The cast to FancyButton happens at this assignment, before the null check, so a view of
      // another class with this id throws here rather than taking the missing-id path.
      id = R.id.viewData;
      FancyButton viewData = rootView.findViewById(id);
      if (viewData == null) {
        break missingId;
      }

      id = R.id.viewDataDia;
      TextView viewDataDia = rootView.findViewById(id);
      if (viewDataDia == null) {
        break missingId;
      }

      id = R.id.viewDataDia1;
      TextView viewDataDia1 = rootView.findViewById(id);
      if (viewDataDia1 == null) {
        break missingId;
      }

      id = R.id.viewDataPulse;
      TextView viewDataPulse = rootView.findViewById(id);
      if (viewDataPulse == null) {
        break missingId;
      }

      id = R.id.viewDataPulse0;
      LinearLayout viewDataPulse0 = rootView.findViewById(id);
      if (viewDataPulse0 == null) {
        break missingId;
      }

      id = R.id.viewDataPulse1;
      TextView viewDataPulse1 = rootView.findViewById(id);
      if (viewDataPulse1 == null) {
        break missingId;
      }

      id = R.id.viewDataSys;
      TextView viewDataSys = rootView.findViewById(id);
      if (viewDataSys == null) {
        break missingId;
      }

      id = R.id.viewDataSys1;
      TextView viewDataSys1 = rootView.findViewById(id);
      if (viewDataSys1 == null) {
        break missingId;
      }

      id = R.id.view_high_pad;
      TextView viewHighPad = rootView.findViewById(id);
      if (viewHighPad == null) {
        break missingId;
      }

      id = R.id.view_high_pad_pr;
      TextView viewHighPadPr = rootView.findViewById(id);
      if (viewHighPadPr == null) {
        break missingId;
      }

      id = R.id.view_itog;
      TextView viewItog = rootView.findViewById(id);
      if (viewItog == null) {
        break missingId;
      }

      id = R.id.view_itog_pr;
      TextView viewItogPr = rootView.findViewById(id);
      if (viewItogPr == null) {
        break missingId;
      }

      id = R.id.view_ll2;
      LinearLayout viewLl2 = rootView.findViewById(id);
      if (viewLl2 == null) {
        break missingId;
      }

      id = R.id.view_ll8;
      LinearLayout viewLl8 = rootView.findViewById(id);
      if (viewLl8 == null) {
        break missingId;
      }

      id = R.id.view_low_pad;
      TextView viewLowPad = rootView.findViewById(id);
      if (viewLowPad == null) {
        break missingId;
      }

      id = R.id.view_low_pad_pr;
      TextView viewLowPadPr = rootView.findViewById(id);
      if (viewLowPadPr == null) {
        break missingId;
      }

      id = R.id.view_name1;
      TextView viewName1 = rootView.findViewById(id);
      if (viewName1 == null) {
        break missingId;
      }

      id = R.id.view_name2;
      TextView viewName2 = rootView.findViewById(id);
      if (viewName2 == null) {
        break missingId;
      }

      id = R.id.view_name3;
      TextView viewName3 = rootView.findViewById(id);
      if (viewName3 == null) {
        break missingId;
      }

      id = R.id.view_name4;
      TextView viewName4 = rootView.findViewById(id);
      if (viewName4 == null) {
        break missingId;
      }

      id = R.id.view_name5;
      TextView viewName5 = rootView.findViewById(id);
      if (viewName5 == null) {
        break missingId;
      }

      id = R.id.view_name6;
      TextView viewName6 = rootView.findViewById(id);
      if (viewName6 == null) {
        break missingId;
      }

      id = R.id.view_name7;
      TextView viewName7 = rootView.findViewById(id);
      if (viewName7 == null) {
        break missingId;
      }

      id = R.id.view_name8;
      TextView viewName8 = rootView.findViewById(id);
      if (viewName8 == null) {
        break missingId;
      }

      id = R.id.view_normal_pad;
      TextView viewNormalPad = rootView.findViewById(id);
      if (viewNormalPad == null) {
        break missingId;
      }

      id = R.id.view_normal_pad_pr;
      TextView viewNormalPadPr = rootView.findViewById(id);
      if (viewNormalPadPr == null) {
        break missingId;
      }

      // Each viewP count pair is looked up count first, then Pr, for numbers 1 to 8; the order
      // only affects which id is reported when more than one is missing.
      id = R.id.view_p1count;
      TextView viewP1count = rootView.findViewById(id);
      if (viewP1count == null) {
        break missingId;
      }

      id = R.id.view_p1count_pr;
      TextView viewP1countPr = rootView.findViewById(id);
      if (viewP1countPr == null) {
        break missingId;
      }

      id = R.id.view_p2count;
      TextView viewP2count = rootView.findViewById(id);
      if (viewP2count == null) {
        break missingId;
      }

      id = R.id.view_p2count_pr;
      TextView viewP2countPr = rootView.findViewById(id);
      if (viewP2countPr == null) {
        break missingId;
      }

      id = R.id.view_p3count;
      TextView viewP3count = rootView.findViewById(id);
      if (viewP3count == null) {
        break missingId;
      }

      id = R.id.view_p3count_pr;
      TextView viewP3countPr = rootView.findViewById(id);
      if (viewP3countPr == null) {
        break missingId;
      }

      id = R.id.view_p4count;
      TextView viewP4count = rootView.findViewById(id);
      if (viewP4count == null) {
        break missingId;
      }

      id = R.id.view_p4count_pr;
      TextView viewP4countPr = rootView.findViewById(id);
      if (viewP4countPr == null) {
        break missingId;
      }

      id = R.id.view_p5count;
      TextView viewP5count = rootView.findViewById(id);
      if (viewP5count == null) {
        break missingId;
      }

      id = R.id.view_p5count_pr;
      TextView viewP5countPr = rootView.findViewById(id);
      if (viewP5countPr == null) {
        break missingId;
      }

      id = R.id.view_p6count;
      TextView viewP6count = rootView.findViewById(id);
      if (viewP6count == null) {
        break missingId;
      }

      id = R.id.view_p6count_pr;
      TextView viewP6countPr = rootView.findViewById(id);
      if (viewP6countPr == null) {
        break missingId;
      }

      id = R.id.view_p7count;
      TextView viewP7count = rootView.findViewById(id);
      if (viewP7count == null) {
        break missingId;
      }

      id = R.id.view_p7count_pr;
      TextView viewP7countPr = rootView.findViewById(id);
      if (viewP7countPr == null) {
        break missingId;
      }

      id = R.id.view_p8count;
      TextView viewP8count = rootView.findViewById(id);
      if (viewP8count == null) {
        break missingId;
      }

      id = R.id.view_p8count_pr;
      TextView viewP8countPr = rootView.findViewById(id);
      if (viewP8countPr == null) {
        break missingId;
      }

      id = R.id.view_pulse0;
      LinearLayout viewPulse0 = rootView.findViewById(id);
      if (viewPulse0 == null) {
        break missingId;
      }

      id = R.id.view_pulse1;
      LinearLayout viewPulse1 = rootView.findViewById(id);
      if (viewPulse1 == null) {
        break missingId;
      }

      id = R.id.view_pulse2;
      LinearLayout viewPulse2 = rootView.findViewById(id);
      if (viewPulse2 == null) {
        break missingId;
      }

      id = R.id.view_pulse3;
      LinearLayout viewPulse3 = rootView.findViewById(id);
      if (viewPulse3 == null) {
        break missingId;
      }

      id = R.id.view_pulse5;
      LinearLayout viewPulse5 = rootView.findViewById(id);
      if (viewPulse5 == null) {
        break missingId;
      }

      id = R.id.view_veryhigh_pad;
      TextView viewVeryhighPad = rootView.findViewById(id);
      if (viewVeryhighPad == null) {
        break missingId;
      }

      id = R.id.view_veryhigh_pad_pr;
      TextView viewVeryhighPadPr = rootView.findViewById(id);
      if (viewVeryhighPadPr == null) {
        break missingId;
      }

      id = R.id.view_verylow_pad;
      TextView viewVerylowPad = rootView.findViewById(id);
      if (viewVerylowPad == null) {
        break missingId;
      }

      id = R.id.view_verylow_pad_pr;
      TextView viewVerylowPadPr = rootView.findViewById(id);
      if (viewVerylowPadPr == null) {
        break missingId;
      }

      // Reached only when all 63 lookups returned non-null. The cast of rootView to
      // ConstraintLayout happens here, after every child was found, so a root of another class
      // throws ClassCastException at this point.
      return new ActivityStatisticBinding((ConstraintLayout) rootView, chart, diaAvg, diaMax,
          diaMin, pulseAll, pulseAvg, pulseMax, pulseMin, sysAvg, sysMax, sysMin, view1, viewData,
          viewDataDia, viewDataDia1, viewDataPulse, viewDataPulse0, viewDataPulse1, viewDataSys,
          viewDataSys1, viewHighPad, viewHighPadPr, viewItog, viewItogPr, viewLl2, viewLl8,
          viewLowPad, viewLowPadPr, viewName1, viewName2, viewName3, viewName4, viewName5,
          viewName6, viewName7, viewName8, viewNormalPad, viewNormalPadPr, viewP1count,
          viewP1countPr, viewP2count, viewP2countPr, viewP3count, viewP3countPr, viewP4count,
          viewP4countPr, viewP5count, viewP5countPr, viewP6count, viewP6countPr, viewP7count,
          viewP7countPr, viewP8count, viewP8countPr, viewPulse0, viewPulse1, viewPulse2, viewPulse3,
          viewPulse5, viewVeryhighPad, viewVeryhighPadPr, viewVerylowPad, viewVerylowPadPr);
    }
    // Reached only through a break, with id holding the first missing id; getResourceName turns it
    // into package:type/entry form, so a missing chart gives a name ending in :id/chart.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null lets callers rely on every field of a returned binding;
    // the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
