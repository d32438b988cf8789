/*
 * Maps a ViewNode to a pair of view-log and extra-package builders; BuilderPair is a plain mutable
 * holder for the two results.
 */
package app.core;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

public interface ViewLogResolver {

  public static class BuilderPair {
    public ViewLogPackage.Builder viewBuilder;
    public ExtraPackage.Builder extraBuilder;

    public BuilderPair(ViewLogPackage.Builder viewBuilder, ExtraPackage.Builder extraBuilder) {
      this.viewBuilder = viewBuilder;
      this.extraBuilder = extraBuilder;
    }
  }

  BuilderPair resolve(ViewNode node);
}
