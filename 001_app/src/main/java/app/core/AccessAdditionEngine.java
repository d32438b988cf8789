package app.core;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brarofen.api.proto.AccessAction;
import com.brarofen.api.proto.AccessAddition;
import com.brarofen.api.proto.ViewMatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one AccessAdditionApplier. This app's accessibility service hands itself over with attach
 * and takes itself back with detach; the steps run on the main looper against the active window
 * of that service. A step's action_type is an AccessibilityNodeInfo action, performed on the first
 * node that every view matcher accepts; a non-empty action_value is passed as the text to set.
 */
public final class AccessAdditionEngine implements AccessAdditionApplier {

    private static AccessAdditionEngine engine;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final StepHandler handler = new StepHandler();
    final List<EngineListener> listeners = new CopyOnWriteArrayList<EngineListener>();
    Callback callback;
    String packageName;
    private AccessibilityService service;

    public static synchronized AccessAdditionEngine getEngine() {
        if (engine == null) {
            engine = new AccessAdditionEngine();
        }
        return engine;
    }

    private AccessAdditionEngine() {
    }

    @Override
    public void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EngineListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void apply(String packageName, AccessAddition addition, Callback callback) {
        mainHandler.post(new AdditionApplyTask(this, packageName, addition, callback));
    }

    /**
     * Called by the accessibility service once connected; every listener hears of it.
     */
    public void attach(AccessibilityService accessibilityService) {
        service = accessibilityService;
        mainHandler.post(new ListenerNotifier(this));
    }

    /**
     * Called by the accessibility service when it goes; a running addition is cancelled.
     */
    public void detach() {
        service = null;
        if (handler.pendingTask != null) {
            handler.cancel();
        }
    }

    /**
     * The longest the whole addition may take: every step's delay and timeout added up.
     */
    long totalTimeout(AccessAddition addition) {
        long total = 0;
        for (AccessAction action : addition.access_action) {
            total += valueOf(action.action_delay) + valueOf(action.timeout);
        }
        return total;
    }

    /**
     * Tells the callback just set that its addition was taken.
     */
    void notifyCompleted() {
        if (callback != null) {
            callback.onStart();
        }
    }

    void clearCallback() {
        callback = null;
    }

    private static long valueOf(Long value) {
        return value == null ? 0 : value;
    }

    /**
     * Message 0 starts the addition set by setAddition, message 1 tries the current step again
     * until the step's timeout, message 2 performs it once the step's delay has passed.
     */
    final class StepHandler extends Handler {
        AccessAddition pendingTask;
        private int step;
        private long stepStart;
        private AccessibilityNodeInfo target;

        StepHandler() {
            super(Looper.getMainLooper());
        }

        void setAddition(AccessAddition addition) {
            pendingTask = addition;
            step = 0;
        }

        void cancel() {
            int index = step;
            finish();
            mainHandler.post(new PositionRunnable(AccessAdditionEngine.this, index));
        }

        private void finish() {
            removeCallbacksAndMessages(null);
            pendingTask = null;
            target = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (pendingTask == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (callback != null) {
                        callback.onMessage(pendingTask.overall_hint);
                    }
                    beginStep();
                    break;
                case 1:
                    findTarget();
                    break;
                case 2:
                    performStep();
                    break;
                default:
                    break;
            }
        }

        private void beginStep() {
            if (step >= pendingTask.access_action.size()) {
                finish();
                if (callback != null) {
                    callback.onFinish();
                }
                clearCallback();
                return;
            }
            stepStart = System.currentTimeMillis();
            mainHandler.post(new LoadPageTask(AccessAdditionEngine.this, step,
                    pendingTask.access_action.get(step).hint));
            sendEmptyMessage(1);
        }

        private void findTarget() {
            AccessAction action = pendingTask.access_action.get(step);
            AccessibilityNodeInfo root = service == null ? null : service.getRootInActiveWindow();
            target = root == null ? null : findNode(root, action.view_matcher);
            if (target != null) {
                sendEmptyMessageDelayed(2, valueOf(action.action_delay));
            } else if (System.currentTimeMillis() - stepStart >= valueOf(action.timeout)) {
                fail(true);
            } else {
                sendEmptyMessageDelayed(1, 300);
            }
        }

        private void performStep() {
            AccessAction action = pendingTask.access_action.get(step);
            Bundle arguments = null;
            if (!TextUtils.isEmpty(action.action_value)) {
                arguments = new Bundle();
                arguments.putCharSequence(
                        AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, action.action_value);
            }
            int actionType = action.action_type == null ? AccessibilityNodeInfo.ACTION_CLICK : action.action_type;
            if (target.performAction(actionType, arguments)) {
                step++;
                beginStep();
            } else {
                fail(false);
            }
        }

        private void fail(boolean timedOut) {
            int index = step;
            finish();
            mainHandler.post(new FlushTask(AccessAdditionEngine.this, index, timedOut));
        }
    }

    /**
     * Depth first; the first node every matcher accepts, or null.
     */
    static AccessibilityNodeInfo findNode(AccessibilityNodeInfo node, List<ViewMatcher> matchers) {
        if (matchesAll(node, matchers)) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                AccessibilityNodeInfo found = findNode(child, matchers);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean matchesAll(AccessibilityNodeInfo node, List<ViewMatcher> matchers) {
        for (ViewMatcher matcher : matchers) {
            if (!matches(node, matcher)) {
                return false;
            }
        }
        return !matchers.isEmpty();
    }

    /**
     * A matcher accepts a node when any of its values fits.
     */
    private static boolean matches(AccessibilityNodeInfo node, ViewMatcher matcher) {
        for (String value : matcher.match_value) {
            switch (matcher.match_type) {
                case TEXT:
                    if (node.getText() != null && value.equals(node.getText().toString())) return true;
                    break;
                case VIEWID:
                    if (value.equals(node.getViewIdResourceName())) return true;
                    break;
                case CONTENT_DESCRIPTION:
                    if (node.getContentDescription() != null
                            && value.equals(node.getContentDescription().toString())) return true;
                    break;
                case INDEX:
                    AccessibilityNodeInfo parent = node.getParent();
                    if (parent != null && TextUtils.isDigitsOnly(value)
                            && Integer.parseInt(value) < parent.getChildCount()
                            && node.equals(parent.getChild(Integer.parseInt(value)))) return true;
                    break;
                case LIST_ITEM_BY_TEXT:
                    if (node.getParent() != null && node.getParent().isScrollable()
                            && !node.findAccessibilityNodeInfosByText(value).isEmpty()) return true;
                    break;
                case CLASS_NAME:
                    if (node.getClassName() != null && value.equals(node.getClassName().toString())) return true;
                    break;
                case CHILD_CLASS_NAME:
                    for (int i = 0; i < node.getChildCount(); i++) {
                        AccessibilityNodeInfo child = node.getChild(i);
                        if (child != null && child.getClassName() != null
                                && value.equals(child.getClassName().toString())) return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
