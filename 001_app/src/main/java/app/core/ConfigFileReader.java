package app.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the default of an online config bundled with the app, the asset "config/<config name>".
 */
public final class ConfigFileReader {

  private ConfigFileReader() {
  }

  /**
   * The whole asset decoded as UTF-8, or null when the app bundles no default for that config or
   * it can't be read.
   */
  public static String readConfigFile(String configName, Context context) {
    InputStream in = null;
    try {
      in = context.getAssets().open("config/" + configName);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int len;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
      }
      return new String(out.toByteArray(), "UTF-8");
    } catch (IOException e) {
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ignored) {
        }
      }
    }
  }
}
