/*
 * Packages a call to the listener's onFilesExtracted with a given set, so the call can be posted
 * or executed as a Runnable later. The manager reference is kept but never read here.
 */
package app.core;

import com.brarofen.gamepacket.UnZipManager;

import java.util.Set;

public class SetNotifier implements Runnable {

    final UnZipManager manager;
    final UnZipManager.UnZipListener listener;
    final Set files;

    public SetNotifier(UnZipManager manager, UnZipManager.UnZipListener listener, Set set) {
        super();
        this.manager = manager;
        this.listener = listener;
        files = set;
    }

    @Override
    public void run() {
        listener.onFilesExtracted(files);
    }
}
