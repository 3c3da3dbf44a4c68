/*
 * Deletes old .log and .txt files under the app root folder on a background thread. The thread
 * first waits until at least 10 seconds have passed since MainActivity.m_programStartTime. It then
 * lists all files under MainAppEnv.g_strRootPath and keeps only those whose extension is log or
 * txt, ignoring case. Each kept file is logged with its age and is deleted when its last write
 * time is more than MainAppEnv.m_nDeleteOldFileAfterDays days old.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.content.Context;

import java.time.LocalDateTime;
import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFileTimeData;
import myCommon.myTime;

public class DeleteOldFileThread extends Thread {
    MainActivity m_mainActivity;
    public DeleteOldFileThread(Context context)
    {
        // The context must be a MainActivity; any other Context makes this cast throw
        // ClassCastException.
        m_mainActivity = (MainActivity)context;
    }
    @Override
    public void run() {
        LocalDateTime nowLocalDateTime = LocalDateTime.now();
        // Polls once a second, re-reading the clock each time, until 10 seconds have passed since
        // program start.
        while(MainActivity.m_programStartTime.GetIntervalSecond(nowLocalDateTime) < 10)
        {
            myAPI.msleep(1000);

            nowLocalDateTime = LocalDateTime.now();
        }
        // ======================================
        // === 開始刪除舊的檔案.           ======
        // ======================================
        Vector<String> files = new Vector<>();
        myAPI.GetFolderAllFiles(files,MainAppEnv.g_strRootPath);
        MainAppEnv.AddLogAndInfo(String.format(Locale.getDefault(),"DeleteOldFileThread.run " +
                        "MainAppEnv.g_strRootPath(%s) filesCount(%d)",
                MainAppEnv.g_strRootPath,files.size()));
        long nAfterDay;
        String strExtension;
        myTime timeFileTime = new myTime();
        myTime timeNow = new myTime();
        boolean bDelete;
        for(int i = 0;i<files.size();i++)
        {
            String strFile = files.get(i);
            strExtension = myAPI.GetFileExtension(strFile);
            // The empty branch lets only "log" and "txt" extensions through, in any case such as
            // "LOG"; every other file is skipped by the continue.
            if(strExtension.compareToIgnoreCase("log")==0||strExtension.compareToIgnoreCase("txt")==0)
            {

            }
            else continue;
            myFileTimeData timeData = new myFileTimeData();
            myAPI.GetFileTime(timeData,strFile);
            timeFileTime.SetTime(timeData.lastWriteTime);
            // timeNow is built once before the loop and reused, so each file's age is measured
            // against that same object.
            nAfterDay = timeFileTime.GetIntervalDay(timeNow.GetTime());
            bDelete = false;
            // The comparison is strict: with a limit of 7, a file 7 days old is kept and one 8
            // days old is deleted.
            if(nAfterDay > MainAppEnv.m_nDeleteOldFileAfterDays)
            {
                bDelete = true;
            }
            MainAppEnv.AddLog(String.format(Locale.getDefault(),
                    "DeleteOldFileThread.run time(%s) nAfterDay(%d) bDelete(%b) file(%s)",
                    timeFileTime.ToFmtString(),nAfterDay,bDelete,strFile));
            if(bDelete)
            {
                myAPI.DeleteFile(strFile);
            }
        }
    }
}
