/*
 * Sends a 1003 packet whose body holds two numbers, each left-justified to 20 characters, followed
 * by the text. It expects a 1102 answer with sms_result 1 and an ACTION_SENDTO intent to the
 * second number carrying the text as sms_body.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

import myCommon.myPacketMsg;

/** SMS: it opens the composer with the text and answers 1102 with sms_result 1. */
public class SmsTest extends AgentTestBase {
    @Test
    public void smsOpensTheComposer() throws Exception {
        login("0", "0");
        send("1003@@$$sm" + String.format("%-20s%-20s", "01012345678", "01099998888") + "안녕하세요 고객님");
        myPacketMsg answer = receive(10000);
        assertEquals("1102", answer.GetValue("type"));
        assertEquals("1", answer.GetValue("sms_result"));
        Intent composer = MakeCallTest.nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, composer.getAction());
        assertEquals("sms:01099998888", composer.getDataString());
        assertEquals("안녕하세요 고객님", composer.getStringExtra("sms_body"));
        // The condition never holds, so idleUntil only idles until its limit of 200 runs out,
        // letting the counter update before it is read.
        AppHost.idleUntil(() -> false, 200);
        assertEquals("0/1건", AppHost.text(activity, R.id.txtConfCount));
    }
}
