package myCommon;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * A point in time, now when made, with the app's fixed text forms.
 */
public class myTime {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HHmmss");

    public LocalDateTime m_time;

    public myTime() { m_time = LocalDateTime.now(); }

    public void GetCurrentTime() { m_time = LocalDateTime.now(); }

    public LocalDateTime GetTime() { return m_time; }

    public void SetTime(LocalDateTime time) { m_time = time; }

    public void AddSecond(long nSecond) { m_time = m_time.plusSeconds(nSecond); }

    /** Sets the date from "yyyyMMdd" and keeps the time of day. */
    public void SetDateSeqYMD(String strDate) { m_time = LocalDate.parse(strDate, YMD).atTime(m_time.toLocalTime()); }

    /** Sets the time of day from "HHmmss" and keeps the date. */
    public void SetTimeSeqHMS(String strTime) { m_time = m_time.toLocalDate().atTime(LocalTime.parse(strTime, HMS)); }

    public String GetDateSeqYMD() { return m_time.format(YMD); }

    public String GetTimeSeqHMS() { return m_time.format(HMS); }

    /** "HHmmss" and the hundredths of the second. */
    public String GetTimeSeqHMSH() { return m_time.format(DateTimeFormatter.ofPattern("HHmmssSS")); }

    public String GetDateFmtYMD() { return m_time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")); }

    public String GetTimeFmtHMS() { return m_time.format(DateTimeFormatter.ofPattern("HH:mm:ss")); }

    public String ToFmtString() { return m_time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    /** The time from m_time to later, negative when later is earlier. */
    public long GetIntervalMiliSecond(LocalDateTime later) { return Duration.between(m_time, later).toMillis(); }

    public long GetIntervalSecond(LocalDateTime later) { return Duration.between(m_time, later).getSeconds(); }

    public long GetIntervalMinute(LocalDateTime later) { return Duration.between(m_time, later).toMinutes(); }

    public long GetIntervalDay(LocalDateTime later) { return Duration.between(m_time, later).toDays(); }
}
