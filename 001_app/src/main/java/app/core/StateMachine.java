/*
 * Finite state machine that holds events until it is marked ready. Events are looked up in a fixed
 * table from the current state and change the state only when the result differs, telling the
 * listener the old and new state. Events that arrive before onReady are queued and replayed in
 * order once it is called.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class StateMachine {

    // next state, indexed by [current state][event]
    private static final int[][] TRANSITIONS = {
            {1, 0, 4, 2, 0},
            {1, 0, 1, 3, 1},
            {3, 2, 2, 2, 0},
            {3, 2, 3, 3, 1},
            {1, 4, 4, 3, 4}
    };

    public interface StateListener {
        void onStateChanged(int oldState, int newState);
    }

    private int state = initialState();
    private boolean ready = false;
    private List<Integer> pendingStates = new ArrayList<Integer>();
    private StateListener listener;

    public void onReady() {
        // Set before the replay, so the replayed events are applied rather than queued again.
        ready = true;
        if (!pendingStates.isEmpty()) {
            // Queued events are replayed oldest first.
            for (int i = 0; i < pendingStates.size(); i++) {
                handleEvent(pendingStates.get(i));
            }
            pendingStates.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Runs while the field initializer runs, before any subclass constructor body, so an override
     * cannot rely on its own fields.
     */
    protected int initialState() {
        return 0;
    }

    private void setState(int newState) {
        // A transition to the same state is dropped with no log and no listener call; e.g. state 1
        // with event 0 stays at 1.
        if (state == newState) {
            return;
        }
        EventLogger.logEvent("KeyguardMainFrame", "changeState" + newState);
        int oldState = state;
        state = newState;
        if (listener != null) {
            listener.onStateChanged(oldState, newState);
        }
    }

    public int getState() {
        return state;
    }

    public void handleEvent(int event) {
        if (ready) {
            // Both state and event must lie in 0..4. Example: state 0 with event 3 gives
            // TRANSITIONS[0][3], which is 2.
            setState(TRANSITIONS[state][event]);
        } else {
            // Before onReady, state does not change, so getState still returns the initial state.
            pendingStates.add(event);
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
