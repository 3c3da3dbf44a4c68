package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Keep-alive 1000 is answered with 1000; an unknown type with nothing. */
public class KeepAliveTest extends AgentTestBase {
    @Test
    public void keepAliveIsAnsweredAndAnUnknownTypeIsNot() throws Exception {
        send("type", "1999");
        send("type", "1000");
        assertEquals("1000", receiveType());
        assertNull(receive(500));
    }
}
