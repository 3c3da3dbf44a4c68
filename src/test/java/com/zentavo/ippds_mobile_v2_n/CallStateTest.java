/*
 * Plays device call states through AppHost after an outbound call. Idle must close the record kept
 * in m_strOutboundFile. Then, with the second login argument set to "1", a ringing, answered and
 * ended inbound call must send nothing.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.telephony.TelephonyManager;

import org.junit.Test;


/** The call states as the device reports them: an outbound call's idle closes its record; an ignored inbound call sends nothing. */
public class CallStateTest extends AgentTestBase {
    @Test
    public void idleClosesTheOutboundCallAndIgnoredCallsSendNothing() throws Exception {
        login("1", "1");
        makeCall("01099998888", "0");
        MakeCallTest.nextStarted(activity);
        // The name is read before the states change, because assertFirstCallClosed needs it after
        // idle.
        String name = MyPhoneState.m_strOutboundFile;
        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        AppHost.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertFirstCallClosed(name);

        AppHost.setCallState(TelephonyManager.CALL_STATE_RINGING, "01055556666");
        AppHost.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        AppHost.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertNull(receive(1000));
        // The label stays at 1/0, so the inbound call was not counted.
        assertEquals("1/0건", AppHost.text(activity, R.id.txtConfCount));
    }
}
