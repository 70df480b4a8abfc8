/*
 * Binds the dialog_status layout, a ConstraintLayout root holding four buttons, a scroll view, a
 * spinner and a web view. inflate creates the root unattached, optionally adds it to a parent, and
 * passes it to bind. bind resolves the seven children by id in field order, returns a binding
 * whose fields are all non-null, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDocContent;

  @NonNull
  public final Button btnGPS;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Spinner spReason;

  @NonNull
  public final WebView wvMessage;

  private DialogStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDocContent, @NonNull Button btnGPS, @NonNull Button btnSave,
      @NonNull ScrollView scroller, @NonNull Spinner spReason, @NonNull WebView wvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDocContent = btnDocContent;
    this.btnGPS = btnGPS;
    this.btnSave = btnSave;
    this.scroller = scroller;
    this.spReason = spReason;
    this.wvMessage = wvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no layout params from a container, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind needs; when attachToParent is
    // true the root is added by hand afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that could not be found.
    int id;
    missingId: {
      // Lookups stop at the first absent view: if btn_GPS and sp_Reason are both missing, only
      // btn_GPS is reported because it is checked earlier.
      id = R.id.btn_Cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_DocContent;
      Button btnDocContent = ViewBindings.findChildViewById(rootView, id);
      if (btnDocContent == null) {
        break missingId;
      }

      id = R.id.btn_GPS;
      Button btnGPS = ViewBindings.findChildViewById(rootView, id);
      if (btnGPS == null) {
        break missingId;
      }

      id = R.id.btn_Save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.sp_Reason;
      Spinner spReason = ViewBindings.findChildViewById(rootView, id);
      if (spReason == null) {
        break missingId;
      }

      id = R.id.wv_Message;
      WebView wvMessage = ViewBindings.findChildViewById(rootView, id);
      if (wvMessage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast then requires the root to be a
      // ConstraintLayout or throws ClassCastException.
      return new DialogStatusBinding((ConstraintLayout) rootView, btnCancel, btnDocContent, btnGPS,
          btnSave, scroller, spReason, wvMessage);
    }
    // getResourceName gives the full package:type/entry name, so a missing spinner yields a
    // message ending in id/sp_Reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
