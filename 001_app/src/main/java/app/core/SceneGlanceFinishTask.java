/*
 * Runnable that sends the scene glance activity's whole task to the back when run; passing true
 * lets this work whether or not the activity is the task's root.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.SceneGlanceActivity;

public class SceneGlanceFinishTask implements Runnable {
    final SceneGlanceActivity activity;

    public SceneGlanceFinishTask(SceneGlanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
            activity.moveTaskToBack(true);
    }
}
