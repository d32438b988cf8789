package app.core;

/**
 * The {@code KeyInterceptor} interface should be implemented by those who want to capture or
 * consume {@link android.view.KeyEvent}s.
 */
public interface KeyInterceptor {

  /**
   * @param keycode the {@code KeyCode} of the event
   * @return {@code true} only if the keyevent is intercepted and consumed
   */
  boolean handleKey(int keycode);
}
