/*
 * Presses the send-log button twice. Before a login it must only show a toast. After one, a file
 * named by myTime's GetDateSeqYMD and the device number must appear in the SFTP root's upload
 * folder, holding the activity's start line.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import myCommon.myTime;

/** Send log: it uploads the current log file by SFTP; before a login it asks for one. */
public class SendLogTest extends AgentTestBase {
    @Test
    public void sendLogUploadsTheCurrentLog() throws Exception {
        activity.findViewById(R.id.btnSetConfig).performClick();
        tap(R.id.btnSendLog);
        assertTrue(toastShown("로그인 후 시도하여 주십시오."));

        login("0", "0");
        // The login's own upload ends first: the upload thread keeps its file names in statics.
        assertTrue(AppHost.idleUntil(() -> Files.exists(sftpRoot.resolve("home/mobileftp/ftp-upload-7/kim_01012345678.log")), 15000));
        tap(R.id.btnSendLog);
        assertTrue(toastShown("전송 성공"));
        // The expected name is computed after the press, so the upload and this line must fall in
        // the same GetDateSeqYMD value.
        Path uploaded = sftpRoot.resolve("home/mobileftp/ftp-upload-7/" + new myTime().GetDateSeqYMD() + "_01012345678.log");
        assertTrue(AppHost.idleUntil(() -> Files.exists(uploaded), 5000));
        assertTrue(Files.readString(uploaded).contains("MainActivity.onCreate starting..."));
    }
}
