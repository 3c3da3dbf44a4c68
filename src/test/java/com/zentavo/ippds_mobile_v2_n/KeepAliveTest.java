/*
 * Speaks the framed protocol directly on the agent socket. An unknown type 1999 gets no answer and
 * 1000 is echoed. A frame split over three writes is still read as one, and a length field that is
 * not a number makes the app close the socket.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Keep-alive 1000 is answered with 1000, also when it comes in pieces; an unknown type with nothing; a bad length ends the connection. */
public class KeepAliveTest extends AgentTestBase {
    @Test
    public void keepAliveIsAnsweredAndAnUnknownTypeIsNot() throws Exception {
        send("type", "1999");
        send("type", "1000");
        assertEquals("1000", receiveType());
        assertNull(receive(500));

        OutputStream out = agent.getOutputStream();
        // The header 000017 is split over the first two pieces, and the 300 ms pauses make each
        // write arrive on its own.
        for (String piece : new String[] {"0000", "17type^!^", "1000"}) {
            out.write(piece.getBytes(StandardCharsets.US_ASCII));
            out.flush();
            Thread.sleep(300);
        }
        assertEquals("1000", receiveType());

        // 00000x is not a number, so the next read sees end of stream and returns -1.
        out.write("00000x".getBytes(StandardCharsets.US_ASCII));
        out.flush();
        agent.setSoTimeout(10000);
        assertEquals(-1, agent.getInputStream().read());
    }
}
