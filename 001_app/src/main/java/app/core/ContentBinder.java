/*
 * Declares the slots a card binder exposes. The state setters and the header, primary, secondary
 * and footer getters return BasePresenter2, while the title, icon, badge, body and other element
 * getters return BasePresenter.
 */
package app.core;

public interface ContentBinder {
  public BasePresenter2 reset();

  public BasePresenter2 setStyle(CardBinderContext style);

  public BasePresenter2 setVisible(boolean visible);

  public BasePresenter2 clear();

  public BasePresenter2 getHeader();

  public BasePresenter getTitle();

  public BasePresenter getSubtitle();

  public BasePresenter getIcon();

  public BasePresenter getAction();

  public BasePresenter getExtra();

  public BasePresenter getAux();

  public BasePresenter2 getPrimary();

  public BasePresenter2 getSecondary();

  public BasePresenter2 getFooter();

  public BasePresenter getBadge();

  public BasePresenter getBody();

  public BasePresenter getFooterText();

  public BasePresenter getMeta();
}
