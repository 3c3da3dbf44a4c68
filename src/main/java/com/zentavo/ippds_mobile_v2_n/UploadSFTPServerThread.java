/*
 * Uploads one local file to an SFTP server on a background thread, using server address and
 * credentials from MainAppEnv and paths from static fields set before start. The outcome goes to
 * static m_bUploadResult, to optional toasts through MainActivity's handler, and to m_myFunction
 * via runSendOK or runSendFail.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.content.Context;
import android.os.Message;

import myCommonSFTPClient.mySFTPClient;

public class UploadSFTPServerThread extends Thread {
    MyThreadFunction m_myFunction;
    public static MainActivity m_mainActivity;
    /**
     * Static, so every instance shares one filename pair; set both before start.
     */
    public static String m_strLocalFilename = "";
    public static String m_strRemoteFilename = "";

    /**
     * When false, the outcome is reported only through callbacks and m_bUploadResult.
     */
    public static boolean m_bToastMsg = true;
    public static boolean m_bUploadResult;

    public UploadSFTPServerThread(Context mainActivity) {
        m_mainActivity = (MainActivity) mainActivity;
    }

    public void SendUIHandler(int what, String strData) {
        Message msg = m_mainActivity.handler.obtainMessage();

        msg.what = what;
        msg.obj = strData;
        m_mainActivity.handler.sendMessage(msg);
    }

    @Override
    public synchronized void run() {
        // No server address means no login yet, so it toasts a prompt and exits without calling
        // any callback.
        if ((MainAppEnv.m_strFTPServerIP == null) || MainAppEnv.m_strFTPServerIP.isEmpty()) {
            SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그인 후 시도하여 주십시오.");
            return;
        }

        mySFTPClient sftpClient = new mySFTPClient();

        sftpClient.host = MainAppEnv.m_strFTPServerIP;
        sftpClient.port = MainAppEnv.m_nFTPServerPort;
        sftpClient.user = MainAppEnv.m_strFTPUserID;
        sftpClient.password = MainAppEnv.m_strFTPPassword;

        String msg = String.format("UploadSFTPServerThread m_strLocalFilename(%s), m_strRemoteFilename(%s)",
                m_strLocalFilename, m_strRemoteFilename);

        MainAppEnv.AddLogAndDebug(msg);

        try {
            sftpClient.upload(m_strLocalFilename, m_strRemoteFilename);

            m_bUploadResult = sftpClient.m_bUploadResult;

            if (m_bToastMsg) {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, sftpClient.m_bUploadResult ? "전송 성공" : "전송 실패");
            }

            if (sftpClient.m_bUploadResult) {
                m_myFunction.runSendOK();
            } else {
                m_myFunction.runSendFail();
            }

        } catch (Exception ex) {
            // Any exception is treated as a failed upload.
            m_bUploadResult = false;

            System.out.println("ex:" + ex.toString());

            if (m_bToastMsg) {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "전송 실패");
            }

            m_myFunction.runSendFail();
        } finally {
            // Runs after success, failure or exception, so the connection is always released.
            sftpClient.disconnect();
        }
    }
}
