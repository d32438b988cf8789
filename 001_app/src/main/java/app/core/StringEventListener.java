/*
 * Callbacks reporting progress and success per string id, and errors as text.
 */
package app.core;

public interface StringEventListener {

  public void onProgress(String id, int progress, boolean fromUser);

  public void onSuccess(String id);

  public void onError(String error);
}
