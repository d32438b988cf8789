/*
 * Static entry points for the account module: init picks a storage backend and keeps the
 * application context, showAccountActivity and verifyAccount start account screens, and doLogout
 * or logout clear the saved account. Static fields carry state between calls. They hold the
 * context returned by getAppContext, the manager handed to the account activity, a background
 * handler built on first use, and the verification callback placed in
 * AccountVerificationFragmentContainer. An init overload must run before getAppContext is read,
 * because the context stays null until then.
 */
package com.brarofen.account.helper;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.brarofen.account.AccountConfig;
import com.brarofen.account.AccountParams;
import com.brarofen.account.dto.AccountVerification;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.fragment.AccountVerificationFragmentContainer;
import com.brarofen.account.manage.WDJAccountManager;
import com.brarofen.account.resources.AccountResourcesHelper;
import com.brarofen.account.runnable.LogoutRunnable;
import com.brarofen.account.storage.AccountStorageType;
import com.brarofen.account.util.AccountUtils;
import com.brarofen.account.util.RR;

public class AccountHelper {

  private static final String HANDLER = "handler";
  public static final String SDK_CHANNEL = "SDK_CHANNEL";
  /**
   * Stays null until an init overload runs; SnsManager's constructor reads it through
   * getAppContext, so init has to come first.
   */
  private static Context applicationContext;

  public static void init(Context context, AccountParams.Type type) {
    applicationContext = context.getApplicationContext();
    RR.init(applicationContext);
    // Storage choice: PHOENIX maps to SYSTEM and FIVE maps to FIVE. Any other type, null included,
    // gets SDK storage when AccountUtils reports SSO support, and SHARED_PREFERENCE otherwise.
    if (type == AccountParams.Type.PHOENIX) {
      AccountConfig.initAccount(applicationContext, AccountStorageType.SYSTEM);
    } else if (type == AccountParams.Type.FIVE) {
      AccountConfig.initAccount(applicationContext, AccountStorageType.FIVE);
    } else {
      if (AccountUtils.isSupportSSO(context)) {
        AccountConfig.initAccount(context, AccountStorageType.SDK);
      } else {
        AccountConfig.initAccount(context, AccountStorageType.SHARED_PREFERENCE);
      }
    }
    // Reached on every branch, so preferences are preloaded only after a storage type has been
    // set.
    AccountConfig.preLoadPreferences();
  }

  public static void init(Context context, AccountParams.Type type, Resources resources, String sdkChannel) {
    // The channel is saved only after the whole init chain, resources included, has run.
    init(context, type, resources);
    AccountConfig.saveCustomData(SDK_CHANNEL, sdkChannel);
  }

  public static void init(Context context, AccountParams.Type type, Resources resources) {
    // Null resources leave AccountResourcesHelper as it was; non-null resources are set before
    // init so they are already in place while init runs.
    if (resources != null) {
      AccountResourcesHelper.setResources(resources);
    }
    init(context, type);
  }

  public static void showAccountActivity(Context context, WDJAccountManager wdjAccountManager,
                                         AccountParams params, Class<?> accountActivityClass) {
    if (wdjAccountManager == null) {
      throw new IllegalArgumentException("wdjAccountManager must not be null");
    }
    // The manager is kept both here and in AccountBaseFragment. getAccountActivityAccountManager
    // returns it until releaseWdjAccountManager clears it, and a later call here overwrites it.
    accountActivityAccountManager = wdjAccountManager;
    AccountBaseFragment.saveWDJAccountManager(wdjAccountManager);
    Intent intent = new Intent(context, accountActivityClass);
    intent.putExtra("account.intent.extra.ACCOUNT_PARAMS", params);
    intent.putExtra("account.intent.extra.ACCOUNT_MANAGER_KEY", wdjAccountManager.getStorageKey());
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity, such as the application context.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // setFlags replaces the whole flag set, so a params flag other than -1 also drops the NEW_TASK
    // flag set just above.
    if (params.getFlag() != -1) {
      intent.setFlags(params.getFlag());
    }

    // A request code other than -1 yields a result only when the context is an Activity; any other
    // context starts the screen with no result.
    if (params.getRequestCode() != -1) {
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, params.getRequestCode());
      } else {
        context.startActivity(intent);
      }
    } else {
      context.startActivity(intent);
    }
  }

  private static WDJAccountManager accountActivityAccountManager;

  public static WDJAccountManager getAccountActivityAccountManager() {
    return accountActivityAccountManager;
  }

  public static void releaseWdjAccountManager() {
    accountActivityAccountManager = null;
  }

  public static DeviceBean createDeviceBean(String udid, String versionName, String versionCode,
                                            String source) {
    DeviceBean deviceBean = new DeviceBean();
    deviceBean.setBrand(android.os.Build.BRAND);
    deviceBean.setModel(android.os.Build.MODEL);
    deviceBean.setUdid(udid);
    // The SDK level is stored as text, for example "23" on API level 23.
    deviceBean.setSdk(String.valueOf(android.os.Build.VERSION.SDK_INT));
    deviceBean.setSource(source);
    deviceBean.setVersionCode(versionCode);
    deviceBean.setVersionName(versionName);
    return deviceBean;
  }

  /**
   * Clears the stored account on the caller's thread, then runs LogoutRunnable on a new thread for
   * each call.
   */
  public static void doLogout(WDJAccountManager wdjAccountManager) {
    AccountConfig.clearAccount();
    new Thread(new LogoutRunnable(wdjAccountManager)).start();
  }

  /**
   * Built on the first logout and reused after that; this class never quits its HandlerThread, so
   * one background looper serves every later call.
   */
  private static Handler nonUiHandler;

  /**
   * synchronized so two concurrent first calls cannot each build a HandlerThread. The steps run in
   * order: clear the config, log the manager out locally, then send an addAccount request whose
   * options carry a logout operation, with no callback, on the background handler.
   */
  public static synchronized void logout(WDJAccountManager wdjAccountManager, Context context) {
    AccountConfig.clearAccount();
    wdjAccountManager.logout();
    AccountManager accountManager = AccountManager.get(context.getApplicationContext());
    Bundle options = new Bundle();
    options.putString("WDJ_ACCOUNT_OPERATION", "WDJ_ACCOUNT_LOGOUT_ACCOUNT");
    if (nonUiHandler == null) {
      HandlerThread handlerThread = new HandlerThread(HANDLER);
      handlerThread.start();
      nonUiHandler = new Handler(handlerThread.getLooper());
    }
    accountManager.addAccount("com.brarofen",
        "wandoujia_auth_token", null, options, null, null, nonUiHandler);
  }

  public static Context getAppContext() {
    return applicationContext;
  }

  public static void verifyAccount(Context context, Intent intent, VerifyCallback verifyCallback) {
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // The callback sits in a static field, so starting a second verification before the first
    // finishes replaces the first callback.
    AccountVerificationFragmentContainer.callback = verifyCallback;
    context.startActivity(intent);
  }

  public interface VerifyCallback {
    public void onPermissionDenied();

    public void onSuccess(String wdjAuth, AccountVerification accountVerification);

    public void onCancel();
  }
}
