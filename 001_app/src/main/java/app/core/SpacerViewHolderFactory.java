/*
 * Builds an empty spacer row for the header-footer adapter: a plain View one pixel wide and as
 * tall as the margin_xhuge dimension, wrapped in a Presenter.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.WallpaperCustomActivity;

public class SpacerViewHolderFactory extends HeaderFooterAdapter.HolderFactory
{
    final WallpaperCustomActivity activity;
    public SpacerViewHolderFactory(WallpaperCustomActivity activity){
        this.activity = activity;
    }

    @Override
    public Presenter createHolder(ViewGroup container)
    {
        // A new view is made on every call, so each holder gets its own spacer instance.
        View v = new View(container.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(1, container.getResources().getDimensionPixelSize(R.dimen.margin_xhuge)));
        return new Presenter(v);
    }
}
