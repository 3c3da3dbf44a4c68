/*
 * Holds the whole app's shared state as static fields: device and SIM details, login and
 * connection flags, counters, paths, server settings and one trace log. Other classes read and
 * reset these fields; the socket server thread clears the session fields when an agent
 * disconnects. The logging helpers always append to the trace log, and most also write to the
 * Android log. Init fills two maps keyed by the SIM operator code, which MyPhoneState uses to
 * strip and add dial prefixes. Log uploads and SFTP uploads each run on their own thread, so
 * callers return at once, but CheckAppVersion makes a blocking HTTP request.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import myCommon.myFormat;
import myCommon.myHTTPUploadFile;
import myCommon.myLogFile;
import myCommon.myReadINI;
import myCommon.myTime;

import myCommonHTTPClient.myHTTPClient;

public class MainAppEnv {

    /**
     * Uploads the current trace log file to the HTTP log server. It reads m_logTrace,
     * m_strHTTPLogServerIP, m_strHTTPLogUserInfo and Build_HOST when it runs, not when it is
     * created, so they must be set before start.
     */
    public static class SendHTTPLogThread extends Thread {
        @Override
        public void run() {
            myHTTPUploadFile myUploadFile = new myHTTPUploadFile();
            Log.i(MainAppConstants.APP_TAG, String.format("AutoSendLogToWebServer filename(%s)", m_logTrace.m_szLogFilename));
            myUploadFile.SetUploadFilename(m_logTrace.m_szLogFilename);
            myUploadFile.m_strServerIP = m_strHTTPLogServerIP;
            // The user info is the fixed tag followed by Build_HOST; if Build_HOST is still null,
            // Java concatenation appends "null".
            myUploadFile.m_strUserInfo = m_strHTTPLogUserInfo + Build_HOST;
            // The result is only logged; AutoSendLogToWebServer has already returned true to its
            // caller by now.
            boolean bRet = myUploadFile.HTTPUpload();
            Log.i(MainAppConstants.APP_TAG, String.format("AutoSendLogToWebServer result(%b)", bRet));
        }
    }

    /**
     * Uploads strLocalFilename to strRemoteFilename on a new UploadSFTPServerThread tied to
     * m_mainActivity, so m_mainActivity must be set first. Returns the started thread without
     * waiting for the upload.
     */
    public static UploadSFTPServerThread UploadSFTPServer(String strLocalFilename, String strRemoteFilename, MyThreadFunction myFunction, boolean bToastMsg)
    {
        // SFTP 파일업로드 THREAD
        UploadSFTPServerThread SvrAppConnect = new UploadSFTPServerThread(m_mainActivity);
        SvrAppConnect.m_strLocalFilename = strLocalFilename;
        SvrAppConnect.m_strRemoteFilename = strRemoteFilename;
        SvrAppConnect.m_bToastMsg = bToastMsg;
        SvrAppConnect.m_myFunction = myFunction;
        // Every field is assigned before start(), so the new thread sees them all; assigning after
        // start could race with its run.
        SvrAppConnect.start();

        return SvrAppConnect;
    }

    /**
     * Passed to every SFTP upload thread created by UploadSFTPServer.
     */
    public static MainActivity m_mainActivity;
    /**
     * Filled by Init; MyPhoneState.SubtractPrefixFull looks up the current operator here to find
     * the forwarding code to remove.
     */
    public static Map<String, String> g_mapSimOperatorCode;
    /**
     * Filled by Init; MyPhoneState.SubtractInboundPrefix looks up the current operator here to
     * find the prefix to strip.
     */
    public static Map<String, String> g_mapSimOperatorPrefix;

    public static myReadINI m_ini = new myReadINI();
    public static String m_strPhoneNumber;      // 전화번호
    public static String m_strAgentNM;			// Agent Name

    public static String g_strRootPath;			// APP 루트패스
    public static String g_strLogDir;
    public static String g_strAutoRecordDir;
    public static String g_strAutoRecordTxtDir;
    public static String m_strLogPath;
    public static String g_strErrTxtDir;
    public static String g_strM4aDir;

    public static String m_strLocalIP;			// 단말기의 IP

    public static String m_strSimOperator;			// SIM OPERATOR 코드
    public static String m_strSimOperatorCOM;
    public static String g_strExternalStorageDir;
    public static String g_strAPKDir;


    public static String Build_HOST;
    public static String m_strDeviceCompany;
    public static String m_strDeviceName;
    public static String m_strAppVersionName;
    public static int m_nAppVersionCode;
    public static String m_strOSVersion;
    public static int m_nScreenWidth;

    // ----- 서버에 로그전송 ---------------------------------------------------------------------------------
    public static String m_strHTTPLogServerIP = "203.0.113.10";
    /**
     * Prefix of the user info sent with each log upload, followed by Build_HOST.
     */
    public static String m_strHTTPLogUserInfo = "INN_MOB_V2_N";

    public static int m_nDeleteOldFileAfterDays = 5;   // 이 일수보다 오래된 파일은 삭제

    // FTP접속정보
    public static String m_strFTPServerIP;
    public static int m_nFTPServerPort = 61122;
    public static String m_strFTPUserID = "mobileftp";				// FTP이용자ID
    public static String m_strFTPPassword = "FTP_PASSWORD_PLACEHOLDER";		// FTP이용자password


    // ---------------------------------------------------------------------------------------------------------------


    public static boolean m_bActivityBackground = false;		// true:액티비티가 백그라운드 상태

    /**
     * The single trace log: every AddLog* helper appends to it, and SendHTTPLogThread uploads its
     * file.
     */
    public static myLogFile m_logTrace = new myLogFile();	// 전체트레이스

    /**
     * Port the socket server thread binds to; it is read once when the server socket is created.
     */
    public static int m_socketServerPortNo = 8925;		// 소켓통신할 port

    public static boolean m_bIsTwoNumber = false;		    // 듀얼로 사용중인 단말기인가
    public static boolean m_bLoginOK = false;		        // 로그인 성공여부

    public static String g_strSVCID;
    public static String g_strState;
    public static String g_strAgentIP;
    public static String g_strSendTelNum;
    public static String g_strFindAddress;
    public static String g_strConnectedInfo;
    public static String g_strUserID;	// Agent ID
    public static String g_strConnectedTime;

    public static String m_strUseRecord;

    public static int g_nFreeDiskSpace;
    public static String g_strServerFTPDir;
    public static String g_strLocalFTPDir;

    /**
     * Set when an agent is accepted and cleared by MainProcessThread.Logout.
     */
    public static boolean g_bConnection = false; // 에이전트가 소켓으로 접속되었으면 true

    /**
     * Values for m_nMobileComm.
     */
    public static final int COMM_SKT = 1;
    public static final int COMM_KT = 2;
    public static final int COMM_LGT = 3;
    public static int m_nMobileComm;							// 무선사업자구분 1:SKT, 2:KT, 3:LGT
    public static int m_nCallCount = 0;
    public static int m_nSMSCount = 0;
    public static boolean g_bBackground;

    public static int g_nRecordRemainCount = 0;                    // 녹취파일 발송해야되는 카운트
    public static int g_nRecordSendCount = 0;                    // 녹취파일 미발송 건수
    public static boolean g_bStorageThread;
    public static boolean g_bAutoDetectConnectThread = false;

    public static myTime g_CallTime = new myTime();
    public static myTime g_InCallTime = new myTime();

    public static boolean g_bIsSendDeviceInfo = false;    // 단말기정보를 서버로 보냈으면 true
    public static boolean g_bFirstThread = false;

    public static boolean g_bAlarm = false;                // 알람울리고 있는가
    public static boolean g_bAlarmDisk = false;                // 디스크용량알람울리고 있는가
    public static boolean g_bKeepScreen = false;                // 화면유지

    public static boolean g_bIsLgNewRecord;                // LG계열 새로운 방식으로 녹취한 파일인가

    // -------------------------------------------------------------------------------------------------------


    public static void Init()
    {
        // 유심사업자한테 맞는 착신전환번호 Map입력
        g_mapSimOperatorCode = new HashMap<String, String>();		// 착신전환번호
        // Both maps are replaced with new empty ones on every call, so calling Init again rebuilds
        // them from the entries below.
        g_mapSimOperatorPrefix= new HashMap<String, String>();		// 번호접두번호

        // IMSI코드별 착신전환코드와 번호접두번호 Map입력
        g_mapSimOperatorCode.put("45008","*77");g_mapSimOperatorPrefix.put("45008","77");
        g_mapSimOperatorCode.put("45002","*281");g_mapSimOperatorPrefix.put("45002","281");
        g_mapSimOperatorCode.put("45005","*281");g_mapSimOperatorPrefix.put("45005","281");
        // In the other entries the code is '*' plus the prefix; this one pairs '#' with prefix
        // "78". That matches MakeRealSendNumber, which turns a number starting with 78 into the
        // remaining digits followed by '#'.
        g_mapSimOperatorCode.put("45006","#");g_mapSimOperatorPrefix.put("45006","78");
    }

    /**
     * Writes to the trace log only, not to the Android log.
     */
    public static void AddLog(String strLog)
    {
        m_logTrace.AddToLog(strLog);
    }

    public static void AddLogAndDebug(String strLog)
    {
        Log.d(MainAppConstants.APP_TAG, strLog);
        m_logTrace.AddToLog(strLog);
    }

    /**
     * Joins all arguments with no separator, so ("id=", "7") logs "id=7"; called with no arguments
     * it logs an empty line.
     */
    public static void AddLogAndDebug(String ... stringArray)
    {
        String strLog = "";
        for (String value : stringArray)
            strLog += value;

        Log.d(MainAppConstants.APP_TAG, strLog);
        m_logTrace.AddToLog(strLog);
    }

    public static void AddLogAndInfo(String strLog)
    {
        Log.i(MainAppConstants.APP_TAG, strLog);
        m_logTrace.AddToLog(strLog);
    }

    public static void AddLogAndError(String strLog)
    {
        Log.e(MainAppConstants.APP_TAG, strLog);
        m_logTrace.AddToLog(strLog);
    }

    /**
     * Fetches version.htm from the log server and splits it on commas. Returns "<<OK>>" if
     * strVersion equals one entry, otherwise a message asking for an update. A null response gives
     * a connection-failure message instead. Callers can tell success only by comparing the result
     * with "<<OK>>".
     */
    public static String CheckAppVersion(String strVersion)
    {
        myHTTPClient http = new myHTTPClient();
        String strUrl = "http://" + m_strHTTPLogServerIP + "/pdscrmv2/version.htm";
        String strRet = http.get(strUrl);

        if( strRet == null )
        {
            strRet = "APP 버전 확인에 실패 했습니다.\n인터넷 연결을 확인하여 주십시오.";
            Log.e(MainAppConstants.APP_TAG, "APP 버전 확인에 실패 했습니다.");
        }
        else
        {
            Vector<String> strParts = new Vector<>();
            myFormat.Explode(strParts, ",", strRet, true);
            System.out.println("strParts.size = " + strParts.size());
            boolean bFindSameVersion = false;
            for( int i = 0; i < strParts.size(); i++ )
            {
                // Matching is exact: with the response "2.0,2.1", strVersion "2.1" gives <<OK>>,
                // but "2.1.0" does not.
                if (strVersion.equals(strParts.get(i)) == true)
                {
                    bFindSameVersion = true;
                    break;
                }
            }

            if( bFindSameVersion )
            {
                strRet = "<<OK>>";
            }
            else
            {
                strRet = "업데이트가 필요한 버젼 입니다.";
                Log.e(MainAppConstants.APP_TAG, strRet);
            }
        }

        return strRet;
    }

    /**
     * True only when m_strUseRecord is exactly "1"; Logout sets it to "", which gives false.
     */
    public static boolean UseRecord()
    {
        return m_strUseRecord.equals("1");		// 녹취프로그램을 이용중인가
    }

    /**
     * Builds a block framed by separator lines. It holds the message and then one line per stack
     * frame: class.method, two spaces, the line number and "line", each ending in CRLF. Only the
     * exception's own frames are listed, not those of its cause.
     */
    public static String GetStackTraceToString(String strErrMsg, Exception e)
    {
        String strRet = "============================================================================================\r\n" +
                "Exception Error:" + strErrMsg + "\r\n";
        StackTraceElement[] stack = e.getStackTrace();
        for ( int i = 0; i < stack.length; i++)
        {
            strRet += stack[i].getClassName() + "." + stack[i].getMethodName() + "  " + stack[i].getLineNumber() + "line\r\n";
        }
        strRet += "============================================================================================\r\n";
        return strRet;
    }

    /**
     * Starts the log upload in the background and returns true at once, whatever the upload's
     * result.
     */
    public static boolean AutoSendLogToWebServer()
    {
        SendHTTPLogThread sender = new SendHTTPLogThread();
        sender.start();
        return true;
    }
}
