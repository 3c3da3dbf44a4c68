/*
 * Handles one text message received from the server socket and acts on it on the phone. It parses
 * the buffer, dispatches on the message type, and answers over the same socket with a frame that
 * carries a six-digit length prefix and is encoded as EUC-KR. Replies are built in the reusable
 * packetSendMsg, framed by MakeSocketSendMsg and written by the class-locked SocketSendData, which
 * leaves its error text in a static field for the caller to log. Most state lives in static
 * MainAppEnv fields, so agent info set by one message drives later make-call and inbound-call
 * messages. A make-call request can start a background thread that polls for a new recording file
 * and, once one appears, sends a connected notice through the same socket.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Locale;

import myCommon.myAPI;
import myCommon.myFile;
import myCommon.myFormat;
import myCommon.myPacketMsg;
import myCommon.myTime;

public class processSocketMsg {
	MainActivity  			m_mainActivity;
	/**
	 * Raw text of the received message. RecvProcess parses it, and processSendSMS slices it at
	 * fixed offsets.
	 */
	String 					m_rzBuff;
	/**
	 * Last outgoing frame built by a handler. Every reply overwrites it, including replies sent
	 * from the auto-detect thread.
	 */
	String 					m_szBuff;
    /**
     * Error text of the most recent failed SocketSendData call. It is shared by all instances, so
     * callers read it straight after a false return.
     */
    public static String	m_strSocketLastError;
	/**
	 * Static, so only one storage-check thread is started per process, however many agent-info
	 * messages arrive.
	 */
	private static CheckStorageThread m_storageThread;
    /**
     * Static and reassigned by every constructor, so all instances and their threads write to the
     * socket passed in most recently.
     */
    public static Socket 	m_socket;
	/**
	 * Holds the parsed key/value pairs of m_rzBuff. It is cleared and refilled at the start of
	 * RecvProcess.
	 */
	myPacketMsg 			packetMsg 		= new myPacketMsg();
	/**
	 * Reused builder for every reply. Each sender clears it before setting the type and fields.
	 */
	myPacketMsg 			packetSendMsg 	= new myPacketMsg();

	public processSocketMsg(Context context, Socket socket, String strBuff)
	{
		// The context must be the MainActivity, because its handler and methods are used; any
		// other Context makes this cast throw ClassCastException.
		m_mainActivity  = (MainActivity)context;
        m_socket  		= socket;
        m_rzBuff 	    = strBuff;
	}
	
	public void SendUIHandler(int nType, String strMessage) {
		// Posts the update to the activity's handler, so UI work runs on the handler's thread and
		// not on the socket or detect thread. nType selects the action and strMessage is its text.
		Message msg = m_mainActivity.handler.obtainMessage();
		msg.what = nType;
		msg.obj = strMessage;
		m_mainActivity.handler.sendMessage(msg);
	}
	
	public static String MakeSocketSendMsg(String strData) {
		// The prefix counts the header itself plus the EUC-KR byte length of the body, not its
		// char count. If the header length plus the body bytes is 26, the frame starts with 000026
		// followed by the body.
		int nCompLen = MainAppConstants.SOCKET_HEADER_LENGTH + myFormat.EUCKR_HLen(strData);
		return String.format(Locale.getDefault(), "%06d", nCompLen) + strData;
	}
	
	/**
	 * Synchronized on the class, so replies from the receive path and from the auto-detect thread
	 * never interleave their bytes on the socket. Each failing step records the exception text in
	 * m_strSocketLastError, logs it, and returns false without attempting the later steps.
	 */
	synchronized public static boolean SocketSendData(Socket clientSocket, String strData) {
		DataOutputStream dos = null;

		try {
			// The stream is wrapped afresh on each call and is not closed here, because closing a
			// DataOutputStream closes the socket's output stream and with it the socket.
			dos = new DataOutputStream(clientSocket.getOutputStream());
		}
		catch(Exception e) {
			e.printStackTrace();
            m_strSocketLastError = e.toString();
            MainAppEnv.AddLogAndError(e.toString());
			return false;
		}
			
		try {
			dos.write(strData.getBytes("EUC-KR"));	// the header counts EUC-KR bytes
		}
		catch(Exception e) {
			e.printStackTrace();
            m_strSocketLastError = e.toString();
            MainAppEnv.AddLogAndError(e.toString());
			return false;
		}
			
		try {
			// A true result means only that the write and the flush did not throw; it does not
			// mean the server read the bytes.
			dos.flush();
		}
		catch(Exception e) {
			e.printStackTrace();
            m_strSocketLastError = e.toString();
            MainAppEnv.AddLogAndError(e.toString());
			return false;
		}
		return true;	
	}

	/**
	 * Parses first so that packetMsg is filled for every handler, then checks the first ten
	 * characters, because the SMS request is a fixed-width record and not key/value text. Buffers
	 * of ten characters or fewer skip the SMS check and go straight to the type dispatch.
	 */
	public boolean RecvProcess() {
        packetMsg.Clear();
        packetMsg.doParse(m_rzBuff);

        if(m_rzBuff.length() > 10) {
            String strHead = m_rzBuff.substring(0, 10);              //  1003@@$$sm
            if(strHead.equals(MainAppConstants.PDS_CRM_TYPE_SEND_SMS)) {                      //  SMS
                return processSendSMS();
            }
        }

        // Any type not matched below is logged and returns false, and nothing is sent back.
        String strTmp = packetMsg.GetValue("type");
        if(strTmp.equals(MainAppConstants.PDS_CRM_TYPE_SET_AGENT_INFO))                  	  	//	상담원 정보 설정
            return processSetAgentInfo();
        else if(strTmp.equals(MainAppConstants.PDS_CRM_TYPE_KEEP_ALIVE))                	//	Keep Alive
            return processKeepAlive();
        else if(strTmp.equals(MainAppConstants.PDS_CRM_TYPE_MAKE_CALL))                	//	발신요청(Make Call)
            return processMakeCall();
        else if(strTmp.equals(MainAppConstants.PDS_CRM_TYPE_HANGUP_CALL))                	//	연결종료(Hangup Call)
            return processHangupCall();
        else if(strTmp.equals(MainAppConstants.PDS_CRM_TYPE_SET_IN_CALL_ID))                	//	수신 callid 전송
            return processSetInCallID();

        MainAppEnv.AddLog(String.format("RecvProcess unknown strType(%s)", strTmp));
        return false;
	}

    // szSendPhone[sendphone(20)] szRecvPhone[recvphone(20)] szSms[(sms)]
    public boolean processSendSMS() {
        MainAppEnv.AddLog("processSendSMS PDS_CRM_TYPE_SEND_SMS");

        // Requires at least 50 characters: positions 10–29 hold the sender, 30–49 the receiver,
        // and the rest the text. A shorter buffer makes substring throw
        // StringIndexOutOfBoundsException.
        String strSendPhone = m_rzBuff.substring(10, 30);
        String strRecvPhone = m_rzBuff.substring(30, 50);
        String strSms = m_rzBuff.substring(50);

        // The fields are space-padded to their width, so trimming leaves the bare values. The
        // sender number is only logged and is not used for sending.
        strSendPhone = strSendPhone.trim();
        strRecvPhone = strRecvPhone.trim();
        strSms = strSms.trim();

        MainAppEnv.AddLogAndDebug(String.format("processSendSMS szSendPhone(%s) szRecvPhone(%s)", strSendPhone, strRecvPhone));

        // A text whose myFormat.UTF8_HLen exceeds 90 is sent as a long message (flag 1); a length
        // of exactly 90 still counts as short.
        boolean isLongSMS = myFormat.UTF8_HLen(strSms) > 90;

        // In two-number mode the receiver number is decorated per SIM operator. For the one
        // hard-coded operator a percent-encoded '#' (%23) is appended; for the others the
        // operator's code from g_mapSimOperatorCode is put in front.
        if(MainAppEnv.m_bIsTwoNumber) {
            String strPrefix = MainAppEnv.g_mapSimOperatorCode.get(MainAppEnv.m_strSimOperator);
            if (MainAppEnv.m_strSimOperator.equals("45006"))
                strRecvPhone += "%23";
            else
                strRecvPhone = strPrefix + strRecvPhone;
        }
        MainActivity.SendSMS(isLongSMS ? 1 : 0, strRecvPhone, strSms);

        // The counter rises once per request. The UI shows calls/SMS, so 3 calls and 5 texts show
        // as "3/5" followed by the unit character.
        ++MainAppEnv.m_nSMSCount;
        SendUIHandler(MainAppConstants.SND_MSG_CONF_COUNT, String.format(Locale.getDefault(), "%d/%d\uac74", MainAppEnv.m_nCallCount, MainAppEnv.m_nSMSCount));

        packetSendMsg.Clear();
        // The reply always reports result 1 with an empty message text.
        packetSendMsg.SetValue("type",MainAppConstants.PDS_CRM_TYPE_SMS_RESULT);
        packetSendMsg.SetValue(MainAppConstants.PDS_CRM_KEY_SMS_RESULT,"1");	//	1:성공  0:실패
        packetSendMsg.SetValue(MainAppConstants.PDS_CRM_KEY_SMS_RESULT_MSG,"");
        m_szBuff = packetSendMsg.SerializeSingleLine();//  send직전에 메세지 가공(단일 줄).
        m_szBuff = MakeSocketSendMsg(m_szBuff);			//  앞에 데이타 길이 붙이기

        // A false return here only means the reply could not be written; the SMS was already
        // handed to MainActivity.
        if(!SocketSendData(m_socket, m_szBuff)) {
            MainAppEnv.AddLogAndError(String.format(Locale.getDefault(),"PDS_CRM_TYPE_SMS_RESULT Send Error(%s)", m_strSocketLastError));
            return false;
        }
        return true;
    }

    /**
     * Copies the agent fields into the static MainAppEnv, so later make-call and inbound messages
     * can build recording names from them.
     */
    public boolean processSetAgentInfo() {		// 1011, 상담원 정보 설정
        MainAppEnv.AddLogAndInfo("processSetAgentInfo.PDS_CRM_TYPE_SET_AGENT_INFO");
        MainAppEnv.g_strUserID 		= packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_USER_ID);
        MainAppEnv.g_strSVCID 		= packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_SVC_ID);
        MainAppEnv.m_strAgentNM 	= packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_AGENT_NM);
        MainAppEnv.m_strFTPServerIP = packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_FTP_SERVER_IP);
        MainAppEnv.m_strUseRecord   = packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_USE_RECORD);

	    String strData = packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_IN_IGNORE);
	    // Only the exact value "0" turns inbound ignoring off; any other value, including an empty
	    // one, turns it on.
	    if( strData.equals("0") )
		    m_mainActivity.setInboundIgnore(false);
	    else
		    m_mainActivity.setInboundIgnore(true);

	    // The upload directory is rebuilt from scratch on every agent-info message, so repeated
	    // messages cannot stack server ids. An id of 7 gives /home/mobileftp/ftp-upload-7/.
	    MainAppEnv.g_strServerFTPDir  = "/home/mobileftp/ftp-upload-";
        MainAppEnv.g_strServerFTPDir += packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_DATA_SERVER_ID);
        MainAppEnv.g_strServerFTPDir += "/";

        String strSetAgentInfo = String.format(Locale.getDefault(),
                "user_id(%s), svcid(%s), name(%s), ftp_ip(%s), record use(%s), device_model(%s), os(%s), app version(%s), app version code(%s), SDK(%d) " +
                        "ftp_dir(%s), audio rec(%s), auto rec txt(%s), m4a txt(%s), log txt(%s)",
                MainAppEnv.g_strUserID, MainAppEnv.g_strSVCID, MainAppEnv.m_strAgentNM, MainAppEnv.m_strFTPServerIP, MainAppEnv.m_strUseRecord, MainAppEnv.m_strDeviceName,
                MainAppEnv.m_strOSVersion, MainAppEnv.m_strAppVersionName, myFormat.toString(MainAppEnv.m_nAppVersionCode), Build.VERSION.SDK_INT,
                MainAppEnv.g_strServerFTPDir, MainAppEnv.g_strAutoRecordDir, MainAppEnv.g_strAutoRecordTxtDir, MainAppEnv.g_strM4aDir, MainAppEnv.g_strLogDir);

        MainAppEnv.AddLog(strSetAgentInfo);

        // The setup summary is written to <user>_<phone>.log in the log directory, then uploaded
        // under the same name into the server directory built above.
        String fileName = String.format("%s_%s.log", MainAppEnv.g_strUserID, MainAppEnv.m_strPhoneNumber);
        String filePath = String.format("%s/%s", MainAppEnv.g_strLogDir, fileName);

        myFile tmpFile = new myFile();
        tmpFile.OpenWrite(filePath, false);
        tmpFile.Write(strSetAgentInfo, "euc-kr");
        tmpFile.CloseWrite();

        // Both upload callbacks are empty, so the upload result is not acted on and the local file
        // is left in place.
        MyThreadFunction funcSend = new MyThreadFunction() {
            @Override
            public void runSendOK() {
            }
            @Override
            public void runSendFail() {
            }
        };
        MainAppEnv.UploadSFTPServer(filePath, MainAppEnv.g_strServerFTPDir + fileName, funcSend, false);

        MainActivity.registerPhoneState(true);

        // The record counters restart at zero for each login, and the UI below shows them as 0/0.
        MainAppEnv.g_nRecordRemainCount = 0;
        MainAppEnv.g_nRecordSendCount   = 0;

        // The login flag is set before the recording-directory check, so it stays true even when
        // that check returns false and asks the app to exit.
        MainAppEnv.m_bLoginOK = true;
        myTime curTime = new myTime();
        MainAppEnv.g_strConnectedTime = String.format("상담원명 (%s) 로그인 시간(%s)", MainAppEnv.m_strAgentNM, curTime.GetTimeFmtHMS());
        SendUIHandler(MainAppConstants.SND_MSG_SET_AGENT_NM, MainAppEnv.g_strConnectedTime);

        if(MainAppEnv.UseRecord())
        {
            // Recording is enabled but no auto-record directory was detected, so the user is told
            // and the app is asked to exit, and false is returned.
            if(MainAppEnv.g_strAutoRecordDir.equals("")) {
                String strRecordNoFileInfo = "녹음 파일 경로를\\n찾을 수 없습니다.\\n지원이 되지 않는 단말기 이거나\\n프로그램 시작 전에 통화를\\n하여 수동녹음을 해 주세요.\"";
                SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, strRecordNoFileInfo);
                return false;
            }
            // The run flag is set every time, but the thread is created and started only on the
            // first login, because m_storageThread is static.
            MainAppEnv.g_bStorageThread = true;
            if(m_storageThread == null) {
                m_storageThread = new CheckStorageThread(m_mainActivity);
                m_storageThread.start();
            }
            // "1" shows the recording-count label and "0" hides it, depending on whether recording
            // is used.
            SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT_LABEL_STATE, "1");
            SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, "0/0건");
        }
        else
            SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT_LABEL_STATE, "0");
        return true;
    }

    public boolean processKeepAlive() {
        // A keep-alive is answered by echoing a frame with the same type and no other fields.
        packetSendMsg.Clear();
        packetSendMsg.SetValue("type",MainAppConstants.PDS_CRM_TYPE_KEEP_ALIVE);
        m_szBuff = packetSendMsg.SerializeSingleLine();//  send직전에 메세지 가공(단일 줄).
        m_szBuff = MakeSocketSendMsg(m_szBuff);			//  앞에 데이타 길이 붙이기
        if(!SocketSendData(m_socket, m_szBuff)) {
            MainAppEnv.AddLogAndError(String.format(Locale.getDefault(), "processKeepAlive Send Error(%s)", m_strSocketLastError));
            return false;
        }
        return true;
    }

    /**
     * Sent instead of dialing when the phone is not idle; the requested number is only logged.
     */
    private boolean process_MakeCall_IsBusy() {
        MainAppEnv.AddLogAndInfo(String.format("process_MakeCall_IsBusy strTelNum(%s)", packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_TEL_NUM)));
        packetSendMsg.Clear();
        packetSendMsg.SetValue("type", MainAppConstants.PDS_CRM_TYPE_MAKECALL_BUSY);
        m_szBuff = packetSendMsg.SerializeSingleLine();//  send직전에 메세지 가공(단일 줄).
        m_szBuff = MakeSocketSendMsg(m_szBuff);			//  앞에 데이타 길이 붙이기
        if (!SocketSendData(m_socket, m_szBuff)) {
            MainAppEnv.AddLogAndError(String.format(Locale.getDefault(), "process_MakeCall_IsBusy Send Error(%s)", m_strSocketLastError));
            return false;
        }
        return true;
    }

    /**
     * Runs on the auto-detect thread and uses this instance's packetSendMsg and m_szBuff. The
     * class lock in SocketSendData keeps this frame from mixing with other replies. strTelNumber
     * is only logged and may be a contact name.
     */
    private boolean process_MakeCall_Connected(String strTelNumber) {
        packetSendMsg.Clear();
        packetSendMsg.SetValue("type", MainAppConstants.PDS_CRM_TYPE_CONNECTED);
        m_szBuff = packetSendMsg.SerializeSingleLine();//  send직전에 메세지 가공(단일 줄).
        m_szBuff = MakeSocketSendMsg(m_szBuff);			//  앞에 데이타 길이 붙이기
        if (!SocketSendData(m_socket, m_szBuff)) {
            MainAppEnv.AddLogAndError(String.format("process_MakeCall_Connected PDS_CRM_TYPE_CONNECTED Send Number(%s) Error(%s)", strTelNumber, m_strSocketLastError));
            return false;
        }
        MainAppEnv.AddLogAndError(String.format("process_MakeCall_Connected PDS_CRM_TYPE_CONNECTED Send OK Number(%s)", strTelNumber));
        return true;
    }

    /**
     * Sends the device summary at most once. The in-memory flag stops repeats within this run, and
     * the ini key value "1" stops them across restarts. Both are set only in the success callback,
     * so a failed upload is tried again on the next detected call.
     */
    public void SendAutoConnectDeviceInfo() {
        if(MainAppEnv.g_bIsSendDeviceInfo)
            return;

        String strSendDeviceInfo = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveSendDeviceInfo);
        if(strSendDeviceInfo != null && strSendDeviceInfo.equals("1"))
            return;

        // The name combines user id, agent phone and device name, so uploads from different
        // devices get different names in the server directory.
        final String strDevFileName = String.format("DEVICE_%s_%s_%s.log", MainAppEnv.g_strUserID, MainAppEnv.m_strPhoneNumber, MainAppEnv.m_strDeviceName);
        final String strDevFullFileName = String.format("%s/%s", MainAppEnv.g_strLogDir, strDevFileName);
        myFile fileSave = new myFile();
        fileSave.OpenWrite(strDevFullFileName, false);
        fileSave.Write(String.format(Locale.getDefault(),
                "user_id(%s), svcid(%s), name(%s), ftp_ip(%s), record use(%s), device_model(%s), os(%s), app version(%s), app version code(%d), SDK(%d) " +
                        "ftp_dir(%s), audio rec(%s), auto rec txt(%s), m4a txt(%s), log txt(%s)",
                MainAppEnv.g_strUserID, MainAppEnv.g_strSVCID, MainAppEnv.m_strAgentNM, MainAppEnv.m_strFTPServerIP, MainAppEnv.m_strUseRecord, MainAppEnv.m_strDeviceName,
                MainAppEnv.m_strOSVersion, MainAppEnv.m_strAppVersionName, MainAppEnv.m_nAppVersionCode, Build.VERSION.SDK_INT,
                MainAppEnv.g_strServerFTPDir, MainAppEnv.g_strAutoRecordDir, MainAppEnv.g_strAutoRecordTxtDir, MainAppEnv.g_strM4aDir, MainAppEnv.g_strLogDir), "euc-kr");
        fileSave.CloseWrite();

        MyThreadFunction funcSend = new MyThreadFunction() {
            @Override
            public void runSendOK() {
                MainAppEnv.AddLogAndInfo(String.format("DEVICE_INFO send ok filename(%s)", strDevFullFileName));
                MainAppEnv.g_bIsSendDeviceInfo = true;
                MainAppEnv.m_ini.WriteKey("1", MainAppConstants.g_strSaveSendDeviceInfo);
                myAPI.DeleteFile(strDevFullFileName);		//	파일 삭제
            }
            @Override
            public void runSendFail() {
                MainAppEnv.AddLogAndInfo(String.format("DEVICE_INFO send Fail filename(%s)", strDevFullFileName));
            }
        };
        MainAppEnv.UploadSFTPServer(strDevFullFileName, MainAppEnv.g_strServerFTPDir + strDevFileName, funcSend, false);
    }

    /**
     * Answers with a busy reply while the phone is not idle. Otherwise it dials the requested
     * number and can start a thread that watches for the recording file as the sign that the call
     * connected.
     */
    public boolean processMakeCall() {		// 1001, 발신요청(Make Call)
        if (!MainActivity.IsIdle())
            return process_MakeCall_IsBusy();

        // Clearing the flag makes any detect thread still polling from an earlier call leave its
        // loop at its next check.
        if (MainAppEnv.g_bAutoDetectConnectThread)
            MainAppEnv.g_bAutoDetectConnectThread = false;

        MainAppEnv.g_strSendTelNum =	packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_TEL_NUM);
        String strSendTelNum = MainAppEnv.g_strSendTelNum;
        String strSendPhoneRec = MainAppEnv.g_strSendTelNum;
        // Auto detection runs only when the request's flag is exactly "1".
        boolean bAutoDetectConnect = (packetMsg.GetValue(MainAppConstants.PDS_CRM_AUTO_DETECT_CONNECT).equals("1"));

        // In two-number mode the dialed number gets the operator's dialing prefix from
        // g_mapSimOperatorPrefix and is stored back in g_strSendTelNum. The recording number
        // instead gets the code from g_mapSimOperatorCode, appended for the one hard-coded
        // operator and prepended for the rest.
        if(MainAppEnv.m_bIsTwoNumber) {
            String strPrefix = MainAppEnv.g_mapSimOperatorPrefix.get(MainAppEnv.m_strSimOperator);
            strSendTelNum = strPrefix + strSendTelNum;
            MainAppEnv.g_strSendTelNum = strSendTelNum;
            String strPrefixRec = MainAppEnv.g_mapSimOperatorCode.get(MainAppEnv.m_strSimOperator);
            if (MainAppEnv.m_strSimOperator.equals("45006"))
                strSendPhoneRec += strPrefixRec;
            else
                strSendPhoneRec = strPrefixRec + strSendPhoneRec;
        }

        // With recording on, the dial string is a "__"-separated record of FTP IP, user id,
        // service id, encoded agent name, OUT, call id, agent phone, dialed number, date, time,
        // preview sequence, 0 and 0. With recording off it stays empty and the plain number is
        // dialed.
        String strSendNumber = "";
        if(MainAppEnv.UseRecord()) {
            strSendNumber = MainAppEnv.m_strFTPServerIP;			// 공용FTP IP
            strSendNumber += "__";
            strSendNumber += MainAppEnv.g_strUserID;				// UserID
            strSendNumber += "__";
            strSendNumber += MainAppEnv.g_strSVCID;				    // SVCID
            strSendNumber += "__";
            strSendNumber += myFormat.URLEncode(MainAppEnv.m_strAgentNM, "utf-8");					// 상담원명
            strSendNumber += "__";
            strSendNumber += "OUT";                        // OUT
            strSendNumber += "__";
            String strCallID = packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_CALL_ID);         // callid
            strSendNumber += strCallID;
            strSendNumber += "__";
            strSendNumber += MainAppEnv.m_strPhoneNumber;		// 상담원번호
            strSendNumber += "__";

            strSendNumber += strSendTelNum;

            strSendNumber += "__";
            // Without a call id, the current date and time are used. Otherwise the call id must
            // have at least 14 characters: the first 8 become the date and the next 6 the time, so
            // ABCDEFGHIJKLMN gives ABCDEFGH and IJKLMN. A shorter non-empty id throws
            // StringIndexOutOfBoundsException.
            if (strCallID.isEmpty()) {
                myTime curTime = new myTime();
                strSendNumber += curTime.GetDateSeqYMD();
                strSendNumber += "__";
                strSendNumber += curTime.GetTimeSeqHMS();
                strSendNumber += "__";
            } else {
                strSendNumber += strCallID.substring(0, 8);
                strSendNumber += "__";
                strSendNumber += strCallID.substring(8, 8 + 6);
                strSendNumber += "__";
            }
            strSendNumber += packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_PREVIEW_SEQ_NO);
            strSendNumber += "__";
            strSendNumber += "0";
            strSendNumber += "__";
            strSendNumber += "0";
        }

        MainAppEnv.AddLogAndDebug(String.format("PDS_CRM_TYPE_MAKE_CALL(%s) - TwoNumber(%b) - AutoDetect(%b)", strSendTelNum, MainAppEnv.m_bIsTwoNumber, bAutoDetectConnect));

        // The UI shows the in-call status before dialing, and g_CallTime is stamped at the same
        // point.
        MainAppEnv.g_strState = "통화중";
        SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, MainAppEnv.g_strState);
        MainAppEnv.g_CallTime.GetCurrentTime();

        // The thread is given the prefixed number and strips it back before searching.
        if(bAutoDetectConnect) {
            AutoDetectConnectThread autoDetectConnectThread = new AutoDetectConnectThread();
            autoDetectConnectThread.m_strSendNumber = strSendTelNum;
            autoDetectConnectThread.start();
        }

        // The second argument is always the recording-form number; only the first argument depends
        // on whether recording is on.
        if(MainAppEnv.UseRecord())
            MainActivity.SendCall(strSendNumber, strSendPhoneRec);
        else
            MainActivity.SendCall(strSendTelNum, strSendPhoneRec);
        // Returns true once dialing has been requested; the connected notice, if any, comes later
        // from the detect thread.
        return true;
    }

    public boolean processHangupCall() {
        MainAppEnv.AddLog("processHangupCall.PDS_CRM_TYPE_HANGUP_CALL");
        // DropCall is always given an empty string and the method always returns true; no reply
        // goes back to the server.
        MainActivity.DropCall("");
        return true;
    }

    /**
     * Prepares the recording name for the current inbound call; nothing is sent back to the
     * server.
     */
    public boolean processSetInCallID() {
        MainAppEnv.AddLog("processSetInCallID.PDS_CRM_TYPE_SET_IN_CALL_ID ");

        String strSendTelNum = MyPhoneState.g_strSendTelNumIn;
        // A leading '*' is removed only for operators listed in g_mapSimOperatorCode; numbers from
        // other operators keep it.
        if(MainAppEnv.g_mapSimOperatorCode.containsKey(MainAppEnv.m_strSimOperator)) {
            if(strSendTelNum.startsWith("*")) {
                 strSendTelNum = strSendTelNum.substring(1);
            }
        }

        // Uses the same "__" layout as the outgoing record, but with IN, the inbound number and no
        // preview sequence. The result is stored in MyPhoneState.m_strInboundFile instead of being
        // dialed.
        if(MainAppEnv.UseRecord()) {
            String strCallID = packetMsg.GetValue(MainAppConstants.PDS_CRM_KEY_CALL_ID);         // callid
            String strSendNumber = MainAppEnv.m_strFTPServerIP;            // 공용FTP IP
            strSendNumber += "__";
            strSendNumber += MainAppEnv.g_strUserID;                // UserID
            strSendNumber += "__";
            strSendNumber += MainAppEnv.g_strSVCID;                    // SVCID
            strSendNumber += "__";
            strSendNumber += myFormat.URLEncode(MainAppEnv.m_strAgentNM, "utf-8");                    // 상담원명
            strSendNumber += "__";
            strSendNumber += "IN";                        // IN
            strSendNumber += "__";
            strSendNumber += strCallID;
            strSendNumber += "__";
            strSendNumber += MainAppEnv.m_strPhoneNumber;        // 상담원번호
            strSendNumber += "__";
            strSendNumber += strSendTelNum;

            strSendNumber += "__";
            // As in processMakeCall, a non-empty call id must have at least 14 characters.
            if( strCallID.isEmpty() ) {
                myTime curTime = new myTime();
                strSendNumber += curTime.GetDateSeqYMD();
                strSendNumber += "__";
                strSendNumber += curTime.GetTimeSeqHMS();
                strSendNumber += "__";
            } else {
                strSendNumber += strCallID.substring(0, 8);
                strSendNumber += "__";
                strSendNumber += strCallID.substring(8, 8+6);
                strSendNumber += "__";
            }

            strSendNumber += "__";
            strSendNumber += "0";
            strSendNumber += "__";
            strSendNumber += "0";

            MainAppEnv.AddLogAndInfo(String.format("PDS_CRM_TYPE_SET_IN_CALL_ID (%s)", strSendNumber));
            MyPhoneState.m_strInboundFile = strSendNumber;
        }
        return true;
    }

    /**
     * Polls for the recording file of the call just dialed and, when one appears, reports the call
     * as connected. It runs until a file is found or g_bAutoDetectConnectThread is cleared, for
     * example by the next make-call request.
     */
    public class AutoDetectConnectThread extends Thread {
        String m_strSendNumber;

        @Override
        public void run() {
            // Before the contact lookup, the two-number decoration is stripped: a leading "281",
            // else a leading "77", else a trailing "#". At most one of these is removed.
            String strTmpSendNumber = m_strSendNumber;
            MainAppEnv.AddLogAndInfo(String.format("AutoDetectConnectThread start m_strSendNumber(%s)", strTmpSendNumber));
            String strOrgPhoneNumber = m_strSendNumber;
            boolean bFindContent = true;
            if(MainAppEnv.m_bIsTwoNumber) {		//	2-Number 처리
                if( strTmpSendNumber.startsWith("281") )
                    strTmpSendNumber = strTmpSendNumber.substring(3);
                else if( strTmpSendNumber.startsWith("77") )
                    strTmpSendNumber = strTmpSendNumber.substring(2);
                else if( strTmpSendNumber.endsWith("#") )
                    strTmpSendNumber = strTmpSendNumber.substring(0, strTmpSendNumber.length()-1);
            }

            // A further leading "78" is removed only when the operator company string matches the
            // hard-coded value and two-number mode is on.
            if(MainAppEnv.m_strSimOperatorCOM.equals("LGT") && MainAppEnv.m_bIsTwoNumber) {
                if(strTmpSendNumber.startsWith("78")) {
                    strTmpSendNumber = strTmpSendNumber.substring(2);
                }
            }
            MainAppEnv.AddLogAndInfo(String.format("AutoDetectConnectThread m_strSendNumber(%s) strTmpSendNumber(%s)", m_strSendNumber, strTmpSendNumber));

            // If a contact name is found, the search uses that name once. Otherwise two forms are
            // tried: the raw number and the hyphen-formatted number.
            MainAppEnv.g_strFindAddress = MainActivity.getNativeAddressByNumber(strTmpSendNumber);
            if( !MainAppEnv.g_strFindAddress.equals("") ) {
                m_strSendNumber = MainAppEnv.g_strFindAddress;
                bFindContent = false;
            }

            int nSearchCount = bFindContent ? 2 : 1;    //  연락처 이름을 찾으면 1번만 검색한다.
            // Set here, after the lookup, so a make-call that cleared the flag earlier does not
            // stop this new thread.
            MainAppEnv.g_bAutoDetectConnectThread = true;
            // In g_bIsLgNewRecord mode, any file matching the CALL_ pattern counts as connected,
            // without checking the number. The loop retries after myAPI.msleep(10).
            if( MainAppEnv.g_bIsLgNewRecord ) {
                while(MainAppEnv.g_bAutoDetectConnectThread) {
                    String strTmp = GetUsedFileSizeInfo();
                    if(!strTmp.equals("")) {
                        SendAutoConnectDeviceInfo();
                        MainAppEnv.AddLog(String.format("AutoDetectConnectThread found auto detect strOrgPhoneNumber(%s) name(%s)", strOrgPhoneNumber, m_strSendNumber));
                        MainAppEnv.g_bAutoDetectConnectThread = false;
                        process_MakeCall_Connected(m_strSendNumber);
                        break;
                    } else
                        myAPI.msleep(10);
                }

            } else {
                while(MainAppEnv.g_bAutoDetectConnectThread) {
                    // Each sweep covers a six-second window around now. The time starts 3 seconds
                    // back and advances one second before each check, so now-2 through now+3 are
                    // tried.
                    myTime curTime = new myTime();
                    curTime.AddSecond(-3);

                    for( int nSecond = 0 ; nSecond < 6 ; nSecond++) {
                        curTime.AddSecond(1);

                        String strTempDir = MainAppEnv.g_strAutoRecordDir;
                        String strTemp;

                        // For the hard-coded maker string, the prefix alternates with the step.
                        // Even steps (now-2, now, now+2) use the first prefix and odd steps the
                        // second, so each second is tried with one prefix only.
                        if(MainAppEnv.m_strDeviceCompany.equals("samsung")) {
                            if (nSecond % 2 == 0) {
                                strTemp = strTempDir + "/통화 녹음 ";
                            } else {
                                strTemp = strTempDir + "/통화 ";
                            }
                        } else {
                            strTemp = strTempDir + "/CALL_ ";
                        }

                        for(int i = 0;i<nSearchCount; i++) {		//	0. 원번호, 1. '-' 포함 번호
                            String strSearchNumber = (i == 0) ? m_strSendNumber : myFormat.FormatTelNum(m_strSendNumber, "-");

                            // With two-number mode on and m_nMobileComm equal to 3, both search
                            // passes use the stripped number plus "#" instead of the name or the
                            // hyphenated form.
                            if( MainAppEnv.m_bIsTwoNumber && MainAppEnv.m_nMobileComm == 3)
                                strSearchNumber = strTmpSendNumber + "#";

                            strSearchNumber += "_";
                            // For that maker, the date is cut to characters 2–7 of GetDateSeqYMD,
                            // so ABCDEFGH becomes CDEFGH; other makers use it whole.
                            String strDate = MainAppEnv.m_strDeviceCompany.equals("samsung") ? curTime.GetDateSeqYMD().substring(2, 8) : curTime.GetDateSeqYMD();
                            strSearchNumber +=  strDate;
                            strSearchNumber += "_";
                            strSearchNumber +=  curTime.GetTimeSeqHMS();

                            // Tries .m4a, then .voicecall with the same stem, then a file named
                            // just .voicecall directly in the record directory.
                            for(int nExt = 0;nExt<3;nExt++) {
                                String strExt = (nExt == 0) ? ".m4a" : ".voicecall";
                                String strFullPath = (nExt != 2) ? strTemp + strSearchNumber + strExt :
                                        MainAppEnv.g_strAutoRecordDir + "/" + strExt;
                                if(myAPI.QueryFileExist(strFullPath)) {
                                    MainAppEnv.AddLogAndInfo(String.format("AutoDetectConnectThread Found strMakeFileName(%s)", strFullPath));
                                    SendAutoConnectDeviceInfo();
                                    MainAppEnv.AddLog(String.format("AutoDetectConnectThread found auto detect strOrgPhoneNumber(%s) name(%s)", strOrgPhoneNumber, m_strSendNumber));
                                    // Clearing the flag marks detection as done and stops further
                                    // sweeps, and the return ends the thread after the first hit.
                                    MainAppEnv.g_bAutoDetectConnectThread = false;
                                    process_MakeCall_Connected(m_strSendNumber);
                                    return;
                                }
                            }
                        }
                    }
                    // Pauses between sweeps; the window is recomputed from the clock on the next
                    // pass.
                    myAPI.msleep(10);
                }
            }
            return;
        }
    }

    /**
     * Lists matching recordings through a shell so the ? wildcards are expanded, writes the output
     * to ls.txt under the root path, then returns that file's text. When nothing matches, ls
     * writes only to stderr, which is not redirected, so the file is empty and "" comes back. ""
     * is also returned if the file cannot be opened.
     */
    private String GetUsedFileSizeInfo() {
        String strCommand;
        String strFName;
        String strFName2;

        strCommand = "ls " + MainAppEnv.g_strAutoRecordDir;
        // Each ? matches exactly one character, so only names of exactly this length qualify.
        strFName = "CALL_???????????????????.m4a";
        strFName2 = MainAppEnv.g_strRootPath + "/ls.txt";
        strCommand += "/" + strFName + " > " + strFName2;

        String[] cmdAry = new String[] {"sh", "-c", strCommand};

        // Must finish before the file is read, because the > redirection overwrites ls.txt on
        // every call.
        myAPI.ExecuteProcessAndWait(cmdAry);

        String szRetStr = "";
        myFile  rfFile = new myFile();
        if( rfFile.OpenRead(strFName2)){
            szRetStr = rfFile.ReadAllString("utf-8");
            rfFile.CloseRead();
        }
        return szRetStr;
    }

}
