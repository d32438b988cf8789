/*
 * Static holder for a process-wide Android Context, a data-directory string and two flags, each
 * written through a static setter.
 */
package app.core;

import android.content.Context;

public final class AppContext {
	private static Context context = null;
	private static String label = "";
	private static boolean initialized = false;
	private static boolean debugMode = false;

	public static Context getContext() {
		return context;
	}

	public static void setAppContext(Context appContext) {
		// Until this runs, getContext returns null; the call also sets initialized.
		context = appContext;
		initialized = true;
	}

	/**
	 * The app's data directory, under external storage.
	 */
	public static void setDataDir(String dataDir) {
		label = dataDir;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebug() {
		return debugMode;
	}

}
