package ru.veldavio.pressure;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import standin.PressureServer;

/**
 * Starts the app here (the host's part only, not a test): the stand-in server from stubs/ on a
 * local port, then MainActivity under Robolectric pointed at it. Prints what each screen shows
 * and saves it as target/screens/NN.png, and prints the app's new log lines (tag Variables.LOG_TAG)
 * as "log: ...". The device speaks Russian. Commands, one a line on standard input, act as a user:
 *   menu ID | click ID | type ID TEXT | row LIST N [long] | dialog positive|negative|N | back | show
 *   date D.M.YYYY (the date picker on top, then OK) | number N (the number picker on top, then OK)
 *   drag ID FROM TO (a finger across a range bar, shares of its width) | pick NAME (the file picker
 *   returns the file of Downloads whose name starts so) | allow (Allow on the permission request)
 *   location LAT LON [ALT] (the device's last known location)
 * (ID: a view's or menu item's id name in the app's resources). dialog acts only on a dialog or
 * popup menu of the screen on top; back closes that first.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        // Port 8765 unless the first argument gives another.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        PressureServer server = new PressureServer(port, Paths.get("stubs/weather.txt"));
        server.start();
        // A system property carries the server's address into App, which JUnitCore runs in this
        // same JVM. The port is read back from the running server rather than taken from the
        // argument.
        System.setProperty("launcher.web_path", "http://127.0.0.1:" + server.getPort());
        Result result = JUnitCore.runClasses(App.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        // The exit code is 1 when the session failed, for example on an uncaught exception or a
        // non-runtime error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "ru-w400dp-h760dp")
    public static class App {
        @Test
        public void run() throws Exception {
            Host host = new Host(System.getProperty("launcher.web_path"));
            host.start(MainActivity.class);
            int logged = log(0);
            int n = 0;
            show(host, n++);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                // Split into at most three parts, so the third keeps the rest of the line with its
                // spaces: "type ID TEXT", "row LIST N long", "drag ID FROM TO".
                String[] w = line.trim().split(" ", 3);
                // Blank lines and "#" lines are skipped before the echo, so they leave no trace in
                // the output.
                if (w[0].isEmpty() || w[0].startsWith("#")) continue;
                System.out.println("> " + line.trim());
                // Counts taken before the command, so only toasts and outside starts that this
                // command caused are reported afterwards.
                int toasts = ShadowToast.shownToastCount();
                int outside = host.outside.size();
                try {
                switch (w[0]) {
                    case "menu": host.menu(w[1]); break;
                    case "click": host.click(w[1]); break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    // w[2] is "N" or "N long". Its first word is the row, and the trailing "long"
                    // asks for a long press.
                    case "row": host.row(w[1], Integer.parseInt(w[2].split(" ")[0]), w[2].endsWith("long")); break;
                    case "dialog": host.dialog(w[1]); break;
                    case "back": host.back(); break;
                    case "date": String[] d = w[1].split("\\."); host.date(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2])); break;
                    case "number": host.number(Integer.parseInt(w[1])); break;
                    case "drag": host.drag(w[1], Float.parseFloat(w[2].split(" ")[0]), Float.parseFloat(w[2].split(" ")[1])); break;
                    // A name with no match indexes an empty array. The RuntimeException this
                    // throws is reported below as "not done".
                    case "pick": host.answer(new Intent().setData(Uri.fromFile(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.startsWith(w[1]))[0]))); break;
                    case "allow": host.allow(); break;
                    // Split again on runs of spaces, because the three-way split would leave LON
                    // and ALT in one part.
                    case "location": String[] l = line.trim().split(" +");
                        host.location(Double.parseDouble(l[1]), Double.parseDouble(l[2]), l.length > 3 ? Double.parseDouble(l[3]) : 0); break;
                    case "show": break;
                    // Skips the log, the screen and the counter, so screenshot numbers stay
                    // consecutive.
                    default: System.out.println("unknown command"); continue;
                }
                } catch (RuntimeException e) {
                    // A failed command still prints the app's new log lines, but shows no screen
                    // and uses no screenshot number.
                    System.out.println("not done: " + e);
                    logged = log(logged);
                    continue;
                }
                logged = log(logged);
                // An empty stack means the last activity finished. Reading stops there and the
                // test returns.
                if (host.stack.isEmpty()) {
                    System.out.println("the app is closed");
                    break;
                }
                if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + Host.lastToast());
                if (host.outside.size() > outside) System.out.println("started outside: " + host.outside.get(outside));
                show(host, n++);
            }
        }

        /** Prints the app's log lines after the first ones already printed; returns their count. */
        private static int log(int printed) {
            // Logs for the tag accumulate for the whole run. Indexes below printed were already
            // shown.
            java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Variables.LOG_TAG);
            for (int i = printed; i < logs.size(); i++) System.out.println("log: " + logs.get(i).msg);
            return logs.size();
        }

        private static void show(Host host, int n) throws Exception {
            System.out.print(host.screen());
            // Two-digit numbering: n = 7 gives 07.png. From 100 on, names get three digits.
            File png = new File(String.format("target/screens/%02d.png", n));
            host.screenshot(png);
            System.out.println("(" + png + ")");
        }
    }
}
