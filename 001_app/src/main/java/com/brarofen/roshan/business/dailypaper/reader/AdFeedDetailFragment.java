/*
 * Feed detail fragment that loads its page list as a NotificationMessage for the current feedId.
 * After the inherited view setup, it hides the recycler, video, scroll and bottom-mask views.
 */
package com.brarofen.roshan.business.dailypaper.reader;

import android.os.Bundle;
import android.view.View;

import com.brarofen.nirvana.framework.network.page.PageList;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.ripple.fragment.FeedDetailFragment;
import com.brarofen.roshan.R;

public class AdFeedDetailFragment extends FeedDetailFragment {

    @Override
    protected PageList<Model> createPageList(String pageUrl) {
        return new NotificationMessage(feedId);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The parent setup runs first, so the views hidden below are changed after it and are not
        // undone by it.
        super.initView(view, savedInstanceState);
        rootView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        rootView.findViewById(R.id.video_feed_content).setVisibility(View.GONE);
        rootView.findViewById(R.id.scroll_view).setVisibility(View.GONE);

        rootView.findViewById(R.id.bottom_mask).setVisibility(View.GONE);
    }
}
