package myCommonSFTPClient;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

/**
 * Uploads files over SFTP with JSch, with a password.
 */
public class mySFTPClient {
    public String host;
    public int port = 22;
    public String user;
    public String password;
    public boolean m_bUploadResult = false;
    public String m_strLastError = "";
    private Session m_session;
    private ChannelSftp m_channel;

    /** Puts the local file at the remote path, making its missing folders; sets m_bUploadResult. */
    public void upload(String strLocalFilename, String strRemoteFilename) throws Exception {
        m_bUploadResult = false;
        try {
            if (m_channel == null) {
                m_session = new JSch().getSession(user, host, port);
                m_session.setPassword(password);
                m_session.setConfig("StrictHostKeyChecking", "no");
                m_session.connect(10000);
                m_channel = (ChannelSftp) m_session.openChannel("sftp");
                m_channel.connect(10000);
            }
            String strFolder = "";
            String[] parts = strRemoteFilename.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                if (parts[i].isEmpty()) continue;
                strFolder += "/" + parts[i];
                try {
                    m_channel.stat(strFolder);
                } catch (SftpException e) {
                    try {
                        m_channel.mkdir(strFolder);
                    } catch (SftpException made) {
                        m_channel.stat(strFolder);   // made meanwhile by another upload
                    }
                }
            }
            m_channel.put(strLocalFilename, strRemoteFilename);
            m_bUploadResult = true;
        } catch (Exception e) {
            m_strLastError = e.toString();
            throw e;
        }
    }

    public void disconnect() {
        if (m_channel != null) m_channel.disconnect();
        if (m_session != null) m_session.disconnect();
        m_channel = null;
        m_session = null;
    }
}
