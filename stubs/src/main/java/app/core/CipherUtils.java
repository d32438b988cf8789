// Stand-in for the server's pattern-rule cipher (config.example/api/v2/config/trigger/{source}/{type}),
// whose key and algorithm are not in the tree: decrypt always returns null, so RuleParseTask
// takes its own "failed to decrypt" branch.
package app.core;

public final class CipherUtils {

  private CipherUtils() {
  }

  public static String decrypt(String body) {
    return null;
  }
}
