/*
 * Declares the navigation callbacks a host implements: opening a model, list item, URL, deep link
 * or intent string, running an Action, and moving to a page chosen by id, category and query.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.brarofen.api.proto.Action;
import com.brarofen.ripple_framework.model.Model;

public interface ActionHandler {
  public void openModel(Context context, Model model, View view);

  public void handleAction(Context context, Action action);

  public void openItem(Context context, View view, Model model, int position);

  public void openUrl(Context context, String url);

  public void openDeepLink(Context context, String deepLinkUrl);

  public void navigateToPage(Context context, long id, String category, String query);

  public void openIntent(Context context, String intentStr);
}
