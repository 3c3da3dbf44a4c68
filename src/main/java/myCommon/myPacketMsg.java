package myCommon;

import com.zentavo.ippds_mobile_v2_n.MainAppConstants;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The body of an agent protocol message: fields of key, Sep2, value, joined by Sep1.
 */
public class myPacketMsg {
    private final Map<String, String> m_mapValue = new LinkedHashMap<>();

    public void Clear() { m_mapValue.clear(); }

    public void SetValue(String strKey, String strValue) { m_mapValue.put(strKey, strValue); }

    /** The key's value, or "" when it is absent. */
    public String GetValue(String strKey) { return m_mapValue.getOrDefault(strKey, ""); }

    public String SerializeSingleLine() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : m_mapValue.entrySet()) {
            if (sb.length() > 0) sb.append(MainAppConstants.Sep1);
            sb.append(entry.getKey()).append(MainAppConstants.Sep2).append(entry.getValue());
        }
        return sb.toString();
    }

    /** Adds the fields of a body; a field without Sep2 is passed over. */
    public boolean doParse(String strBody) {
        for (String strField : strBody.split(Pattern.quote(MainAppConstants.Sep1), -1)) {
            int nPos = strField.indexOf(MainAppConstants.Sep2);
            if (nPos >= 0) m_mapValue.put(strField.substring(0, nPos), strField.substring(nPos + MainAppConstants.Sep2.length()));
        }
        return true;
    }
}
