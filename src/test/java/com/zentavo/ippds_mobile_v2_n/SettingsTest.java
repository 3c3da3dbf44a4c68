/*
 * Drives the settings dialog: it toggles four check boxes, tries the free-space bar below and
 * above its limits, confirms with OK and reads the INI keys. It then sets the MainAppEnv statics
 * to other values and launches again, so the values it checks can only come back from the INI.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settings: they are stored in the INI and read at the next start; keep-screen applies at once. */
public class SettingsTest extends AgentTestBase {
    /**
     * Mimics a drag on the free-space bar: setProgress alone never calls onStopTrackingTouch, so
     * the call is made here for whatever the dialog does on release.
     */
    static void slide(int progress) {
        SeekBar bar = inDialog(R.id.seekRemainHDD);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void settingsAreStoredAndReadAtTheNextStart() throws Exception {
        activity.findViewById(R.id.btnSetConfig).performClick();
        assertEquals("15%/50%", ((android.widget.TextView) inDialog(R.id.txtRemainHDD)).getText().toString());
        tap(R.id.chkTwoNumber);
        tap(R.id.chkAlarm);
        tap(R.id.chkAlarmDisk);
        tap(R.id.chkKeepScreen);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        slide(10);
        // Progress 10 is below the floor: a toast is expected, and S_FREESPACE must still hold 15,
        // the value the label showed when the dialog opened.
        assertTrue(toastShown("최소값은 15% 입니다."));
        assertEquals("15", MainAppEnv.m_ini.ReadKey("S_FREESPACE"));
        slide(99);
        assertTrue(toastShown("최대값은 95% 입니다."));
        slide(40);
        // Only the first number of the label follows the bar; the 50% part stays as it was.
        assertEquals("40%/50%", ((android.widget.TextView) inDialog(R.id.txtRemainHDD)).getText().toString());
        tap(R.id.btn_set_config_OK);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", MainAppEnv.m_ini.ReadKey("S_TWO_NUMBER"));
        assertEquals("0", MainAppEnv.m_ini.ReadKey("S_ALARM"));
        assertEquals("0", MainAppEnv.m_ini.ReadKey("S_ALARM_DISK"));
        assertEquals("1", MainAppEnv.m_ini.ReadKey("S_KEEP_SCREEN"));

        // Each static is set to the opposite of what was saved, so the asserts after the relaunch
        // prove that the start read the INI.
        MainAppEnv.m_bIsTwoNumber = false;
        MainAppEnv.g_bAlarm = true;
        MainAppEnv.g_bAlarmDisk = true;
        MainAppEnv.g_nFreeDiskSpace = 15;
        AppHost.launch();   // the next start
        assertTrue(MainAppEnv.m_bIsTwoNumber);
        assertFalse(MainAppEnv.g_bAlarm);
        assertFalse(MainAppEnv.g_bAlarmDisk);
        assertTrue(MainAppEnv.g_bKeepScreen);
        assertEquals(40, MainAppEnv.g_nFreeDiskSpace);
    }
}
