/*
 * Holds string constants for account logging: one module name, section names, and page URIs built
 * by prefixing the scheme constant to account paths.
 */
package com.brarofen.account.constants;

public class Muce3LogConstants {
    /**
     * Private so the holder cannot be instantiated; members are reached statically.
     */
    private Muce3LogConstants() {
    }

    // module name
    public static final String ACCOUNT_MODULE = "Account";

    // section name
    public static final String LOGIN_FRAGMENT = "login_fragment";
    public static final String ONE_KEY_REG = "login_fragment_one_key_register";
    
    public static final String RESET_PW_FRAGMENT_LOGIN = "reset_password_fragment_auto_login";
    public static final String RESET_PW_FRAGMENT_RESET_PASSWORD = "reset_password_fragment_reset_password";

    // pages' uri
    public static final String WDJ_SCHEME = "wdj://";

    public static final String SIGNIN_URI = WDJ_SCHEME + "account/signin";

    public static final String SIGNUP_EMAIL_URI = WDJ_SCHEME + "account/signup/email";
    public static final String SIGNUP_MOBILE_URI = WDJ_SCHEME + "account/signup/mobile";

    /**
     * The forgot page has a parent URI plus email and mobile sub-paths, mirroring the signup pair
     * above.
     */
    public static final String FORGOT_URI = WDJ_SCHEME + "account/forgot";
    public static final String FORGOT_EMAIL_URI = WDJ_SCHEME + "account/forgot/email";
    public static final String FORGOT_MOBILE_URI = WDJ_SCHEME + "account/forgot/mobile";

    public static final String MODIFY_PROFILE_URI = WDJ_SCHEME + "account/modify/profile";
    
    public static final String WEBVIEW = WDJ_SCHEME + "account/webview";
}
