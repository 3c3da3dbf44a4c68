/*
 * Collects static values shared across the app for talking to a server: a port and address with no
 * starting value, a cap on message size, four-character request codes and four-character result
 * codes.
 */
package com.zentavo.ippds_mobile_v2_n.Server;

public final class ServerConstants {

    /**
     * Until something assigns them, the port reads 0 and the address reads null, which are the
     * static field defaults.
     */
    public static int m_nServerPort; // -- port
    public static String m_strServerIP; // -- IP Address

    /**
     * 16*1024 gives 16384 bytes.
     */
    public static int MAX_MSG_LENGTH = 16*1024; // 16Kbytes, message max bytes
    public static String VERSION_QUERY   = "0001";

    public static String SYSTEM_VALUE_QUERY   = "0901"; // -- SystemValue DB Query
    public static String SYSTEM_DB_QUERY      = "0902";
    public static String SYSTEM_DB_EXECUTE    = "0903";

    public static String REQUEST_SMS_DATA    = "1001"; // -- 요청 SMS Data

    public static String RES_REQUEST_FALSE = "9900" ; //Request Error
    public static String RES_ERROR_PARAMETER = "9901" ;
    public static String RES_ERROR_DATABASE_SLOT = "9902";
    public static String RES_ERROR_DATABASE_CONNECTION = "9903";
    public static String RES_ERROR_EXECUTE = "9904";
    public static String RES_ERROR_DATA_EXIST = "9905";
    public static String RES_ERROR_SERVER_WORK = "9999";
    public static String RES_OK = "0000";


}
