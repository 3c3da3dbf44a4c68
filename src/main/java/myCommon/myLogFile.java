package myCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

/**
 * The app's trace: one file a day, prefix_yyyyMMdd.log, written from any thread. Nothing is
 * written before a prefix is set.
 */
public class myLogFile {
    public String m_szLogFilename = "";
    private String m_strPrefix;

    public synchronized void SetLogFileNamePrefix(String strPrefix) {
        m_strPrefix = strPrefix;
        m_szLogFilename = TodayFilename();
    }

    private String TodayFilename() {
        return m_strPrefix + "_" + new myTime().GetDateSeqYMD() + ".log";
    }

    /** A line with the date and time in front, in the day's file. */
    public synchronized void AddToLog(String strLog) {
        myTime now = new myTime();
        AddToLogBinary(String.format("[%s %s] %s\r\n", now.GetDateFmtYMD(), now.GetTimeFmtHMS(), strLog));
    }

    /** The text as it is, in the day's file. */
    public synchronized void AddToLogBinary(String strLog) {
        if (m_strPrefix == null) return;
        m_szLogFilename = TodayFilename();
        try (FileOutputStream out = new FileOutputStream(m_szLogFilename, true)) {
            out.write(strLog.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("myLogFile: " + e);
        }
    }

    /** Deletes this log's files last written more than nDays days ago. */
    public synchronized void AutoDeleteLogFile(int nDays) {
        if (m_strPrefix == null) return;
        File prefix = new File(m_strPrefix);
        File[] files = new File(prefix.getParent()).listFiles((dir, name) -> name.startsWith(prefix.getName()) && name.endsWith(".log"));
        if (files == null) return;
        myTime now = new myTime();
        myFileTimeData timeData = new myFileTimeData();
        for (File file : files) {
            myAPI.GetFileTime(timeData, file.getPath());
            myTime fileTime = new myTime();
            fileTime.SetTime(timeData.lastWriteTime);
            if (fileTime.GetIntervalDay(now.GetTime()) > nDays) file.delete();
        }
    }
}
