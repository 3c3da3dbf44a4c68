/*
 * Exercises myAesEncrypt, mySocket and myFormat directly, without Android. Encryption must
 * round-trip and change with the iv and byte_encode settings. The socket must reassemble data a
 * peer sends in pieces until it closes. The formatters must give the listed strings.
 */
package myCommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The myCommon library calls that the app offers. */
public class myCommonTest {
    @Test
    public void aesRoundTripsInBase64AndHex() throws Exception {
        myAesEncrypt aes = new myAesEncrypt();
        String base64 = aes.encrypt("상담원 kim");
        assertEquals("상담원 kim", aes.decrypt(base64));   // 13 UTF-8 bytes, padded by the cipher alone
        aes.iv = "fedcba9876543210";
        // A new iv must change the ciphertext of the same text, while decrypt on the same object
        // still round-trips.
        assertNotEquals(base64, aes.encrypt("상담원 kim"));
        assertEquals("상담원 kim", aes.decrypt(aes.encrypt("상담원 kim")));
        aes.byte_encode = "hex";
        String hex = aes.encrypt("0123456789abcdef");
        // Sixteen ASCII bytes come out as 64 hex digits, that is 32 bytes, so an input of exactly
        // one block still gains a second block.
        assertTrue(hex.matches("[0-9A-Fa-f]{64}"));
        assertEquals("0123456789abcdef", aes.decrypt(hex));
        assertNotEquals(base64, hex);
    }

    @Test
    public void socketSendsAndReceivesUntilThePeerCloses() throws Exception {
        // When the default charset needs more than one byte for this character, sending the first
        // byte alone makes Recv join a character split across reads.
        byte[] wide = "가".getBytes(Charset.defaultCharset());
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try (Socket client = server.accept()) {
                    InputStream in = client.getInputStream();
                    // readNBytes(5) blocks until all of hello has arrived, so the echo always
                    // follows the whole send.
                    String got = new String(in.readNBytes(5), StandardCharsets.UTF_8);
                    client.getOutputStream().write(("echo:" + got).getBytes(StandardCharsets.UTF_8));
                    client.getOutputStream().write(wide, 0, 1);   // a character split between two reads
                    // The pause keeps the two halves in separate reads. Recv must keep reading
                    // until the peer closes the socket as its try block ends.
                    Thread.sleep(300);
                    client.getOutputStream().write(wide, 1, wide.length - 1);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            peer.start();
            mySocket socket = new mySocket();
            socket.Create("127.0.0.1", server.getLocalPort());
            assertTrue(socket.Connect(2000));
            assertTrue(socket.Send("hello", 2000));
            mySocketData data = new mySocketData();
            assertTrue(socket.Recv(data, 2000));
            assertEquals("echo:hello" + new String(wide, Charset.defaultCharset()), data.data);
            socket.Close();
            peer.join();
        }
        // Nothing listens on port 1, so Connect must answer false within its timeout argument.
        mySocket refused = new mySocket();
        refused.Create("127.0.0.1", 1);
        assertFalse(refused.Connect(2000));
        // GetMyIP must give only dotted IPv4 addresses and leave out loopback ones.
        for (String ip : mySocket.GetMyIP()) {
            assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        }
    }

    @Test
    public void formatsAsTheJobsUseThem() {
        assertEquals("010-1234-5678", myFormat.FormatTelNum("01012345678", "-"));
        // A 02 prefix keeps two digits, while 031 keeps three and, for ten digits, a three-digit
        // middle part.
        assertEquals("02-1234-5678", myFormat.FormatTelNum("0212345678", "-"));
        assertEquals("031-123-4567", myFormat.FormatTelNum("0311234567", "-"));
        assertEquals("20261214", myFormat.AbstractDigit("2026-12-14"));
        assertEquals(0, myFormat.ATOI("x"));
        // The comma is dropped and the fraction cut off: 1,234.56 gives 1234.
        assertEquals(1234, myFormat.ToInt("1,234.56"));
        // The expected -13 rounds the tie away from zero, where Math.round(-12.5) would give -12.
        assertEquals("-13", myFormat.Round("-125", 1));
        // The UTF-8 bytes are encoded, so one Hangul syllable becomes three escaped bytes.
        assertEquals("%EA%B9%80", myFormat.URLEncode("김", "utf-8"));
    }
}
