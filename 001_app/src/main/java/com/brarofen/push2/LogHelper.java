/*
 * Logs push-notification lifecycle events as TaskEvent records. logEvent maps a local Action to a
 * TaskEvent status, and for some actions a result, then passes the builder and a PushLogParams map
 * to a PushLogTask run on ThreadPool. PushLogParams collects string key/value pairs that toJson2
 * serializes with Gson.
 */
package com.brarofen.push2;

import com.brarofen.base.utils.ThreadPool;
import com.google.gson.Gson;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.push2.protocol.NormalBody;

import java.util.HashMap;
import java.util.Map;

import app.core.NotificationManager2;
import core.PushLogTask;

public class LogHelper {
    
    public enum Action {

        RECV_MSG_FROM_SERVER,

        DELIVER_TO_APP,

        NOTIFICATION_SHOW,

        NOTIFICATION_CLICK,

        NOTIFICATION_CANCELED,

        ERROR,

    }

    /**
     * Defaults the result to SUCCESS, though only DELIVER_TO_APP actually applies the passed
     * result.
     */
    public static void logEvent(Action action, PushLogParams params) {
        logEvent(action, TaskEvent.Result.SUCCESS, params);
    }
    
    public static void logEvent(Action action, TaskEvent.Result result, PushLogParams params) {
        TaskEvent.Builder builder = new TaskEvent.Builder();
        builder.action(TaskEvent.Action.PUSH);
        switch (action) {
            case RECV_MSG_FROM_SERVER:
                builder.status(TaskEvent.Status.START);
                break;
            case DELIVER_TO_APP:
                builder.status(TaskEvent.Status.PENDING).result(result);
                break;
            case NOTIFICATION_SHOW:
                builder.status(TaskEvent.Status.READY);
                // For NOTIFICATION_SHOW the result comes from the notification permission state
                // rather than the caller: ALLOW gives SUCCESS, DENY gives CANCEL, UNKNOWN gives
                // FAIL.
                switch (NotifyUtils.getNotificationState(NotificationManager2.getInstance().getContext())) {
                    case ALLOW:
                        builder.result(TaskEvent.Result.SUCCESS);
                        break;
                    case DENY:
                        builder.result(TaskEvent.Result.CANCEL);
                        break;
                    case UNKNOWN:
                        builder.result(TaskEvent.Result.FAIL);
                        break;
                }
                break;
            case NOTIFICATION_CLICK:
                builder.status(TaskEvent.Status.TRIGGER);
                break;
            case NOTIFICATION_CANCELED:
                builder.status(TaskEvent.Status.END);
                break;
            // ERROR falls through to here and returns before any task is scheduled, so it is never
            // logged.
            default:
                return;
        }
        // Logging runs off the caller's thread; the builder and params are handed to the task as
        // they are.
        ThreadPool.execute(new PushLogTask(params, builder));
    }

    public static class PushLogParams {

        private Map<String, String> params = new HashMap<String, String>();

        public PushLogParams() {

        }

        /**
         * Seeds the id and title from the body; a later addParam with either key overwrites it.
         */
        public PushLogParams(NormalBody body) {
            params.put("push2_id", body.getId());
            params.put("push2_title", body.getTitle());
        }

        /**
         * Returns this for chaining; a duplicate key replaces the earlier value.
         */
        public PushLogParams addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public String toJson2() {
            Gson g = new Gson();
            return g.toJson(params);
        }
    }

}
