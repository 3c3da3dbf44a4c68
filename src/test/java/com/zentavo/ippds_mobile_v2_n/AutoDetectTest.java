/*
 * Starts an outbound call with the auto-detect argument "1", then drops a recording file into the
 * auto-record folder. It expects answer type 1105 and a single upload of the device info log. The
 * dial must come first, so the recording follows the started call activity.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import myCommon.myTime;

/** Make call 1001 with auto_detect_connect 1: the recording's appearance answers 1105 and uploads the device info once. */
public class AutoDetectTest extends AgentTestBase {
    @Test
    public void recordingFileAnswersConnected() throws Exception {
        login("1", "0");
        makeCall("01099998888", "1");
        MakeCallTest.nextStarted(activity);
        myTime now = new myTime();
        Path recordings = Files.createDirectories(Paths.get(MainAppEnv.g_strAutoRecordDir));
        // The name has a space after CALL_, then the dialed number and today's date and time
        // sequences from myTime, so it matches the call that was just started.
        Files.createFile(recordings.resolve("CALL_ 01099998888_" + now.GetDateSeqYMD() + "_" + now.GetTimeSeqHMS() + ".m4a"));
        assertEquals("1105", receiveType());
        Path uploaded = sftpRoot.resolve("home/mobileftp/ftp-upload-7/DEVICE_kim_01012345678_" + MainAppEnv.m_strDeviceName + ".log");
        // Waits up to 15 seconds for both the uploaded log and the S_SEND_DEVICE_INFO key set to
        // 1.
        assertTrue(AppHost.idleUntil(() -> Files.exists(uploaded) && "1".equals(MainAppEnv.m_ini.ReadKey("S_SEND_DEVICE_INFO")), 15000));
        assertTrue(MainAppEnv.g_bIsSendDeviceInfo);
    }
}
