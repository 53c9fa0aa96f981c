/*
 * Collects an e-mail and a code for a new user and starts CreateNewUser, passing the values
 * through static Variables fields. After a valid submit, the screen listens for a local
 * "closeactivity" broadcast and finishes itself when the broadcast's "command" extra is
 * "needcloseR".
 */
package ru.veldavio.pressure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.dmoral.toasty.Toasty;

import mehdi.sakout.fancybuttons.FancyButton;

public class RegistryActivity extends AppCompatActivity {

    FancyButton buttonOK;

    EditText userMail;
    EditText userCode;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras() is null for an intent sent with no extras. LoginUser's broadcast on the
            // same action carries "title", not "command", and is ignored.
            if ("needcloseR".equals(intent.getExtras().getString("command"))) {
                LocalBroadcastManager.getInstance(RegistryActivity.this).unregisterReceiver(mMessageReceiver);
                RegistryActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registry);

        getSupportActionBar().setTitle(getResources().getString(R.string.registry_form_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        buttonOK = findViewById(R.id.lay_buttonOK);
        userMail = findViewById(R.id.lay_user_mail);
        userCode = findViewById(R.id.lay_user_pass);

        userMail.setText("");
        userCode.setText("");

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty; the text is not trimmed, so spaces count as a
                // value.
                if (!userMail.getText().toString().equals("") &&
                        !userCode.getText().toString().equals("")) {

                    // Offline mode and user id 0 are set before CreateNewUser runs; while user_id
                    // stays at 0, RVAdapter_Items hides the weather lines.
                    Variables.online_mode=false;
                    Variables.user_id = 0;
                    Variables.user_mail = userMail.getText().toString();
                    Variables.user_code = userCode.getText().toString();

                    CreateNewUser createnewuser = new CreateNewUser();
                    createnewuser.set_context(RegistryActivity.this);
                    createnewuser.execute();

                    // The close receiver is registered only after a valid submit, and it
                    // unregisters itself before finishing the activity.
                    LocalBroadcastManager.getInstance(RegistryActivity.this).registerReceiver(
                            mMessageReceiver, new IntentFilter("closeactivity"));

                } else {
                    Toasty.error(RegistryActivity.this,
                            getResources().getString(R.string.cnu_emptyvalues), Toast.LENGTH_LONG, true)
                            .show();
                }
                // The keyboard is hidden on both the valid path and the empty-field path.
                Variables.hideKeyboard(RegistryActivity.this);
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation returns RESULT_OK with an empty intent, whether or not registration ran.
        setResult(RESULT_OK, new Intent());
        finish();
        return true;
    }

    @Override
    public void onDestroy() {
        // Also covers leaving the screen without the close command; LocalBroadcastManager ignores
        // a receiver it does not hold, so this call does nothing when the receiver was never
        // registered or was already removed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
