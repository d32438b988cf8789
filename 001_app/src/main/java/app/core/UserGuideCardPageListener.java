/*
 * Page-change listener that keeps the card's dot indicators in step with the pager: on each page
 * selection, only the dot at the selected position is marked as selected.
 */
package app.core;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brarofen.roshan.ui.widget.view.UserGuideCard;

public class UserGuideCardPageListener implements ViewPager.OnPageChangeListener {

  final UserGuideCard card;

  public UserGuideCardPageListener(UserGuideCard card) {
    this.card = card;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Example: with three dots and position 1, dot 1 is selected and dots 0 and 2 are cleared; a
    // position past the last dot selects none.
    for (int index = 0; index < UserGuideCard.getDotsContainer(card).getChildCount(); index++) {
      View child = UserGuideCard.getDotsContainer(card).getChildAt(index);
      if (index == position) {
        child.setSelected(true);
      } else {
        child.setSelected(false);
      }
    }
  }
}
