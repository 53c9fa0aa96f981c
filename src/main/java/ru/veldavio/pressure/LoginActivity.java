/*
 * Login screen with three paths: sign in online, continue offline, or open registration. Sign-in
 * copies the typed mail, code and save-password choice into Variables and runs LoginUser, then
 * waits for a local closeactivity broadcast whose needclose title finishes the screen. The offline
 * path resets the preuser table to a single row with user_id -1 and closes with RESULT_OK. The
 * online-only controls are enabled or disabled once, from the network state seen in onCreate.
 */
package ru.veldavio.pressure;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.dmoral.toasty.Toasty;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginActivity extends AppCompatActivity {

    Context cntx;

    SQLiteDatabase db;
    DatabaseHelper sqlHelper;
    Cursor dbCursor;

    FancyButton buttonOK;
    FancyButton buttonOffline;
    FancyButton buttonRegistration;
    CheckBox userBox;
    EditText userMail;
    EditText userCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setTitle(getResources().getString(R.string.login_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setElevation(0);

        cntx = this;
        buttonOK = findViewById(R.id.lay_buttonOK);
        buttonOffline = findViewById(R.id.lay_buttonOffline);
        buttonRegistration = findViewById(R.id.lay_buttonRegistry);
        userMail = findViewById(R.id.lay_user_mail);
        userCode = findViewById(R.id.lay_user_pass);
        userBox = findViewById(R.id.lay_checkbox_save_pass);

        userMail.setText("");
        userCode.setText("");
        // Both fields start blank; the mail is prefilled only while Variables still holds a
        // positive user id from an earlier sign-in.
        if (Variables.user_id > 0) userMail.setText(Variables.user_mail);

        buttonOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Variables.online_mode = false;
                Variables.user_id = 0;

                // Очищаем БД и создаем нового виртуального пользователя
                sqlHelper = new DatabaseHelper(LoginActivity.this);
                // The table is emptied first, so after the insert it holds one row. The helper and
                // the database are closed and reopened between the two steps.
                db = sqlHelper.getWritableDatabase();
                db.delete("preuser", null, null);
                db.close(); sqlHelper.close();

                ContentValues cv = new ContentValues();
                // Only user_id is written, as -1; the other columns are left unset.
                cv.put("user_id", "-1");
                sqlHelper = new DatabaseHelper(LoginActivity.this);
                db = sqlHelper.getWritableDatabase();
                db.insert("preuser", null, cv);
                db.close(); sqlHelper.close();
                cv.clear();

                Toasty.info(LoginActivity.this, getResources().getString(R.string.login_stay_offline), Toast.LENGTH_LONG, true).show();

                Variables.hideKeyboard(LoginActivity.this);

                setResult(RESULT_OK, new Intent());
                LoginActivity.this.finish();

            }
        });

        buttonRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The registration screen is started before this one finishes with RESULT_OK, so
                // the caller gets its result while RegistryActivity takes over.
                startActivity(new Intent(getApplicationContext(), RegistryActivity.class));

                Variables.hideKeyboard(LoginActivity.this);
                setResult(RESULT_OK, new Intent());
                LoginActivity.this.finish();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOnline()) {
                    // Clearing user_id before the task starts means it stays 0 unless LoginUser's
                    // reply sets it; LoginUser hashes the code before sending it.
                    Variables.online_mode = false;
                    Variables.user_id = 0;
                    Variables.user_save_pass = userBox.isChecked();
                    Variables.user_mail = userMail.getText().toString();
                    Variables.user_code = userCode.getText().toString();
                    LoginUser loginuser = new LoginUser();
                    loginuser.set_context(LoginActivity.this);
                    loginuser.execute();

                    // Registering after execute is still in time, because LoginUser's
                    // onPostExecute runs on this main thread only after this click handler
                    // returns.
                    LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(mMessageReceiver, new IntentFilter("closeactivity"));

                } else Toasty.error(LoginActivity.this, getResources().getString(R.string.txt_NoInternet), Toast.LENGTH_LONG, true).show();

                Variables.hideKeyboard(LoginActivity.this);
            }
        });

        // The network state is read only here; the controls keep this state even if the connection
        // changes while the screen is open.
        if (!isOnline()) {

            buttonOK.setEnabled(false);
            buttonRegistration.setEnabled(false);
            userMail.setEnabled(false);
            userCode.setEnabled(false);
            userBox.setEnabled(false);

        } else {

            buttonOK.setEnabled(true);
            buttonRegistration.setEnabled(true);
            userMail.setEnabled(true);
            userCode.setEnabled(true);
            userBox.setEnabled(true);

        }
        if (!isOnline()) Toasty.error(LoginActivity.this, getResources().getString(R.string.txt_NoInternet), Toast.LENGTH_LONG, true).show();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        setResult(RESULT_OK, new Intent());
        LoginActivity.this.finish();
        return true;
    }

    /**
     * A network that is still connecting counts as online; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) { return true; } else { return false; }
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // Only the needclose title acts. The receiver unregisters itself before finishing, so
            // it gets no further broadcasts.
            String tmp = intent.getExtras().getString("title");

            if ("needclose".equals(tmp)) {
                LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(mMessageReceiver);
                LoginActivity.this.finish();
            }

        }
    };

    @Override
    public void onDestroy() {
        // Covers exits other than needclose, such as the offline, registration or back paths.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
