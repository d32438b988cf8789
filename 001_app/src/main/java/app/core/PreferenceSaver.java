/*
 * A thread that stores one string under a key in the app's default shared preferences, handing the
 * editor to PrefsCompat.apply to commit.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class PreferenceSaver extends Thread {

  final String value;
  final Context context;
  final String key;

  public PreferenceSaver(String value, Context context, String key) {
    this.value = value;
    this.context = context;
    this.key = key;
  }

  public void run() {
    // A null or empty value is skipped, so an existing entry is left unchanged.
    if (!TextUtils.isEmpty(value)) {
      SharedPreferences sp =
              PreferenceManager.getDefaultSharedPreferences(context);
      SharedPreferences.Editor editor = sp.edit();
      editor.putString(key, value);
      PrefsCompat.apply(editor);
    }
  }
}
