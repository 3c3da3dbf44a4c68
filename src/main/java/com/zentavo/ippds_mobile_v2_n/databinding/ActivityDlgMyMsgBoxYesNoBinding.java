/*
 * Binds the activity_dlg_my_msg_box_yes_no layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which finds the cancel button, the OK button and the label by id and
 * passes them with the root to the private constructor. No public field aliases the root, which is
 * reachable only through getRoot.
 */
package com.zentavo.ippds_mobile_v2_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.ippds_mobile_v2_n.R;

public final class ActivityDlgMyMsgBoxYesNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMyMsgBoxYesNoCancel;

  @NonNull
  public final Button btnMyMsgBoxYesNoOK;

  @NonNull
  public final TextView lblMsg;

  /**
   * Both buttons share the Button type, so swapping their positions in the call from bind still
   * compiles but puts the Cancel button in the OK field.
   */
  private ActivityDlgMyMsgBoxYesNoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMyMsgBoxYesNoCancel, @NonNull Button btnMyMsgBoxYesNoOK,
      @NonNull TextView lblMsg) {
    this.rootView = rootView;
    this.btnMyMsgBoxYesNoCancel = btnMyMsgBoxYesNoCancel;
    this.btnMyMsgBoxYesNoOK = btnMyMsgBoxYesNoOK;
    this.lblMsg = lblMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dlg_my_msg_box_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, on a break, getResourceName names the first absent
    // view. With both buttons missing, the message names R.id.btn_my_msg_box_yes_no_Cancel because
    // it is checked first.
    missingId: {
      id = R.id.btn_my_msg_box_yes_no_Cancel;
      Button btnMyMsgBoxYesNoCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMsgBoxYesNoCancel == null) {
        break missingId;
      }

      id = R.id.btn_my_msg_box_yes_no_OK;
      Button btnMyMsgBoxYesNoOK = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMsgBoxYesNoOK == null) {
        break missingId;
      }

      id = R.id.lblMsg;
      TextView lblMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblMsg == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other view type raises ClassCastException
      // here rather than the NullPointerException below.
      return new ActivityDlgMyMsgBoxYesNoBinding((LinearLayout) rootView, btnMyMsgBoxYesNoCancel,
          btnMyMsgBoxYesNoOK, lblMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
