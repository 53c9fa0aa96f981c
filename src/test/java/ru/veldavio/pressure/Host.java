package ru.veldavio.pressure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part of running the app here, as Android would do it: starts the activities and
 * services that the app asks for, closes finished activities, lets AsyncTasks and the main looper
 * run, and passes a user's taps, typing and menu choices to the screen on top. Used by the
 * Launcher and by the tests.
 */
public class Host {

    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final ArrayList<Class<?>> startedServices = new ArrayList<>();

    public Host(String webPath) {
        Variables.web_path = webPath;
        Variables.web_ping = webPath + "/ping";
    }

    public Activity start(Class<? extends Activity> activity) {
        launch(new Intent(RuntimeEnvironment.getApplication(), activity));
        settle();
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until nothing is left to do: the looper idle, no AsyncTask running, no start pending. */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            for (int a = stack.size() - 1; a >= 0; a--) {
                Intent next = shadowOf(stack.get(a).get()).getNextStartedActivity();
                if (next != null) {
                    stack.get(stack.size() - 1).pause();
                    launch(next);
                    busy = true;
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                runService(service);
                busy = true;
            }
            for (int a = stack.size() - 1; a >= 0; a--) {
                if (stack.get(a).get().isFinishing()) {
                    stack.remove(a).pause().stop().destroy();
                    if (a == stack.size() && a > 0) stack.get(a - 1).resume();
                    busy = true;
                }
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            startedServices.add(c);
            Robolectric.buildService(c, intent).create().startCommand(0, startedServices.size());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    public void menu(String idName) {
        Activity a = top();
        shadowOf(a).clickMenuItem(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        settle();
    }

    public void click(String idName) {
        view(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
    }

    /** Taps (or long-presses) row n of a RecyclerView. */
    public void row(String idName, int n, boolean longPress) {
        RecyclerView rv = (RecyclerView) view(idName);
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View item = rv.findViewHolderForAdapterPosition(n).itemView;
        if (longPress) item.performLongClick(); else item.performClick();
        settle();
    }

    /** Answers the dialog on top: "positive", "negative", "neutral" or a list item's number. */
    public void dialog(String answer) {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean x = d instanceof androidx.appcompat.app.AlertDialog;
        if (answer.matches("\\d+")) {
            ListView list = x ? ((androidx.appcompat.app.AlertDialog) d).getListView() : ((AlertDialog) d).getListView();
            int n = Integer.parseInt(answer);
            list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
        } else {
            int which = answer.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                    : answer.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
            (x ? ((androidx.appcompat.app.AlertDialog) d).getButton(which) : ((AlertDialog) d).getButton(which)).performClick();
        }
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen on top shows: its title, then each visible text, field, button and switch. */
    public String screen() {
        Activity a = top();
        StringBuilder sb = new StringBuilder("== " + a.getClass().getSimpleName() + ": " + a.getTitle() + "\n");
        describe(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("-- dialog\n");
            describe(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().replace('\n', ' ').trim();
            String kind = v instanceof EditText ? "field" : v instanceof CompoundButton
                    ? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : v instanceof Button ? "button" : "";
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            if (!text.isEmpty() || !kind.isEmpty()) sb.append(kind.isEmpty() ? "" : kind + " ").append(id.isEmpty() ? "" : id + ": ").append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), sb);
        }
    }

    /** Draws the screen on top into a PNG. */
    public void screenshot(File png) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
