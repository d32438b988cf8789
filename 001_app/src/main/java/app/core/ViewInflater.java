/*
 * Inflates layouts; inflate uses the parent only for layout params, without attaching, and tags
 * the result with its layout id for ViewTags.getLayoutId, while inflateWithoutParent does neither.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

  public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
    View result = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    ViewTags.setLayoutId(result, layoutId);
    return (T) result;
  }

  public static <T extends View> T inflateWithoutParent(Context context, int layoutId) {
    return (T) LayoutInflater.from(context).inflate(layoutId, null);
  }

}
