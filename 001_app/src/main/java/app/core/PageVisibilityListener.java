/*
 * Callbacks for a page becoming shown or hidden in a pager.
 */
package app.core;

public interface PageVisibilityListener {

  void onPageShown();

  void onPageHidden();

}
