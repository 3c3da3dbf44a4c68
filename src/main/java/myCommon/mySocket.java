/*
 * Wraps one blocking TCP client socket for a request and reply exchange. Create records the
 * address, Connect opens a fresh Socket, Send writes a string, Recv reads the reply and Close
 * releases the socket. All of these share m_socketClient, so the timeout setters, Send and Recv
 * need a successful Connect first. Failures come back as boolean results with m_szLastErrorMsg
 * set, not as exceptions. GetMyIP is independent and lists the device's active IPv4 addresses.
 */
package myCommon;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class mySocket {
	public Socket m_socketClient = null;
	public String m_strIP;
	public int m_nPort;
	public int m_nSendTimeout;
	public int m_nRecvTimeout;
	public String m_strLastRecvMsg;
	
	public String m_szLastErrorMsg;
	public int m_nLastError;
	
	public void Create(String strIP, int nPort) {
		m_strIP = strIP;
		m_nPort = nPort;
	}
	/**
	 * Both timeout setters set the same SO_TIMEOUT, so whichever runs last applies; before Connect
	 * the socket is null and the resulting exception is only printed.
	 */
	public void SetSendTimeout(int nTimeout) {
		m_nSendTimeout = nTimeout;
		try {
			m_socketClient.setSoTimeout(m_nSendTimeout);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	public void SetRecvTimeout(int nTimeout) {
		m_nRecvTimeout = nTimeout;
		try {
			m_socketClient.setSoTimeout(m_nRecvTimeout);
		}
		catch(Exception e) {
			e.printStackTrace();
		}	
	}
	public boolean Connect(int ntimeout) {
		InetSocketAddress address;
		try {
			m_socketClient = new Socket();
			address = new InetSocketAddress(m_strIP, m_nPort);
			// ntimeout is in milliseconds and 0 waits without limit; an unresolvable host or a
			// refused connection returns false with the message stored.
			m_socketClient.connect(address, ntimeout);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			m_szLastErrorMsg = e.toString();
		}
		return false;
	}
	
	public boolean Send(String data, int timesout) {
		DataOutputStream os = null;
		try {
			os = new DataOutputStream(m_socketClient.getOutputStream());
		} catch (Exception e) {
			e.printStackTrace();
			m_szLastErrorMsg = e.toString();
			return false;
		}
		try {
			// Encodes with the platform default charset, which must match what the peer expects.
			os.write(data.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			m_szLastErrorMsg = e.toString();
			return false;
		}
		try {
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;	
	}
	
	public boolean Recv(mySocketData sockData, int timesout ) {
        DataInputStream is ;
        try
        {
            is = new DataInputStream(new BufferedInputStream(m_socketClient.getInputStream()));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }

        // 상대가 연결을 닫을 때까지 수신
        sockData.data = "";
        try {
            // The bytes are decoded once at the end, so a character split between reads stays whole
            sockData.data = new String(myAPI.ReadAllBytes(is));
        }
        catch (Exception e) {
        	e.printStackTrace();
            m_szLastErrorMsg = e.toString();
            return false;
        }
		m_strLastRecvMsg = sockData.data;
		return true;
	}
	
	/**
	 * The field is cleared on both paths, so a later Connect starts from a new Socket and a second
	 * Close only prints a caught exception.
	 */
	public void Close() {
		try {
			m_socketClient.close();
		} catch (Exception e) {
			e.printStackTrace();
			m_socketClient =null;
			return;
		}
		m_socketClient = null;
	}
	
    public static List<String> GetMyIP()
    {
        List<String> lstIP = new ArrayList<String>();
        try
        {

            Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
            while (netInterfaces.hasMoreElements())
            {
                NetworkInterface netInterface = netInterfaces.nextElement();
                // Loopback and inactive interfaces are skipped and only Inet4Address entries kept,
                // so a device with only IPv6 or no network yields an empty list; an exception
                // midway returns what was gathered so far.
                if( netInterface.isLoopback() )
                    continue;
                if( netInterface.isUp() == false )
                    continue;
                Enumeration<InetAddress> inetAddresses = netInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements())
                {

                    InetAddress inetAddress = inetAddresses.nextElement();
                    if( inetAddress.getClass() != Inet4Address.class )
                        continue;
                    String strIP 	= inetAddress.getHostAddress();
                    lstIP.add( strIP );
                }
            }

        }
        catch (Exception ex)
        {
        }

        return lstIP;

    }


}
