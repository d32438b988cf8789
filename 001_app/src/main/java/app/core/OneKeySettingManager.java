package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.business.onekeysetting.model.SettingData;
import com.brarofen.roshan.business.onekeysetting.model.SettingTask;
import com.brarofen.roshan.snaplock.settings.system.SystemSettingHelper.SystemSettingItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the one-key setting flow. Each loaded task opens a system setting page and hands its access
 * steps to the access engine, one task at a time on the main looper.
 */
public class OneKeySettingManager extends BaseManager {
    String settingJson;
    final Handler handler = new Handler(Looper.getMainLooper());

    private OneKeyProgressListener callback;
    private final SettingTaskRunner taskRunner = new SettingTaskRunner();
    /**
     * Keyed by setting item name in first-seen order, so settingItems follows the order in which
     * tasks first name each item.
     */
    private final Map<String, List<SettingTask>> tasksByItem = new LinkedHashMap<String, List<SettingTask>>();


    final Gson gson = new Gson();

    boolean ready = false;
    List<SettingTask> tasks = new ArrayList<SettingTask>();
    List<SystemSettingItem> settingItems = new ArrayList<SystemSettingItem>();

    private final AccessAdditionApplier serviceBinder;
    private final AccessAdditionApplier.EngineListener connectionListener = new OneKeyConnectionListener(this);
    final ValueCallback<IntObjectPair> host2;

    public interface OneKeyProgressListener {
        void onStart();

        void onItemFinished(int itemIndex);

        void onProgress(int index, int total);

        void onComplete();

        void onError(int index);
    }

    /**
     * Detaches from the engine and drops any queued runner step, so no further step runs.
     */
    @Override
    public void onStop() {
        serviceBinder.removeListener(connectionListener);
        handler.removeCallbacks(taskRunner);
    }

    public OneKeySettingManager(AppHost host, ValueCallback<IntObjectPair> host2) {
        super(host, host2);
        this.host2 = host2;
        this.serviceBinder = AccessAdditionEngine.getEngine();
    }


    public void getJsService() {
        final long startTime = System.currentTimeMillis();
        host.getTaskExecutor().execute2(new SettingLoadTask(this, startTime));
    }


    /**
     * Appends to tasks, tasksByItem and settingItems, so each call adds to what earlier calls
     * loaded.
     */
    void processSettingData(SettingData data) {
        int start = tasks.size();
        for (SettingTask task : data.taskList) {
            // Usage-access tasks are kept only on Lollipop and later; all other tasks are always
            // kept.
            if (SystemSettingItem.USAGE_ACCESS_PERMISSION.name().equals(task.settingItemName)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tasks.add(task);
                }
            } else {
                tasks.add(task);
            }
        }

        for (SettingTask task : tasks.subList(start, tasks.size())) {
            String key = task.settingItemName;
            List<SettingTask> list = tasksByItem.get(key);
            if (list == null) {
                list = new ArrayList<SettingTask>();
                tasksByItem.put(key, list);
            }
            list.add(task);
        }

        for (String name : tasksByItem.keySet()) {
            // valueOf throws IllegalArgumentException for a name the enum lacks.
            SystemSettingItem settingItem = SystemSettingItem.valueOf(name);
            if (!settingItems.contains(settingItem)) {
                settingItems.add(settingItem);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                !settingItems.contains(SystemSettingItem.USAGE_ACCESS_PERMISSION)) {
            //预设这一项已勾选，启动一键设置时就不会引导系统应用权限设置项了
            RoshanApplication.getEnvironment().putBoolean("usage_access_set", true);
        }

    }


    public boolean getOnlineConfig() {
        return ready;
    }

    public boolean getAjsService() {
        return !tasks.isEmpty();
    }

    public List<SystemSettingItem> getBgfService() {
        return settingItems;
    }

    /**
     * An unknown item counts as not finished.
     */
    public boolean isItemFinished(String settingItem) {
        List<SettingTask> itemTasks = tasksByItem.get(settingItem);
        if (itemTasks == null) {
            return false;
        }

        for (SettingTask task : itemTasks) {
            if (!task.finished) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every task is finished, including when there are no tasks.
     */
    public boolean getContext() {
        for (SettingTask task : tasks) {
            if (!task.finished) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onStart() {
        serviceBinder.addListener(connectionListener);
    }

    /**
     * Replaces the listener and restarts the runner from its current index, not from the first
     * task. resetProgress makes the next step report onStart again.
     */
    public void setCallback(OneKeyProgressListener callback) {
        this.callback = callback;
        handler.removeCallbacks(taskRunner);
        taskRunner.resetProgress();
        handler.post(taskRunner);
    }

    /**
     * Steps through tasks by index, one per main-looper turn. The index only grows, so earlier
     * tasks are not revisited.
     */
    class SettingTaskRunner implements Runnable {
        int index = 0;
        final OneKeySettingManager manager = OneKeySettingManager.this;
        private boolean inProgress = false;

        private SettingTaskRunner() {
        }

        @Override
        public void run() {
            // Past the last task, an error is reported with the last item's position, but only if
            // some task is still unfinished.
            if (index >= tasks.size()) {
                if (!getContext()) {
                    notifyError(settingItems.size() - 1);
                }
                return;
            }

            // onStart fires for the first task, or for the first step after a reset.
            if (index == 0 || !inProgress) {
                inProgress = true;
                notifyStart();
            }

            SettingTask task = tasks.get(index);

            SystemSettingItem item = SystemSettingItem.valueOf(task.settingItemName);
            // try open corresponding setting page
            Intent intent = item.getIntent();
            boolean checkFinish = false;
            if (intent != null) {
                // setFlags clears any flags the item's intent carried. CLEAR_TASK takes effect
                // only together with NEW_TASK, which is also needed to start an activity from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AppContext.getContext().startActivity(intent);
                    checkFinish = true;
                } catch (ActivityNotFoundException | SecurityException e) {
                    e.printStackTrace();
                }
            }

            // A task whose page can't be opened is skipped without being marked finished, so it
            // later counts against completion.
            if (!checkFinish) {
                advance();
                return;
            }

            // The callback reports positions within settingItems, not within tasks, because
            // several tasks may share one item.
            int positionIndex = settingItems.indexOf(item);
            serviceBinder.apply(task.pkgName, SettingAccessConverter.toAccessAddition(task.actions), new SettingTaskCallback(this, positionIndex, task));
        }

        private void resetProgress() {
            inProgress = false;
        }

        /**
         * Posting instead of calling run directly starts the next task on a later looper turn,
         * without recursion.
         */
        final void advance() {
            index++;
            handler.post(this);
        }

        /**
         * Besides setting the task flag, usage access also persists usage_access_set.
         */
        void markFinished(SettingTask task) {
            task.finished = true;
            SystemSettingItem item = SystemSettingItem.valueOf(task.settingItemName);
            switch (item) {
                case USAGE_ACCESS_PERMISSION:
                    RoshanApplication.getEnvironment().putBoolean("usage_access_set", true);
                    break;

                default:
                    break;
            }
        }

        /**
         * For permissions that can be queried, the flag is set from the actual system state. Other
         * items keep their current flag.
         */
        void refreshPermissionState(SettingTask task) {
            SystemSettingItem item = SystemSettingItem.valueOf(task.settingItemName);
            switch (item) {
                case FLOATING_WINDOW_PERMISSION:
                case FLOATING_WINDOW_PERMISSION_V6:
                case FLOATING_WINDOW_PERMISSION_FLYME:
                    task.finished = DeviceCompat.canDrawOverlays();
                    break;

                case NOTIFICATION_PERMISSION:
                    task.finished = AccessChecker.checkAccess("com.brarofen.roshan.notification");
                    break;

                default:
                    break;
            }
        }

        private void notifyStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        final void notifyProgress(int index, int total) {
            if (callback != null) {
                callback.onProgress(index, total);
            }
        }

        void notifyItemFinished(int itemIndex) {
            if (callback != null) {
                callback.onItemFinished(itemIndex);
            }
        }

        /**
         * Clearing the listener here and in notifyError means it hears at most one of complete or
         * error per setCallback.
         */
        final void notifyComplete() {
            if (callback != null) {
                callback.onComplete();
            }
            callback = null;
        }

        void notifyError(int itemIndex) {
            if (callback != null) {
                callback.onError(itemIndex);
            }
            callback = null;
        }
    }


}
