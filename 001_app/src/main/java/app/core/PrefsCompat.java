package app.core;

import android.content.SharedPreferences;

final class PrefsCompat {
  static void apply(SharedPreferences.Editor editor) {
    editor.apply();
  }
}
