/*
 * Keeps the current and previous call state and the call flags as static fields. It rewrites phone
 * numbers using the SIM operator maps filled by MainAppEnv.Init: it strips a forwarding code or
 * prefix from numbers and adds the '*' or '#' marks to outgoing ones. Init must have run before
 * the prefix methods, since both maps are null until then.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.telephony.TelephonyManager;

public class MyPhoneState {

	/**
	 * -1 means no state has been recorded yet; the TelephonyManager call states are all 0 or
	 * above.
	 */
	public static int m_nNowPhoneState = -1;
	public static int m_nPrevPhoneState = -1;
	public static String m_strInboundFile = "";
	public static String m_strOutboundFile = "";
	public static String m_strIncomingNumber = "";				// 들어온전화 전화번호
	public static boolean m_bInboundCalling = false;			// true면 인바운드콜로서, 다시 인바운드를 보내면 안됨!
	public static boolean m_bOutboundCalling = false;			// 다시 착신전환쪽으로 outbound를 보내면 안됨!
	public static boolean m_bInboundIgnore = false;

	public static String g_strSendTelNumIn = "";
	public static boolean m_bInbound = false;

	/**
	 * Moves the current state into the previous one, so two calls with the same state make both
	 * fields equal.
	 */
	public static void SetNowPhoneState(int nPhoneState)
	{
		m_nPrevPhoneState = m_nNowPhoneState;
		m_nNowPhoneState = nPhoneState;
	}


	public static boolean PhoneStateIdle()
	{
		return m_nNowPhoneState == TelephonyManager.CALL_STATE_IDLE;
	}

	/**
	 * Changes the number only when the current SIM operator is in the prefix map. A number ending
	 * in '#' loses that '#' and keeps any prefix; otherwise a leading prefix is removed, so with
	 * prefix "281", "2811234" becomes "1234".
	 */
	static public String SubtractInboundPrefix(String strCallNum)
	{
		// SIM사업자 접두번호가 있으면, #으로 끝나는 경우는 마지막 #삭제, 아니면 앞의 접두번호 삭제
		String strPrefix;

		if( (MainAppEnv.g_mapSimOperatorPrefix.containsKey(MainAppEnv.m_strSimOperator)) ) {
			strPrefix = MainAppEnv.g_mapSimOperatorPrefix.get(MainAppEnv.m_strSimOperator);
			if (strCallNum.endsWith("#")) {
				strCallNum = strCallNum.substring(0, strCallNum.length() - 1);    // 마지막 #삭제
			} else {
				int nPrefixLen = strPrefix.length();
				if (strCallNum.startsWith(strPrefix))     // 앞의 접두번호 삭제
				{
					strCallNum = strCallNum.substring(nPrefixLen);
				}
			}
		}

		return strCallNum;
	}

	/**
	 * Removes only the first occurrence of the operator's forwarding code, wherever it appears:
	 * with code "*77", "12*7734" becomes "1234".
	 */
	static public String SubtractPrefixFull(String strCallNum)
	{
		// SIM OPERATOR코드의 착신전환코드가 전화번호에 포함된경우, 그 부분을 삭제하여 새로운번호리턴.
		if( MainAppEnv.g_mapSimOperatorCode.containsKey(MainAppEnv.m_strSimOperator) ) {
			String strCode = MainAppEnv.g_mapSimOperatorCode.get(MainAppEnv.m_strSimOperator);
			int nPosStart = strCallNum.indexOf(strCode);
			int nStartLen = strCode.length();
			if( nPosStart >= 0 )
				strCallNum = strCallNum.substring(0,nPosStart) + strCallNum.substring(nPosStart + nStartLen);
		}

		return strCallNum;
	}

	/**
	 * Marks outgoing numbers, with the checks applied in order so each number changes at most
	 * once. "77…" and "281…" get a leading '*'. "781234" becomes "1234#". Other numbers, and every
	 * number when m_bInbound is true, are returned unchanged.
	 */
	static public String MakeRealSendNumber(String strSendTel)
	{
		// 전화걸어나갈때 전화번호에 붙는 "*"또는 "#"표시를 명기해야됨.
		if( m_bInbound == false )		// Inbound인 경우는 그대로 리턴
		{
			if( strSendTel.startsWith("77") )
				strSendTel = "*" + strSendTel;
			else
			if( strSendTel.startsWith("78") )
				strSendTel = strSendTel.substring(2) + "#";		// 접두번호 78을 빼고 뒤에 # 붙임
			else
			if( strSendTel.startsWith("281") )
				strSendTel = "*" + strSendTel;
		}

		return strSendTel;
	}

}
