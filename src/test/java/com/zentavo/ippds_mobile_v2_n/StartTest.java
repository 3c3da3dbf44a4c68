/*
 * Before each test, a version list is written to a temporary folder and served over HTTP on a free
 * port, the device is pointed at it, and the server is stopped afterwards. The test launches the
 * activity and waits for the formatted phone number. It then checks the model and version labels
 * and that an agent connection opens and closes.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.WebServer;

/** The start: it passes the version check and the permission chain, and the socket server listens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer web;

    /** A web stand-in that lists these versions. */
    static HttpServer webServer(Path root, String versions) throws Exception {
        // version.htm goes under pdscrmv2, the path the app fetches it from.
        Files.createDirectories(root.resolve("pdscrmv2"));
        Files.writeString(root.resolve("pdscrmv2/version.htm"), versions);
        // Port 0 lets the system choose a free port, which callers read back through getAddress.
        return WebServer.start(0, root);
    }

    @Before
    public void setUp() throws Exception {
        web = webServer(folder.getRoot().toPath(), "2026.07.01.1,2026.07.02.1");
        AppHost.setUpDevice("127.0.0.1:" + web.getAddress().getPort());
    }

    @After
    public void tearDown() {
        web.stop(0);
    }

    @Test
    public void startShowsTheDeviceAndAcceptsTheAgent() throws Exception {
        MainActivity activity = AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> AppHost.text(activity, R.id.txtPhoneNumber).equals("010-1234-5678"), 20000));
        assertEquals(Build.MODEL, AppHost.text(activity, R.id.txtModelName));
        // The label must begin with the second listed version followed by ",1 "; the rest of it is
        // not checked.
        assertTrue(AppHost.text(activity, R.id.txtAppVersion).startsWith("2026.07.02.1,1 "));
        AppHost.connectAgent(activity).close();
    }
}
