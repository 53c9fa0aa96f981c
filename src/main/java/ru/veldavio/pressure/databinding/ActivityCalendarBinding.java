/*
 * Gives typed access to the views of the activity_calendar layout. Both inflate overloads build
 * the view tree from that layout and then call bind. bind looks up every required child by its
 * resource ID and hands all of them to the private constructor. It stops at the first lookup that
 * returns null and throws with that ID's resource name, so a built instance never holds a null
 * field. The root must be a LinearLayout, because bind casts it before building the instance and
 * getRoot returns it as that type.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.veldavio.pressure.R;

/**
 * Implements ViewBinding so callers get the root through getRoot. Every view field is final and
 * set once in the constructor, so an instance keeps the views found at bind time and does not
 * follow later changes to the tree, such as a child being removed or replaced.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  /**
   * The view passed to bind, held as a LinearLayout after the cast there; getRoot returns exactly
   * this reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, unlike calButLeft and calButRight, which are ImageButtons. bind looks it up
   * under R.id.cal_but_down, so the layout must put a TextView or a subclass of it at that ID.
   */
  @NonNull
  public final TextView calButDown;

  /**
   * calButLeft and calButRight are the only two ImageButton fields. A view of another type under
   * R.id.cal_but_left fails the cast in bind with a ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  public final ImageButton calButLeft;

  @NonNull
  public final ImageButton calButRight;

  /**
   * TextView found under R.id.cal_but_up; like calButDown, it is required, so a layout without
   * that ID makes bind throw.
   */
  @NonNull
  public final TextView calButUp;

  /**
   * TextView found under R.id.cal_date, looked up fifth in bind, right after the four cal_but_
   * IDs.
   */
  @NonNull
  public final TextView calDate;

  /**
   * Each count field has a partner field ending in Pr whose ID adds the suffix _pr, for example
   * calendar_arytm_count and calendar_arytm_count_pr. Both views of a pair are TextViews and both
   * are required.
   */
  @NonNull
  public final TextView calendarArytmCount;

  @NonNull
  public final TextView calendarArytmCountPr;

  /**
   * calendarLine2 and calendarLine8 are LinearLayouts found under R.id.calendar_line2 and
   * R.id.calendar_line8. They are the only calendar_line IDs this class looks up.
   */
  @NonNull
  public final LinearLayout calendarLine2;

  @NonNull
  public final LinearLayout calendarLine8;

  /**
   * calendarP1count to calendarP8count and their Pr partners make up 16 TextView fields. bind
   * fetches them in the order count, then Pr, for each number from 1 to 8.
   */
  @NonNull
  public final TextView calendarP1count;

  @NonNull
  public final TextView calendarP1countPr;

  @NonNull
  public final TextView calendarP2count;

  @NonNull
  public final TextView calendarP2countPr;

  @NonNull
  public final TextView calendarP3count;

  @NonNull
  public final TextView calendarP3countPr;

  @NonNull
  public final TextView calendarP4count;

  @NonNull
  public final TextView calendarP4countPr;

  @NonNull
  public final TextView calendarP5count;

  @NonNull
  public final TextView calendarP5countPr;

  @NonNull
  public final TextView calendarP6count;

  @NonNull
  public final TextView calendarP6countPr;

  @NonNull
  public final TextView calendarP7count;

  @NonNull
  public final TextView calendarP7countPr;

  @NonNull
  public final TextView calendarP8count;

  @NonNull
  public final TextView calendarP8countPr;

  /**
   * Three TextViews found under R.id.calendar_type1 to R.id.calendar_type3; they are the last
   * calendar_ IDs bind checks before the line_ IDs.
   */
  @NonNull
  public final TextView calendarType1;

  @NonNull
  public final TextView calendarType2;

  @NonNull
  public final TextView calendarType3;

  /**
   * 42 TextView fields follow. Field lineRC maps to R.id.line_R_C, with R from 1 to 6 and C from 1
   * to 7; for example, line35 comes from R.id.line_3_5.
   */
  @NonNull
  public final TextView line11;

  @NonNull
  public final TextView line12;

  @NonNull
  public final TextView line13;

  @NonNull
  public final TextView line14;

  @NonNull
  public final TextView line15;

  @NonNull
  public final TextView line16;

  @NonNull
  public final TextView line17;

  /**
   * IDs line_2_1 to line_2_7; bind checks this group only after all of line_1_1 to line_1_7 were
   * found.
   */
  @NonNull
  public final TextView line21;

  @NonNull
  public final TextView line22;

  @NonNull
  public final TextView line23;

  @NonNull
  public final TextView line24;

  @NonNull
  public final TextView line25;

  @NonNull
  public final TextView line26;

  @NonNull
  public final TextView line27;

  @NonNull
  public final TextView line31;

  @NonNull
  public final TextView line32;

  @NonNull
  public final TextView line33;

  @NonNull
  public final TextView line34;

  @NonNull
  public final TextView line35;

  @NonNull
  public final TextView line36;

  @NonNull
  public final TextView line37;

  @NonNull
  public final TextView line41;

  @NonNull
  public final TextView line42;

  @NonNull
  public final TextView line43;

  @NonNull
  public final TextView line44;

  @NonNull
  public final TextView line45;

  @NonNull
  public final TextView line46;

  @NonNull
  public final TextView line47;

  @NonNull
  public final TextView line51;

  @NonNull
  public final TextView line52;

  @NonNull
  public final TextView line53;

  @NonNull
  public final TextView line54;

  @NonNull
  public final TextView line55;

  @NonNull
  public final TextView line56;

  @NonNull
  public final TextView line57;

  @NonNull
  public final TextView line61;

  @NonNull
  public final TextView line62;

  @NonNull
  public final TextView line63;

  @NonNull
  public final TextView line64;

  @NonNull
  public final TextView line65;

  @NonNull
  public final TextView line66;

  @NonNull
  public final TextView line67;

  /**
   * Eight LinearLayout fields, lm1 to lm8, each found under the R.id constant with the same name.
   */
  @NonNull
  public final LinearLayout lm1;

  @NonNull
  public final LinearLayout lm2;

  @NonNull
  public final LinearLayout lm3;

  @NonNull
  public final LinearLayout lm4;

  @NonNull
  public final LinearLayout lm5;

  @NonNull
  public final LinearLayout lm6;

  @NonNull
  public final LinearLayout lm7;

  @NonNull
  public final LinearLayout lm8;

  /**
   * LinearLayout from R.id.visual_calendar, the last lookup in bind. Its absence is reported only
   * when every earlier ID was found.
   */
  @NonNull
  public final LinearLayout visualCalendar;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the call
   * at the end of bind exactly. Many neighbouring parameters share the TextView type, so swapping
   * two would still compile but would wire the wrong view to a field.
   */
  private ActivityCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView calButDown,
      @NonNull ImageButton calButLeft, @NonNull ImageButton calButRight,
      @NonNull TextView calButUp, @NonNull TextView calDate, @NonNull TextView calendarArytmCount,
      @NonNull TextView calendarArytmCountPr, @NonNull LinearLayout calendarLine2,
      @NonNull LinearLayout calendarLine8, @NonNull TextView calendarP1count,
      @NonNull TextView calendarP1countPr, @NonNull TextView calendarP2count,
      @NonNull TextView calendarP2countPr, @NonNull TextView calendarP3count,
      @NonNull TextView calendarP3countPr, @NonNull TextView calendarP4count,
      @NonNull TextView calendarP4countPr, @NonNull TextView calendarP5count,
      @NonNull TextView calendarP5countPr, @NonNull TextView calendarP6count,
      @NonNull TextView calendarP6countPr, @NonNull TextView calendarP7count,
      @NonNull TextView calendarP7countPr, @NonNull TextView calendarP8count,
      @NonNull TextView calendarP8countPr, @NonNull TextView calendarType1,
      @NonNull TextView calendarType2, @NonNull TextView calendarType3, @NonNull TextView line11,
      @NonNull TextView line12, @NonNull TextView line13, @NonNull TextView line14,
      @NonNull TextView line15, @NonNull TextView line16, @NonNull TextView line17,
      @NonNull TextView line21, @NonNull TextView line22, @NonNull TextView line23,
      @NonNull TextView line24, @NonNull TextView line25, @NonNull TextView line26,
      @NonNull TextView line27, @NonNull TextView line31, @NonNull TextView line32,
      @NonNull TextView line33, @NonNull TextView line34, @NonNull TextView line35,
      @NonNull TextView line36, @NonNull TextView line37, @NonNull TextView line41,
      @NonNull TextView line42, @NonNull TextView line43, @NonNull TextView line44,
      @NonNull TextView line45, @NonNull TextView line46, @NonNull TextView line47,
      @NonNull TextView line51, @NonNull TextView line52, @NonNull TextView line53,
      @NonNull TextView line54, @NonNull TextView line55, @NonNull TextView line56,
      @NonNull TextView line57, @NonNull TextView line61, @NonNull TextView line62,
      @NonNull TextView line63, @NonNull TextView line64, @NonNull TextView line65,
      @NonNull TextView line66, @NonNull TextView line67, @NonNull LinearLayout lm1,
      @NonNull LinearLayout lm2, @NonNull LinearLayout lm3, @NonNull LinearLayout lm4,
      @NonNull LinearLayout lm5, @NonNull LinearLayout lm6, @NonNull LinearLayout lm7,
      @NonNull LinearLayout lm8, @NonNull LinearLayout visualCalendar) {
    // Plain reference assignments with no checks; the non-null guarantee comes from the lookups in
    // bind, not from here.
    this.rootView = rootView;
    this.calButDown = calButDown;
    this.calButLeft = calButLeft;
    this.calButRight = calButRight;
    this.calButUp = calButUp;
    this.calDate = calDate;
    this.calendarArytmCount = calendarArytmCount;
    this.calendarArytmCountPr = calendarArytmCountPr;
    this.calendarLine2 = calendarLine2;
    this.calendarLine8 = calendarLine8;
    this.calendarP1count = calendarP1count;
    this.calendarP1countPr = calendarP1countPr;
    this.calendarP2count = calendarP2count;
    this.calendarP2countPr = calendarP2countPr;
    this.calendarP3count = calendarP3count;
    this.calendarP3countPr = calendarP3countPr;
    this.calendarP4count = calendarP4count;
    this.calendarP4countPr = calendarP4countPr;
    this.calendarP5count = calendarP5count;
    this.calendarP5countPr = calendarP5countPr;
    this.calendarP6count = calendarP6count;
    this.calendarP6countPr = calendarP6countPr;
    this.calendarP7count = calendarP7count;
    this.calendarP7countPr = calendarP7countPr;
    this.calendarP8count = calendarP8count;
    this.calendarP8countPr = calendarP8countPr;
    this.calendarType1 = calendarType1;
    this.calendarType2 = calendarType2;
    this.calendarType3 = calendarType3;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line14 = line14;
    this.line15 = line15;
    this.line16 = line16;
    this.line17 = line17;
    this.line21 = line21;
    this.line22 = line22;
    this.line23 = line23;
    this.line24 = line24;
    this.line25 = line25;
    this.line26 = line26;
    this.line27 = line27;
    this.line31 = line31;
    this.line32 = line32;
    this.line33 = line33;
    this.line34 = line34;
    this.line35 = line35;
    this.line36 = line36;
    this.line37 = line37;
    this.line41 = line41;
    this.line42 = line42;
    this.line43 = line43;
    this.line44 = line44;
    this.line45 = line45;
    this.line46 = line46;
    this.line47 = line47;
    this.line51 = line51;
    this.line52 = line52;
    this.line53 = line53;
    this.line54 = line54;
    this.line55 = line55;
    this.line56 = line56;
    this.line57 = line57;
    this.line61 = line61;
    this.line62 = line62;
    this.line63 = line63;
    this.line64 = line64;
    this.line65 = line65;
    this.line66 = line66;
    this.line67 = line67;
    this.lm1 = lm1;
    this.lm2 = lm2;
    this.lm3 = lm3;
    this.lm4 = lm4;
    this.lm5 = lm5;
    this.lm6 = lm6;
    this.lm7 = lm7;
    this.lm8 = lm8;
    this.visualCalendar = visualCalendar;
  }

  /**
   * Returns the root as a LinearLayout, not a plain View, so callers can use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the layout parameters on the root
   * element are not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the call returns the
    // layout's own root and not the parent. Passing parent still lets the inflater build layout
    // params for the root that fit that parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    // Attaching is done by hand after inflation, so the view handed to bind is the layout root in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if a required ID is absent. When attachToParent was true, the root has already
    // been added to parent by that point.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate, such as a view an activity already set
   * as its content. The tree must contain every ID looked up below, and its root must be a
   * LinearLayout.
   */
  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and names the view
    // that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below the block, and full
    // success returns from inside it. So the code after the block runs only when a view is
    // missing.
    missingId: {
      // id is set before each lookup, never after, so at any break it equals the ID that was just
      // searched for.
      id = R.id.cal_but_down;
      // findViewById searches rootView itself and then its descendants, returning the first match.
      // The result is cast to the declared type, so a view of the wrong type under this ID throws
      // ClassCastException here instead of counting as missing.
      TextView calButDown = rootView.findViewById(id);
      if (calButDown == null) {
        break missingId;
      }

      id = R.id.cal_but_left;
      ImageButton calButLeft = rootView.findViewById(id);
      if (calButLeft == null) {
        break missingId;
      }

      id = R.id.cal_but_right;
      ImageButton calButRight = rootView.findViewById(id);
      if (calButRight == null) {
        break missingId;
      }

      id = R.id.cal_but_up;
      TextView calButUp = rootView.findViewById(id);
      if (calButUp == null) {
        break missingId;
      }

      id = R.id.cal_date;
      TextView calDate = rootView.findViewById(id);
      if (calDate == null) {
        break missingId;
      }

      // From here the count and _pr lookups alternate. For example, if both calendar_arytm_count
      // and calendar_arytm_count_pr are absent, the error names calendar_arytm_count, because it
      // is checked first.
      id = R.id.calendar_arytm_count;
      TextView calendarArytmCount = rootView.findViewById(id);
      if (calendarArytmCount == null) {
        break missingId;
      }

      id = R.id.calendar_arytm_count_pr;
      TextView calendarArytmCountPr = rootView.findViewById(id);
      if (calendarArytmCountPr == null) {
        break missingId;
      }

      id = R.id.calendar_line2;
      LinearLayout calendarLine2 = rootView.findViewById(id);
      if (calendarLine2 == null) {
        break missingId;
      }

      id = R.id.calendar_line8;
      LinearLayout calendarLine8 = rootView.findViewById(id);
      if (calendarLine8 == null) {
        break missingId;
      }

      // Numbers 1 to 8 are checked in ascending order. If calendar_p3count_pr and calendar_p7count
      // are both absent, only calendar_p3count_pr is reported.
      id = R.id.calendar_p1count;
      TextView calendarP1count = rootView.findViewById(id);
      if (calendarP1count == null) {
        break missingId;
      }

      id = R.id.calendar_p1count_pr;
      TextView calendarP1countPr = rootView.findViewById(id);
      if (calendarP1countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p2count;
      TextView calendarP2count = rootView.findViewById(id);
      if (calendarP2count == null) {
        break missingId;
      }

      id = R.id.calendar_p2count_pr;
      TextView calendarP2countPr = rootView.findViewById(id);
      if (calendarP2countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p3count;
      TextView calendarP3count = rootView.findViewById(id);
      if (calendarP3count == null) {
        break missingId;
      }

      id = R.id.calendar_p3count_pr;
      TextView calendarP3countPr = rootView.findViewById(id);
      if (calendarP3countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p4count;
      TextView calendarP4count = rootView.findViewById(id);
      if (calendarP4count == null) {
        break missingId;
      }

      id = R.id.calendar_p4count_pr;
      TextView calendarP4countPr = rootView.findViewById(id);
      if (calendarP4countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p5count;
      TextView calendarP5count = rootView.findViewById(id);
      if (calendarP5count == null) {
        break missingId;
      }

      id = R.id.calendar_p5count_pr;
      TextView calendarP5countPr = rootView.findViewById(id);
      if (calendarP5countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p6count;
      TextView calendarP6count = rootView.findViewById(id);
      if (calendarP6count == null) {
        break missingId;
      }

      id = R.id.calendar_p6count_pr;
      TextView calendarP6countPr = rootView.findViewById(id);
      if (calendarP6countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p7count;
      TextView calendarP7count = rootView.findViewById(id);
      if (calendarP7count == null) {
        break missingId;
      }

      id = R.id.calendar_p7count_pr;
      TextView calendarP7countPr = rootView.findViewById(id);
      if (calendarP7countPr == null) {
        break missingId;
      }

      id = R.id.calendar_p8count;
      TextView calendarP8count = rootView.findViewById(id);
      if (calendarP8count == null) {
        break missingId;
      }

      id = R.id.calendar_p8count_pr;
      TextView calendarP8countPr = rootView.findViewById(id);
      if (calendarP8countPr == null) {
        break missingId;
      }

      id = R.id.calendar_type1;
      TextView calendarType1 = rootView.findViewById(id);
      if (calendarType1 == null) {
        break missingId;
      }

      id = R.id.calendar_type2;
      TextView calendarType2 = rootView.findViewById(id);
      if (calendarType2 == null) {
        break missingId;
      }

      id = R.id.calendar_type3;
      TextView calendarType3 = rootView.findViewById(id);
      if (calendarType3 == null) {
        break missingId;
      }

      // Start of the 42 line_ lookups, taken row by row. If both line_2_1 and line_5_5 are absent,
      // the error names line_2_1, and any missing calendar_ ID is reported before either.
      id = R.id.line_1_1;
      TextView line11 = rootView.findViewById(id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line_1_2;
      TextView line12 = rootView.findViewById(id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line_1_3;
      TextView line13 = rootView.findViewById(id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line_1_4;
      TextView line14 = rootView.findViewById(id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.line_1_5;
      TextView line15 = rootView.findViewById(id);
      if (line15 == null) {
        break missingId;
      }

      id = R.id.line_1_6;
      TextView line16 = rootView.findViewById(id);
      if (line16 == null) {
        break missingId;
      }

      id = R.id.line_1_7;
      TextView line17 = rootView.findViewById(id);
      if (line17 == null) {
        break missingId;
      }

      id = R.id.line_2_1;
      TextView line21 = rootView.findViewById(id);
      if (line21 == null) {
        break missingId;
      }

      id = R.id.line_2_2;
      TextView line22 = rootView.findViewById(id);
      if (line22 == null) {
        break missingId;
      }

      id = R.id.line_2_3;
      TextView line23 = rootView.findViewById(id);
      if (line23 == null) {
        break missingId;
      }

      id = R.id.line_2_4;
      TextView line24 = rootView.findViewById(id);
      if (line24 == null) {
        break missingId;
      }

      id = R.id.line_2_5;
      TextView line25 = rootView.findViewById(id);
      if (line25 == null) {
        break missingId;
      }

      id = R.id.line_2_6;
      TextView line26 = rootView.findViewById(id);
      if (line26 == null) {
        break missingId;
      }

      id = R.id.line_2_7;
      TextView line27 = rootView.findViewById(id);
      if (line27 == null) {
        break missingId;
      }

      id = R.id.line_3_1;
      TextView line31 = rootView.findViewById(id);
      if (line31 == null) {
        break missingId;
      }

      id = R.id.line_3_2;
      TextView line32 = rootView.findViewById(id);
      if (line32 == null) {
        break missingId;
      }

      id = R.id.line_3_3;
      TextView line33 = rootView.findViewById(id);
      if (line33 == null) {
        break missingId;
      }

      id = R.id.line_3_4;
      TextView line34 = rootView.findViewById(id);
      if (line34 == null) {
        break missingId;
      }

      id = R.id.line_3_5;
      TextView line35 = rootView.findViewById(id);
      if (line35 == null) {
        break missingId;
      }

      id = R.id.line_3_6;
      TextView line36 = rootView.findViewById(id);
      if (line36 == null) {
        break missingId;
      }

      id = R.id.line_3_7;
      TextView line37 = rootView.findViewById(id);
      if (line37 == null) {
        break missingId;
      }

      id = R.id.line_4_1;
      TextView line41 = rootView.findViewById(id);
      if (line41 == null) {
        break missingId;
      }

      id = R.id.line_4_2;
      TextView line42 = rootView.findViewById(id);
      if (line42 == null) {
        break missingId;
      }

      id = R.id.line_4_3;
      TextView line43 = rootView.findViewById(id);
      if (line43 == null) {
        break missingId;
      }

      id = R.id.line_4_4;
      TextView line44 = rootView.findViewById(id);
      if (line44 == null) {
        break missingId;
      }

      id = R.id.line_4_5;
      TextView line45 = rootView.findViewById(id);
      if (line45 == null) {
        break missingId;
      }

      id = R.id.line_4_6;
      TextView line46 = rootView.findViewById(id);
      if (line46 == null) {
        break missingId;
      }

      id = R.id.line_4_7;
      TextView line47 = rootView.findViewById(id);
      if (line47 == null) {
        break missingId;
      }

      id = R.id.line_5_1;
      TextView line51 = rootView.findViewById(id);
      if (line51 == null) {
        break missingId;
      }

      id = R.id.line_5_2;
      TextView line52 = rootView.findViewById(id);
      if (line52 == null) {
        break missingId;
      }

      id = R.id.line_5_3;
      TextView line53 = rootView.findViewById(id);
      if (line53 == null) {
        break missingId;
      }

      id = R.id.line_5_4;
      TextView line54 = rootView.findViewById(id);
      if (line54 == null) {
        break missingId;
      }

      id = R.id.line_5_5;
      TextView line55 = rootView.findViewById(id);
      if (line55 == null) {
        break missingId;
      }

      id = R.id.line_5_6;
      TextView line56 = rootView.findViewById(id);
      if (line56 == null) {
        break missingId;
      }

      id = R.id.line_5_7;
      TextView line57 = rootView.findViewById(id);
      if (line57 == null) {
        break missingId;
      }

      id = R.id.line_6_1;
      TextView line61 = rootView.findViewById(id);
      if (line61 == null) {
        break missingId;
      }

      id = R.id.line_6_2;
      TextView line62 = rootView.findViewById(id);
      if (line62 == null) {
        break missingId;
      }

      id = R.id.line_6_3;
      TextView line63 = rootView.findViewById(id);
      if (line63 == null) {
        break missingId;
      }

      id = R.id.line_6_4;
      TextView line64 = rootView.findViewById(id);
      if (line64 == null) {
        break missingId;
      }

      id = R.id.line_6_5;
      TextView line65 = rootView.findViewById(id);
      if (line65 == null) {
        break missingId;
      }

      id = R.id.line_6_6;
      TextView line66 = rootView.findViewById(id);
      if (line66 == null) {
        break missingId;
      }

      id = R.id.line_6_7;
      TextView line67 = rootView.findViewById(id);
      if (line67 == null) {
        break missingId;
      }

      // lm1 to lm8 are looked up in numeric order and must be LinearLayouts or subclasses of it in
      // the layout.
      id = R.id.lm1;
      LinearLayout lm1 = rootView.findViewById(id);
      if (lm1 == null) {
        break missingId;
      }

      id = R.id.lm2;
      LinearLayout lm2 = rootView.findViewById(id);
      if (lm2 == null) {
        break missingId;
      }

      id = R.id.lm3;
      LinearLayout lm3 = rootView.findViewById(id);
      if (lm3 == null) {
        break missingId;
      }

      id = R.id.lm4;
      LinearLayout lm4 = rootView.findViewById(id);
      if (lm4 == null) {
        break missingId;
      }

      id = R.id.lm5;
      LinearLayout lm5 = rootView.findViewById(id);
      if (lm5 == null) {
        break missingId;
      }

      id = R.id.lm6;
      LinearLayout lm6 = rootView.findViewById(id);
      if (lm6 == null) {
        break missingId;
      }

      id = R.id.lm7;
      LinearLayout lm7 = rootView.findViewById(id);
      if (lm7 == null) {
        break missingId;
      }

      id = R.id.lm8;
      LinearLayout lm8 = rootView.findViewById(id);
      if (lm8 == null) {
        break missingId;
      }

      // A view found here as anything other than a LinearLayout fails the cast, even though all
      // earlier lookups succeeded.
      id = R.id.visual_calendar;
      LinearLayout visualCalendar = rootView.findViewById(id);
      if (visualCalendar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView happens here, after all ID
      // checks, so a root that is not a LinearLayout throws ClassCastException only once every
      // child was found.
      return new ActivityCalendarBinding((LinearLayout) rootView, calButDown, calButLeft,
          calButRight, calButUp, calDate, calendarArytmCount, calendarArytmCountPr, calendarLine2,
          calendarLine8, calendarP1count, calendarP1countPr, calendarP2count, calendarP2countPr,
          calendarP3count, calendarP3countPr, calendarP4count, calendarP4countPr, calendarP5count,
          calendarP5countPr, calendarP6count, calendarP6countPr, calendarP7count, calendarP7countPr,
          calendarP8count, calendarP8countPr, calendarType1, calendarType2, calendarType3, line11,
          line12, line13, line14, line15, line16, line17, line21, line22, line23, line24, line25,
          line26, line27, line31, line32, line33, line34, line35, line36, line37, line41, line42,
          line43, line44, line45, line46, line47, line51, line52, line53, line54, line55, line56,
          line57, line61, line62, line63, line64, line65, line66, line67, lm1, lm2, lm3, lm4, lm5,
          lm6, lm7, lm8, visualCalendar);
    }
    // getResourceName turns the numeric ID into package:type/entry form; a failed cal_date lookup,
    // for instance, gives a name ending in id/cal_date.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message is the fixed prefix followed by that name.
    // Only the first missing ID in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
