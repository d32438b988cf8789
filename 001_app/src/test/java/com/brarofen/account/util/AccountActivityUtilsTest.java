package com.brarofen.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.fragment.AccountFragment;
import com.brarofen.account.widget.AccountBaseAlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account helpers open the account screen and the verify and captcha dialogs; the sign-in
 * stand-in refuses: the screen says sign-in is not available and no captcha arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityUtilsTest {

  @Test
  public void opensTheAccountScreenAndDialogsAndSignInIsRefused() throws Exception {
    Intent intent = new Intent()
        .putExtra("account.intent.extra.ACCOUNT_PARAMS", new AccountParams())
        .putExtra("account.intent.extra.ACCOUNT_MANAGER_KEY", "key");
    FragmentActivity activity =
        Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();

    AccountActivityUtils.onCreate(activity);
    shadowOf(Looper.getMainLooper()).idle();
    AccountFragment account = (AccountFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.account_fragment_layout);
    assertEquals("key", account.getArguments().getString("account.intent.extra.ACCOUNT_MANAGER_KEY"));
    assertEquals(AccountFragment.REFUSED, ((TextView) account.getView()).getText().toString());

    AccountBaseAlertDialog verify = AccountDialogUtils.createVerifyDialog(activity, "tel",
        "13800000000", null, null, null);
    verify.show();
    Button resend = verify.findViewById(R.id.account_verify_repeated);
    assertEquals("A verification code was sent to 13800000000",
        ((TextView) verify.findViewById(R.id.account_verify_confirm_hint)).getText().toString());
    assertFalse(resend.isEnabled());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertTrue(resend.isEnabled());
    assertEquals("Send the code again", resend.getText().toString());
    verify.dismiss();

    AccountBaseAlertDialog captcha = AccountDialogUtils.createCaptchaDialog(activity, null, null);
    captcha.show();
    assertEquals(captcha, ShadowDialog.getLatestDialog());
    ImageView picture = captcha.findViewById(R.id.account_captcha);
    for (int i = 0; i < 20; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNull(picture.getDrawable());
    assertEquals(activity.getString(R.string.account_sdk_confirm),
        captcha.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
  }
}
