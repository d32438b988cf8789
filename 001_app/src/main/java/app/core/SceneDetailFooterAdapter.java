/*
 * Holder factory for the scene detail list that inflates the end_footer_item layout and wraps it
 * in a plain Presenter.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailFooterAdapter extends HeaderFooterAdapter.HolderFactory {

  final SceneDetailFragment fragment;

  public SceneDetailFooterAdapter(SceneDetailFragment detailFragment, boolean z) {
    super(z);
    fragment = detailFragment;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    // The layout is inflated against the fragment's RecyclerView, not against the parent argument
    // passed in.
    View view = ViewInflater.inflate(
        SceneDetailFragment.getRecyclerView(fragment),
        R.layout.end_footer_item
    );
    return new Presenter(view);
  }
}
