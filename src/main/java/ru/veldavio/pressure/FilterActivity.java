/*
 * Lets the user edit a filter for readings that is kept in static fields of Variables: a date
 * range or one of four preset types, months of one year, ranges for systolic, diastolic and pulse
 * values, an arrhythmia flag and a comment. Each listener in onCreate writes its choice into
 * Variables straight away and then usually calls ShowFilter, which redraws chips, seek bars and
 * labels from those fields and can also adjust them. The comment text is copied into Variables
 * only when Apply is pressed. Apply and the action-bar up button both end in onSupportNavigateUp,
 * which sends three local broadcasts so other screens can refresh, then closes with RESULT_OK.
 */
package ru.veldavio.pressure;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mohammedalaa.seekbar.DoubleValueSeekBarView;
import com.mohammedalaa.seekbar.OnDoubleValueSeekBarChangeListener;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Screen for editing the shared filter held in Variables. Every control writes its choice into
 * Variables at once, and ShowFilter redraws the screen from those fields. Almost every change also
 * sets Variables.use_filter to true.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Chips a1 and a2 show and set the start and end dates, and a3 to a6 select filter_type 1 to
     * 4; the m01 to m12 chips toggle single months and only respond while filter_type is 3.
     */
    TextView filter_a1, filter_a2, filter_a3, filter_a4, filter_a5, filter_a6;
    Switch only_aritmy;
    EditText filter_comment;
    DoubleValueSeekBarView seekbar_sys,seekbar_dia,seekbar_pulse;
    FancyButton filter_apply,filter_clear;
    TextView filter_m01,filter_m02,filter_m03,filter_m04,filter_m05,filter_m06,filter_m07,filter_m08,filter_m09,filter_m10,filter_m11,filter_m12;
    HorizontalScrollView filter_ms;
    TextView filter_set40b,filter_year;

    /**
     * Receives the start date from the picker opened by filter_a1 and stores it as the value
     * Variables.DatetoLong returns for a "dd.MM.yyyy 00:00:00" string, so the start is midnight of
     * the chosen day; for example day 5 and month index 2 give "05.03." followed by the year and "
     * 00:00:00".
     */
    DatePickerDialog.OnDateSetListener myCallBackDate1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker reports months from 0, so index 2 becomes month 3 before formatting.
            monthOfYear++;
            // Day and month are zero-padded to two digits to match the dd.MM pattern; day 5
            // becomes "05", day 12 stays "12".
            String se=(dayOfMonth<10)?"0"+String.valueOf(dayOfMonth):String.valueOf(dayOfMonth);
            se+=(monthOfYear<10)?".0"+String.valueOf(monthOfYear):("."+String.valueOf(monthOfYear));
            se+="."+String.valueOf(year)+" 00:00:00";
            Variables.filter_date1=Variables.DatetoLong(se);

            // Redraw after storing: if the end date is already set, ShowFilter now sees both dates
            // above 0 and switches filter_type to 0.
            ShowFilter();
        }
    };

    /**
     * Same as myCallBackDate1 but for the end date, started from filter_a2; the stored value is
     * also midnight at the start of the chosen day.
     */
    DatePickerDialog.OnDateSetListener myCallBackDate2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            monthOfYear++;
            String se=(dayOfMonth<10)?"0"+String.valueOf(dayOfMonth):String.valueOf(dayOfMonth);
            se+=(monthOfYear<10)?".0"+String.valueOf(monthOfYear):("."+String.valueOf(monthOfYear));
            se+="."+String.valueOf(year)+" 00:00:00";
            Variables.filter_date2=Variables.DatetoLong(se);

            ShowFilter();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up button enabled on the action bar is handled by onSupportNavigateUp, the same exit
        // that Apply uses.
        setContentView(R.layout.activity_filter);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        filter_a1=findViewById(R.id.filter_a1);
        filter_a2=findViewById(R.id.filter_a2);
        filter_a3=findViewById(R.id.filter_a3);
        filter_a4=findViewById(R.id.filter_a4);
        filter_a5=findViewById(R.id.filter_a5);
        filter_a6=findViewById(R.id.filter_a6);
        filter_comment=findViewById(R.id.filter_comment);
        seekbar_sys=findViewById(R.id.seekbar_sys);
        seekbar_dia=findViewById(R.id.seekbar_dia);
        seekbar_pulse=findViewById(R.id.seekbar_pulse);
        filter_apply=findViewById(R.id.filter_apply);
        filter_clear=findViewById(R.id.filter_clear);
        only_aritmy=findViewById(R.id.only_aritmy);

        filter_m01=findViewById(R.id.filter_m01);filter_m02=findViewById(R.id.filter_m02);filter_m03=findViewById(R.id.filter_m03);filter_m04=findViewById(R.id.filter_m04);filter_m05=findViewById(R.id.filter_m05);filter_m06=findViewById(R.id.filter_m06);
        filter_m07=findViewById(R.id.filter_m07);filter_m08=findViewById(R.id.filter_m08);filter_m09=findViewById(R.id.filter_m09);filter_m10=findViewById(R.id.filter_m10);filter_m11=findViewById(R.id.filter_m11);filter_m12=findViewById(R.id.filter_m12);
        filter_set40b=findViewById(R.id.filter_set40b);filter_year=findViewById(R.id.filter_year);

        // With Variables.no_pulse only the pulse label and seek bar are hidden; the pulse range
        // fields in Variables are still drawn into and reset like the others.
        if(Variables.no_pulse){filter_set40b.setVisibility(View.GONE);seekbar_pulse.setVisibility(View.GONE);}else{filter_set40b.setVisibility(View.VISIBLE);seekbar_pulse.setVisibility(View.VISIBLE);}

        // A year of 0 counts as unset and is replaced by the current year, which LongToYear
        // returns as text and which is parsed here.
        if(Variables.filter_year==0){Variables.filter_year=Integer.valueOf(Variables.LongToYear(Variables.GetCurrentDateTime()));}
        filter_year.setText(String.valueOf(Variables.filter_year));

        // The switch is set before its listener is attached, so loading the saved state does not
        // mark the filter as in use.
        only_aritmy.setChecked(Variables.filter_aritmy);
        // The comment field is filled only here; ShowFilter never touches it, so typed text
        // survives redraws until Apply copies it back.
        filter_comment.setText(Variables.filter_comment);

        only_aritmy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the switch into Variables.filter_aritmy; ShowFilter calls setChecked,
                // and a state change from there also lands here.
                if(isChecked){Variables.filter_aritmy =true;}else{Variables.filter_aritmy =false;}
                Variables.use_filter = true;
            }
        });

        filter_year.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Years below 2020 are reset to the current year so the stored value lies inside
                // the picker's range of 2020 to the current year; for example a stored 2019
                // becomes the current year before setValue.
                if(Variables.filter_year<2020){Variables.filter_year=Integer.valueOf(Variables.LongToYear(Variables.GetCurrentDateTime()));}

                final NumberPicker numberPicker = new NumberPicker(FilterActivity.this);
                numberPicker.setMaxValue(Integer.valueOf(Variables.LongToYear(Variables.GetCurrentDateTime())));
                numberPicker.setMinValue(2020);
                numberPicker.setValue(Variables.filter_year);

                AlertDialog.Builder builder = new AlertDialog.Builder(FilterActivity.this);
                builder.setView(numberPicker);
                builder
                    .setTitle(getResources().getString(R.string.filter_select_year))
                    .setPositiveButton(getResources().getString(R.string.button_OK), new DialogInterface.OnClickListener() {
                        // Only the OK button stores the picked year and updates the label; Cancel
                        // leaves Variables.filter_year as it was.
                        @Override public void onClick(DialogInterface dialog, int id) {Variables.filter_year=numberPicker.getValue();filter_year.setText(String.valueOf(Variables.filter_year));}})
                    .setNegativeButton(getResources().getString(R.string.button_CANCEL), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int id) {}});
                builder.create();
                builder.show();
                // show() does not wait for the dialog, so this redraw happens while the picker is
                // still open and before any year is chosen; the OK handler updates the year label
                // itself.
                ShowFilter();
            }
        });

        // Each month chip flips its own flag only in filter_type 3, but any tap still marks the
        // filter in use and redraws; the twelve lines differ only in the month index.
        filter_m01.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month1_enable){Variables.filter_month1_enable=true;}else{Variables.filter_month1_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m02.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month2_enable){Variables.filter_month2_enable=true;}else{Variables.filter_month2_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m03.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month3_enable){Variables.filter_month3_enable=true;}else{Variables.filter_month3_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m04.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month4_enable){Variables.filter_month4_enable=true;}else{Variables.filter_month4_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m05.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month5_enable){Variables.filter_month5_enable=true;}else{Variables.filter_month5_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m06.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month6_enable){Variables.filter_month6_enable=true;}else{Variables.filter_month6_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m07.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month7_enable){Variables.filter_month7_enable=true;}else{Variables.filter_month7_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m08.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month8_enable){Variables.filter_month8_enable=true;}else{Variables.filter_month8_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m09.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month9_enable){Variables.filter_month9_enable=true;}else{Variables.filter_month9_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m10.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month10_enable){Variables.filter_month10_enable=true;}else{Variables.filter_month10_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m11.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month11_enable){Variables.filter_month11_enable=true;}else{Variables.filter_month11_enable=false;}}Variables.use_filter = true;ShowFilter();}});
        filter_m12.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {if(Variables.filter_type==3){if(!Variables.filter_month12_enable){Variables.filter_month12_enable=true;}else{Variables.filter_month12_enable=false;}}Variables.use_filter = true;ShowFilter();}});

        // All three callbacks of each seek bar write the same pair of fields, so Variables follows
        // the handles during a drag and not only when it ends; no redraw is needed because the bar
        // already shows the values.
        seekbar_sys.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener(){@Override public void onValueChanged(DoubleValueSeekBarView seekBar, int minValue, int maxValue, boolean isFromUser){Variables.filter_sys_min=minValue;Variables.filter_sys_max=maxValue;Variables.use_filter = true;}@Override public void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_sys_min=min;Variables.filter_sys_max=max;Variables.use_filter = true;}@Override public void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_sys_min=min;Variables.filter_sys_max=max;Variables.use_filter = true;}});
        seekbar_dia.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener(){@Override public void onValueChanged(DoubleValueSeekBarView seekBar, int minValue, int maxValue, boolean isFromUser){Variables.filter_dia_min=minValue;Variables.filter_dia_max=maxValue;Variables.use_filter = true;}@Override public void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_dia_min=min;Variables.filter_dia_max=max;Variables.use_filter = true;}@Override public void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_dia_min=min;Variables.filter_dia_max=max;Variables.use_filter = true;}});
        seekbar_pulse.setOnRangeSeekBarViewChangeListener(new OnDoubleValueSeekBarChangeListener(){@Override public void onValueChanged(DoubleValueSeekBarView seekBar, int minValue, int maxValue, boolean isFromUser){Variables.filter_pulse_min=minValue;Variables.filter_pulse_max=maxValue;Variables.use_filter = true;}@Override public void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_pulse_min=min;Variables.filter_pulse_max=max;Variables.use_filter = true;}@Override public void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int min, int max){Variables.filter_pulse_min=min;Variables.filter_pulse_max=max;Variables.use_filter = true;}});

        filter_clear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Ranges go back to the filter_data_* bounds, the same bounds ShowFilter uses as
                // seek-bar limits, so after Clear each handle sits at the end of its bar.
                Variables.filter_sys_min = Variables.filter_data_sys_min; Variables.filter_sys_max = Variables.filter_data_sys_max;
                Variables.filter_dia_min = Variables.filter_data_dia_min; Variables.filter_dia_max = Variables.filter_data_dia_max;
                Variables.filter_pulse_min = Variables.filter_data_pulse_min; Variables.filter_pulse_max = Variables.filter_data_pulse_max;
                // Clear falls back to preset type 3 with no dates, no arrhythmia flag, the current
                // year and no months selected.
                Variables.filter_type = 3;Variables.filter_date1 = 0;Variables.filter_date2 = 0;Variables.filter_aritmy = false;
                Variables.filter_comment="";Variables.filter_year=Integer.valueOf(Variables.LongToYear(Variables.GetCurrentDateTime()));
                Variables.filter_month1_enable =false;Variables.filter_month2_enable =false;Variables.filter_month3_enable =false;Variables.filter_month4_enable =false;
                Variables.filter_month5_enable =false;Variables.filter_month6_enable =false;Variables.filter_month7_enable =false;Variables.filter_month8_enable =false;
                Variables.filter_month9_enable =false;Variables.filter_month10_enable =false;Variables.filter_month11_enable =false;Variables.filter_month12_enable =false;
                // The comment box has to be emptied here because ShowFilter leaves it alone.
                filter_comment.setText(Variables.filter_comment);
                ShowFilter();
                // After the redraw: unchecking the arrhythmia switch there runs its listener, which
                // marks the filter as in use.
                Variables.use_filter = false;
            }
        });

        // The comment is read from the field only on Apply; leaving by the up button keeps the
        // last applied comment in Variables.
        filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Variables.filter_comment=filter_comment.getText().toString();
                onSupportNavigateUp();
            }
        });

        // Preset chips a3 to a5 keep any dates; when both dates are set, ShowFilter turns the type
        // straight back to 0, so a tap on a3 then highlights no preset chip.
        filter_a3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Variables.filter_type = 1;Variables.use_filter = true;
                ShowFilter();
            }
        });

        filter_a4.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Variables.filter_type = 2;Variables.use_filter = true;
                ShowFilter();
            }
        });

        filter_a5.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Variables.filter_type = 3;Variables.use_filter = true;
                ShowFilter();
            }
        });

        filter_a6.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Type 4 also clears both dates, so ShowFilter cannot replace it with 0 and both
                // date chips go back to their empty labels.
                Variables.filter_type = 4;Variables.filter_date1 = 0;Variables.filter_date2 = 0;Variables.use_filter = true;
                ShowFilter();
            }
        });

        // Works as a toggle: a set start date is cleared and the type returns to 3, while an empty
        // one opens a picker preset to today.
        filter_a1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(Variables.filter_date1>0) {
                    Variables.filter_date1=0;Variables.filter_type = 3;
                }else{
                    long currentDateTimeLong=Variables.GetCurrentDateTime();
                    int day=Integer.parseInt(Variables.LongToDay(currentDateTimeLong));
                    // LongToMonth gives months from 1, while DatePickerDialog expects them from 0,
                    // hence the minus one.
                    int month=Integer.parseInt(Variables.LongToMonth(currentDateTimeLong))-1;
                    int year=Integer.parseInt(Variables.LongToYear(currentDateTimeLong));
                    // A theme resource of 0 makes the dialog use the activity's default dialog
                    // theme.
                    DatePickerDialog picker = new DatePickerDialog(FilterActivity.this, 0, myCallBackDate1, year, month, day);picker.show();
                }
                // Like the year picker, show() returns at once, so this redraw still shows the old
                // state; myCallBackDate1 redraws again once a date is picked.
                Variables.use_filter = true;
                ShowFilter();
            }
        });

        // Mirror of filter_a1 for the end date, using myCallBackDate2; clearing the end date also
        // returns the type to 3.
        filter_a2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(Variables.filter_date2>0) {
                    Variables.filter_date2=0;Variables.filter_type = 3;
                }else{
                    long currentDateTimeLong=Variables.GetCurrentDateTime();
                    int day=Integer.parseInt(Variables.LongToDay(currentDateTimeLong));
                    int month=Integer.parseInt(Variables.LongToMonth(currentDateTimeLong))-1;
                    int year=Integer.parseInt(Variables.LongToYear(currentDateTimeLong));
                    DatePickerDialog picker = new DatePickerDialog(FilterActivity.this, 0, myCallBackDate2, year, month, day);picker.show();
                }
                Variables.use_filter = true;
                ShowFilter();
            }
        });

        // First draw once every listener is attached; it may already change Variables, for example
        // setting the type to 0 when both saved dates are set.
        ShowFilter();
    }

    /**
     * Redraws the whole screen but the comment field from Variables. It can also change filter
     * state: month flags, filter_type 0 when both dates are set, and dates of 0 or less set to 0.
     * Call it after every change.
     */
    public void ShowFilter(){
        // Any type other than 3 wipes all month flags, so a month choice is lost as soon as
        // another preset or a full date range is chosen, and the year and month chips are
        // disabled.
        if(Variables.filter_type!=3){
            Variables.filter_month1_enable =false;Variables.filter_month2_enable =false;Variables.filter_month3_enable =false;Variables.filter_month4_enable =false;
            Variables.filter_month5_enable =false;Variables.filter_month6_enable =false;Variables.filter_month7_enable =false;Variables.filter_month8_enable =false;
            Variables.filter_month9_enable =false;Variables.filter_month10_enable =false;Variables.filter_month11_enable =false;Variables.filter_month12_enable =false;
            filter_year.setEnabled(false);
            filter_m01.setEnabled(false);filter_m02.setEnabled(false);filter_m03.setEnabled(false);filter_m04.setEnabled(false);filter_m05.setEnabled(false);filter_m06.setEnabled(false);
            filter_m07.setEnabled(false);filter_m08.setEnabled(false);filter_m09.setEnabled(false);filter_m10.setEnabled(false);filter_m11.setEnabled(false);filter_m12.setEnabled(false);
        }else{
            filter_year.setEnabled(true);
            filter_m01.setEnabled(true);filter_m02.setEnabled(true);filter_m03.setEnabled(true);filter_m04.setEnabled(true);filter_m05.setEnabled(true);filter_m06.setEnabled(true);
            filter_m07.setEnabled(true);filter_m08.setEnabled(true);filter_m09.setEnabled(true);filter_m10.setEnabled(true);filter_m11.setEnabled(true);filter_m12.setEnabled(true);
        }

        //color clear
        filter_a1.setTextColor(getResources().getColor(R.color.colorGray1)); filter_a2.setTextColor(getResources().getColor(R.color.colorGray1)); filter_a3.setTextColor(getResources().getColor(R.color.colorGray1));
        filter_a4.setTextColor(getResources().getColor(R.color.colorGray1)); filter_a5.setTextColor(getResources().getColor(R.color.colorGray1)); filter_a6.setTextColor(getResources().getColor(R.color.colorGray1));
        filter_m01.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m02.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m03.setTextColor(getResources().getColor(R.color.colorGray1));
        filter_m04.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m05.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m06.setTextColor(getResources().getColor(R.color.colorGray1));
        filter_m07.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m08.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m09.setTextColor(getResources().getColor(R.color.colorGray1));
        filter_m10.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m11.setTextColor(getResources().getColor(R.color.colorGray1)); filter_m12.setTextColor(getResources().getColor(R.color.colorGray1));

        // Every chip is first reset to the theme's background colour, which also drops the round
        // drawable that an earlier draw may have set, so only chips selected now are highlighted
        // below; the TypedArray is recycled once read.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorBackground});
        int color = typedArray.getColor(0, 0xFF00FF);
        typedArray.recycle();
        filter_a1.setBackgroundColor(color); filter_a2.setBackgroundColor(color); filter_a3.setBackgroundColor(color);
        filter_a4.setBackgroundColor(color); filter_a5.setBackgroundColor(color); filter_a6.setBackgroundColor(color);
        filter_m01.setBackgroundColor(color); filter_m02.setBackgroundColor(color); filter_m03.setBackgroundColor(color);
        filter_m04.setBackgroundColor(color); filter_m05.setBackgroundColor(color); filter_m06.setBackgroundColor(color);
        filter_m07.setBackgroundColor(color); filter_m08.setBackgroundColor(color); filter_m09.setBackgroundColor(color);
        filter_m10.setBackgroundColor(color); filter_m11.setBackgroundColor(color); filter_m12.setBackgroundColor(color);

        // When both a start and an end date are set, filter_type becomes 0. No preset chip (a3 to
        // a6) matches 0, so none is highlighted. Because 0 is not 3, the next ShowFilter also clears
        // and disables the month chips.
        if((Variables.filter_date1>0)&&(Variables.filter_date2>0)) {Variables.filter_type = 0;}

        //color select
        if(Variables.filter_date1>0){filter_a1.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a1.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_date2>0){filter_a2.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a2.setTextColor(getResources().getColor(R.color.colorWhite));}
        // Preset chips a3 to a6 light up for filter_type 1 to 4; type 0 from a full date range
        // lights none of them.
        if(Variables.filter_type==1){filter_a3.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a3.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_type==2){filter_a4.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a4.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_type==3){filter_a5.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a5.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_type==4){filter_a6.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_a6.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month1_enable){filter_m01.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m01.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month2_enable){filter_m02.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m02.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month3_enable){filter_m03.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m03.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month4_enable){filter_m04.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m04.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month5_enable){filter_m05.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m05.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month6_enable){filter_m06.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m06.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month7_enable){filter_m07.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m07.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month8_enable){filter_m08.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m08.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month9_enable){filter_m09.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m09.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month10_enable){filter_m10.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m10.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month11_enable){filter_m11.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m11.setTextColor(getResources().getColor(R.color.colorWhite));}
        if(Variables.filter_month12_enable){filter_m12.setBackground(getResources().getDrawable(R.drawable.filter_round));filter_m12.setTextColor(getResources().getColor(R.color.colorWhite));}

        //seekbar limit
        seekbar_sys.setMinValue(Variables.filter_data_sys_min);seekbar_sys.setMaxValue(Variables.filter_data_sys_max);
        seekbar_dia.setMinValue(Variables.filter_data_dia_min);seekbar_dia.setMaxValue(Variables.filter_data_dia_max);
        seekbar_pulse.setMinValue(Variables.filter_data_pulse_min);seekbar_pulse.setMaxValue(Variables.filter_data_pulse_max);

        //seekbar current range
        seekbar_sys.setCurrentMinValue(Variables.filter_sys_min);seekbar_sys.setCurrentMaxValue(Variables.filter_sys_max);
        seekbar_dia.setCurrentMinValue(Variables.filter_dia_min);seekbar_dia.setCurrentMaxValue(Variables.filter_dia_max);
        seekbar_pulse.setCurrentMinValue(Variables.filter_pulse_min);seekbar_pulse.setCurrentMaxValue(Variables.filter_pulse_max);

        //textview dates
        if(Variables.filter_date1>0){filter_a1.setText(getResources().getString(R.string.filter_from)+" "+Variables.LongToDDMMYYYY(Variables.filter_date1));}else{Variables.filter_date1=0;filter_a1.setText(getResources().getString(R.string.filter_from_date));}
        if(Variables.filter_date2>0){filter_a2.setText(getResources().getString(R.string.filter_to)+" "+Variables.LongToDDMMYYYY(Variables.filter_date2));}else{Variables.filter_date2=0;filter_a2.setText(getResources().getString(R.string.filter_to_date));}

        //checkBox
        if(Variables.filter_aritmy){only_aritmy.setChecked(true);}else{only_aritmy.setChecked(false);}
        // The comment field is not redrawn: it keeps what the user typed until Apply reads it.

    }

    /**
     * Sends local broadcasts with the actions "refreshmain", "refreshstatistic" and "refreshavg"
     * so their listeners can reload with the new filter, then finishes; returning true tells the
     * action bar the up press was handled.
     */
    @Override public boolean onSupportNavigateUp() {
        Intent intentMain = new Intent("refreshmain");
        intentMain.putExtra("title","needrefreshmain2");
        LocalBroadcastManager.getInstance(FilterActivity.this).sendBroadcast(intentMain);

        Intent intentStatistic = new Intent("refreshstatistic");
        intentStatistic.putExtra("title","needrefreshstatistic");
        LocalBroadcastManager.getInstance(FilterActivity.this).sendBroadcast(intentStatistic);

        // This broadcast carries its marker under the key "command", while the other two use
        // "title".
        Intent intentAvg = new Intent("refreshavg");
        intentAvg.putExtra("command","needrefreshavg");
        LocalBroadcastManager.getInstance(FilterActivity.this).sendBroadcast(intentAvg);

        // The result carries no extras; the filter itself is passed on only through the static
        // fields of Variables.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        return true;
    }
}
