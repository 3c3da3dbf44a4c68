/*
 * Single-button message dialog. The constructor widens its main layout to the screen width less
 * 100 pixels. The OK button, which reuses the OK id of the yes/no layout, calls the caller's
 * runPositive and then dismisses. SetDisplayMsg puts the text into lblMsg and works before or
 * after show because the views exist from the constructor onward.
 */
package com.zentavo.ippds_mobile_v2_n;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DlgMyMsgBox extends Dialog {
    MainActivity m_mainActivity;
    MyMsgBox m_myFunction;
    DlgMyMsgBox m_pDlg;
    String m_strDisplayMsg;
    class BtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.btn_my_msg_box_yes_no_OK)
            {
                m_myFunction.runPositive();
                m_pDlg.dismiss();
            }
        }
    }
    public DlgMyMsgBox(Context context, MyMsgBox myFunction) {
        super(context);
        setContentView(R.layout.activity_dlg_my_msg_box);
        View v = findViewById(R.id.layout_my_msg_box_main);
        // MainAppEnv.m_nScreenWidth must already be set; with 1080 the box becomes 980 wide. The
        // following requestLayout call applies the new width.
        v.getLayoutParams().width = MainAppEnv.m_nScreenWidth - 100;
        v.requestLayout();

        // The context must be a MainActivity or this cast throws.
        m_mainActivity = (MainActivity)context;
        m_myFunction = myFunction;
        m_pDlg = this;

        BtnOnClickListener buttonOnClickListener = new BtnOnClickListener();
        Button yes = findViewById(R.id.btn_my_msg_box_yes_no_OK);
        yes.setOnClickListener(buttonOnClickListener);
    }
    public void SetDisplayMsg(String strMsg)
    {
        m_strDisplayMsg = strMsg;
        TextView tv = findViewById(R.id.lblMsg);
        tv.setText(m_strDisplayMsg);
    }
}
