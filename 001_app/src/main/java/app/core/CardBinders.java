/*
 * Factory methods that build Presenter chains for the glance card layouts, each attaching child
 * presenters to view ids under a root view. The scene and suggestion binders start from
 * createBasicBinder, so they share the icon, title, countdown sub-title, cover and description
 * bindings, then add their own presenters. The two action binders start from a fresh Presenter
 * without those basic fields. Each add returns the Presenter, so the calls chain.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;

public class CardBinders {

  /**
   * Four fields use ModelFieldBinder; sub_title alone gets a CountDownPresenter.
   */
  public static Presenter createBasicBinder(View root, CardBinderContext view) {

    return new Presenter(root, view).add(R.id.icon, new ModelFieldBinder())
        .add(R.id.title, new ModelFieldBinder()).add(R.id.sub_title, new CountDownPresenter())
        .add(R.id.cover, new ModelFieldBinder()).add(R.id.description, new ModelFieldBinder());
  }

  public static Presenter createSceneBinder(View root, CardBinderContext view) {
    // R.id.infos is filled by InfoListAdapter, which for a SCENE model shows at most three detail
    // entries, taken from the scene's first child.
    return createBasicBinder(root, view).add(new SceneCardPresenter())
        .add(new SceneDetailClickPresenter())
        .add(R.id.spinner, new SceneSpinnerPresenter())
        .add(R.id.infos, new InfoListAdapter())
        .add(R.id.action_layout, new SceneActionsPresenter());
  }

  public static Presenter createSuggestionBinder(ViewGroup root, CardBinderContext view) {
    return createBasicBinder(root, view).add(new SceneSuggestionPresenter())
        .add(R.id.infos, new InfoListAdapter())
        .add(R.id.sug_colorful_divider, new SceneColorPresenter());
  }

  public static Presenter createSuggestionActionBinder(View root, CardBinderContext view) {
    return new Presenter(root, view).add(new SuggestionPresenter())
        .add(new SuggestionActionPresenter());
  }

  public static Presenter createSceneSuggestionBinder(View root, CardBinderContext view) {

    return new Presenter(root, view).add(new SuggestionFirstPresenter()).add(new SuggestionDividerPresenter());
  }

  public static Presenter createBinder(View root) {
    // Binds only the basic fields, with no CardBinderContext.
    return createBasicBinder(root, null);
  }
}
