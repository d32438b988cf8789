/*
 * Contract for a placeable widget: its view, cell spans, default position and update
 * register/unregister.
 */
package app.core;

import android.view.View;

public interface WidgetHost {
    View getView();
    int getSpanX();
    int getSpanY();
    int getDefaultPosition();
    void register();
    void unregister();
}
