package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import myCommon.myPacketMsg;
import stubs.SftpServer;

/**
 * The app started as the host starts it, with the web and SFTP stand-ins, and the agent's program
 * connected to port 8925.
 */
@Config(shadows = AppHost.DeviceTelecomManager.class)
@RunWith(RobolectricTestRunner.class)
public abstract class AgentTestBase {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    protected HttpServer web;
    protected SshServer sftp;
    protected Path sftpRoot;
    protected MainActivity activity;
    protected Socket agent;
    static final Charset EUC_KR = Charset.forName("EUC-KR");

    @Before
    public void startApp() throws Exception {
        web = StartTest.webServer(folder.newFolder("www").toPath(), "2026.07.02.1");
        sftpRoot = folder.newFolder("sftp").toPath();
        sftp = SftpServer.start(0, MainAppEnv.m_strFTPUserID, MainAppEnv.m_strFTPPassword, sftpRoot);
        MainAppEnv.m_nFTPServerPort = sftp.getPort();
        AppHost.setUpDevice("127.0.0.1:" + web.getAddress().getPort());
        activity = AppHost.launch();
        agent = AppHost.connectAgent(activity);
    }

    @After
    public void stopServers() throws Exception {
        agent.close();
        web.stop(0);
        sftp.stop(true);
    }

    /** Sends a body framed as the agent's program frames it: 6-digit total length in EUC-KR bytes. */
    protected void send(String body) throws Exception {
        OutputStream out = agent.getOutputStream();
        out.write((String.format("%06d", 6 + body.getBytes(EUC_KR).length) + body).getBytes(EUC_KR));
        out.flush();
    }

    protected void send(String... keysAndValues) throws Exception {
        myPacketMsg msg = new myPacketMsg();
        for (int i = 0; i < keysAndValues.length; i += 2) msg.SetValue(keysAndValues[i], keysAndValues[i + 1]);
        send(msg.SerializeSingleLine());
    }

    /** The next message from the app, idling the main looper while it waits; null when none comes. */
    protected myPacketMsg receive(long millis) throws Exception {
        InputStream in = agent.getInputStream();
        long end = AppHost.now() + millis;
        while (in.available() < 6) {
            if (AppHost.now() > end) return null;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int length = Integer.parseInt(new String(in.readNBytes(6), StandardCharsets.US_ASCII));
        myPacketMsg msg = new myPacketMsg();
        msg.doParse(new String(in.readNBytes(length - 6), EUC_KR));
        return msg;
    }

    protected String receiveType() throws Exception {
        myPacketMsg msg = receive(10000);
        if (msg == null) fail("no answer");
        return msg.GetValue("type");
    }

    /** The agent's program closes the connection; the app logs out. */
    protected void logout() throws Exception {
        agent.close();
        assertTrue(AppHost.idleUntil(() -> !MainAppEnv.g_bConnection, 10000));
    }

    /** The view with this id in the dialog in front that shows it. */
    protected static <T extends android.view.View> T inDialog(int id) {
        T view = AppHost.inFrontDialog(id);
        if (view == null) throw new AssertionError("no dialog shows " + id);
        return view;
    }

    protected static void tap(int id) {
        inDialog(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean toastShown(String text) {
        return AppHost.idleUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The first call's idle: 1101, the status and counter, and the record txt holding the record name. */
    protected void assertFirstCallClosed(String name) throws Exception {
        assertEquals("1101", receiveType());
        AppHost.idleUntil(() -> false, 200);
        assertEquals("대기중", AppHost.text(activity, R.id.txtNowStatus));
        assertEquals("1/0건", AppHost.text(activity, R.id.txtConfCount));
        java.io.File[] records = new java.io.File(MainAppEnv.g_strAutoRecordTxtDir).listFiles();
        assertEquals(1, records.length);
        assertEquals(name, java.nio.file.Files.readString(records[0].toPath()));
    }

    /** Make call 1001 with no call id or preview number. */
    protected void makeCall(String telNum, String autoDetectConnect) throws Exception {
        send("type", "1001", "tel_num", telNum, "call_id", "", "preview_seq_no", "", "auto_detect_connect", autoDetectConnect);
    }

    protected void login(String useRecord, String inIgnore) throws Exception {
        send("type", "1011", "user_id", "kim", "svc_id", "S01", "agent_nm", "김상담", "ftp_server_ip", "127.0.0.1",
                "use_record", useRecord, "in_ignore", inIgnore, "data_server_id", "7");
        assertTrue(AppHost.idleUntil(() -> AppHost.text(activity, R.id.txtLoginAgentNM).startsWith("상담원명 (김상담) 로그인 시간("), 10000));
    }
}
