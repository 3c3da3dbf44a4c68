/*
 * Seeds one file in each of four log folders, then taps the delete buttons of the settings screen,
 * first before logout and then after it. The error-log button empties the error text and m4a
 * folders but leaves the log folder. The log button empties the auto-record text and log folders.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Deleting error logs or all logs is refused while an agent is connected, else empties the folders. */
public class DeleteLogsTest extends AgentTestBase {
    /**
     * Counts the entries of a folder; File.list() returns null when the path is not a directory,
     * so the folder must exist.
     */
    static int count(String folder) {
        return new File(folder).list().length;
    }

    @Test
    public void logsAreDeletedOnlyWhenLoggedOut() throws Exception {
        for (String folder : new String[] {MainAppEnv.g_strErrTxtDir, MainAppEnv.g_strM4aDir, MainAppEnv.g_strAutoRecordTxtDir, MainAppEnv.g_strLogDir}) {
            Files.writeString(Paths.get(folder, "a.txt"), "a");
        }
        // The first tap comes before logout, so it is refused and the seeded file stays.
        activity.findViewById(R.id.btnSetConfig).performClick();
        tap(R.id.btnDeleteErrorLog);
        assertTrue(toastShown("로그아웃 후 사용해 주세요"));
        assertEquals(1, count(MainAppEnv.g_strErrTxtDir));

        logout();
        tap(R.id.btnDeleteErrorLog);
        assertTrue(toastShown("에러 로그 삭제 완료"));
        assertEquals(0, count(MainAppEnv.g_strErrTxtDir));
        assertEquals(0, count(MainAppEnv.g_strM4aDir));
        // The log folder keeps its file, so the error-log delete does not touch it.
        assertEquals(1, count(MainAppEnv.g_strLogDir));
        tap(R.id.btnDeleteLog);
        assertTrue(toastShown("로그 삭제 완료"));
        assertEquals(0, count(MainAppEnv.g_strAutoRecordTxtDir));
        assertEquals(0, count(MainAppEnv.g_strLogDir));
    }
}
