/*
 * Sends make call 1001 and checks the ACTION_CALL intent for the number, the busy label and the
 * outbound record name. A second call while the phone is off-hook is answered with 1106. Other
 * tests reuse nextStarted to wait for the dial.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;

import java.net.URLEncoder;

/** Make call 1001 dials the number and keeps the call record name; a busy phone answers 1106. */
public class MakeCallTest extends AgentTestBase {
    /**
     * Polls the shadow activity for up to 5 seconds. The one-slot array lets the lambda hand the
     * intent out, and a timeout fails the assertion.
     */
    static Intent nextStarted(MainActivity activity) {
        Intent[] started = new Intent[1];
        assertTrue(AppHost.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        return started[0];
    }

    @Test
    public void makeCallDialsAndBusyPhoneAnswers1106() throws Exception {
        login("1", "0");
        send("type", "1001", "tel_num", "01099998888", "call_id", "20261215101010123", "preview_seq_no", "55", "auto_detect_connect", "0");
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:01099998888", dial.getDataString());
        assertEquals("통화중", AppHost.text(activity, R.id.txtNowStatus));
        // Same layout as the inbound name, but with OUT, the dialed number as the peer, and the
        // preview sequence 55 in the field that stays empty for inbound calls.
        assertEquals("127.0.0.1__kim__S01__" + URLEncoder.encode("김상담", "UTF-8") + "__OUT__20261215101010123__01012345678__01099998888__20261215__101010__55__0__0",
                MyPhoneState.m_strOutboundFile);

        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        makeCall("01077776666", "0");
        assertEquals("1106", receiveType());
    }
}
