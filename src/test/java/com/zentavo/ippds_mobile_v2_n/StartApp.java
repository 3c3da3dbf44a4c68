/*
 * Runs under Robolectric as one JUnit test, so MainActivity gets a simulated device; main runs it
 * through JUnitCore, prints any failure trace and exits the JVM. A daemon thread only queues stdin
 * lines. The test thread, which idles the main looper, turns those lines into taps, text, slides
 * or call events, so views are touched on one thread. After each pass it prints only what is new:
 * labels by a map of last texts, toasts, dialogs and notifications by counts already printed, and
 * started intents by draining them.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The README's start command, not one of the tests: the host (Robolectric) sets up the device,
 * launches MainActivity and keeps it running for app.seconds, idling the main looper. It prints
 * what the screen shows, and takes the user's and the device's actions as lines on its input.
 */
@Config(shadows = AppHost.DeviceTelecomManager.class)
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Resource names of the main-screen text views to report. A view that is not VISIBLE reports
     * as (hidden), and a name missing from the layout makes findViewById return null and the loop
     * throw.
     */
    private static final String[] LABELS = {"txtModelName", "txtAppVersion", "txtLocalIP", "txtPhoneNumber", "txtLoginAgentNM",
            "txtRemoteIP", "txtNowStatus", "txtConfCount", "txtRecordCount"};

    public static void main(String[] args) {
        JUnitCore.runClasses(StartApp.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        // app.web chooses the web host and port given to the device, defaulting to port 8080 on
        // loopback.
        AppHost.setUpDevice(System.getProperty("app.web", "127.0.0.1:8080"));
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception e) {
                System.out.println("input: " + e);
            }
        });
        reader.setDaemon(true);
        reader.start();

        MainActivity activity = AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("app folder: " + MainAppEnv.g_strRootPath + "\nrecording folder: " + MainAppEnv.g_strAutoRecordDir);
        Map<String, String> shown = new HashMap<>();
        // The shadows' lists keep everything shown since the start, so these counts mark how far
        // each list has been printed and only the tail past them is new.
        int toasts = 0, dialogs = 0, notifications = 0;
        long end = AppHost.now() + 1000L * Integer.getInteger("app.seconds", 600);
        while (AppHost.now() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each command is followed by an idle, so its effects are handled before the next line
            // runs. A line that throws only prints its exception, and later lines still run.
            for (String line; (line = input.poll()) != null; ) {
                try {
                    // The limit of 3 keeps the rest of the line in the third word, so type can set
                    // text with spaces and calllog gets its time and seconds together.
                    command(activity, line.trim().split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("input: " + e);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (String label : LABELS) {
                TextView view = activity.findViewById(id(label));
                String now = view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
                // put returns the previous text, so a label prints on the first pass, where that
                // is null, and afterwards only when its text changes.
                if (!now.equals(shown.put(label, now))) System.out.println("screen " + label + ": " + now);
            }
            List<Toast> shownToasts = shadowOf(app).getShownToasts();
            // The toast's text is read by reflection from its shadow's text field.
            for (; toasts < shownToasts.size(); toasts++) System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text"));
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (; dialogs < shownDialogs.size(); dialogs++) {
                TextView message = shownDialogs.get(dialogs).findViewById(R.id.lblMsg);
                System.out.println("dialog: " + (message == null ? shownDialogs.get(dialogs).getClass().getSimpleName() : message.getText()));
            }
            List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            for (; notifications < posted.size(); notifications++) System.out.println("notification: "
                    + posted.get(notifications).extras.get(Notification.EXTRA_TITLE) + " / " + posted.get(notifications).extras.get(Notification.EXTRA_TEXT));
            // getNextStartedActivity removes each intent it returns, so every started intent
            // prints once, with sms_body added only when present.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started.getAction() + " " + started.getData()
                        + (started.hasExtra("sms_body") ? " sms_body=" + started.getStringExtra("sms_body") : ""));
            }
            Thread.sleep(100);
        }
        System.out.println("app.seconds have passed: the host stops the app");
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The view with this id in the dialog in front, else on the main screen. */
    private static View find(MainActivity activity, String name) {
        // When neither has the view, null comes back and the command's performClick, setText or
        // setProgress throws NullPointerException, which run prints.
        View view = AppHost.inFrontDialog(id(name));
        return view != null ? view : activity.findViewById(id(name));
    }

    /**
     * words holds the command, a view's resource name and the rest of the line. A command missing
     * a word throws ArrayIndexOutOfBoundsException, which run catches and prints.
     */
    private static void command(MainActivity activity, String[] words) throws RuntimeException {
        switch (words[0]) {
            case "tap": find(activity, words[1]).performClick(); break;
            case "type": ((TextView) find(activity, words[1])).setText(words.length > 2 ? words[2] : ""); break;
            case "slide": {
                SeekBar bar = (SeekBar) find(activity, words[1]);
                bar.setProgress(Integer.parseInt(words[2]));
                shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
                break;
            }
            case "ring": AppHost.setCallState(TelephonyManager.CALL_STATE_RINGING, words.length > 1 ? words[1] : ""); break;   // no number: a hidden caller
            case "offhook": AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null); break;
            case "idle": AppHost.setCallState(TelephonyManager.CALL_STATE_IDLE, null); break;
            case "calllog": {
                // words[2] is the rest of the line, so it is split again into the yyyyMMddHHmmss
                // start and the seconds.
                String[] rest = words[2].split("\\s+");
                try {
                    // The start is parsed in the JVM's default time zone into epoch milliseconds.
                    // The row added holds number, start and seconds, and seconds that are not a
                    // number throw NumberFormatException.
                    long date = new SimpleDateFormat("yyyyMMddHHmmss").parse(rest[0]).getTime();
                    AppHost.CallLogProvider.calls.add(new Object[] {words[1], date, Integer.parseInt(rest[1])});
                } catch (java.text.ParseException e) {
                    // ParseException is checked and command declares only RuntimeException, so it
                    // is wrapped, and run then prints it like other bad lines.
                    throw new IllegalArgumentException(e);
                }
                break;
            }
            // Any other first word, an empty line included, prints the usage.
            default: System.out.println("input: tap ID | type ID TEXT | slide ID N | ring [NUMBER] | offhook | idle | calllog NUMBER yyyyMMddHHmmss SECONDS");
        }
    }
}
