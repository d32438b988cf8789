/*
 * Holder factory that creates the user guide card for the glance list. The card is full width,
 * takes its height from user_guide_card_height, and has its cancel button wired to a listener.
 */
package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;
import com.brarofen.roshan.ui.widget.view.UserGuideCard;

public class SceneGlanceGuideAdapter extends HeaderFooterAdapter.HolderFactory {

  final SceneGlanceFragment fragment;

  public SceneGlanceGuideAdapter(SceneGlanceFragment glanceFragment, boolean z) {
    super(z);
    fragment = glanceFragment;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    UserGuideCard card = new UserGuideCard(fragment.getActivity());
    card.setLayoutParams(new ViewGroup.LayoutParams(
        -1,
        fragment.getResources().getDimensionPixelSize(R.dimen.user_guide_card_height)
    ));
    // The listener keeps this factory so that, when cancel is pressed, it can reach the fragment's
    // guide card and hide it.
    card.setCancelBtnClickListener(new UserGuideCancelListener(this));
    return new Presenter(card);
  }
}
