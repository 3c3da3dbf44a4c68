/*
 * Holds typed references to the views of the activity_set_config layout so callers avoid repeated
 * id lookups. Either inflate overload inflates the layout and hands its root to bind. bind
 * resolves every child id into a final field and fails fast if any view is absent. getRoot then
 * returns the root LinearLayout, which is the same object exposed as layoutSetConfig. All fields
 * are assigned once in the private constructor, so a binding exists only when every view was
 * found.
 */
package com.zentavo.ippds_mobile_v2_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.ippds_mobile_v2_n.R;

public final class ActivitySetConfigBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind passes this same object for layoutSetConfig, so both
   * references always point to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteErrorLog;

  @NonNull
  public final Button btnDeleteLog;

  @NonNull
  public final Button btnDeleteRecordFile;

  @NonNull
  public final Button btnSendLog;

  @NonNull
  public final Button btnSetConfigOK;

  @NonNull
  public final CheckBox chkAlarm;

  @NonNull
  public final CheckBox chkAlarmDisk;

  @NonNull
  public final CheckBox chkKeepScreen;

  @NonNull
  public final CheckBox chkTwoNumber;

  /**
   * Not looked up by id: bind takes it straight from the root view, because the child lookup it
   * uses never matches the root itself.
   */
  @NonNull
  public final LinearLayout layoutSetConfig;

  @NonNull
  public final SeekBar seekRemainHDD;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtRemainHDD;

  private ActivitySetConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteErrorLog,
      @NonNull Button btnDeleteLog, @NonNull Button btnDeleteRecordFile, @NonNull Button btnSendLog,
      @NonNull Button btnSetConfigOK, @NonNull CheckBox chkAlarm, @NonNull CheckBox chkAlarmDisk,
      @NonNull CheckBox chkKeepScreen, @NonNull CheckBox chkTwoNumber,
      @NonNull LinearLayout layoutSetConfig, @NonNull SeekBar seekRemainHDD,
      @NonNull TextView textView2, @NonNull TextView txtRemainHDD) {
    this.rootView = rootView;
    this.btnDeleteErrorLog = btnDeleteErrorLog;
    this.btnDeleteLog = btnDeleteLog;
    this.btnDeleteRecordFile = btnDeleteRecordFile;
    this.btnSendLog = btnSendLog;
    this.btnSetConfigOK = btnSetConfigOK;
    this.chkAlarm = chkAlarm;
    this.chkAlarmDisk = chkAlarmDisk;
    this.chkKeepScreen = chkKeepScreen;
    this.chkTwoNumber = chkTwoNumber;
    this.layoutSetConfig = layoutSetConfig;
    this.seekRemainHDD = seekRemainHDD;
    this.textView2 = textView2;
    this.txtRemainHDD = txtRemainHDD;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so parent
    // only supplies layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_set_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetConfigBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, reports its resource name.
    int id;
    // Labelled block: every failed lookup breaks out with id still holding the id that was not
    // found, while full success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.btnDeleteErrorLog;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // returning null rather than throwing when the id is absent.
      Button btnDeleteErrorLog = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteErrorLog == null) {
        break missingId;
      }

      id = R.id.btnDeleteLog;
      Button btnDeleteLog = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLog == null) {
        break missingId;
      }

      id = R.id.btnDeleteRecordFile;
      Button btnDeleteRecordFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRecordFile == null) {
        break missingId;
      }

      id = R.id.btnSendLog;
      Button btnSendLog = ViewBindings.findChildViewById(rootView, id);
      if (btnSendLog == null) {
        break missingId;
      }

      id = R.id.btn_set_config_OK;
      Button btnSetConfigOK = ViewBindings.findChildViewById(rootView, id);
      if (btnSetConfigOK == null) {
        break missingId;
      }

      id = R.id.chkAlarm;
      CheckBox chkAlarm = ViewBindings.findChildViewById(rootView, id);
      if (chkAlarm == null) {
        break missingId;
      }

      id = R.id.chkAlarmDisk;
      CheckBox chkAlarmDisk = ViewBindings.findChildViewById(rootView, id);
      if (chkAlarmDisk == null) {
        break missingId;
      }

      id = R.id.chkKeepScreen;
      CheckBox chkKeepScreen = ViewBindings.findChildViewById(rootView, id);
      if (chkKeepScreen == null) {
        break missingId;
      }

      id = R.id.chkTwoNumber;
      CheckBox chkTwoNumber = ViewBindings.findChildViewById(rootView, id);
      if (chkTwoNumber == null) {
        break missingId;
      }

      // A cast rather than a lookup; a rootView that is not a LinearLayout throws
      // ClassCastException here, so bind must be given the layout's own root.
      LinearLayout layoutSetConfig = (LinearLayout) rootView;

      id = R.id.seekRemainHDD;
      SeekBar seekRemainHDD = ViewBindings.findChildViewById(rootView, id);
      if (seekRemainHDD == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txtRemainHDD;
      TextView txtRemainHDD = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainHDD == null) {
        break missingId;
      }

      return new ActivitySetConfigBinding((LinearLayout) rootView, btnDeleteErrorLog, btnDeleteLog,
          btnDeleteRecordFile, btnSendLog, btnSetConfigOK, chkAlarm, chkAlarmDisk, chkKeepScreen,
          chkTwoNumber, layoutSetConfig, seekRemainHDD, textView2, txtRemainHDD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with the full resource
    // name, in package:id/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
