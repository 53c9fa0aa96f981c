/*
 * Draws a month calendar of blood-pressure readings as a 6×7 grid of day cells, one style per day,
 * and shows how many days of the month fell into each pressure category or had arrhythmia.
 * onCreate picks the month to show, binds every view and wires the listeners. CalendarFill then
 * lays out the grid, asks GetDayCodeByDate for a three-digit code per day of the shown month, maps
 * each code to a cell background and adds it to the counters. Choices are shared with the rest of
 * the app through static fields of Variables: the aggregate type, the classification mode and the
 * last month shown are read here. Tapping a day stores a one-day date filter there and closes the
 * screen through onSupportNavigateUp, which also broadcasts a refresh request.
 */
package ru.veldavio.pressure;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends AppCompatActivity {
    /**
     * Opened and closed again inside each GetDayCodeByDate call, so it holds no open connection
     * between calls.
     */
    SQLiteDatabase db;
    /**
     * Holds the cursor of the latest per-day query only; GetDayCodeByDate closes it before
     * returning.
     */
    Cursor dbCursor;
    LinearLayout lay_calendar;
    LinearLayout lay_timeline;
    RelativeLayout la_users;
    RelativeLayout la1;
    TextView cal_date;
    ImageButton cal_but_left;
    ImageButton cal_but_right;
    TextView cal_but_up;
    TextView cal_but_down;
    /**
     * Recreated on every GetDayCodeByDate call, together with db.
     */
    DatabaseHelper sqlHelper;

    String color_background_fill;
    /**
     * Scratch value written for each cell in CalendarFill just before it is parsed with
     * Color.parseColor, so it must always hold a valid "#RRGGBB" string at that point.
     */
    String color_text_fill;
    /**
     * Set only when onCreate falls back to the current month.
     */
    Date current_date;

    /**
     * Each category has a count view and a percentage view. CalendarFill fills both from the same
     * counter, dividing by the number of days in the shown month.
     */
    TextView calendar_arytm_count;
    TextView calendar_arytm_count_pr;
    TextView calendar_p1count;
    TextView calendar_p1count_pr;
    TextView calendar_p2count;
    TextView calendar_p2count_pr;
    TextView calendar_p3count;
    TextView calendar_p3count_pr;
    TextView calendar_p4count;
    TextView calendar_p4count_pr;
    TextView calendar_p5count;
    TextView calendar_p5count_pr;
    TextView calendar_p6count;
    TextView calendar_p6count_pr;
    TextView calendar_p7count;
    TextView calendar_p7count_pr;
    TextView calendar_p8count;
    TextView calendar_p8count_pr;

    /**
     * Three tabs that choose how a day's readings are aggregated: average, maximum or minimum.
     * FillType highlights the chosen tab.
     */
    TextView calendar_type1;
    TextView calendar_type2;
    TextView calendar_type3;

    /**
     * Rows that onCreate hides when Variables.classification is 1. In that mode the p2 and p8
     * counters stay zero.
     */
    LinearLayout calendar_line2;
    LinearLayout calendar_line8;

    /**
     * The 42 day cells, named line_row_column, with row 1 to 6 and column 1 to 7. Column 1 is
     * Monday, following the weekday mapping in CalendarFill. GetCurrTextView maps the flat index
     * (row-1)*7+column to these fields.
     */
    TextView line_1_1;
    TextView line_1_2;
    TextView line_1_3;
    TextView line_1_4;
    TextView line_1_5;
    TextView line_1_6;
    TextView line_1_7;
    TextView line_2_1;
    TextView line_2_2;
    TextView line_2_3;
    TextView line_2_4;
    TextView line_2_5;
    TextView line_2_6;
    TextView line_2_7;
    TextView line_3_1;
    TextView line_3_2;
    TextView line_3_3;
    TextView line_3_4;
    TextView line_3_5;
    TextView line_3_6;
    TextView line_3_7;
    TextView line_4_1;
    TextView line_4_2;
    TextView line_4_3;
    TextView line_4_4;
    TextView line_4_5;
    TextView line_4_6;
    TextView line_4_7;
    TextView line_5_1;
    TextView line_5_2;
    TextView line_5_3;
    TextView line_5_4;
    TextView line_5_5;
    TextView line_5_6;
    TextView line_5_7;
    TextView line_6_1;
    TextView line_6_2;
    TextView line_6_3;
    TextView line_6_4;
    TextView line_6_5;
    TextView line_6_6;
    TextView line_6_7;


    //массив данных о датах, какого они типа
    int view_month;
    /**
     * With view_month (1 to 12) this is the month shown on screen. The arrow and year listeners
     * change both fields, then redraw with CalendarFill.
     */
    int view_year;
    int[] dayresults = new int[43];


    /**
     * Steps must run in this order. Views are bound first, then the month is chosen, then rows are
     * shown or hidden and the grid is filled. Listeners come after that, and the jump flag is
     * cleared last so that only one opening honours it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout; any id missing from it leaves a null
        // field, and the listeners or fill code would then fail on first use.
        setContentView(R.layout.activity_calendar);

        //заголовок
        getSupportActionBar().setTitle(getResources().getString(R.string.calendar_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);


        // The header label and the four navigation controls; the up/down controls are text views
        // whose labels CalendarFill rewrites to the neighbouring years.
        lay_calendar = findViewById(R.id.visual_calendar);
        cal_date = findViewById(R.id.cal_date);
        cal_but_left = findViewById(R.id.cal_but_left);
        cal_but_right = findViewById(R.id.cal_but_right);
        cal_but_up = findViewById(R.id.cal_but_up);
        cal_but_down = findViewById(R.id.cal_but_down);

        // Bound before FillType and CalendarFill run, since both write to these views.
        calendar_arytm_count = findViewById(R.id.calendar_arytm_count);
        calendar_arytm_count_pr = findViewById(R.id.calendar_arytm_count_pr);
        calendar_p1count = findViewById(R.id.calendar_p1count);
        calendar_p1count_pr = findViewById(R.id.calendar_p1count_pr);
        calendar_p2count = findViewById(R.id.calendar_p2count);
        calendar_p2count_pr = findViewById(R.id.calendar_p2count_pr);
        calendar_p3count = findViewById(R.id.calendar_p3count);
        calendar_p3count_pr = findViewById(R.id.calendar_p3count_pr);
        calendar_p4count = findViewById(R.id.calendar_p4count);
        calendar_p4count_pr = findViewById(R.id.calendar_p4count_pr);
        calendar_p5count = findViewById(R.id.calendar_p5count);
        calendar_p5count_pr = findViewById(R.id.calendar_p5count_pr);
        calendar_p6count = findViewById(R.id.calendar_p6count);
        calendar_p6count_pr = findViewById(R.id.calendar_p6count_pr);
        calendar_p7count = findViewById(R.id.calendar_p7count);
        calendar_p7count_pr = findViewById(R.id.calendar_p7count_pr);
        calendar_p8count = findViewById(R.id.calendar_p8count);
        calendar_p8count_pr = findViewById(R.id.calendar_p8count_pr);

        calendar_type1 = findViewById(R.id.calendar_type1);
        calendar_type2 = findViewById(R.id.calendar_type2);
        calendar_type3 = findViewById(R.id.calendar_type3);

        calendar_line2 = findViewById(R.id.calendar_line2);
        calendar_line8 = findViewById(R.id.calendar_line8);

        // All 42 cells must be bound here; CalendarFill writes to every index 1 to 42 on each
        // fill.
        line_1_1 = findViewById(R.id.line_1_1);
        line_1_2 = findViewById(R.id.line_1_2);
        line_1_3 = findViewById(R.id.line_1_3);
        line_1_4 = findViewById(R.id.line_1_4);
        line_1_5 = findViewById(R.id.line_1_5);
        line_1_6 = findViewById(R.id.line_1_6);
        line_1_7 = findViewById(R.id.line_1_7);
        line_2_1 = findViewById(R.id.line_2_1);
        line_2_2 = findViewById(R.id.line_2_2);
        line_2_3 = findViewById(R.id.line_2_3);
        line_2_4 = findViewById(R.id.line_2_4);
        line_2_5 = findViewById(R.id.line_2_5);
        line_2_6 = findViewById(R.id.line_2_6);
        line_2_7 = findViewById(R.id.line_2_7);
        line_3_1 = findViewById(R.id.line_3_1);
        line_3_2 = findViewById(R.id.line_3_2);
        line_3_3 = findViewById(R.id.line_3_3);
        line_3_4 = findViewById(R.id.line_3_4);
        line_3_5 = findViewById(R.id.line_3_5);
        line_3_6 = findViewById(R.id.line_3_6);
        line_3_7 = findViewById(R.id.line_3_7);
        line_4_1 = findViewById(R.id.line_4_1);
        line_4_2 = findViewById(R.id.line_4_2);
        line_4_3 = findViewById(R.id.line_4_3);
        line_4_4 = findViewById(R.id.line_4_4);
        line_4_5 = findViewById(R.id.line_4_5);
        line_4_6 = findViewById(R.id.line_4_6);
        line_4_7 = findViewById(R.id.line_4_7);
        line_5_1 = findViewById(R.id.line_5_1);
        line_5_2 = findViewById(R.id.line_5_2);
        line_5_3 = findViewById(R.id.line_5_3);
        line_5_4 = findViewById(R.id.line_5_4);
        line_5_5 = findViewById(R.id.line_5_5);
        line_5_6 = findViewById(R.id.line_5_6);
        line_5_7 = findViewById(R.id.line_5_7);
        line_6_1 = findViewById(R.id.line_6_1);
        line_6_2 = findViewById(R.id.line_6_2);
        line_6_3 = findViewById(R.id.line_6_3);
        line_6_4 = findViewById(R.id.line_6_4);
        line_6_5 = findViewById(R.id.line_6_5);
        line_6_6 = findViewById(R.id.line_6_6);
        line_6_7 = findViewById(R.id.line_6_7);

        //заполнить с актульным или на выбранный пользователем месяц
        if (Variables.calendar_goto_date) {
            // A stored month and year of both zero means nothing has been drawn yet, so the
            // current month is used. The non-short-circuit & evaluates both comparisons, which is
            // harmless for plain ints.
            if (Variables.calendar_year == 0 & Variables.calendar_month == 0) {
                SimpleDateFormat simform = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                current_date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(current_date);
                // Calendar.MONTH is zero-based, so the +1 gives 1 to 12 as the rest of the class
                // expects; for example, March is 2 from Calendar and 3 here.
                view_month = calendar.get(Calendar.MONTH)+1;
                view_year = calendar.get(Calendar.YEAR);
            } else {
                // Uses the month and year that CalendarFill stored on its last run.
                view_month = Variables.calendar_month;
                view_year = Variables.calendar_year;
            }
        } else {
            // Not jumping back from a chosen day, so the calendar always opens on the current
            // month.
            SimpleDateFormat simform = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            current_date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(current_date);
            view_month = calendar.get(Calendar.MONTH)+1;
            view_year = calendar.get(Calendar.YEAR);
        }

        //в зависимости от классификации нужно убрать повышенное и инсульт

        if (Variables.classification == 1) {
            // Only the values 1 and 2 are handled. Any other classification leaves the rows as the
            // layout declares them. The fill code also colours nothing in that case.
            calendar_line2.setVisibility(View.GONE);
            calendar_line8.setVisibility(View.GONE);
        } else if (Variables.classification == 2) {
            calendar_line2.setVisibility(View.VISIBLE);
            calendar_line8.setVisibility(View.VISIBLE);
        }

        // Runs before CalendarFill so that the highlighted tab matches the aggregate type the
        // per-day queries will use.
        FillType();

        // Fills the grid and the statistics, and stores view_year/view_month back into Variables
        // for the next opening.
        CalendarFill(view_year,view_month);


        //Обработка нажатия на тип ----------------------------------------------------------------------------------------------
        calendar_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the aggregate type changes every day code, so the whole month is
                // refilled. The choice is kept in Variables, so it persists beyond this screen.
                Variables.calendar_type = 1;
                FillType();
                CalendarFill(view_year, view_month);
            }
        });
        calendar_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.calendar_type = 2;
                FillType();
                CalendarFill(view_year, view_month);
            }
        });
        calendar_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.calendar_type = 3;
                FillType();
                CalendarFill(view_year, view_month);
            }
        });

        //обработка нажатий меняем месяц
        cal_but_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one month with year wrap, e.g. month 1 of 2024 becomes month 12 of
                // 2023.
                view_month--;
                if (view_month==0) {
                    view_month = 12;
                    view_year--;
                }
                CalendarFill(view_year, view_month);
            }
        });
        cal_but_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one month with year wrap, e.g. month 12 of 2024 becomes month 1 of
                // 2025.
                view_month++;
                if (view_month==13) {
                    view_month = 1;
                    view_year++;
                }
                CalendarFill(view_year, view_month);
            }
        });

        //обработка нажатий меняем год
        cal_but_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // No upper limit is applied to the year; the month stays the same.
                    view_year++;
                CalendarFill(view_year, view_month);
            }
        });
        cal_but_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After decrementing, a year below zero is set to 1. Year 0 itself can still be
                // reached, and stepping down from it moves to year 1.
                view_year--;
                if (view_year<0) view_year=1;
                CalendarFill(view_year, view_month);
            }
        });


        //обработка клика на дату
        line_1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_1.getText().toString(), 1);
            }
        });
        line_1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_2.getText().toString(), 2);
            }
        });
        line_1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_3.getText().toString(), 3);
            }
        });
        line_1_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_4.getText().toString(), 4);
            }
        });
        line_1_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_5.getText().toString(), 5);
            }
        });
        line_1_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_6.getText().toString(), 6);
            }
        });
        line_1_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_1_7.getText().toString(), 7);
            }
        });

        // The second row starts at index 8; indices continue row by row up to 42 for line_6_7.
        line_2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_1.getText().toString(), 8);
            }
        });
        line_2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_2.getText().toString(), 9);
            }
        });
        line_2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_3.getText().toString(), 10);
            }
        });
        line_2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_4.getText().toString(), 11);
            }
        });
        line_2_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_5.getText().toString(), 12);
            }
        });
        line_2_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_6.getText().toString(), 13);
            }
        });
        line_2_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_2_7.getText().toString(), 14);
            }
        });

        line_3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_1.getText().toString(), 15);
            }
        });
        line_3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_2.getText().toString(), 16);
            }
        });
        line_3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_3.getText().toString(), 17);
            }
        });
        line_3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_4.getText().toString(), 18);
            }
        });
        line_3_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_5.getText().toString(), 19);
            }
        });
        line_3_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_6.getText().toString(), 20);
            }
        });
        line_3_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_3_7.getText().toString(), 21);
            }
        });

        line_4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_1.getText().toString(), 22);
            }
        });
        line_4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_2.getText().toString(), 23);
            }
        });
        line_4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_3.getText().toString(), 24);
            }
        });
        line_4_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_4.getText().toString(), 25);
            }
        });
        line_4_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_5.getText().toString(), 26);
            }
        });
        line_4_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_6.getText().toString(), 27);
            }
        });
        line_4_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_4_7.getText().toString(), 28);
            }
        });

        line_5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_1.getText().toString(), 29);
            }
        });
        line_5_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_2.getText().toString(), 30);
            }
        });
        line_5_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_3.getText().toString(), 31);
            }
        });
        line_5_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_4.getText().toString(), 32);
            }
        });
        line_5_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_5.getText().toString(), 33);
            }
        });
        line_5_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_6.getText().toString(), 34);
            }
        });
        line_5_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_5_7.getText().toString(), 35);
            }
        });

        // The last row, indices 36 to 42, often shows only next-month days.
        line_6_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_1.getText().toString(), 36);
            }
        });
        line_6_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_2.getText().toString(), 37);
            }
        });
        line_6_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_3.getText().toString(), 38);
            }
        });
        line_6_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_4.getText().toString(), 39);
            }
        });
        line_6_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_5.getText().toString(), 40);
            }
        });
        line_6_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_6.getText().toString(), 41);
            }
        });
        line_6_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataIsSelect(line_6_7.getText().toString(), 42);
            }
        });

        //закончили обработку клика на ячейку
        Variables.calendar_goto_date = false;
    }

    /**
     * Every tab is first reset to the grey style, and then only the tab matching
     * Variables.calendar_type is highlighted. A type outside 1 to 3 leaves all three tabs grey.
     */
    public void FillType(){
        calendar_type1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayLight2));
        calendar_type1.setTextColor(ContextCompat.getColor(this, R.color.gray));
        calendar_type2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayLight2));
        calendar_type2.setTextColor(ContextCompat.getColor(this, R.color.gray));
        calendar_type3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGrayLight2));
        calendar_type3.setTextColor(ContextCompat.getColor(this, R.color.gray));
        if (Variables.calendar_type == 1) {
            calendar_type1.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCalendarDayName));
            calendar_type1.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        if (Variables.calendar_type == 2) {
            calendar_type2.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCalendarDayName));
            calendar_type2.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        if (Variables.calendar_type == 3) {
            calendar_type3.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCalendarDayName));
            calendar_type3.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Turns a tapped cell into a one-day date filter. The day comes from the cell text. The month
     * and year are view_month and view_year, moved one month when the cell shows a day of a
     * neighbouring month. The filter is written to Variables, and the screen closes through
     * onSupportNavigateUp.
     */
    public void DataIsSelect(String sday, int num) {
        int in_month = view_month;
        int in_year = view_year;
        // The cell text is always a plain day number written by CalendarFill, so this parse
        // expects digits only.
        int iday = Integer.valueOf(sday);
        // The day is padded to two digits to match the dd.MM.yyyy HH:mm:ss text that
        // Variables.DatetoLong receives. For example, "7" becomes "07".
        if (sday.length()==1) sday = "0"+sday;

        // In the first row, current-month days are at most 7. Previous-month days are at least 23:
        // with a 28-day previous month and the 1st on Sunday (fday 7), the first cell shows
        // 28-(7-2)=23. So any day above 20 in indices 1 to 7 belongs to the previous month,
        // wrapping January to December of the previous year.
        if (num <= 7 & iday > 20) {
            in_month--;
            if (in_month==0) {
                in_month = 12;
                in_year--;
            }
        }
        // From index 29 on, current-month days are at least 23: cell 29 with the 1st on Sunday
        // shows 29-6=23. Next-month days are at most 14: in a 28-day month starting Monday, cells
        // 29 to 42 show 1 to 14. So a day below 15 there belongs to the next month, wrapping
        // December to January.
        if (num >= 29 & iday < 15) {
            in_month++;
            if (in_month==13) {
                in_year++;
                in_month = 1;
            }
        }
        // Month padded to two digits, e.g. 3 becomes "03"; the year is used as is.
        String smonth = String.valueOf(in_month);
        if (smonth.length()==1) smonth = "0"+smonth;
        String syear = String.valueOf(in_year);

        // For example, tapping cell 2 showing "27" while March 2024 is shown gives "27.02.2024".
        // The filter then covers 27.02.2024 00:00:00 to 27.02.2024 23:59:59.
        String iDate = sday+"."+smonth+"."+syear;
        String iDate1 = iDate+" 00:00:00";
        String iDate2 = iDate+" 23:59:59";

        // These static fields are how the selection reaches the screen that receives the refresh
        // broadcast; filter_type 1 is paired with the two day bounds set here.
        Variables.use_filter = true;
        Variables.filter_type = 1;
        Variables.filter_date1 = Variables.DatetoLong(iDate1);
        Variables.filter_date2 = Variables.DatetoLong(iDate2);
        Log.d(Variables.LOG_TAG, iDate);
        // Makes the next onCreate reopen the month stored by the last CalendarFill instead of the
        // current month.
        Variables.calendar_goto_date = true;

        // Called directly to reuse the same broadcast, result and finish sequence as the toolbar
        // up button.
        onSupportNavigateUp();
    }

    /**
     * Fills all 42 cells for the given month. Cells before the 1st show grey days of the previous
     * month, then the month's own days come with styles from their day codes, then grey days of
     * the next month. Afterwards the nine statistics pairs are written and the month is saved in
     * Variables.
     */
    public void CalendarFill(int in_year, int in_month){

        String smonth = String.valueOf(in_month);
        String syear = String.valueOf(in_year);
        String s=null;

        // Labels the year buttons with the years they lead to, e.g. 2025 and 2023 while 2024 is
        // shown.
        cal_but_up.setText(String.valueOf(in_year+1));
        cal_but_down.setText(String.valueOf(in_year-1));

        // Month number to its upper-case Russian name. A value outside 1 to 12 leaves s null, and
        // the header then starts with "null".
        switch (in_month) {
            case 1: s="ЯНВАРЬ"; break;
            case 2: s="ФЕВРАЛЬ"; break;
            case 3: s="МАРТ"; break;
            case 4: s="АПРЕЛЬ"; break;
            case 5: s="МАЙ"; break;
            case 6: s="ИЮНЬ"; break;
            case 7: s="ИЮЛЬ"; break;
            case 8: s="АВГУСТ"; break;
            case 9: s="СЕНТЯБРЬ"; break;
            case 10: s="ОКТЯБРЬ"; break;
            case 11: s="НОЯБРЬ"; break;
            case 12: s="ДЕКАБРЬ"; break;
        }
        cal_date.setText(s+" "+syear);

        // Builds the first day of the month as dd.MM.yyyy, e.g. "01.03.2024", so that the weekday
        // of the 1st and the month length can be read from it.
        if (smonth.length()==1) smonth = "0"+smonth;
        String iDate =  "01."+smonth+"."+syear;

        Date edt = null;
        try {
            edt = new SimpleDateFormat("dd.MM.yyyy").parse(iDate);
        }catch (Exception e) {
            Log.d("climate_",e.toString());
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(edt);
        // Calendar.DAY_OF_WEEK counts from Sunday as 1. The switch below renumbers it Monday 1 to
        // Sunday 7 to match the Monday-first grid columns.
        int w = calendar.get(Calendar.DAY_OF_WEEK);

        switch (w) {
            case Calendar.SUNDAY: w = 7; break;
            case Calendar.MONDAY: w = 1; break;
            case Calendar.TUESDAY: w = 2; break;
            case Calendar.WEDNESDAY: w = 3; break;
            case Calendar.THURSDAY: w = 4; break;
            case Calendar.FRIDAY: w = 5; break;
            case Calendar.SATURDAY: w = 6; break;
        }
        // Grid index of the 1st of the month. For March 2024 the 1st is a Friday, so fday is 5 and
        // cells 1 to 4 hold February days.
        int fday = w;
        // Number of days in the shown month, taken from the calendar set to its 1st; e.g. 29 for
        // February 2024.
        int ldt = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


        //получаем дни прошлого месяца
        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTime(edt);
        // Moving back one month from the 1st gives the previous month, even across a year
        // boundary, since Calendar.add rolls the year.
        calendar0.add(Calendar.MONTH, -1);
        int pldt = calendar0.getActualMaximum(Calendar.DAY_OF_MONTH);
        // First previous-month day to show, so that the leading cells end on that month's last
        // day. For March 2024, pldt is 29 and fday is 5, giving 29-3=26, so cells 1 to 4 show 26,
        // 27, 28, 29. When the 1st is a Monday no leading cells are drawn.
        int ldt_counter = (pldt-(fday-2));


        // Turns true at the cell of the 1st and stays true for the rest of the loop, so
        // current-month days start exactly at index fday.
        boolean catch_first = false;
        // Next day of the shown month to draw. After the loop it equals ldt+1, because at most 6
        // leading cells plus 31 days is 37, which fits in 42 cells.
        int RealFillDay = 1;
        // Day numbers for the trailing cells, starting at 1 of the next month.
        int next_month_day = 1;

        // Per-month tallies, reset on each fill. Each day with a pressure type adds one to exactly
        // one category counter, and to the arrhythmia counter when its flag is non-zero.
        int pr_calendar_arytm_count = 0;
        int pr_calendar_p1count = 0;
        int pr_calendar_p2count = 0;
        int pr_calendar_p3count = 0;
        int pr_calendar_p4count = 0;
        int pr_calendar_p5count = 0;
        int pr_calendar_p6count = 0;
        int pr_calendar_p7count = 0;
        int pr_calendar_p8count = 0;

        TextView cell;



        // Each of the 42 cells gets exactly one of the three treatments: leading (x<fday), current
        // month, or trailing (RealFillDay>ldt). So all cells left over from the previous fill are
        // overwritten.
        for (int x = 1; x<=42; x++) {
            // Leading cells are grey and smaller (size 20) and use the another_day background.
            // Their numbers run up from ldt_counter.
            if (x<fday) {
                color_text_fill = "#999999";

                cell = GetCurrTextView(x);
                cell.setBackground(ContextCompat.getDrawable(this, R.drawable.another_day));
                cell.setTextColor(Color.parseColor(color_text_fill));
                cell.setText(String.valueOf(ldt_counter));
                cell.setTextSize(20);
                ldt_counter++;
            }
            if (x==fday) {
                catch_first = true;
            }
            // This check comes before the current-month block. On the cell where the last day is
            // drawn, RealFillDay is still ldt, and only the following cells see ldt+1 and get
            // next-month numbers.
            if (RealFillDay>ldt) {
                color_text_fill = "#999999";
                cell = GetCurrTextView(x);
                cell.setBackground(ContextCompat.getDrawable(this, R.drawable.another_day));
                cell.setTextColor(Color.parseColor(color_text_fill));
                cell.setText(String.valueOf(next_month_day));
                cell.setTextSize(20);
                next_month_day++;
            }

            if (catch_first & RealFillDay<=ldt) {

                cell = GetCurrTextView(x);
                // Resets the typeface and uses size 24, larger than the 20 of neighbouring-month
                // cells.
                cell.setTypeface(null, Typeface.NORMAL);
                cell.setTextSize(24);

                // The lookup uses the fields view_month and view_year rather than the parameters;
                // every caller passes those same fields, so they agree.
                String dayCode = GetDayCodeByDate(RealFillDay, view_month, view_year);

                // The code is read at fixed positions: digit 1 is the pressure type, digit 2 the
                // arrhythmia flag, digit 3 the pulse flag. For example, "418" gives type 4,
                // arrhythmia 1 and pulse 8. Each part must therefore be a single digit.
                int pressure_type = Integer.valueOf(dayCode.substring(0,1)); // тип давления
                int arytmiavalue = Integer.valueOf(dayCode.substring(1,2));  // аритмия
                int pulsevalue = Integer.valueOf(dayCode.substring(2,3));  // пульс высок. низок.

                //задаем цвет для даты
                color_text_fill = "#888888"; //если день не попал в условия, то задаем текстта темно-серым, значит дыня указывается просто

                // A day with no readings (code "000") keeps this background and the dark grey text
                // set above. Every branch below that matches switches the text to white.
                int drawResId = R.drawable.empty_day;

                //тип классификации (1 - упрощенный, 2 - по 8 степеням)
                //pressure_type тип давления : 1 оптимальное, 2 нормальное, 3 оптимальное высокое, 4 повышенное 1 степени, 5 повышенное 2 степени, 6 артериальная гипертензия 3 степени, 7 сист.изол, 8 инсульт
                //0 - Пульс в норме
                if (Variables.classification==1 & pressure_type>0) { //упрощенный тип классификации
                    // In classification 1, types 1 to 6 are drawn with the p1, p3, p4, p5, p6 and
                    // p7 styles and counters. The p2 and p8 counters therefore stay at zero,
                    // matching the rows hidden in onCreate. Any other type matches no case here.
                    if (arytmiavalue==0 & pulsevalue==0) {  //тогда цвет или по таблице ниже или серый-норма
                        color_text_fill = "#FFFFFF";
                        switch (pressure_type) {
                            case  1 : { drawResId=R.drawable.day_p1;pr_calendar_p1count++; } break;
                            case  2 : { drawResId=R.drawable.day_p3;pr_calendar_p3count++; } break;
                            case  3 : { drawResId=R.drawable.day_p4;pr_calendar_p4count++; } break;
                            case  4 : { drawResId=R.drawable.day_p5;pr_calendar_p5count++; } break;
                            case  5 : { drawResId=R.drawable.day_p6;pr_calendar_p6count++; } break;
                            case  6 : { drawResId=R.drawable.day_p7;pr_calendar_p7count++; } break;
                        }
                    }
                    // Each arrhythmia day is counted once here, on top of its pressure category,
                    // using the _ar variant of the same style.
                    if (arytmiavalue>0 & pulsevalue==0) {  //аритмия (с серого исчезает, все что не 0 = аритмия)
                        color_text_fill = "#FFFFFF";
                        pr_calendar_arytm_count++;
                        switch (pressure_type) {
                            case  1 : { drawResId=R.drawable.day_p1_ar;pr_calendar_p1count++; } break;
                            case  2 : { drawResId=R.drawable.day_p3_ar;pr_calendar_p3count++; } break;
                            case  3 : { drawResId=R.drawable.day_p4_ar;pr_calendar_p4count++; } break;
                            case  4 : { drawResId=R.drawable.day_p5_ar;pr_calendar_p5count++; } break;
                            case  5 : { drawResId=R.drawable.day_p6_ar;pr_calendar_p6count++; } break;
                            case  6 : { drawResId=R.drawable.day_p7_ar;pr_calendar_p7count++; } break;
                        }
                    }

                    // Pulse flag 8 selects the _bra styles and 9 the _tah styles. The category
                    // counter still grows by one in either case.
                    if (arytmiavalue==0 & pulsevalue>0) {  //бра и тах без аритмии
                        color_text_fill = "#FFFFFF";
                        // A pulse flag other than 8 or 9 matches neither branch. Only 8 and 9 are
                        // produced by GetDayCodeByDate.
                        if (pulsevalue==8) { //низкий пульс
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_bra;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p3_bra;pr_calendar_p3count++; } break;
                                case  3 : { drawResId=R.drawable.day_p4_bra;pr_calendar_p4count++; } break;
                                case  4 : { drawResId=R.drawable.day_p5_bra;pr_calendar_p5count++; } break;
                                case  5 : { drawResId=R.drawable.day_p6_bra;pr_calendar_p6count++; } break;
                                case  6 : { drawResId=R.drawable.day_p7_bra;pr_calendar_p7count++; } break;
                            }
                        }
                        if (pulsevalue==9) { //высокий пульс
                            color_text_fill = "#FFFFFF";
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_tah;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p3_tah;pr_calendar_p3count++; } break;
                                case  3 : { drawResId=R.drawable.day_p4_tah;pr_calendar_p4count++; } break;
                                case  4 : { drawResId=R.drawable.day_p5_tah;pr_calendar_p5count++; } break;
                                case  5 : { drawResId=R.drawable.day_p6_tah;pr_calendar_p6count++; } break;
                                case  6 : { drawResId=R.drawable.day_p7_tah;pr_calendar_p7count++; } break;
                            }
                        } //закончили бра и тах в отсутствее аритмии
                    }
                    // Arrhythmia and an abnormal pulse together: counted as arrhythmia and in the
                    // pressure category, drawn with the combined _ar_bra or _ar_tah style.
                    if (arytmiavalue>0 & pulsevalue>0) {  //аритмия + пульс связка
                        color_text_fill = "#FFFFFF";
                        pr_calendar_arytm_count++;
                        if (pulsevalue==8) { //  аритмия+ бра
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_ar_bra;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p3_ar_bra;pr_calendar_p3count++; } break;
                                case  3 : { drawResId=R.drawable.day_p4_ar_bra;pr_calendar_p4count++; } break;
                                case  4 : { drawResId=R.drawable.day_p5_ar_bra;pr_calendar_p5count++; } break;
                                case  5 : { drawResId=R.drawable.day_p6_ar_bra;pr_calendar_p6count++; } break;
                                case  6 : { drawResId=R.drawable.day_p7_ar_bra;pr_calendar_p7count++; } break;
                            }
                        }
                        if (pulsevalue==9) {  //аритмия+ тах
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_ar_tah;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p3_ar_tah;pr_calendar_p3count++; } break;
                                case  3 : { drawResId=R.drawable.day_p4_ar_tah;pr_calendar_p4count++; } break;
                                case  4 : { drawResId=R.drawable.day_p5_ar_tah;pr_calendar_p5count++; } break;
                                case  5 : { drawResId=R.drawable.day_p6_ar_tah;pr_calendar_p6count++; } break;
                                case  6 : { drawResId=R.drawable.day_p7_ar_tah;pr_calendar_p7count++; } break;
                            }
                        }
                    }
                } //закончили упрощенный тип

                // In classification 2 each type 1 to 8 has its own counter. Types 7 and 8 share
                // the day_p7 styles but are counted separately, in p7 and p8.
                if (Variables.classification==2 & pressure_type>0) { //задаем подробный тип классификации
                    //явные условия, начиная с нормы

                    if (arytmiavalue==0 & pulsevalue==0) {  //тогда цвет или по таблице ниже или серый-норма
                        color_text_fill = "#FFFFFF";
                        //или по давлению от нормы до инсульта
                        switch (pressure_type) {
                            case  1 : { drawResId=R.drawable.day_p1;pr_calendar_p1count++; } break;
                            case  2 : { drawResId=R.drawable.day_p2;pr_calendar_p2count++; } break;
                            case  3 : { drawResId=R.drawable.day_p3;pr_calendar_p3count++; } break;
                            case  4 : { drawResId=R.drawable.day_p4;pr_calendar_p4count++; } break;
                            case  5 : { drawResId=R.drawable.day_p5;pr_calendar_p5count++; } break;
                            case  6 : { drawResId=R.drawable.day_p6;pr_calendar_p6count++; } break;
                            case  7 : { drawResId=R.drawable.day_p7;pr_calendar_p7count++; } break;
                            // Type 8 reuses the p7 drawable; only the counter tells it apart.
                            case  8 : { drawResId=R.drawable.day_p7;pr_calendar_p8count++; } break;
                        }
                    }

                    // The same arrhythmia counting rule as in classification 1: one increment per
                    // day, whatever the pulse flag.
                    if (arytmiavalue>0 & pulsevalue==0) {  //аритмия (с серого исчезает, все что не 0 = аритмия)
                        color_text_fill = "#FFFFFF";
                        pr_calendar_arytm_count++;
                        switch (pressure_type) {
                            case  1 : { drawResId=R.drawable.day_p1_ar;pr_calendar_p1count++; } break;
                            case  2 : { drawResId=R.drawable.day_p2_ar;pr_calendar_p2count++; } break;
                            case  3 : { drawResId=R.drawable.day_p3_ar;pr_calendar_p3count++; } break;
                            case  4 : { drawResId=R.drawable.day_p4_ar;pr_calendar_p4count++; } break;
                            case  5 : { drawResId=R.drawable.day_p5_ar;pr_calendar_p5count++; } break;
                            case  6 : { drawResId=R.drawable.day_p6_ar;pr_calendar_p6count++; } break;
                            case  7 : { drawResId=R.drawable.day_p7_ar;pr_calendar_p7count++; } break;
                            case  8 : { drawResId=R.drawable.day_p7_ar;pr_calendar_p8count++; } break;
                        }
                    } //закончили обработку аритмия

                    // Pulse flags other than 8 or 9 would leave the empty_day background with
                    // white text, but GetDayCodeByDate only produces 0, 8 or 9.
                    if (arytmiavalue==0 & pulsevalue>0) {  //бра и тах
                        color_text_fill = "#FFFFFF";
                        if (pulsevalue==8) { //низкий пульс
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_bra;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p2_bra;pr_calendar_p2count++; } break;
                                case  3 : { drawResId=R.drawable.day_p3_bra;pr_calendar_p3count++; } break;
                                case  4 : { drawResId=R.drawable.day_p4_bra;pr_calendar_p4count++; } break;
                                case  5 : { drawResId=R.drawable.day_p5_bra;pr_calendar_p5count++; } break;
                                case  6 : { drawResId=R.drawable.day_p6_bra;pr_calendar_p6count++; } break;
                                case  7 : { drawResId=R.drawable.day_p7_bra;pr_calendar_p7count++; } break;
                                case  8 : { drawResId=R.drawable.day_p7_bra;pr_calendar_p8count++; } break;
                            }
                        }
                        if (pulsevalue==9) { //высокий пульс
                            color_text_fill = "#FFFFFF";
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_tah;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p2_tah;pr_calendar_p2count++; } break;
                                case  3 : { drawResId=R.drawable.day_p3_tah;pr_calendar_p3count++; } break;
                                case  4 : { drawResId=R.drawable.day_p4_tah;pr_calendar_p4count++; } break;
                                case  5 : { drawResId=R.drawable.day_p5_tah;pr_calendar_p5count++; } break;
                                case  6 : { drawResId=R.drawable.day_p6_tah;pr_calendar_p6count++; } break;
                                case  7 : { drawResId=R.drawable.day_p7_tah;pr_calendar_p7count++; } break;
                                case  8 : { drawResId=R.drawable.day_p7_tah;pr_calendar_p8count++; } break;
                            }
                        } //закончили бра и тах в отсутствее аритмии
                    } //закончили обработку бра и тах

                    // Combined case; the arrhythmia counter and the category counter each grow by
                    // one.
                    if (arytmiavalue>0 & pulsevalue>0) {  //аритмия + пульс связка
                        color_text_fill = "#FFFFFF";
                        pr_calendar_arytm_count++;
                        if (pulsevalue==8) { //  аритмия+ бра
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_ar_bra;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p2_ar_bra;pr_calendar_p2count++; } break;
                                case  3 : { drawResId=R.drawable.day_p3_ar_bra;pr_calendar_p3count++; } break;
                                case  4 : { drawResId=R.drawable.day_p4_ar_bra;pr_calendar_p4count++; } break;
                                case  5 : { drawResId=R.drawable.day_p5_ar_bra;pr_calendar_p5count++; } break;
                                case  6 : { drawResId=R.drawable.day_p6_ar_bra;pr_calendar_p6count++; } break;
                                case  7 : { drawResId=R.drawable.day_p7_ar_bra;pr_calendar_p7count++; } break;
                                case  8 : { drawResId=R.drawable.day_p7_ar_bra;pr_calendar_p8count++; } break;
                            }
                        }
                        if (pulsevalue==9) {  //аритмия+ тах
                            switch (pressure_type) {
                                case  1 : { drawResId=R.drawable.day_p1_ar_tah;pr_calendar_p1count++; } break;
                                case  2 : { drawResId=R.drawable.day_p2_ar_tah;pr_calendar_p2count++; } break;
                                case  3 : { drawResId=R.drawable.day_p3_ar_tah;pr_calendar_p3count++; } break;
                                case  4 : { drawResId=R.drawable.day_p4_ar_tah;pr_calendar_p4count++; } break;
                                case  5 : { drawResId=R.drawable.day_p5_ar_tah;pr_calendar_p5count++; } break;
                                case  6 : { drawResId=R.drawable.day_p6_ar_tah;pr_calendar_p6count++; } break;
                                case  7 : { drawResId=R.drawable.day_p7_ar_tah;pr_calendar_p7count++; } break;
                                case  8 : { drawResId=R.drawable.day_p7_ar_tah;pr_calendar_p8count++; } break;
                            }
                        }
                    } //связка аритмия + пульс

                } //закончили тип классификации

             // Applies the background and text colour chosen above, then the day number.
             cell.setBackground(ContextCompat.getDrawable(this, drawResId));
             cell.setTextColor(Color.parseColor(color_text_fill));
             cell.setText(String.valueOf(RealFillDay));
             // Advanced only when a current-month cell is drawn, so the trailing check in later
             // iterations sees the month as finished.
             RealFillDay++;
            }
        }

        // Writes the arrhythmia day count. The percentage divides by RealFillDay-1, which after
        // the loop is the number of days in the month, so days without readings count in the
        // denominator.
        calendar_arytm_count.setText(String.valueOf( pr_calendar_arytm_count ));
        // For example, 3 arrhythmia days in a 30-day month give 3*100/30.0 = 10.0, which is passed
        // through Variables.RoundTo2 before the "%" is appended. The double cast keeps the
        // division from truncating.
        calendar_arytm_count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_arytm_count*100)/(double)(RealFillDay-1) )) )+"%");
        // A non-zero arrhythmia count is shown in bold red; zero returns the view to normal black
        // so a previous month's styling does not linger.
        if ( pr_calendar_arytm_count>0) {calendar_arytm_count.setTextColor(Color.parseColor("#FF0000")); calendar_arytm_count.setTypeface(null, Typeface.BOLD);} else {calendar_arytm_count.setTextColor(Color.parseColor("#000000")); calendar_arytm_count.setTypeface(null, Typeface.NORMAL);}

        // The same count-and-percentage pattern for each pressure category; counters that the
        // current classification never increments show 0 and 0%.
        calendar_p1count.setText(String.valueOf( pr_calendar_p1count ));
        calendar_p1count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p1count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p2count.setText(String.valueOf( pr_calendar_p2count ));
        calendar_p2count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p2count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p3count.setText(String.valueOf( pr_calendar_p3count ));
        calendar_p3count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p3count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p4count.setText(String.valueOf( pr_calendar_p4count ));
        calendar_p4count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p4count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p5count.setText(String.valueOf( pr_calendar_p5count ));
        calendar_p5count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p5count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p6count.setText(String.valueOf( pr_calendar_p6count ));
        calendar_p6count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p6count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p7count.setText(String.valueOf( pr_calendar_p7count ));
        calendar_p7count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p7count*100)/(double)(RealFillDay-1) )) )+"%");
        calendar_p8count.setText(String.valueOf( pr_calendar_p8count ));
        calendar_p8count_pr.setText(String.valueOf( (Variables.RoundTo2( (pr_calendar_p8count*100)/(double)(RealFillDay-1) )) )+"%");

        // Saved so that onCreate can reopen this month after a day is tapped; it runs on every
        // fill, including navigation.
        Variables.calendar_year = in_year;
        Variables.calendar_month = in_month;
    }

    /**
     * Builds the three-digit code for one day of the month. It runs one aggregate query over that
     * day's readings, then turns the result into a pressure type, the arrhythmia value and a pulse
     * flag. CalendarFill calls it once per day, so one fill opens and closes the database up to 31
     * times.
     */
    private String GetDayCodeByDate(int in_day, int in_month, int in_year) {

        // Day and month are padded to two digits to form the dd.MM.yyyy HH:mm:ss text that
        // Variables.DatetoLong expects, e.g. day 5 of month 3 in 2024 gives "05.03.2024 00:00:00".
        String smonth2 = String.valueOf(in_month);
        if (smonth2.length()==1) smonth2 = "0"+smonth2;
        String sday2 = String.valueOf(in_day);
        if (sday2.length()==1) sday2 = "0"+sday2;
        String xDate = sday2+"."+smonth2+"."+in_year+" 00:00:00";
        String xDate1 = sday2+"."+smonth2+"."+in_year+" 23:59:59";

        // The two bounds are turned into numbers and then into text, because they are concatenated
        // straight into the SQL condition on data_datetime.
        String xDate2 = String.valueOf(Variables.DatetoLong(xDate));
        String xDate3 = String.valueOf(Variables.DatetoLong(xDate1));

        // A new helper and database handle are obtained per call and released at the end of the
        // method.
        sqlHelper = new DatabaseHelper(CalendarActivity.this);
        db = sqlHelper.getWritableDatabase();

        String work_type = ""; //условие по дате

        String sqladd = "";
        // Type 1 averages the readings of the day. ifnull replaces missing values with 0 before
        // averaging. Arrhythmia uses MAX in all three types, so one flagged reading marks the
        // whole day.
        if (Variables.calendar_type == 1) {
            sqladd += "select AVG(ifnull(pd.data_sys,0)) as data_sys, AVG(ifnull(pd.data_dia,0)) as data_dia, " +
                    "AVG(ifnull(pd.data_pulse,0)) as data_pulse, MAX(ifnull(pd.data_aritmia,0)) as data_aritmia " +
                    "from predata pd where 1 = 1 ";
            work_type = "and pd.data_datetime >= "+xDate2+" and pd.data_datetime < "+xDate3;
        }
        // Type 2 takes the highest systolic, diastolic and pulse values of the day, each column on
        // its own.
        if (Variables.calendar_type == 2) {
            sqladd += "select MAX(ifnull(pd.data_sys,0)) as data_sys, MAX(ifnull(pd.data_dia,0)) as data_dia, " +
                    "MAX(ifnull(pd.data_pulse,0)) as data_pulse, MAX(ifnull(pd.data_aritmia,0)) as data_aritmia " +
                    "from predata pd where 1 = 1 ";
            work_type = "and pd.data_datetime >= "+xDate2+" and pd.data_datetime < "+xDate3;
        }
        // Type 3 takes the lowest of each column; with ifnull, a missing value in any row makes
        // that column's minimum 0.
        if (Variables.calendar_type == 3) {
            sqladd += "select MIN(ifnull(pd.data_sys,0)) as data_sys, MIN(ifnull(pd.data_dia,0)) as data_dia, " +
                    "MIN(ifnull(pd.data_pulse,0)) as data_pulse, MAX(ifnull(pd.data_aritmia,0)) as data_aritmia " +
                    "from predata pd where 1 = 1 ";
            work_type = "and pd.data_datetime >= "+xDate2+" and pd.data_datetime < "+xDate3;
        }

        // The condition is a day window from midnight to 23:59:59. A calendar_type outside 1 to 3
        // leaves sqladd empty.
        sqladd += work_type;

        // The aggregates have no GROUP BY, so the result has a single row; the loop below
        // therefore reads the values at most once.
        dbCursor = db.rawQuery(sqladd, null);

        int countInbase = dbCursor.getCount() ;
        int add_value_sysvalue = 0;
        int add_value_pulsevalue = 0;
        int add_value_arytmiavalue = 0; // 0 - аритмии нет, 1 - она есть
        int add_value_diavalue = 0;
        // The values are read as ints, so an averaged value comes back as a whole number before it
        // is compared with the thresholds.
        if (dbCursor.moveToFirst()) {
            do {
                add_value_sysvalue = dbCursor.getInt(dbCursor.getColumnIndex("data_sys"));
                add_value_diavalue = dbCursor.getInt(dbCursor.getColumnIndex("data_dia"));
                add_value_pulsevalue = dbCursor.getInt(dbCursor.getColumnIndex("data_pulse"));
                add_value_arytmiavalue = dbCursor.getInt(dbCursor.getColumnIndex("data_aritmia"));
            }
            while (dbCursor.moveToNext());
        }


        // Everything is closed before the code is built, so nothing stays open between the days of
        // a fill.
        dbCursor.close();
        db.close();
        sqlHelper.close();


        String r = "";
        // A systolic value above zero means the day has data. Otherwise the code is "000", which
        // CalendarFill treats as an empty day.
        if (add_value_sysvalue>0) {
            int pt = 0;
            // Above threshold_tah gives 9, below threshold_bra gives 8, otherwise 0. The lower
            // check runs second, so it wins if both hold.
            if (add_value_pulsevalue > Variables.threshold_tah) {pt = 9;}
            if (add_value_pulsevalue < Variables.threshold_bra) {pt = 8;}

            // The category comes from Variables.GetPressureType using both pressure values;
            // CalendarFill expects it as a single digit from 1 to 8.
            int pressure_type = Variables.GetPressureType(add_value_sysvalue, add_value_diavalue);
            // For example, type 5, arrhythmia 0 and a pulse below threshold_bra give "508". In
            // classification 2 that day is drawn with day_p5_bra and counted in p5.
            r = String.valueOf(pressure_type)+String.valueOf(add_value_arytmiavalue)+String.valueOf(pt);
        } else r="000";

        // код дня: тип давления, аритмия, пульс (9 - высокий, 8 - низкий, 0 - норма)
        return r;
    }

    //получаем вьюху в зависимости от ее номера (порядковой части)
    private TextView GetCurrTextView(int v) {
        TextView v1;

        // Index v maps row-major to row (v-1)/7+1 and column (v-1)%7+1; e.g. 10 gives line_2_3 and
        // 36 gives line_6_1.
        switch (v) {
            case  1:  { v1 = line_1_1; }  break;
            case  2:  { v1 = line_1_2; }    break;
            case  3:  { v1 = line_1_3; }    break;
            case  4:  { v1 = line_1_4; }    break;
            case  5:  { v1 = line_1_5; }    break;
            case  6:  { v1 = line_1_6; }    break;
            case  7:  { v1 = line_1_7; }    break;

            case  8:  { v1 = line_2_1; }    break;
            case  9:  { v1 = line_2_2; }    break;
            case  10: { v1 = line_2_3; }   break;
            case  11: { v1 = line_2_4; }  break;
            case  12: { v1 = line_2_5; }   break;
            case  13: { v1 = line_2_6; }  break;
            case  14: { v1 = line_2_7; }  break;

            case  15: { v1 = line_3_1; }   break;
            case  16: { v1 = line_3_2; }   break;
            case  17: { v1 = line_3_3; }   break;
            case  18: { v1 = line_3_4; }  break;
            case  19: { v1 = line_3_5; }   break;
            case  20: { v1 = line_3_6; }  break;
            case  21: { v1 = line_3_7; }  break;

            case  22: { v1 = line_4_1; }   break;
            case  23: { v1 = line_4_2; }   break;
            case  24: { v1 = line_4_3; }   break;
            case  25: { v1 = line_4_4; }  break;
            case  26: { v1 = line_4_5; }   break;
            case  27: { v1 = line_4_6; }  break;
            case  28: { v1 = line_4_7; }  break;

            case  29: { v1 = line_5_1; }   break;
            case  30: { v1 = line_5_2; }   break;
            case  31: { v1 = line_5_3; }   break;
            case  32: { v1 = line_5_4; }  break;
            case  33: { v1 = line_5_5; }   break;
            case  34: { v1 = line_5_6; }  break;
            case  35: { v1 = line_5_7; }  break;

            case  36: { v1 = line_6_1; }   break;
            case  37: { v1 = line_6_2; }   break;
            case  38: { v1 = line_6_3; }   break;
            case  39: { v1 = line_6_4; }  break;
            case  40: { v1 = line_6_5; }   break;
            case  41: { v1 = line_6_6; }  break;
            case  42: { v1 = line_6_7; }  break;

            // Any index outside 1 to 42 returns null; CalendarFill only asks for 1 to 42.
            default: v1 = null;
        }
        return v1;
    }

    /**
     * Shared exit path for the toolbar up button and a tapped day. It first sends a local
     * broadcast asking the receiver to refresh, then returns RESULT_OK with an empty intent and
     * finishes.
     */
    @Override
    public boolean onSupportNavigateUp() {

        // The action "refreshmain" and the extra "needrefreshmain2" must match what the receiver
        // listens for; the broadcast is local to this app's process.
        Intent intent = new Intent("refreshmain");
        intent.putExtra("title", "needrefreshmain2");
        LocalBroadcastManager.getInstance(CalendarActivity.this).sendBroadcast(intent);

        // The result intent carries no data; the tapped date travels through the static filter
        // fields in Variables instead.
        setResult(RESULT_OK, new Intent());
        finish();

        return true;
    }
}
