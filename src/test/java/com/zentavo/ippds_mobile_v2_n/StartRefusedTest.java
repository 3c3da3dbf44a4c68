/*
 * Each test starts the app against a different failure and waits for the message box text that
 * AppHost.dialogMessage returns. The failures are a version list without the app's version, no web
 * server at all, and a denied CALL_PHONE permission.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The start's refusals: each ends in the message box whose OK ends the app. */
@RunWith(RobolectricTestRunner.class)
public class StartRefusedTest {
    /**
     * Each test gets a fresh folder for the web server's files.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void versionNotListedAsksForTheUpdate() throws Exception {
        // The list holds a single version that is not the app's, so the check must refuse the
        // start.
        HttpServer web = StartTest.webServer(folder.getRoot().toPath(), "2026.01.01.1");
        AppHost.setUpDevice("127.0.0.1:" + web.getAddress().getPort());
        AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> "업데이트가 필요한 버젼 입니다.".equals(AppHost.dialogMessage()), 20000));
        web.stop(0);
    }

    @Test
    public void noWebServerFailsTheVersionCheck() {
        // Nothing listens on port 1, so the version request cannot connect.
        AppHost.setUpDevice("127.0.0.1:1");
        AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> "APP 버전 확인에 실패 했습니다.\n인터넷 연결을 확인하여 주십시오.".equals(AppHost.dialogMessage()), 20000));
    }

    @Test
    public void deniedPermissionIsNamed() throws Exception {
        HttpServer web = StartTest.webServer(folder.getRoot().toPath(), "2026.07.02.1");
        AppHost.setUpDevice("127.0.0.1:" + web.getAddress().getPort(), Manifest.permission.CALL_PHONE);
        MainActivity activity = AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null, 20000));
        // The request must name only CALL_PHONE, the permission passed to setUpDevice above.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked));
        // Robolectric records the permission request but never answers it, so the denial is
        // delivered to onRequestPermissionsResult by hand.
        activity.onRequestPermissionsResult(1983, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(AppHost.idleUntil(() -> "권한 오류:android.permission.CALL_PHONE".equals(AppHost.dialogMessage()), 5000));
        web.stop(0);
    }
}
