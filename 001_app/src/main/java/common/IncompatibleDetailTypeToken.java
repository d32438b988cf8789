package common;

import com.google.gson.reflect.TypeToken;
import com.brarofen.ripple_framework.installer.model.IncompatibleAppInfo;

import java.util.List;

/**
 * Gson type for the JSON list of incompatibility details read by IncompatibleAppInfoBuilder.
 */
public class IncompatibleDetailTypeToken extends TypeToken<List<String>> {
  final IncompatibleAppInfo.IncompatibleAppInfoBuilder builder;

  public IncompatibleDetailTypeToken(IncompatibleAppInfo.IncompatibleAppInfoBuilder builder) {
    this.builder = builder;
  }
}
