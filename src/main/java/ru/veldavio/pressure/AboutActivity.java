/*
 * Shows the about screen: the app version and the state of the user's paid period, both read from
 * shared static fields in Variables. onCreate fills the labels once and starts GetUserPeriod only
 * when a user id is set and a network is available. The refresh menu item starts that task again
 * and rebuilds the period label one second later. Tapping the period label opens the pricing
 * section of the web site in a browser, with the user id in the query. Leaving through the up
 * button returns RESULT_OK to the caller.
 */
package ru.veldavio.pressure;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.dmoral.toasty.Toasty;

public class AboutActivity extends AppCompatActivity {

    public Uri myUri;
    public String destination;

    ProgressBar progress;
    TextView updateText;
    TextView textCurVersion;
    TextView textDateTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        getSupportActionBar().setTitle(getResources().getString(R.string.about_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0);

        updateText = (TextView) findViewById(R.id.textUpdate);
        textDateTo = (TextView) findViewById(R.id.textDateTo);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        textCurVersion = findViewById(R.id.textCurVersion);
        textCurVersion.setText(getResources().getString(R.string.about_version) + " " + Variables.current_version);
        updateText.setText("");

        // GetUserPeriod runs asynchronously, so the label below is built from whatever
        // user_pay_date_to holds right now, not from the task's reply.
        if (Variables.user_id>0 && isOnline()){new GetUserPeriod().execute();}
        // A zero expiry means no paid period and gives gray not-connected text. Otherwise the
        // formatted date is compared with the fixed string here: a match shows the unlimited
        // wording, and any other date is shown after the connected-to prefix. Both non-zero cases
        // use the accent color.
        if (Variables.user_pay_date_to==0){
            textDateTo.setText(getResources().getString(R.string.about_not_connected));
            textDateTo.setTextColor(getResources().getColor(R.color.colorGray1));
        } else {
            if (Variables.LongToDate(Variables.user_pay_date_to).equals("31.12.2999 23:59:59")){
                textDateTo.setText(getResources().getString(R.string.about_unlim));
            } else {
                textDateTo.setText(getResources().getString(R.string.about_connected_to) + " " + Variables.LongToDate(Variables.user_pay_date_to));
            }
            textDateTo.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        // The progress bar is hidden at once, and nothing in this class shows it again.
        progress.setVisibility(View.GONE);

        textDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For user id 42 this gives web_path + "/?uid=42#pricing", with the pricing
                // fragment after the query.
                String url = Variables.web_path + "/?uid=" + String.valueOf(Variables.user_id) + "#pricing";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        // The offline check comes after setup, so the screen still shows the stored values
        // alongside the error toast.
        if (!isOnline()){
            Toasty.error(this, getResources().getString(R.string.txt_NoInternet), Toast.LENGTH_LONG, true).show();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // An empty result intent with RESULT_OK tells the starting activity that this screen
        // closed normally.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK,returnIntent);
        finish();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_about1) {
            // This is the same guarded refresh as in onCreate.
            if (Variables.user_id>0 && isOnline()) {new GetUserPeriod().execute(); }
            // The no-argument Handler is bound to this main thread, so after 1000 ms the run
            // method rebuilds the label on the UI thread. The label logic matches onCreate, and a
            // value changed during that second is shown. The log line marks each check.
            new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if (Variables.user_pay_date_to==0){
                    textDateTo.setText(getResources().getString(R.string.about_not_connected));
                    textDateTo.setTextColor(getResources().getColor(R.color.colorGray1));
                } else {
                    if (Variables.LongToDate(Variables.user_pay_date_to).equals("31.12.2999 23:59:59")){
                        textDateTo.setText(getResources().getString(R.string.about_unlim));
                    } else {
                        textDateTo.setText(getResources().getString(R.string.about_connected_to) + " " + Variables.LongToDate(Variables.user_pay_date_to));
                    }
                    textDateTo.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                Log.d(Variables.LOG_TAG, "CHECK");
            }
            }, 1000);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
