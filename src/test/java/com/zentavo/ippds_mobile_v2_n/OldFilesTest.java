/*
 * Starts the app against a local web server, with files back-dated by whole days, then checks the
 * start-up cleanup. The 7-day-old trace log is gone right after launch, and the 6-day-old .txt and
 * .LOG files go later. A 5-day-old .txt and an old .m4a stay.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

/** The old files: .log and .txt files over 5 days old are removed after the start; old trace logs too. */
@RunWith(RobolectricTestRunner.class)
public class OldFilesTest {
    /**
     * Gives each test its own root folder for the web server.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a file that holds its own name, creating parent folders as needed, and sets its
     * modification time back by the given number of days from now.
     */
    static Path file(File dir, String name, int daysOld) throws Exception {
        Path path = dir.toPath().resolve(name);
        Files.createDirectories(path.getParent());
        Files.writeString(path, name);
        Files.setLastModifiedTime(path, FileTime.from(Instant.now().minus(daysOld, ChronoUnit.DAYS)));
        return path;
    }

    @Test
    public void oldLogAndTextFilesAreRemoved() throws Exception {
        HttpServer web = StartTest.webServer(folder.getRoot().toPath(), "2026.07.02.1");
        AppHost.setUpDevice("127.0.0.1:" + web.getAddress().getPort());
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        Path oldTrace = file(files, "log/INN_MOB_V2_N_Trace_20261201.log", 7);
        Path oldText = file(files, "RecordTxt/old.txt", 6);
        // The upper-case extension shows that the match on .log ignores case.
        Path oldLog = file(files, "LogTxt/old.LOG", 6);
        Path youngText = file(files, "RecordTxt/young.txt", 5);
        Path oldRecording = file(files, "M4aTxt/old.m4a", 6);
        AppHost.launch();
        // Checked right after launch with no wait, unlike the text files below.
        assertFalse(Files.exists(oldTrace));
        assertTrue(AppHost.idleUntil(() -> !Files.exists(oldText) && !Files.exists(oldLog), 30000));
        assertTrue(Files.exists(youngText));
        assertTrue(Files.exists(oldRecording));
        web.stop(0);
    }
}
