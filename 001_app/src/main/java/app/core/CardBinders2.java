/*
 * Static factories that assemble card layouts: each returns a CardBuilder for a parent view group,
 * sometimes with a CardBinderContext, and chains add calls that attach a binder to a view id or to
 * the whole card, or replace calls that swap the binder already set on an id. Many factories fetch
 * the presenter service from ServiceLocator and take shared binders from it, and several start
 * from createCard, createCompactCard or createOpenAppCard instead of a fresh builder. The nested
 * binders each override bind2(Model) to set text, visibility, themes or click listeners on their
 * view.
 */
package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.ToolbarMenuThemeBinder;

public class CardBinders2 {

  /**
   * Base full card: title, badge and icon get plain field binding, the description gets HTML text,
   * the sub title and action button take binders from the presenter service, and the meta and
   * ad-label binders are added without a view id. Many factories below start from this card and
   * then add or replace binders.
   */
  public static CardBuilder createCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.description, new HtmlTextPresenter())
        .add(R.id.sub_title, presenter.getTitle())
        .add(R.id.badge, new FieldBinderPresenter())
        .add(R.id.action_button, presenter.getBody())
        .add(R.id.icon, new FieldBinderPresenter())
        .add(presenter.getMeta())
        .add(new AdLabelPresenter());
  }

  /**
   * Registers the same binders in the same order as createCard; the cover-more and cover-container
   * cards build on this one.
   */
  public static CardBuilder createCompactCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.description, new HtmlTextPresenter())
        .add(R.id.sub_title, presenter.getTitle())
        .add(R.id.badge, new FieldBinderPresenter())
        .add(R.id.action_button, presenter.getBody())
        .add(R.id.icon, new FieldBinderPresenter())
        .add(presenter.getMeta())
        .add(new AdLabelPresenter());
  }

  /**
   * Base card plus a card-wide tag presenter.
   */
  public static CardBuilder createCardWithFooter(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCard(viewGroup, viewHolder).add(new TagPresenter());
  }

  /**
   * Base card plus field binding on the symbol view and a card-wide layout presenter.
   */
  public static CardBuilder createSymbolCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCard(viewGroup, viewHolder)
        .add(R.id.symbol, new FieldBinderPresenter())
        .add(new CardLayoutPresenter());
  }

  /**
   * Same additions as the symbol card, but with a mini-card presenter in place of the layout
   * presenter, added before the symbol binding.
   */
  public static CardBuilder createSymbolTopCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCard(viewGroup, viewHolder)
        .add(new MiniCardPresenter())
        .add(R.id.symbol, new FieldBinderPresenter());
  }

  /**
   * A single card-wide presenter and no per-view binding.
   */
  public static CardBuilder createSimpleCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return new CardBuilder(viewGroup, viewHolder).add(new GrandContainerPresenter());
  }

  /**
   * Starts from createCard, so sub_title and badge are already bound; replace swaps them for the
   * sub-title and badge-icon presenters while every other base binder stays. A separate getBody
   * call supplies the binder for the second install button, next to the one the base card put on
   * the action button.
   */
  public static CardBuilder createCoverCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return createCard(viewGroup, viewHolder)
        .add(R.id.cover, new CoverImagePresenter())
        .add(R.id.button_install1, presenter.getBody())
        .add(new GrandCardPresenter())
        .add(R.id.verified_icon, new VerifiedIconBinder())
        .replace(R.id.sub_title, new SubTitlePresenter())
        .replace(R.id.badge, new BadgeIconPresenter());
  }

  /**
   * Two presenters share the container id, the tiny-card section and the list section; the
   * action-more view gets a click presenter that logs with the UI module and the card element.
   */
  public static CardBuilder createCoverMoreCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCompactCard(viewGroup, viewHolder)
        .add(R.id.action_more, new ActionClickPresenter(Logger.Module.UI, ViewLogPackage.Element.CARD))
        .add(R.id.cover, new CoverImagePresenter())
        .add(R.id.container, new TinyCardSectionPresenter())
        .add(R.id.container, new ListSectionPresenter())
        .add(new SectionTitlePresenter());
  }

  /**
   * Like the cover-more card without the action-more and tiny-card section binders; here the
   * section title presenter is built with false, whereas the cover-more card uses its no-argument
   * constructor.
   */
  public static CardBuilder createCoverContainerCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCompactCard(viewGroup, viewHolder)
        .add(R.id.container, new ListSectionPresenter())
        .add(R.id.cover, new CoverImagePresenter())
        .add(new SectionTitlePresenter(false));
  }

  /**
   * Base card with sub_title rebound to the app meta text presenter.
   */
  public static CardBuilder createSubTitleCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCard(viewGroup, viewHolder).replace(R.id.sub_title, new AppMetaTextPresenter());
  }

  /**
   * Base card with sub_title rebound to the verified title binder, plus a card-wide root color
   * presenter.
   */
  public static CardBuilder createSubTitleActionCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return createCard(viewGroup, viewHolder)
        .replace(R.id.sub_title, new VerifiedTitleBinder())
        .add(new RootColorPresenter());
  }

  /**
   * Standalone card with only the description field and DescriptionMarginBinder, which sets that
   * view's top margin from the model's large_margin extra.
   */
  public static CardBuilder createDescriptionCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.description, new FieldBinderPresenter())
        .add(new DescriptionMarginBinder());
  }

  /**
   * Root-based card: the cover-container root binder, the meta presenter and the secondary
   * presenter are all registered on R.id.root, while the badge, publish-info and card-log binders
   * act on the whole card.
   */
  public static CardBuilder createCoverContainerRootCard(ViewGroup viewGroup,
      CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.root, new CoverContainerRootBinder())
        .add(presenter.getBadge())
        .add(R.id.cover_container, new CoverBinder())
        .add(R.id.root, presenter.getMeta())
        .add(R.id.root, presenter.getSecondary())
        .add(new PublishInfoBinder())
        .add(new CardLogPresenter());
  }

  /**
   * No CardBinderContext here, so the single-argument CardBuilder constructor is used. The icon gets
   * both field binding and presenter.getExtra().
   */
  public static CardBuilder createAuthorCard(ViewGroup viewGroup) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup)
        .add(R.id.icon, new FieldBinderPresenter())
        .add(R.id.icon, presenter.getExtra())
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.summary, new SummaryBinder())
        .add(R.id.author, new AuthorDateBinder())
        .add(presenter.getAction());
  }

  /**
   * Three binders share R.id.text: DescriptionBinder sets the display text and link movement,
   * followed by the presenter's icon binder and its reset binder.
   */
  public static CardBuilder createTextCard(ViewGroup viewGroup) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup)
        .add(R.id.text, new DescriptionBinder())
        .add(R.id.text, presenter.getIcon())
        .add(R.id.text, ((ContentBinder) ServiceLocator.getInstance().getService("presenter")).reset());
  }

  /**
   * Only the image view, bound by the presenter's footer-text binder.
   */
  public static CardBuilder createImageCard(ViewGroup viewGroup) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup)
        .add(R.id.image, presenter.getFooterText());
  }

  /**
   * Only the image view, bound by CoverImagePresenter2.
   */
  public static CardBuilder createPlainImageCard(ViewGroup viewGroup) {
    return new CardBuilder(viewGroup).add(R.id.image, new CoverImagePresenter2());
  }

  /**
   * The view holder is not given to CardBuilder; it goes to presenter.setStyle, and the binder
   * that call returns is the card's only binder.
   */
  public static CardBuilder createCustomCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup).add(presenter.setStyle(viewHolder));
  }

  /**
   * Extends the open-app card with an ActionButtonBinder on the error-report view, whose tap opens
   * the model's page through ButtonClickListener, plus the presenter's header binder.
   */
  public static CardBuilder createErrorReportCard(ViewGroup viewGroup) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return createOpenAppCard(viewGroup)
        .add(R.id.error_report, new ActionButtonBinder())
        .add(presenter.getHeader());
  }

  /**
   * A single card-wide ImageBackBinder, which sizes the card from the model's first image and
   * makes a tap go back.
   */
  public static CardBuilder createBareCard(ViewGroup viewGroup) {
    return new CardBuilder(viewGroup).add(new ImageBackBinder());
  }

  /**
   * The icon gets a composite of field binding and CardClickBinder, so one view both shows the
   * icon and opens the provider on tap; the close view goes back through its activity, and the
   * toolbar is themed black.
   */
  public static CardBuilder createOpenAppCard(ViewGroup viewGroup) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup)
        .add(R.id.icon, new CompositeViewBinder(new FieldBinderPresenter(),
            new CardClickBinder()))
        .add(R.id.close, new CloseButtonBinder())
        .add(R.id.open_app, presenter.getAux())
        .add(presenter.clear()).add(presenter.getPrimary())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.BLACK));
  }

  /**
   * The follow flag is handed to presenter.setVisible, whose binder is attached to the follow
   * view; ContentFromHider hides the content-from view on every bind of this card.
   */
  public static CardBuilder createFollowCard(ViewGroup viewGroup, boolean follow) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup)
        .add(R.id.icon, new FieldBinderPresenter())
        .add(R.id.icon, presenter.getSubtitle())
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.summary, new TaglineBinder())
        .add(R.id.footer_container, presenter.getFooter())
        .add(R.id.main_button, presenter.getBody())
        .add(R.id.follow, presenter.setVisible(follow))
        .add(R.id.copyright, new CopyrightBinder())
        .add(new ContentFromHider());
  }

  /**
   * ItemClickBinder is added without an id, so its listener goes on the card's own view and a tap
   * opens the item and logs its id; the action button gets its own detail presenter.
   */
  public static CardBuilder createActionCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.icon, new FieldBinderPresenter())
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.sub_title, new SubTitleBinder2())
        .add(new ItemClickBinder())
        .add(R.id.action_button, new AppDetailPresenter());
  }

  /**
   * The icon shows the video cover through CoverImageBinder, and TitleVisibilityBinder hides the
   * title or sub title when the model's text for it is empty.
   */
  public static CardBuilder createIconCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.icon, new CoverImageBinder())
        .add(R.id.title, new FieldBinderPresenter())
        .add(R.id.sub_title, new FieldBinderPresenter())
        .add(new TitleVisibilityBinder())
        .add(new VideoRedirectPresenter());
  }

  /**
   * Card-wide binders only, with the toolbar themed white.
   */
  public static CardBuilder createWhiteThemeCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(new CardRootBinder())
        .add(presenter.getBadge())
        .add(presenter.getPrimary())
        .add(presenter.getMeta())
        .add(new CardLogPresenter())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.WHITE));
  }

  /**
   * Like createCoverContainerRootCard, but with CardRootBinder on the root and no cover-container
   * binder.
   */
  public static CardBuilder createRootCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.root, new CardRootBinder())
        .add(presenter.getBadge())
        .add(R.id.root, presenter.getMeta())
        .add(new CardLogPresenter())
        .add(new PublishInfoBinder())
        .add(R.id.root, presenter.getSecondary());
  }

  /**
   * Snippet field plus the presenter's badge, primary, clear and meta binders, with the toolbar
   * themed dark.
   */
  public static CardBuilder createDarkSnippetCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.snippet, new FieldBinderPresenter())
        .add(presenter.getBadge())
        .add(presenter.getPrimary())
        .add(presenter.clear())
        .add(R.id.root, presenter.getMeta())
        .add(new CardLogPresenter())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.DARK));
  }

  /**
   * Four plain field bindings and card logging; nothing comes from the presenter service.
   */
  public static CardBuilder createSummaryCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    return new CardBuilder(viewGroup, viewHolder)
        .add(R.id.summary, new FieldBinderPresenter())
        .add(R.id.description, new FieldBinderPresenter())
        .add(R.id.sub_title, new FieldBinderPresenter())
        .add(R.id.icon, new FieldBinderPresenter())
        .add(new CardLogPresenter());
  }

  /**
   * Dark variant on RootTextBinder: unlike createRootTextCard it adds the primary binder and the
   * dark toolbar theme and drops the publish-info and secondary binders.
   */
  public static CardBuilder createDarkCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(new RootTextBinder())
        .add(presenter.getBadge())
        .add(presenter.getPrimary())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.DARK))
        .add(new CardLogPresenter())
        .add(R.id.root, presenter.getMeta());
  }

  public static CardBuilder createRootTextCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(new RootTextBinder())
        .add(presenter.getBadge())
        .add(new PublishInfoBinder())
        .add(new CardLogPresenter())
        .add(R.id.root, presenter.getMeta())
        .add(R.id.root, presenter.getSecondary());
  }

  /**
   * Cover image shown by CoverImagePresenter2 under a card-wide CoverDarkBinder, with the toolbar
   * themed dark.
   */
  public static CardBuilder createCoverDarkCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(new CoverDarkBinder())
        .add(presenter.getBadge())
        .add(R.id.cover, new CoverImagePresenter2())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.DARK))
        .add(presenter.getPrimary())
        .add(R.id.root, presenter.getMeta())
        .add(new CardLogPresenter());
  }

  /**
   * Same set as the cover-dark card, but with CoverRootBinder on the card and a plain ImageBinder
   * on the cover.
   */
  public static CardBuilder createCoverImageCard(ViewGroup viewGroup, CardBinderContext viewHolder) {
    ContentBinder presenter = (ContentBinder) ServiceLocator.getInstance().getService("presenter");
    return new CardBuilder(viewGroup, viewHolder)
        .add(new CoverRootBinder())
        .add(presenter.getBadge())
        .add(R.id.cover, new ImageBinder())
        .add(new ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme.DARK))
        .add(presenter.getPrimary())
        .add(R.id.root, presenter.getMeta())
        .add(new CardLogPresenter());
  }

  /**
   * Applies the theme fixed at construction to the bound view on every bind; the model is not
   * read.
   */
  public static class ToolbarThemeBinder extends BasePresenter2 {

    private final ToolbarMenuThemeBinder.Theme theme;

    public ToolbarThemeBinder(ToolbarMenuThemeBinder.Theme theme) {
      this.theme = theme;
    }

    @Override
    protected void bind2(Model model) {
      ToolbarMenuThemeBinder.applyTheme(getView(), theme);
    }

  }

  /**
   * Sets a listener that calls onBackPressed on the activity hosting this binder's view.
   */
  public static class CloseButtonBinder extends BasePresenter2 {

    @Override
    protected void bind2(Model model) {
      getView().setOnClickListener(new CloseClickListener(this));
    }

  }

  /**
   * Sets a ButtonClickListener that gets the bound model both as its logging model and as its
   * title model.
   */
  public static class ActionButtonBinder extends BasePresenter2 {

    @Override
    protected void bind2(Model model) {
      getView().setOnClickListener(new ButtonClickListener(this, model, model));
    }

  }

  public static class CopyrightBinder extends BasePresenter2 {

    @Override
    protected void bind2(Model model) {
      // The link movement method is what lets the ClickableSpan set below receive taps.
      getViewHelper().getTextView().setMovementMethod(LinkMovementMethod.getInstance());
      String text = ServiceLocator.getInstance().getContext().getString(R.string.feed_copyright);
      SpannableString spanned = new SpannableString(text);
      // Needs the string to have at least four characters; for a 20-character string the link
      // covers indices 16 to 20.
      int size = spanned.length();
      // The last four characters become a highlighted help link
      int spanStart = size - 4;
      // Both spans use exclusive-exclusive flags, so text inserted at their edges is not covered
      // by them.
      spanned.setSpan(new HelpLinkSpan(this), spanStart, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanned.setSpan(new ForegroundColorSpan(ServiceLocator.getInstance().getContext()
          .getResources().getColor(R.color.ripple_primary)), spanStart, size,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      getViewHelper().setText(spanned);
    }

    /**
     * Base span that turns off the default underline but keeps ClickableSpan's tap handling;
     * subclasses supply onClick.
     */
    public static abstract class LinkSpan extends ClickableSpan {

      @Override
      public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
      }

    }

  }

  /**
   * Builds a line of the form provider title, middle dot, author, middle dot, date, leaving out
   * each empty part before the date.
   */
  static class AuthorDateBinder extends BasePresenter2 {

    /**
     * Private, yet the factory methods of the enclosing class can still call it.
     */
    private AuthorDateBinder() {}

    @Override
    protected void bind2(Model model) {
      StringBuilder builder = new StringBuilder();
      String author = model.getArticleDetail().author;
      Long publishedDate = model.getArticleDetail().published_date;
      String sourceTitle = model.getProvider().getTitle();
      // With no positive publish date nothing is appended, so the view is set to empty text. With
      // provider title "Daily", an empty author and a valid date, the result is "Daily · "
      // followed by the formatted date.
      if (publishedDate != null && publishedDate > 0L) {
        if (!TextUtils.isEmpty(sourceTitle)) {
          builder.append(sourceTitle).append(" ").append("\u00B7").append(" ");
        }
        if (!TextUtils.isEmpty(author)) {
          builder.append(author).append(" ").append("\u00B7").append(" ");
        }
        builder.append(TimeFormatter.format(publishedDate));
      }
      // The bound view must be a TextView for this cast.
      TextView textView = (TextView) getView();
      textView.setText(builder);
    }

  }

  /**
   * Selects R.id.summary by id rather than using the bound view, then shows it with the summary
   * text or hides it when the summary is null or empty.
   */
  static class SummaryBinder extends FieldBinderPresenter {

    private SummaryBinder() {}

    @Override
    protected void bind2(Model model) {
      if (!TextUtils.isEmpty(model.getSummary())) {
        getViewHelper().select(R.id.summary).setText(model.getSummary()).show();
      } else {
        getViewHelper().select(R.id.summary).hide();
      }
    }

  }

  /**
   * Sets the model's display text and turns on link movement so that clickable spans in it respond
   * to taps.
   */
  static class DescriptionBinder extends BasePresenter2 {

    private DescriptionBinder() {}

    @Override
    protected void bind2(Model model) {
      TextView textView = (TextView) getView();
      textView.setText(model.getDisplayText());
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

  }

}
