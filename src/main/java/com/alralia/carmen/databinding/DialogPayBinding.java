/*
 * Holds typed references to the views of the dialog_pay layout, whose root is a ConstraintLayout:
 * two buttons, a radio group with two radio buttons, a scroll view, a text view and a web view.
 * Callers either call inflate, which creates the root and passes it to bind, or hand a root they
 * already have straight to bind. bind finds every child by id and either returns a binding whose
 * fields are all non-null or throws, so code holding an instance needs no null checks on these
 * fields.
 */
package com.alralia.carmen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alralia.carmen.R;

public final class DialogPayBinding implements ViewBinding {
  /**
   * The layout's top view, reachable from outside only through getRoot; every other field is a
   * view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbSaldo;

  @NonNull
  public final RadioButton rbSaldoG;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final WebView wvMessage;

  private DialogPayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbSaldo,
      @NonNull RadioButton rbSaldoG, @NonNull ScrollView scroller, @NonNull TextView textView3,
      @NonNull WebView wvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.radioGroup = radioGroup;
    this.rbSaldo = rbSaldo;
    this.rbSaldoG = rbSaldoG;
    this.scroller = scroller;
    this.textView3 = textView3;
    this.wvMessage = wvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no layout params from a container and
    // the view is left unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind must receive; a given parent still supplies layout params. Attaching is then done by
    // hand, so attachToParent set to true requires a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the view that could not be found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent id, so if both btn_Cancel and
      // rb_Saldo are missing, only btn_Cancel is reported.
      id = R.id.btn_Cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_Save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_Saldo;
      RadioButton rbSaldo = ViewBindings.findChildViewById(rootView, id);
      if (rbSaldo == null) {
        break missingId;
      }

      id = R.id.rb_SaldoG;
      RadioButton rbSaldoG = ViewBindings.findChildViewById(rootView, id);
      if (rbSaldoG == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.wv_Message;
      WebView wvMessage = ViewBindings.findChildViewById(rootView, id);
      if (wvMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new DialogPayBinding((ConstraintLayout) rootView, btnCancel, btnSave, radioGroup,
          rbSaldo, rbSaldoG, scroller, textView3, wvMessage);
    }
    // getResourceName gives the full package:type/entry form, so a missing Save button produces a
    // message ending in id/btn_Save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
