/*
 * Lets a component hand out a DetailPagerFragment to callers.
 */
package app.core;

import com.brarofen.ripple_framework.ripple.fragment.DetailPagerFragment;

public interface DetailPagerProvider {
  public DetailPagerFragment getDetailPager();
}
