/*
 * Declares read-only queries for device facts: SDK level, screen width and height, model,
 * manufacturer, emulator flag, locale and user agent.
 */
package app.core;

public abstract interface DeviceInfoProvider
{
  public abstract int getSdkLevel();

  public abstract int getScreenWidth();

  public abstract int getScreenHeight();

  public abstract String getModel();

  public abstract String getManufacturer();

  public abstract boolean isEmulator();

  public abstract String getLocale();

  public abstract String getUserAgent();
}
