package myCommon;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * A text file opened for writing or for reading, in a charset named at each call.
 */
public class myFile {
    public String m_lastError = "";
    private FileOutputStream m_writer;
    private FileInputStream m_reader;

    public boolean OpenWrite(String strPath, boolean bAppend) {
        try {
            m_writer = new FileOutputStream(strPath, bAppend);
            return true;
        } catch (Exception e) {
            m_lastError = e.toString();
            return false;
        }
    }

    public boolean Write(String strText, String strCharset) {
        try {
            m_writer.write(strText.getBytes(strCharset));
            return true;
        } catch (Exception e) {
            m_lastError = e.toString();
            return false;
        }
    }

    public void CloseWrite() {
        try {
            if (m_writer != null) m_writer.close();
        } catch (Exception e) {
            m_lastError = e.toString();
        }
        m_writer = null;
    }

    public boolean OpenRead(String strPath) {
        try {
            m_reader = new FileInputStream(strPath);
            return true;
        } catch (Exception e) {
            m_lastError = e.toString();
            return false;
        }
    }

    /** The rest of the file as text, or null when it can't be read. */
    public String ReadAllString(String strCharset) {
        try {
            return new String(myAPI.ReadAllBytes(m_reader), strCharset);
        } catch (Exception e) {
            m_lastError = e.toString();
            return null;
        }
    }

    /** The rest of the file's lines; none when it can't be read. */
    public List<String> ReadAllArray(String strCharset) {
        String strAll = ReadAllString(strCharset);
        if (strAll == null || strAll.isEmpty()) return new java.util.ArrayList<>();
        return Arrays.asList(strAll.split("\r?\n"));
    }

    public void CloseRead() {
        try {
            if (m_reader != null) m_reader.close();
        } catch (Exception e) {
            m_lastError = e.toString();
        }
        m_reader = null;
    }
}
