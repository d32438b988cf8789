/*
 * Captures the generic type Collection of IgnoreUpdateApp, so Gson can parse JSON into those
 * element objects rather than into untyped maps.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.shared_storage.AppIgnoreUpdateStorage;

import java.util.Collection;

public class IgnoreUpdateAppsType extends TypeToken<Collection<AppIgnoreUpdateStorage.IgnoreUpdateApp>> {

  final AppIgnoreUpdateStorage storage;

  public IgnoreUpdateAppsType(AppIgnoreUpdateStorage storage) {
    this.storage = storage;
  }

}
