/*
 * Turns story, suggestion and action models into task events on the shared logger from
 * ServiceLocator. Each method builds a TaskEvent describing what happened, plus an ExtraPackage
 * whose content package names the item and its parent story or scene. Some methods also add a
 * resource package with the action's intent and package name. Scene parents are found by walking
 * up the model tree with findSceneModel, or by id through SceneManager.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.logv3.model.packages.ContentPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.ResourcePackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.List;

public class StoryLogger {

  /**
   * Requires at least one child: the first child is logged as a suggestion and the model as its
   * parent. The ids here come from getId, while most other methods use the long id as a string.
   */
  public static void reportStoryShow(Model model) {
    Model content = model.getChildren().get(0);
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.STORY).status(TaskEvent.Status.START)
            .result_info("STORY_CARD_SHOW"),
        new ExtraPackage.Builder().content_package(
            new ContentPackage.Builder().identity(content.getId()).title(content.getTitle())
                .type(ContentPackage.Type.SUGGESTION).sub_type(content.getSuggestionDetail().name).is_free(true)
                .parent_id(model.getId()).parent_type(model.getSceneDetail().name).build()));
  }

  public static void reportStoryLifecycle(List<Model> models, int lifecycle) {
    // Only lifecycles 2 and 3 log anything: 2 logs a START with SUCCESS for each model, and 3 logs
    // an END with result info "all". Any other value, or an empty list, logs nothing.
    switch (lifecycle) {
    case 2:
      for (Model model : models) {
        ServiceLocator.getInstance()
            .getLogger()
            .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.STORY_LIFECYCLE)
                .status(TaskEvent.Status.START).result(TaskEvent.Result.SUCCESS),
                new ExtraPackage.Builder().content_package(
                    new ContentPackage.Builder().identity(String.valueOf(model.getLongId()))
                        .title(model.getTitle()).type(ContentPackage.Type.STORY)
                        .sub_type(model.getSceneDetail().name).build()));
      }
      break;
    case 3:
      for (Model model : models) {
        ServiceLocator.getInstance()
            .getLogger()
            .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.STORY_LIFECYCLE)
                .status(TaskEvent.Status.END).result_info("all"),
                new ExtraPackage.Builder().content_package(
                    new ContentPackage.Builder().identity(String.valueOf(model.getLongId()))
                        .title(model.getTitle()).type(ContentPackage.Type.STORY)
                        .sub_type(model.getSceneDetail().name).build()));
      }
      break;
    }
  }

  public static void reportStoryClick(Model model, Logger.Module module) {
    // A null model logs nothing; the view log module is the module's toString in lower case.
    if (model == null) return;
    String contentId = null;
    String contentSubType = null;
    String contentTitle = null;
    // Without children the event is still logged, with a null id, title and sub type for the
    // content, and the story still named as the parent.
    if (!ListUtils.isEmpty(model.getChildren())) {
      Model content = model.getChildren().get(0);
      contentId = String.valueOf(content.getLongId());
      contentTitle = content.getTitle();
      contentSubType = content.getSuggestionDetail().name;
    }

    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.STORY).status(TaskEvent.Status.START)
            .result_info("STORY_CARD_CLICK")
            .view_log_package(
                new ViewLogPackage.Builder().module(module.toString().toLowerCase()).build()),
        new ExtraPackage.Builder().content_package(
            new ContentPackage.Builder().identity(contentId).title(contentTitle)
                .type(ContentPackage.Type.SUGGESTION).sub_type(contentSubType).is_free(true)
                .parent_id(String.valueOf(model.getLongId()))
                .parent_type(model.getSceneDetail().name).build()));
  }

  /**
   * Logs the end of an error report for one story with result info "all"; a null model logs
   * nothing.
   */
  public static void reportErrorEnd(Model model) {
    if (model == null) return;
    ServiceLocator.getInstance().getLogger().logTaskEvent(
        new TaskEvent.Builder().action(TaskEvent.Action.ERROR_REPORT).status(TaskEvent.Status.END)
            .result_info("all"),
        new ExtraPackage.Builder().content_package(
            new ContentPackage.Builder().identity(String.valueOf(model.getLongId()))
                .title(model.getTitle()).type(ContentPackage.Type.STORY)
                .sub_type(model.getSceneDetail().name).build()));
  }

  /**
   * Logs two events in order: first an OPEN on the "error_report" menu item at position 0 in the
   * lock screen module, then the story lifecycle ending with result info "cancel".
   */
  public static void reportMenuCancel(Model model, View view) {
    if (model == null) return;
    ServiceLocator.getInstance()
        .getLogger()
        .withPosition(view, 0).logElement(view, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.MENU_ITEM,
            ViewLogPackage.Action.OPEN, "error_report", null);
    ServiceLocator.getInstance()
        .getLogger()
        .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.STORY_LIFECYCLE)
            .status(TaskEvent.Status.END).result_info("cancel"),
            new ExtraPackage.Builder().content_package(
                new ContentPackage.Builder().identity(String.valueOf(model.getLongId()))
                    .title(model.getTitle()).type(ContentPackage.Type.STORY).sub_type(model.getSceneDetail().name)
                    .build()));
  }

  /**
   * Logs an intent execution under the nearest scene ancestor of model; nothing is logged when no
   * ancestor is a scene.
   */
  public static void reportIntentExecute(Model model, String type, boolean success) {
    Model scene = findSceneModel(model);
    if (scene == null) {
      return;
    }
    String parentId = scene.getId();
    String parentType = scene.getSceneDetail().name;
    ViewLogPackage viewLogPackage = null;
    // Only the action-click type carries a view log package, which names the glance module; any
    // other type logs without one.
    if (TextUtils.equals(type, "STORY_CARD_ACTION_CLICK")) {
      viewLogPackage =
          new ViewLogPackage.Builder().module(Logger.Module.GLANCE.name().toLowerCase()).build();
    }
    // For a suggestion action that has a provider, the provider's description is the title;
    // otherwise the model's own description is used.
    String resourceTitle = model.getContentType() == ContentTypeEnum.ContentType.SUGGESTION_ACTION
        && model.getProvider() != null ? model.getProvider().getDescription() : model
        .getDescription();
    // The sub type is "ACCESS" when the model has an action and the accessibility service is
    // enabled for its access_addition; otherwise it is "INTENT". A model without an action is
    // always "INTENT".
    String subType =
        model.getAction() != null
            && AccessibilityUtil.isServiceEnabledForAddition(model.getAction().access_addition) ? "ACCESS"
            : "INTENT";
    ServiceLocator.getInstance()
        .getLogger()
        .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.INTENT_EXECUTE)
            .status(TaskEvent.Status.END).result_info(type)
            .result(success ? TaskEvent.Result.SUCCESS : TaskEvent.Result.FAIL)
            .view_log_package(viewLogPackage), new ExtraPackage.Builder().content_package(
            new ContentPackage.Builder().title(resourceTitle).is_free(true).type(ContentPackage.Type.ACTION)
                .sub_type(subType).parent_id(parentId).parent_type(parentType).build())
            .resource_package(
                new ResourcePackage.Builder().type(ResourcePackage.Type.PARTNER_PRIVATE)
                    .app_uri(model.getAction() != null ? model.getAction().intent : null)
                    .provider_name(
                        model.getAction() != null ? model.getAction().package_name : null).build()));
  }

  public static void reportAccessAddition(Model suggestion, TaskEvent.Result result, String type) {
    Model scene = null;
    // suggestion must be non-null because its extra is read first. The scene comes from the id
    // stored under R.id.scene_id when present, and otherwise from walking up the parents.
    Object sceneNumbId = suggestion.getExtra(R.id.scene_id);
    if (sceneNumbId == null) {
      scene = findSceneModel(suggestion);
    } else {
      SceneManager sceneManager = RoshanApplication.getProcessConfig().getModule(
          SceneManager.class);
      // The cast to long unboxes through Long, so the extra must be stored as a Long; any other
      // type throws ClassCastException.
      scene = sceneManager.getModel((long) sceneNumbId);
    }
    if (scene == null) {
      return;
    }
    String parentId = scene.getId();
    String parentType = scene.getSceneDetail().name;
    String resourceTitle = suggestion.getContentType() == ContentTypeEnum.ContentType.SUGGESTION_ACTION
        && suggestion.getProvider() != null ? suggestion.getProvider().getDescription()
        : suggestion.getDescription();
    // Unlike reportIntentExecute, no sub type or view log package is set, and the resource package
    // marks can_download false.
    ServiceLocator.getInstance()
        .getLogger()
        .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.ACCESS_ADDITION_EXECUTE)
            .status(TaskEvent.Status.END).result_info(type).result(result),
            new ExtraPackage.Builder().content_package(
                new ContentPackage.Builder().title(resourceTitle).is_free(true)
                    .type(ContentPackage.Type.ACTION).parent_id(parentId).parent_type(parentType).build())
                .resource_package(
                    new ResourcePackage.Builder().can_download(false)
                        .type(ResourcePackage.Type.PARTNER_PRIVATE)
                        .app_uri(
                            suggestion.getAction() != null ? suggestion.getAction().intent : null)
                        .provider_name(
                            suggestion.getAction() != null ? suggestion.getAction().package_name
                                : null).build()));
  }

  /**
   * The walk starts at the parent, so a scene model passed in is not itself returned. For example,
   * suggestion S under group G under scene C returns C. If no ancestor is a scene, the walk
   * reaches a null parent and returns null.
   */
  private static Model findSceneModel(Model suggestion) {
    if (suggestion == null) {
      return null;
    }
    Model parent = suggestion.getParent();
    if (parent == null || parent.getContentType() != ContentTypeEnum.ContentType.SCENE) {
      return findSceneModel(parent);
    } else {
      return parent;
    }
  }

  /**
   * Logs an action click inside a story. The result info is always "STORY_CARD_ACTION_CLICK", the
   * title is the action's description with no provider check, and the story itself is the parent
   * rather than a scene ancestor. Nothing is logged if either model is null.
   */
  public static void reportStoryAction(Model story, Model action, Logger.Module module, boolean success) {
    if (story == null || action == null) {
      return;
    }
    // The same "ACCESS" or "INTENT" rule as in reportIntentExecute applies here.
    String subType =
        action.getAction() != null
            && AccessibilityUtil.isServiceEnabledForAddition(action.getAction().access_addition) ? "ACCESS"
            : "INTENT";

    ServiceLocator.getInstance()
        .getLogger()
        .logTaskEvent(new TaskEvent.Builder().action(TaskEvent.Action.INTENT_EXECUTE)
            .status(TaskEvent.Status.END).result_info("STORY_CARD_ACTION_CLICK")
            .result(success ? TaskEvent.Result.SUCCESS : TaskEvent.Result.FAIL)
            .view_log_package(
                new ViewLogPackage.Builder().module(module.name().toLowerCase()).build()),
            new ExtraPackage.Builder().content_package(
                new ContentPackage.Builder().title(action.getDescription()).is_free(true)
                    .type(ContentPackage.Type.ACTION).sub_type(subType).parent_id(story.getId())
                    .parent_type(story.getSceneDetail().name).build())
                .resource_package(
                    new ResourcePackage.Builder().type(ResourcePackage.Type.PARTNER_PRIVATE)
                        .app_uri(action.getAction() != null ? action.getAction().intent : null)
                        .provider_name(
                            action.getAction() != null ? action.getAction().package_name : null).build()));
  }
}
