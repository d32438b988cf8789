/*
 * Facade that account screens and helpers call for account actions. Each synchronous method
 * forwards to one AccountCore and adds the source string and DeviceBean where that call takes
 * them. Each Async method starts a new thread per call with a runnable that is handed this
 * manager. Login results reach OnLoginListeners through weak references posted to the main thread,
 * while AccountCore holds IAccountListener registrations. An inner listener starts a logout when a
 * background profile or phone-activation call reports PERMISSION_DENIED, and the rest of the class
 * stores UI callbacks for the account fragments.
 */
package com.brarofen.account.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.brarofen.account.AccountConfig;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.core.AccountCore;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.AccountError;
import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.listener.IAccountListener;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.listener.ILog;
import com.brarofen.account.listener.OnLoginListener;
import com.brarofen.account.runnable.ActiveTelRunnable;
import com.brarofen.account.runnable.FindPasswordRunnable;
import com.brarofen.account.runnable.LoginRunnable;
import com.brarofen.account.runnable.LogoutRunnable;
import com.brarofen.account.runnable.OneKeyRegisterRunnable;
import com.brarofen.account.runnable.ProfileRunnable;
import com.brarofen.account.runnable.RegisterRunnable;
import com.brarofen.account.runnable.ResetPasswordRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WDJAccountManager {

  private static final String TAG = "wdjAccountManager";

  /**
   * The "unknown" default never survives, because the only constructor assigns the source
   * argument, even a null one.
   */
  private String source = "unknown";
  private String appKey;
  private DeviceBean deviceBean;
  /**
   * Bound to the main looper in the constructor, so login callbacks posted through it run on the
   * UI thread.
   */
  private Handler uiHandler;
  private ILog log;
  private SnsManager snsManager;

  private AccountCore accountCore;

  /**
   * Shared by activeTelephoneAsync and the getProfileAsync overloads that take no listener; its
   * success and cancel callbacks do nothing.
   */
  private final AccountOperationListener accountOperationListener = new AccountOperationListener();

  /**
   * Weak references let a registered screen be garbage collected without unregistering;
   * notifyLoginResult prunes the cleared entries.
   */
  private List<WeakReference<OnLoginListener>> onLoginListeners;

  public WDJAccountManager(String source, String appKey, DeviceBean deviceBean, ILog log) {
    this.source = source;
    this.appKey = appKey;
    this.deviceBean = deviceBean;
    this.log = log;
    accountCore = new AccountCore();
    onLoginListeners = new ArrayList<WeakReference<OnLoginListener>>();
    // Looper.getMainLooper works from any thread, so the manager can be built off the UI thread.
    uiHandler = new Handler(Looper.getMainLooper());
  }

  public ILog getLog() {
    return log;
  }

  public String getSource() {
    return source;
  }

  public String getAppKey() {
    return appKey;
  }

  public void setDeviceBean(DeviceBean deviceBean) {
    this.deviceBean = deviceBean;
  }

  /**
   * These listeners go to AccountCore, unlike OnLoginListeners, which this class keeps itself and
   * weakly.
   */
  public void addAccountListener(final IAccountListener listener) {
    accountCore.registerListener(listener);
  }

  /**
   * Each live listener gets its own post, and each cleared reference is removed through the
   * iterator, which avoids a ConcurrentModificationException. For example, with three entries
   * where the second was collected, two runnables are posted and the list shrinks to two.
   */
  public void notifyLoginResult(final AccountParamConstants.FinishType finishType) {
    if (onLoginListeners == null || onLoginListeners.isEmpty()) {
      return;
    }
    for (final Iterator<WeakReference<OnLoginListener>> iterator = onLoginListeners.iterator(); iterator.hasNext();) {
      final WeakReference<OnLoginListener> weakReference = iterator.next();
      if (weakReference.get() != null) {
        uiHandler.post(new Runnable() {
          @Override
          public void run() {
            // The referent is read again inside the runnable because it may be collected between
            // posting and running.
            final OnLoginListener listener = weakReference.get();
            if (listener != null) {
              listener.onLoginFinished(finishType);
            }
          }
        });
      } else {
        iterator.remove();
      }
    }
  }

  public void removeListener(final IAccountListener listener) {
    accountCore.removeListener(listener);
  }

  public void registerLoginListener(final OnLoginListener onLoginListener) {
    // No matching removal method exists, and a listener registered twice is notified twice.
    onLoginListeners.add(new WeakReference<OnLoginListener>(onLoginListener));
  }

  public void setWdjAuth(String wdjAuth) {
    accountCore.setWdjAuth(wdjAuth);
  }

  public Bitmap fetchCaptcha() {
    return accountCore.fetchCaptcha();
  }

  /**
   * from counts only when appKey is null or empty. With source "app" and appKey "k1" the result is
   * "app,k1" whatever from is; with an empty appKey and from "login" it is "app,login".
   */
  private String getSource(String from) {
    if (TextUtils.isEmpty(appKey)) {
      return source + "," + from;
    }
    return source + "," + appKey;
  }

  public AccountResponse login(String account, String password, String gc, String captchaToken, String from) {
    // The source sent to AccountCore comes from getSource, so from reaches the server only when
    // appKey is empty.
    return accountCore.login(account, password, gc, getSource(from), deviceBean);
  }

  public void loginAsync(String account, String password, String gc, String captchaToken, String from,
                         IAccountProcessListener listener) {
    // Each call starts a fresh thread rather than using a pool, so overlapping calls run at the
    // same time.
    new Thread(new LoginRunnable(account, password, gc,
        captchaToken, from, listener, this)).start();
  }

  public AccountResponse findPassword(String token) {
    return accountCore.findPassword(token);
  }

  public void findPasswordAsync(String account, String from, IAccountProcessListener listener) {
    new Thread(new FindPasswordRunnable(account, from, listener, this)).start();
  }

  public AccountResponse resetPassword(String account, String password, String token) {
    return accountCore.resetPassword(account, password, token);
  }

  /**
   * The listener is handed to the runnable, and the caller returns as soon as the thread starts.
   */
  public void resetPasswordAsync(String account, String password,
                                 String resetToken, String from, IAccountProcessListener listener) {
    new Thread(new ResetPasswordRunnable(
        account, password, resetToken, from, listener, this)).start();

  }

  public AccountResponse securityChangePassword(String password) {
    return accountCore.securityChangePassword(password);
  }

  public void activeTelephoneAsync(String token) {
    // An empty from value and accountOperationListener are passed, so this call has no caller
    // listener; that listener's onFailure starts a logout on PERMISSION_DENIED.
    new Thread(new ActiveTelRunnable(token, "", accountOperationListener, this)).start();
  }

  public AccountResponse activeTelephone(String token) {
    return accountCore.activeTelephone(token);
  }

  public AccountResponse changePassword(String nick, String password) {
    return accountCore.changePassword(nick, password);
  }

  public AccountResponse register(String account, String psw, String verifyPsw, String from) {
    return accountCore.register(account, psw, "", verifyPsw, getSource(from), null, deviceBean);
  }

  public void registerAsync(String account, String psw, String verifyPsw, String from,
                            IAccountProcessListener listener) {
    // The literal "register" goes in the third slot of RegisterRunnable, where the synchronous
    // register passes an empty string to AccountCore.
    new Thread(new RegisterRunnable(account, psw, "register",
        verifyPsw, from, listener, this)).start();
  }

  public AccountResponse oneKeyRegister(String token, String gc, String from) {
    return accountCore.oneKeyRegister(token, gc, getSource(from), deviceBean);
  }

  public void oneKeyRegisterAsync(String token, String gc, String henv, String from,
                                  IAccountProcessListener listener) {
    new Thread(new OneKeyRegisterRunnable(
        token, gc, henv, from, listener, this)).start();
  }

  public void bind(Platform platform, Context context, IBindListener
      snsLoginListener, String from) {
    // The listener is passed on to AccountCore and nothing is returned here; socialLogin below
    // follows the same pattern.
    accountCore.bind(platform, context, snsLoginListener, getSource(from), deviceBean);
  }

  public void socialLogin(Platform platform, Context context, IBindListener
      snsLoginListener, String from) {
    accountCore.socialLogin(platform, context, snsLoginListener, getSource(from), deviceBean);
  }

  public void forgetPassword(Context context) {
    accountCore.forgetPassword(context);
  }

  public String getCaptchaUrl() {
    return accountCore.getCaptchaUrl();
  }

  public AccountResponse modifyNickName(String nick) {
    return accountCore.modifyNick(nick);
  }

  public AccountResponse tryBindAccount(String source, String nick, String pwd, String from) {
    return accountCore.tryBindAccount(source, nick, pwd, from);
  }

  /**
   * The caller chooses the profile fields; getProfile further down always asks for
   * FIELDS.BASIC_SOCIAL.
   */
  public AccountResponse getProfileSync(String from, FIELDS... fields) {
    return accountCore.getProfile(getSource(from), deviceBean, fields);
  }

  public SsoHandler getSinaSsoHandler() {
    return accountCore.getSinaSsoHandler();
  }

  public AccountCore getAccount() {
    return accountCore;
  }

  /**
   * Private overloads used by verifyAccount. This one reports to accountOperationListener; the
   * next one reports to the caller's listener, and both leave from empty.
   */
  private void getProfileAsync(String token) {
    new Thread(new ProfileRunnable("",
        accountOperationListener, token, this, FIELDS.BASIC_SOCIAL)).start();
  }

  private void getProfileAsync(String token, IAccountProcessListener processListener) {
    new Thread(new ProfileRunnable("",
        processListener, token, this, FIELDS.BASIC_SOCIAL)).start();
  }

  /**
   * Public form with a field set chosen by the caller; it still reports to
   * accountOperationListener.
   */
  public void getProfileAsync(String token, FIELDS... fields) {
    new Thread(new ProfileRunnable("",
        accountOperationListener, token, this, fields)).start();
  }

  public void getProfileAsync(String from, String token, IAccountProcessListener processListener) {
    new Thread(new ProfileRunnable(
        from, processListener, token, this, FIELDS.BASIC_SOCIAL)).start();
  }

  public AccountResponse getProfile(String from) {
    return accountCore.getProfile(getSource(from), deviceBean, FIELDS.BASIC_SOCIAL);
  }

  /**
   * Local only: it goes through logoutInLocal with isPermissionDenied false and sends no server
   * request from this class.
   */
  public void logout() {
    logoutInLocal();
  }

  public AccountResponse unbindAccount(String sourceName) {
    return accountCore.unbind(sourceName);
  }

  public AccountResponse verifyActiveCode(String account, String token) {
    return accountCore.verifyActiveCode(account, token);
  }

  public boolean activeAccount(String account, String activeCodeToken) {
    // The overload without a listener passes null to AccountCore.active.
    return accountCore.active(account, activeCodeToken, null);
  }

  public boolean activeAccount(String account, String activeCodeToken, IAccountProcessListener processListener) {
    return accountCore.active(account, activeCodeToken, processListener);
  }

  public Bitmap fetchAvatar(String avatarUrl) {
    return accountCore.fetchAvatar(avatarUrl);
  }

  /**
   * Verification is a BASIC_SOCIAL profile fetch with the given token. Without a listener, a
   * PERMISSION_DENIED failure leads to a logout through accountOperationListener.
   */
  public void verifyAccount(String wdjAuth) {
    Log.d(TAG, "Start verify account success");
    getProfileAsync(wdjAuth);
  }

  public void verifyAccount(String wdjAuth, IAccountProcessListener processListener) {
    Log.d(TAG, "Start verify account success");
    getProfileAsync(wdjAuth, processListener);
  }

  /**
   * Default listener for background calls started without a listener from the caller.
   */
  class AccountOperationListener implements IAccountProcessListener {

    @Override
    public void onSuccess(AccountBean accountBean) {

    }

    @Override
    public void onSuccess(AccountBean accountBean, String bundleData) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(WandouResponse response) {
      // The null check covers failures that carry no response; only PERMISSION_DENIED acts, and
      // that logout runs on yet another new thread.
      if (response != null && response.getError() == AccountError.PERMISSION_DENIED.getError()) {
        new Thread(new LogoutRunnable(WDJAccountManager.this)).start();
      }
    }
  }

  public AccountResponse changeProfile(String key, String value) {
    return accountCore.changeProfile(key, value);
  }

  public AccountResponse sendVerification(String account, String type) {
    return accountCore.sendVerification(account, type);
  }

  public AccountResponse confirmVerification(String account, String type, String verification) {
    return accountCore.confirmVerification(account, type, verification);
  }

  public AccountResponse checkVerification(String account, String type) {
    return accountCore.checkVerification(account, type);
  }

  // fragment config

  private AccountBaseFragment.IAccountViewConfigure accountViewConfigure;

  /**
   * This class only stores these fragment callbacks and never calls them; each setter replaces the
   * earlier value and accepts null.
   */
  public AccountBaseFragment.IAccountViewConfigure getAccountViewConfigure() {
    return accountViewConfigure;
  }

  public void setAccountViewConfigure(AccountBaseFragment.IAccountViewConfigure accountViewConfigure) {
    this.accountViewConfigure = accountViewConfigure;
  }


  private AccountBaseFragment.IFragmentListener fragmentListener;

  public AccountBaseFragment.IFragmentListener getFragmentListener() {
    return fragmentListener;
  }

  public void setFragmentListener(AccountBaseFragment.IFragmentListener fragmentListener) {
    this.fragmentListener = fragmentListener;
  }

  private AccountBaseFragment.IAccountCycleListener accountCycleListener;

  public AccountBaseFragment.IAccountCycleListener getAccountCycleListener() {
    return accountCycleListener;
  }

  public void setAccountCycleListener(AccountBaseFragment.IAccountCycleListener accountCycleListener) {
    this.accountCycleListener = accountCycleListener;
  }

  private AccountBaseFragment.OnRegisterButtonClickedListener onRegisterButtonClickedListener;

  public AccountBaseFragment.OnRegisterButtonClickedListener getOnRegisterButtonClickedListener() {
    return onRegisterButtonClickedListener;
  }

  public void setOnRegisterButtonClickedListener(AccountBaseFragment.OnRegisterButtonClickedListener onRegisterButtonClickedListener) {
    this.onRegisterButtonClickedListener = onRegisterButtonClickedListener;
  }

  private AccountBaseFragment.OnCheckBoxClickedListener onCheckBoxClickedListener;

  public AccountBaseFragment.OnCheckBoxClickedListener getOnCheckBoxClickedListener() {
    return onCheckBoxClickedListener;
  }

  public void setOnCheckBoxClickedListener(AccountBaseFragment.OnCheckBoxClickedListener onCheckBoxClickedListener) {
    this.onCheckBoxClickedListener = onCheckBoxClickedListener;
  }

  private AccountBaseFragment.IWebViewFragmentListener webViewFragmentListener;

  public AccountBaseFragment.IWebViewFragmentListener getWebViewFragmentListener() {
    return webViewFragmentListener;
  }

  public void setWebViewFragmentListener(AccountBaseFragment.IWebViewFragmentListener webViewFragmentListener) {
    this.webViewFragmentListener = webViewFragmentListener;
  }
  
  private AccountBaseFragment.OnViewWidgetClickedListener onViewWidgetClickedListener;

  public AccountBaseFragment.OnViewWidgetClickedListener getOnViewWidgetClickedListener() {
    return onViewWidgetClickedListener;
  }

  public void setOnViewWidgetClickedListener(AccountBaseFragment.OnViewWidgetClickedListener onViewWidgetClickedListener) {
    this.onViewWidgetClickedListener = onViewWidgetClickedListener;
  }

  private AccountBaseFragment.OnLoginButtonClickedListener onLoginButtonClickedListener;

  public AccountBaseFragment.OnLoginButtonClickedListener getOnLoginButtonClickedListener() {
    return onLoginButtonClickedListener;
  }

  public void setOnLoginButtonClickedListener(AccountBaseFragment.OnLoginButtonClickedListener onLoginButtonClickedListener) {
    this.onLoginButtonClickedListener = onLoginButtonClickedListener;
  }

  public void setSnsManager(SnsManager snsManager) {
    accountCore.setSnsManager(snsManager);
  }

  public void logoutInLocal() {
    logoutInLocal(false);
  }

  public void logoutInLocal(boolean isPermissionDenied) {
    // The ever-logged-out flag in AccountConfig is set before AccountCore clears its state;
    // isPermissionDenied is passed through unchanged, and logout always passes false.
    AccountConfig.setWDJAccountEverLogout(true);
    accountCore.logoutInLocal(isPermissionDenied);
  }

  public String getStorageKey() {
    // Concatenates with no separator, unlike getSource: source "app" and appKey "k1" give "appk1",
    // and a null appKey gives "appnull". AccountHelper.showAccountActivity puts this key into the
    // launch intent.
    return source + appKey;
  }

  public String getWDJAuth() {
    return accountCore.getWdjAuth();
  }

  public AccountResponse parse403AccountResponse(String content) {
    return accountCore.parse403AccountResponse(content);
  }

  public boolean isNeedVerify(AccountResponse accountResponse) {
    return accountCore.isNeedVerify(accountResponse);
  }

  public boolean isNeedVerify(WandouResponse response) {
    return accountCore.isNeedVerify(response);
  }

  public AccountResponse modifyPassword(String oldPassword, String newPassword, String token) {
    return accountCore.modifyPassword(oldPassword, newPassword, token);
  }

  public AccountResponse checkNeedResetPassword(String username) {
    return accountCore.checkNeedResetPassword(username);
  }


}
