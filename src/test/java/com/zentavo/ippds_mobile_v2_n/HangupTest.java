/*
 * Sends hang-up 1002 twice: once during a live call, once for a call that was dialed but never
 * went off-hook. Both are answered with 1101, but only the first ends a call through the telecom
 * manager. The second raises the count to 2 and leaves the receiver reporting a ringing call as
 * 1103.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;

import android.telephony.TelephonyManager;

import org.junit.Test;

/** Hang-up 1002 ends a live call; when idle it registers the receiver and closes a pending outbound call. */
public class HangupTest extends AgentTestBase {
    @Test
    public void hangUpEndsTheLiveCallAndClosesAPendingOne() throws Exception {
        login("0", "0");
        makeCall("01099998888", "0");
        MakeCallTest.nextStarted(activity);
        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        send("type", "1002");
        assertEquals("1101", receiveType());
        assertEquals(1, AppHost.DeviceTelecomManager.endedCalls);

        makeCall("01099998888", "0");
        MakeCallTest.nextStarted(activity);
        send("type", "1002");
        assertEquals("1101", receiveType());
        // Still 1: the second call never went off-hook, so no further call was ended.
        assertEquals(1, AppHost.DeviceTelecomManager.endedCalls);
        assertEquals("2/0건", AppHost.text(activity, R.id.txtConfCount));
        // The broadcast receiver now reports an incoming call.
        AppHost.setCallState(TelephonyManager.CALL_STATE_RINGING, "01055556666");
        assertEquals("1103", receiveType());
    }
}
