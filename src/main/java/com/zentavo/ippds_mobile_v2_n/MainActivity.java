/*
 * Runs the app's main screen. On create it sets up the log and working folders, reads the INI
 * options and picks the call-recording folder. A one-second Timer then runs a version check and a
 * permission chain (runtime permissions, battery optimization, overlay); once that chain sets
 * m_bUserPermissionCheckComplete, the Timer reads the local IP and phone number and starts the
 * worker threads. Other code reaches the screen through the static _appActivity and mContext, and
 * through SendUIHandler, whose main-looper Handler applies status, count and exit messages to the
 * views. Phone state comes from a broadcast receiver and, from API 31, also a TelephonyCallback;
 * both update the shared MyPhoneState flags and turn ringing, off-hook and idle into packets sent
 * over processSocketMsg, while static helpers place and end calls, open the SMS app, query
 * contacts and the call log, and post notifications.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.zentavo.ippds_mobile_v2_n.Server.ServerConstants;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Executor;

import myCommon.myAPI;
import myCommon.myFile;
import myCommon.myFormat;
import myCommon.myPacketMsg;
import myCommon.myTime;

/**
 * Main screen. It runs the startup checks, tracks phone state through a broadcast receiver, from
 * API 31 with a TelephonyCallback beside it, and reports call events to the server.
 */
public class MainActivity extends AppCompatActivity
{
  /**
   * Set to true only by requestOverlayPermission or onActivityResult at the end of the permission
   * chain, which run on the UI thread; the Timer thread polls it once a second in timerMain_Work.
   */
  private boolean m_bUserPermissionCheckComplete = false;  // 사용자 권한 허가 체크 완료
  /**
   * Set in onCreate; every static helper below and many posted runnables go through it, so they
   * depend on onCreate having run first.
   */
  public static MainActivity _appActivity;
  /**
   * Application context kept for the static methods, such as IsIdle, IsWifiAvailable and the
   * contact lookups, which have no activity instance of their own.
   */
  static Context mContext;
  
  public static myTime m_programStartTime = new myTime();     // 프로그램 시작 시간
  
  /**
   * Bound in Init_OnCreate and changed only by the Handler below, so code on other threads must
   * change them through SendUIHandler.
   */
  TextView m_lblRecordCount;
  TextView m_txtRecordCount;
  TextView m_txtRemoteIP;
  TextView m_txtNowStatus;
  TextView m_txtConfCount;
  TextView m_txtLoginAgentNM;

  private Timer m_timerMain;
  private TimerTask m_timerTaskMain;
  /**
   * Holds one of the MAIN_TIMER_STATE_* values; only Init_OnCreate and timerMain_Work change it.
   */
  private int m_nMainTimerState;
  
  /**
   * Null while no receiver is registered; ReRegisterPhoneStateJava relies on that to avoid
   * registering a second receiver.
   */
  private MyPhoneStateListener mMyPhoneStateListener;
  /**
   * Created in RegisterTelephonyCallback and handed back to unregisterTelephonyCallback, so the
   * same instance has to be kept here between the two calls.
   */
  private CallStateListener mCallStateCallback;
  public static MyPhoneState m_phoneState = new MyPhoneState();
  
  private MainProcessThread m_mainProcessThread;
  private DeleteOldFileThread m_deleteOldFileThread;
  private DlgSetConfig m_dlgSetConfig;
  private DlgMyMsgBox m_dlgMyMsgBox;
  private DlgMyMsgBoxYesNo m_dlgMyMsgBoxYesNo;
  /**
   * Holds the five main layout rows, looked up by name in Init_OnCreate in the order
   * laylout_main_1 to laylout_main_5.
   */
  List<LinearLayout> linearLayouts = new ArrayList<LinearLayout>();
  
  /**
   * Shared by createNotificationChannel and the builder in SetNotification; both must use the same
   * id for the notification to show.
   */
  String NOTIFICATION_CHANNEL_ID = "inner_channel_id_01";
  
  /**
   * Executor that runs each task directly on the thread that submits it.
   */
  private final Executor mSimpleExecutor = Runnable::run;
  
  /**
   * Backed by the native library loaded in the static block, which runs when the class is
   * initialized and so before any call to this method.
   */
  public native String stringFromJNI();
  static {
    // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found, and the class
    // then fails to initialize.
    System.loadLibrary("ippds_mobile_v2_n");
  }
  
  /**
   * Runs inside the try in onCreate, so an exception at any step skips every later step here,
   * including scheduling the timer, and is only logged and shown as a toast.
   */
  public void Init_OnCreate() {
    MainAppEnv.Init();
    
    MainAppEnv.m_mainActivity = this;     // MainThreadHandler 로 부터 화면 접근을 위한 Handler Message 송수신을 위한 MainActivity 저장
    
    // The upload thread reads this static reference, so it is set before the timer can start any
    // worker thread.
    UploadSFTPServerThread.m_mainActivity = this;
    
    Log.i(MainAppConstants.APP_TAG, String.format("MainActivity start Build.VERSION.SDK_INT(%d)", Build.VERSION.SDK_INT));
    
    Log.i(MainAppConstants.APP_TAG, String.format("java.vm.version:%s", System.getProperty("java.vm.version")));
    Log.i(MainAppConstants.APP_TAG, String.format("java.runtime.version:%s", System.getProperty("java.runtime.version")));
    
    // Density-independent sizes: dpHeight is heightPixels divided by density, so 2400 pixels at
    // density 3.0 gives 800 dp.
    DisplayMetrics outMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
    
    int dpi = outMetrics.densityDpi;
    float density = outMetrics.density;
    float dpHeight = outMetrics.heightPixels / outMetrics.density;
    float dpWidth = outMetrics.widthPixels / outMetrics.density;
    
    // Get the resolution
    Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
    // getSize gives the window size in pixels; the width is what m_nScreenWidth keeps for other
    // code.
    Point baseSize = new Point();
    defaultDisplay.getSize(baseSize);
    int width = baseSize.x;
    int height = baseSize.y;
    MainAppEnv.m_nScreenWidth = width;
    
    Log.i(MainAppConstants.APP_TAG, String.format(Locale.getDefault(), "screen width(%d) height(%d) dpi(%d) density(%.2f) dpW(%.2f) dpH(%.2f)", width, height, dpi, density, dpWidth, dpHeight));
    
    // Creates the working folders and reads the INI options; it writes to the trace log, whose
    // file prefix InitLogPath set earlier in onCreate.
    InitAppEnv();     // 프로그램 실행에 사용하는 일부 환경변수 기록

    // Removes trace files older than m_nDeleteOldFileAfterDays from the folder set up in
    // InitLogPath.
    MainAppEnv.m_logTrace.AutoDeleteLogFile(MainAppEnv.m_nDeleteOldFileAfterDays); // 오래된 로그 파일 삭제
    MainAppEnv.m_logTrace.AddToLog("MainActivity.onCreate starting...");

    MainAppEnv.m_logTrace.AddToLog(String.format(Locale.getDefault(), "screen width(%d) height(%d) dpi(%d) density(%.2f) dpW(%.2f) dpH(%.2f)", width, height, dpi, density, dpWidth, dpHeight));

    // Besides logging, this stores m_strAppVersionName, which the version check on the first timer
    // tick reads, so it has to run before the timer is scheduled.
    LoggingVersionInfo();     // 프로그램 실행에 사용된 안드로이드 OS 관련 정보를 로그로 기록
    
    for(int i = 0; i < 5; i++) {
      // getIdentifier returns 0 for a name with no matching id and findViewById then gives null,
      // so the layout must define all five ids for the loop below to work.
      String strLinearLayoutId = String.format(Locale.getDefault(), "laylout_main_%d", i+1);
      LinearLayout linearLayout = findViewById(getResources().getIdentifier(strLinearLayoutId, "id", getPackageName()));
      linearLayouts.add(linearLayout);
    }
    
    // Screens shorter than 680 dp get fixed-height rows so all five rows fit.
    if(dpHeight < 680) {
      for(int i = 0; i < 5; i++) {
        LinearLayout linearLayout = linearLayouts.get(i);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
        // The cast applies to density before the multiply, so a density of 2.75 becomes 2 and the
        // row ends up 200 pixels high.
        params.height = (int)density * 100;
        linearLayout.setLayoutParams(params);
      }
      
    }
    
    // TextView 전처리 : 출력값 없음
    m_txtLoginAgentNM = findViewById(R.id.txtLoginAgentNM);
    m_txtRemoteIP = findViewById(R.id.txtRemoteIP);
    m_txtNowStatus = findViewById(R.id.txtNowStatus);
    m_txtConfCount = findViewById(R.id.txtConfCount);
    m_lblRecordCount = findViewById(R.id.lblRecordCount);
    m_txtRecordCount = findViewById(R.id.txtRecordCount);
    
    // These four stay hidden until the Handler receives SND_MSG_SET_AGENT_NM,
    // SND_MSG_SET_REMOTE_IP or SND_MSG_SET_RECORD_COUNT_LABEL_STATE.
    m_txtLoginAgentNM.setVisibility(View.INVISIBLE);
    m_txtRemoteIP.setVisibility(View.INVISIBLE);
    m_lblRecordCount.setVisibility(View.INVISIBLE);
    m_txtRecordCount.setVisibility(View.INVISIBLE);
    
    // Button 전처리
    BtnOnClickListener btnOnClickListener = new BtnOnClickListener();
    // One listener serves both buttons and branches on the clicked view's id.
    findViewById(R.id.btnSetConfig).setOnClickListener(btnOnClickListener);
    findViewById(R.id.btnExit).setOnClickListener(btnOnClickListener);
    // permitAll lifts the thread checks for disk and network work on the UI thread, where much of
    // this class runs it, for example the socket sends made from the phone-state runnables.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);

    // strict mode
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().penaltyLog().build());
    
    // A TimerTask runs on the Timer's own thread, not the UI thread, so timerMain_Work must post
    // every view change.
    m_timerTaskMain = new TimerTask() {
      @Override
      public void run() {
        timerMain_Work();
      }
    };
    
    // Timer states: VERSION_CHECK checks the app version, PERMISSION_CHECK starts the permission
    // chain, and NONE waits for that chain to finish. The timer starts last because the version
    // check needs m_strAppVersionName, which LoggingVersionInfo sets.
    m_nMainTimerState = MainAppConstants.MAIN_TIMER_STATE_VERSION_CHECK;     // 앱 버전 체크 단계
    m_timerMain = new Timer();
    // Zero delay runs the first tick at once; later ticks follow every 1000 ms until
    // timerMain_Work cancels the task and the timer.
    m_timerMain.schedule(m_timerTaskMain, 0, 1000);   // 1초에 한번씩 반복
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before Init_OnCreate looks up its views.
    setContentView(R.layout.activity_main);
    mContext = getApplicationContext();
    getSupportActionBar().hide();
    // Portrait is forced, so the dp height measured in Init_OnCreate is the portrait height.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    
    _appActivity = this;
    
    // Runs outside the try and before Init_OnCreate because the error handler below writes to the
    // trace log, whose file prefix this sets.
    InitLogPath();
    
    try {
      Init_OnCreate();
    }
    catch(Exception ex) {
      // The stack trace goes to logcat and the trace file and is then sent by
      // AutoSendLogToWebServer; the activity stays open, but the steps after the failing one do
      // not run.
      String strError = MainAppEnv.GetStackTraceToString("Init_OnCreate", ex);
      Log.e(MainAppConstants.APP_TAG, strError);
      MainAppEnv.m_logTrace.AddToLogBinary(strError);
      MainAppEnv.AutoSendLogToWebServer();
      Toast.makeText(getApplicationContext(), "초기화중 예외 오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
    }
  }
  
  /**
   * Each tick does at most one of the two setup steps and then checks the completion flag; the
   * flag can only become true after the permission chain, so the closing block runs on a later
   * tick.
   */
  private void timerMain_Work() {
    Log.d(MainAppConstants.APP_TAG, String.format("timerMain_Work m_nMainTimerState(%d) m_bUserPermissionCheckComplete(%b)", m_nMainTimerState, m_bUserPermissionCheckComplete));
    if(m_nMainTimerState == MainAppConstants.MAIN_TIMER_STATE_VERSION_CHECK) {     // 앱 버전 체크 단계
      // CheckAppVersion returns the marker <<OK>> on success and otherwise the message to show
      // before exiting.
      String strError = MainAppEnv.CheckAppVersion(MainAppEnv.m_strAppVersionName);    // 실제 버전 체크
      if(strError.equals("<<OK>>")) {
        m_nMainTimerState = MainAppConstants.MAIN_TIMER_STATE_PERMISSION_CHECK;     // 앱 버전 체크 성공
        return;
      }
      else {
        // 에러 발생한 내용 전송한다.
        SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, strError);
        m_timerTaskMain.cancel();
        m_timerMain.cancel();
      }
    }
    else if(m_nMainTimerState == MainAppConstants.MAIN_TIMER_STATE_PERMISSION_CHECK) {
      // The state moves to NONE before CheckPermission. Later ticks then skip both steps and only
      // poll m_bUserPermissionCheckComplete, so the permission request is not repeated every
      // second.
      m_nMainTimerState = MainAppConstants.MAIN_TIMER_STATE_NONE;
      CheckPermission();
    }
    
    if(m_bUserPermissionCheckComplete == true) {
      // Null here means no site-local address was found on any interface.
      MainAppEnv.m_strLocalIP = getLocalIpAddress();
      Log.i(MainAppConstants.APP_TAG, String.format("getLocalIpAddress(%s)", MainAppEnv.m_strLocalIP));
      // SendUIHandler only posts the exit dialog; the rest of this block still runs on this tick,
      // so the worker threads start while the dialog waits.
      if(MainAppEnv.m_strLocalIP == null || MainAppEnv.m_strLocalIP.isEmpty()) {
        SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, "와이파이를 켜고 실행해 주세요.");
      }
      else {
        // A site-local address can come from an interface other than Wi-Fi, so the active
        // network's transport is checked as well.
        if(!IsWifiAvailable()) {
          SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, "와이파이를 켜고 실행해 주세요.");
        }
        TextView txtLocalIP = findViewById(R.id.txtLocalIP);
        // The TextView is changed through runOnUiThread because this method runs on the Timer
        // thread.
        runOnUiThread(() -> txtLocalIP.setText(MainAppEnv.m_strLocalIP));
      }
      
      // Phone number and operator are read into MainAppEnv before either worker thread is created.
      GetPhoneInfo();
      m_mainProcessThread = new MainProcessThread(this);
      m_mainProcessThread.start();
      
      m_deleteOldFileThread = new DeleteOldFileThread(this);    // 오래된 파일 삭제 스레드 생성 및 시작
      m_deleteOldFileThread.start();
      
      // The task and its timer are cancelled once the worker threads start, so they are created only
      // once.
      m_timerTaskMain.cancel();
      m_timerMain.cancel();
    }
  }
  
  @Override
  public void onResume() {
    MainAppEnv.AddLogAndInfo("onResume");
    super.onResume();
    // m_bActivityBackground tracks whether the screen is in front: false after onResume and true
    // after onPause.
    MainAppEnv.m_bActivityBackground = false;
  }
  
  @Override
  public void onPause() {
    MainAppEnv.AddLogAndInfo("onPause");
    super.onPause();
    MainAppEnv.m_bActivityBackground = true;
  }
  
  @Override
  public void onBackPressed() {
    // Back does nothing, so the activity closes only through the exit button or an exit message
    // box.
    return;
  }
  
  public void SendUIHandler(int nCode, String strMsg) {
    // Callable from any thread: obtainMessage takes a Message from the pool and the Handler
    // delivers it on the main looper. strMsg must not be null, because handleMessage calls
    // toString on it.
    Message handlerMsg = handler.obtainMessage();
    handlerMsg.what = nCode;
    handlerMsg.obj = strMsg;
    handler.sendMessage(handlerMsg);
  }
  
  public void MsgAndExit(String strMesg) {
    // The positive action sets m_bThreadExit on the main process thread, closes the task and ends
    // the process with System.exit(0); the negative and cancel actions do nothing.
    MyMsgBox myMsgBox = new MyMsgBox() {
      @Override
      public void runPositive() {
        if(m_mainProcessThread != null) {
          m_mainProcessThread.m_bThreadExit = true;
        }
        finishAndRemoveTask();
        _appActivity.finish();
        System.exit(0);
      }
      
      @Override
      public void runNegative() {
      
      }
      
      @Override
      public void runCancel() {
      
      }
    };
    
    // Dialogs must be created on the UI thread, which is why other threads reach this through
    // SND_MSG_MSG_AND_EXIT.
    m_dlgMyMsgBox = new DlgMyMsgBox(_appActivity, myMsgBox);
    m_dlgMyMsgBox.SetDisplayMsg(strMesg);
    m_dlgMyMsgBox.setCancelable(false);     // 키지 않으면 선택 해야 한다.
    m_dlgMyMsgBox.show();
  }
  
  // Main 쓰레드에서 화면에 표시하기 위해 사용
  public Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      // Each code updates one part of the screen; messages are handled one at a time in the order
      // they were posted.
      if(msg.what == MainAppConstants.SND_MSG_MSG_AND_EXIT) {     // 오류 메시지 표시 후 프로그램 종료
        MsgAndExit(msg.obj.toString());
      }
      else if(msg.what == MainAppConstants.SND_MSG_CONF_COUNT) {     // 처리 건수
        m_txtConfCount.setText(msg.obj.toString());
      }
      else if(msg.what == MainAppConstants.SND_MSG_SET_AGENT_NM) {     // 로그인 상담원
    
        m_txtLoginAgentNM.setVisibility(View.VISIBLE);
        m_txtLoginAgentNM.setText(msg.obj.toString());
      }
      else if(msg.what == MainAppConstants.SND_MSG_SET_RECORD_COUNT_LABEL_STATE) {     // 녹취 건수 표시 여부
        // The string 0 hides both record-count views; any other string shows them.
        if(msg.obj.toString().equals("0")) {
          m_lblRecordCount.setVisibility(View.INVISIBLE);
          m_txtRecordCount.setVisibility(View.INVISIBLE);
        }
        else {
          m_lblRecordCount.setVisibility(View.VISIBLE);
          m_txtRecordCount.setVisibility(View.VISIBLE);
        }
      }
      else if(msg.what == MainAppConstants.SND_MSG_SET_RECORD_COUNT) {     // 녹취 건수
        m_txtRecordCount.setText(msg.obj.toString());
      }
      else if(msg.what == MainAppConstants.SND_MSG_SET_REMOTE_IP) {     // 접속 IP
        // An empty string hides the remote IP field and clears its text; anything else shows it.
        if(msg.obj.toString().equals("")) {
          m_txtRemoteIP.setVisibility(View.INVISIBLE);
          m_txtRemoteIP.setText("");
        }
        else {
          m_txtRemoteIP.setVisibility(View.VISIBLE);
          m_txtRemoteIP.setText(msg.obj.toString());
        }
      }
      else if(msg.what == MainAppConstants.SND_MSG_SET_NOW_STATUS) {     // 현재 상태
        m_txtNowStatus.setText(msg.obj.toString());
      }
      else if(msg.what == MainAppConstants.SND_MSG_TOAST_MSG) {     // 메시지 표시
        Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
      }
    }
  };
  
  class BtnOnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      if(v.getId() == R.id.btnExit) {
        // Exit is refused while g_nRecordRemainCount is above zero, and the user only sees a
        // toast.
        if(MainAppEnv.g_nRecordRemainCount > 0) {
          SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "파일 전송중입니다.\n완료 후 종료해 주세요");
        }
        else {
          // Same shutdown as MsgAndExit, with a toast first, and reached only after the user
          // confirms in the yes/no box.
          MyMsgBox myMsgBox = new MyMsgBox() {
            @Override
            public void runPositive() {
              if(m_mainProcessThread != null) {
                m_mainProcessThread.m_bThreadExit = true;
              }
              Toast.makeText(_appActivity.getApplicationContext(), "프로그램을 종료 합니다.", Toast.LENGTH_SHORT).show();
              finishAndRemoveTask();
              _appActivity.finish();
              System.exit(0);
            }
            
            @Override
            public void runNegative() {
            
            }
            
            @Override
            public void runCancel() {
            
            }
          };
          m_dlgMyMsgBoxYesNo = new DlgMyMsgBoxYesNo(_appActivity, myMsgBox);
          m_dlgMyMsgBoxYesNo.SetDisplayMsg("\n종료 하시겠습니까?");
          m_dlgMyMsgBoxYesNo.setCancelable(false);     // 키지 않으면 선택 해야 한다.
          m_dlgMyMsgBoxYesNo.show();
        }
      }
      else if(v.getId() == R.id.btnSetConfig) {
        MyMsgBox myMsgBox = new MyMsgBox() {
          @Override
          public void runPositive() {
          
          }
          
          @Override
          public void runNegative() {
          
          }
          
          @Override
          public void runCancel() {
          
          }
        };
        // Opens the configuration dialog; the three callbacks passed to it do nothing.
        m_dlgSetConfig = new DlgSetConfig(_appActivity, myMsgBox);
        m_dlgSetConfig.setCancelable(false);     // 키지 않으면 선택 해야 한다. 
        m_dlgSetConfig.show();
      }
    }
  }

  // 프로그램 자체에서 사용하는 로그 파일 장소 설정
  public void InitLogPath() {
    // 실행 폴더는 내부 폴더로 명시적인 사용자 권한이 필요 없다.
    
    MainAppEnv.m_strLogPath = getFilesDir() + "/log";     // 내부 폴더에 log 폴더를 만들어 로그를 기록한다. 
    // The log folder sits under getFilesDir and is created on the first run, when it does not yet
    // exist.
    if(myAPI.QueryDirectoryExist(MainAppEnv.m_strLogPath) == false) {
      // 경로 생성
      myAPI.CreateSubDirectory(MainAppEnv.m_strLogPath);
    }
    
    // finish() does not return from this method, so the rest of InitLogPath and of onCreate still
    // runs after it.
    if(myAPI.isWriteablePath(MainAppEnv.m_strLogPath) == false) {
      Log.i(MainAppConstants.APP_TAG, String.format("폴더에 기록 권한이 없습니다.프로그램을 종료합니다.(%s)", MainAppEnv.m_strLogPath));
      Toast.makeText(getApplicationContext(), String.format("폴더에 기록 권한이 없습니다.프로그램을 종료합니다.(%s)", MainAppEnv.m_strLogPath), Toast.LENGTH_SHORT).show();
      finish();
    }
    
    MainAppEnv.Build_HOST = Build.HOST;
    
    // 로그 환경변수 설정
    MainAppEnv.m_logTrace.SetLogFileNamePrefix(MainAppEnv.m_strLogPath + "/INN_MOB_V2_N_Trace");
  }
  
  // 환경변수 초기화
  public void InitAppEnv() {
    Log.d(MainAppConstants.APP_TAG, "InitApp start");
    // The server address and port are set here at every start, before the INI file is read.
    ServerConstants.m_strServerIP = "203.0.113.10";
    ServerConstants.m_nServerPort = 7109;

    // Device model, brand and OS release are copied into MainAppEnv for the rest of the app.
    MainAppEnv.m_strDeviceName = Build.MODEL;
    MainAppEnv.m_strDeviceCompany = Build.BRAND;
    MainAppEnv.m_strOSVersion = Build.VERSION.RELEASE;
    // All five working folders sit under getFilesDir, which needs no runtime permission.
    MainAppEnv.g_strRootPath = getFilesDir().getAbsolutePath(); 

    MainAppEnv.g_strLocalFTPDir = MainAppEnv.g_strRootPath + "/FTP";
    MainAppEnv.g_strAutoRecordTxtDir = MainAppEnv.g_strRootPath + "/RecordTxt";
    MainAppEnv.g_strM4aDir = MainAppEnv.g_strRootPath + "/M4aTxt";
    MainAppEnv.g_strErrTxtDir = MainAppEnv.g_strRootPath + "/ErrTxt";
    MainAppEnv.g_strLogDir = MainAppEnv.g_strRootPath + "/LogTxt";

    // Each folder is created only when missing, so repeated starts keep the files already in it.
    if(myAPI.QueryDirectoryExist(MainAppEnv.g_strLocalFTPDir) == false) {
      myAPI.CreateSubDirectory(MainAppEnv.g_strLocalFTPDir);
    }

    if(myAPI.QueryDirectoryExist(MainAppEnv.g_strAutoRecordTxtDir) == false) {
      myAPI.CreateSubDirectory(MainAppEnv.g_strAutoRecordTxtDir);
    }
    
    if(myAPI.QueryDirectoryExist(MainAppEnv.g_strM4aDir) == false) {
      myAPI.CreateSubDirectory(MainAppEnv.g_strM4aDir);
    }
    
    if(myAPI.QueryDirectoryExist(MainAppEnv.g_strErrTxtDir) == false) {
      myAPI.CreateSubDirectory(MainAppEnv.g_strErrTxtDir);
    }
    
    if(myAPI.QueryDirectoryExist(MainAppEnv.g_strLogDir) == false) {
      myAPI.CreateSubDirectory(MainAppEnv.g_strLogDir);
    }
    
    // 시작 버전
    String strBuildVer = String.format(Locale.getDefault(), "InitAppEnv Start Build Version(2026.07.02.1)");
    MainAppEnv.m_logTrace.AddToLog(strBuildVer);
    
    MainAppEnv.AddLogAndDebug(String.format("InitAppEnv Start MainAppEnv.m_strDeviceCompany(%s)", MainAppEnv.m_strDeviceCompany));
    
    // The INI file lives in g_strRootPath and uses the GENERAL section; every ReadKey below reads
    // from it.
    MainAppEnv.m_ini.SetINIFilename(MainAppEnv.g_strRootPath + "/MOBILE_CRM_V2_N.ini", "GENERAL");
    MainAppEnv.m_ini.WriteKey("0", MainAppConstants.g_strSaveSendDeviceInfo);     // 시작 과정에서 INI 파일의 옵션을 초기화

    String stringTwoNumberSmoothCall = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveTwoNumber);
    // A missing key or the value 0 turns the option off; any other value turns it on.
    if((stringTwoNumberSmoothCall == null) || (stringTwoNumberSmoothCall.compareTo("0") == 0)) MainAppEnv.m_bIsTwoNumber = false;
    else MainAppEnv.m_bIsTwoNumber = true;
    
    String strAlarm = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveAlarm);
    // For the two alarm options a missing key means on, unlike the other options, and only the
    // value 0 turns them off.
    if(strAlarm == null) {
      MainAppEnv.g_bAlarm = true;
    }
    else {
      if(strAlarm.compareTo("0") == 0) {
        MainAppEnv.g_bAlarm = false;
      }
      else {
        MainAppEnv.g_bAlarm = true;
      }
    }
    
    String strAlarmDisk = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveAlarmDisk);
    if(strAlarmDisk == null) {
      MainAppEnv.g_bAlarmDisk = true;
    }
    else {
      if(strAlarmDisk.compareTo("0") == 0) {
        MainAppEnv.g_bAlarmDisk = false;
      }
      else {
        MainAppEnv.g_bAlarmDisk = true;
      }
    }
    
    String strFreeSpace = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveFreeSpace);
    // A missing key or 0 falls back to 15; otherwise ATOI parses the stored text, so a stored 20
    // gives 20.
    if((strFreeSpace == null) || (strFreeSpace.compareTo("0") == 0)) MainAppEnv.g_nFreeDiskSpace = 15;
    else MainAppEnv.g_nFreeDiskSpace = myFormat.ATOI(strFreeSpace);
    
    String strKeepScreen = MainAppEnv.m_ini.ReadKey(MainAppConstants.g_strSaveKeepScreen);
    if((strKeepScreen == null) || (strKeepScreen.compareTo("0") == 0)) MainAppEnv.g_bKeepScreen = false;
    else MainAppEnv.g_bKeepScreen = true;
  
    // Applies the saved screen option at once; KeepScreen posts the window flag change to the UI
    // thread.
    KeepScreen(MainAppEnv.g_bKeepScreen);
   
    // 음성 기록 파일 경로 결정
    // 결정된 음성 기록 파일 경로에 실제로 읽기 권한이 있는지 확인해야 한다.
    if(Build.BRAND.compareTo("samsung") == 0) {
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {    // Android 12 미만 버전일때
        MainAppEnv.g_strAutoRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Call";
      }
      else {    // Android 12 이상 버전일때
        MainAppEnv.g_strAutoRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recordings/Call";
      }
      MainAppEnv.m_logTrace.AddToLog(String.format(Locale.getDefault(), "SAMSUNG Record Path(%s)", MainAppEnv.g_strAutoRecordDir));
    }
    else if(Build.BRAND.compareTo("lge") == 0) {     // LG 전용 기록 경로 설정
      // The three candidate folders are tried in this order, and the first one that is a directory
      // and readable is used; if none is, the storage root is used.
      String strAutoRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HDAudioRecorder/my_sounds/call_rec";
      String strAutoRecordDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioRecorder/my_sounds/call_rec";
      String strAutoRecordDir3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recordings/call_rec";
      File fldr = new File(strAutoRecordDir);
      File fldr2 = new File(strAutoRecordDir2);
      File fldr3 = new File(strAutoRecordDir3);
      
      if((fldr.isDirectory() == true) && (myAPI.isReadablePath(strAutoRecordDir) == true)) {
        MainAppEnv.g_strAutoRecordDir = strAutoRecordDir;
        MainAppEnv.m_logTrace.AddToLog(String.format(Locale.getDefault(), "LG Record Path(%s)", MainAppEnv.g_strAutoRecordDir));
      }
      else if((fldr2.isDirectory() == true) && (myAPI.isReadablePath(strAutoRecordDir2) == true)) {
        MainAppEnv.g_strAutoRecordDir = strAutoRecordDir2;
        MainAppEnv.m_logTrace.AddToLog(String.format(Locale.getDefault(), "LG Record Path(%s)", MainAppEnv.g_strAutoRecordDir));
      }
      else if((fldr3.isDirectory() == true) && (myAPI.isReadablePath(strAutoRecordDir3) == true)) {
        MainAppEnv.g_strAutoRecordDir = strAutoRecordDir3;
        MainAppEnv.m_logTrace.AddToLog(String.format(Locale.getDefault(), "LG Record Path(%s)", MainAppEnv.g_strAutoRecordDir));
      }
      else {
        MainAppEnv.g_strAutoRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        MainAppEnv.m_logTrace.AddToLog(String.format("LG Not Found  Record Folder & use default folder(%s)", MainAppEnv.g_strAutoRecordDir));
      }
    }
    else {
      // Any other brand uses the storage root itself.
      MainAppEnv.g_strAutoRecordDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // 음성 파일 기록 경로가 읽기 권한이 있는지 확인
    if(myAPI.isReadablePath(MainAppEnv.g_strAutoRecordDir) == false) {
      MainAppEnv.AddLogAndError(String.format("folder %s is not readable", MainAppEnv.g_strAutoRecordDir));
      Toast.makeText(getApplicationContext(), String.format("녹음파일 폴더(%s)에 접근할 수 없습니다.\n정상적으로 동작하지 않을수 있습니다.", MainAppEnv.g_strAutoRecordDir), Toast.LENGTH_SHORT).show();
    }
    else {  // 디버깅용...
      MainAppEnv.AddLogAndError(String.format("folder %s is readable", MainAppEnv.g_strAutoRecordDir));
    }
    
    // The Download folder and the storage root are stored for other code to use.
    MainAppEnv.g_strAPKDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    MainAppEnv.g_strExternalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    
  }
  
  /**
   * Writes the same line to logcat and to the trace file.
   */
  public void myLogging(String s) {
    Log.i(MainAppConstants.APP_TAG, s);
    MainAppEnv.m_logTrace.AddToLog(s);
  }
  
  public void LoggingVersionInfo() {    // 단말기, Java 및 APP 버전 정보 로그 출력
    String strDeviceInfo = String.format("Build.MODEL:%s", Build.MODEL);
    myLogging(strDeviceInfo);
    String strDeviceBrand = String.format("Build.BRAND:%s", Build.BRAND);
    myLogging(strDeviceBrand);
    
    String strVersion = String.format("Build.VERSION.RELEASE:%s", Build.VERSION.RELEASE);
    myLogging(strVersion);
    String strSDK_INT = String.format(Locale.getDefault(), "Build.VERSION.SDK_INT:%d", Build.VERSION.SDK_INT);
    myLogging(strSDK_INT);
    String strDevice = String.format("Build.DEVICE:%s", Build.DEVICE);
    myLogging(strDevice);
    String strBoardHost = String.format("Build.HOST:%s", Build.HOST);
    myLogging(strBoardHost);
    String strProduct = String.format("Build.PRODUCT:%s", Build.PRODUCT);
    myLogging(strProduct);
    
    String strVersion2 = String.format("java.version:%s", System.getProperty("java.version"));
    myLogging(strVersion2);
    
    String strVersion2DATE = String.format("java.version.date:%s", System.getProperty("java.version.date"));
    myLogging(strVersion2DATE);

    String strAndroid_Java_VM_Version = String.format("java.vm.version:%s", System.getProperty("java.vm.version"));
    myLogging(strAndroid_Java_VM_Version);
    String strAndroid_Java_Runtime_Version = String.format("java.runtime.version:%s", System.getProperty("java.runtime.version"));
    myLogging(strAndroid_Java_Runtime_Version);
    
    // Looking up this app's own package is expected to succeed; the catch only prints the trace.
    PackageInfo pInfo = null;
    try {
      pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0); // 현재 어플리케이션 버전
    }
    catch(PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    
    // These two fields feed the version check in timerMain_Work.
    MainAppEnv.m_nAppVersionCode = pInfo.versionCode;
    MainAppEnv.m_strAppVersionName = pInfo.versionName;
    
    String strAppVersionCode = String.format(Locale.getDefault(), "APP versionCode:%d", MainAppEnv.m_nAppVersionCode);
    myLogging(strAppVersionCode);
    String strAppVersionName = String.format(Locale.getDefault(), "APP versionName:%s", MainAppEnv.m_strAppVersionName);
    myLogging(strAppVersionName);
    
    // The shown text is versionName,versionCode OS버전:release.sdk, for example 1.0,5 OS버전:14.34.
    String strTextViewAppVersion = String.format(Locale.getDefault(), "%s,%d OS버전:%s.%d", MainAppEnv.m_strAppVersionName, MainAppEnv.m_nAppVersionCode, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    
    TextView txtAppVersion = findViewById(R.id.txtAppVersion);
    txtAppVersion.setText(strTextViewAppVersion);
    
    TextView txtModelName = findViewById(R.id.txtModelName);
    txtModelName.setText(Build.MODEL);
    
  }

  /**
   * Called from the Timer thread after the permission chain, so its view update goes through
   * runOnUiThread; it always returns true.
   */
  public boolean GetPhoneInfo() {
    MainAppEnv.AddLogAndInfo("GetPhoneInfo");
    String strPhoneNumber = "";
    String strTelNumber = null;
    String strSimOperator = null;
    
    TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    try {
      // Three SDK ranges use different APIs and permissions: from 33 the subscription list with
      // READ_PHONE_STATE, 31 and 32 getLine1Number with READ_PHONE_NUMBERS, and below 31
      // getLine1Number with READ_PHONE_STATE.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

        if(checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
          SubscriptionManager smManager = ((SubscriptionManager) this.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE));
          SubscriptionManager localSubscriptionManager = SubscriptionManager.from(getApplicationContext());
          // Walks the active subscriptions in order and keeps the first non-empty number, so when
          // two SIMs both have numbers the earlier one wins.
          List<SubscriptionInfo> subscriptioninfo = localSubscriptionManager.getActiveSubscriptionInfoList();

          for(int i = 0; i < subscriptioninfo.size(); i++) {
            strTelNumber = smManager.getPhoneNumber(subscriptioninfo.get(i).getSubscriptionId());

            if(!strTelNumber.equals("")) {
              break;
            }
          }

          strSimOperator = mTelephonyMgr.getSimOperator();
        }
        else {
          // A missing permission posts the exit dialog and leaves the number unset.
          SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, "전화 권한이 허용되어 있지 않아 서비스를 이용할 수 없습니다.");
        }
      }
      else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        if(checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
          strTelNumber = mTelephonyMgr.getLine1Number();
          strSimOperator = mTelephonyMgr.getSimOperator();
        }
        else {
          SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, "전화 권한이 허용되어 있지 않아 서비스를 이용할 수 없습니다.");
        }
      }
      else {    // Android 12 버전
        if(checkSelfPermission(android.Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED) {
          strTelNumber = mTelephonyMgr.getLine1Number();
          strSimOperator = mTelephonyMgr.getSimOperator();
        }
        else {
          SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, "전화 권한이 허용되어 있지 않아 서비스를 이용할 수 없습니다.");
        }
      }
      
      // The +82 country prefix becomes a leading 0, so +8210... turns into 010...
      String strTelnumCOM = strTelNumber.replace("+82","0");
      if(strTelnumCOM == null) {
        strSimOperator = "";
      }
      else {
        strPhoneNumber = strTelnumCOM;
      }
      
      MainAppEnv.m_strPhoneNumber = strPhoneNumber;
      MainAppEnv.m_strSimOperator = strSimOperator;

      //     SKT : 45005, OLD FOR SKT : 45002
      //     KT : 45008
      //     LGT : 45006
      if(MainAppEnv.m_strSimOperator.equals("45008")) MainAppEnv.m_strSimOperatorCOM = "KT";
      else if(MainAppEnv.m_strSimOperator.equals("45005") || MainAppEnv.m_strSimOperator.equals("45002")) MainAppEnv.m_strSimOperatorCOM = "SKT";
      else if(MainAppEnv.m_strSimOperator.equals("45006")) MainAppEnv.m_strSimOperatorCOM = "LGT";
      else MainAppEnv.m_strSimOperatorCOM = "UNKNOWN";

      // An operator code not listed here leaves m_nMobileComm at its previous value, while
      // m_strSimOperatorCOM above becomes UNKNOWN.
      if(strSimOperator.equals("45008")) MainAppEnv.m_nMobileComm = 2;  // KT
      else if(strSimOperator.equals("45005")) MainAppEnv.m_nMobileComm = 1; // SKT : 45005
      else if(strSimOperator.equals("45002")) MainAppEnv.m_nMobileComm = 1; // OLD FOR SKT : 45002
      else if(strSimOperator.equals("45006")) MainAppEnv.m_nMobileComm = 3; // LG : 45006
      
    } catch (Exception e) {
      // Any exception in the block is only logged; fields set before it keep their new values and
      // the method goes on to the display step.
      Log.e(MainAppConstants.APP_TAG, e.toString());
    }
    
    // FormatTelNum inserts - separators into the stored number before it is shown.
    String strFormatedPhonenumber = myFormat.FormatTelNum(MainAppEnv.m_strPhoneNumber, "-");
    
    TextView textPhoneNumber = findViewById(R.id.txtPhoneNumber);
    runOnUiThread(() -> textPhoneNumber.setText(strFormatedPhonenumber));
    
    try {
      Runtime.getRuntime().exec("su");
    } catch(Exception e) {
    
    }

    MainAppEnv.AddLogAndInfo(String.format("GetPhoneInfo m_strPhoneNumber(%s) m_strSimOperator(%s) m_strSimOperatorCOM(%s)", MainAppEnv.m_strPhoneNumber, MainAppEnv.m_strSimOperator, MainAppEnv.m_strSimOperatorCOM));
    return true;

  }

  /**
   * Called from the timer thread, so the check runs on the UI thread. Chain order: runtime
   * permissions, then battery optimization, then overlay, then the completion flag.
   */
  public void CheckPermission() {
    // Each call rebuilds the whole list for the running SDK and then requests only the entries not
    // yet granted.
    Log.d(MainAppConstants.APP_TAG, "CheckPermission start");
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          List<String> permissions = new ArrayList<String>();
          
          // Up to API 32 reading stored files needs READ_EXTERNAL_STORAGE; from 33 the three media
          // permissions take its place.
          if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
          }
          else {    // android 13 이상 버전에서 녹음 파일 읽기 권한
            permissions.add(android.Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO);
            permissions.add(android.Manifest.permission.READ_MEDIA_AUDIO);
          }

          // READ_PHONE_NUMBERS is added from API 30, next to READ_PHONE_STATE.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions.add(android.Manifest.permission.READ_PHONE_NUMBERS);
            permissions.add(android.Manifest.permission.READ_PHONE_STATE);
          }
          else permissions.add(android.Manifest.permission.READ_PHONE_STATE);
          
          permissions.add(android.Manifest.permission.CALL_PHONE);
          permissions.add(android.Manifest.permission.READ_CALL_LOG);
          permissions.add(android.Manifest.permission.READ_CONTACTS);
          permissions.add(android.Manifest.permission.ANSWER_PHONE_CALLS);
          
          // POST_NOTIFICATIONS only exists from API 33.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
          
          List<String> deniedList = new ArrayList<String>();
          for(int i = 0; i < permissions.size(); i++) {
            MainAppEnv.AddLogAndInfo(String.format("CheckPermission check(%s)", permissions.get(i)));
            int permissionCheck = checkSelfPermission(permissions.get(i));
            if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
              deniedList.add(permissions.get(i));
              MainAppEnv.AddLogAndInfo(String.format("CheckPermission check(%s) PERMISSION_DENIED", permissions.get(i)));
            }
            else {
              MainAppEnv.AddLogAndInfo(String.format("CheckPermission check(%s) PERMISSION_GRANTED", permissions.get(i)));
            }
          }
          
          // Only the missing permissions are requested. REQUEST_CODE is matched in
          // onRequestPermissionsResult. When nothing is missing, the chain goes straight to the
          // battery step.
          if(deniedList.size() > 0) {
            requestPermissions(deniedList.toArray(new String[deniedList.size()]), MainAppConstants.REQUEST_CODE);
          }
          else {
            MainAppEnv.AddLogAndInfo("CheckPermission ALL PERMISSION_GRANTED");

            // 배터리 최적화 및 다른 앱 위에 표시 권한은 마지막에 체크
            requestBatteryOptimizations();
          }
        }
        catch(ParseException e) {
          e.printStackTrace();
          Log.e(MainAppConstants.APP_TAG, e.toString());
        }
      }
    });
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    
    Log.d(MainAppConstants.APP_TAG, String.format("onRequestPermissionsResult start permissions.size(%d)", permissions.length));
    
    // Results for any other request code pass through untouched.
    if(requestCode == MainAppConstants.REQUEST_CODE) {
      boolean isPermission = true;
      for(int i=0; i<grantResults.length; i++) {
        // The first denied permission stops the check and ends the app through
        // SND_MSG_MSG_AND_EXIT. No later step in the chain runs.
        if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
          isPermission = false;
          MainAppEnv.AddLogAndInfo(String.format("onRequestPermissionsResult %s PERMISSION_DENIED", permissions[i]));
          Toast.makeText(_appActivity, "권한오류:" + permissions[i], Toast.LENGTH_SHORT).show();
          SendUIHandler(MainAppConstants.SND_MSG_MSG_AND_EXIT, String.format("권한 오류:%s", permissions[i]));
          break;
        }
      }
      
      if(isPermission == true) {
        // An empty result array, which the platform gives when the request is interrupted, stops
        // the chain before the battery step, and the timer keeps polling a flag that stays false.
        if(permissions.length != 0) {
          requestBatteryOptimizations();
        }
      }
    }
  }
  
  /**
   * BATTERY_RESULT_CODE is matched in onActivityResult, which repeats this request on refusal.
   */
  public void requestBatteryOptimizations() {
    Log.d(MainAppConstants.APP_TAG, "requestBatteryOptimizations start");
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PowerManager powerManager = (PowerManager) _appActivity.getSystemService(Context.POWER_SERVICE);
        String packageName = _appActivity.getPackageName();
        
        // An app already exempt goes straight to the overlay step; otherwise the system dialog
        // opens and its result returns to onActivityResult with BATTERY_RESULT_CODE.
        if(!powerManager.isIgnoringBatteryOptimizations(packageName)) {
          Intent intent = new Intent();
          intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
          // The package: URI names this app as the one asking for the exemption.
          intent.setData(Uri.parse("package:" + packageName));
          _appActivity.startActivityForResult(intent, MainAppConstants.BATTERY_RESULT_CODE);
        }
        else {
          Log.d(MainAppConstants.APP_TAG, "isIgnoringBatteryOptimizations is granted");
          requestOverlayPermission();
        }
      }
    });
  }
  
  //  조건 : SDK_VERSION 28 초과
  public void requestOverlayPermission() {
    Log.d(MainAppConstants.APP_TAG, "requestOverlayPermission start package name:" + getPackageName());
    // Above API 28 the overlay right is checked; at 28 and below the chain ends here by setting
    // the flag.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
      _appActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if(!Settings.canDrawOverlays(_appActivity)) {
            // Opens the system overlay settings for this app; the result comes back to
            // onActivityResult as OVERLAY_RESULT_CODE.
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            _appActivity.startActivityForResult(permissionIntent, MainAppConstants.OVERLAY_RESULT_CODE);
          }
          else {
            Log.d(MainAppConstants.APP_TAG, "requestOverlayPermission ACTION_MANAGE_OVERLAY_PERMISSION GRANTED");
            m_bUserPermissionCheckComplete = true;
          }
        }
      });
    }
    else m_bUserPermissionCheckComplete = true;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(MainAppConstants.APP_TAG, String.format("onActivityResult start requestCode(%d) resultCode(%d)", requestCode, resultCode));
    // resultCode is not used; the exemption is read again from PowerManager to decide the next
    // step.
    if(requestCode == MainAppConstants.BATTERY_RESULT_CODE) {     // 배터리 최적화 중지 요청 결과
      PowerManager powerManager = (PowerManager) _appActivity.getSystemService(Context.POWER_SERVICE);
      if(!powerManager.isIgnoringBatteryOptimizations(_appActivity.getPackageName())) {
        Log.d(MainAppConstants.APP_TAG, String.format(Locale.getDefault(), "onActivityResult start isIgnoringBatteryOptimizations not granted"));
        Toast.makeText(getApplicationContext(), "배터리 사용량 최적화 중지를 거부하면 프로그램이 정상적으로 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        // A refusal reopens the same dialog, so the chain cannot finish until the exemption is
        // granted.
        requestBatteryOptimizations();
      }
      else {
        Log.d(MainAppConstants.APP_TAG, String.format(Locale.getDefault(), "onActivityResult start isIgnoringBatteryOptimizations granted"));
        requestOverlayPermission();
      }
    }
    else if(requestCode == MainAppConstants.OVERLAY_RESULT_CODE) {     // 다른 앱 위에 표시 권한 요청 결과
      // Same pattern for the overlay: a refusal asks again, and a grant sets the flag the Timer
      // thread is polling.
      if(!Settings.canDrawOverlays(_appActivity)) {   // SDK_INT > 28
        Log.d(MainAppConstants.APP_TAG, String.format("onActivityResult start canDrawOverlays not granted"));
        Toast.makeText(getApplicationContext(), "다른 앱 위에 표시를 거부하면 프로그램이 정상적으로 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        requestOverlayPermission();
      }
      else {
        Log.d(MainAppConstants.APP_TAG, String.format("onActivityResult start canDrawOverlays granted"));
        m_bUserPermissionCheckComplete = true;
      }
    }
  }
  
  public void RegisterTelephonyCallback() {
    MainAppEnv.AddLogAndInfo(String.format("RegisterTelephonyCallback SDK_VERSION(%d)", Build.VERSION.SDK_INT));
    // TelephonyCallback exists only from API 31; callbacks run on the main executor, so
    // onCallStateChanged runs on the UI thread.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      TelephonyManager tm = (TelephonyManager) MainActivity.this.getSystemService(TELEPHONY_SERVICE);
      mCallStateCallback = new CallStateListener();
      tm.registerTelephonyCallback(mContext.getMainExecutor(), mCallStateCallback);
    }
  }

  public void UnRegisterTelephonyCallback() {
    MainAppEnv.AddLogAndInfo(String.format("UnRegisterTelephonyCallback SDK_VERSION(%d)", Build.VERSION.SDK_INT));
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      TelephonyManager tm = (TelephonyManager) MainActivity.this.getSystemService(TELEPHONY_SERVICE);
      // Passes the instance kept by RegisterTelephonyCallback.
      tm.unregisterTelephonyCallback(mCallStateCallback);
    }
  }

  /**
   * Below API 31 the state is read from TelephonyManager; from 31 it comes from MyPhoneState,
   * which the TelephonyCallback keeps current, so it is only accurate once that callback is
   * registered.
   */
  public static boolean IsIdle() {
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      TelephonyManager tm = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
      return tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }
    else return MyPhoneState.PhoneStateIdle();
  }
  
  /**
   * Only the active network counts: false when there is none, when its capabilities are unknown or
   * when it does not use the Wi-Fi transport.
   */
  public static boolean IsWifiAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if(connectivityManager == null) return false;
    Network activeNetwork = connectivityManager.getActiveNetwork();
    if(activeNetwork == null) return false;
    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
    if(networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
      return false;

    return true;
  }
  
  public String getLocalIpAddress() {
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      while(interfaces.hasMoreElements()) {
        NetworkInterface iface = interfaces.nextElement();
        Enumeration<InetAddress> addrs = iface.getInetAddresses();
        while(addrs.hasMoreElements()) {
          InetAddress addr = addrs.nextElement();
          if(!addr.isLoopbackAddress() && !addr.isLinkLocalAddress() && addr.isSiteLocalAddress()) {
            return addr.getHostAddress();
          }
        }
      }
    }
    catch(SocketException e) {
      Log.e(MainAppConstants.APP_TAG, e.toString());
    }
    return null;
  }
  
  public static void SendSMS(int nType, String strTelNum, String strMessage) {
    MainAppEnv.AddLogAndInfo(String.format(Locale.getDefault(), "SendSMS nType(%d) strTelNum(%s)", nType, strTelNum));
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Opens the default SMS app with the number and text filled in; the user still has to send
        // it, and nType is only logged.
        Uri uri = Uri.parse("sms:" + strTelNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", strMessage);
        _appActivity.startActivity(intent);
        
      }
    });
  }
  
  public void setInboundIgnore(boolean bIgnore) {
    MainAppEnv.AddLogAndInfo(String.format("setInboundIgnore bIgnore(%b)", bIgnore));
    // While set, both listeners mark a ringing call but send nothing, skip its off-hook, and clear
    // the mark on the next idle.
    MyPhoneState.m_bInboundIgnore = bIgnore;
  }

  public static void KeepScreen(boolean bOn) {
    // Static so other code can call it; the window flag is changed on the UI thread through
    // _appActivity.
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(bOn) _appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else _appActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    });
  }
  
  /**
   * Turns phone-state broadcasts into inbound and outbound call events. It is used below API 31,
   * and from 31 beside the TelephonyCallback.
   */
  public class MyPhoneStateListener extends BroadcastReceiver {
    /**
     * Last state this receiver instance has seen; a new instance starts empty, so the first
     * broadcast after registering is never taken as a repeat.
     */
    String mStrState = "";
    
    @Override
    public void onReceive(Context context, Intent intent) {
      MainAppEnv.AddLogAndInfo(String.format("MyPhoneStateListener onReceive (%s)", intent.getStringExtra(TelephonyManager.EXTRA_STATE)));
      // A broadcast with the same state as the one before is a repeat; only a repeated RINGING
      // does work here, and from API 28 that is where the number is read and sent.
      if(mStrState.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
        if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
          if(MyPhoneState.m_bInboundIgnore == true) {     // 수신 거부 건은 전송 및 수신하지 않는다.
            MyPhoneState.m_bInboundCalling = true;
            Log.d(MainAppConstants.APP_TAG, "Ringing Inbound Ignore");
            return;
          }
          
          // Below API 28 the number is taken from the first RINGING further down instead, so each
          // version sends it once per call.
          if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MyPhoneState.m_strIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            _appActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Log.d(MainAppConstants.APP_TAG, MyPhoneState.m_strIncomingNumber);
                // 수신 번호 전송
                _appActivity.SendIncomingNumber(MyPhoneState.m_strIncomingNumber);

                // A ringing while an outbound call is marked drops the outbound mark and its file
                // name, so no hang-up is reported for that call.
                if(MyPhoneState.m_bOutboundCalling == true) {
                  // 이때는 외부에서 걸었던 콜이다. 이때는 기록하지 않는다.
                  Log.d(MainAppConstants.APP_TAG, "EXTRA_STATE_RINGING Outbound Disconnected Call");
                  MyPhoneState.m_bOutboundCalling = false;
                  MyPhoneState.m_strOutboundFile = "";
                  
                }
              }
            });
          }
        }
        return;
      }

      // The new state is stored before it is handled, so the next identical broadcast takes the
      // repeat path above.
      mStrState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
      // ACTION_PHONE_STATE_CHANGED is the action string android.intent.action.PHONE_STATE, the
      // only action in the filter.
      if(intent.getAction().equals("android.intent.action.PHONE_STATE")) {
        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
          Log.d(MainAppConstants.APP_TAG, "Inbound Ringing");
          if(MyPhoneState.m_bInboundIgnore == true) {     // 수신 거부 건은 전송 및 수신하지 않는다.
            MyPhoneState.m_bInboundCalling = true;
            Log.d(MainAppConstants.APP_TAG, "Ringing Inbound Ignore");
            return;
          }
          
          // Marks an incoming call, so the later OFFHOOK is read as answered and the IDLE as its
          // hang-up.
          MyPhoneState.m_bInboundCalling = true;

          if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MyPhoneState.m_strIncomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            _appActivity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Log.d(MainAppConstants.APP_TAG, MyPhoneState.m_strIncomingNumber);
                // 수신 번호 전송
                _appActivity.SendIncomingNumber(MyPhoneState.m_strIncomingNumber);

                if(MyPhoneState.m_bOutboundCalling == true) {
                  // 이때는 외부에서 걸었던 콜이다. 이때는 기록하지 않는다.
                  Log.d(MainAppConstants.APP_TAG, "EXTRA_STATE_RINGING Outbound Disconnected Call");
                  MyPhoneState.m_bOutboundCalling = false;
                  MyPhoneState.m_strOutboundFile = "";
                }
              }
            });
          }
        }
        else if(intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)) {
          if(MyPhoneState.m_bInboundIgnore == true && MyPhoneState.m_bInboundCalling == true) {
            // 이미 한번 수신 거부했다. 무시해 준다.
            MyPhoneState.m_bInboundCalling = false;
            Log.d(MainAppConstants.APP_TAG, "Idle Inbound Ignore");
            return;
          }
          
          Log.d(MainAppConstants.APP_TAG, "Disconnected Call " + MyPhoneState.m_strOutboundFile);
          // On the UI thread, an outbound mark reports DisconnectCall with m_strOutboundFile and
          // an inbound mark with m_strInboundFile; both marks and names are then cleared, and an
          // empty file name is cleared without a report.
          _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if(MyPhoneState.m_bOutboundCalling){
                // 기록하고
                if(MyPhoneState.m_strOutboundFile.equals("") == false) DisconnectCall(MyPhoneState.m_strOutboundFile);
                MyPhoneState.m_bOutboundCalling = false;
                MyPhoneState.m_strOutboundFile = "";
              }
              if(MyPhoneState.m_bInboundCalling){
                // 기록하고
                if(MyPhoneState.m_strInboundFile.compareTo("") != 0) DisconnectCall(MyPhoneState.m_strInboundFile);
                MyPhoneState.m_bInbound = false;
                MyPhoneState.m_bInboundCalling = false;
                MyPhoneState.m_strInboundFile = "";
              }
            }
          });
        }
        else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
          // OFFHOOK with the inbound mark means the incoming call was answered; without it the
          // call is taken as outgoing and nothing is sent.
          _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if(MyPhoneState.m_bInboundIgnore == true) {
                // 수신거부 회선은 패킷을 전송하지 않는다.
                if(MyPhoneState.m_bInboundCalling == true) {
                  Log.d(MainAppConstants.APP_TAG, "Ignore Incoming call");
                  return;
                }
              }
              
              if (MyPhoneState.m_bInboundCalling == true) {
                Log.d(MainAppConstants.APP_TAG, "Incoming call");
                MyPhoneState.m_bInbound = true;
                // The argument is 0 below API 28 and 1 from 28; only 1 also sets the status text
                // to 통화중.
                _appActivity.SendInboundOffhook(Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 0 : 1);
              }
              else Log.d(MainAppConstants.APP_TAG, "Outgoing call");
            }
          });
        }
      }
    }
  }

  /**
   * Registered from API 31 next to the receiver; the state values are the TelephonyManager
   * CALL_STATE constants.
   */
  private class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    @Override
    public void onCallStateChanged(int state) {     // state 0:idle, 1:ringing, 2:offhook
      MainAppEnv.AddLogAndInfo(String.format(Locale.getDefault(), "onCallStateChanged prevState(%d) nowState(%d) state(%d)", MyPhoneState.m_nPrevPhoneState, MyPhoneState.m_nNowPhoneState, state));
      // While both stored states are still -1, an IDLE is only recorded, so the state reported
      // right after registering is not taken as a hang-up.
      if((MyPhoneState.m_nPrevPhoneState == -1) &&     // 프로그램 실행 후 onCallStateChanged 가 첫 번째 호출에 한해 상태 값이 IDLE 상태 신호가 들어오는 경우 처리하지 않는다.
          (MyPhoneState.m_nNowPhoneState == -1) && (state == TelephonyManager.CALL_STATE_IDLE)) {
        MainAppEnv.AddLogAndInfo(String.format(Locale.getDefault(), "onCallStateChanged ignored m_nPrevPhoneState(%d) m_nNowPhoneState(%d) state(%d)", MyPhoneState.m_nPrevPhoneState, MyPhoneState.m_nNowPhoneState, state));
        MyPhoneState.SetNowPhoneState(state);     // 지금 상태는 m_nNowPhoneState, 이전 상태는 m_nPrevPhoneState 로 지정
        return;
      }
      MyPhoneState.SetNowPhoneState(state);     // 지금 상태는 m_nNowPhoneState, 이전 상태는 m_nPrevPhoneState 로 지정
      
      // On IDLE both this callback and the receiver run the same hang-up work on the UI thread,
      // one after the other; the first clears the marks, so the second finds them false and
      // reports nothing again.
      if(state == TelephonyManager.CALL_STATE_IDLE) {
        if((MyPhoneState.m_bInboundIgnore == true) && (MyPhoneState.m_bInboundCalling == true)) {
          // 이미 한번 수신 거부했다. 무시해 준다.
          MyPhoneState.m_bInboundCalling = false;
          MainAppEnv.AddLogAndInfo("onCallStateChanged.Idle Inbound Ignore");
          return;
        }
        MainAppEnv.AddLogAndInfo("onCallStateChanged.Disconnected Call:" + MyPhoneState.m_strOutboundFile);
        _appActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (MyPhoneState.m_bOutboundCalling) {
              if(MyPhoneState.m_strOutboundFile.isEmpty() == false) DisconnectCall(MyPhoneState.m_strOutboundFile);
              MyPhoneState.m_bOutboundCalling = false;
              MyPhoneState.m_strOutboundFile = "";
            }
            if (MyPhoneState.m_bInboundCalling) {
              if(MyPhoneState.m_strInboundFile.isEmpty() == false) DisconnectCall(MyPhoneState.m_strInboundFile);
              MyPhoneState.m_bInbound = false;
              MyPhoneState.m_bInboundCalling = false;
              MyPhoneState.m_strInboundFile = "";
            }
          }
        });
      }
      else if(state == TelephonyManager.CALL_STATE_RINGING) { // 수신 전화 분기
        // Ringing here only sets the inbound mark; the caller number is sent from the receiver's
        // RINGING broadcast.
        MainAppEnv.AddLogAndInfo("onCallStateChanged.Inbound Ringing");
  
        if(MyPhoneState.m_bInboundIgnore == true) {     // 수신 거부 건은 전송 및 수신하지 않는다.
          MyPhoneState.m_bInboundCalling = true;
          MainAppEnv.AddLogAndInfo("onCallStateChanged.Ringing Inbound Ignore");
          return;
        }
        
        MyPhoneState.m_bInboundCalling = true;
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
          _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              MainAppEnv.AddLogAndInfo(String.format("%s", MyPhoneState.m_strIncomingNumber));
              _appActivity.SendIncomingNumber(MyPhoneState.m_strIncomingNumber);
              if (MyPhoneState.m_bOutboundCalling) {
                MainAppEnv.AddLogAndInfo("onCallStateChanged.EXTRA_STATE_RINGING Outbound Disconnected Call");
                MyPhoneState.m_bOutboundCalling = false;
                MyPhoneState.m_strOutboundFile = "";
              }
            }
          });
        }
      }
    }
  }


  /**
   * Stores the caller number, marks the call inbound, stamps g_InCallTime and, only while
   * g_bConnection is true, sends a ringing packet; it returns false only for the over marker.
   */
  public boolean SendIncomingNumber(String strIncomingNumberString) {
    MainAppEnv.AddLogAndInfo("SendIncomingNumber");
    MyPhoneState.g_strSendTelNumIn = strIncomingNumberString;
    
    if(MyPhoneState.g_strSendTelNumIn.equals("over")) {   // 수신 번호가 over 인 경우는 발생할 수 있다.
      MyPhoneState.g_strSendTelNumIn = "";
      return false;
    }
    
    MyPhoneState.m_bInbound = true;
  
    // 국번번호 제거
    String szSendNum = MyPhoneState.SubtractPrefixFull(MyPhoneState.g_strSendTelNumIn);
    
    // 인입 시간 : 현재 시간 - 1초
    {
      // If the call rings at 10:00:05, g_InCallTime holds 10:00:04; DisconnectCall uses it to name
      // the record text file for incoming calls.
      MainAppEnv.g_InCallTime.GetCurrentTime();
      MainAppEnv.g_InCallTime.AddSecond(-1L);
    }
    
    // 연결되어 있을때만 전송
    if(MainAppEnv.g_bConnection == true) {
      // Fields go into a key-value myPacketMsg, are serialized to one line and framed by
      // MakeSocketSendMsg before being sent on processSocketMsg.m_socket; a failed send is only
      // logged.
      myPacketMsg packetMsg = new myPacketMsg();
      myTime timeNow = new myTime();

      packetMsg.SetValue("type", MainAppConstants.PDS_CRM_TYPE_RINGING);
      packetMsg.SetValue(MainAppConstants.PDS_CRM_KEY_IN_RECV_PHONE, MainAppEnv.m_strPhoneNumber);      // 통화 받은 인입 단말기 번호
      packetMsg.SetValue(MainAppConstants.PDS_CRM_KEY_IN_SEND_PHONE, szSendNum);                     // 통화걸어온 수신 번호
      // The packet's start date and time are the current moment, not the one-second-earlier
      // g_InCallTime.
      packetMsg.SetValue(MainAppConstants.PDS_CRM_KEY_IN_START_DATE, timeNow.GetDateSeqYMD());       // 인입 시작 일자
      packetMsg.SetValue(MainAppConstants.PDS_CRM_KEY_IN_START_TIME, timeNow.GetTimeSeqHMSH());      // 인입 시작 시간

      String strData = packetMsg.SerializeSingleLine();
      strData = processSocketMsg.MakeSocketSendMsg(strData);
      
      boolean bSendOk = processSocketMsg.SocketSendData(processSocketMsg.m_socket, strData);
      if(bSendOk == true) MainAppEnv.AddLogAndInfo(String.format("SendIncomingNumber.PDS_CRM_TYPE_RINGING SocketSendData ok telnum(%s)", szSendNum));
      else {
        MainAppEnv.AddLogAndError(String.format("SendIncomingNumber.PDS_CRM_TYPE_RINGING SocketSendData fail telnum(%s) error(%s)", szSendNum, processSocketMsg.m_strSocketLastError));
      }
    }
    
    return true;
  }

  /**
   * Reports the end of a call: it clears the inbound number, counts the call, resets the status,
   * sends a hang-up packet while connected and, when UseRecord is true, writes a text file naming
   * strFileName.
   */
  public boolean DisconnectCall(String strFileName) {   // strFileName(기록파일명)
    MainAppEnv.AddLogAndInfo("DisconnectCall");
    String strNum;
    if(MyPhoneState.m_bInbound == true) {
      MyPhoneState.m_bInbound = false;
      MyPhoneState.g_strSendTelNumIn = "";
    }
    
    if(strFileName.equals("")) {      // dummy filename
      MainAppEnv.AddLogAndInfo(String.format("DisconnectCall filename is null"));
    }
    
    Vector<String> vtRecFileEntry = new Vector<String>();
    if(MainAppEnv.UseRecord()) {  // 녹취 SMARTCALL 인 경우
      // In record mode Explode splits strFileName on __, and the name must have at least eight
      // parts: part 7 is the number and part 4 is OUT for an outgoing call; fewer parts make
      // Vector.get throw.
      myFormat.Explode(vtRecFileEntry, "__", strFileName, true);
      strNum = vtRecFileEntry.get(7);
    }
    else {
      // Outside record mode strFileName itself is taken as the number.
      strNum = strFileName;
    }
    
    String szSendNum = MyPhoneState.SubtractInboundPrefix(strNum);
    if(true == MainAppEnv.g_bAutoDetectConnectThread) MainAppEnv.g_bAutoDetectConnectThread = false;
    MainAppEnv.AddLogAndDebug(String.format("DisconnectCall(%s), (%s)", szSendNum, strFileName));
    
    // m_nCallCount counts hang-ups; the count text shows calls and SMS as calls/sms건, so 3 calls
    // and 1 SMS show as 3/1건.
    MainAppEnv.m_nCallCount++;
    MainAppEnv.g_strState = "대기중";
    SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, MainAppEnv.g_strState);
    SendUIHandler(MainAppConstants.SND_MSG_CONF_COUNT, String.format(Locale.getDefault(), "%d/%d건", MainAppEnv.m_nCallCount, MainAppEnv.m_nSMSCount));
    
    if(MainAppEnv.g_bConnection == true) {
      myPacketMsg packetMsg = new myPacketMsg();
      packetMsg.SetValue("type", MainAppConstants.PDS_CRM_TYPE_HANGUPED_CALL);
      
      String strData = packetMsg.SerializeSingleLine();
      strData = processSocketMsg.MakeSocketSendMsg(strData);
      boolean bSendOk = processSocketMsg.SocketSendData(processSocketMsg.m_socket, strData);
      if(bSendOk == true) MainAppEnv.AddLogAndInfo(String.format("DisconnectCall SocketSendData ok telnum(%s)", szSendNum));
      else {
        MainAppEnv.AddLogAndError(String.format("DisconnectCall SocketSendData fail telnum(%s) error(%s)", szSendNum, processSocketMsg.m_strSocketLastError));
      }
    }
    
    if(MainAppEnv.UseRecord()) {  // 녹취 SMARTCALL 인 경우
      // 기록 텍스트 파일 생성
      String strFullFileName = MainAppEnv.g_strAutoRecordTxtDir + "/";
      // 음성파일 기록명 만들기  ====================================
      String strRecFileEntry = vtRecFileEntry.get(4);
      myTime timeRec = new myTime();
      myTime timeCall;
  
      // Outgoing calls take their start time from g_CallTime, and every other call takes it from
      // g_InCallTime, set in SendIncomingNumber.
      if(strRecFileEntry.equals("OUT")) {
        timeCall = MainAppEnv.g_CallTime;
      }
      else {
        timeCall = MainAppEnv.g_InCallTime;
      }
      
      // The name is call date_call time__now date_now time.txt inside g_strAutoRecordTxtDir.
      strFullFileName += timeCall.GetDateSeqYMD() + "_";
      strFullFileName += timeCall.GetTimeSeqHMS() + "__";
      strFullFileName += timeRec.GetDateSeqYMD() + "_";
      strFullFileName += timeRec.GetTimeSeqHMS() + ".txt";
      myFile writeFile = new myFile();
    
      // If the file cannot be opened, the inbound state is cleared again and false is returned; by
      // then the hang-up packet and the counters above have already been sent and updated.
      if(writeFile.OpenWrite(strFullFileName, false) == false) {
        if(MyPhoneState.m_bInbound == true) {
          MyPhoneState.m_bInbound = false;
          MyPhoneState.g_strSendTelNumIn = "";
        }
        MainAppEnv.AddLogAndError(String.format("DisconnectCall Make record text file error(%s) telnum(%s) callid(%s) result(%s)", strFullFileName, szSendNum, strFileName, writeFile.m_lastError));
        return false;
      }
  
      // Only the recording file name is written, encoded as UTF-8.
      writeFile.Write(strFileName, "utf-8"); // 녹취 파일 이름만 기록한다.
      writeFile.CloseWrite();
  
      MainAppEnv.AddLogAndInfo(String.format("DisconnectCall Make record text file(%s) callid(%s)", strFullFileName, strFileName));
    }
    
    return true;
  }

  /**
   * The percent is whole megabytes free times 100 divided by whole megabytes total, in integer
   * steps, so 3000 MB free of 64000 MB gives 4. A notification is raised when notifyPercent is
   * higher than that, and the rounded percent is returned.
   */
  public static int checkDiskSpace(int notifyPercent) {
    StatFs statFs = new StatFs(_appActivity.getFilesDir().getAbsolutePath());
    
    // getAvailableBlocksLong counts only the blocks this app may use, not all free blocks.
    long availableBytes = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    long totalBytes = statFs.getTotalBytes();
    long nowPercent = (availableBytes / 1024 / 1024) * 100 / (totalBytes / 1024 / 1024);
    
    MainAppEnv.AddLog(String.format(Locale.getDefault(), "checkDiskSpace notifyPercent(%d) nowPercent(%d)", notifyPercent, nowPercent));
    
    if(notifyPercent > nowPercent) {
      // Type 1 puts the percent into the low-space text, for example 4%.
      _appActivity.SetNotification(1, String.valueOf(nowPercent) + '%');
    }
    
    return (int)nowPercent;
  }

  /**
   * Sends the off-hook packet for an answered incoming call and always returns true.
   */
  public boolean SendInboundOffhook(int nBuildVersion) {
    MainAppEnv.AddLogAndInfo(String.format(Locale.getDefault(), "SendInboundOffhook nType(%d)", nBuildVersion));

    if(nBuildVersion == 1) {       // 핸드폰 OS 버전이 9 이상인 경우
      MainAppEnv.AddLogAndInfo("devices version is 9 over.");
      SendUIHandler(MainAppConstants.SND_MSG_SET_NOW_STATUS, "통화중");
    }

    myPacketMsg packetMsg = new myPacketMsg();
    packetMsg.SetValue("type", MainAppConstants.PDS_CRM_TYPE_OFFHOOK);

    String strData = packetMsg.SerializeSingleLine();
    strData = processSocketMsg.MakeSocketSendMsg(strData);

    // A failed send is logged together with the stored caller number.
    boolean bSendOk = processSocketMsg.SocketSendData(processSocketMsg.m_socket, strData);
    if(bSendOk == true) MainAppEnv.AddLogAndInfo(String.format("SendInboundOffhook.PDS_CRM_TYPE_OFFHOOK SocketSendData ok telnum(%s)", MyPhoneState.g_strSendTelNumIn));
    else {
      MainAppEnv.AddLogAndError(String.format("SendInboundOffhook.PDS_CRM_TYPE_OFFHOOK SocketSendData fail telnum(%s) error(%s)", MyPhoneState.g_strSendTelNumIn, processSocketMsg.m_strSocketLastError));
    }

    return true;
  }

  public void ReRegisterPhoneStateJava() {
    MainAppEnv.AddLogAndInfo(String.format("ReRegisterPhoneStateJava SDK_VERSION(%d)", Build.VERSION.SDK_INT));

    // Registers only when no receiver is held, so repeated calls, such as those from
    // CheckAndEndCall, never stack receivers.
    if(mMyPhoneStateListener == null) {
      mMyPhoneStateListener = new MyPhoneStateListener();
      IntentFilter phoneStateFilter = new IntentFilter();
      phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
      registerReceiver(mMyPhoneStateListener, phoneStateFilter);
    }
  }

  public void RegisterPhoneStateJava() {
    MainAppEnv.AddLogAndInfo(String.format("RegisterPhoneStateJava SDK_VERSION(%d)", Build.VERSION.SDK_INT));
    // From API 31 the callback tracks the state, and the receiver beside it brings the ringing
    // number and the off-hook, which the callback does not report.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { RegisterTelephonyCallback(); ReRegisterPhoneStateJava(); }
    else {
      // Below API 31 any old receiver is dropped and a new one is made, which also resets its
      // remembered state.
      if(mMyPhoneStateListener != null) {
        unregisterReceiver(mMyPhoneStateListener);
        mMyPhoneStateListener = null;
      }
      mMyPhoneStateListener = new MyPhoneStateListener();
      IntentFilter phoneStateFilter = new IntentFilter();
      phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
      registerReceiver(mMyPhoneStateListener, phoneStateFilter);
      _appActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          MainAppEnv.AddLog("RegisterPhoneStateJava.run");
        }
      });
    }
  }
  
  /**
   * From API 31 both the callback and the receiver are removed; below it only the receiver, with a
   * log line saying whether one was held.
   */
  public void DestroyRegisterPhoneStateJava() {
    MainAppEnv.AddLogAndInfo(String.format("DestroyRegisterPhoneStateJava SDK_VERSION(%d)", Build.VERSION.SDK_INT));

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      UnRegisterTelephonyCallback();
      if(mMyPhoneStateListener != null) { unregisterReceiver(mMyPhoneStateListener); mMyPhoneStateListener = null; }
    }
    else {
      if(mMyPhoneStateListener != null) {
        unregisterReceiver(mMyPhoneStateListener);
        mMyPhoneStateListener = null;
      
        _appActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            MainAppEnv.AddLog("DestroyRegisterPhoneStateJava");
          }
        });
      }
      else {
        _appActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            MainAppEnv.AddLog("DestroyRegisterPhoneStateJava not worked");
          }
        });
      }
    }
  }
  
  /**
   * Static entry point: the work is posted to the UI thread, where true registers and false
   * removes the listeners.
   */
  public static void registerPhoneState(boolean state) {
    MainAppEnv.AddLogAndInfo(String.format("registerPhoneState bEnable(%b)", state));
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(state) {
          _appActivity.RegisterPhoneStateJava();
        }
        else {
          _appActivity.DestroyRegisterPhoneStateJava();
        }
      }
    });
  }
  
  /**
   * Looks up a contact name by number: the filter query narrows the rows, then each row's number
   * is reduced to digits and compared exactly with strInNumber, so the input must contain digits
   * only; the first match's display name is returned, or an empty string.
   */
  public static String getNativeAddressByNumber(String strInNumber) {
    String strOutNumber = "";
    MainAppEnv.AddLogAndDebug(String.format("getNativeAddressByNumber InstrNumber(%s)", strInNumber));
    Cursor mCursor = mContext.getContentResolver().query(
      Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
      Uri.encode(strInNumber, "UTF-8")), new String[]{
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
      },
      null,
      null,
      null);
    
    if(mCursor != null) {
      while(mCursor.moveToNext()) {
        Log.d(MainAppConstants.APP_TAG, String.format("cursor.getString 0:(%s) 1:(%s)", mCursor.getString(0).toString(), mCursor.getString(1).toString()));
        String strContinueNumber = mCursor.getString(0).toString();
        strContinueNumber = myFormat.AbstractDigit(strContinueNumber);     // 숫자만 추출해서 비교
        // A stored 02-123-4567 becomes 021234567 and matches only that exact input.
        if (strContinueNumber.equals(strInNumber)) {
          strOutNumber = mCursor.getString(1);
          break;
        }
      }
    }
    
    // The cursor is closed whenever the query returned one, match or not.
    if (mCursor != null) mCursor.close();
    MainAppEnv.AddLogAndDebug(String.format("getNativeAddress InstrNumber(%s) strOutNumber(%s)", strInNumber, strOutNumber));
    return strOutNumber;
  }
  
  /**
   * Reverse lookup: filters by name and returns the number of the first row whose display name
   * equals strName exactly, case included, or an empty string.
   */
  public static String getNativeAddressByName(String strName) {
    String strOutNumber = "";
    MainAppEnv.AddLogAndDebug(String.format("getNativeAddressByName InstrNumber(%s)", strName));
    Cursor mCursor = mContext.getContentResolver().query(
      Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
      Uri.encode(strName, "UTF-8")), new String[]{
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
      null,
      null,
      null);
    
    if(mCursor != null) {
      while (mCursor.moveToNext()) {
        int nCompare = mCursor.getString(1).compareTo(strName);
        if (nCompare == 0) {
          strOutNumber = mCursor.getString(0);
          break;
        }
      }
    }
    
    if(mCursor != null) mCursor.close();
    MainAppEnv.AddLogAndDebug(String.format("getNativeAddressByName InstrNumber(%s) strOutNumber(%s)", strName, strOutNumber));
    return strOutNumber;
  }
  
  public static void SendCall(String strFileName, String strNum) {
    MainAppEnv.AddLogAndDebug("SendCall strFileName(", strFileName, ") strNum(", strNum, ")");
    // The file name is stored first so that the hang-up after the call can report it.
    MyPhoneState.m_strOutboundFile = strFileName;
    
    // Dials only when the phone is idle; otherwise any outbound mark and the file name just stored
    // are cleared and nothing is dialed.
    if(IsIdle() == false) {
      if(MyPhoneState.m_bOutboundCalling) {
        MyPhoneState.m_bOutboundCalling = false;
        MyPhoneState.m_strOutboundFile = "";
      }
      return;
    }
    
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Uri.encode escapes characters such as # so the tel: URI keeps the full number.
        String strUniNum = Uri.encode(strNum);
        
        if(_appActivity.checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
          // The outbound mark is set before dialing so the IDLE after the call takes the outbound
          // hang-up path; a failed startActivity is only logged and leaves the mark set.
          MyPhoneState.m_bOutboundCalling = true;
          MainAppEnv.AddLogAndDebug(String.format("SendCall strNum(%s) strUniNum(%s)", strNum, strUniNum));
          final Intent intent = new Intent(Intent.ACTION_CALL);
          intent.setData(Uri.parse("tel:" + strUniNum));
          try {
            _appActivity.startActivity(intent);
          }
          catch(Exception ex) {
            MainAppEnv.AddLogAndDebug(String.format("_appActivity.startActivity error(%s)", ex.toString()));
          }
        }
        else {
          MainAppEnv.AddLogAndDebug("SendCall CALL_PHONE Permission Error strFileName(", strFileName, ") strNum(", strNum, ")");
          _appActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "전화걸기 권한이 허용되어 있지 않습니다.");
        }
      }
    });
  }
  
  /**
   * Ends the current call if there is one; if the phone is already idle, it reports the outbound
   * hang-up itself, because no IDLE change will arrive for it.
   */
  public static void CheckAndEndCall(String strTelNum)
    throws ClassNotFoundException, NoSuchMethodException,
    IllegalAccessException, IllegalArgumentException,
    InvocationTargetException, RemoteException {
    MainAppEnv.AddLogAndInfo("CheckAndEndCall");
    
    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    if(telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {       // 현재 폰 상태가 call 중이면서 콜 상태가 idle 가 아닐때
      // From API 28 TelecomManager.endCall is used, and it needs ANSWER_PHONE_CALLS; without that
      // permission the method returns without doing anything.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {      // Android 9.0 Pie API 28
        TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
        if(ActivityCompat.checkSelfPermission(_appActivity, android.Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
          return;
        }
        telecomManager.endCall();
      }
      else {
        // Below 28 the call is ended through the getITelephony and endCall methods, found and
        // called by reflection; any failure only shows a toast.
        try {
          Method m = telephonyManager.getClass().getDeclaredMethod("getITelephony");
          m.setAccessible(true);
          Object telephonyService = m.invoke(telephonyManager);
          Log.d(MainAppConstants.APP_TAG, "disconnectedCall m1.invoke`(telephony)");
          m = telephonyService.getClass().getDeclaredMethod("endCall");
          m.invoke(telephonyService);
          Log.d(MainAppConstants.APP_TAG, "disconnectedCall endCall");
        } catch(Exception e) {
          Toast.makeText(_appActivity, "전화 끊기 실패", Toast.LENGTH_SHORT).show();
        }
      }
    }
    else {
      if(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
        // Makes sure a receiver is registered before the hang-up is reported.
        _appActivity.ReRegisterPhoneStateJava();
        if (MyPhoneState.m_bOutboundCalling) {
          _appActivity.DisconnectCall(MyPhoneState.m_strOutboundFile);
          MyPhoneState.m_bOutboundCalling = false;
          MyPhoneState.m_strOutboundFile = "";
        }
      }
    }
  }
  
  /**
   * Runs CheckAndEndCall on the UI thread, where its toast can be shown; any exception it throws
   * is only printed.
   */
  public static void DropCall(String strTelNum) {
    MainAppEnv.AddLogAndInfo("DropCall");
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          CheckAndEndCall(strTelNum);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void recordNotification(String strNumber) {
    // Lets any thread post a type 0 notification for strNumber.
    _appActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        _appActivity.SetNotification(0, strNumber);
      }
    });
  }

  public void SetNotification(int nType, String strNumber) {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Creating a channel whose id already exists keeps its importance, so repeating this call on
    // every notification is allowed.
    manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "EXAMPLECOMM_MOBILE_V3_NOTIFICATION", NotificationManager.IMPORTANCE_HIGH));
    PendingIntent pendingIntent;

    String strTitle = "";
    String strMessage = "";
    
    // Only types 0 and 1 fill the title and text; any other type posts a notification with empty
    // text.
    if(nType == 0) {  // 녹음 파일 확인 불가
      strTitle = "자동 녹음 설정 확인";
      strMessage = "(" + strNumber + ")의 녹음 파일이 확인 되지 않습니다.";
    } else if (nType == 1) {  // 디스크 용량 부족
      strTitle = "저장공간 확인";
      strMessage = "디스크의 용량이 " + strNumber + " 남았습니다.";
    }

    // Android 12 버전 이상은 PendingIntent 에 mutability 추가를 지정해야 한다.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(MainActivity.this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
    else pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, new Intent(MainActivity.this, MainActivity.class), 0);
    
    // The builder uses the same channel id as the channel created above.
    Notification notification = new NotificationCompat.Builder(MainActivity.this, NOTIFICATION_CHANNEL_ID)
      .setTicker("IPPDS MOBILE V2")
      .setSmallIcon(R.mipmap.ic_launcher)      // 아이콘 설정
      .setContentTitle(strTitle)
      .setWhen(System.currentTimeMillis())
      .setContentText(strMessage)
      .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
      .setAutoCancel(true)
      .setNumber(0)
      .build();

    // Every notification uses id 0, so a new one replaces whichever was shown before.
    manager.notify(0, notification);
  }
  

  /**
   * Finds how long a logged call to strCallNumber lasted. strPassDate must be 14 digits (year,
   * month, day, hour, minute, second), and the window runs from that moment to nPassSecond later,
   * both ends included. The newest call-log row inside the window gives the returned duration in
   * seconds; -1 means READ_CALL_LOG is not granted or no row falls in the window.
   */
  public static int loadContactHist(String strCallNumber, String strPassDate, int nPassSecond) {
    MainAppEnv.AddLogAndDebug(String.format(Locale.getDefault(), "loadContactHist CallNumber(%s) CallStartDate(%s) CallTime(%d)", strCallNumber, strPassDate, nPassSecond));
    if(_appActivity.checkSelfPermission(android.Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
      return -1;
    }
    
    // 시작시간 제작
    Calendar beginTime = Calendar.getInstance();
    // Calendar months count from 0, so the two month digits are reduced by one; a string shorter
    // than 14 characters makes substring throw.
    beginTime.set(Integer.parseInt(strPassDate.substring(0,4)),
      Integer.parseInt(strPassDate.substring(4,6)) - 1, // 0-11 so 1 less
      Integer.parseInt(strPassDate.substring(6,8)),
      Integer.parseInt(strPassDate.substring(8,10)), 
      Integer.parseInt(strPassDate.substring(10,12)),
      Integer.parseInt(strPassDate.substring(12,14))
    );
    beginTime.getTimeInMillis();
    // Milliseconds are cleared because Calendar.getInstance keeps the current ones, which would
    // otherwise shift the start of the window.
    beginTime.set(Calendar.MILLISECOND, 0);     // millisecond - 0으로 초기화
    
    SimpleDateFormat sdfx = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    long convStartDate = beginTime.getTimeInMillis();
    String convStartDateString = sdfx.format(convStartDate);

    // 종료시간 제작
    beginTime.add(Calendar.SECOND, nPassSecond);
    // With nPassSecond 60 the window ends 60 seconds after the start, so a call logged 30 seconds
    // in matches.
    long convEndDate = beginTime.getTimeInMillis();
    String convEndDateString = sdfx.format(convEndDate);
    
    // Rows must match the number string exactly and come newest first, so the first row inside the
    // window is the most recent such call.
    Cursor cursor = _appActivity.getBaseContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ? ", new String[]{strCallNumber}, CallLog.Calls.DATE + " desc");       // 최근 순으로 가져온다.
    int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);      // 날짜
    int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);  // 대화 시간
    
    String strCallLogList = "";
    while(cursor.moveToNext()) {
      long nCallDate = cursor.getLong(dateIndex);     // 시작시간
      if(convStartDate <= nCallDate && convEndDate >= nCallDate) {
        int nDuration = cursor.getInt(durationIndex);     // 전화 시간
        MainAppEnv.AddLogAndDebug(String.format(Locale.getDefault(), "loadContactHist CallNumber(%s) CallStartDate(%s) CallTime(%d) nDuration(%d)", strCallNumber, strPassDate, nPassSecond, nDuration));
        cursor.close();
        return nDuration;
      }
      else {
        // Rows outside the window are collected only so they can be logged if nothing matches.
        String strCallDate = sdfx.format(nCallDate);
        strCallLogList += strCallDate + "\n";
      }
    }
    
    cursor.close();
  
    MainAppEnv.AddLogAndDebug(String.format(Locale.getDefault(), "loadContactHist not found CallNumber(%s) CallStartDate(%s) CallTime(%d)", strCallNumber, strPassDate, nPassSecond));
    
    // 검색된 구간에 매칭된 내역이 없으면 로그를 생성한다.
    String convLogString = "loadContactHist CallLog List : \n" + strCallLogList + "CallNumber(" + strCallNumber + ") PassDate(" + strPassDate +")"
      + " PassSecond(" + nPassSecond + ") ConvStartDate(" + convStartDateString + ") ConvStartTick(" + convStartDate
      + ") ConvEndDate(" + convEndDateString + ") ConvEndTick(" + convEndDate + ")";
    // The log lists the checked call dates together with both window ends, as text and as
    // milliseconds.
    MainAppEnv.AddLog(convLogString);
    
    return -1;
  }

}
