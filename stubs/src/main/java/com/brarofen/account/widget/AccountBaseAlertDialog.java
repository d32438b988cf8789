// Stand-in for the account (sign-in) SDK's com.brarofen.account.widget.AccountBaseAlertDialog (not available here): a plain AlertDialog built from what its Builder is given.
package com.brarofen.account.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AccountBaseAlertDialog extends AlertDialog {

  protected AccountBaseAlertDialog(Context context) {
    super(context);
  }

  public static class Builder {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private View view;
    private boolean cancelable = true;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setTitle(CharSequence title) {
      this.title = title;
      return this;
    }

    public Builder setTitle(int titleId) {
      return setTitle(context.getText(titleId));
    }

    public Builder setMessage(CharSequence message) {
      this.message = message;
      return this;
    }

    public Builder setView(View view) {
      this.view = view;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      positiveText = text;
      positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      return setPositiveButton(context.getText(textId), listener);
    }

    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      negativeText = text;
      negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      return setNegativeButton(context.getText(textId), listener);
    }

    public AccountBaseAlertDialog create() {
      AccountBaseAlertDialog dialog = new AccountBaseAlertDialog(context);
      dialog.setTitle(title);
      dialog.setMessage(message);
      if (view != null) {
        dialog.setView(view);
      }
      if (positiveText != null) {
        dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
      }
      if (negativeText != null) {
        dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
      }
      dialog.setCancelable(cancelable);
      return dialog;
    }
  }
}
