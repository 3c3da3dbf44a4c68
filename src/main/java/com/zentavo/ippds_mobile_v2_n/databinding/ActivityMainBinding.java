/*
 * Binds the activity_main layout to typed fields for its buttons, nested LinearLayouts and text
 * views. inflate builds the tree from R.layout.activity_main and gives the root to bind. bind
 * resolves 24 children by id, reuses the root itself as mainLayout, and passes the root plus all
 * 25 references to the private constructor. If any lookup fails, bind throws a
 * NullPointerException naming the missing resource, so callers get either a fully populated object
 * or none.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is final and set once in the constructor.
   */
  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnSetConfig;

  @NonNull
  public final LinearLayout layloutMain1;

  @NonNull
  public final LinearLayout layloutMain2;

  @NonNull
  public final LinearLayout layloutMain3;

  @NonNull
  public final LinearLayout layloutMain4;

  @NonNull
  public final LinearLayout layloutMain5;

  @NonNull
  public final TextView lblNowStatus;

  @NonNull
  public final TextView lblRecordCount;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtAppVersion;

  @NonNull
  public final TextView txtConfCount;

  @NonNull
  public final TextView txtLocalIP;

  @NonNull
  public final TextView txtLoginAgentNM;

  @NonNull
  public final TextView txtModelName;

  @NonNull
  public final TextView txtNowStatus;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtRecordCount;

  @NonNull
  public final TextView txtRemoteIP;

  /**
   * Arguments are positional and most share the TextView type, so their order here must match the
   * call at the end of bind exactly. A swap between, say, txtLocalIP and txtRemoteIP would compile
   * and bind each field to the other's view.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnSetConfig, @NonNull LinearLayout layloutMain1,
      @NonNull LinearLayout layloutMain2, @NonNull LinearLayout layloutMain3,
      @NonNull LinearLayout layloutMain4, @NonNull LinearLayout layloutMain5,
      @NonNull TextView lblNowStatus, @NonNull TextView lblRecordCount,
      @NonNull LinearLayout mainLayout, @NonNull TextView textView, @NonNull TextView textView10,
      @NonNull TextView textView3, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView txtAppVersion, @NonNull TextView txtConfCount,
      @NonNull TextView txtLocalIP, @NonNull TextView txtLoginAgentNM, @NonNull TextView txtModelName,
      @NonNull TextView txtNowStatus, @NonNull TextView txtPhoneNumber,
      @NonNull TextView txtRecordCount, @NonNull TextView txtRemoteIP) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnSetConfig = btnSetConfig;
    this.layloutMain1 = layloutMain1;
    this.layloutMain2 = layloutMain2;
    this.layloutMain3 = layloutMain3;
    this.layloutMain4 = layloutMain4;
    this.layloutMain5 = layloutMain5;
    this.lblNowStatus = lblNowStatus;
    this.lblRecordCount = lblRecordCount;
    this.mainLayout = mainLayout;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.txtAppVersion = txtAppVersion;
    this.txtConfCount = txtConfCount;
    this.txtLocalIP = txtLocalIP;
    this.txtLoginAgentNM = txtLoginAgentNM;
    this.txtModelName = txtModelName;
    this.txtNowStatus = txtNowStatus;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtRecordCount = txtRecordCount;
    this.txtRemoteIP = txtRemoteIP;
  }

  /**
   * Returns the same object stored in mainLayout, since bind passes the root for both.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the caller to decide where
   * the root goes.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes false for attachment so root stays the layout's LinearLayout rather than
   * parent, which bind relies on for its cast. Attachment is then done with addView, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order of the field names, not of the layout, so textView10 is checked
    // before textView3. id is set before each one, so a break leaves it naming the first absent
    // view, which getResourceName below turns into the exception message.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnSetConfig;
      Button btnSetConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnSetConfig == null) {
        break missingId;
      }

      // Five nested LinearLayouts are required here in turn. A layout that drops laylout_main_3
      // stops at the third of them and reports R.id.laylout_main_3, even if later views are also
      // missing.
      id = R.id.laylout_main_1;
      LinearLayout layloutMain1 = ViewBindings.findChildViewById(rootView, id);
      if (layloutMain1 == null) {
        break missingId;
      }

      id = R.id.laylout_main_2;
      LinearLayout layloutMain2 = ViewBindings.findChildViewById(rootView, id);
      if (layloutMain2 == null) {
        break missingId;
      }

      id = R.id.laylout_main_3;
      LinearLayout layloutMain3 = ViewBindings.findChildViewById(rootView, id);
      if (layloutMain3 == null) {
        break missingId;
      }

      id = R.id.laylout_main_4;
      LinearLayout layloutMain4 = ViewBindings.findChildViewById(rootView, id);
      if (layloutMain4 == null) {
        break missingId;
      }

      id = R.id.laylout_main_5;
      LinearLayout layloutMain5 = ViewBindings.findChildViewById(rootView, id);
      if (layloutMain5 == null) {
        break missingId;
      }

      id = R.id.lblNowStatus;
      TextView lblNowStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblNowStatus == null) {
        break missingId;
      }

      id = R.id.lblRecordCount;
      TextView lblRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (lblRecordCount == null) {
        break missingId;
      }

      // mainLayout is the root itself, cast without a lookup. A root of any other view class fails
      // here with ClassCastException instead of reaching the missing-view exception.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The remaining txt views run alphabetically from txtAppVersion to txtRemoteIP. Each must
      // exist under the root, or construction stops at the first gap.
      id = R.id.txtAppVersion;
      TextView txtAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtAppVersion == null) {
        break missingId;
      }

      id = R.id.txtConfCount;
      TextView txtConfCount = ViewBindings.findChildViewById(rootView, id);
      if (txtConfCount == null) {
        break missingId;
      }

      id = R.id.txtLocalIP;
      TextView txtLocalIP = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalIP == null) {
        break missingId;
      }

      id = R.id.txtLoginAgentNM;
      TextView txtLoginAgentNM = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginAgentNM == null) {
        break missingId;
      }

      id = R.id.txtModelName;
      TextView txtModelName = ViewBindings.findChildViewById(rootView, id);
      if (txtModelName == null) {
        break missingId;
      }

      id = R.id.txtNowStatus;
      TextView txtNowStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtNowStatus == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      TextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtRecordCount;
      TextView txtRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordCount == null) {
        break missingId;
      }

      id = R.id.txtRemoteIP;
      TextView txtRemoteIP = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoteIP == null) {
        break missingId;
      }

      // Only reached when all 24 lookups returned non-null views, so every @NonNull field of the
      // result holds a real view.
      return new ActivityMainBinding((LinearLayout) rootView, btnExit, btnSetConfig, layloutMain1,
          layloutMain2, layloutMain3, layloutMain4, layloutMain5, lblNowStatus, lblRecordCount,
          mainLayout, textView, textView10, textView3, textView7, textView8, textView9,
          txtAppVersion, txtConfCount, txtLocalIP, txtLoginAgentNM, txtModelName, txtNowStatus,
          txtPhoneNumber, txtRecordCount, txtRemoteIP);
    }
    // getResourceName turns the integer id into its package:type/name string, so the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
