package app.core;

import android.content.Context;

public final class AppContext {
	private static Context context = null;
	private static String label = "";
	private static boolean initialized = false;

	/**
	 * May return null, because the field starts as null.
	 */
	public static Context getContext() {
		return context;
	}

}
