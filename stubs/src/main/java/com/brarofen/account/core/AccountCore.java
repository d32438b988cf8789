// Stand-in for the account (sign-in) SDK's com.brarofen.account.core.AccountCore, the client of
// the sign-in service (not available here): requests return null or false, nothing is sent.
package com.brarofen.account.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.DeviceBean;
import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.dto.Platform;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.account.listener.IAccountListener;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.listener.IBindListener;
import com.brarofen.account.manage.SnsManager;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

public class AccountCore {

  private final List<IAccountListener> listeners = new ArrayList<IAccountListener>();
  private String wdjAuth;
  private SnsManager snsManager;

  public void registerListener(IAccountListener listener) {
    listeners.add(listener);
  }

  public void removeListener(IAccountListener listener) {
    listeners.remove(listener);
  }

  public void setWdjAuth(String wdjAuth) {
    this.wdjAuth = wdjAuth;
  }

  public String getWdjAuth() {
    return wdjAuth;
  }

  public void setSnsManager(SnsManager snsManager) {
    this.snsManager = snsManager;
  }

  public void logoutInLocal(boolean isPermissionDenied) {
    wdjAuth = null;
  }

  public Bitmap fetchCaptcha() {
    return null;
  }

  public Bitmap fetchAvatar(String avatarUrl) {
    return null;
  }

  public String getCaptchaUrl() {
    return null;
  }

  public SsoHandler getSinaSsoHandler() {
    return null;
  }

  public AccountResponse login(String account, String password, String gc, String source,
      DeviceBean deviceBean) {
    return null;
  }

  public AccountResponse findPassword(String token) {
    return null;
  }

  public AccountResponse resetPassword(String account, String password, String token) {
    return null;
  }

  public AccountResponse securityChangePassword(String password) {
    return null;
  }

  public AccountResponse activeTelephone(String token) {
    return null;
  }

  public AccountResponse changePassword(String nick, String password) {
    return null;
  }

  public AccountResponse register(String account, String password, String nick, String verifyPassword,
      String source, String henv, DeviceBean deviceBean) {
    return null;
  }

  public AccountResponse oneKeyRegister(String token, String gc, String source, DeviceBean deviceBean) {
    return null;
  }

  public void bind(Platform platform, Context context, IBindListener listener, String source,
      DeviceBean deviceBean) {
  }

  public void socialLogin(Platform platform, Context context, IBindListener listener, String source,
      DeviceBean deviceBean) {
  }

  public void forgetPassword(Context context) {
  }

  public AccountResponse modifyNick(String nick) {
    return null;
  }

  public AccountResponse tryBindAccount(String source, String nick, String password, String from) {
    return null;
  }

  public AccountResponse getProfile(String source, DeviceBean deviceBean, FIELDS... fields) {
    return null;
  }

  public AccountResponse unbind(String sourceName) {
    return null;
  }

  public AccountResponse verifyActiveCode(String account, String token) {
    return null;
  }

  public boolean active(String account, String activeCodeToken, IAccountProcessListener listener) {
    return false;
  }

  public AccountResponse changeProfile(String key, String value) {
    return null;
  }

  public AccountResponse sendVerification(String account, String type) {
    return null;
  }

  public AccountResponse confirmVerification(String account, String type, String verification) {
    return null;
  }

  public AccountResponse checkVerification(String account, String type) {
    return null;
  }

  public AccountResponse parse403AccountResponse(String content) {
    return null;
  }

  public boolean isNeedVerify(AccountResponse accountResponse) {
    return false;
  }

  public boolean isNeedVerify(WandouResponse response) {
    return false;
  }

  public AccountResponse modifyPassword(String oldPassword, String newPassword, String token) {
    return null;
  }

  public AccountResponse checkNeedResetPassword(String username) {
    return null;
  }
}
