/*
 * Binds a list of values onto the child views a ViewGroup already has, one per index. The item
 * presenter for each child is created once, kept in the child's `tag_view_presenter` tag and
 * reused on later binds. Children beyond the list's size are bound with null, and values beyond
 * the child count are not shown. `onUnbind` unbinds every child presenter before the list itself.
 * `ItemPresenter` stores the value and unbinds any earlier binding before it binds again.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.R;

import java.util.List;

public abstract class ListPresenter<T> extends ViewBinder {

  @Override
  protected void onBind(Object value) {
    List<T> dataList = (List<T>) value;
    for (int i = 0, length = getViewHelper().asViewGroup().getChildCount(); i < length; ++i) {
      View child = getViewHelper().asViewGroup().getChildAt(i);
      ItemPresenter<T> presenter;
      Object tag = child.getTag(R.id.tag_view_presenter);
      if (!(tag instanceof ItemPresenter)) {
        presenter = createItemPresenter(child);
        // A new presenter is given the list presenter's own data before it is bound for the first
        // time.
        presenter.setData(getData());
        child.setTag(R.id.tag_view_presenter, presenter);
      } else {
        presenter = (ItemPresenter<T>) tag;
      }
      bindChildToView(presenter, child, i < dataList.size() ? dataList.get(i) : null);
    }
  }

  public abstract ItemPresenter<T> createItemPresenter(View itemView);

  @Override
  public void onUnbind() {
    for (int i = 0, length = getViewHelper().asViewGroup().getChildCount(); i < length; ++i) {
      Object tag = getViewHelper().asViewGroup().getChildAt(i).getTag(R.id.tag_view_presenter);
      // Only tags that are `ViewBinder`s are unbound, so children that have never been bound are
      // skipped.
      if (tag instanceof ViewBinder) {
        ((ViewBinder) tag).onUnbind();
      }
    }
    super.onUnbind();
  }

  public static abstract class ItemPresenter<T> extends ViewBinder {

    private T value;
    protected boolean bound = false;

    @Override
    protected final void onBind(Object value) {
      // Unbinding first lets `bindValue` assume a clean view, even when the same presenter is
      // bound again.
      if (bound) {
        onUnbind();
      }
      this.value = (T) value;
      bindValue((T) this.value);
      bound = true;
    }

    public final T getValue() {
      return this.value;
    }

    public abstract void bindValue(T value);
  }

}
