/*
 * Settings dialog that loads four on/off options and a free-disk threshold from MainAppEnv into
 * its widgets, then writes each change back to both the MainAppEnv field and the m_ini store as
 * soon as the user touches it, so nothing waits for OK. OK only calls the caller's runPositive and
 * dismisses. The other buttons open a record-file deletion dialog, upload the current trace log
 * over SFTP, or delete log and recording files. Deletion is refused while MainAppEnv.g_bConnection
 * is true. All user feedback goes out as toast messages posted to MainActivity's handler through
 * SendUIHandler.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFormat;
import myCommon.myTime;

public class DlgSetConfig extends Dialog
{
    MainActivity m_mainActivity;
    DlgSetConfig m_pDlg;
    MyMsgBox m_myFunction;
    CheckBox chkTwoNumber;
    CheckBox chkAlarm;
    CheckBox chkAlarmDisk;
    CheckBox chkKeepScreen;
    SeekBar seekRemainHDD;
    Button btnSendLog;
    Button btnDeleteErrorLog;
    Button btnDeleteLog;
    TextView txtRemainHDD;
    /**
     * Free-disk percentage returned by MainActivity.checkDiskSpace during construction. It is the
     * second number in txtRemainHDD and is assigned nowhere else, so it does not change while the
     * dialog is open.
     */
    int m_nNowFreePercent = 0;



    /**
     * Holds the most recently opened record-file deletion dialog; each click on that button
     * replaces it with a new one.
     */
    private DlgDeleteRecordFile m_dlgDeleteRecordFile;

    public DlgSetConfig( Context context, MyMsgBox myFunction )
    {
        super(context);
        setContentView(R.layout.activity_set_config);
        // The context must be a MainActivity, or this cast throws ClassCastException;
        // SendUIHandler also relies on its handler.
        m_mainActivity = (MainActivity)context;
        m_myFunction = myFunction;

        m_pDlg = this;

        // One listener instance serves all five buttons and tells them apart by view id.
        BtnOnClickListener btnOnClickListener = new DlgSetConfig.BtnOnClickListener();
        Button OKBtn = findViewById(R.id.btn_set_config_OK);
        OKBtn.setOnClickListener(btnOnClickListener);

        Button btnDeleteRecordFile = findViewById(R.id.btnDeleteRecordFile);
        btnDeleteRecordFile.setOnClickListener(btnOnClickListener);

        btnSendLog = findViewById(R.id.btnSendLog);    //로그 서버로 전송
        btnSendLog.setOnClickListener(btnOnClickListener);
        btnDeleteErrorLog = findViewById(R.id.btnDeleteErrorLog);    //에러로그 삭제
        btnDeleteErrorLog.setOnClickListener(btnOnClickListener);
        btnDeleteLog = findViewById(R.id.btnDeleteLog);    //모든로그파일 삭제
        btnDeleteLog.setOnClickListener(btnOnClickListener);

        CheckOnClickListener checkOnClickListener = new CheckOnClickListener();
        chkTwoNumber = findViewById(R.id.chkTwoNumber);
        chkTwoNumber.setOnClickListener(checkOnClickListener);
        // The saved values are loaded with setChecked, which does not fire OnClickListener, so
        // loading writes nothing back to m_ini.
        if( MainAppEnv.m_bIsTwoNumber ) chkTwoNumber.setChecked(true);
        else chkTwoNumber.setChecked(false);

        chkAlarm = findViewById(R.id.chkAlarm);
        chkAlarm.setOnClickListener(checkOnClickListener);
        if( MainAppEnv.g_bAlarm ) chkAlarm.setChecked(true);
        else chkAlarm.setChecked(false);

        chkAlarmDisk = findViewById(R.id.chkAlarmDisk);
        chkAlarmDisk.setOnClickListener(checkOnClickListener);
        if( MainAppEnv.g_bAlarmDisk ) chkAlarmDisk.setChecked(true);
        else chkAlarmDisk.setChecked(false);

        chkKeepScreen = findViewById(R.id.chkKeepScreen);
        chkKeepScreen.setOnClickListener(checkOnClickListener);
        if( MainAppEnv.g_bKeepScreen ) chkKeepScreen.setChecked(true);
        else chkKeepScreen.setChecked(false);


        OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener();

        seekRemainHDD = findViewById(R.id.seekRemainHDD);
        // Progress is set before the change listener is attached, so the initial value triggers no
        // callback. It is not clamped here, so a stored value outside 15..95 shows as it is until
        // the user drags the bar.
        seekRemainHDD.setProgress( MainAppEnv.g_nFreeDiskSpace );
        seekRemainHDD.setVisibility(View.VISIBLE);
        seekRemainHDD.setOnSeekBarChangeListener(seekBarChangeListener);
        m_nNowFreePercent = MainActivity.checkDiskSpace(MainAppEnv.g_nFreeDiskSpace);
        txtRemainHDD = findViewById(R.id.txtRemainHDD);
        // The label reads threshold/current: a threshold of 30 and a current free space of 42
        // gives "30%/42%".
        txtRemainHDD.setText( String.format(Locale.getDefault(), "%d%%/%d%%", MainAppEnv.g_nFreeDiskSpace, m_nNowFreePercent) );


    }

    class BtnOnClickListener implements Button.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (v.getId()==R.id.btn_set_config_OK)
            {
                // Settings were already saved by the listeners, so OK only reports to the caller
                // before closing.
                m_myFunction.runPositive();
                dismiss();
            }
            else if (v.getId()==R.id.btnDeleteRecordFile)
            {
                if( Build.VERSION.SDK_INT > Build.VERSION_CODES.R )
                    SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "안드로이드 9 이상 에서는 파일 삭제기능 사용불가");

                // While connected, deletion is blocked and a toast asks the user to log out first.
                if( MainAppEnv.g_bConnection )
                {
                    SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그아웃 후 사용해 주세요");
                    return;
                }

                // All three callbacks are empty, so the deletion dialog's outcome triggers nothing
                // in this dialog.
                MyMsgBox myFun = new MyMsgBox(){
                    @Override
                    public void runPositive() {}
                    @Override
                    public void runNegative() {}
                    @Override
                    public void runCancel() {}
                };

                m_dlgDeleteRecordFile = new DlgDeleteRecordFile(m_mainActivity, myFun);
                // Not cancelable, so the back key and taps outside cannot close it.
                m_dlgDeleteRecordFile.setCancelable(false);
                m_dlgDeleteRecordFile.show();
            }
            else if (v.getId()==R.id.btnSendLog)   //로그 서버로 전송
            {
                myTime oT = new myTime();
                // The remote path is the FTP directory, then the GetDateSeqYMD string, an
                // underscore, the phone number and ".log". For directory D, date string Y and
                // number N it becomes D + Y + "_" + N + ".log".
                String strTarget = MainAppEnv.g_strServerFTPDir + oT.GetDateSeqYMD() + "_" + MainAppEnv.m_strPhoneNumber + ".log";
                MyThreadFunction     m_myThreadFunction;
                m_myThreadFunction = new MyThreadFunction()
                {
                    @Override
                    public void runSendOK()
                    {
                    }
                    @Override
                    public void runSendFail()
                    {
                    }
                };
                // Both result callbacks are empty, so neither success nor failure produces a
                // message from this dialog.
                MainAppEnv.UploadSFTPServer(MainAppEnv.m_logTrace.m_szLogFilename, strTarget, m_myThreadFunction, true);
            }
            else if (v.getId()==R.id.btnDeleteErrorLog)   //에러로그 삭제 (로그파일, 녹취파일 삭제)
            {
                DeleteErrorLog();
            }
            else if (v.getId()==R.id.btnDeleteLog)   //모두로그파일 삭제 (로그파일, 스크립트녹취파일, 녹취파일 삭제)
            {
                DeleteLog();
            }
        }

    }

    class CheckOnClickListener implements CheckBox.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Each branch sets the matching MainAppEnv flag from the box's new state and saves "1"
            // or "0" under the matching MainAppConstants key.
            if( v.getId() == R.id.chkTwoNumber)
            {
                if( chkTwoNumber.isChecked() )
                {
                    MainAppEnv.m_bIsTwoNumber = true;
                    MainAppEnv.m_ini.WriteKey( "1", MainAppConstants.g_strSaveTwoNumber );
                }
                else
                {
                    MainAppEnv.m_bIsTwoNumber = false;
                    MainAppEnv.m_ini.WriteKey( "0", MainAppConstants.g_strSaveTwoNumber );
                }
            }
            else if( v.getId() == R.id.chkAlarm)
            {
                if( chkAlarm.isChecked() )
                {
                    MainAppEnv.g_bAlarm = true;
                    MainAppEnv.m_ini.WriteKey( "1", MainAppConstants.g_strSaveAlarm);
                }
                else
                {
                    MainAppEnv.g_bAlarm = false;
                    MainAppEnv.m_ini.WriteKey( "0", MainAppConstants.g_strSaveAlarm );
                }
            }
            else if( v.getId() == R.id.chkAlarmDisk)
            {
                if( chkAlarmDisk.isChecked() )
                {
                    MainAppEnv.g_bAlarmDisk = true;
                    MainAppEnv.m_ini.WriteKey( "1", MainAppConstants.g_strSaveAlarmDisk);
                }
                else
                {
                    MainAppEnv.g_bAlarmDisk = false;
                    MainAppEnv.m_ini.WriteKey( "0", MainAppConstants.g_strSaveAlarmDisk );
                }
            }
            else if( v.getId() == R.id.chkKeepScreen)
            {
                if( chkKeepScreen.isChecked() )
                {
                    MainAppEnv.g_bKeepScreen = true;
                    MainAppEnv.m_ini.WriteKey( "1", MainAppConstants.g_strSaveKeepScreen);

                }
                else
                {
                    MainAppEnv.g_bKeepScreen = false;
                    MainAppEnv.m_ini.WriteKey( "0", MainAppConstants.g_strSaveKeepScreen);
                }
                // This runs after the flag is updated because it is passed the new g_bKeepScreen
                // value. The other three options only take effect where their flags are read.
                MainActivity.KeepScreen(MainAppEnv.g_bKeepScreen);
            }

        }

    }


    class OnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Updates the label live while dragging; the value is stored only in
            // onStopTrackingTouch.
            txtRemainHDD.setText( String.format(Locale.getDefault(), "%d%%/%d%%", seekBar.getProgress(), m_nNowFreePercent) );
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clamps to 15..95 when the finger lifts. A release at 10 shows the minimum toast and
            // snaps to 15; a release at 98 snaps to 95. The clamped value is the one that gets
            // saved.
            if(seekBar.getProgress() < 15 )
            {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "최소값은 15% 입니다.");
                seekBar.setProgress(15);
            }
            else if(seekBar.getProgress() > 95 )
            {
                SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "최대값은 95% 입니다.");
                seekBar.setProgress(95);
            }

            txtRemainHDD.setText( String.format(Locale.getDefault(), "%d%%/%d%%", seekBar.getProgress(), m_nNowFreePercent) );
            MainAppEnv.g_nFreeDiskSpace = seekBar.getProgress();
            // Stored under S_FREESPACE as the decimal string produced by myFormat.ITOA.
            MainAppEnv.m_ini.WriteKey( myFormat.ITOA( MainAppEnv.g_nFreeDiskSpace ), MainAppConstants.g_strSaveFreeSpace );
        }
    }



    /**
     * Posts to MainActivity's handler so the message is handled on the UI thread.
     */
    public void SendUIHandler(int nSndMsg, String msg)
    {
        // obtainMessage returns a pooled Message already targeted at this handler. what carries
        // the SND_MSG_ code and obj carries the text.
        Message outMsg = m_mainActivity.handler.obtainMessage();
        outMsg.what = nSndMsg;
        outMsg.obj = msg;
        m_mainActivity.handler.sendMessage(outMsg);
    }

    /**
     * Deletes synchronously on the caller's thread, here the UI thread from the button click. Both
     * toasts are posted messages, so they are only handled after this method returns.
     */
    public void DeleteErrorLog()   //에러로그 삭제 (로그파일, 녹취파일 삭제)
    {
        if( MainAppEnv.g_bConnection )
        {
            SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그아웃 후 사용해 주세요");
            return;
        }

        SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "모든 에러 로그를 삭제합니다.");
        // The same vector is passed to GetFileLists for both directories, and every entry in it is
        // deleted after each listing.
        Vector<String> fileList = new Vector<>();
        myAPI.GetFileLists(fileList, MainAppEnv.g_strErrTxtDir, "", 0);
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        myAPI.GetFileLists(fileList, MainAppEnv.g_strM4aDir, "", 0);
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "에러 로그 삭제 완료");
    }

    /**
     * Follows the same pattern as DeleteErrorLog but covers four directories: auto-record scripts,
     * g_strLogDir, recordings and m_strLogPath.
     */
    public void DeleteLog()   //모두로그파일 삭제 (로그파일, 스크립트녹취파일, 녹취파일 삭제)
    {
        if( MainAppEnv.g_bConnection )
        {
            SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그아웃 후 사용해 주세요");
            return;
        }

        SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "모든 로그를 삭제합니다.");
        Vector<String> fileList = new Vector<>();

        myAPI.GetFileLists(fileList, MainAppEnv.g_strAutoRecordTxtDir, "", 0); //자동녹취(스크립트 녹취) 파일
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        myAPI.GetFileLists(fileList, MainAppEnv.g_strLogDir, "", 0); //로그파일
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        myAPI.GetFileLists(fileList, MainAppEnv.g_strM4aDir, "", 0); //녹취파일
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        myAPI.GetFileLists(fileList, MainAppEnv.m_strLogPath, "", 0); //로그파일
        for( int i = 0; i < fileList.size(); i++ )             myAPI.DeleteFile(fileList.get(i));

        SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG, "로그 삭제 완료");
    }



}
