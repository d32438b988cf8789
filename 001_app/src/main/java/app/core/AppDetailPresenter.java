/*
 * Install-button presenter that hides its whole view for iOS and media-press app details;
 * otherwise it shows the view and lets AppInstallButton bind the model.
 */
package app.core;

import com.brarofen.api.proto.AppDetail;
import com.brarofen.ripple_framework.model.Model;

public class AppDetailPresenter extends AppInstallButton {

    public AppDetailPresenter() {
        buttonHidden = false;
    }

    @Override
    public void bind2(Model model) {
        if (model.getAppDetail().app_platform == AppDetail.AppPlatform.IOS
                || model.getAppDetail().app_platform == AppDetail.AppPlatform.MEDIA_PRESS) {
            getViewHelper().hide();
            return;
        }
        getViewHelper().show();
        // Reapplies the stored buttonHidden field before the parent binding runs.
        setButtonHidden(buttonHidden);
        super.bind2(model);
    }
}
