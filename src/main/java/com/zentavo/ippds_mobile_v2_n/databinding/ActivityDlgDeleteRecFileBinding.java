/*
 * Binds the activity_dlg_delete_rec_file layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up each required child by id and passes them all to the
 * private constructor. The widgets are then reached through the public fields, and the
 * LinearLayout root through getRoot. If any child is absent, bind throws instead of returning a
 * partly filled object.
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

import com.google.android.material.textfield.TextInputEditText;
import com.zentavo.ippds_mobile_v2_n.R;

public final class ActivityDlgDeleteRecFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteRecFileExit;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final TextInputEditText edtEndDate;

  @NonNull
  public final TextInputEditText edtStartDate;

  @NonNull
  public final LinearLayout layoutDeleteRecFile;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Stores each reference as given. The two date fields share a type, as do the three TextView
   * fields, so a swapped argument in bind still compiles but binds the wrong widget.
   */
  private ActivityDlgDeleteRecFileBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteRecFileExit, @NonNull Button btnQuery,
      @NonNull TextInputEditText edtEndDate, @NonNull TextInputEditText edtStartDate,
      @NonNull LinearLayout layoutDeleteRecFile, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.btnDeleteRecFileExit = btnDeleteRecFileExit;
    this.btnQuery = btnQuery;
    this.edtEndDate = edtEndDate;
    this.edtStartDate = edtStartDate;
    this.layoutDeleteRecFile = layoutDeleteRecFile;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlgDeleteRecFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment fixed to false so the returned root is the layout's own LinearLayout
   * rather than parent, which bind needs for its cast. Attaching is then done by hand, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityDlgDeleteRecFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dlg_delete_rec_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlgDeleteRecFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view in
    // this order. For example, a layout lacking only edtEndDate stops at the third lookup, and the
    // message reports the resource name of R.id.edtEndDate.
    missingId: {
      id = R.id.btn_delete_rec_file_Exit;
      Button btnDeleteRecFileExit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRecFileExit == null) {
        break missingId;
      }

      id = R.id.btnQuery;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.edtEndDate;
      TextInputEditText edtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (edtEndDate == null) {
        break missingId;
      }

      id = R.id.edtStartDate;
      TextInputEditText edtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (edtStartDate == null) {
        break missingId;
      }

      // The root itself serves as layoutDeleteRecFile with no lookup, so that field and getRoot
      // return the same object. A root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout layoutDeleteRecFile = (LinearLayout) rootView;

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new ActivityDlgDeleteRecFileBinding((LinearLayout) rootView, btnDeleteRecFileExit,
          btnQuery, edtEndDate, edtStartDate, layoutDeleteRecFile, textView4, textView5, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
