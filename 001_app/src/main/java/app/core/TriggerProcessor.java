/*
 * Turns incoming notifications and SMS messages into triggers for registered listeners. Bus events
 * on the main thread start a background task that splits the message into extract requests. Each
 * request is passed back on the main thread to the regex extractor. Its matches come back through
 * TriggerRequestHandler into a TriggerTask. That task builds a Trigger proto, logs a task event
 * and delivers the trigger on the main thread.
 */
package app.core;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.brarofen.photon.proto.KeyValueEntry;
import com.brarofen.photon.proto.Trigger;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.ResourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.roshan.business.scene.trigger.extractor.regex.ExtractRequest;
import com.brarofen.roshan.ipc.SystemNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TriggerProcessor {
    private final ChangeListener eventBus;
    /**
     * Plain list in registration order; a listener added twice receives each trigger twice.
     */
    private final List<SceneManager.TriggerListener> listeners;
    final AppHost hub;
    private final RegexExtractor monitor;

    public TriggerProcessor(AppHost hub, ChangeListener eventBus) {
        this.listeners = new ArrayList<>();
        this.hub = hub;
        this.eventBus = eventBus;
        // Extractor results come back through TriggerRequestHandler, which starts a TriggerTask on
        // this processor.
        this.monitor = new RegexExtractor(hub, new app.core.TriggerRequestHandler(this));
    }

    /**
     * The extractor is started before the bus subscription, and stop unsubscribes before stopping
     * it, so bus events are handled only while the extractor runs.
     */
    public void start() {
        this.monitor.start();
        this.eventBus.onAdded(this);
    }

    public void stop() {
        this.eventBus.onRemoved(this);
        this.monitor.stop();
    }

    public void addListener(SceneManager.TriggerListener l) {
        this.listeners.add(l);
    }

    public void removeListener(SceneManager.TriggerListener l) {
        this.listeners.remove(l);
    }

    public void onEventMainThread(BusEvent e) {
        // Key 1 carries a SystemNotification and key 2 an SmsEvent; the value is cast by key, and
        // other keys are ignored.
        switch (e.key) {
            case 1: {
                EventLogger.logEvent("TriggerProcessor", "onEventMainThread, NOTIFICATION");
                dispatch(this.new NotificationExtractor(), (SystemNotification) e.value);
                break;
            }
            case 2: {
                EventLogger.logEvent("TriggerProcessor", "onEventMainThread, SMS");
                dispatch(this.new SmsExtractor(), (SmsEvent) e.value);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each task is new and runs once on the host executor with the data as its only parameter.
     */
    private <T> void dispatch(app.core.TriggerProcessor.ExtractTask<T> task, T data) {
        hub.getTaskExecutor().executeTask(task, data);
    }

    class SmsExtractor extends app.core.TriggerProcessor.ExtractTask<SmsEvent> {
        private SmsExtractor() {
            super();
        }

        @Override
        protected List<ExtractRequest> extractRequests(SmsEvent event) {
            // Returns null rather than an empty list. handleRequests checks with
            // ListUtils.isEmpty before it iterates.
            if (TextUtils.isEmpty(event.body)) {
                return null;
            }
            // SMS requests carry no sender, so they are matched only against sms-source rules.
            return Collections.singletonList(new ExtractRequest(ExtractRequest.MessageType.SMS, event.body, null));
        }
    }

    class NotificationExtractor extends app.core.TriggerProcessor.ExtractTask<SystemNotification> {
        private NotificationExtractor() {
            super();
        }

        @Override
        protected List<ExtractRequest> extractRequests(SystemNotification content) {
            // The main text is read up front so it can serve as the fallback on either API branch.
            String simpleMsg = NotificationParser.getText(content.notification);
            List<String> messages = new ArrayList<>();
            // Below API 19 only the main text is used; from 19 on, the text lines are preferred.
            if (Build.VERSION.SDK_INT < 19) {
                if (!TextUtils.isEmpty(simpleMsg)) {
                    messages.add(simpleMsg);
                }
            } else {
                String[] lines = NotificationParser.getTextLines(content.notification);
                if (lines != null) {
                    // Each line becomes its own request: a notification with three text lines
                    // yields three requests with the same package name.
                    messages.addAll(Arrays.asList(lines));
                } else if (!TextUtils.isEmpty(simpleMsg)) {
                    messages.add(simpleMsg);
                }
            }
            List<ExtractRequest> requests = new ArrayList<>();
            for (String msg : messages) {
                // Blank lines or text are skipped, so a notification with no text yields an empty
                // list.
                if (TextUtils.isEmpty(msg)) {
                    continue;
                }
                ExtractRequest request = new ExtractRequest(
                        ExtractRequest.MessageType.NOTIFICATION, msg, content.packageName);
                requests.add(request);
            }
            return requests;
        }
    }

    class TriggerTask extends AsyncTask<ExtractMatch, Void, Trigger> {

        /**
         * Builds the trigger on a worker thread; delivery happens in onPostExecute on the main
         * thread.
         */
        protected Trigger doInBackground(ExtractMatch... params) {
            return buildTrigger(params);
        }

        protected void onPostExecute(Trigger trigger) {
            dispatchTrigger(trigger);
        }

        protected Trigger buildTrigger(ExtractMatch... params) {
            // An empty call, a null match or empty params yields null, and no listener is called.
            if (params == null || params.length == 0) {
                return null;
            }
            ExtractMatch match = params[0];
            if (match != null && match.params != null && !match.params.isEmpty()) {
                Trigger.Builder builder = new Trigger.Builder();
                // The trigger source follows the request type and is also logged as the content
                // sub-type below.
                switch (match.request.type) {
                    case SMS:
                        builder.source(Trigger.Source.SMS);
                        break;
                    case NOTIFICATION:
                        builder.source(Trigger.Source.NOTIFICATION);
                        break;
                }

                Map<String, String> triggerParams = match.params;
                List<KeyValueEntry> fields = new ArrayList<KeyValueEntry>();
                for (Map.Entry<String, String> entry : triggerParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with a null key or value are dropped; for example, {type: x, id:
                    // null} yields one field.
                    if (key == null || value == null) {
                        continue;
                    }
                    KeyValueEntry field = new KeyValueEntry.Builder().key(key).value(value).build();
                    fields.add(field);
                }

                TaskEvent.Builder taskEvent = new TaskEvent.Builder()
                        .action(TaskEvent.Action.TRIGGER_EVENT);
                ExtraPackage.Builder extra = new ExtraPackage.Builder()
                        .content_package(new ContentPackage.Builder()
                                .type(ContentPackage.Type.TRIGGER)
                                .sub_type(builder.source.name())
                                .build())
                        .resource_package(new ResourcePackage.Builder()
                                .type(ResourcePackage.Type.USER)
                                .sub_type(triggerParams.get("type"))
                                .build());
                // The event is logged before the trigger is built and returned.
                ServiceLocator.getInstance().getLogger().logTaskEvent(taskEvent, extra);

                return builder.parameter(fields).build();
            } else {
                return null;
            }
        }

        protected void dispatchTrigger(Trigger trigger) {
            if (trigger != null) {
                // Listeners are called in registration order on the main thread.
                for (SceneManager.TriggerListener l : listeners) {
                    l.onTrigger(trigger);
                }
            }
        }
    }

    /**
     * Shared pipeline: a subclass maps one input to requests in the background, and the main
     * thread feeds each request to the extractor.
     */
    abstract class ExtractTask<T> extends AsyncTask<T, Void, List<ExtractRequest>> {
        private ExtractTask() {
        }

        protected List<ExtractRequest> doInBackground(T... params) {
            return extract(params);
        }

        protected void onPostExecute(List<ExtractRequest> requests) {
            handleRequests(requests);
        }

        /**
         * Only the first argument is used; dispatch always passes exactly one.
         */
        protected List<ExtractRequest> extract(T... data) {
            return extractRequests(data[0]);
        }

        protected abstract List<ExtractRequest> extractRequests(T content);

        protected void handleRequests(List<ExtractRequest> requests) {
            super.onPostExecute(requests);
            // Null and empty lists both mean nothing to extract.
            if (!ListUtils.isEmpty(requests)) {
                for (ExtractRequest r : requests) {
                    monitor.extract(r);
                }
            }
        }
    }
}
