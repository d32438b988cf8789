// Stand-in for the base library's CipherUtil, which encrypts the god-mode request logs with a key
// and algorithm that are not in the tree: encrypt always throws, so RequestLog takes its own
// catch branch and keeps no payload.
package com.brarofen.base.utils;

import android.content.Context;

public final class CipherUtil {

  private CipherUtil() {
  }

  public static byte[] getKey(Context context) {
    return null;
  }

  public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
    throw new UnsupportedOperationException("request-log cipher is not in the tree");
  }
}
