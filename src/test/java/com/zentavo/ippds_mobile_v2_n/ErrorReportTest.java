/*
 * Makes a worker thread fail by sending a 1001 request whose call id is too short. It then waits
 * for the exception toast and for the trace log to appear under the web server's folder, holding
 * the stack line.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The error report: an exception in a worker thread puts its stack in the log and uploads the log to the web server. */
public class ErrorReportTest extends AgentTestBase {
    @Test
    public void workerExceptionUploadsTheLog() throws Exception {
        login("1", "0");
        // A call id shorter than the date and time that the record name takes from it
        send("type", "1001", "tel_num", "01099998888", "call_id", "123", "preview_seq_no", "", "auto_detect_connect", "0");
        // Waits up to 20 seconds for the exception toast.
        assertTrue(AppHost.idleUntil(() -> "MainProcessThread 예외오류 발생".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The upload lands under www, in a folder named from m_strHTTPLogUserInfo joined with
        // Build_HOST, under the trace log's own file name.
        Path stored = folder.getRoot().toPath().resolve("www").resolve(MainAppEnv.m_strHTTPLogUserInfo + MainAppEnv.Build_HOST)
                .resolve(Paths.get(MainAppEnv.m_logTrace.m_szLogFilename).getFileName());
        assertTrue(AppHost.idleUntil(() -> Files.exists(stored), 10000));
        assertTrue(Files.readString(stored).contains("Exception Error:MainProcessThread.run"));
    }
}
