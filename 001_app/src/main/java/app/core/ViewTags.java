/*
 * Stores framework objects on a View as keyed tags, one resource id per kind, so a view carries
 * its presenter, layout id, recycle pool and template type. Getters cast the stored tag back, and
 * the integer ones return 0 when nothing was stored.
 */
package app.core;

import android.view.View;

import com.brarofen.nirvana.framework.ui.R;

public class ViewTags {

  private static final int tagViewHolder = R.id.tag_view_holder;
  private static final int tagViewPresenter = R.id.tag_view_presenter;
  private static final int tagLayoutId = R.id.tag_layout_id;
  private static final int tagRecycleHelper = R.id.tag_recycle_helper;
  private static final int tagTemplate = R.id.tag_template;

  public static void setPresenter(View view, Presenter presenter) {
    view.setTag(tagViewPresenter, presenter);
  }

  public static Presenter getPresenter(View view) {
    return (Presenter) view.getTag(tagViewPresenter);
  }

  public static void setLayoutId(View view, int layoutId) {
    view.setTag(tagLayoutId, layoutId);
  }

  public static int getLayoutId(View view) {
    Integer value = (Integer) view.getTag(tagLayoutId);
    // An untagged view has a null tag, which becomes 0 here instead of being unboxed.
    return value == null ? 0 : value;
  }

  public static <T> void setRecycleHelper(View view, RecyclePool<T> helper) {
    view.setTag(tagRecycleHelper, helper);
  }

  public static <T> RecyclePool<T> getRecycleHelper(View view) {
    // Unchecked cast: the pool's item type is not verified at runtime.
    return (RecyclePool<T>) view.getTag(tagRecycleHelper);
  }

  public static void setTemplate(View view, int viewType) {
    view.setTag(tagTemplate, viewType);
  }

  public static int getTemplate(View view) {
    Integer value = (Integer) view.getTag(tagTemplate);
    return value == null ? 0 : value;
  }

}
