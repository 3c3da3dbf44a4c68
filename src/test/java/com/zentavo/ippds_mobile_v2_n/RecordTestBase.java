/*
 * Helpers that write the files an upload pass reads: a record txt named by start and end time that
 * holds the record name, a recording named by number and time, and call log rows in AppHost's
 * provider. uploaded maps a name into the SFTP upload folder.
 */
package com.zentavo.ippds_mobile_v2_n;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/** Records as the call jobs leave them, recordings as the phone's recorder leaves them, and the device's call log. */
public abstract class RecordTestBase extends AgentTestBase {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss");

    /**
     * The fixed fields follow the layout MakeCallTest checks; only the call id and the peer vary.
     */
    static String recordName(String callId, String peer) {
        return "127.0.0.1__kim__S01__agent__OUT__" + callId + "__01012345678__" + peer + "__20261215__101010__55__0__0";
    }

    /** RecordTxt/<start>__<end>.txt holding the record name. */
    static Path record(LocalDateTime start, LocalDateTime end, String name) throws Exception {
        // For 10:00:00 to 10:00:30 on 2026-12-15, the file is
        // 20261215_100000__20261215_100030.txt.
        return Files.writeString(Paths.get(MainAppEnv.g_strAutoRecordTxtDir, start.format(STAMP) + "__" + end.format(STAMP) + ".txt"), name);
    }

    static Path recording(String number, LocalDateTime at) throws Exception {
        Path folder = Files.createDirectories(Paths.get(MainAppEnv.g_strAutoRecordDir));
        // A space follows CALL_ and the year has two digits, for example CALL_
        // 01099998888_261215_100030.m4a.
        return Files.writeString(folder.resolve("CALL_ " + number + "_" + at.format(DateTimeFormatter.ofPattern("yyMMdd_HHmmss")) + ".m4a"), "audio");
    }

    static void callLog(String number, LocalDateTime date, int seconds) {
        // Each row is the number, the start in epoch milliseconds in the system zone, and the
        // duration in seconds.
        AppHost.CallLogProvider.calls.add(new Object[] {number, date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), seconds});
    }

    Path uploaded(String name) {
        return sftpRoot.resolve("home/mobileftp/ftp-upload-7/" + name);
    }
}
