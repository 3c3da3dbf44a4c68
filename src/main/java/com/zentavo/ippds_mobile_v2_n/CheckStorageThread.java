/*
 * Runs a background loop that, while MainAppEnv.g_bStorageThread and m_bLoginOK are set, scans the
 * auto-record txt directory in passes at least 10 seconds apart, matches each pending call record
 * to a recording file by timestamp, and uploads it over SFTP to the host named in the call ID's
 * first "__" field. run_thread reads each txt file's call ID and applies a retry back-off kept in
 * per-call error count files. It then asks MainActivity.loadContactHist for the call duration and
 * hands the record to process_CallNoConnect, process_CallFail or process_CallSuccess. Failed
 * records go through ErrorUpload, which counts retries and, once the limit is reached, uploads an
 * error report and deletes the local files. Remaining and sent counts live in MainAppEnv and reach
 * the UI as messages on MainActivity's handler.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFile;
import myCommon.myFormat;
import myCommon.myTime;

import myCommonSFTPClient.mySFTPClient;

public class CheckStorageThread extends Thread {
	/**
	 * Filled from the MainAppEnv SFTP settings in the constructor; SFTPUploadData builds its own
	 * client for each upload instead of using this one.
	 */
	mySFTPClient m_ftp = new mySFTPClient();
	/**
	 * Paths of the pending call txt files for the current pass; filled by myAPI.GetFileLists at
	 * the start of each pass and cleared at its end.
	 */
	Vector<String> g_vtAutoRecordTxtFiles = new Vector<String>();
	public MainActivity m_mainActivity; 

	/**
	 * Start time of the last scan pass; run_thread starts another pass only once at least 10
	 * seconds have passed since it.
	 */
	public static myTime g_Timer = new myTime();	
	/**
	 * Time of the last disk-space check; CheckDisk resets it each time it calls
	 * MainActivity.checkDiskSpace, so that call happens at most once per 3600 seconds.
	 */
	public static myTime m_checkDiskTimer = new myTime();
	public static boolean g_bKeepOriginal = true;
	/**
	 * Static counters: g_nOut and g_nIn count uploads by call direction, g_nNoConnect counts calls
	 * treated as not connected, and g_nTotal counts both, as logged by process_CallSuccess.
	 */
	public static int g_nOut = 0;
	public static int g_nIn = 0;	
	public static int g_nTotal=0;
	public static int g_nNoConnect=0;
		
	public CheckStorageThread(Context context) {
		// The context must be a MainActivity because its handler is used for every UI message; any
		// other Context throws ClassCastException here.
		m_mainActivity = (MainActivity)context;
		m_ftp.host =MainAppEnv.m_strFTPServerIP;
		m_ftp.port = MainAppEnv.m_nFTPServerPort;
		m_ftp.user = MainAppEnv.m_strFTPUserID;
		m_ftp.password = MainAppEnv.m_strFTPPassword;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void SendUIHandler(int type, String message) {
		// Posts type and text as a Message on MainActivity's handler, so the UI change runs on
		// that handler's thread rather than on this worker thread.
		Message msg = m_mainActivity.handler.obtainMessage();
		msg.what = type;
		msg.obj = message;
		m_mainActivity.handler.sendMessage(msg);		
	}
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	public void SendUIHandler_RecordCount() {
		// Shows remaining over sent, so 3 remaining and 5 sent gives "3/5건".
		String strMessage = String.format(Locale.getDefault(), "%d/%d건", MainAppEnv.g_nRecordRemainCount, MainAppEnv.g_nRecordSendCount);
		SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, strMessage);
	}

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean SFTPUploadData(String strServerIP, String strLocalFilename, String strRemoteFilename) {
		// A new client is built for each upload, with the host taken from strServerIP (callers
		// pass the first "__" field of the call ID) and port and credentials from MainAppEnv.
		mySFTPClient ftp = new mySFTPClient();
		ftp.host = strServerIP; ftp.port = MainAppEnv.m_nFTPServerPort; ftp.user = MainAppEnv.m_strFTPUserID; ftp.password = MainAppEnv.m_strFTPPassword;
		MainAppEnv.AddLogAndDebug("CheckStorageThread.SFTPUploadData start strServerIP(" , strServerIP , ") m_strLocalFilename(" , strLocalFilename , "), m_strRemoteFilename(" , strRemoteFilename , ")");
		try {
			// Success is judged by the client's m_bUploadResult flag, not by the absence of an
			// exception; a false flag or any exception returns false.
			ftp.upload(strLocalFilename, strRemoteFilename);
			if(ftp.m_bUploadResult) {
				MainAppEnv.AddLogAndDebug("CheckStorageThread.SFTPUploadData Ok strServerIP(" , strServerIP , ") m_strLocalFilename(" , strLocalFilename , "), m_strRemoteFilename(" , strRemoteFilename , ")");
			}
			else {
				MainAppEnv.AddLogAndDebug("CheckStorageThread.SFTPUploadData fail strServerIP(" , strServerIP , ") m_strLocalFilename(" , strLocalFilename , "), m_strRemoteFilename(" , strRemoteFilename , ") error(" , ftp.m_strLastError , ")");
				return false;
			}
		} catch (Exception e) {
			MainAppEnv.AddLogAndDebug("CheckStorageThread.SFTPUploadData exception strServerIP(" , strServerIP , ") m_strLocalFilename(" , strLocalFilename , "), m_strRemoteFilename(" , strRemoteFilename , ") error(" , e.toString() , ")");
			return false;
		} finally {
			// Runs on every path, including the early returns, so the connection is closed whether
			// the upload worked or not.
			ftp.disconnect();
		}

		return true;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public void ErrorUpload(int section, String strCallID, String strContent, String strFilename, String strErrCount) {
		// Writes the error text to the call ID's .m4atxt.err file in g_strM4aDir, then decides
		// whether to give up on the record; section 0 is a retryable failure counted in the error
		// count file, and any other section uploads at once.
		String strErrTxtdir = MainAppEnv.g_strM4aDir + "/";
		String strFullpath = strErrTxtdir + strCallID;
		String strTxtFullpath = strFullpath + ".m4atxt.err";		
		myTime stime = new myTime();
		// The report line carries the current date and time, the message, and app and device
		// details, and is written in euc-kr below.
		String strTemp = String.format(Locale.getDefault(), "%s %s : %s -- app version(%s) app version code(%d) os(%s) model(%s) agent name(%s)\n",
				stime.GetDateFmtYMD(),stime.GetTimeFmtHMS(), strContent,MainAppEnv.m_strAppVersionName, MainAppEnv.m_nAppVersionCode,
		MainAppEnv.m_strOSVersion, MainAppEnv.m_strDeviceName, MainAppEnv.m_strAgentNM);
		myFile file = new myFile();

		MainAppEnv.AddLogAndDebug(String.format("CheckStorageThread.ErrorUpload m4atxt.err(%s) %b", strTxtFullpath, file.OpenWrite(strTxtFullpath, false)));
		file.Write(strTemp,"euc-kr");
		file.CloseWrite();

		String strLocalNewErrCountFile = MainAppEnv.g_strErrTxtDir + "/" + strCallID;
		MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload err count file (" , strLocalNewErrCountFile , ") ErrMsg(" , strContent , ") ErrType(" , myFormat.ITOA(section) , ")");

		boolean bErrUpload = false;
		int nnErrCount = -1;
		String strReadErrCount = "";
		// Count trace for section 0: an empty strErrCount starts at -1, so the first failure
		// writes 0; counts 0 to 3 are rewritten as one more with the current date-time stamp,
		// which run_thread reads back as 8 date digits and 6 time digits for its back-off; a count
		// of 4 or more skips the write and goes to the upload.
		if(section==0) {
			if(!strErrCount.equals(""))
			 nnErrCount = myFormat.ATOI(strErrCount);

			if(nnErrCount>=4) {
				bErrUpload = true;
			}
			else if(file.OpenWrite(strLocalNewErrCountFile,false)){
				myTime sstime = new myTime();
				strReadErrCount = String.format(Locale.getDefault(), "%d/%s%s", ++nnErrCount,sstime.GetDateSeqYMD(), sstime.GetTimeSeqHMS());
				file.Write(strReadErrCount, "utf-8");
				file.CloseWrite();
			}
			else {
				// Without a count file the retry state cannot be kept, so nothing is uploaded or
				// deleted and the call txt file stays for a later pass.
				MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload err count file (" , strLocalNewErrCountFile , ") can't create.");
				return;
			}

			MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload err count file (" , strLocalNewErrCountFile , ") Count(" , myFormat.ITOA(nnErrCount) , ")");
		}
		else {
			bErrUpload = true;
		}

		// Reached on the sixth counted failure (after counts 0 to 4 have been written) or for a
		// nonzero section. The upload result is only logged: the .err file, the call txt file
		// passed as strFilename and the count file are removed either way, so the record is not
		// tried again.
		if(bErrUpload) {

			myTime fftime = new myTime();
			// callID의 첫 토큰을 업로드 서버 주소로 사용
			String strCallID_time = strCallID.substring(0, strCallID.indexOf("__"));
			String strRemoteFilename = MainAppEnv.g_strServerFTPDir + strCallID + ".m4atxt.err";

			// m4atxt.err 업로드
			boolean bSuccess = SFTPUploadData(strCallID_time, strTxtFullpath, strRemoteFilename);
			if (bSuccess) {
				MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload FtpWrite m4atxt.err send success IP(", strCallID_time, ") (", strTxtFullpath, ") to(", strRemoteFilename, ") time(", myFormat.LTOA(fftime.GetIntervalMiliSecond(LocalDateTime.now())), ")");
			} else {
				MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload FtpWrite m4atxt.err send fail IP(", strCallID_time, ") (", strTxtFullpath, ") to(", strRemoteFilename, ") time(", myFormat.LTOA(fftime.GetIntervalMiliSecond(LocalDateTime.now())), ")");
			}

			fftime.GetCurrentTime();
			boolean bRet = myAPI.DeleteFile(strTxtFullpath);
			long l = fftime.GetIntervalMiliSecond(LocalDateTime.now());
			MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload remove file(", strTxtFullpath, ") result(", myFormat.BTOA(bRet), ") time(", myFormat.LTOA(l), ")");

			fftime.GetCurrentTime();
			bRet = myAPI.DeleteFile(strFilename);
			l = fftime.GetIntervalMiliSecond(LocalDateTime.now());
			MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload remove file(", strFilename, ") result(", myFormat.BTOA(bRet), ") time(", myFormat.LTOA(l), ")");

			if (myAPI.QueryFileExist(strLocalNewErrCountFile)) {
				fftime.GetCurrentTime();

				bRet = myAPI.DeleteFile(strLocalNewErrCountFile);
				l = fftime.GetIntervalMiliSecond(LocalDateTime.now());
				MainAppEnv.AddLogAndDebug("CheckStorageThread.ErrorUpload remove file(", strLocalNewErrCountFile, ") result(", myFormat.BTOA(bRet), ") time(", myFormat.LTOA(l), ")");
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public String ReadCallID(String strFilename) {
		// Reads the whole call txt file as UTF-8; a null read becomes "", and otherwise the text
		// goes through myFormat.RemoveLineAndFormFeed before being used as the call ID.
		String strCallID = "";
		myFile file = new myFile();
		file.OpenRead(strFilename);
		strCallID = file.ReadAllString("utf-8");
		file.CloseRead();

		if(strCallID==null)
			strCallID = "";
		else
			strCallID = myFormat.RemoveLineAndFormFeed(strCallID);
		return strCallID;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public String ReadErrorDate(String strFilename) {
		// Same read as ReadCallID, used on the error count file, whose content ErrorUpload writes
		// as count, '/', date-time stamp.
		String strErr = "";
		myFile file = new myFile();
		file.OpenRead(strFilename);
		strErr = file.ReadAllString("utf-8");
		file.CloseRead();
		
		if(strErr==null)
			strErr = "";
		else
			strErr = myFormat.RemoveLineAndFormFeed(strErr);
		return strErr;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean GetStartTimeAndEndTime(myTime startTime, myTime endTime, String strFilename) {
		// The file title must hold start and end as date_time__date_time: the first "__" field
		// gives the start date and time, and the second gives the end, each split again on "_".
		// Fewer than two parts at either level returns false and leaves both times untouched.
		Vector<String> token = new Vector<String>();
		myFormat.Explode(token, "__", strFilename, true);
		if(token.size()<2) {
			MainAppEnv.AddLogAndError(String.format("CheckStorageThread.run invalid filename (%s) and skip", strFilename));
			return false;
		}
		
		Vector<String> token2 = new Vector<String>();
		myFormat.Explode(token2, "_", token.get(0), true);
		if(token2.size()<2) {
			MainAppEnv.AddLogAndError(String.format("CheckStorageThread.run invalid filename (%s) and skip", strFilename));
			return false;
		}
		Vector<String> token3 = new Vector<String>();
		myFormat.Explode(token3, "_", token.get(1), true);
		if(token3.size()<2) {
			MainAppEnv.AddLogAndError(String.format("CheckStorageThread.run invalid filename (%s) and skip", strFilename));
			return false;
		}

		startTime.SetDateSeqYMD(token2.get(0));
		startTime.SetTimeSeqHMS(token2.get(1));
		
		endTime.SetDateSeqYMD(token3.get(0));
		endTime.SetTimeSeqHMS(token3.get(1));
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean process_CallNoConnect(Vector<String> AutoRecordFiles, String strFullpathTxtFilename, String strFullpathM4aFilename, int nDuration) {
			//not connect
			//if exist remove txt before send to server.
			g_nTotal++;
			// Counts the call as not connected and takes it off the remaining count. The txt file
			// is deleted unless nDuration is -1; no UI update is sent here, as the end-of-pass
			// update in run_thread shows the new count.
			g_nNoConnect++;
			MainAppEnv.g_nRecordRemainCount--;
			if(nDuration!=-1) {
				if(myAPI.QueryFileExist(strFullpathTxtFilename)) {
					boolean bRet = myAPI.DeleteFile(strFullpathTxtFilename);
					MainAppEnv.AddLogAndDebug(String.format("CheckStorageThread.process_CallNoConnect remove file(%s) result(%b)", strFullpathTxtFilename, bRet));
				}
			}
			return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean process_CallFail(Vector<String> AutoRecordFiles, String strFullpathTxtFilename, Vector<String> token, String strCallID, String strTime, String strErrCount, int nDuration) {
			// strTime is the 14-digit start date-time, so characters 2 to 8 are its date with a
			// two-digit year, and every recording path containing those six characters is listed
			// in the report.
			String strDebug = "Not found m4a file ("+strCallID+".m4a"+")";
			strDebug += " duration("+myFormat.ITOA(nDuration)+")";
			strDebug += " txt file("+strFullpathTxtFilename+") ";
			strDebug += "found call path list(\n";
			String strTelTimeStart = strTime.substring(2, 8);
			for(int i=0; i<AutoRecordFiles.size(); i++) {
				String strCallInfo = AutoRecordFiles.get(i);
				if(strCallInfo.contains(strTelTimeStart)) {
					strDebug += strCallInfo;
					strDebug += "\n";
				}
			}
			strDebug += ")";
			// When alarms are on, MainActivity.recordNotification gets the peer number from field
			// 7, formatted with dashes.
			if(MainAppEnv.g_bAlarm) {
				MainActivity.recordNotification(myFormat.FormatTelNum(token.get(7), "-"));
			}
			// Section 0 makes this a retryable failure; the txt file is only removed once
			// ErrorUpload's retry limit is reached.
			ErrorUpload(0, strCallID, strDebug, strFullpathTxtFilename, strErrCount);
			MainAppEnv.g_nRecordRemainCount--;
			SendUIHandler_RecordCount();
			return true;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean process_CallSuccess(Vector<String> AutoRecordFiles, String strFullpathTxtFilename, Vector<String> token, String strCallID, String strFullpathM4aFullFilename, String strFullpathM4aFilename, String strErrCount, String strPeerNumber, String strLocalNewErrCountFile, int nDuration) {
		// strM4AFilename starts as the call ID and becomes the remote base name for both uploads;
		// it is rebuilt below for peer numbers ending in '#'.
		String strM4AFilename = strCallID;

		myTime stime = new myTime();
		// callID의 첫 토큰을 업로드 서버 주소로 사용
		String strCallID_time = strCallID.substring(0, strCallID.indexOf("__"));

		long nFileSize = myAPI.GetFileSize(strFullpathM4aFullFilename);
		
		//send m4atxt file
		String strLocalM4aTxtFile = MainAppEnv.g_strM4aDir + "/" + strFullpathM4aFilename + "txt";
		// strFullpathM4aFilename receives the bare recording file name (the part after the last
		// '/') from run_thread, so the metadata file is that name with "txt" appended, placed in
		// g_strM4aDir.
		myFile file = new myFile();
		// If the metadata file cannot be opened, nothing is uploaded and the failure is counted
		// through ErrorUpload like a send failure.
		if(!file.OpenWrite(strLocalM4aTxtFile, false)) {
			MainAppEnv.AddLog(String.format("CheckStorageThread.process_CallSuccess m4atxt file(%s) is null", strLocalM4aTxtFile));
			ErrorUpload(0, strCallID, "("+strLocalM4aTxtFile+")" + " is null", strFullpathTxtFilename, strErrCount);
			MainAppEnv.g_nRecordRemainCount--;
			SendUIHandler_RecordCount();
			return false;
		}
		else {
			// One metadata line: the contact-history duration, the recording size from
			// myAPI.GetFileSize, device model, OS and app version.
			String strTemp = String.format(Locale.getDefault(), "CONF_TIME(%d) size(%d) model(%s) OS(%s) version(%s) version code(%d)",nDuration,nFileSize,MainAppEnv.m_strDeviceName, MainAppEnv.m_strOSVersion, MainAppEnv.m_strAppVersionName,MainAppEnv.m_nAppVersionCode);
			file.Write(strTemp,"utf-8");
			file.CloseWrite();
		}

		stime.GetCurrentTime();
		// 상대 번호가 #으로 끝나면 77을 붙인 번호로 업로드 파일명을 다시 만든다
		boolean bSelfDenialCall = strPeerNumber.endsWith("#");
		// Example: peer "1234#" gives field 7 "771234", and the fields are joined back with "__"
		// into the new remote name. The change is made in the caller's token vector.
		if(bSelfDenialCall==true) {
			String token7 = "77";
			token7 += strPeerNumber.substring(0, strPeerNumber.length() - 1);
			token.set(7, token7);
			strM4AFilename = "";
			for(int ii=0; ii<token.size(); ii++) {
				strM4AFilename += token.get(ii);
				if(ii!=token.size()-1)
					strM4AFilename += "__";
			}
		}

		//send m4a file
		boolean bSuccess = SFTPUploadData(strCallID_time, strFullpathM4aFullFilename, MainAppEnv.g_strServerFTPDir + strM4AFilename + ".m4a");
		// The recording goes up first, and the metadata file follows only if that succeeded, after
		// a one-second pause; timings over 5000 ms are logged with a "warning " prefix.
		if(bSuccess) {
			long l = stime.GetIntervalMiliSecond(LocalDateTime.now());
			MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess "+((l>5000L)?"warning ":"")+"FTPWrite m4a send success ","IP("
					,strCallID_time,") (",strFullpathM4aFullFilename,") to (",MainAppEnv.g_strServerFTPDir,strCallID,".m4a",") time(",myFormat.LTOA(l),") size(",myFormat.LTOA(nFileSize),")");

			//send m4atxt file
			myAPI.msleep(1000);			
			stime.GetCurrentTime();
			bSuccess = SFTPUploadData(strCallID_time, strLocalM4aTxtFile,MainAppEnv.g_strServerFTPDir + strM4AFilename + ".m4atxt");
			if(bSuccess) {
				l = stime.GetIntervalMiliSecond(LocalDateTime.now());
				MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess"+((l>5000L)?"warning ":"")+"FtpWrite m4atxt send success ","IP(",
						strCallID_time,") (",strLocalM4aTxtFile,") to (",MainAppEnv.g_strServerFTPDir ,strCallID,".m4a",
						"txt) time(",myFormat.LTOA(l),")");
				
				myAPI.msleep(1000);
				stime.GetCurrentTime();
				// Local files are removed only after both uploads succeed: the metadata file, the
				// call txt file and any error count file, so later passes do not retry this call.
				boolean bRet = myAPI.DeleteFile(strLocalM4aTxtFile);
				l = stime.GetIntervalMiliSecond(LocalDateTime.now());
				MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess remove file(" , strLocalM4aTxtFile , ") result(" , myFormat.BTOA(bRet) , ") time(" , myFormat.LTOA(l) + ")");

				stime.GetCurrentTime();
				bRet = myAPI.DeleteFile(strFullpathTxtFilename);
				l = stime.GetIntervalMiliSecond(LocalDateTime.now());
				MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess remove file(" , strFullpathTxtFilename , ") result(" , myFormat.BTOA(bRet) , ") time(" , myFormat.LTOA(l) + ")");
				
				if(myAPI.QueryFileExist(strLocalNewErrCountFile)) {
					stime.GetCurrentTime();
					bRet = myAPI.DeleteFile(strLocalNewErrCountFile);
					l = stime.GetIntervalMiliSecond(LocalDateTime.now());
					MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess remove file(" , strLocalNewErrCountFile , ") result(" , myFormat.BTOA(bRet) , ") time(" , myFormat.LTOA(l) + ")");
				}
							
				MainAppEnv.g_nRecordRemainCount--;
				MainAppEnv.g_nRecordSendCount++;
				SendUIHandler_RecordCount();
				
				// Field 4 is the direction; anything other than "OUT" counts as incoming.
				if(token.get(4).equals("OUT")) {
					g_nOut++;
				}
				else {
					g_nIn++;
				}
				g_nTotal++;
				
				MainAppEnv.AddLog(String.format(Locale.getDefault(), "CheckStorageThread.process_CallSuccess Total(%d) In(%d) Out(%d) Noconnect(%d)", g_nTotal, g_nIn, g_nOut, g_nNoConnect));

				// Dropping the recording from the list stops a later txt file in the same pass
				// from matching the same recording.
				AutoRecordFiles.remove(strFullpathM4aFullFilename);//del this files
				return true;
			}
			else {
				// The recording is on the server but the metadata upload failed; this is a
				// retryable failure, and unless ErrorUpload's limit is reached the files stay and
				// a later pass uploads both again.
				l = stime.GetIntervalMiliSecond(LocalDateTime.now());
				MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess"+((l>5000L)?"warning ":"")+"FtpWrite m4atxt send fail ","IP(",
						strCallID_time,") (",strLocalM4aTxtFile,") to (",MainAppEnv.g_strServerFTPDir ,strCallID,".m4a",
						"txt) time(",myFormat.LTOA(l),")");
				ErrorUpload(0, strCallID, "send failed ("+strLocalM4aTxtFile + " to "+ MainAppEnv.g_strServerFTPDir + strCallID + ".m4atxt" + ")", strFullpathTxtFilename, strErrCount);
				MainAppEnv.g_nRecordRemainCount--;
				SendUIHandler_RecordCount();
				return false;
			}
		}
		else {
			// The recording upload failed, so the metadata file is not sent and the failure is
			// counted the same way.
			long l = stime.GetIntervalMiliSecond(LocalDateTime.now());
			MainAppEnv.AddLogAndDebug("CheckStorageThread.process_CallSuccess "+((l>5000L)?"warning ":"")+"FTPWrite m4a send fail ","IP("
					,strCallID_time,") (",strFullpathM4aFullFilename,") to (",MainAppEnv.g_strServerFTPDir,strCallID,".m4a",") time(",myFormat.LTOA(l),") size(",myFormat.LTOA(nFileSize),")");
			ErrorUpload(0, strCallID, "send failed ("+strFullpathM4aFullFilename + " to "+MainAppEnv.g_strServerFTPDir+strCallID+".m4a" + ")", strFullpathTxtFilename, strErrCount);
			MainAppEnv.g_nRecordRemainCount--;
			SendUIHandler_RecordCount();
			return false;
		}		
	}


	/////////////////////////////////////////////////////////////////////////////////////
	void CheckDisk()
	{
		// Runs the disk-space check only while logged in with the disk alarm on, and only once
		// more than 3600 seconds have passed; the timer is reset before the check is made.
		if(MainAppEnv.m_bLoginOK)
		{
			if(MainAppEnv.g_bAlarmDisk)
			{
				if(m_checkDiskTimer.GetIntervalSecond(LocalDateTime.now())>3600) {
					m_checkDiskTimer.GetCurrentTime();
					MainActivity.checkDiskSpace(MainAppEnv.g_nFreeDiskSpace);
				}
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////
	public void run_thread() {	
		// timeNow is refreshed once per loop turn and serves as the current time for every
		// back-off and call-age check in that pass.
		myTime timeNow = new myTime();
		// 오류 횟수별 재시도 대기 시간(분)
		int[] nRetryWaitMinutes = {1,60,180,360,720};
		// remain holds minutes for the error back-off check and seconds for the call-age check,
		// depending on where it is set.
		long remain = 0;
		
		g_Timer.GetCurrentTime();
		
		// Setting the pass timer 30 seconds back lets the first pass run at once instead of
		// waiting out the 10-second gate.
		g_Timer.AddSecond(-30L);
		while(true) {
			if(MainAppEnv.g_bStorageThread && MainAppEnv.m_bLoginOK) {
				CheckDisk();
				timeNow.GetCurrentTime();
		    	// Passes start at least 10 seconds apart; between them the loop polls once a
		    	// second.
		    	if(g_Timer.GetIntervalSecond(timeNow.m_time)<10L)
		    	{
		    		myAPI.msleep(1000);
		    		continue;
		    	}

				// The network gate comes after the 10-second gate and before the pass timer is
				// reset, so while it fails the loop retries each second.
				if(!CheckWifi()) {
					myAPI.msleep(1000);
					continue;
				}

		    	// The pass timer is reset only once a pass actually starts.
		    	g_Timer.GetCurrentTime();
                
				myTime searchTimerTime = new myTime();
				myAPI.GetFileLists(g_vtAutoRecordTxtFiles, MainAppEnv.g_strAutoRecordTxtDir, "", 0);
				// The remaining count starts at the number of txt files and is decremented for
				// each file the pass skips or handles, so the UI shows what is left.
				MainAppEnv.g_nRecordRemainCount = g_vtAutoRecordTxtFiles.size();
				Vector<String> autoRecordFiles = new Vector<String>();
				long l = 0;
				boolean bAutoRecordFileSearch_UploadOK = MainAppEnv.g_nRecordRemainCount > 0;
				if(bAutoRecordFileSearch_UploadOK) {
					l = searchTimerTime.GetIntervalMiliSecond(LocalDateTime.now());
					MainAppEnv.AddLog(String.format(Locale.getDefault(), "%sg_vtAutoRecordTxtFiles Search files(%d) elapse(%d)",(l>100)?"Warning ":"", g_vtAutoRecordTxtFiles.size(), l));
				}
				else {
					l = searchTimerTime.GetIntervalMiliSecond(LocalDateTime.now());
					MainAppEnv.AddLog(String.format(Locale.getDefault(), "%sg_vtAutoRecordTxtFiles Search files(%d) elapse(%d)", l>100?"Warning ":"", g_vtAutoRecordTxtFiles.size(), l));
				}

				// With no txt files the recording directory is not listed, and the loop below does
				// nothing.
				if(bAutoRecordFileSearch_UploadOK) {
					searchTimerTime.GetCurrentTime();
					myAPI.GetFileLists(autoRecordFiles, MainAppEnv.g_strAutoRecordDir, "", 0);
					l = searchTimerTime.GetIntervalMiliSecond(LocalDateTime.now());
					MainAppEnv.AddLog(String.format(Locale.getDefault(), "%sg_strAutoRecordDir Search files(%d) elapse(%d)", l>100?"Warning ":"", autoRecordFiles.size(), l));
					SendUIHandler_RecordCount();
				}

				for(int fileIndex = 0;fileIndex<g_vtAutoRecordTxtFiles.size();fileIndex++){
					String txtFullFilename = g_vtAutoRecordTxtFiles.get(fileIndex);
					// Entries without a '/' are not treated as paths and are skipped.
					if(txtFullFilename.indexOf('/')<0) {
						MainAppEnv.g_nRecordRemainCount--;
						continue;
					}
					String strFilename = myAPI.GetFileTitle(txtFullFilename);
					myTime startTime = new myTime();
					myTime endTime = new myTime();
					// Files whose title does not give start and end times are skipped and left in
					// place.
					if(GetStartTimeAndEndTime(startTime, endTime, strFilename)==false) {
						MainAppEnv.g_nRecordRemainCount--;
						continue;
					}

					searchTimerTime.GetCurrentTime();
					MainAppEnv.AddLog(String.format("CheckStorageThread.run start(%s)", txtFullFilename));
					//read call id
					String strCallID = ReadCallID(txtFullFilename);
					// An empty call ID skips the file without deleting it, so it is seen again on
					// each pass.
					if(strCallID.equals("")) {
						MainAppEnv.AddLogAndError(String.format("CheckStorageThread.run err strCallID is filename(%s) and skip", txtFullFilename));
						MainAppEnv.g_nRecordRemainCount--;
						continue;
					}
					
					String strErrFilename = MainAppEnv.g_strErrTxtDir + "/" + strCallID;
					String strErrTemp = "";
					String strErrCount = "";
					// The error count file is named after the call ID; content without '/' gives
					// no back-off and leaves strErrCount empty, which ErrorUpload treats as no
					// earlier failure.
					if(myAPI.QueryFileExist(strErrFilename) && !(strErrTemp = ReadErrorDate(strErrFilename)).equals("")) {
						int nPos1 = strErrTemp.indexOf("/");
						if(nPos1>=0) {
							strErrCount = strErrTemp.substring(0, nPos1);
							int nErrCount = myFormat.ATOI(strErrCount);
							strErrTemp = strErrTemp.substring(nPos1+1,strErrTemp.length());
							myTime stime = new myTime();
							stime.SetDateSeqYMD(strErrTemp.substring(0,8));
							stime.SetTimeSeqHMS(strErrTemp.substring(8,14));
							remain = stime.GetIntervalMinute(timeNow.m_time);
							// Example: count 1 stamped 30 minutes ago gives remain 30, below
							// nRetryWaitMinutes[1] of 60, so the record waits. ErrorUpload writes
							// counts of at most 4, which keeps the index within the five entries.
							if(remain<nRetryWaitMinutes[nErrCount]) {
								MainAppEnv.g_nRecordRemainCount--;
								SendUIHandler_RecordCount();
								continue;
							}
							else {
								MainAppEnv.AddLog(String.format(Locale.getDefault(), "CheckStorageThread.run err (%s) continue. remain time(%d)minute remain count(%d)",strErrFilename, remain, nErrCount));
							}
						}
					}
					
					MainAppEnv.AddLogAndDebug("CheckStorageThread.run callid start callID(" , strCallID , ")");
					Vector<String> token = new Vector<String>();
					myFormat.Explode(token, "__", strCallID, true);
					// The call ID must split into at least 8 "__" fields. Field 4 is the
					// direction, field 5 empty means the record is dropped, and field 7 is the
					// peer number. A shorter call ID is skipped like an empty one.
					if(token.size() < 8) {
						MainAppEnv.AddLogAndError(String.format("CheckStorageThread.run err strCallID(%s) has too few fields, filename(%s) and skip", strCallID, txtFullFilename));
						MainAppEnv.g_nRecordRemainCount--;
						continue;
					}
					// An empty field 5 drops the record: its txt file is deleted with no upload
					// and no error handling.
					if(token.get(5).equals("")) {
						MainAppEnv.g_nRecordRemainCount--;
						boolean bRet = myAPI.DeleteFile(txtFullFilename);
						MainAppEnv.AddLogAndDebug("CheckStorageThread.run callid is empty(", txtFullFilename, ") telnum(", token.get(7), ") type(", token.get(4), ") remove(", myFormat.BTOA(bRet), ")");
					}
					else {
						// strStartDateTime is the 14-digit start date-time; dropping its first two
						// characters gives 12-digit values for start and end, the form the
						// recording names are compared in.
						String strStartDateTime = startTime.GetDateSeqYMD() + startTime.GetTimeSeqHMS();

						String strTelTimeStart = strStartDateTime.substring(2, 14);
						String strTelTimeEnd = endTime.GetDateSeqYMD() + endTime.GetTimeSeqHMS();
						strTelTimeEnd = strTelTimeEnd.substring(2, 14);
						long lDateTimeStart = myFormat.ATOL(strTelTimeStart);
						long lDateTimeEnd = myFormat.ATOL(strTelTimeEnd);

						// Records whose call ended less than 20 seconds before this pass's time
						// are left for a later pass without touching their files.
						remain = endTime.GetIntervalSecond(timeNow.m_time);
						if(remain<20) {
							MainAppEnv.g_nRecordRemainCount--;
							MainAppEnv.AddLogAndDebug("CheckStorageThread.run Last call time is not over (", token.get(7), ") second(", myFormat.ITOA(20), ") IntervalSec(",myFormat.LTOA(remain),")");
							continue;
						}
						searchTimerTime.GetCurrentTime();
						String strFullpathM4aFilename = "";
						String strM4aFilename = "";
						// ------------------------ 실제 시간을 비교해서 같은 자동녹취 파일을 검색
						for(int i = 0; i<autoRecordFiles.size(); i++) {
							strFullpathM4aFilename = autoRecordFiles.get(i);
							int startAt = strFullpathM4aFilename.lastIndexOf('/');
							if(startAt==-1) {
								continue;
							}
							int dotAt = strFullpathM4aFilename.lastIndexOf('.');
							// A name with no extension or under 13 characters before it is no recording
							if(dotAt - 13 <= startAt) {
								continue;
							}
							// The 13 characters before the extension are read as six digits, a
							// separator and six digits; dropping the seventh character yields a
							// 12-digit number in the same form as lDateTimeStart. The first
							// recording whose value lies within start and end, both inclusive, is
							// taken.
							strM4aFilename = strFullpathM4aFilename.substring(dotAt - 13, dotAt);
							String strDateTime = strM4aFilename.substring(0, 6) + strM4aFilename.substring(7);
							long lCheckTime = myFormat.ATOL(strDateTime);
							if(lDateTimeStart <= lCheckTime && lCheckTime <= lDateTimeEnd) {
								long elapsed = searchTimerTime.GetIntervalMiliSecond(LocalDateTime.now());
								strM4aFilename = strFullpathM4aFilename.substring(startAt + 1, strFullpathM4aFilename.length());
								MainAppEnv.AddLogAndDebug("CheckStorageThread.run Found (" , strM4aFilename ,") time(" , myFormat.LTOA(elapsed) , ")");
								break;
							}
							// Clearing both on a miss means an empty strM4aFilename after the loop
							// signals that no recording matched.
							strM4aFilename = "";
							strFullpathM4aFilename = "";
						}
						String strTelNum = token.get(7);
						// The peer number is converted by MyPhoneState.MakeRealSendNumber before
						// the history lookup, and l2 is the call length in seconds from the file
						// name's start and end.
						String newTelNumber =  MyPhoneState.MakeRealSendNumber(strTelNum);

						long l2 = startTime.GetIntervalSecond(endTime.m_time);
						// A non-negative nDuration of 3 or less is treated as not connected and
						// above 3 as connected; a negative one takes the second branch below.
						// strReportName only feeds the log line.
						int nDuration = MainActivity.loadContactHist(newTelNumber, strStartDateTime, (int) l2);
						String strReportName = "connected_fail";
						if(nDuration>=0) {
							if(nDuration<=3)
								strReportName = "connected_no";
							else
							strReportName = "connected_ok";
						}

						MainAppEnv.AddLog(String.format(Locale.getDefault(), "CheckStorageThread.run loadContactHist tel(%s) nDuration(%d) direction(%s) status(%s)", strTelNum, nDuration, token.get(4), strReportName));

						// With a duration, 3 or less means not connected; otherwise the record is
						// uploaded if a recording matched, or reported as failed if none did.
						if(nDuration>=0) {
							if(nDuration <=3) {
								// not connected
								process_CallNoConnect(autoRecordFiles, txtFullFilename, strFullpathM4aFilename, nDuration);
							}
							else if(strM4aFilename.equals("")) {// m4a file not found
								process_CallFail(autoRecordFiles, txtFullFilename, token, strCallID, strStartDateTime, strErrCount, nDuration);
							}
							else {
								process_CallSuccess(autoRecordFiles, txtFullFilename, token, strCallID, strFullpathM4aFilename, strM4aFilename, strErrCount, strTelNum, strErrFilename, nDuration);
							}
						}
						else {
							// Without a usable duration the file-name length decides: 3 seconds or
							// less is counted as not connected, and the record still goes on to
							// the upload or failure step below, since no else separates them.
							long l3 = startTime.GetIntervalSecond(endTime.m_time);
							if(l3<=3) {
								// not connected
								process_CallNoConnect(autoRecordFiles, txtFullFilename, strFullpathM4aFilename, nDuration);
							}
							
							if(!strM4aFilename.equals("")) {
								// search m4a file. so call is success. if m4a file is not found. send call log
								process_CallSuccess(autoRecordFiles, txtFullFilename, token, strCallID, strFullpathM4aFilename, strM4aFilename, strErrCount, strTelNum, strErrFilename, nDuration);
							} else {
								process_CallFail(autoRecordFiles, txtFullFilename, token, strCallID, strStartDateTime, strErrCount, nDuration);
							}
						}
					}
				}
		    	// Clearing the list ends the pass; the remaining count is sent once more and the
		    	// loop pauses a second.
		    	g_vtAutoRecordTxtFiles.clear();
                SendUIHandler_RecordCount();
                myAPI.msleep(1000);
		    }
		    else {
		     	// While the thread is disabled or logged out, both counts are reset and the UI
		     	// shows "0/0건", checked once a second.
		     	MainAppEnv.g_nRecordRemainCount = 0;
		     	MainAppEnv.g_nRecordSendCount = 0;
		    	SendUIHandler(MainAppConstants.SND_MSG_SET_RECORD_COUNT, "0/0건");
	            Log.d(MainAppConstants.APP_TAG, "MainAppEnv.g_bStorageThread is false or MainAppEnv.m_bLoginOK is false");
                myAPI.msleep(1000);
		    }
		}
	}
	
	@Override
	public void run() {
		// run_thread loops forever, so run only returns after an exception, which is logged with
		// its stack trace, sent with the log to the web server and shown as a toast before the
		// thread ends.
		try {
			run_thread();
		}
		catch(Exception e) {
			String strException = MainAppEnv.GetStackTraceToString("CheckStorageThread.run", e);
			Log.e(MainAppConstants.APP_TAG, strException);
			MainAppEnv.m_logTrace.AddToLogBinary(strException);
			MainAppEnv.AutoSendLogToWebServer();
			SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "CheckStorageThread 예외오류 발생");
		}
	}

	/**
	 * Always returns true as shown, so run_thread never waits on it.
	 */
	public boolean CheckWifi()
	{
		return true;
	}
}
