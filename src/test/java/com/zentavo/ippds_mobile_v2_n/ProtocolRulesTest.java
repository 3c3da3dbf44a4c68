/*
 * Calls the frame builder and the number prefix helpers directly, after resetting MainAppEnv,
 * fixing the SIM operator to 45008 and setting the direction to outbound.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The rules under the agent protocol: the frame's length and the SIM operators' number prefixes. */
public class ProtocolRulesTest {
    @Before
    public void setUp() {
        MainAppEnv.Init();
        MainAppEnv.m_strSimOperator = "45008";
        MyPhoneState.m_bInbound = false;
    }

    @Test
    public void frameLengthCountsEucKrBytes() {
        // The six-digit length counts itself too. The 11-byte body plus 6 gives 000017. With two
        // Korean characters of 2 bytes each in EUC-KR, the body is 15 bytes, giving 000021.
        assertEquals("000017type^!^1000", processSocketMsg.MakeSocketSendMsg("type^!^1000"));
        assertEquals("000021agent_nm^!^김상", processSocketMsg.MakeSocketSendMsg("agent_nm^!^김상"));
    }

    @Test
    public void realSendNumberMarksTheOperatorCode() {
        // Outbound, 77 gets a leading *, 78 is dropped and a # goes at the end, 281 keeps its
        // digits behind a *, and a plain number is unchanged.
        assertEquals("*7701099998888", MyPhoneState.MakeRealSendNumber("7701099998888"));
        assertEquals("01099998888#", MyPhoneState.MakeRealSendNumber("7801099998888"));
        assertEquals("*28101099998888", MyPhoneState.MakeRealSendNumber("28101099998888"));
        assertEquals("01099998888", MyPhoneState.MakeRealSendNumber("01099998888"));
        MyPhoneState.m_bInbound = true;
        // Inbound, the same number passes through unchanged.
        assertEquals("7701099998888", MyPhoneState.MakeRealSendNumber("7701099998888"));
    }

    @Test
    public void inboundPrefixIsSubtractedForAKnownOperator() {
        // The reverse: with the known operator, a leading 77 or a trailing # is stripped. With the
        // unknown operator 99999 the number is kept.
        assertEquals("01099998888", MyPhoneState.SubtractInboundPrefix("7701099998888"));
        assertEquals("01099998888", MyPhoneState.SubtractInboundPrefix("01099998888#"));
        assertEquals("01099998888", MyPhoneState.SubtractInboundPrefix("01099998888"));
        MainAppEnv.m_strSimOperator = "99999";
        assertEquals("7701099998888", MyPhoneState.SubtractInboundPrefix("7701099998888"));
    }
}
