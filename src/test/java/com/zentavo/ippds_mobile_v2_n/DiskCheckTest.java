/*
 * Fakes the storage statistics of the files folder and moves the disk check timer back past an
 * hour. Then it logs in and waits for the low-storage notification, checking its title and text.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/** The disk notification: while logged in with the disk alarm on, storage below the threshold posts a notification hourly. */
public class DiskCheckTest extends AgentTestBase {
    @Test
    public void lowStorageIsNotified() throws Exception {
        // 256,000 free and available blocks out of 2,560,000 is one tenth, the 10% that the
        // notification text names.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 2_560_000, 256_000, 256_000);   // 1000 MB free of 10000 MB
        // The shift is 3601 seconds: one hour plus one second.
        CheckStorageThread.m_checkDiskTimer.AddSecond(-3601);   // the last check was over an hour ago
        login("1", "0");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(AppHost.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals("저장공간 확인", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("디스크의 용량이 10% 남았습니다.", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
