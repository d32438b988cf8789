// Stand-in for the server's config cipher (matcher rules from config.example/api/v2/config/trigger),
// whose key and algorithm are not in the tree: decrypt always returns null, so ConfigDecryptTask
// takes its own "failed to decrypt" branch and keeps the current rules.
package app.core;

public final class ConfigCipher {

  private ConfigCipher() {
  }

  public static String decrypt(String body) {
    return null;
  }
}
