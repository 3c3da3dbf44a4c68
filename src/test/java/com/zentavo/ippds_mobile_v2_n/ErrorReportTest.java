package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;

/** The error report: an exception in a worker thread puts its stack in the log and uploads the log to the web server. */
public class ErrorReportTest extends RecordTestBase {
    @Test
    public void workerExceptionUploadsTheLog() throws Exception {
        login("1", "0");
        LocalDateTime t0 = LocalDateTime.now().withNano(0).minusMinutes(10);
        record(t0, t0.plusSeconds(30), "127.0.0.1__kim");   // a record name with too few fields
        assertTrue(AppHost.idleUntil(() -> "CheckStorageThread 예외오류 발생".equals(ShadowToast.getTextOfLatestToast()), 20000));
        Path stored = folder.getRoot().toPath().resolve("www").resolve(MainAppEnv.m_strHTTPLogUserInfo + MainAppEnv.Build_HOST)
                .resolve(Paths.get(MainAppEnv.m_logTrace.m_szLogFilename).getFileName());
        assertTrue(AppHost.idleUntil(() -> Files.exists(stored), 10000));
        assertTrue(Files.readString(stored).contains("Exception Error:CheckStorageThread.run"));
    }
}
