/*
 * Creates a +1 button View through a single loader instance of g, built once in the static
 * initializer with a class name. createPlusOneButton asks that loader for a creator and unwraps
 * the View the creator returns. Any exception on that path yields a PlusOneDummyView built from
 * the context and p_arg1.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.google.android.gms.dynamic.g;
import com.google.android.gms.plus.PlusOneDummyView;
import com.google.android.gms.plus.internal.c;

public final class PlusOneButtonCreatorLoader extends g<c> {
	private static final PlusOneButtonCreatorLoader instance;

	static {
		instance = new PlusOneButtonCreatorLoader();
	}

	private PlusOneButtonCreatorLoader() {
		super("com.google.android.gms.plus.plusone.PlusOneButtonCreatorImpl");
	}

	public static View createPlusOneButton(Context p_context, int p_arg1, int p_arg2, String p_url, int p_arg4) {
		Object _arg1;
		try {
			// This exception is caught below as well, so a null URL returns the placeholder view
			// instead of propagating.
			if (p_url == null) {
				throw new NullPointerException();
			}
			
			c _creator = instance.L(p_context);
			
			// The context is wrapped with e.k before the call and the result is unwrapped with
			// e.f. A failed View cast would also land in the fallback.
			_arg1 = (View) com.google.android.gms.dynamic.e.f(_creator.ˊ(com.google.android.gms.dynamic.e.k
					(p_context), p_arg1, p_arg2, p_url, p_arg4));
		} catch (Exception _e) {
			// Falls back to a placeholder view when the remote creator is unavailable
			_arg1 = new PlusOneDummyView(p_context, p_arg1);
		}

		return (View) _arg1;
	}
}
