/*
 * Dialog that deletes recording files whose name carries a date inside a range the user enters.
 * Query keeps only the digits of the two date fields and requires exactly 8 in each. GetRemoveFile
 * then lists g_strAutoRecordDir through a shell command into a temporary file and collects the
 * .m4a names whose date falls in the range into m_vtRemoveFile. A yes/no box asks before
 * DeleteRecordFile removes them and reports the counts in a toast. Because m_vtRemoveFile is
 * shared between the two steps, deletion always acts on the list from the latest query.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import myCommon.myAPI;
import myCommon.myFile;
import myCommon.myFormat;

public class DlgDeleteRecordFile extends Dialog {
    MainActivity m_mainActivity;
    MyMsgBox m_myFunction;
    TextInputEditText edtStartDate;
    TextInputEditText edtEndDate;
    String m_strStartDate;
    String m_strEndDate;
    DlgDeleteRecordFile m_pDlg;
    private DlgMyMsgBoxYesNo m_dlgMyMsgBoxYesNo;
    /**
     * Holds bare file names relative to g_strAutoRecordDir; it is cleared and refilled by each
     * GetRemoveFile call and read by DeleteRecordFile.
     */
    Vector<String> m_vtRemoveFile = new Vector<>();
    class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.btn_delete_rec_file_Exit)
            {
                // The caller's runPositive is called before the dialog closes.
                m_myFunction.runPositive();
                m_pDlg.dismiss();
            }
            else if(view.getId()==R.id.btnQuery)
            {
                // === 查刪除的檔案               ======
                // =================================
                // === 開始Query檔案清單          ======
                // =================================
                m_strStartDate = edtStartDate.getText().toString();
                m_strEndDate = edtEndDate.getText().toString();
                m_strStartDate = myFormat.AbstractDigit(m_strStartDate);
                m_strEndDate = myFormat.AbstractDigit(m_strEndDate);
                // Input written as yyyy-MM-dd reduces to 8 digits and passes. A 6-digit short form
                // is rejected here, although 6-digit dates inside file names are accepted further
                // down.
                if(m_strStartDate.length()!=8||m_strEndDate.length()!=8)
                {
                    m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG,"날짜 입력이 잘못 되었습니다");
                    return;
                }
                int nCount = GetRemoveFile();
                if(nCount<0) return;    // GetRemoveFile has shown why
                if(nCount==0)
                {
                    m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG,"지정된 날짜에 포함된 파일이 없습니다.");
                }
                else
                {
                    MyMsgBox myMsgBox = new MyMsgBox() {
                        @Override
                        public void runPositive() {
                            // A one-element array lets DeleteRecordFile hand back the failure
                            // count next to the success count it returns; it must start at zero
                            // because DeleteRecordFile only adds to it.
                            int []nFailCount = new int[1];
                            nFailCount[0] = 0;
                            int nSuccessCount = DeleteRecordFile(nFailCount);
                            m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG,String.format(Locale.getDefault(),
                                    "(%d)건 삭제 성공, (%d)건 삭제 실패", nSuccessCount, nFailCount[0]));
                        }

                        @Override
                        public void runCancel() {

                        }

                        @Override
                        public void runNegative() {

                        }
                    };
                    // Only the positive answer deletes anything; the other two callbacks do
                    // nothing, so the list stays for another query.
                    m_dlgMyMsgBoxYesNo = new DlgMyMsgBoxYesNo(m_mainActivity,myMsgBox);
                    m_dlgMyMsgBoxYesNo.SetDisplayMsg(String.format(Locale.getDefault(),"(%d)개의 파일을 삭제 하시겠습니까?", nCount));
                    m_dlgMyMsgBoxYesNo.setCancelable(false);
                    m_dlgMyMsgBoxYesNo.show();
                }
            }
            else if(view.getId()==R.id.btnDeleteLog)
            {

            }
            else if(view.getId()==R.id.btnDeleteErrorLog)
            {

            }

        }
    }
    public DlgDeleteRecordFile(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_delete_rec_file);
        // The context must be a MainActivity, since toasts are sent through its SendUIHandler.
        m_mainActivity = (MainActivity)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        BtnOnClickListener buttonOnClickListener = new BtnOnClickListener();
        Button yes = findViewById(R.id.btn_delete_rec_file_Exit);
        yes.setOnClickListener(buttonOnClickListener);
        Button query = findViewById(R.id.btnQuery);
        query.setOnClickListener(buttonOnClickListener);

        edtStartDate = findViewById(R.id.edtStartDate);
        edtEndDate = findViewById(R.id.edtEndDate);
    }
    public int GetRemoveFile()
    {
        m_vtRemoveFile.clear();
        String strCmd;
        // ls -t orders the listing by modification time, newest first.
        strCmd = "ls -t "+MainAppEnv.g_strAutoRecordDir;
        // grep -E with an empty pattern matches every line, so the pipe only copies the listing
        // into the redirected file.
        strCmd += " | grep -E \"\" > ";
        String strRemoveFilePath = MainAppEnv.g_strRootPath + "/removefile.txt";
        strCmd += strRemoveFilePath;
        String []shellCommand = new String[3];
        shellCommand[0] = "sh";
        shellCommand[1] = "-c";
        shellCommand[2] = strCmd;
        MainAppEnv.AddLog("GetRemoveFile strCommand:"+strCmd);
        // The call waits for the shell to finish, so the listing file is complete before it is
        // opened below.
        myAPI.ExecuteProcessAndWait(shellCommand);

        myFile pFile = new myFile();
        if(!pFile.OpenRead(strRemoveFilePath))
        {
            m_mainActivity.SendUIHandler(MainAppConstants.SND_MSG_TOAST_MSG,"목록을 가져오는데 실패 했습니다.");
            return -1;
        }
        // The dates are compared as plain numbers, which matches date order because every bound is
        // 8-digit yyyyMMdd.
        long nStartDate = myFormat.ATOL(m_strStartDate);
        long nEndDate = myFormat.ATOL(m_strEndDate);
        List<String> vtLine = pFile.ReadAllArray("utf-8");
        pFile.CloseRead();
        String strDate;
        long nDate;
        for(int i = 0;i<vtLine.size();i++)
        {
            strDate = vtLine.get(i);
            // Blank lines and names without ".m4a" anywhere in them are skipped.
            if(strDate.equals("")||strDate.contains(".m4a")==false) continue;
            // === check record date.         ======
            // ================================
            Vector<String> vtArr = new Vector<>();
            // Explode fills vtArr with the "_"-separated parts of the name.
            myFormat.Explode(vtArr, "_", strDate,false);
            // The date field is picked by the number of "_" parts: the second of three, the third
            // of four, otherwise the first 8 characters of the third. A name with no such field
            // is passed over.
            if(vtArr.size()==3) strDate = vtArr.get(1);
            else if(vtArr.size()==4) strDate = vtArr.get(2);
            else if(vtArr.size()>4 && vtArr.get(2).length()>=8) strDate = vtArr.get(2).substring(0,8);
            else continue;
            // A 6-digit yyMMdd value is prefixed with "20" so it has the same 8-digit form as the
            // bounds.
            if(strDate.length() == 6) strDate = "20"+strDate;
            nDate = myFormat.ATOL(strDate);
            // Both bounds are inclusive, so a file dated on the start or the end day is selected.
            if(nStartDate<=nDate&&nEndDate>=nDate)
            {
                m_vtRemoveFile.add(vtLine.get(i));
            }
        }
        // The temporary listing is removed only on this path; after a failed open the method
        // returns -1 before reaching here.
        myAPI.DeleteFile(strRemoveFilePath);
        return m_vtRemoveFile.size();
    }
    public int DeleteRecordFile(int []nErrorCount)
    {
        String strFile;
        int nSuccessCount = 0;
        for(int i = 0;i<m_vtRemoveFile.size();i++)
        {
            // Rebuilds the full path by joining the directory and the stored name with "/".
            strFile = MainAppEnv.g_strAutoRecordDir+ "/" +m_vtRemoveFile.get(i);
            MainAppEnv.AddLog("DeleteRecordFile:"+strFile);
            // Only failures raise nErrorCount[0], and the success count is returned, so successes
            // plus failures equals the list size.
            if(myAPI.DeleteFile(strFile)) nSuccessCount++;
            else nErrorCount[0]++;
        }
        return nSuccessCount;
    }
}
