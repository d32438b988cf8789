/*
 * Fills one view from a Model, choosing the field by the view's id: title, icon URL, first cover
 * URL, subtitle or description. bind2 looks the value up through resolveValue, then writes it as
 * text to a TextView or loads it as an image URL into an ImageView. setTextValue and loadImage are
 * the hooks a subclass can override to change how values land.
 */
package app.core;

import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.api.proto.Image;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

public class ModelFieldBinder extends ModelPresenter {
    @Override
    protected void bind2(Model model) {
        Object objValue = resolveValue(getView().getId(), model);
        // A missing value clears the view, so a reused view never keeps stale content: resource 0
        // removes the ImageView's drawable, and a TextView gets empty text.
        if (objValue == null) {
            if ((getView() instanceof ImageView)) {
                ((ImageView) getView()).setImageResource(0);
                return;
            } else {
                if (getView() instanceof TextView) {
                    setTextValue((TextView) getView(), "");
                }
                return;
            }
        }
        // Only String values are applied; a value of any other type leaves the view unchanged.
        if (((objValue instanceof String)) && ((getView() instanceof TextView))) {
            setTextValue((TextView) getView(), (String) objValue);
        } else if (((objValue instanceof String)) && ((getView() instanceof ImageView))) {
            loadImage((ImageView) getView(), (String) objValue);
        }
    }

    protected void setTextValue(TextView tv, String value) {
        tv.setText(value);
    }

    protected void loadImage(ImageView view, String url) {
        RoshanApplication.getProcessConfig().getImageLoader().loadImage(view, url);
    }

    public Object resolveValue(int viewId, Model model) {
        switch (viewId) {
            case R.id.title:
                return model.getTitle();
            case R.id.icon:
                return model.getIconUrl();
            case R.id.cover:
                // An empty cover list yields null, which bind2 turns into a cleared image.
                return ListUtils.isEmpty(model.getCovers()) ? null : ((Image) model.getCovers().get(0)).url;
            case R.id.subtitle:
                return model.getSubTitle();
            case R.id.description:
                return resolveDescription(model);
            default:
                return null;
        }
    }

    private String resolveDescription(Model model) {
        switch (model.getContentType()) {
            case SCENE:
                // SCENE models take the description of their first child, so they must have at
                // least one child.
                return ((Model) model.getChildren().get(0)).getDescription();
            default:
                return model.getDescription();
        }
    }
}
