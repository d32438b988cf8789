/*
 * Gson type token for Collection of SettingLine, so a JSON list parses into typed elements.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.shared_storage.SharedSettings;

import java.util.Collection;

public class SettingsType extends TypeToken<Collection<SharedSettings.SettingLine>> {

  final SharedSettings settings;

  public SettingsType(SharedSettings settings) {
    this.settings = settings;
  }

}
