/*
 * Tells a SectionItemContainer which child in a row has the longest title, reading the children
 * from the TinyCardSectionPresenter's current model.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.SectionItemContainer;

class LongestTitleHeightInjector implements SectionItemContainer.ItemHeightInjector {

  final TinyCardSectionPresenter presenter;

  LongestTitleHeightInjector(TinyCardSectionPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public int findLongestTitleIndex(int startIndex, int childCount) {
    Model model = presenter.getModel();
    if (model == null || ListUtils.isEmpty(model.getChildren())) {
      return -1;
    } else {
      int longestIndex = -1;
      int maxLength = 0;
      int endIndex = Math.min(startIndex + childCount, model.getChildren().size());
      for (int i = startIndex; i < endIndex; ++i) {
        if (model.getChildren().get(i) != null) {
          if (model.getChildren().get(i).getTitle() != null) {
            int length = model.getChildren().get(i).getTitle().length();
            if (length > maxLength) {
              maxLength = length;
              longestIndex = i;
            }
          }
        }
      }
      return longestIndex;
    }
  }
}
