/*
 * Feature gate whose isEnabled check always reports the feature enabled.
 */
package app.core;

public class AlwaysTrueGate extends FeatureGate {
  @Override protected boolean isEnabled() {
    return true;
  }
}
