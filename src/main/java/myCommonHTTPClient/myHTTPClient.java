package myCommonHTTPClient;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import myCommon.myAPI;

/**
 * A plain HTTP GET.
 */
public class myHTTPClient {
    public int m_nTimeout = 5000;

    /** The body of a 200 answer, else null. */
    public String get(String strUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(strUrl).openConnection();
            conn.setConnectTimeout(m_nTimeout);
            conn.setReadTimeout(m_nTimeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = conn.getInputStream()) {
                return new String(myAPI.ReadAllBytes(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
