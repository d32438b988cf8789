/*
 * Backs a ViewPager with one fragment per model, creating fragments lazily from a
 * ScenePageProvider and keeping them in a position-keyed SparseArray. Adds and removes are batched
 * into one FragmentTransaction, opened on first need and committed in finishUpdate. When a page is
 * destroyed, its instance state is stored by position so a fragment recreated there starts from
 * it. setPrimaryItem marks only the current page as visible, and saveState/restoreState carry both
 * saved states and live fragments through the pager's state bundle.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.ripple_framework.model.Model;

import java.util.Iterator;
import java.util.List;

public class ModelFragmentPagerAdapter extends PagerAdapter implements FragmentProvider {

  private final FragmentManager fragmentManager;
  private final ScenePageProvider provider;
  /**
   * Pending transaction shared by instantiateFragment and destroyItem; null means none is open,
   * and finishUpdate resets it to null after committing.
   */
  private FragmentTransaction transaction = null;
  private SparseArray<Fragment> fragments = new SparseArray<>();
  /**
   * Instance states of destroyed pages by position, applied when that position is instantiated
   * again.
   */
  private SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
  private Fragment currentFragment = null;
  private List<Model> models;

  public ModelFragmentPagerAdapter(ScenePageProvider provider, FragmentManager fragmentManager) {
    this.provider = provider;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public Fragment getFragment(int position) {
    return this.fragments.get(position);
  }

  public void setModels(List<Model> models) {
    this.models = models;
    // getCount reads the list size, so notifying makes the pager query the new count; a null list
    // counts as zero pages.
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    if (this.models == null) {
      return 0;
    }
    return this.models.size();
  }

  public Fragment instantiateFragment(ViewGroup container, int position) {
    // A fragment already held for this position is returned as is, so it is not added to the
    // container twice.
    Fragment fragment = this.fragments.get(position);
    if (fragment != null) {
      return fragment;
    }
    fragment = this.provider.createFragment(position);
    Fragment.SavedState savedState = this.savedStates.get(position);
    if (savedState != null) {
      fragment.setInitialSavedState(savedState);
    }
    // New pages start hidden; setPrimaryItem later switches the current page to visible.
    fragment.setMenuVisibility(false);
    fragment.setUserVisibleHint(false);
    this.fragments.put(position, fragment);
    if (this.transaction == null) {
      this.transaction = this.fragmentManager.beginTransaction();
    }
    this.transaction.add(container.getId(), fragment);
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return instantiateFragment(container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (this.transaction == null) {
      this.transaction = this.fragmentManager.beginTransaction();
    }
    // State is saved before removal so that instantiateFragment at this position can hand it back
    // through setInitialSavedState.
    this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
    this.fragments.remove(position);
    this.transaction.remove(fragment);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (fragment != this.currentFragment) {
      if (this.currentFragment != null) {
        this.currentFragment.setMenuVisibility(false);
        this.currentFragment.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      this.currentFragment = fragment;
    }
  }

  @Override
  public void startUpdate(ViewGroup container) {
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (this.transaction != null) {
      // Running pending transactions right after the commit attaches the fragments at once, so
      // their views exist when isViewFromObject compares them.
      this.transaction.commitAllowingStateLoss();
      this.transaction = null;
      if (this.fragmentManager != null) {
        this.fragmentManager.executePendingTransactions();
      }
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  @Override
  public Parcelable saveState() {
    int i;
    Bundle state = null;
    if (this.savedStates.size() > 0) {
      state = new Bundle();
      // Saved states go under "state", and each live fragment under "f" plus its position, e.g.
      // position 3 becomes "f3".
      state.putSparseParcelableArray("state", this.savedStates);
    }
    for (i = 0; i < this.fragments.size(); i++) {
      Fragment f = this.fragments.get(this.fragments.keyAt(i));
      if (f != null) {
        if (state == null) {
          state = new Bundle();
        }
        this.fragmentManager.putFragment(state, "f" + this.fragments.keyAt(i), f);
      }
    }
    return state;
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
    if (state != null) {
      Bundle bundle = (Bundle) state;
      bundle.setClassLoader(loader);
      SparseArray<Fragment.SavedState> states = bundle.getSparseParcelableArray("state");
      this.savedStates.clear();
      this.fragments.clear();
      if (states != null) {
        // The restored array replaces the cleared one wholesale, not merged entry by entry.
        this.savedStates = states;
      }
      Iterator<String> it = bundle.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next();
        if (key.startsWith("f")) {
          // The leading "f" is stripped to recover the position, e.g. "f12" gives 12; the "state"
          // key does not start with "f" and is skipped.
          int index = Integer.parseInt(key.substring(1));
          Fragment f = this.fragmentManager.getFragment(bundle, key);
          if (f != null) {
            // Restored fragments start with the menu hidden until setPrimaryItem picks the current
            // page.
            f.setMenuVisibility(false);
            this.fragments.put(index, f);
          }
        }
      }
    }
  }
}
