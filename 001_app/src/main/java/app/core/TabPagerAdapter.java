package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.brarofen.ripple_framework.view.slidingtab.PagerSlidingTabStrip;
import com.brarofen.ripple_framework.view.slidingtab.SlidingTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a TabFragment, one per TabItem: the item's fragment (made from its class and
 * arguments when the item holds none) and its tab for the strip.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

  private final Context context;
  private final List<TabItem> items = new ArrayList<TabItem>();
  private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

  public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
    super(fragmentManager);
    this.context = context;
  }

  public void setItems(List<TabItem> tabItems) {
    items.clear();
    items.addAll(tabItems);
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    TabItem item = items.get(position);
    if (item.fragment != null) {
      return item.fragment;
    }
    return Fragment.instantiate(context, item.fragmentClass.getName(), item.arguments);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
    fragments.remove(position);
  }

  /** The page's fragment while it is made, else null. */
  public Fragment getFragment(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return items.get(position).id;
  }

  @Override
  public SlidingTab getSlidingTab(int position) {
    return items.get(position).slidingTab;
  }

  /** One page: its id (also its title), fragment class or fragment, arguments and tab. */
  public static class TabItem {
    final String id;
    final Class<? extends Fragment> fragmentClass;
    final Fragment fragment;
    final Bundle arguments;
    final SlidingTab slidingTab;

    public TabItem(String id, Class<? extends Fragment> fragmentClass, Fragment fragment,
        Bundle arguments, SlidingTab slidingTab) {
      this.id = id;
      this.fragmentClass = fragmentClass;
      this.fragment = fragment;
      this.arguments = arguments;
      this.slidingTab = slidingTab;
    }
  }
}
