/*
 * Holds the string and int constants the app shares: key names and type codes for CRM messages,
 * main-timer states, request codes, handler message codes, message-box results, two separator
 * strings and the saved-setting keys. DlgSetConfig uses the toast handler code and the SET_CONFIG
 * keys. The class is final and declares only static fields, so it is used by qualified name.
 */
package com.zentavo.ippds_mobile_v2_n;

public final class MainAppConstants
{
    public static final String APP_TAG                              = "INNER_LOG";
    public static final String PDS_CRM_AUTO_DETECT_CONNECT           = "auto_detect_connect";
    public static final String PDS_CRM_KEY_AGENT_NM                  = "agent_nm";
    public static final String PDS_CRM_KEY_FTP_SERVER_IP             = "ftp_server_ip";
    public static final String PDS_CRM_KEY_USE_RECORD                = "use_record";
    public static final String PDS_CRM_KEY_CALL_ID                   = "call_id";
    public static final String PDS_CRM_KEY_PREVIEW_SEQ_NO            = "preview_seq_no";
    public static final String PDS_CRM_KEY_DATA_SERVER_ID            = "data_server_id";
    public static final String PDS_CRM_KEY_TEL_NUM                   = "tel_num";
    public static final String PDS_CRM_KEY_USER_ID                   = "user_id";
    public static final String PDS_CRM_KEY_SVC_ID                    = "svc_id";
    public static final String PDS_CRM_KEY_SMS_RESULT                = "sms_result";
    public static final String PDS_CRM_KEY_SMS_RESULT_MSG            = "sms_result_msg";
    /**
     * Type codes are kept as strings. PDS_CRM_TYPE_SEND_SMS carries extra characters after its
     * number, so any comparison against it must use the full string.
     */
    public static final String PDS_CRM_TYPE_KEEP_ALIVE               = "1000";
    public static final String PDS_CRM_TYPE_MAKE_CALL                = "1001";
    public static final String PDS_CRM_TYPE_HANGUP_CALL              = "1002";
    public static final String PDS_CRM_TYPE_SEND_SMS                 = "1003@@$$sm";
    public static final String PDS_CRM_TYPE_SMS_RESULT               = "1102";
    public static final String PDS_CRM_TYPE_HANGUPED_CALL            = "1101";
    public static final String PDS_CRM_TYPE_SET_AGENT_INFO           = "1011";
    public static final String PDS_CRM_TYPE_SET_IN_CALL_ID           = "1012";
    public static final String PDS_CRM_KEY_IN_START_DATE             = "in_start_date";
    public static final String PDS_CRM_KEY_IN_RECV_PHONE             = "in_recv_phone";
    public static final String PDS_CRM_KEY_IN_IGNORE                 = "in_ignore";
    public static final String PDS_CRM_KEY_IN_START_TIME             = "in_start_time";
    public static final String PDS_CRM_KEY_IN_SEND_PHONE             = "in_send_phone";

    /**
     * These continue the 110x series that starts with 1101 and 1102 above.
     */
    public static final String PDS_CRM_TYPE_RINGING               = "1103";    //벨울림
    public static final String PDS_CRM_TYPE_OFFHOOK               = "1104";    //오프훅
    public static final String PDS_CRM_TYPE_CONNECTED             = "1105";    //통화시작
    public static final String PDS_CRM_TYPE_MAKECALL_BUSY         = "1106";    //통화중일때 전화걸기 시도

    /**
     * These timer states reuse numbers that are also SND_MSG_ codes (1002 to 1004). A value only
     * has meaning within the constant group it came from.
     */
    public static final int MAIN_TIMER_STATE_NONE                   = 1000;
    public static final int MAIN_TIMER_STATE_VERSION_CHECK          = 1002;
    public static final int MAIN_TIMER_STATE_PERMISSION_CHECK       = 1003;
    public static final int MAIN_TIMER_STATE_PHONE_INFO_CHECK       = 1004;


    //Constants For Socket Function
    public static final int SOCKET_HEADER_LENGTH = 6;
    /**
     * 3888 and 3889 differ from each other and from REQUEST_CODE (1983), so results for each
     * request can be told apart.
     */
    public static final int BATTERY_RESULT_CODE = 3888;
    public static final int OVERLAY_RESULT_CODE = 3889;

    
    //Constants for Handler
    public static final int SND_MSG_TOAST_MSG                   =   1991;
    public static final int SND_MSG_MSG_AND_EXIT                =   1992;
    public static final int SND_MSG_CONF_COUNT                  =   1001;
    public static final int SND_MSG_SET_AGENT_NM                =   1002;
    public static final int SND_MSG_SET_RECORD_COUNT_LABEL_STATE=   1003;
    public static final int SND_MSG_SET_RECORD_COUNT            =   1004;
    public static final int SND_MSG_SET_REMOTE_IP               =   1005;
    public static final int SND_MSG_SET_NOW_STATUS              =   1006;

    //for MyMsgBox
    public static final int	MSGBOX_NONE                         =   0;
    public static final int	MSGBOX_YES                          =   1;
    public static final int	MSGBOX_NO                           =   2;
    public static final int	MSGBOX_CANCEL                       =   3;
    
    /**
     * Multi-character separator strings.
     */
    public static final String Sep1="&!&";
    public static final String Sep2="^!^";

    public static final int REQUEST_CODE = 1983;

    //SET_CONFIG Constants
    public static final String g_strSaveTwoNumber =  "S_TWO_NUMBER";
    public static final String g_strSaveAlarm = "S_ALARM";
    public static final String g_strSaveAlarmDisk = "S_ALARM_DISK";
    public static final String g_strSaveKeepScreen = "S_KEEP_SCREEN";
    public static final String g_strSaveFreeSpace = "S_FREESPACE";
    public static final String g_strSaveSendDeviceInfo = "S_SEND_DEVICE_INFO";

}
