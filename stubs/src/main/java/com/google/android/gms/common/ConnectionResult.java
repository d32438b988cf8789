// Stand-in for Google Play Services' com.google.android.gms.common.ConnectionResult (not served
// here): only the status codes the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
}
