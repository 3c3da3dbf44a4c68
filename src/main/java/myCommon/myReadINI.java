package myCommon;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * One section of a plain INI file: [section] then key=value lines.
 */
public class myReadINI {
    private String m_strFilename;
    private String m_strSection;

    public void SetINIFilename(String strFilename, String strSection) {
        m_strFilename = strFilename;
        m_strSection = strSection;
    }

    private List<String> ReadLines() {
        try {
            return new ArrayList<>(Files.readAllLines(new File(m_strFilename).toPath(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The index of the section's header line, or -1. */
    private int FindSection(List<String> lines) {
        return lines.indexOf("[" + m_strSection + "]");
    }

    /** The index of the key's line inside the section, or -1. */
    private int FindKey(List<String> lines, int nSection, String strKey) {
        for (int i = nSection + 1; i < lines.size() && !lines.get(i).startsWith("["); i++) {
            if (lines.get(i).startsWith(strKey + "=")) return i;
        }
        return -1;
    }

    /** The key's value in the section, or null when it is absent. */
    public synchronized String ReadKey(String strKey) {
        List<String> lines = ReadLines();
        int nSection = FindSection(lines);
        if (nSection < 0) return null;
        int nKey = FindKey(lines, nSection, strKey);
        return nKey < 0 ? null : lines.get(nKey).substring(strKey.length() + 1);
    }

    public synchronized boolean WriteKey(String strValue, String strKey) {
        List<String> lines = ReadLines();
        int nSection = FindSection(lines);
        if (nSection < 0) {
            lines.add("[" + m_strSection + "]");
            nSection = lines.size() - 1;
        }
        int nKey = FindKey(lines, nSection, strKey);
        if (nKey < 0) lines.add(nSection + 1, strKey + "=" + strValue);
        else lines.set(nKey, strKey + "=" + strValue);
        try {
            Files.write(new File(m_strFilename).toPath(), lines, StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
