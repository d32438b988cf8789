/*
 * Wraps a protocol Entity for display. The constructor copies it into a mutable Entity.Builder,
 * fills missing fields with defaults, rewrites action intents through IntentUtils.convert, derives
 * the content and template types, and recursively wraps provider, attachments, channels and
 * sub-entities as Models. Most getters read straight from the builder, while setters that change
 * the builder rebuild the cached entity. Channel and sub-entity models get this model as parent,
 * which DetailInfo's neighbor resolution compares. Parcelling writes only the builder's bytes and
 * localSceneInfo; parent, position, label, extras, display text and the current template type are
 * not written.
 */
package com.brarofen.ripple_framework.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarofen.api.proto.Action;
import com.brarofen.api.proto.AppDetail;
import com.brarofen.api.proto.ArticleDetail;
import com.brarofen.api.proto.Author;
import com.brarofen.api.proto.ContentTypeEnum.ContentType;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.FavoriteSummary;
import com.brarofen.api.proto.GiftDetail;
import com.brarofen.api.proto.Image;
import com.brarofen.api.proto.MediaPressDetail;
import com.brarofen.api.proto.MusicDetail;
import com.brarofen.api.proto.PublisherBundleDetail;
import com.brarofen.api.proto.PublisherDetail;
import com.brarofen.api.proto.PublisherTimeDetail;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.api.proto.ShareSummary;
import com.brarofen.api.proto.SuggestionDetail;
import com.brarofen.api.proto.Tag;
import com.brarofen.api.proto.TemplateTypeEnum.TemplateType;
import com.brarofen.api.proto.TodayDetail;
import com.brarofen.api.proto.Video;
import com.brarofen.api.proto.VideoDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.IntentUtils;
import app.core.ListUtils;
import app.core.ModelCreator;
import app.core.StateHolder;

public final class Model implements Parcelable {

  /**
   * Fallbacks for getAppDetail, getVideoDetail and getArticleDetail so those getters never return
   * null; one instance is shared by every model.
   */
  private static final AppDetail defaultAppDetail = new AppDetail.Builder().build();
  private static final GiftDetail defaultGiftDetail = new GiftDetail.Builder().build();
  private static final MediaPressDetail defaultMediaPressDetail = new MediaPressDetail.Builder().build();
  private static final ArticleDetail defaultArticleDetail = new ArticleDetail.Builder().build();
  private static final MusicDetail defaultMusicDetail = new MusicDetail.Builder().build();
  private static final VideoDetail defaultVideoDetail = new VideoDetail.Builder().build();
  private static final TodayDetail defaultTodayDetail = new TodayDetail.Builder().build();
  private static final PublisherDetail defaultPublisherDetail = new PublisherDetail.Builder().build();
  private static final PublisherTimeDetail defaultPublisherTimeDetail = new PublisherTimeDetail.Builder().build();
  private static final PublisherBundleDetail defaultPublisherBundleDetail = new PublisherBundleDetail.Builder().build();

  /**
   * Stores info on model and returns that same object.
   */
  public static LocalSceneInfo attachLocalSceneInfo(Model model, LocalSceneInfo info) {
    model.localSceneInfo = info;
    return info;
  }

  public static final Parcelable.Creator<Model> CREATOR = new ModelCreator();

  /**
   * Working copy of the entity; most getters read from here rather than from entity.
   */
  private final Entity.Builder builder;

  /**
   * Snapshot of builder, rebuilt by setProvider, setImages and setVideos.
   */
  private Entity entity;

  private ContentType contentType;

  private TemplateType templateType;

  /**
   * Starts equal to templateType and can be switched without touching it; toString reports this
   * one.
   */
  private TemplateType currentTemplateType;

  private LocalSceneInfo localSceneInfo;

  /**
   * Wrapped from entity.provider, or set to the enclosing model for a FEED sub-entity under an APP
   * model.
   */
  private Model provider;

  private List<Model> attachments;

  private List<Model> channels;

  /**
   * The APP-typed subset of attachments, holding the same Model objects.
   */
  private List<Model> appAttachments;

  private List<Model> children;

  private List<Image> images;

  /**
   * 加载标志位.
   */
  private boolean loaded;

  private StateHolder stateHolder;

  /**
   * putExtra uses SparseArray.append, which replaces an existing value stored under the same key.
   */
  private final SparseArray extras = new SparseArray();
  private int position;
  private String label;

  /**
   * Set for channel and sub-entity models and by setChildren.
   */
  private Model parent;

  private CharSequence displayText;

  public Model(Entity entity) {
    builder = new Entity.Builder(entity);

    // datePublished falls back to the first sub-entity's date and then to 0, so it is non-null
    // after construction; for example, a missing date with sub-entities dated 5 and 9 gives 5.
    if (null == builder.datePublished && !ListUtils.isEmpty(entity.sub_entity)) {
      builder.datePublished(entity.sub_entity.get(0).datePublished);
    }
    if (null == builder.datePublished) {
      builder.datePublished = 0L;
    }

    // Missing share and favorite summaries get zero totals, so counts can be read without null
    // checks.
    if (null == builder.share_summary) {
      builder.share_summary = new ShareSummary.Builder().total_count(0L).build();
    }

    if (null == builder.favorite_summary) {
      builder.favorite_summary = new FavoriteSummary.Builder().total_count(0).build();
    }

    // Each action present is rebuilt with its intent passed through IntentUtils.convert; a null
    // action stays null.
    if (null != entity.action) {
      builder.action(new Action.Builder(entity.action).intent(IntentUtils.convert(entity.action.intent)).build());
    }

    if (null != entity.action_positive) {
      builder.action_positive(new Action.Builder(entity.action_positive).intent(IntentUtils
          .convert(entity.action_positive.intent)).build());
    }

    // Tags keep their order; only tags with both an action and an intent are rebuilt with a
    // converted intent.
    if (entity.tag != null && !entity.tag.isEmpty()) {
      List<Tag> tabs = new ArrayList<Tag>(entity.tag.size());
      for (Tag tab : entity.tag) {
        if (tab.action == null || tab.action.intent == null) {
          tabs.add(tab);
          continue;
        }
        tabs.add(new Tag.Builder(tab).action(new Action.Builder(tab.action).intent(
            IntentUtils.convert(tab.action.intent)).build()).build());
      }
      builder.tag(tabs);
    }

    // If both fields are null, the type is APP. If only the numeric type is present, it is matched
    // against ContentType values by getValue, and a number with no match gives NOT_SUPPORT.
    // Otherwise content_type is used as is.
    if (null == entity.type && null == entity.content_type) {
      contentType = ContentType.APP;
    } else if (null == entity.content_type) {
      for (ContentType type : ContentType.values()) {
        if (entity.type == type.getValue()) {
          contentType = type;
          break;
        }
      }
      if (null == contentType) {
        contentType = ContentType.NOT_SUPPORT;
      }
    } else {
      contentType = entity.content_type;
    }

    // Same scheme as the content type, except that both fields missing gives NOT_SUPPORT.
    if (null == entity.template && null == entity.template_type) {
      templateType = TemplateType.NOT_SUPPORT;
    } else if (null == entity.template_type) {
      for (TemplateType type : TemplateType.values()) {
        if (type.getValue() == entity.template) {
          templateType = type;
          break;
        }
      }
      if (null == templateType) {
        templateType = TemplateType.NOT_SUPPORT;
      }
    } else {
      templateType = entity.template_type;
    }

    currentTemplateType = templateType;

    images = new ArrayList<Image>();
    images.addAll(entity.image);
    images.addAll(entity.cover);

    // Provider, attachments, channels and sub-entities all go through this same constructor, so
    // nested entities become nested Models.
    if (entity.provider != null) {
      provider = new Model(entity.provider);
    }

    // With no attachments, both lists are immutable empty lists, so adding to them throws; only a
    // non-empty input gets mutable lists.
    if (ListUtils.isEmpty(entity.attachment)) {
      attachments = Collections.emptyList();
      appAttachments = Collections.emptyList();
    } else {
      attachments = new ArrayList<Model>(entity.attachment.size());
      appAttachments = new ArrayList<Model>();
      for (Entity item : entity.attachment) {
        attachments.add(new Model(item));
      }
      for (Model model : attachments) {
        if (model.getContentType() == ContentType.APP) {
          appAttachments.add(model);
        }
      }
    }

    if (ListUtils.isEmpty(entity.channel)) {
      channels = Collections.emptyList();
    } else {
      channels = new ArrayList<Model>(entity.channel.size());
      for (Entity item : entity.channel) {
        Model model = new Model(item);
        model.setParent(this);
        channels.add(model);
      }
    }

    loaded = false;
    stateHolder = new StateHolder();
    // Built before the sub-entity loop because setProvider(this) there reads this model's entity;
    // building it later would give children a null provider entity.
    this.entity = builder.build();

    if (ListUtils.isEmpty(entity.sub_entity)) {
      children = Collections.emptyList();
    } else {
      children = new ArrayList<Model>(entity.sub_entity.size());
      for (Entity item : entity.sub_entity) {
        Model model = new Model(item);
        model.setParent(this);
        // A FEED child with no provider of its own under an APP model gets this model as provider,
        // which also rebuilds the child's entity.
        if (null == model.getProvider()) {
          if (model.getContentType() == ContentType.FEED &&
              getContentType() == ContentType.APP) {
            model.setProvider(this);
          }
        }
        children.add(model);
      }
    }
    // The stored list is read-only; setChildren replaces it with the caller's list as given.
    children = Collections.unmodifiableList(children);
  }

  public String getId() {
    // An empty or null id_string falls back to the numeric id as text.
    return TextUtils.isEmpty(builder.id_string) ? String.valueOf(builder.id) : builder.id_string;
  }

  public Entity getEntity() {
    return entity;
  }

  public void setProvider(Model provider) {
    // Rebuilding keeps getEntity in step with the builder.
    builder.provider(provider.getEntity());
    this.provider = provider;
    entity = builder.build();
  }

  public void setChildren(List<Model> children) {
    for (Model model : children) {
      // Each child gets this model as parent before the list is stored.
      model.setParent(this);
    }
    this.children = children;
  }

  public void setParent(Model parent) {
    this.parent = parent;
  }

  public Model getParent() {
    return parent;
  }

  public Object getExtra(int key) {
    return extras.get(key);
  }

  public void putExtra(int key, Object value) {
    extras.append(key, value);
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public long getLongId() {
    // A missing id reads as 0, so all entities without ids share id 0 in lookups such as
    // DetailInfo.indexOfId.
    return builder.id == null ? 0L : builder.id;
  }

  public ContentType getContentType() {
    return contentType;
  }

  public TemplateType getTemplateType() {
    return templateType;
  }

  public TemplateType getCurrentTemplateType() {
    return currentTemplateType;
  }

  public void setCurrentTemplateType(TemplateType currentTemplateType) {
    this.currentTemplateType = currentTemplateType;
  }

  public String getIconUrl() {
    // icon_image's url wins whenever an icon_image is present.
    return (builder.icon_image != null) ? builder.icon_image.url : builder.icon;
  }

  public Image getIconImage() {
    return builder.icon_image;
  }

  public String getRecommendReason() {
    return builder.recommend_reason;
  }

  public Model getProvider() {
    return provider;
  }

  public String getTitle() {
    return builder.title;
  }

  public String getSubTitle() {
    return builder.sub_title;
  }

  public String getSummary() {
    return builder.summary;
  }

  public String getDescription() {
    return this.builder.description;
  }

  public String getSnippet() {
    return builder.snippet;
  }

  public Author getAuthor() {
    return builder.author;
  }

  public Action getAction() {
    return builder.action;
  }

  public Long getDatePublished() {
    return builder.datePublished;
  }

  public List<Image> getImages() {
    // Absent lists read as empty, never null.
    return builder.image == null ? Collections.<Image> emptyList() : builder.image;
  }

  public List<Image> getCovers() {
    return builder.cover == null ? Collections.<Image> emptyList() : builder.cover;
  }

  public void setImages(List<Image> images) {
    builder.image(images);
    entity = builder.build();
  }

  public void setVideos(List<Video> videos) {
    builder.video = videos;
    entity = builder.build();
  }

  public List<Image> getDisplayImages() {
    // Covers take precedence; images are shown only when there are no covers.
    return getCovers().isEmpty() ? getImages() : getCovers();
  }

  public List<Video> getVideos() {
    return builder.video == null ? Collections.<Video> emptyList() : builder.video;
  }

  public List<Model> getAppAttachments() {
    return appAttachments;
  }

  public List<Model> getAttachments() {
    return attachments;
  }

  public List<Model> getChildren() {
    return children;
  }

  public boolean hasPackageName() {
    // True only when detail, app_detail and package_name are all present.
    return builder.detail != null && builder.detail.app_detail != null &&
        builder.detail.app_detail.package_name != null;
  }

  public AppDetail getAppDetail() {
    // Falls back to the shared default, so the result is non-null with default fields.
    return builder.detail == null || builder.detail.app_detail == null ?
        defaultAppDetail : builder.detail.app_detail;
  }

  public VideoDetail getVideoDetail() {
    return builder.detail == null || builder.detail.video_detail == null ?
        defaultVideoDetail : builder.detail.video_detail;
  }

  public String getDetailUrl() {
    return builder.detail_url;
  }

  public ArticleDetail getArticleDetail() {
    return builder.detail == null || builder.detail.article_detail == null ?
        defaultArticleDetail : builder.detail.article_detail;
  }

  public SceneDetail getSceneDetail() {
    // Unlike the app, video and article getters, scene and suggestion details have no default and
    // may be null.
    return builder.detail == null ? null : builder.detail.scene_detail;
  }

  public SuggestionDetail getSuggestionDetail() {
    return builder.detail == null ? null : builder.detail.suggestion_detail;
  }

  public String getStrategyName() {
    return builder.strategy_name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Serialises the current builder, so changes made through setters are included; localSceneInfo
    // may be null here.
    dest.writeByteArray(builder.build().toByteArray());
    dest.writeParcelable(localSceneInfo, flags);
  }

  public boolean isLoaded() {
    return loaded;
  }

  public LocalSceneInfo getLocalSceneInfo() {
    // Created on first access, so this getter never returns null, unlike the raw field written
    // when parcelling.
    if (localSceneInfo == null) {
      localSceneInfo = new LocalSceneInfo();
    }
    return localSceneInfo;
  }

  public void setLocalSceneInfo(LocalSceneInfo localSceneInfo) {
    this.localSceneInfo = localSceneInfo;
  }

  public Integer getBadge() {
    return builder.badge;
  }

  public CharSequence getDisplayText() {
    return displayText;
  }

  public void setDisplayText(CharSequence displayText) {
    this.displayText = displayText;
  }

  public int getSectionAutoGridRows() {
    // Defaults to one row when the entity leaves the count unset.
    return builder.section_auto_grid_rows != null ? builder.section_auto_grid_rows : 1;
  }

  @Override
  public String toString() {
    // Reports the current template type, which can differ from getTemplateType after
    // setCurrentTemplateType.
    return "id=" + getLongId() + " title=" + getTitle() + " template=" + getCurrentTemplateType().toString();
  }
}
