/*
 * Receiver of a blur amount and a mask color from a lock screen layer.
 */
package app.core;

public interface BlurMaskTarget {

  void setBlurriness(int blurriness);

  void setMask(int mask);
}
