package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * The installer service that ServiceLocator hands out under "install": the labels of the apps
 * whose install screens the auto-installer is waiting for (read through InstallProvider).
 */
public class InstallManager {
  private final Set<String> labels = new HashSet<String>();

  /**
   * The live set of labels.
   */
  public synchronized Set<String> getLabels() {
    return labels;
  }

  /**
   * Drops one label and gives the labels left.
   */
  public synchronized Set<String> removeLabel(String label) {
    labels.remove(label);
    return labels;
  }
}
