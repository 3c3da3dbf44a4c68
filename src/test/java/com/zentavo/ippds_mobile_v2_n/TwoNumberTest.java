/*
 * Repeats one make-call request in two-number mode for each SIM operator code. Each started
 * intent's data must match the dial paired with that code, where %23 is the percent-encoded #. The
 * operator code is the assert message, so a failure names it.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Make call 1001 in two-number mode: the dialled number gets the SIM operator's code. */
public class TwoNumberTest extends AgentTestBase {
    @Test
    public void eachOperatorDialsWithItsCode() throws Exception {
        login("0", "0");
        MainAppEnv.m_bIsTwoNumber = true;
        String[][] dials = {{"45008", "tel:*7701099998888"}, {"45002", "tel:*28101099998888"}, {"45005", "tel:*28101099998888"}, {"45006", "tel:01099998888%23"}};
        for (String[] operatorAndDial : dials) {
            MainAppEnv.m_strSimOperator = operatorAndDial[0];
            makeCall("01099998888", "0");
            assertEquals(operatorAndDial[0], operatorAndDial[1], MakeCallTest.nextStarted(activity).getDataString());
        }
    }
}
