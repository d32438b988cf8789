/*
 * Base for presenters that fill a ViewGroup with one child per item. bind2 reuses existing
 * children in place and adds views taken from a shared pool, or newly created, when more are
 * needed. Extra children are removed and returned to the pool. Subclasses supply view creation,
 * the item count and per-position binding.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public abstract class RecycledChildPresenter extends ModelPresenter {

    /**
     * Layout id learned from the first created view; while it is 0, removed views are not pooled.
     */
    private int recycledViewType;
    private RecyclePool<View> viewPool;

    protected abstract View createView(ViewGroup parent);

    protected abstract int getCount(Model model);

    protected abstract void bindView(View view, int position, Model model);

    @Override
    protected void bind2(Model model) {
        ensurePool();
        ViewGroup parent = (ViewGroup) getView();
        int count = getCount(model);
        int i = 0;
        while (i < count) {
            View child;
            if (i < parent.getChildCount()) {
                child = parent.getChildAt(i);
            } else {
                child = obtainView(parent);
                parent.addView(child);
            }
            bindView(child, i, model);
            i++;
        }
        // Removing at index i shifts later children down, so i stays fixed until the child count
        // falls to the target.
        while (i < parent.getChildCount()) {
            View child = parent.getChildAt(i);
            parent.removeView(child);
            // Only views of a known layout type are returned to the pool.
            if (recycledViewType != 0) {
                viewPool.put(recycledViewType, child);
            }
        }
    }

    private View obtainView(ViewGroup parent) {
        // The first view is always created fresh to learn its layout id; later views come from the
        // pool when it has one.
        if (recycledViewType == 0) {
            View view = createView(parent);
            recycledViewType = ViewTags.getLayoutId(view);
            return view;
        } else {
            View view = viewPool.get(recycledViewType);
            if (view == null) {
                view = createView(parent);
            }
            return view;
        }
    }

    private void ensurePool() {
        if (viewPool != null) {
            return;
        }
        // The pool is stored on the activity's recycler view, so every presenter that looks there
        // shares it.
        View listView = getActivity(getPresenter().context).findViewById(R.id.recycler_view);
        viewPool = ViewTags.getRecycleHelper(listView);
        if (viewPool == null) {
            viewPool = new RecyclePool<>();
            ViewTags.setRecycleHelper(listView, viewPool);
        }
    }

    /**
     * Unwraps context wrappers until it finds an Activity, and returns null if the chain ends
     * without one.
     */
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }
}
