/*
 * Holds a tag's text and an enabled flag that defaults to true; toString returns the text.
 */
package app.core;

public class LogTag {
  private String text;
  private boolean enabled;

  public LogTag(String text) {
    this(text, true);
  }

  public LogTag(String text, boolean enabled) {
    this.text = text;
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    return text;
  }

  public String getText() {
    return text;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
