/*
 * Renders a model's children as child views of the container, reusing views in place when their
 * template matches and otherwise swapping them through a ViewHolderPool taken from the holder.
 * Views carry their template value and presenter as tags, which the type check, pooling and reuse
 * rely on.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

import java.util.HashSet;
import java.util.Set;

/**
 * Section presenter for multiple models.
 *
 */
public class ListSectionPresenter extends ModelPresenter {

  /**
   * Presenters bound since the last unbind; onUnbind recycles each and clears the set.
   */
  private Set<Presenter> boundViews = new HashSet<Presenter>();
  private final ModelAdapter adapterCreator;
  private ViewHolderPool<Presenter> recyclerPool;

  public ListSectionPresenter() {
    adapterCreator =
        ((DefaultFactory) ServiceLocator.getInstance().getService("list_adapter_creator")).create();
  }

  @Override
  protected void bind2(Model model) {
    adapterCreator.attach(getHolder());
    // The pool is read from the holder on every bind and may be null, in which case displaced
    // views are dropped instead of pooled.
    recyclerPool = (ViewHolderPool<Presenter>) getHolder().get(R.id.recycler_pool);
    ViewGroup containerView = (ViewGroup) getView();
    if (ListUtils.isEmpty(model.getChildren())) {
      containerView.setVisibility(View.GONE);
    } else {
      containerView.setVisibility(View.VISIBLE);
      // Children beyond getMaxItemCount are not shown; e.g. 8 children with a cap of 5 bind
      // indices 0 to 4.
      int count = Math.min(model.getChildren().size(), getMaxItemCount());
      for (int i = 0; i < count; ++i) {
        Model child = model.getChildren().get(i);
        Presenter presenter;
        if (i < containerView.getChildCount()) {
          View view = containerView.getChildAt(i);
          if (isSameViewType(view, child)) {
            presenter = ViewTags.getPresenter(view);
          } else {
            if (recyclerPool != null) {
              recyclerPool.put(ViewTags.getTemplate(view), ViewTags.getPresenter(view));
            }
            // A view of the wrong template is pooled, removed and replaced at the same index so
            // child order matches model order.
            containerView.removeViewAt(i);
            presenter = obtainItem(child, containerView);
            containerView.addView(presenter.view, i);
          }
        } else {
          presenter = obtainItem(child, containerView);
          containerView.addView(presenter.view);
        }
        presenter.updateAll(child);
        boundViews.add(presenter);
      }
      // Surplus views are trimmed from the end; e.g. 5 existing views and 3 children remove index
      // 4, then index 3.
      while (containerView.getChildCount() > count) {
        View view = containerView.getChildAt(containerView.getChildCount() - 1);
        if (recyclerPool != null) {
          recyclerPool.put(ViewTags.getTemplate(view), ViewTags.getPresenter(view));
        }
        containerView.removeView(view);
      }
    }
  }

  private boolean isSameViewType(View view, Model model) {
    return ViewTags.getTemplate(view) == model.getTemplateType().getValue();
  }

  private Presenter obtainItem(Model child, ViewGroup containerView) {
    // A pooled presenter for the child's template value is preferred; only a newly created one
    // needs its tags set.
    Presenter presenter =
        recyclerPool == null ? null : recyclerPool.get(child.getTemplateType().getValue());
    if (presenter == null) {
      presenter = createItem(child, containerView);
      ViewTags.setTemplate(presenter.view, child.getTemplateType().getValue());
      ViewTags.setPresenter(presenter.view, presenter);
    }
    return presenter;
  }

  protected int getMaxItemCount() {
    return Integer.MAX_VALUE;
  }

  protected Presenter createItem(Model item, ViewGroup parent) {
    return adapterCreator.createPresenter(parent, item.getTemplateType().ordinal());
  }

  @Override
  public void onUnbind() {
    super.onUnbind();
    for (Presenter p : boundViews) {
      p.recycleAll();
    }
    boundViews.clear();
  }
}
