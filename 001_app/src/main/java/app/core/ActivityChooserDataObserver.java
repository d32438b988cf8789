/*
 * Relays data-set change notifications to the ActivityChooserView given at construction: after the
 * base handling, onChanged passes that view to the static ActivityChooserView.ˎ.
 */
package app.core;

import android.database.DataSetObserver;
import android.support.v7.internal.widget.ActivityChooserView;

public class ActivityChooserDataObserver extends DataSetObserver {
    final ActivityChooserView view;
    
    public ActivityChooserDataObserver(ActivityChooserView p_view) {
        this.view = p_view;
    }
    
    @Override
    public void onChanged() {
        super.onChanged();
        ActivityChooserView.ˎ(this.view);
    }
}
