/*
 * Pager adapter that serves the card's prebuilt page views. Each page is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package app.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.ui.widget.view.UserGuideCard;

public class UserGuideCardPagerAdapter extends PagerAdapter {
  final UserGuideCard card;

  public UserGuideCardPagerAdapter(UserGuideCard card) {
    this.card = card;
  }

  @Override
  public int getCount() {
    return UserGuideCard.getPages(card).size();
  }

  @Override
  public boolean isViewFromObject(View view, Object obj) {
    // This identity check works because instantiateItem returns the view itself as the key.
    return view == obj;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = UserGuideCard.getPages(card).get(position);
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

}
