/*
 * Binds the activity_dlg_my_msg_box layout to typed fields. inflate builds it and passes the root
 * to bind, which looks up the button and the label by id, reuses the root as layoutMyMsgBoxMain,
 * and builds the object through the private constructor. A missing child makes bind throw instead.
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

public final class ActivityDlgMyMsgBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMyMsgBoxYesNoOK;

  @NonNull
  public final LinearLayout layoutMyMsgBoxMain;

  @NonNull
  public final TextView lblMsg;

  private ActivityDlgMyMsgBoxBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMyMsgBoxYesNoOK, @NonNull LinearLayout layoutMyMsgBoxMain,
      @NonNull TextView lblMsg) {
    this.rootView = rootView;
    this.btnMyMsgBoxYesNoOK = btnMyMsgBoxYesNoOK;
    this.layoutMyMsgBoxMain = layoutMyMsgBoxMain;
    this.lblMsg = lblMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlgMyMsgBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps root as the layout's LinearLayout instead of parent, which bind
    // casts. parent must be non-null when attachToParent is true, because the view is then added
    // to it.
    View root = inflater.inflate(R.layout.activity_dlg_my_msg_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_my_msg_box_yes_no_OK;
      Button btnMyMsgBoxYesNoOK = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMsgBoxYesNoOK == null) {
        break missingId;
      }

      // No lookup for this one: layoutMyMsgBoxMain is the root cast to LinearLayout, so it equals
      // getRoot(). The lookups around it still run in order, button first, so a layout lacking
      // both the button and the label reports the button's id.
      LinearLayout layoutMyMsgBoxMain = (LinearLayout) rootView;

      id = R.id.lblMsg;
      TextView lblMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblMsg == null) {
        break missingId;
      }

      return new ActivityDlgMyMsgBoxBinding((LinearLayout) rootView, btnMyMsgBoxYesNoOK,
          layoutMyMsgBoxMain, lblMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
