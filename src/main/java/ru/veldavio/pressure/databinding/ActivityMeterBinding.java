/*
 * Wraps the activity_meter layout in one object that holds typed, final references to the root
 * ConstraintLayout and to 68 child views, so callers read fields instead of searching by id. Both
 * inflate overloads call LayoutInflater.inflate without attaching, optionally add the result to a
 * parent, and then call bind. bind finds every child by id in field order and hands the results to
 * the private constructor. If any id is absent, bind throws a NullPointerException naming that id,
 * so a partly filled object never exists. The object keeps no mutable state, and getRoot just
 * returns the stored root view.
 */
package ru.veldavio.pressure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nex3z.flowlayout.FlowLayout;

import ru.veldavio.pressure.R;

/**
 * The class is final and its constructor is private, so bind is the only way to get an instance,
 * and every instance reflects one fully checked view tree; ViewBinding itself asks only for
 * getRoot.
 */
public final class ActivityMeterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private because getRoot exposes it; it is typed as
   * ConstraintLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout editAAPlace;

  @NonNull
  public final LinearLayout editAdding1;

  @NonNull
  public final LinearLayout editAdding2;

  @NonNull
  public final LinearLayout editAdding3;

  @NonNull
  public final LinearLayout editAritmy;

  @NonNull
  public final LinearLayout editCom;

  /**
   * editComment, editDia, editPulse and editSys are the EditText fields here; the binding only
   * hands them out and never reads or writes their text.
   */
  @NonNull
  public final EditText editComment;

  @NonNull
  public final LinearLayout editDateTime;

  @NonNull
  public final EditText editDia;

  @NonNull
  public final LinearLayout editDia1;

  @NonNull
  public final LinearLayout editGraphDia;

  @NonNull
  public final LinearLayout editGraphPulse;

  @NonNull
  public final LinearLayout editGraphSys;

  /**
   * editLefthand, editRighthand and editPosition1 to editPosition3 come from layout ids written
   * with underscores (edit_lefthand and so on), so searching the layout for the field name will
   * not find them.
   */
  @NonNull
  public final ImageView editLefthand;

  @NonNull
  public final LinearLayout editMain;

  @NonNull
  public final ImageView editPosition1;

  @NonNull
  public final ImageView editPosition2;

  @NonNull
  public final ImageView editPosition3;

  @NonNull
  public final EditText editPulse;

  @NonNull
  public final LinearLayout editPulse1;

  @NonNull
  public final ImageView editRighthand;

  @NonNull
  public final EditText editSys;

  @NonNull
  public final LinearLayout editSys1;

  @NonNull
  public final LinearLayout editSysDiaPulse;

  @NonNull
  public final LinearLayout editTags;

  @NonNull
  public final LinearLayout editspace1;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final TextView key5;

  @NonNull
  public final TextView key6;

  @NonNull
  public final TextView key7;

  @NonNull
  public final TextView key8;

  @NonNull
  public final TextView pre1a;

  @NonNull
  public final TextView pre1b;

  @NonNull
  public final TextView pre2a;

  @NonNull
  public final TextView pre2b;

  /**
   * Declared as ImageView, so the view with id switch1 in the layout must be an ImageView or a
   * subclass; anything else makes bind fail with a ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ImageView switch1;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textHealth;

  @NonNull
  public final TextView textHealth2;

  @NonNull
  public final TextView textHealth3;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textPulseValue;

  @NonNull
  public final TextView textPulseValue2;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textViewq1;

  @NonNull
  public final TextView textViewq1a;

  @NonNull
  public final TextView textViewq2;

  @NonNull
  public final TextView textViewq2a;

  @NonNull
  public final LinearLayout textWD1;

  @NonNull
  public final LinearLayout textWD2;

  @NonNull
  public final LinearLayout textWD3;

  @NonNull
  public final LinearLayout textWD4;

  @NonNull
  public final LinearLayout textWeatherData;

  @NonNull
  public final TextView textZamerDia;

  @NonNull
  public final TextView textZamerPulse;

  @NonNull
  public final TextView textZamerSys;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView value5;

  @NonNull
  public final TextView value6;

  @NonNull
  public final TextView value7;

  @NonNull
  public final TextView value8;

  /**
   * FlowLayout comes from the com.nex3z.flowlayout library; the same type rule applies, so the
   * layout must declare that class (or a subclass) for the viewTags id.
   */
  @NonNull
  public final FlowLayout viewTags;

  /**
   * Private, and called only from bind after every lookup has passed, so each argument is already
   * known to be non-null.
   */
  private ActivityMeterBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout editAAPlace,
      @NonNull LinearLayout editAdding1, @NonNull LinearLayout editAdding2,
      @NonNull LinearLayout editAdding3, @NonNull LinearLayout editAritmy,
      @NonNull LinearLayout editCom, @NonNull EditText editComment,
      @NonNull LinearLayout editDateTime, @NonNull EditText editDia, @NonNull LinearLayout editDia1,
      @NonNull LinearLayout editGraphDia, @NonNull LinearLayout editGraphPulse,
      @NonNull LinearLayout editGraphSys, @NonNull ImageView editLefthand,
      @NonNull LinearLayout editMain, @NonNull ImageView editPosition1,
      @NonNull ImageView editPosition2, @NonNull ImageView editPosition3, @NonNull EditText editPulse,
      @NonNull LinearLayout editPulse1, @NonNull ImageView editRighthand, @NonNull EditText editSys,
      @NonNull LinearLayout editSys1, @NonNull LinearLayout editSysDiaPulse,
      @NonNull LinearLayout editTags, @NonNull LinearLayout editspace1, @NonNull TextView key1,
      @NonNull TextView key2, @NonNull TextView key3, @NonNull TextView key4, @NonNull TextView key5,
      @NonNull TextView key6, @NonNull TextView key7, @NonNull TextView key8, @NonNull TextView pre1a,
      @NonNull TextView pre1b, @NonNull TextView pre2a, @NonNull TextView pre2b,
      @NonNull ImageView switch1, @NonNull TextView textDate, @NonNull TextView textHealth,
      @NonNull TextView textHealth2, @NonNull TextView textHealth3, @NonNull TextView textPlace,
      @NonNull TextView textPulseValue, @NonNull TextView textPulseValue2,
      @NonNull TextView textTime, @NonNull TextView textViewq1, @NonNull TextView textViewq1a,
      @NonNull TextView textViewq2, @NonNull TextView textViewq2a, @NonNull LinearLayout textWD1,
      @NonNull LinearLayout textWD2, @NonNull LinearLayout textWD3, @NonNull LinearLayout textWD4,
      @NonNull LinearLayout textWeatherData, @NonNull TextView textZamerDia,
      @NonNull TextView textZamerPulse, @NonNull TextView textZamerSys, @NonNull TextView value1,
      @NonNull TextView value2, @NonNull TextView value3, @NonNull TextView value4,
      @NonNull TextView value5, @NonNull TextView value6, @NonNull TextView value7,
      @NonNull TextView value8, @NonNull FlowLayout viewTags) {
    // Plain stores with no checks of their own; they rely entirely on bind having rejected nulls
    // first.
    this.rootView = rootView;
    this.editAAPlace = editAAPlace;
    this.editAdding1 = editAdding1;
    this.editAdding2 = editAdding2;
    this.editAdding3 = editAdding3;
    this.editAritmy = editAritmy;
    this.editCom = editCom;
    this.editComment = editComment;
    this.editDateTime = editDateTime;
    this.editDia = editDia;
    this.editDia1 = editDia1;
    this.editGraphDia = editGraphDia;
    this.editGraphPulse = editGraphPulse;
    this.editGraphSys = editGraphSys;
    this.editLefthand = editLefthand;
    this.editMain = editMain;
    this.editPosition1 = editPosition1;
    this.editPosition2 = editPosition2;
    this.editPosition3 = editPosition3;
    this.editPulse = editPulse;
    this.editPulse1 = editPulse1;
    this.editRighthand = editRighthand;
    this.editSys = editSys;
    this.editSys1 = editSys1;
    this.editSysDiaPulse = editSysDiaPulse;
    this.editTags = editTags;
    this.editspace1 = editspace1;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.pre1a = pre1a;
    this.pre1b = pre1b;
    this.pre2a = pre2a;
    this.pre2b = pre2b;
    this.switch1 = switch1;
    this.textDate = textDate;
    this.textHealth = textHealth;
    this.textHealth2 = textHealth2;
    this.textHealth3 = textHealth3;
    this.textPlace = textPlace;
    this.textPulseValue = textPulseValue;
    this.textPulseValue2 = textPulseValue2;
    this.textTime = textTime;
    this.textViewq1 = textViewq1;
    this.textViewq1a = textViewq1a;
    this.textViewq2 = textViewq2;
    this.textViewq2a = textViewq2a;
    this.textWD1 = textWD1;
    this.textWD2 = textWD2;
    this.textWD3 = textWD3;
    this.textWD4 = textWD4;
    this.textWeatherData = textWeatherData;
    this.textZamerDia = textZamerDia;
    this.textZamerPulse = textZamerPulse;
    this.textZamerSys = textZamerSys;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.value6 = value6;
    this.value7 = value7;
    this.value8 = value8;
    this.viewTags = viewTags;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, so the root
   * element's layout_ attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always turned off here, even when a parent is given, so that inflate returns
    // the layout's own root rather than the parent; the parent still supplies LayoutParams for
    // that root.
    View root = inflater.inflate(R.layout.activity_meter, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so lookups see the same tree that is now in the parent; binding
    // itself does not depend on attachment.
    return bind(root);
  }

  /**
   * Accepts any view, but rootView must itself be a ConstraintLayout, because the constructor call
   * casts it; the lookups search rootView and its descendants.
   */
  @NonNull
  public static ActivityMeterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed null check breaks out of this labelled block with id still holding the failing
    // id. For example, if editAAPlace is found but editAdding1 is not, id equals R.id.editAdding1
    // when control reaches the error message, and no later lookup runs.
    missingId: {
      id = R.id.editAAPlace;
      // The generic findViewById takes its type from the local variable, so a view of the wrong
      // class fails with a ClassCastException at this assignment, not through the null check.
      LinearLayout editAAPlace = rootView.findViewById(id);
      if (editAAPlace == null) {
        break missingId;
      }

      id = R.id.editAdding1;
      LinearLayout editAdding1 = rootView.findViewById(id);
      if (editAdding1 == null) {
        break missingId;
      }

      id = R.id.editAdding2;
      LinearLayout editAdding2 = rootView.findViewById(id);
      if (editAdding2 == null) {
        break missingId;
      }

      id = R.id.editAdding3;
      LinearLayout editAdding3 = rootView.findViewById(id);
      if (editAdding3 == null) {
        break missingId;
      }

      id = R.id.editAritmy;
      LinearLayout editAritmy = rootView.findViewById(id);
      if (editAritmy == null) {
        break missingId;
      }

      id = R.id.editCom;
      LinearLayout editCom = rootView.findViewById(id);
      if (editCom == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = rootView.findViewById(id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.editDateTime;
      LinearLayout editDateTime = rootView.findViewById(id);
      if (editDateTime == null) {
        break missingId;
      }

      id = R.id.editDia;
      EditText editDia = rootView.findViewById(id);
      if (editDia == null) {
        break missingId;
      }

      id = R.id.editDia1;
      LinearLayout editDia1 = rootView.findViewById(id);
      if (editDia1 == null) {
        break missingId;
      }

      id = R.id.editGraphDia;
      LinearLayout editGraphDia = rootView.findViewById(id);
      if (editGraphDia == null) {
        break missingId;
      }

      id = R.id.editGraphPulse;
      LinearLayout editGraphPulse = rootView.findViewById(id);
      if (editGraphPulse == null) {
        break missingId;
      }

      id = R.id.editGraphSys;
      LinearLayout editGraphSys = rootView.findViewById(id);
      if (editGraphSys == null) {
        break missingId;
      }

      // The id is edit_lefthand while the field is editLefthand; renaming either the id in the
      // layout or this reference means keeping both in step.
      id = R.id.edit_lefthand;
      ImageView editLefthand = rootView.findViewById(id);
      if (editLefthand == null) {
        break missingId;
      }

      id = R.id.editMain;
      LinearLayout editMain = rootView.findViewById(id);
      if (editMain == null) {
        break missingId;
      }

      // Uses the underscore ids edit_position1 to edit_position3, like edit_lefthand above, while
      // the fields use camel case.
      id = R.id.edit_position1;
      ImageView editPosition1 = rootView.findViewById(id);
      if (editPosition1 == null) {
        break missingId;
      }

      id = R.id.edit_position2;
      ImageView editPosition2 = rootView.findViewById(id);
      if (editPosition2 == null) {
        break missingId;
      }

      id = R.id.edit_position3;
      ImageView editPosition3 = rootView.findViewById(id);
      if (editPosition3 == null) {
        break missingId;
      }

      id = R.id.editPulse;
      EditText editPulse = rootView.findViewById(id);
      if (editPulse == null) {
        break missingId;
      }

      id = R.id.editPulse1;
      LinearLayout editPulse1 = rootView.findViewById(id);
      if (editPulse1 == null) {
        break missingId;
      }

      // Another underscore id, edit_righthand, matched to the field editRighthand.
      id = R.id.edit_righthand;
      ImageView editRighthand = rootView.findViewById(id);
      if (editRighthand == null) {
        break missingId;
      }

      id = R.id.editSys;
      EditText editSys = rootView.findViewById(id);
      if (editSys == null) {
        break missingId;
      }

      id = R.id.editSys1;
      LinearLayout editSys1 = rootView.findViewById(id);
      if (editSys1 == null) {
        break missingId;
      }

      id = R.id.editSysDiaPulse;
      LinearLayout editSysDiaPulse = rootView.findViewById(id);
      if (editSysDiaPulse == null) {
        break missingId;
      }

      id = R.id.editTags;
      LinearLayout editTags = rootView.findViewById(id);
      if (editTags == null) {
        break missingId;
      }

      id = R.id.editspace1;
      LinearLayout editspace1 = rootView.findViewById(id);
      if (editspace1 == null) {
        break missingId;
      }

      // key1 to key8 are each required on their own; if any one is missing the binding fails, even
      // when the other seven exist.
      id = R.id.key1;
      TextView key1 = rootView.findViewById(id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = rootView.findViewById(id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = rootView.findViewById(id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = rootView.findViewById(id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      TextView key5 = rootView.findViewById(id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      TextView key6 = rootView.findViewById(id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      TextView key7 = rootView.findViewById(id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      TextView key8 = rootView.findViewById(id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.pre1a;
      TextView pre1a = rootView.findViewById(id);
      if (pre1a == null) {
        break missingId;
      }

      id = R.id.pre1b;
      TextView pre1b = rootView.findViewById(id);
      if (pre1b == null) {
        break missingId;
      }

      id = R.id.pre2a;
      TextView pre2a = rootView.findViewById(id);
      if (pre2a == null) {
        break missingId;
      }

      id = R.id.pre2b;
      TextView pre2b = rootView.findViewById(id);
      if (pre2b == null) {
        break missingId;
      }

      // If switch1 is present but is not an ImageView, the failure happens at this assignment,
      // before any later lookups run.
      id = R.id.switch1;
      ImageView switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textDate;
      TextView textDate = rootView.findViewById(id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textHealth;
      TextView textHealth = rootView.findViewById(id);
      if (textHealth == null) {
        break missingId;
      }

      id = R.id.textHealth2;
      TextView textHealth2 = rootView.findViewById(id);
      if (textHealth2 == null) {
        break missingId;
      }

      id = R.id.textHealth3;
      TextView textHealth3 = rootView.findViewById(id);
      if (textHealth3 == null) {
        break missingId;
      }

      id = R.id.textPlace;
      TextView textPlace = rootView.findViewById(id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.textPulseValue;
      TextView textPulseValue = rootView.findViewById(id);
      if (textPulseValue == null) {
        break missingId;
      }

      id = R.id.textPulseValue2;
      TextView textPulseValue2 = rootView.findViewById(id);
      if (textPulseValue2 == null) {
        break missingId;
      }

      id = R.id.textTime;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.textViewq1;
      TextView textViewq1 = rootView.findViewById(id);
      if (textViewq1 == null) {
        break missingId;
      }

      id = R.id.textViewq1a;
      TextView textViewq1a = rootView.findViewById(id);
      if (textViewq1a == null) {
        break missingId;
      }

      id = R.id.textViewq2;
      TextView textViewq2 = rootView.findViewById(id);
      if (textViewq2 == null) {
        break missingId;
      }

      id = R.id.textViewq2a;
      TextView textViewq2a = rootView.findViewById(id);
      if (textViewq2a == null) {
        break missingId;
      }

      id = R.id.textWD1;
      LinearLayout textWD1 = rootView.findViewById(id);
      if (textWD1 == null) {
        break missingId;
      }

      id = R.id.textWD2;
      LinearLayout textWD2 = rootView.findViewById(id);
      if (textWD2 == null) {
        break missingId;
      }

      id = R.id.textWD3;
      LinearLayout textWD3 = rootView.findViewById(id);
      if (textWD3 == null) {
        break missingId;
      }

      id = R.id.textWD4;
      LinearLayout textWD4 = rootView.findViewById(id);
      if (textWD4 == null) {
        break missingId;
      }

      // textWeatherData and textWD1 to textWD4 are LinearLayouts despite the text prefix, so the
      // layout must use that class for these ids.
      id = R.id.textWeatherData;
      LinearLayout textWeatherData = rootView.findViewById(id);
      if (textWeatherData == null) {
        break missingId;
      }

      id = R.id.textZamerDia;
      TextView textZamerDia = rootView.findViewById(id);
      if (textZamerDia == null) {
        break missingId;
      }

      id = R.id.textZamerPulse;
      TextView textZamerPulse = rootView.findViewById(id);
      if (textZamerPulse == null) {
        break missingId;
      }

      id = R.id.textZamerSys;
      TextView textZamerSys = rootView.findViewById(id);
      if (textZamerSys == null) {
        break missingId;
      }

      // value1 to value8 follow the same all-or-nothing rule as key1 to key8.
      id = R.id.value1;
      TextView value1 = rootView.findViewById(id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = rootView.findViewById(id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = rootView.findViewById(id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value4;
      TextView value4 = rootView.findViewById(id);
      if (value4 == null) {
        break missingId;
      }

      id = R.id.value5;
      TextView value5 = rootView.findViewById(id);
      if (value5 == null) {
        break missingId;
      }

      id = R.id.value6;
      TextView value6 = rootView.findViewById(id);
      if (value6 == null) {
        break missingId;
      }

      id = R.id.value7;
      TextView value7 = rootView.findViewById(id);
      if (value7 == null) {
        break missingId;
      }

      id = R.id.value8;
      TextView value8 = rootView.findViewById(id);
      if (value8 == null) {
        break missingId;
      }

      // This is the 68th and last lookup; execution only moves past it when every required view
      // has been found.
      id = R.id.viewTags;
      FlowLayout viewTags = rootView.findViewById(id);
      if (viewTags == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many of them share
      // the type TextView or LinearLayout, so two swapped arguments would still compile and would
      // bind the wrong widgets to the fields.
      return new ActivityMeterBinding((ConstraintLayout) rootView, editAAPlace, editAdding1,
          editAdding2, editAdding3, editAritmy, editCom, editComment, editDateTime, editDia, editDia1,
          editGraphDia, editGraphPulse, editGraphSys, editLefthand, editMain, editPosition1,
          editPosition2, editPosition3, editPulse, editPulse1, editRighthand, editSys, editSys1,
          editSysDiaPulse, editTags, editspace1, key1, key2, key3, key4, key5, key6, key7, key8,
          pre1a, pre1b, pre2a, pre2b, switch1, textDate, textHealth, textHealth2, textHealth3,
          textPlace, textPulseValue, textPulseValue2, textTime, textViewq1, textViewq1a, textViewq2,
          textViewq2a, textWD1, textWD2, textWD3, textWD4, textWeatherData, textZamerDia,
          textZamerPulse, textZamerSys, value1, value2, value3, value4, value5, value6, value7,
          value8, viewTags);
    }
    // Turns the numeric id into its full resource name in the form package:type/entry; an id that
    // has no resource entry would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, is what lets callers treat every bind result as
    // complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
