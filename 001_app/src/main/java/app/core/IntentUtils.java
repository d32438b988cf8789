package app.core;

import android.text.TextUtils;

/**
 * Brings the intents that come with server actions into the form the app parses them in.
 */
public class IntentUtils {

  /**
   * An intent written as "#Intent;...;end" (the form Intent.toUri(0) gives for an intent without
   * data) gets the "intent:" scheme, so Intent.parseUri(..., URI_INTENT_SCHEME) reads it. Every
   * other value, and null, is returned as it is, trimmed.
   */
  public static String convert(String intent) {
    if (TextUtils.isEmpty(intent)) {
      return intent;
    }
    String trimmed = intent.trim();
    if (trimmed.startsWith("#Intent;")) {
      return "intent:" + trimmed;
    }
    return trimmed;
  }

}
