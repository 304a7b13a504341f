package com.vallanex.spby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vallanex.host.PhoneHost;
import com.vallanex.sniffings.utils.SPUtils;
import com.vallanex.spby.mvp.act.StartActivity;
import com.vallanex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    StandInServer server;

    @Before
    public void setUp() {
        server = PhoneHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void consentThenConfigThenMainActivity() {
        StartActivity start = PhoneHost.launch().get();
        // Read before acceptConsent, so any request sent at launch fails the test here.
        assertTrue("nothing is requested before consent", server.requests().isEmpty());
        PhoneHost.acceptConsent();
        assertTrue(PhoneHost.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null));

        List<StandInServer.Request> requests = server.requests();
        // Exactly two requests, audit_state first and SHIELD_DATA second; the first carries the
        // device id from SPUtils.getSingleValue among its common params.
        assertEquals(2, requests.size());
        assertEquals("audit_state", requests.get(0).params.get("key"));
        assertEquals("SHIELD_DATA", requests.get(1).params.get("key"));
        assertEquals(SPUtils.getSingleValue(), requests.get(0).common.get("deviceId"));
        // audit_state is written with the same value to both the app's own SPUtils and the library
        // SPUtils, so both stores must agree.
        assertEquals("{\"cValue\":\"standin%%%0.0.0\"}", SPUtils.getData("audit_state", ""));
        assertEquals("{\"cValue\":\"standin%%%0.0.0\"}",
                com.blankj.utilcode.util.SPUtils.getInstance().getString("audit_state"));
        assertEquals("赌博,色情", SPUtils.getData("SHIELD_DATA", ""));
        assertNotNull(PhoneHost.follow(start, MainActivity.class));
        assertTrue(start.isFinishing());
    }

    @Test
    public void failedConfigRequestStaysOnStartScreen() {
        // Set before launch so the config requests fail: the toast reads 网络出错, no screen starts,
        // and audit_state never takes the server's value.
        server.setFailing(true);
        StartActivity start = PhoneHost.launch().get();
        PhoneHost.acceptConsent();
        assertTrue(PhoneHost.waitFor(() -> PhoneHost.latestToast() != null));
        assertEquals("网络出错", PhoneHost.latestToast());
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNotEquals("{\"cValue\":\"standin%%%0.0.0\"}", SPUtils.getData("audit_state", ""));
    }
}
