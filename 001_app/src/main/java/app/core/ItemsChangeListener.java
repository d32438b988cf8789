/*
 * Preference listener that turns a change of the "items" key into onInput calls: it fetches
 * OnlineConfig's input listeners and passes each of them the preference key given at construction.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class ItemsChangeListener
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  public ItemsChangeListener(OnlineConfig tar, String pk)
  {
    this.config = tar;
    this.prefKey = pk;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // TextUtils.equals accepts a null key and simply fails the match; the changed key itself is
    // never forwarded, only prefKey.
    if (TextUtils.equals(key, "items"))
    {
      List<OnlineConfig.InputListener> outputs = (List<OnlineConfig.InputListener>) OnlineConfig.getListeners(this.config);

      for (OnlineConfig.InputListener notify: outputs)
        notify.onInput(this.prefKey);
    }
  }

  final OnlineConfig config;
  final String prefKey;
}
