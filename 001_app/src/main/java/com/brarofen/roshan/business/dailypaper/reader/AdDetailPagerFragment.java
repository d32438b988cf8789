/*
 * Pager fragment whose pages are all AdFeedDetailFragment instances, one per pageList item, each
 * prepared through the inherited initFragment.
 */
package com.brarofen.roshan.business.dailypaper.reader;

import android.support.v4.app.Fragment;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.ripple.fragment.DetailPagerFragment;

public class AdDetailPagerFragment extends DetailPagerFragment {
    @Override
    public Fragment createFragment(int position) {
        // The item at position is cast to Model to read its content type; FEED and every other
        // type produce the same fragment class.
        Fragment fragment = switch (((Model) pageList.getItems().get(position)).getContentType()) {
            case FEED:
                yield new AdFeedDetailFragment();
            default:
                yield new AdFeedDetailFragment();
        };
        initFragment(fragment, position);
        return fragment;
    }

}
