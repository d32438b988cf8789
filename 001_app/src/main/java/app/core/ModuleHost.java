/*
 * Base host that wires an app's shared services and system-event sources together and owns its
 * service modules. The constructor sets the global app context and data directory, installs the
 * native library handler and initialises image caching and logging, then builds the objects the
 * getters return. start stores the subclass's modules in a map keyed by concrete class and
 * registers receivers and a call-state listener, each turning a system event into a numbered
 * IntObjectTuple on eventBus. stop forgets the modules and unregisters every source, so it has to
 * follow a start.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brarofen.ripple_framework.download.DownloadManager;
import com.brarofen.roshan.context.config.OnlineConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ModuleHost implements AppHost {
    /**
     * Keyed by each module's runtime class, so getModule finds a module only by its exact class,
     * and a second module of the same class replaces the first.
     */
    private final Map<Class<? extends ServiceModule>, ServiceModule> modules =
            new HashMap<Class<? extends ServiceModule>, ServiceModule>();

    protected final Context appContext;
    public final EventBusRegistrar eventBus;
    protected final LocalConfigStore settings;
    protected final ImageLoader networkHelper;
    protected final TaskExecutor reportManager;
    protected final OnlineConfig onlineConfig;
    protected final ApiContext imageLoader;
    protected final UserDataManager persistence;
    protected final EventDispatcher busHandler;

    /**
     * getAppName is called during this constructor, before any subclass constructor body runs, so
     * overrides must not depend on subclass fields.
     */
    public ModuleHost(Context context) {
        // Whatever context is passed in, the host keeps only the application-wide one.
        appContext = context.getApplicationContext();
        AppContext.setAppContext(appContext);
        // Appends the app name and a trailing separator directly to the storage directory; for
        // IdleModuleHost this gives the storage directory + "idle" + separator.
        AppContext.setDataDir(ScreenUtil.getStorageDirectory() + getAppName() + File.separator);
        AppContext.setDebugMode(false);
        // The handler is installed before initLogging and before Fresco.getImagePipeline is called
        // below, so native library loads requested from here on go through NativeLibraryLoader.
        SoLoaderShim.setHandler(new NativeLibraryLoader(this));
        initLogging();
        settings = new LocalConfigStore(appContext);
        eventBus = new EventBusRegistrar();
        busHandler = new EventDispatcher();
        reportManager = new TaskExecutor();
        onlineConfig = new OnlineConfig(appContext);
        imageLoader = new VolleyRequestContext(appContext, getAppName());
        persistence = new UserDataManager(appContext);
        networkHelper = new ImageLoader(Fresco.getImagePipeline());
    }

    /**
     * Every receiver registered here has a matching call in unregisterReceivers, and each filter
     * decides which system broadcasts reach which receiver.
     */
    private void registerReceivers() {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // TIME_TICK reaches only receivers registered at runtime like this one, not receivers
        // declared in the manifest.
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        appContext.registerReceiver(timeReceiver, timeFilter);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.setPriority(1000);
        appContext.registerReceiver(screenReceiver, screenFilter);

        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Call state arrives both through this listener and through callReceiver, so subscribers
        // can see codes 7 to 9 more than once for a single change.
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter homePressFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        appContext.registerReceiver(systemDialogReceiver, homePressFilter);

        IntentFilter phoneFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        appContext.registerReceiver(callReceiver, phoneFilter);

        IntentFilter settingsFilter = new IntentFilter();
        settingsFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        appContext.registerReceiver(localeReceiver, settingsFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this must run only after registerReceivers. LISTEN_NONE stops the call-state callbacks.
     */
    private void unregisterReceivers() {
        appContext.unregisterReceiver(timeReceiver);
        appContext.unregisterReceiver(screenReceiver);
        appContext.unregisterReceiver(systemDialogReceiver);
        appContext.unregisterReceiver(callReceiver);
        appContext.unregisterReceiver(localeReceiver);
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    public void start() {
        // A null list is treated like an empty one. Modules are only stored here; none of them is
        // started.
        List<ServiceModule> list = getModules();
        if (list != null) {
            for (ServiceModule module : list) {
                modules.put(module.getClass(), module);
            }
        }
        registerReceivers();
    }

    public void stop() {
        // Only forgets the modules; their stop methods are not called here.
        modules.clear();
        unregisterReceivers();
    }

    public void onLowMemory() {
        networkHelper.clearMemoryCache();
    }

    /**
     * Throws IllegalStateException instead of returning null, so asking before start, after stop,
     * or by a superclass of the module's real class fails at once.
     */
    public final <T extends ServiceModule> T getModule(Class<T> clazz) {
        ServiceModule m = modules.get(clazz);
        // Each value is stored under its own class, so a value found for clazz is an instance of
        // it and the cast holds.
        if (m != null) return (T) m;
        throw new IllegalStateException(clazz.getName() + " has not been registered!");
    }

    protected final <T extends ServiceModule> void startModule(Class<T> clazz) {
        // ServiceModule.start ignores repeat calls, so starting a module that is already started
        // does nothing.
        getModule(clazz).start();
    }

    protected final <T extends ServiceModule> void stopModule(Class<T> clazz) {
        getModule(clazz).stop();
    }

    /**
     * Exposes the dispatcher as a ChangeListener, through which subscribers join and leave its
     * private bus.
     */
    public ChangeListener getEventSink() {
        return busHandler;
    }

    @Override
    public final TaskExecutor getTaskExecutor() {
        return reportManager;
    }

    @Override
    public final ImageLoader getImageLoader() {
        return networkHelper;
    }

    @Override
    public final DownloadManager getDownloadManager() {
        // Looked up in the service locator under "download" on every call rather than cached, and
        // the cast fails if that service has another type.
        return (DownloadManager) ServiceLocator.getInstance().getService("download");
    }

    @Override
    public final LocalConfigStore getLocalConfigStore() {
        return settings;
    }

    @Override
    public final ApiContext getApiContext() {
        return imageLoader;
    }

    @Override
    public final OnlineConfig getOnlineConfig() {
        return onlineConfig;
    }

    @Override
    public EventBusRegistrar getEventBus() {
        return eventBus;
    }

    @Override
    public UserDataManager getUserDataManager() {
        return persistence;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Time set posts 18, a date change posts 19 and the per-minute tick posts 20.
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_CHANGED:
                    eventBus.postEvent(new IntObjectTuple(18, null));
                    break;
                case Intent.ACTION_DATE_CHANGED:
                    eventBus.postEvent(new IntObjectTuple(19, null));
                    break;
                case Intent.ACTION_TIME_TICK:
                    eventBus.postEvent(new IntObjectTuple(20, null));
                    break;
            }
        }
    };

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Posts code 6 when the device locale changes.
            if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                eventBus.postEvent(new IntObjectTuple(6, null));
            }
        }
    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen on posts code 0 and screen off posts code 1.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                eventBus.postEvent(new IntObjectTuple(0, null));
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                eventBus.postEvent(new IntObjectTuple(1, null));
            }
        }
    };
    /**
     * As a field initializer it is created before the constructor body runs, and it posts through
     * this host's eventBus.
     */
    private PhoneStateListener phoneStateListener = new CallStateListener(this);

    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Outgoing-call broadcasts are skipped. For the rest, the current state is read from
            // TelephonyManager rather than from the intent extras, and the same codes as
            // CallStateListener are posted: 7 idle, 8 ringing, 9 off-hook.
            if (intent != null && Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    eventBus.postEvent(new IntObjectTuple(7, null));
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    eventBus.postEvent(new IntObjectTuple(8, null));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    eventBus.postEvent(new IntObjectTuple(9, null));
                    break;
            }
        }
    };

    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The reason extra tells what closed the system dialogs: home posts 10, recent
                // apps posts 11 and the global actions menu posts 12. A missing or other reason
                // posts nothing.
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if ("homekey".equals(reason)) {
                        eventBus.postEvent(new IntObjectTuple(10, null));
                    } else if ("recentapps".equals(reason)) {
                        eventBus.postEvent(new IntObjectTuple(11, null));
                    } else if ("globalactions".equals(reason)) {
                        eventBus.postEvent(new IntObjectTuple(12, null));
                    }
                }
            }
        }
    };

    /**
     * Used for the data directory, the image subdirectory, the API context and the data path built
     * by SnaplockConfig, and it is called during construction.
     */
    protected abstract String getAppName();

    /**
     * Modules to store on start; returning null means none.
     */
    protected abstract List<ServiceModule> getModules();

    private void initLogging() {
        // The initializer instance is not kept; it receives this host's app config and an
        // ImageConfig for the app name.
        new ImageCacheInitializer(appContext, new SnaplockConfig(this), new ImageConfig(getAppName()));
        LogConfigurator.configure();
    }

    /**
     * Fixed image settings for one app. getMimeType returns a directory path: the storage
     * directory, a separator, "image", another separator and the app name.
     */
    static final class ImageConfig implements MediaInfo {

        /**
         * Computed once when the class loads, so later changes to the storage directory are not
         * seen here.
         */
        private static final String IMAGE_DIR = ScreenUtil.getStorageDirectory() + File.separator + "image";

        private final String subDir;

        public ImageConfig(String subDir) {
            this.subDir = subDir;
        }

        @Override
        public String getMimeType() {
            return IMAGE_DIR + File.separator + subDir;
        }

        @Override
        public String getFileName() {
            return "rs_fresco_images";
        }

        @Override
        public String getFilePath() {
            return "rs_persistence_images";
        }

        /**
         * The numeric getters return constant products: getLoopCount and getHeight return 16 *
         * 1024 * 1024 = 16777216, getFrameCount returns 8388608, getSizeBytes and getDurationMs
         * return 4194304, and getWidth returns 2097152.
         */
        @Override
        public int getLoopCount() {
            return 16 * 1024 * 1024;
        }

        @Override
        public int getSizeBytes() {
            return 4 * 1024 * 1024;
        }

        @Override
        public int getWidth() {
            return 2 * 1024 * 1024;
        }

        @Override
        public int getHeight() {
            return 16 * 1024 * 1024;
        }

        @Override
        public int getFrameCount() {
            return 8 * 1024 * 1024;
        }

        @Override
        public int getDurationMs() {
            return 4 * 1024 * 1024;
        }
    }

}
