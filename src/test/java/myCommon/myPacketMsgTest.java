/*
 * Serialises a two-key packet and expects the exact line, with ^!^ between key and value and &!&
 * between pairs. It then parses that line back and expects an empty string, not null, for an
 * absent key.
 */
package myCommon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class myPacketMsgTest {
    @Test
    public void serialisedBodyParsesBackAndMissingKeyIsEmpty() {
        myPacketMsg msg = new myPacketMsg();
        msg.SetValue("type", "1011");
        msg.SetValue("user_id", "kim");
        String body = msg.SerializeSingleLine();
        assertEquals("type^!^1011&!&user_id^!^kim", body);

        myPacketMsg parsed = new myPacketMsg();
        parsed.doParse(body);
        assertEquals("kim", parsed.GetValue("user_id"));
        assertEquals("", parsed.GetValue("agent_nm"));
    }
}
