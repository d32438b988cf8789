/*
 * Holds the Sina and WeChat app identifiers and builds one WeChat API object for each instance,
 * registering the app id at once. AccountHelper.init must have run first, because the WeChat API
 * is created with AccountHelper.getAppContext.
 */
package com.brarofen.account.manage;

import com.brarofen.account.helper.AccountHelper;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 对三方平台的统一支持
 */
public class SnsManager {

  /**
   * 新浪的登陆的key
   */
  public static final String SINA_CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
  /**
   * 新浪带上来的需要谋权的东西
   */
  public static final String SINA_SCOPE =
      "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
  /**
   * 新浪需要回调的地址
   */
  public static final String SINA_REDIRECT_URL = "http://account.example/v1/user/?do=platform_sina";

  private String sinaConsumerKey;
  private String wechatApiId;
  private IWXAPI wxapi;

  /**
   * 微信登陆类型
   */
  public static final String WECHAT_SCOPE = "snsapi_userinfo";
  public static final String WECHAT_STATE = "wdj_account_sdk_android";
  public static final String WECHAT_API_ID = "YOUR_WECHAT_APP_ID";

  /**
   * The no-argument form uses the class's own Sina key and WeChat id constants.
   */
  public SnsManager() {
    this(SINA_CONSUMER_KEY, WECHAT_API_ID);
  }

  public SnsManager(String sinaConsumerKey, String wechatApiId) {
    this.sinaConsumerKey = sinaConsumerKey;
    this.wechatApiId = wechatApiId;
    // Passing true as the third argument tells the WeChat SDK to check the app signature;
    // registerApp then uses the same id.
    wxapi = WXAPIFactory.createWXAPI(AccountHelper.getAppContext(), wechatApiId, true);
    wxapi.registerApp(wechatApiId);
  }

  public String getSinaAppId() {
    return sinaConsumerKey;
  }

  public String getWechatAppId() {
    return wechatApiId;
  }

  public IWXAPI getWxapi() {
    return wxapi;
  }


}
