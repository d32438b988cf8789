/*
 * Renders a container by passing its first child model to a cover-card presenter, which it creates
 * once, reuses on later binds, and whose views it recycles on unbind.
 */
package app.core;

import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.ripple_framework.model.Model;

public class GrandContainerPresenter extends ModelPresenter {

    private Presenter cardRenderer;

    @Override
    protected void bind2(Model model) {
        // The first child must be a single-grand template; debug builds throw to surface bad data,
        // while release builds skip binding.
        if (ListUtils.isEmpty(model.getChildren()) || model.getChildren().get(0).getTemplateType() != TemplateTypeEnum.TemplateType.SINGLE_GRAND) {
            if (AppContext.isDebug()) {
                throw new IllegalArgumentException("GRAND_CONTAINER must contains SINGLE_GRAND with subModels");
            }
            return;
        }
        // Created on the first valid bind, inside this view group and holder.
        if (cardRenderer == null) {
            cardRenderer = CardBinders2.createCoverCard(getViewHelper().getViewGroup(), getHolder());
        }
        cardRenderer.updateAll(model.getChildren().get(0));
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (cardRenderer != null) {
            cardRenderer.recycleAll();
        }
    }
}
