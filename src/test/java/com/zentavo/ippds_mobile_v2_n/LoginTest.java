/*
 * Logs an agent in and checks the effects. The info log reaches the SFTP root in EUC-KR, the
 * record counter shows 0/0, and the storage thread flag is set. Inbound calls are not ignored, and
 * the phone state reaches idle.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

/** Agent login 1011. */
public class LoginTest extends AgentTestBase {
    @Test
    public void loginShowsTheAgentUploadsItsInfoAndStartsTheRecordCounter() throws Exception {
        login("1", "0");
        Path uploaded = sftpRoot.resolve("home/mobileftp/ftp-upload-7/kim_01012345678.log");
        assertTrue(AppHost.idleUntil(() -> Files.exists(uploaded), 15000));
        // The file is read as EUC-KR, and its first line lists the user id, service, name, FTP
        // address and record flag given at login.
        assertTrue(Files.readString(uploaded, java.nio.charset.Charset.forName("EUC-KR")).startsWith("user_id(kim), svcid(S01), name(김상담), ftp_ip(127.0.0.1), record use(1)"));
        assertTrue(AppHost.idleUntil(() -> activity.findViewById(R.id.txtRecordCount).getVisibility() == View.VISIBLE, 5000));
        assertEquals("0/0건", AppHost.text(activity, R.id.txtRecordCount));
        assertTrue(MainAppEnv.g_bStorageThread);
        assertTrue(!MyPhoneState.m_bInboundIgnore);
        // The phone state is registered: the device's first report is taken as idle.
        assertTrue(AppHost.idleUntil(MyPhoneState::PhoneStateIdle, 5000));
    }
}
