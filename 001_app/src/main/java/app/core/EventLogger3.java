/*
 * Builds analytics log reports for app activity, launches, page and card exposures, clicks,
 * consumption, task events and crashes, and hands each one to an EventSender. Every post and clear
 * method except postCrash queues a Runnable on one background HandlerThread, so those tasks run
 * one at a time in post order and the navigation fields are changed on that thread. Page shows
 * move currentPage into previousPage. Clicks set referClick, and updateFromClick sets fromClick
 * when a new URL differs from the last clicked one. Show, click and consumption events attach
 * copies of this navigation state, while crashes are built and sent at once on the caller's
 * thread.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.logv3.model.packages.ApplicationActiveEvent;
import com.brarofen.logv3.model.packages.ApplicationCrashEvent;
import com.brarofen.logv3.model.packages.ApplicationStartEvent;
import com.brarofen.logv3.model.packages.ClickEvent;
import com.brarofen.logv3.model.packages.ConsumptionEvent;
import com.brarofen.logv3.model.packages.EventPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.LaunchSourcePackage;
import com.brarofen.logv3.model.packages.LogReportEvent;
import com.brarofen.logv3.model.packages.ShowEvent;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;

public class EventLogger3 {
    /**
     * Receives every finished report, and also supplies the device package for active and crash
     * events and records launch sources.
     */
    private final EventSender eventSender;
    /**
     * Turns an ExposureTarget into a view builder plus an extra package for page show, card show
     * and click tasks; inside those tasks a local EventPackage.Builder of the same name hides this
     * field once resolve has been called.
     */
    private final EventBuilderFactory eventBuilder;
    /**
     * Every queued task runs in post order on this handler's looper, which belongs to the thread
     * started in the constructor.
     */
    private final Handler handler;

    /**
     * Last clicked view, replaced by ClickTask after each click is logged and cleared by a NEW
     * start.
     */
    private ViewLogPackage referClick;
    /**
     * Copy of referClick, taken when a page show or click reaches a URL that differs from
     * referClick's; null whenever referClick is null at that point.
     */
    private ViewLogPackage fromClick;
    /**
     * The page that was current before the latest page show with a new URL.
     */
    private ViewLogPackage previousPage;
    /**
     * Package-private so ResetPageTask can clear it; it is written on the handler thread, but
     * postCrash reads it on the caller's thread.
     */
    ViewLogPackage currentPage;

    /**
     * 线上应该设为 false, 只把异常记录, 不向上抛错以免崩溃
     */
    private boolean rethrowErrors = false;

    /**
     * The thread is started before the Handler is built because HandlerThread.getLooper returns
     * null for a thread that is not alive.
     */
    EventLogger3(EventSender eventSender) {
        this.eventSender = eventSender;
        eventBuilder = new DefaultEventBuilderFactory();

        HandlerThread thread = new HandlerThread("ui-log-v3-handler");
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    void postActiveEvent() {
        handler.post(new ActiveTask());
    }

    void postStartEvent(LaunchSourcePackage launchSource, ApplicationStartEvent startEvent) {
        handler.post(new AppStartTask(launchSource, startEvent));
    }

    /**
     * Only currentPage is reset, and only after the tasks already queued have run, so the next
     * page show counts any URL as new, even the one that was just shown.
     */
    void clearCurrentPage() {
        handler.post(new ResetPageTask(this));
    }

    void postPageShow(ExposureTarget target) {
        handler.post(new PageShowTask(target));
    }

    void postCardShow(ExposureTarget target) {
        handler.post(new CardShowTask(target));
    }

    void postClick(ExposureTarget target) {
        handler.post(new ClickTask(target));
    }

    void postConsumption(ConsumptionEvent.Builder consumptionBuilder, ExtraPackage.Builder extraBuilder) {
        // currentPage and previousPage are read when the task runs on the background thread, not
        // at post time. Page shows queued before this post are therefore reflected here.
        handler.post(new ConsumptionTask(consumptionBuilder, extraBuilder));
    }

    void postTaskEvent(TaskEvent.Builder taskBuilder, ExtraPackage.Builder extraBuilder) {
        handler.post(new TaskEventTask(taskBuilder, extraBuilder));
    }

    /**
     * Not queued: CrashTask runs on the calling thread and sends through onEventSync, so page
     * shows still waiting in the queue are not yet in currentPage. It has no try/catch, so its
     * exceptions reach the caller whatever rethrowErrors says.
     */
    void postCrash(ApplicationCrashEvent.Builder crashBuilder) {
        (new CrashTask(crashBuilder.view(currentPage))).run();
    }

    // =========================== private ===========================

    private void dispatchEvent(LogReportEvent.Builder logReportBuilder) {
        // Every queued task sends through here; only CrashTask calls onEventSync directly.
        eventSender.onEvent(logReportBuilder);
    }

    /**
     * Decides whether reaching newUrl counts as leaving the last clicked URL. If it does,
     * fromClick becomes a copy of referClick; otherwise fromClick is left as it was.
     */
    private void updateFromClick(String newUrl) {
        if (referClick == null) {
            fromClick = null;
            return;
        }

        // Both URLs null counts as no change, so fromClick keeps its old value.
        if (newUrl == null && referClick.url_package.url == null) {
            // 两个 null 不算改变
            return;
        }

        if (newUrl != null && referClick.url_package.url != null) {
            if (newUrl.equals(referClick.url_package.url)) {
                return;
            }

            // Example: with referClick at "page/a#tab1" and newUrl "page/a#tab2", both prefixes
            // are "page/a", so the method returns early; a newUrl of "page/b" instead copies
            // referClick into fromClick.
            if (TextUtils.equals(
                    newUrl.split("#")[0],
                    referClick.url_package.url.split("#")[0])) {
                // 忽略 # 后面的字符串, 有相同字符串 URL 前缀, 不算改变
                return;
            }

            // 完整的字符串不同, 前缀也不同, 才算 from_click 改变
            fromClick = new ViewLogPackage.Builder(referClick).build();
        } else {
            // Exactly one of the two URLs being null also counts as a change.
            fromClick = new ViewLogPackage.Builder(referClick).build();
        }
    }

    // =========================== Active ===========================
    class ActiveTask implements Runnable {
        private ActiveTask() {}

        @Override
        public void run() {
            try {
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();
                ApplicationActiveEvent.Builder activeEventBuilder = new ApplicationActiveEvent.Builder();

                eventBuilder.active_event(activeEventBuilder.build());
                logReportBuilder.event_package(eventBuilder.build());
                ExtraPackage.Builder extraBuilder = new ExtraPackage.Builder();
                extraBuilder.device_package(eventSender.getDevicePackage());
                logReportBuilder.extra_package(extraBuilder.build());

                // Active reports go out in real time, and their extra package carries only the
                // device package.
                dispatchEvent(logReportBuilder.real_time(true));
            } catch (RuntimeException e) {
                // If rethrowErrors is set, the exception leaves run on the handler thread;
                // otherwise it goes to ErrorReporter and the handler moves on to the next task.
                // Every queued task handles errors this way.
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== AppStart ===========================

    class AppStartTask implements Runnable {
        private final LaunchSourcePackage launchSource;
        private final ApplicationStartEvent startEvent;

        private AppStartTask(LaunchSourcePackage launchSourcePackage, ApplicationStartEvent startEvent) {
            this.launchSource = launchSourcePackage;
            this.startEvent = startEvent;
        }

        @Override
        public void run() {
            try {
                // A NEW start clears all navigation state, so the first page of the launch gets no
                // from_page, refer_click or from_click carried over from before.
                if (startEvent.reason == ApplicationStartEvent.Reason.NEW) {
                    referClick = null;
                    fromClick = null;
                    previousPage = null;
                    currentPage = null;
                }

                // RESTART does not record a launch source; NEW and any other reason do.
                if (startEvent.reason != ApplicationStartEvent.Reason.RESTART) {
                    eventSender.recordLaunchSource(launchSource);
                }

                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();

                eventBuilder.start_event(startEvent);
                logReportBuilder.event_package(eventBuilder.build());
                ExtraPackage.Builder extraBuilder = new ExtraPackage.Builder();
                // Start reports carry an empty extra package, while ActiveTask adds the device
                // package to its own.
                logReportBuilder.extra_package(extraBuilder.build());

                dispatchEvent(logReportBuilder.real_time(true));
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== PageShow ===========================

    class PageShowTask implements Runnable {
        private final ExposureTarget target;

        private PageShowTask(ExposureTarget target) {
            this.target = target;
        }

        @Override
        public void run() {
            try {
                // resolve runs before the URL checks, so its work is done even for shows that are
                // dropped below.
                EventBuilderFactory.BuildResult result = eventBuilder.resolve(target);
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();
                ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();

                ViewLogPackage.Builder viewBuilder = result.view;

                // A page show with no URL is dropped without touching any page state.
                if (viewBuilder.url_package == null
                        || TextUtils.isEmpty(viewBuilder.url_package.url)) {
                    return;
                }

                // A show of the URL already in currentPage is dropped: showing "home" twice in a
                // row logs once. This is an exact match, unlike the prefix rule before '#' in
                // updateFromClick.
                if (currentPage != null
                        && currentPage.url_package != null
                        && currentPage.url_package.url != null) {
                    if (currentPage.url_package.url.equals(viewBuilder.url_package.url)) {
                        return;
                    }
                }

                // This must run before the page fields shift; it compares the new URL with
                // referClick, not with currentPage.
                updateFromClick(viewBuilder.url_package.url);

                // previousPage takes the old currentPage before it is overwritten; this order is
                // what makes from_page the page just left.
                previousPage = new ViewLogPackage.Builder(currentPage).build();
                currentPage = viewBuilder.build();

                // Each nested package is built fresh from its Builder, so later changes to the
                // navigation fields do not alter this event.
                showEventBuilder
                        .type(ShowEvent.Type.PAGE)
                        .view(viewBuilder.build())
                        .from_page(new ViewLogPackage.Builder(previousPage).build())
                        .refer_click(new ViewLogPackage.Builder(referClick).build())
                        .from_click(new ViewLogPackage.Builder(fromClick).build());

                eventBuilder.show_event(showEventBuilder.build());
                logReportBuilder.event_package(eventBuilder.build());
                logReportBuilder.extra_package(result.extra.build());

                dispatchEvent(logReportBuilder.real_time(true));
                Log.d(EventLogger3.class.getSimpleName(), "[Page Show] " + viewBuilder.url_package.url);
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== CardShow ===========================

    class CardShowTask implements Runnable {
        private final ExposureTarget target;

        private CardShowTask(ExposureTarget target) {
            this.target = target;
        }

        @Override
        public void run() {
            try {
                // A card show changes no navigation state and filters no URLs; its from_page is
                // previousPage, not the current page.
                EventBuilderFactory.BuildResult result = eventBuilder.resolve(target);
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();
                ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();

                ViewLogPackage.Builder viewBuilder = result.view;

                showEventBuilder
                        .type(ShowEvent.Type.CARD)
                        .view(viewBuilder.build())
                        .from_page(new ViewLogPackage.Builder(previousPage).build())
                        .refer_click(new ViewLogPackage.Builder(referClick).build())
                        .from_click(new ViewLogPackage.Builder(fromClick).build());

                eventBuilder.show_event(showEventBuilder.build());
                logReportBuilder.event_package(eventBuilder.build());
                logReportBuilder.extra_package(result.extra.build());

                dispatchEvent(logReportBuilder.real_time(true));
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== Click ===========================

    class ClickTask implements Runnable {
        private final ExposureTarget target;

        private ClickTask(ExposureTarget target) {
            this.target = target;
        }

        @Override
        public void run() {
            try {
                EventBuilderFactory.BuildResult result = eventBuilder.resolve(target);
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();
                ClickEvent.Builder clickEventBuilder = new ClickEvent.Builder();

                ViewLogPackage.Builder viewBuilder = result.view;
                // Runs before referClick is replaced, so the clicked URL is compared with the
                // previous click. Example: a click on A and then a click on B, at a different URL,
                // logs B with refer_click A and from_click a copy of A.
                updateFromClick(viewBuilder.url_package.url);

                clickEventBuilder
                        .click(viewBuilder.build())
                        .refer_click(new ViewLogPackage.Builder(referClick).build())
                        .from_click(new ViewLogPackage.Builder(fromClick).build());

                // The clicked view becomes referClick only after the event has captured the
                // earlier one.
                referClick = viewBuilder.build();

                eventBuilder.click_event(clickEventBuilder.build());
                logReportBuilder.event_package(eventBuilder.build());
                logReportBuilder.extra_package(result.extra.build());

                dispatchEvent(logReportBuilder.real_time(true));
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== Consumption ===========================

    class ConsumptionTask implements Runnable {
        private final ConsumptionEvent.Builder consumptionBuilder;
        private final ExtraPackage.Builder extraBuilder;

        private ConsumptionTask(ConsumptionEvent.Builder consumptionBuilder, ExtraPackage.Builder extraBuilder) {
            this.consumptionBuilder = consumptionBuilder;
            this.extraBuilder = extraBuilder;
        }

        @Override
        public void run() {
            try {
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();

                // The caller's builder is changed in place, taking view and from_page, before it
                // is built.
                eventBuilder.consumption_event(consumptionBuilder.view(currentPage).from_page(previousPage).build());
                logReportBuilder.event_package(eventBuilder.build());
                logReportBuilder.extra_package(extraBuilder.build());

                dispatchEvent(logReportBuilder.real_time(true));
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== TaskEvent ===========================

    class TaskEventTask implements Runnable {
        private final TaskEvent.Builder taskBuilder;
        private final ExtraPackage.Builder extraBuilder;

        private TaskEventTask(TaskEvent.Builder consumptionBuilder, ExtraPackage.Builder extraBuilder) {
            this.taskBuilder = consumptionBuilder;
            this.extraBuilder = extraBuilder;
        }

        @Override
        public void run() {
            try {
                LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
                EventPackage.Builder eventBuilder = new EventPackage.Builder();

                eventBuilder.task_event(taskBuilder.build());
                logReportBuilder.event_package(eventBuilder.build());
                logReportBuilder.extra_package(extraBuilder.build());

                // The only report here sent with real_time false.
                dispatchEvent(logReportBuilder.real_time(false));
            } catch (RuntimeException e) {
                if (rethrowErrors) {
                    throw e;
                }
                ErrorReporter.reportException(e);
            }
        }
    }

    // =========================== CrashTask ===========================

    class CrashTask implements Runnable {
        private final ApplicationCrashEvent.Builder crashBuilder;

        private CrashTask(ApplicationCrashEvent.Builder crashBuilder) {
            this.crashBuilder = crashBuilder;
        }

        @Override
        public void run() {
            // Has no try/catch, so a failure while building or sending reaches whoever called run.
            LogReportEvent.Builder logReportBuilder = new LogReportEvent.Builder();
            EventPackage.Builder eventBuilder = new EventPackage.Builder();

            eventBuilder.crash_event(crashBuilder.build());
            logReportBuilder.event_package(eventBuilder.build());

            ExtraPackage.Builder extraBuilder = new ExtraPackage.Builder();
            extraBuilder.device_package(eventSender.getDevicePackage());

            logReportBuilder.extra_package(extraBuilder.build());

            // Sent through onEventSync rather than dispatchEvent, so the report goes out before
            // postCrash returns.
            eventSender.onEventSync(logReportBuilder);
        }
    }
}
