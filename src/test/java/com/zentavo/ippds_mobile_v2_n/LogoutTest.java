/*
 * Closes the agent socket after login and waits for the logout toast, then checks the reset labels
 * and the login flag. Finally it connects a fresh agent, which gets its 1000 echoed.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The agent's disconnect logs out, resets the labels, and the next agent is accepted. */
public class LogoutTest extends AgentTestBase {
    @Test
    public void disconnectLogsOutAndTheNextAgentIsAccepted() throws Exception {
        login("1", "0");
        agent.close();
        assertTrue(AppHost.idleUntil(() -> "로그아웃 되었습니다.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("접속되어 있지 않음", AppHost.text(activity, R.id.txtNowStatus));
        assertEquals("", AppHost.text(activity, R.id.txtLoginAgentNM));
        assertEquals("0/0건", AppHost.text(activity, R.id.txtConfCount));
        assertTrue(!MainAppEnv.m_bLoginOK);

        // Replaces the closed socket in the agent field, so the send and receive below use the new
        // one.
        agent = AppHost.connectAgent(activity);
        send("type", "1000");
        assertEquals("1000", receiveType());
    }
}
