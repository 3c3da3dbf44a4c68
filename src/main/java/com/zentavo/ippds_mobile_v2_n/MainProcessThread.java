/*
 * Runs a TCP server on MainAppEnv.m_socketServerPortNo that serves one agent connection at a time.
 * From that connection it reads length-prefixed messages and passes each body to processSocketMsg.
 * Each message is a header of SOCKET_HEADER_LENGTH bytes holding the total length, then the body,
 * which is decoded as EUC-KR. The thread never touches the UI directly; it posts updates to the
 * activity's handler through SendUIHandler. When a connection ends, Logout clears the shared
 * session state in MainAppEnv, and the server waits for the next agent.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import myCommon.myAPI;
import myCommon.myFormat;

// [소켓서버 Thread부]
public class MainProcessThread extends Thread {

	// true면 쓰레드 종료
	public boolean m_bThreadExit = false;

	MainActivity m_mainActivity;
	ServerSocket m_serverSocket;

	/**
	 * Posts to the activity's handler: nCode selects the action on the UI side and strMsg travels
	 * as msg.obj.
	 */
	public void SendUIHandler(int nCode, String strMsg)
	{
		Message msg = m_mainActivity.handler.obtainMessage();
		msg.what = nCode;
		msg.obj = strMsg;
		m_mainActivity.handler.sendMessage(msg);
	}

	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException.
	 */
	public MainProcessThread(Context context) {
		m_mainActivity = (MainActivity)context;
	}
  
	public void run_thread() {

		byte[] recvBuff;
		byte[] msgLenBuff;
		int rcvLen;

		{

			Socket socket = null;
			DataInputStream dis = null;
			
			try {
				m_serverSocket = new ServerSocket();
				// Address reuse is set before bind, so the port can be bound again soon after an
				// earlier socket on it was closed.
				m_serverSocket.setReuseAddress(true);
	            m_serverSocket.bind(new InetSocketAddress(MainAppEnv.m_socketServerPortNo));
			}
			catch (Exception e) {
				Log.i(MainAppConstants.APP_TAG, "m_serverSocket:" + m_serverSocket);
				String strRet = String.format(Locale.getDefault(), "new ServerSocket Error PortNo(%d) error(%s)",
						MainAppEnv.m_socketServerPortNo,
						e.toString());
				// 포트생성 오류, 프로세스가 종료되지 않고 계속 유지되면서 화면에도 표시됨.
				SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, strRet);
				MainAppEnv.AddLogAndError(strRet);
			}

			while(true) {
				// 1. 에이전트 접속 대기
				Log.i(MainAppConstants.APP_TAG, "accept waiting");

				try {
					// Blocks until an agent connects. Any failure asks the UI to show a message
					// and exit, and ends this thread.
					socket = m_serverSocket.accept();
				} catch (Exception e) {
					MainAppEnv.AddLogAndError("accept:" + e.toString());
					String strRet = "소켓서버 대기 오류";
					SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, strRet);
					return;
				}

				MainAppEnv.g_bConnection = true;

				// 에이전트 IP 추출 : 소켓이 지속될때 사용해야 어디서 들어왔는지 알수있음.
				MainAppEnv.g_strAgentIP = ((InetSocketAddress)socket.getRemoteSocketAddress()).getAddress().toString().replace("/","");
				Log.i(MainAppConstants.APP_TAG, "accepted:" + MainAppEnv.g_strAgentIP);

				// 2. 처리할 메시지 내용이 Socket에서 전송될때까지 대기
				try {
					// This buffered stream reads the agent's socket for as long as the connection
					// lasts.
					dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				} catch (Exception e) {
					MainAppEnv.AddLogAndError("getInputStream:" + e.toString());
					return;
				}

				MainAppEnv.g_strConnectedInfo = "접속된 IP:" + MainAppEnv.g_strAgentIP;
				SendUIHandler(MainAppConstants.SND_MSG_SET_REMOTE_IP, MainAppEnv.g_strConnectedInfo);
				SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, "대기중");

				while (true) // 이 루프를 SOCKET끊어질때까지 돌게한다.
				{

					// The exit flag is checked only here, between messages; a thread blocked in
					// read does not see it until data arrives or the stream ends.
					if (m_bThreadExit) {
						try {
							socket.close();
							m_serverSocket.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}

					rcvLen = 0;

					// Header읽기 (전체 메시지길이 6자리)
					msgLenBuff = new byte[MainAppConstants.SOCKET_HEADER_LENGTH];
					Log.i(MainAppConstants.APP_TAG, "wait recv");
					try {
						// read may return only part of the header; readFully then waits for the
						// rest. So rcvLen ends as either -1 at end of stream or the full header
						// length.
						rcvLen = dis.read(msgLenBuff);
						// A header split over several reads is read to its end
						if (rcvLen > 0) { dis.readFully(msgLenBuff, rcvLen, msgLenBuff.length - rcvLen); rcvLen = msgLenBuff.length; }
					} catch (Exception e) {
						MainAppEnv.AddLogAndError("recv1:" + e.toString());
						break;
					}
					// 연결이 끊어진 경우
					if (rcvLen < 0) {
						break;
					}
					String szIn = new String(msgLenBuff, 0, rcvLen, StandardCharsets.UTF_8);
					// The header value counts the header itself, so its length is subtracted. For
					// example, "000020" with a 6-byte header leaves a 14-byte body. A value
					// smaller than the header length ends the connection.
					int nMsgLength = myFormat.ATOI(szIn) - MainAppConstants.SOCKET_HEADER_LENGTH;
					// 메시지길이가 올바르지 않은 경우
					if (nMsgLength < 0) {
						MainAppEnv.AddLogAndError("invalid message length:" + szIn);
						break;
					}

					// 본문읽기
					recvBuff = new byte[nMsgLength];
					try {
						// Short reads are completed as for the header. With nMsgLength 0 the read
						// returns 0 at once, and an empty body is passed on.
						rcvLen = dis.read(recvBuff);
						// A body split over several reads is read to its end too
						if (rcvLen > 0) { dis.readFully(recvBuff, rcvLen, recvBuff.length - rcvLen); rcvLen = recvBuff.length; }
					} catch (Exception e) {
						MainAppEnv.AddLogAndError("recv2:" + e.toString());
						break;
					}
					// 연결이 끊어진 경우
					if (rcvLen < 0) {
						break;
					}

					// The header is decoded as UTF-8 and holds only digits, but the body is
					// decoded as EUC-KR, so the agent must send its text in that charset.
					String rzBuff = new String(recvBuff, 0, rcvLen, Charset.forName("EUC-KR"));

					Log.d(MainAppConstants.APP_TAG, "rzBuff:" + rzBuff);

					// 3. 수신한 메시지 처리
					new processSocketMsg(m_mainActivity, socket, rzBuff).RecvProcess();

				} // end of while(true) loop

				// 로그아웃처리
				Logout();

				// The agent's connection is closed whatever ended the loop
				try {
					// The agent's socket is closed after Logout has cleared the session, before
					// the next accept.
					socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그아웃 되었습니다.");

				// Short pause before waiting for the next agent.
				myAPI.msleep(10);

			} // end of while(true) loop

		}
	} // end of run_thread

	// 로그아웃처리
	public void Logout()
	{
		// Runs each time an agent connection ends. It sets every per-session field in MainAppEnv
		// to empty, false or zero and posts matching blank values to the UI.
		MainActivity.registerPhoneState(false);
		MainAppEnv.g_strUserID = "";	// Agent ID
		MainAppEnv.g_strSVCID = "";
		MainAppEnv.m_strFTPServerIP = "";		// FTP서버 IP
		MainAppEnv.m_strUseRecord = "";		// 녹취프로그램 사용여부설정

		MainAppEnv.g_strAgentIP = "";
		MainAppEnv.m_strAgentNM = "";

		MainAppEnv.g_bConnection = false;				// 접속되면 'true', 로그아웃하면 'false'
		MainAppEnv.m_bLoginOK = false;
		MainAppEnv.g_nRecordSendCount = 0;		// 녹취파일 미발송데이터
		MainAppEnv.g_nRecordRemainCount = 0;
		MainAppEnv.m_nSMSCount = 0;		// SMS 카운트
		MainAppEnv.m_nCallCount = 0;		// 전화 카운트
		MainAppEnv.g_bStorageThread = false;

		MainAppEnv.g_strConnectedInfo = " ";
		MainAppEnv.g_strConnectedTime = " ";

		SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, "접속되어 있지 않음");
		SendUIHandler(MainAppConstants.SND_MSG_SET_REMOTE_IP, "");
		SendUIHandler(MainAppConstants.SND_MSG_SET_AGENT_NM, "");
		SendUIHandler(MainAppConstants.SND_MSG_CONF_COUNT, "0/0건");
	}

	@Override
	public void run()
	{ 
		// Any exception escaping run_thread is logged with its stack trace, the log is uploaded in
		// the background, and a toast is shown. The thread then ends, and no server thread is
		// listening any more.
		try {
			run_thread();
		} catch(Exception e)
		{
			String strMsg = MainAppEnv.GetStackTraceToString("MainProcessThread.run",e);
			Log.e(MainAppConstants.APP_TAG, strMsg);
			MainAppEnv.m_logTrace.AddToLogBinary(strMsg);
			MainAppEnv.AutoSendLogToWebServer();			// 오류내용 서버에서 확인하기위해서 log전송
			SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "MainProcessThread 예외오류 발생");
		}
		return;
	}

}
