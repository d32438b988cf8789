/*
 * Builds AccountBaseAlertDialog instances for confirm prompts, account verification and captcha
 * entry. Every dialog is made non-cancelable, so it closes through its buttons. The verification
 * dialog's resend button runs a countdown held in one static CountDownTimer shared by all such
 * dialogs, so starting a new countdown always cancels the one before it. Each button keeps its own
 * timer in its tag, which lets attach and detach events tell whether the shared timer still
 * belongs to that button. The captcha dialog loads its image with FetchVCodePicTask when built and
 * again on each tap.
 */
package com.brarofen.account.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.R;
import com.brarofen.account.asynctask.FetchVCodePicTask;
import com.brarofen.account.core.AccountCore;
import com.brarofen.account.widget.AccountBaseAlertDialog;

public class AccountDialogUtils {

  /**
   * Countdown tick length in milliseconds.
   */
  private static final int DEFAULT_INTERVAL = 1000;
  /**
   * Countdown length in seconds before the resend button is enabled again.
   */
  private static final int DEFAULT_TIME = 30;
  /**
   * Shared across all verification dialogs; at most one countdown runs at a time.
   */
  private static CountDownTimer countDownTimer;

  /**
   * A single positive button with the confirm text, passing the caller's listener.
   */
  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, DialogInterface.OnClickListener onClickListener) {
    AccountBaseAlertDialog.Builder dialogBuilder = new AccountBaseAlertDialog.Builder(context);
    dialogBuilder.setMessage(message).setTitle(title)
        .setPositiveButton(context.getString(R.string.account_sdk_confirm), onClickListener).setCancelable(false);

    return dialogBuilder.create();
  }

  /**
   * The negative button always shows the cancel string, while the positive text is supplied by the
   * caller.
   */
  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
      DialogInterface.OnClickListener cancelOnClickListener) {
    AccountBaseAlertDialog.Builder dialogBuilder = new AccountBaseAlertDialog.Builder(context);
    dialogBuilder.setMessage(message).setTitle(title)
        .setNegativeButton(R.string.account_sdk_cancel, cancelOnClickListener)
        .setPositiveButton(positiveText, positiveOnClickListener).setCancelable(false);
    return dialogBuilder.create();
  }

  public static AccountBaseAlertDialog createAlertDialog(Context context, String message,
      String title, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
      String negativeText, DialogInterface.OnClickListener negativeOnClickListener) {
    AccountBaseAlertDialog.Builder dialogBuilder = new AccountBaseAlertDialog.Builder(context);
    dialogBuilder.setMessage(message).setTitle(title)
        .setNegativeButton(negativeText, negativeOnClickListener)
        .setPositiveButton(positiveText, positiveOnClickListener)
        .setCancelable(false);
    return dialogBuilder.create();
  }

  /**
   * An empty account falls back to AccountConfig.getWDJAccount(). An account containing "@" is
   * treated as an email: the hint and code input are hidden and confirm reads as verify-complete.
   * Any other account is treated as a phone number and keeps the code input. The countdown starts
   * as soon as the dialog is built.
   */
  public static AccountBaseAlertDialog createVerifyDialog(final Context context, final String type,
      String account, String title, final View.OnClickListener confirmOnClickListener,
      final View.OnClickListener cancelOnClickLisener) {

    final String activeAccount = TextUtils.isEmpty(account) ? AccountConfig.getWDJAccount() : account;
    // A previous verification dialog's countdown is stopped because this dialog takes over the
    // shared timer.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }

    final LinearLayout tmpLayout = new LinearLayout(context);
    AccountBaseAlertDialog.Builder dialogBuilder = new AccountBaseAlertDialog.Builder(context);
    dialogBuilder.setView(tmpLayout);

    LayoutInflater inflater = LayoutInflater.from(context);
    // Attached to tmpLayout, so dialogView is tmpLayout itself
    View dialogView =
      inflater.inflate(R.layout.account_sdk_verify_dialog, tmpLayout);
    TextView hintTextView = (TextView) dialogView.findViewById(R.id.account_verify_hint);
    TextView captchaTextView =
      (TextView) dialogView.findViewById(R.id.account_verify_confirm_hint);
    final EditText captchaEditText =
      (EditText) dialogView.findViewById(R.id.account_captcha_edit);
    LinearLayout buttonArea =
      (LinearLayout) dialogView.findViewById(R.id.account_verify_button_area);
    Button cancelButton = (Button) dialogView.findViewById(R.id.account_verify_cancel);
    Button confirmButton = (Button) dialogView.findViewById(R.id.account_verify_confirm);
    final Button repeatedButton =
      (Button) dialogView.findViewById(R.id.account_verify_repeated);
    String confirmButtonText = context.getString(R.string.account_sdk_confirm);

    final boolean isEmail;
    if (activeAccount.contains("@")) {
      hintTextView.setVisibility(View.GONE);
      captchaTextView.setText(context.getString(R.string.account_sdk_email_show,
          activeAccount));
      captchaEditText.setVisibility(View.GONE);
      confirmButtonText = context.getString(R.string.account_sdk_verify_complete);
      isEmail = true;
    } else {
      captchaTextView.setText(context.getString(R.string.account_sdk_tel_show,
          activeAccount));
      isEmail = false;
    }
    buttonArea.setVisibility(View.VISIBLE);
    confirmButton.setText(confirmButtonText);
    cancelButton.setOnClickListener(cancelOnClickLisener);
    confirmButton.setOnClickListener(confirmOnClickListener);
    // Resend first restarts the countdown on the UI thread, then sends the activation request on a
    // new thread so the call stays off the UI thread.
    repeatedButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
        setRepeatedButton(context, isEmail, repeatedButton);
        new Thread() {
          @Override
          public void run() {
            new AccountCore().active(type, activeAccount, null);
          }
        }.start();
      }
    });
    dialogBuilder.setView(dialogView);
    dialogBuilder.setCancelable(false);
    if (TextUtils.isEmpty(title)) {
      dialogBuilder.setTitle(R.string.account_sdk_active_title);
    } else {
      dialogBuilder.setTitle(title);
    }
    // The countdown stops when the dialog leaves the window and restarts if it is shown again.
    repeatedButton.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // Restarts only a countdown that was cut off by detaching, where the tag is cleared and
        // the button is still disabled; a button that finished counting stays enabled.
        if (repeatedButton.getTag() == null && !repeatedButton.isEnabled()) {
          setRepeatedButton(context, isEmail, repeatedButton);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        // Cancels the shared timer only if it is this button's own timer, so a newer dialog's
        // countdown keeps running.
        if (countDownTimer != null && countDownTimer == repeatedButton.getTag()) {
          countDownTimer.cancel();
          countDownTimer = null;
        }
        repeatedButton.setTag(null);
      }
    });
    setRepeatedButton(context, isEmail, repeatedButton);
    return dialogBuilder.create();
  }

  /**
   * Cancels any running countdown, disables the button and counts down 30,000 ms in 1,000 ms
   * ticks. The label shows the seconds left using integer division, so 29,400 ms shows 29. The
   * button is re-enabled with the completion text when the countdown finishes.
   */
  private static void setRepeatedButton(final Context context, final boolean isEmail, final Button repeatedButton) {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (repeatedButton == null) {
      return;
    }
    if (isEmail) {
      repeatedButton.setText(context.getString(R.string.account_sdk_verify_email_again,
          DEFAULT_TIME));
    } else {
      repeatedButton.setText(context.getString(
          R.string.account_sdk_verify_captcha_again, DEFAULT_TIME));
    }
    repeatedButton.setEnabled(false);
    countDownTimer = new CountDownTimer(DEFAULT_TIME * 1000, DEFAULT_INTERVAL) {
      @Override
      public void onTick(long millisUntilFinished) {
        if (isEmail) {
          repeatedButton.setText(context.getString(
              R.string.account_sdk_verify_email_again, millisUntilFinished / 1000));
        } else {
          repeatedButton.setText(context.getString(
              R.string.account_sdk_verify_captcha_again, millisUntilFinished / 1000));
        }
      }
      @Override
      public void onFinish() {
        if (isEmail) {
          repeatedButton.setText(context.getString(R.string.account_sdk_verify_emial_complete));
        } else {
          repeatedButton.setText(context.getString(
              R.string.account_sdk_verify_captcha_complete));
        }
        repeatedButton.setEnabled(true);
      }
    };
    // The tag marks which timer this button owns, for the detach check.
    repeatedButton.setTag(countDownTimer);
    countDownTimer.start();
  }


  /**
   * The captcha image is fetched immediately and again on every tap, so the user can request a new
   * image; the button listeners come from the caller.
   */
  public static AccountBaseAlertDialog createCaptchaDialog(Context context,
      DialogInterface.OnClickListener positiveOnClickListener,
      DialogInterface.OnClickListener negativeOnClickListener) {
    AccountBaseAlertDialog.Builder dialogBuilder = new AccountBaseAlertDialog.Builder(context);
    LayoutInflater inflater = LayoutInflater.from(context);

    View captchaView =
      inflater.inflate(R.layout.account_sdk_captcha_dialog, null);
    final ImageView captchaImageView =
      (ImageView) captchaView.findViewById(R.id.account_captcha);
    new FetchVCodePicTask(captchaImageView).execute();
    captchaImageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        new FetchVCodePicTask(captchaImageView).execute();
      }
    });
    dialogBuilder.setView(captchaView);
    dialogBuilder.setPositiveButton(R.string.account_sdk_confirm,
        positiveOnClickListener);
    dialogBuilder
        .setNegativeButton(R.string.account_sdk_cancel, negativeOnClickListener);
    dialogBuilder.setTitle(R.string.account_sdk_captcha_title);
    return dialogBuilder.create();
  }

}
