/*
 * Clicks the exit button first with a pending record count, then with none. The first click shows
 * a toast asking to wait for the transfer. The second opens a yes/no dialog, whose cancel closes
 * it and leaves the activity running.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Exit: it is refused while records wait, else asks; no keeps the app (yes ends the JVM, so it is tried in a run). */
public class ExitTest extends AgentTestBase {
    @Test
    public void exitIsRefusedWhileRecordsWaitElseAsks() throws Exception {
        MainAppEnv.g_nRecordRemainCount = 1;   // a record upload pass is under way
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(toastShown("파일 전송중입니다.\n완료 후 종료해 주세요"));

        MainAppEnv.g_nRecordRemainCount = 0;
        activity.findViewById(R.id.btnExit).performClick();
        // The message starts with a newline, and the comparison keeps it.
        assertEquals("\n종료 하시겠습니까?", AppHost.dialogMessage());
        tap(R.id.btn_my_msg_box_yes_no_Cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
