/*
 * Lays out records, recordings and call log rows around a base time ten minutes back, waits for
 * the counter to read 0/3, then checks the SFTP folder. The connected call, the # call and the
 * no-number record upload. The 3-second call is dropped with its txt. The cut-short record is the
 * only txt left, and the m4a folder ends empty.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

/** The record upload: a record and its recording, matched by time, reach the SFTP server; a short call is dropped; a cut-short record waits. */
public class RecordUploadTest extends RecordTestBase {
    @Test
    public void recordingsAreUploadedUnderTheRecordName() throws Exception {
        login("1", "0");
        LocalDateTime t0 = LocalDateTime.now().withNano(0).minusMinutes(10);
        // A file with no extension in the recording folder, and a record whose call ID is cut short, are passed over.
        Files.writeString(recording("", t0.plusSeconds(190)).resolveSibling("A"), "A");
        Path cutShort = record(t0.minusSeconds(60), t0.minusSeconds(30), "127.0.0.1__kim");
        // A peer with no number, as a hidden caller leaves it, goes up like any other.
        String noNumber = recordName("20261215101010004", "");
        record(t0.plusSeconds(180), t0.plusSeconds(210), noNumber);
        String connected = recordName("20261215101010001", "01099998888");
        record(t0, t0.plusSeconds(30), connected);
        recording("01099998888", t0.plusSeconds(30));   // the match is inclusive at the end
        callLog("01099998888", t0.plusSeconds(1), 25);
        // A self-denial (#) peer goes up under 77 and the number without the #.
        record(t0.plusSeconds(60), t0.plusSeconds(90), recordName("20261215101010002", "01077776666#"));
        recording("01077776666", t0.plusSeconds(60));   // and inclusive at the start
        callLog("01077776666#", t0.plusSeconds(61), 25);
        // The call log gives this call 3 seconds, so it is dropped and its txt is removed.
        Path shortCall = record(t0.plusSeconds(120), t0.plusSeconds(150), recordName("20261215101010003", "01055554444"));
        callLog("01055554444", t0.plusSeconds(121), 3);

        // Waits up to 30 seconds for the counter to show 0/3.
        assertTrue(AppHost.idleUntil(() -> AppHost.text(activity, R.id.txtRecordCount).equals("0/3건"), 30000));
        assertEquals("audio", Files.readString(uploaded(connected + ".m4a")));
        // The text starts with the call log's 25 seconds and the 5-byte size of "audio".
        assertTrue(Files.readString(uploaded(connected + ".m4atxt")).startsWith("CONF_TIME(25) size(5)"));
        // The peer 01077776666# goes up as 7701077776666.
        assertTrue(Files.exists(uploaded(recordName("20261215101010002", "7701077776666") + ".m4a")));
        assertFalse(Files.exists(shortCall));
        assertTrue(Files.exists(uploaded(noNumber + ".m4a")));
        // Only the cut-short record remains; its name has just two fields, so it is passed over
        // rather than deleted.
        assertArrayEquals(new File[] {cutShort.toFile()}, new File(MainAppEnv.g_strAutoRecordTxtDir).listFiles());
        assertEquals(0, new File(MainAppEnv.g_strM4aDir).list().length);
        assertEquals(7, new File(sftpRoot.toFile(), "home/mobileftp/ftp-upload-7").list().length);
    }
}
