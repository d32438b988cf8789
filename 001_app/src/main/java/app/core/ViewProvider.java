/*
 * Hands out a View on demand through one accessor.
 */
package app.core;

import android.view.View;

public interface ViewProvider {
    View getView();
}
