/*
 * Gson type token capturing List<OnlineConfigResult>. Gson reads the generic type from this
 * subclass's superclass at runtime.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.util.List;

public class OnlineConfigResultListToken extends TypeToken<List<OnlineConfig.OnlineConfigResult>> {

  final OnlineConfig config;

  public OnlineConfigResultListToken(final OnlineConfig config) {
    this.config = config;
  }
}
