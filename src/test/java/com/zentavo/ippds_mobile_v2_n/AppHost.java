package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelecomManager;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start under Robolectric: the device as a phone would have it, then the
 * app's own MainActivity. Used by the start command and the tests.
 */
public final class AppHost {
    public static final String PHONE_NUMBER = "+821012345678";
    public static final String SIM_OPERATOR = "45008";

    private AppHost() {}

    /** Grants what CheckPermission asks for (less the denied ones) and sets up SIM, Wi-Fi, storage and call log. */
    public static void setUpDevice(String webServer, String... denied) {
        Application app = RuntimeEnvironment.getApplication();
        List<String> permissions = new ArrayList<>(List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.POST_NOTIFICATIONS));
        permissions.removeAll(List.of(denied));
        shadowOf(app).grantPermissions(permissions.toArray(new String[0]));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);

        SubscriptionManager subscriptions = app.getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        shadowOf(subscriptions).setPhoneNumber(1, PHONE_NUMBER);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(SIM_OPERATOR);

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);

        // 64 GiB in 4 KiB blocks, half of it free.
        ShadowStatFs.registerStats(app.getFilesDir(), 16_777_216, 8_388_608, 8_388_608);
        CallLogProvider.calls.clear();
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        MainAppEnv.m_strHTTPLogServerIP = webServer;
    }

    /** Real time: Robolectric answers System.currentTimeMillis() in the sandbox with its own clock. */
    public static long now() {
        return java.time.Clock.systemUTC().millis();
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; false when the time runs out. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = now() + millis;
        while (now() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The agent's program connects to port 8925 once the app listens; the screen shows its IP. */
    public static Socket connectAgent(MainActivity activity) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Socket socket = new Socket("127.0.0.1", 8925);
                assertTrue(idleUntil(() -> text(activity, R.id.txtRemoteIP).equals("접속된 IP:127.0.0.1"), 10000));
                return socket;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("port 8925 never listened");
    }

    /** The view with this id in the frontmost showing dialog that has it, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inFrontDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) return (T) view;
        }
        return null;
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.findViewById(R.id.lblMsg) == null) return null;
        return ((TextView) dialog.findViewById(R.id.lblMsg)).getText().toString();
    }

    /** The call state as the device reports it: to the TelephonyCallback and as a PHONE_STATE broadcast. */
    public static void setCallState(int state, String number) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
        String extra = state == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
                : state == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK : TelephonyManager.EXTRA_STATE_IDLE;
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, extra);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // From Android 9 a ringing phone repeats the broadcast with the number for apps that read the call log.
        if (number != null) {
            app.sendBroadcast(new Intent(intent).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device's telecom service: endCall ends the live call, and the phone reports idle. */
    @Implements(TelecomManager.class)
    public static class DeviceTelecomManager extends ShadowTelecomManager {
        public static int endedCalls;

        @Implementation
        @Override
        public boolean endCall() {
            endedCalls++;
            new Handler(Looper.getMainLooper()).post(() -> setCallState(TelephonyManager.CALL_STATE_IDLE, null));
            return true;
        }
    }

    /** The device's call log: rows of number, date (ms) and duration (s), newest first by date. */
    public static class CallLogProvider extends ContentProvider {
        public static final List<Object[]> calls = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION});
            calls.stream().filter(row -> selectionArgs == null || row[0].equals(selectionArgs[0]))
                    .sorted((a, b) -> Long.compare((Long) b[1], (Long) a[1])).forEach(cursor::addRow);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
