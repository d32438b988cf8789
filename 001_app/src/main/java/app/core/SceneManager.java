/*
 * Owns the scene feature's parts and their lifecycle. The constructor wires one SceneDataStore
 * into the request controller, refresh scheduler and notifier; onStart starts these parts, and
 * onStop stops them in roughly the reverse order. Location triggers reach the request controller
 * through a SceneTriggerListener. The remaining public methods read scene data from the store or
 * switch a fast refresh loop on and off.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.photon.proto.Trigger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.base.data.EntryIcon;
import com.brarofen.roshan.business.scene.SceneNotifier;
import com.brarofen.roshan.business.scene.SceneRequestController;

import java.util.List;

public class SceneManager extends BaseManager {

  static final String LOG_TAG = SceneManager.class.getSimpleName();
  private final TriggerProcessor sceneQueue;
  private final RefreshScheduler refreshScheduler;
  final SceneRequestController requestController;
  /**
   * Created in a field initializer with this, before the constructor body runs; the listener only
   * stores the reference.
   */
  private final TriggerListener triggerListener = new SceneTriggerListener(this);
  private final InstantRefreshTask instantRefresh;
  private final LocationTrigger triggerSource;
  private final SceneNotifier notifier;
  private final SceneDataStore dataStore;
  private final SuggestionActionExecutor statistics;

  public SceneManager(AppHost host, ValueCallback<IntObjectPair> bus, SnaplockModule.EventDispatcher dispatcher) {
    super(host, bus);
    // Built first because the controller, scheduler and notifier all take the store.
    dataStore = new SceneDataStore(host, bus, dispatcher);
    requestController = new SceneRequestController(host, dataStore);
    refreshScheduler = new RefreshScheduler(host, dataStore, requestController);
    sceneQueue = new TriggerProcessor(host, dispatcher);
    notifier = new SceneNotifier(host, dispatcher, dataStore);
    statistics = new SuggestionActionExecutor();
    triggerSource = new LocationTrigger(host, triggerListener);
    instantRefresh = new InstantRefreshTask(refreshScheduler);
  }

  @Override
  public void onStart() {
    dataStore.start();
    requestController.register();
    // Posts only the first tick; the scheduler then keeps itself going until cancel.
    refreshScheduler.schedule();
    sceneQueue.start();
    sceneQueue.addListener(triggerListener);
    notifier.register();

    triggerSource.start();
  }

  @Override
  public void onStop() {
    notifier.unregister();
    sceneQueue.removeListener(triggerListener);
    sceneQueue.stop();
    refreshScheduler.cancel();
    requestController.unregister();

    // The instant refresh loop starts only when requested but is always stopped here; stop does
    // nothing if the loop is not running.
    instantRefresh.stop();
    triggerSource.stop();
  }

  public void onTimeChanged(long newTime) {
    dataStore.closeScene(newTime);
  }

  public List<Model> getScenes() {
    return dataStore.getActiveScenesCopy();
  }

  public Model getModel(long id) {
    return dataStore.getSceneCopy(id);
  }

  public int getStatus(long id) {
    return dataStore.indexOfScene(id);
  }


  public void startInstantRefresh() {
    instantRefresh.start();
  }

  public void stopInstantRefresh() {
    instantRefresh.stop();
  }

  /**
   * Returns null when no scene is active; otherwise builds the icon from the first active scene's
   * normal and pressed icons.
   */
  public EntryIcon getEntryIcon() {
    Model scene = dataStore.firstActiveScene();
    if (scene == null)
      return null;
    else
      return new EntryIcon(scene.getSceneDetail().entry_icon, scene.getSceneDetail().entry_icon_pressed);
  }

  public SuggestionActionExecutor getStatistics() {
    return statistics;
  }

  /**
   * Calls refreshExpiredScenes right away and then every TICK_INTERVAL until stopped; the running
   * flag makes repeated start or stop calls harmless.
   */
  static class InstantRefreshTask implements Runnable {

    private static final long INTERVAL = Constants.TICK_INTERVAL;
    private final Handler handler;
    private final RefreshScheduler scheduler;
    private boolean running;

    private InstantRefreshTask(RefreshScheduler scheduler) {
      this.scheduler = scheduler;
      this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
      EventLogger.logEvent(LOG_TAG, "InstantSceneRefreshTask run");
      scheduler.refreshExpiredScenes();
      // Re-posts itself, so only removeCallbacks in stop ends the loop.
      handler.postDelayed(this, INTERVAL);
    }

    private void start() {
      if (running)
        return;
      EventLogger.logEvent(LOG_TAG, "InstantSceneRefreshTask start");
      handler.post(this);
      running = true;
    }

    private void stop() {
      if (!running)
        return;
      EventLogger.logEvent(LOG_TAG, "InstantSceneRefreshTask stop");
      handler.removeCallbacks(this);
      running = false;
    }
  }

  public interface TriggerListener {

    void onTrigger(Trigger trigger);
  }

  public SceneNotifier getNotifier() {
    return notifier;
  }

  protected SceneDataStore getDataStore() {
    return dataStore;
  }

  protected RefreshScheduler getRefreshScheduler() {
    return refreshScheduler;
  }

  protected SceneRequestController getRequestController() {
    return requestController;
  }

  protected LocationTrigger getTriggerSource() {
    return triggerSource;
  }

}
