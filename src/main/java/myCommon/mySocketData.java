package myCommon;

/** What mySocket.Recv received. */
public class mySocketData {
    public String data = "";
}
