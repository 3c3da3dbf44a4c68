/*
 * Lays out records in RecordTxt with retry count files in the error folder, waits for the upload
 * pass, then stops the SFTP server to make an upload fail. A record without a recording gets a
 * count file, and its error report is kept locally. One tried recently keeps its count and txt.
 * One past its last try has its report uploaded and its files removed. A failed upload leaves a
 * count starting at 0.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;

/** The record upload's failures: a missing recording is reported and retried by the waits; a failed upload waits too. */
public class RecordRetryTest extends RecordTestBase {
    /**
     * Count files sit in the error folder under the record name and hold tries/yyyyMMddHHmmss.
     */
    static Path countFile(String name) {
        return Paths.get(MainAppEnv.g_strErrTxtDir, name);
    }

    @Test
    public void missingRecordingsAndFailedUploadsAreRetried() throws Exception {
        login("1", "0");
        // Times start ten minutes back, in whole seconds, so every record has ended before the
        // pass.
        LocalDateTime t0 = LocalDateTime.now().withNano(0).minusMinutes(10);
        String first = recordName("20261215101010011", "01099998888");
        record(t0, t0.plusSeconds(30), first);
        callLog("01099998888", t0.plusSeconds(1), 25);
        String waiting = recordName("20261215101010012", "01099998888");
        Path waitingTxt = record(t0.plusSeconds(60), t0.plusSeconds(90), waiting);
        // One try written 59 minutes ago; afterwards the file and txt are unchanged, so this
        // record is not retried yet.
        String waitingCount = "1/" + LocalDateTime.now().minusMinutes(59).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        Files.writeString(countFile(waiting), waitingCount);
        String last = recordName("20261215101010013", "01099998888");
        Path lastTxt = record(t0.plusSeconds(120), t0.plusSeconds(150), last);
        // Four tries written 721 minutes ago: this record gets its report uploaded and is cleaned
        // up.
        Files.writeString(countFile(last), "4/" + LocalDateTime.now().minusMinutes(721).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));

        // After the last try the report is uploaded, then the txt and the count file are removed.
        assertTrue(AppHost.idleUntil(() -> !Files.exists(countFile(last)), 30000));
        assertFalse(Files.exists(lastTxt));
        assertTrue(Files.exists(uploaded(last + ".m4atxt.err")));
        // The first record has a call log but no recording. It gets a count starting at 0, and its
        // report stays in the m4a folder.
        assertTrue(Files.readString(countFile(first)).startsWith("0/"));
        assertTrue(Files.exists(Paths.get(MainAppEnv.g_strM4aDir, first + ".m4atxt.err")));
        assertFalse(Files.exists(uploaded(first + ".m4atxt.err")));
        assertEquals(waitingCount, Files.readString(countFile(waiting)));
        assertTrue(Files.exists(waitingTxt));
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("자동 녹음 설정 확인", notification.extras.getString(Notification.EXTRA_TITLE));

        // With the server stopped, the next upload fails.
        sftp.stop(true);
        String failed = recordName("20261215101010014", "01099998888");
        record(t0.plusSeconds(180), t0.plusSeconds(210), failed);
        // The recording lies 5 seconds into the record's span and there is a 25-second call log,
        // so only the upload itself can fail.
        recording("01099998888", t0.plusSeconds(185));
        callLog("01099998888", t0.plusSeconds(181), 25);
        assertTrue(AppHost.idleUntil(() -> Files.exists(countFile(failed)), 30000));
        assertTrue(Files.readString(countFile(failed)).startsWith("0/"));
    }
}
