package myCommon;

import java.time.LocalDateTime;

/** A file's times, filled by myAPI.GetFileTime. */
public class myFileTimeData {
    public LocalDateTime lastWriteTime;
}
