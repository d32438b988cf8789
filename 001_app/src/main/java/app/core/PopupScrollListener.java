/*
 * Wraps another scroll listener for one PopupWindow. On each scroll change it reads the given
 * Field from that window as a WeakReference and decides from it whether to call the wrapped
 * listener.
 */
package app.core;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public final class PopupScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	final Field field;
	final ViewTreeObserver.OnScrollChangedListener listener;
	final PopupWindow window;

	public PopupScrollListener(Field p_field, PopupWindow p_window,
			ViewTreeObserver.OnScrollChangedListener p_listener) {
		field = p_field;
		window = p_window;
		listener = p_listener;
	}

	// Forwards scroll changes only while the reference held in the popup's field is still set
	@Override
	public void onScrollChanged() {
		// An IllegalAccessException from the reflective read is swallowed, so that scroll event is
		// dropped with no callback and no error.
		try {
			WeakReference<?> _reference = (WeakReference<?>) field.get(window);

			// A null reference and a cleared referent both end the call early.
			if ((_reference == null) || (_reference.get() == null)) {
				return;
			}

			listener.onScrollChanged();
		} catch (IllegalAccessException e) {
		}
	}
}
