package app.core;

/**
 * Switches shared by the download code.
 */
public final class GlobalConfig {

  private GlobalConfig() {
  }

  /**
   * Whether a download request must name its type; untyped requests are then refused. Requests
   * without a type are taken as COMMON downloads.
   */
  public static boolean isTypeRequired() {
    return false;
  }
}
