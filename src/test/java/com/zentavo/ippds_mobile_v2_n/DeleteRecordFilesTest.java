/*
 * Creates recordings whose names end in a yyMMdd_HHmmss stamp around a two-day range, then drives
 * the delete-record dialog. A malformed date is refused, a range with no files says so, and
 * 2026-12-14 to 2026-12-15 counts two files. Cancel keeps them; querying again and pressing OK
 * deletes exactly those two and leaves the neighbours and the undated memo.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Delete record files: recordings dated in the range, both ends included, are counted and deleted after yes. */
public class DeleteRecordFilesTest extends AgentTestBase {
    /**
     * Sets the text of a view in the open dialog, found through inDialog.
     */
    static void type(int id, String text) {
        ((TextView) inDialog(id)).setText(text);
    }

    @Test
    public void recordingsInTheRangeAreDeletedAfterYes() throws Exception {
        Path folder = Files.createDirectories(Paths.get(MainAppEnv.g_strAutoRecordDir));
        // The edges: 261213_235959 and 261216_000000 lie just outside the range, while
        // 261214_000000 and 261215_235959 sit on its ends, so both ends count. The last name also
        // has a different prefix, so only the stamp decides.
        Path before = Files.createFile(folder.resolve("CALL_ 01099998888_261213_235959.m4a"));
        Path first = Files.createFile(folder.resolve("CALL_ 01099998888_261214_000000.m4a"));
        Path last = Files.createFile(folder.resolve("통화 녹음 김상담_261215_235959.m4a"));
        Path after = Files.createFile(folder.resolve("CALL_ 01099998888_261216_000000.m4a"));
        Path memo = Files.createFile(folder.resolve("memo.m4a"));   // no date in the name: passed over
        logout();
        activity.findViewById(R.id.btnSetConfig).performClick();
        tap(R.id.btnDeleteRecordFile);
        // Seven digits with no dashes is rejected as a wrong date.
        type(R.id.edtStartDate, "2026121");
        type(R.id.edtEndDate, "20261215");
        tap(R.id.btnQuery);
        assertTrue(toastShown("날짜 입력이 잘못 되었습니다"));
        type(R.id.edtStartDate, "2026-11-01");
        type(R.id.edtEndDate, "2026-11-30");
        tap(R.id.btnQuery);
        assertTrue(toastShown("지정된 날짜에 포함된 파일이 없습니다."));

        type(R.id.edtStartDate, "2026-12-14");
        type(R.id.edtEndDate, "2026-12-15");
        tap(R.id.btnQuery);
        assertEquals("(2)개의 파일을 삭제 하시겠습니까?", AppHost.dialogMessage());
        // Cancel leaves the files; the query has to run again to reach the confirm dialog.
        tap(R.id.btn_my_msg_box_yes_no_Cancel);
        assertTrue(Files.exists(first) && Files.exists(last));
        tap(R.id.btnQuery);
        tap(R.id.btn_my_msg_box_yes_no_OK);
        assertTrue(toastShown("(2)건 삭제 성공, (0)건 삭제 실패"));
        assertFalse(Files.exists(first) || Files.exists(last));
        assertTrue(Files.exists(before) && Files.exists(after) && Files.exists(memo));
    }
}
