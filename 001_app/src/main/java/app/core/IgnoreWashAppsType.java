/*
 * Captures Collection of IgnoreWashApp as a Gson type token, so a JSON list parses into typed
 * elements.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.shared_storage.IgnoreWashApps;

import java.util.Collection;

public class IgnoreWashAppsType extends TypeToken<Collection<IgnoreWashApps.IgnoreWashApp>> {

  final IgnoreWashApps apps;

  public IgnoreWashAppsType(IgnoreWashApps apps) {
    this.apps = apps;
  }

}
