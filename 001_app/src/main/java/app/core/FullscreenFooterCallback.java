/*
 * Sizes the fullscreen footer by passing the bound object, which must be an Integer, to the view
 * helper's setHeight.
 */
package app.core;

class FullscreenFooterCallback
        extends ViewBinder {
    final FullscreenFooterFactory footer;

    FullscreenFooterCallback(FullscreenFooterFactory factory) {
        footer = factory;
    }

    @Override
    protected void onBind(Object obj) {
        getViewHelper().setHeight(((Integer) obj).intValue(), false);
    }
}
