/*
 * Shows and edits the user's app settings on one screen, keeping them in the static fields of
 * Variables, which this screen shares with the rest of the app. onCreate fills each label from
 * those fields, then wires each row layout to a picker dialog, a toggle or another screen. A
 * picked value is written to its Variables field, saved through Variables.SetAddData under a
 * string key, and echoed back into its label. The up arrow and the login and go-offline paths set
 * RESULT_OK before finishing. isOnline decides whether the no-internet warning shows and whether
 * the sync service is restarted.
 */
package ru.veldavio.pressure;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

public class SettingsActivity extends AppCompatActivity {

    TextView textEmail;
    TextView textCurrentPlaceName;
    TextView textDateBurn;
    TextView textWeatherTime;
    TextView textNormPressure;
    TextView textMaxPulseType;
    TextView textClassAD;
    TextView textSyncEnabled;
    TextView textUsePulse;
    TextView tagSelect;
    LinearLayout set1;
    LinearLayout set2;
    LinearLayout set3;
    LinearLayout set4;
    LinearLayout set5;
    LinearLayout set8;
    LinearLayout set9;
    LinearLayout set10;
    LinearLayout set11;
    LinearLayout set21;
    /**
     * Last birth date picked in the dialog, as the long returned by Variables.DatetoLong; only
     * myCallBackDate sets it, and it then copies it into Variables.user_date_born.
     */
    long timeDateBurn;
    /**
     * db and sqlHelper are used only in the go-offline handler, which creates a fresh helper for
     * each use and closes both right after, so no connection stays open between clicks.
     */
    SQLiteDatabase db;
    Cursor dbCursor;
    DatabaseHelper sqlHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar or onCreate throws a NullPointerException.
        getSupportActionBar().setTitle(getResources().getString( R.string.settings_form_title ));
        // Shows the up arrow; a tap on it is handled by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        textEmail = findViewById(R.id.lay_textEmail);
        textDateBurn = findViewById(R.id.lay_textDateBurn);
        textCurrentPlaceName = findViewById(R.id.lay_textPlaceName);
        textWeatherTime = findViewById(R.id.lay_textWeatherTime);
        textNormPressure = findViewById(R.id.lay_textNormPressure);
        textMaxPulseType = findViewById(R.id.lay_textMaxPulseType);
        textSyncEnabled = findViewById(R.id.lay_textSyncEnabled);
        tagSelect = findViewById(R.id.lay_tagSelect);
        textUsePulse = findViewById(R.id.lay_usePulse);
        textClassAD = findViewById(R.id.lay_useClassAD);

        set1 = findViewById(R.id.Set1);
        set2 = findViewById(R.id.Set2);
        set3 = findViewById(R.id.Set3);
        set4 = findViewById(R.id.Set4);
        set5 = findViewById(R.id.Set5);
        set8 = findViewById(R.id.Set8);
        set9 = findViewById(R.id.Set9);
        set10 = findViewById(R.id.Set10);
        set11 = findViewById(R.id.Set11);
        set21 = findViewById(R.id.Set21);

        // The no-internet warning appears only for a logged-in user (user_id above zero); offline
        // use without an account gets no warning.
        if(!isOnline() && Variables.user_id > 0){
            Toasty.error(SettingsActivity.this, getResources().getString( R.string.txt_NoInternet ), Toast.LENGTH_LONG, true).show();
        }

        // The pulse label uses literal strings rather than resources, and the same pair is
        // repeated in the set11 toggle, so both places must be changed together.
        if (Variables.no_pulse){
            textUsePulse.setText("Не используется");
        }else{
            textUsePulse.setText("Используется");
        }

        if(Variables.user_id > 0){
            textEmail.setText(Variables.user_mail);
        }else{
            textEmail.setText( getResources().getString( R.string.settings_no_connect ) );
        }

        if(Variables.place_id > 0){
            textCurrentPlaceName.setText(Variables.place_name);
        }else{
            textCurrentPlaceName.setText( getResources().getString( R.string.settings_no_select ) );
        }

        // 31556926 seconds in a year
        Variables.user_age = (int)Math.ceil(( Variables.GetCurrentDateTime() - Variables.user_date_born)/31556926L);
        // The label is the date text from LongToDDMMYYYY followed by the age string and user_age
        // in parentheses.
        textDateBurn.setText( Variables.LongToDDMMYYYY(Variables.user_date_born) + " ("+ getResources().getString( R.string.settings_age ) + " " + Variables.user_age + ") ");

        // weather_time falls back to 15, the first of the four set4 choices, when unset; the
        // fallback is placed only in Variables and is not saved through SetAddData.
        if (Variables.weather_time == null){
            Variables.weather_time = 15;
        }
        textWeatherTime.setText(Variables.weather_time + " " + getResources().getString( R.string.settings_minuts ));

        // A null normal_pressure shows the not-set text; any other value is printed followed by
        // the unit string.
        if (Variables.normal_pressure != null){
            textNormPressure.setText(Variables.normal_pressure +" "+ getResources().getString( R.string.settings_mmrs ));
        }else{
            textNormPressure.setText(getResources().getString( R.string.settings_no_set ));
        }

        // Only pulse_type values 1 and 2 change this label; any other value leaves the text that
        // the layout supplies.
        if (Variables.pulse_type == 1){
            textMaxPulseType.setText( getResources().getString( R.string.settings_max_by_age ) );
        }
        if (Variables.pulse_type == 2){
            textMaxPulseType.setText( getResources().getString( R.string.settings_submax_by_age ) );
        }
        // Classification follows the same rule: 1 and 2 pick a resource string, and any other
        // value leaves the layout text.
        if (Variables.classification == 1){
            textClassAD.setText( getResources().getString( R.string.settings_class1 ) );
        }
        if (Variables.classification == 2){
            textClassAD.setText( getResources().getString( R.string.settings_class2 ) );
        }

        // The connected text needs both the sync flag and a logged-in user, and sync_next is
        // appended to it as it is.
        if (Variables.sync_enabled && Variables.user_id > 0){
            textSyncEnabled.setText( getResources().getString( R.string.settings_connected )  +  " " + Variables.sync_next );
        }else{
            textSyncEnabled.setText(  getResources().getString( R.string.settings_not_connected ) );
        }

        // A disabled view gets no click events, so the sync dialog below can only be opened by a
        // logged-in user.
        if (Variables.user_id > 0){
            set9.setEnabled(true);
        }else{
            set9.setEnabled(false);
        }


        // Lists the two classification strings, maps the tapped text back to 1 or 2, saves it
        // under "class_ad" and refreshes textClassAD.
        set21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle( getResources().getString( R.string.settings_classification ) );
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingsActivity.this, R.layout.seldialog);
                arrayAdapter.add( getResources().getString( R.string.settings_class1 ) );
                arrayAdapter.add( getResources().getString( R.string.settings_class2 ) );
                builder.setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                       // The tapped item is matched by its text, not by the index which, so the
                       // two resource strings must stay distinct from each other.
                       if (strName.equals( getResources().getString( R.string.settings_class1 ) )){ Variables.classification = 1; }
                       if (strName.equals( getResources().getString( R.string.settings_class2 ) )){ Variables.classification = 2; }
                        // This save runs even when neither string matched; in that case the
                        // previous classification is written again.
                        Variables.SetAddData(SettingsActivity.this, "class_ad", null, (long)Variables.classification, null);

                        if (Variables.classification == 1){
                            textClassAD.setText( getResources().getString( R.string.settings_class1 ) );
                        }
                        if (Variables.classification == 2){
                            textClassAD.setText( getResources().getString( R.string.settings_class2 ) );
                        }

                    }
                });
                builder.show();
            }
        });

        // Flips no_pulse and saves it as 1 (not used) or 0 (used) under "no_pulse"; starting from
        // false, one tap saves 1L and shows the not-used label.
        set11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (Variables.no_pulse){
                    Variables.no_pulse = false;
                    Variables.SetAddData(SettingsActivity.this, "no_pulse", null, 0L, null);
                }else{
                    Variables.no_pulse = true;
                    Variables.SetAddData(SettingsActivity.this, "no_pulse", null, 1L, null);
                }
                if (Variables.no_pulse){
                    textUsePulse.setText("Не используется");
                }else{
                    textUsePulse.setText("Используется");
                }
            }
        });

            // Opens the tag screen; this screen expects no result from it.
            set10.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(SettingsActivity.this, TagsActivity.class);
                    startActivity(intent);
                }
            });

            // Sync on/off dialog; the choice sets sync_enabled, saves 1L or 0L under
            // "sync_enabled", and may restart the sync service.
            set9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle( getResources().getString( R.string.settings_sync1 ) );
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingsActivity.this, R.layout.seldialog);
                arrayAdapter.add( getResources().getString( R.string.settings_sync_on ) );
                arrayAdapter.add( getResources().getString( R.string.settings_sync_off ) );
                builder.setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        if (strName.equals( getResources().getString( R.string.settings_sync_on ) )){
                            Variables.sync_enabled = true;
                            Variables.SetAddData(SettingsActivity.this, "sync_enabled", null, 1L, null);
                        }
                        if (strName.equals( getResources().getString( R.string.settings_sync_off ) )){
                            Variables.sync_enabled = false;
                            Variables.SetAddData(SettingsActivity.this, "sync_enabled", null, 0L, null);
                        }
                        // After a choice the label shows the turn-on or turn-off text, not the
                        // connected text with sync_next that onCreate builds.
                        if (Variables.sync_enabled){
                            textSyncEnabled.setText( getResources().getString( R.string.settings_turn_on ) );
                        }
                        if (!Variables.sync_enabled){
                            textSyncEnabled.setText( getResources().getString( R.string.settings_turn_off ) );
                        }
                        // Stopping before starting replaces any running instance with a fresh
                        // start. This happens only when sync was turned on, a network is present
                        // and a user is logged in; choosing off does not stop the service here.
                        if (Variables.sync_enabled && isOnline() && Variables.user_id > 0){
                            stopService(new Intent(SettingsActivity.this, SyncService.class)); startService(new Intent(SettingsActivity.this, SyncService.class));
                        }

                    }
                });
                builder.show();
            }
        });

        // Pulse display picker, using the same pattern as the classification dialog: the text maps
        // to pulse_type 1 or 2, which is saved under "pulse_type".
        set8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle( getResources().getString( R.string.settings_show_pulse_as ) );
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingsActivity.this, R.layout.seldialog);
                arrayAdapter.add( getResources().getString( R.string.settings_max_by_age ) );
                arrayAdapter.add( getResources().getString( R.string.settings_submax_by_age ) );
                builder.setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        if (strName.equals( getResources().getString( R.string.settings_max_by_age ) )){ Variables.pulse_type = 1; }
                        if (strName.equals( getResources().getString( R.string.settings_submax_by_age ) )){ Variables.pulse_type = 2; }
                        Variables.SetAddData(SettingsActivity.this, "pulse_type", null, (long)Variables.pulse_type, null);

                        if (Variables.pulse_type == 1){
                            textMaxPulseType.setText( getResources().getString( R.string.settings_max_by_age ) );
                        }
                        if (Variables.pulse_type == 2){
                            textMaxPulseType.setText( getResources().getString( R.string.settings_submax_by_age ) );
                        }

                    }
                });
                builder.show();
            }
        });

        set5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final NumberPicker aNumberPicker = new NumberPicker(SettingsActivity.this);
                // The picker offers whole values from 725 to 795 inclusive, 71 choices in all.
                aNumberPicker.setMaxValue(795);
                aNumberPicker.setMinValue(725);
                // When the stored value is null or -1, setValue is skipped and the picker keeps
                // its initial position.
                if (Variables.normal_pressure != null && Variables.normal_pressure != -1){
                    aNumberPicker.setValue(Variables.normal_pressure);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setView(aNumberPicker);
                builder .setTitle( getResources().getString( R.string.settings_select_value ) )
                        .setPositiveButton( getResources().getString( R.string.button_SAVE ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only the positive button saves; the Cancel listener is empty and
                                // just lets the dialog close.
                                Variables.normal_pressure = aNumberPicker.getValue();
                                Variables.SetAddData(SettingsActivity.this, "normal_pressure", null, (long)Variables.normal_pressure, null);
                                textNormPressure.setText(Variables.normal_pressure + " " + getResources().getString( R.string.settings_mmrs ));
                            }
                        })
                        .setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                // The dialog returned by create() is not kept; show() builds and shows its own
                // dialog.
                builder.create();
                builder.show();
            }
        });

        // Weather interval picker with four fixed choices, saved under "weather_time".
        set4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle( getResources().getString( R.string.settings_select_value ) );
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SettingsActivity.this, R.layout.seldialog);
                arrayAdapter.add("15 " + getResources().getString( R.string.settings_minuts ));
                arrayAdapter.add("30 " + getResources().getString( R.string.settings_minuts ));
                arrayAdapter.add("45 " + getResources().getString( R.string.settings_minuts ));
                arrayAdapter.add("60 " + getResources().getString( R.string.settings_minuts ));
                builder.setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        // Each choice is matched by rebuilding its label text. Tapping "30 " plus
                        // the minutes string sets weather_time to 30, saves 30L and updates the
                        // label.
                        if (strName.equals("15 " + getResources().getString( R.string.settings_minuts ))){ Variables.weather_time = 15; }
                        if (strName.equals("30 " + getResources().getString( R.string.settings_minuts ))){ Variables.weather_time = 30; }
                        if (strName.equals("45 " + getResources().getString( R.string.settings_minuts ))){ Variables.weather_time = 45; }
                        if (strName.equals("60 " + getResources().getString( R.string.settings_minuts ))){ Variables.weather_time = 60; }
                        Variables.SetAddData(SettingsActivity.this, "weather_time", null, (long)Variables.weather_time, null);
                        textWeatherTime.setText(Variables.weather_time + " " + getResources().getString( R.string.settings_minuts ));
                    }
                });
                builder.show();
            }
        });

        set3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The Variables helpers return text that is parsed to int, and parseInt throws
                // NumberFormatException on non-numeric text. DatePickerDialog counts months from
                // 0, so the month is reduced by one: a March birth date opens at 2.
                int day = Integer.parseInt(Variables.LongToDay(Variables.user_date_born));
                int month = Integer.parseInt(Variables.LongToMonth(Variables.user_date_born))-1;
                int year = Integer.parseInt(Variables.LongToYear(Variables.user_date_born));
                // Theme id 0 leaves the theme choice to the dialog; the picked date is delivered
                // to myCallBackDate.
                new DatePickerDialog(SettingsActivity.this, 0, myCallBackDate, year, month, day ).show();
            }
        });

        // Opens the place screen; onResume refreshes the place label when this screen returns.
        set1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, PlaceActivity.class);
                startActivity(intent);
            }
        });

        // For a logged-in user this row asks to confirm going offline. Without a login it opens
        // the login screen and closes settings.
        set2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Variables.user_id > 0){

                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                    builder.setTitle( getResources().getString( R.string.settings_offs ) );
                    builder.setMessage( getResources().getString( R.string.settings_sure ) );
                    builder.setNegativeButton( getResources().getString( R.string.button_CANCEL ), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Toasty.info(SettingsActivity.this, getResources().getString( R.string.txt_StayOnline ), Toast.LENGTH_LONG, true).show();
                        }
                    });
                    builder.setPositiveButton( getResources().getString( R.string.button_YES ), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Clears the login in memory first, then replaces the contents of
                            // table preuser with a single row whose user_id is "-1".
                            Variables.online_mode = false;
                            Variables.user_id = 0L;
                            sqlHelper = new DatabaseHelper(SettingsActivity.this);
                            db = sqlHelper.getWritableDatabase();
                            // A delete with a null where clause removes every row, so after the
                            // insert below the table holds exactly the one marker row.
                            db.delete("preuser", null, null);
                            db.close();
                            sqlHelper.close();
                            ContentValues cv = new ContentValues();
                            cv.put("user_id", "-1");
                            sqlHelper = new DatabaseHelper(SettingsActivity.this);
                            db = sqlHelper.getWritableDatabase();
                            db.insert("preuser", null, cv);
                            db.close();
                            sqlHelper.close();
                            cv.clear();
                            Toasty.info(SettingsActivity.this, getResources().getString( R.string.txt_SelectedStayOffline ), Toast.LENGTH_LONG, true).show();
                            // Reports RESULT_OK with an empty Intent, as the up arrow and the
                            // login path also do.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    });
                    builder.create();
                    builder.show();

                }else{
                    // finish() right after startActivity keeps settings off the back stack behind
                    // the login screen.
                    Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning through the up arrow always reports RESULT_OK with an empty Intent before
        // closing.
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        // Repeats the place-name logic from onCreate, so the label follows Variables.place_id each
        // time the screen comes to the front, including on return from the place screen.
        if(Variables.place_id > 0){
            textCurrentPlaceName.setText(Variables.place_name);
        }else{
            textCurrentPlaceName.setText( getResources().getString( R.string.settings_no_select ) );
        }
        super.onResume();
    }



    /**
     * Turns the picked date into "dd.MM.yyyy 00:00:00" text, converts it with DatetoLong, saves it
     * under "date_born", then recomputes the age and the label.
     */
    DatePickerDialog.OnDateSetListener myCallBackDate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String strDate;
            // Converts the picker's 0-based month to the 1-based month that the text format uses.
            monthOfYear = monthOfYear + 1;
            String day = String.valueOf(dayOfMonth);
            // Pads day and month to two digits: 5 March 1990 arrives as (1990, 2, 5) and becomes
            // "05.03.1990 00:00:00".
            if (dayOfMonth < 10) {
                day = "0"+String.valueOf(dayOfMonth);
            }
            String month = String.valueOf(monthOfYear);
            if (monthOfYear < 10) {
                month = "0"+String.valueOf(monthOfYear);
            }
            strDate = day+"."+month+"."+String.valueOf(year) + " 00:00:00";
            timeDateBurn = Variables.DatetoLong(strDate);
            Variables.SetAddData(SettingsActivity.this, "date_born", null, timeDateBurn, null);
            Variables.user_date_born = timeDateBurn;
            // Both operands are long, so the division drops the fraction before Math.ceil sees it;
            // an elapsed value of 946000000 gives 29, not 30.
            Variables.user_age = (int)Math.ceil(( Variables.GetCurrentDateTime() - Variables.user_date_born)/31556926L);
            textDateBurn.setText( Variables.LongToDDMMYYYY(Variables.user_date_born) + " ("+ getResources().getString( R.string.settings_age ) + " " + Variables.user_age + ") ");
        }};

    /**
     * Returns true when an active network exists and is connected or still connecting; with no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

}
