/*
 * Contract for turning an activity's view into a tree of ViewNode objects.
 */
package app.core;

import android.view.View;

public interface ViewTreeBuilder {

    public ViewNode build(View activityView);

}
