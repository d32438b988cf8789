/*
 * Contract for anything whose opacity can be prepared, read and changed.
 */
package app.core;

public interface AlphaTarget {

  public void prepare();

  public float getAlpha();

  public void setAlpha(float alpha);
}
