/*
 * Gives the fragment shown at a page position of a pager adapter.
 */
package app.core;

import android.support.v4.app.Fragment;

public interface FragmentProvider {

  Fragment getFragment(int position);

}
