/*
 * Handler that reschedules one message code while a condition holds. A message with a different
 * what is ignored, and so is any message when no condition is set.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public class PollingHandler extends Handler {

    private PollingCondition condition;
    private boolean repeating;
    private long delayMillis;
    private int what;

    @Override
    protected void finalize() throws Throwable {
        cancelMessages();
        super.finalize();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != what) {
            return;
        }
        if (condition == null) {
            return;
        }
        // Rescheduling happens only when shouldContinue returns true and repeating is set, so a
        // single false result ends the loop.
        boolean b = condition.shouldContinue();
        if (!b) {
            return;
        }
        if (repeating) {
            sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public void cancelMessages() {
        removeMessages(what);
    }

    public interface PollingCondition {
        boolean shouldContinue();
    }
}
