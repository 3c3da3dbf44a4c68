/*
 * Two-button confirmation dialog. OK calls the callback's runPositive and Cancel calls
 * runNegative, and each then dismisses the dialog. Neither button calls runCancel. SetDisplayMsg
 * writes the question into lblMsg and can be called before show, because the content view is set
 * in the constructor.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DlgMyMsgBoxYesNo extends Dialog {
    MainActivity m_mainActivity;
    MyMsgBox m_myFunction;
    DlgMyMsgBoxYesNo m_pDlg;
    String m_strDisplayMsg;
    class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.btn_my_msg_box_yes_no_OK)
            {
                // The callback runs before dismiss, so it may open another dialog or send messages
                // while this one is still showing.
                m_myFunction.runPositive();
                m_pDlg.dismiss();
            }
            else if(view.getId()==R.id.btn_my_msg_box_yes_no_Cancel)
            {
                m_myFunction.runNegative();
                m_pDlg.dismiss();
            }
        }
    }
    public DlgMyMsgBoxYesNo(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_my_msg_box_yes_no);

        // Any Context that is not a MainActivity makes this cast throw ClassCastException.
        m_mainActivity = (MainActivity)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        BtnOnClickListener buttonOnClickListener = new BtnOnClickListener();
        Button yes = findViewById(R.id.btn_my_msg_box_yes_no_OK);
        yes.setOnClickListener(buttonOnClickListener);

        Button cancel = findViewById(R.id.btn_my_msg_box_yes_no_Cancel);
        cancel.setOnClickListener(buttonOnClickListener);
    }
    public void SetDisplayMsg(String strMsg)
    {
        // The text is kept in m_strDisplayMsg as well as shown in lblMsg.
        m_strDisplayMsg = strMsg;
        TextView tv = findViewById(R.id.lblMsg);
        tv.setText(m_strDisplayMsg);
    }
}
