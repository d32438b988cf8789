/*
 * Loads the model's first cover URL into the bound image view with rounded corners and a default
 * background placeholder. A null URL is passed when the model, its cover list or that first URL is
 * missing.
 */
package app.core;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class CoverImagePresenter extends ModelPresenter {

    private final int placeholderRes;
    private final boolean roundCorners;

    private ImageLoader4 imageLoader;

    public CoverImagePresenter() {
        this.roundCorners = true;
        this.placeholderRes = R.color.bg_default;
    }

    @Override
    protected void bind2(Model model) {
        // The loader is created on the first bind and reused for later binds.
        if (imageLoader == null) {
            imageLoader = new ImageLoader4(roundCorners);
        }

        ImageView coverImageView = (ImageView) getView();
        if (model != null && !ListUtils.isEmpty(model.getCovers())
                && !TextUtils.isEmpty(model.getCovers().get(0).url)) {
            imageLoader.load(coverImageView, model.getCovers().get(0).url, placeholderRes);
        } else {
            imageLoader.load(coverImageView, null, placeholderRes);
        }
    }
}
