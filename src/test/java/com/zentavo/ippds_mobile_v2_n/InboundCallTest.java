/*
 * Rings the device with a number, checks the 1103 report, then sends call id 1012 and waits for
 * the inbound record name. Off-hook reports 1104 and shows the busy label, and idle closes the
 * record. A second ring with an empty number runs the same steps and ends with 1101.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.telephony.TelephonyManager;

import org.junit.Test;

import java.net.URLEncoder;

import myCommon.myPacketMsg;

/** The inbound call id and the call states: an inbound call reported by the device, its call id 1012, and the record it leaves. */
public class InboundCallTest extends AgentTestBase {
    @Test
    public void inboundCallIsReportedAndRecorded() throws Exception {
        login("1", "0");
        AppHost.setCallState(TelephonyManager.CALL_STATE_RINGING, "01055556666");
        // The report carries the caller as in_send_phone and the agent's own phone as
        // in_recv_phone.
        myPacketMsg ringing = receive(10000);
        assertEquals("1103", ringing.GetValue("type"));
        assertEquals("01055556666", ringing.GetValue("in_send_phone"));
        assertEquals("01012345678", ringing.GetValue("in_recv_phone"));

        send("type", "1012", "call_id", "20261215111111999");
        // The fields are joined by double underscores: the fixed prefix, the URL-encoded agent
        // name, IN, the call id, the own number, the caller, then the call id's date 20261215 and
        // time 111111, an empty field and two zeros.
        String name = "127.0.0.1__kim__S01__" + URLEncoder.encode("김상담", "UTF-8") + "__IN__20261215111111999__01012345678__01055556666__20261215__111111____0__0";
        assertTrue(AppHost.idleUntil(() -> MyPhoneState.m_strInboundFile.equals(name), 5000));

        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals("1104", receiveType());
        assertEquals("통화중", AppHost.text(activity, R.id.txtNowStatus));
        AppHost.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFirstCallClosed(name);

        // A caller whose number is hidden rings with an empty number.
        AppHost.setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        ringing = receive(10000);
        assertEquals("1103", ringing.GetValue("type"));
        assertEquals("", ringing.GetValue("in_send_phone"));
        send("type", "1012", "call_id", "20261215121212999");
        // With no caller the caller field is empty, which leaves four underscores between the own
        // number and the date.
        assertTrue(AppHost.idleUntil(() -> MyPhoneState.m_strInboundFile.contains("__01012345678____20261215__121212__"), 5000));
        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertEquals("1104", receiveType());
        AppHost.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Idle after this call answers 1101, checked directly rather than through
        // assertFirstCallClosed.
        assertEquals("1101", receiveType());
    }
}
