package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import com.brarofen.api.proto.ContentTypeEnum.ContentType;
import com.brarofen.api.proto.TemplateTypeEnum.TemplateType;

/**
 * One item of server content (app, feed, scene, suggestion, ...): its ids, texts, images,
 * actions, typed detail and nested entities.
 */
public final class Entity extends Message {

  public static final Long DEFAULT_ID = 0L;
  public static final String DEFAULT_ID_STRING = "";
  public static final Integer DEFAULT_TYPE = 0;
  public static final Integer DEFAULT_TEMPLATE = 0;
  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_SUB_TITLE = "";
  public static final String DEFAULT_SUMMARY = "";
  public static final String DEFAULT_DESCRIPTION = "";
  public static final String DEFAULT_SNIPPET = "";
  public static final String DEFAULT_SYMBOL = "";
  public static final String DEFAULT_ICON = "";
  public static final List<Image> DEFAULT_IMAGE = Collections.emptyList();
  public static final List<Image> DEFAULT_COVER = Collections.emptyList();
  public static final List<Video> DEFAULT_VIDEO = Collections.emptyList();
  public static final List<Tag> DEFAULT_TAG = Collections.emptyList();
  public static final List<Entity> DEFAULT_SUB_ENTITY = Collections.emptyList();
  public static final List<Entity> DEFAULT_ATTACHMENT = Collections.emptyList();
  public static final List<Entity> DEFAULT_CHANNEL = Collections.emptyList();
  public static final String DEFAULT_DETAIL_URL = "";
  public static final Long DEFAULT_DATEPUBLISHED = 0L;
  public static final String DEFAULT_RECOMMEND_REASON = "";
  public static final String DEFAULT_STRATEGY_NAME = "";
  public static final Integer DEFAULT_BADGE = 0;
  public static final Integer DEFAULT_SECTION_AUTO_GRID_ROWS = 0;

  @ProtoField(tag = 1, type = Datatype.INT64)
  public final Long id;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String id_string;

  @ProtoField(tag = 3, type = Datatype.INT32)
  public final Integer type;

  @ProtoField(tag = 4, type = Datatype.ENUM)
  public final ContentType content_type;

  @ProtoField(tag = 5, type = Datatype.INT32)
  public final Integer template;

  @ProtoField(tag = 6, type = Datatype.ENUM)
  public final TemplateType template_type;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String title;

  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String sub_title;

  @ProtoField(tag = 9, type = Datatype.STRING)
  public final String summary;

  @ProtoField(tag = 10, type = Datatype.STRING)
  public final String description;

  @ProtoField(tag = 11, type = Datatype.STRING)
  public final String snippet;

  @ProtoField(tag = 12, type = Datatype.STRING)
  public final String symbol;

  @ProtoField(tag = 13, type = Datatype.STRING)
  public final String icon;

  @ProtoField(tag = 14)
  public final Image icon_image;

  @ProtoField(tag = 15, label = Label.REPEATED)
  public final List<Image> image;

  @ProtoField(tag = 16, label = Label.REPEATED)
  public final List<Image> cover;

  @ProtoField(tag = 17, label = Label.REPEATED)
  public final List<Video> video;

  @ProtoField(tag = 18)
  public final Action action;

  @ProtoField(tag = 19)
  public final Action action_positive;

  @ProtoField(tag = 20, label = Label.REPEATED)
  public final List<Tag> tag;

  @ProtoField(tag = 21)
  public final Author author;

  @ProtoField(tag = 22)
  public final Entity provider;

  @ProtoField(tag = 23, label = Label.REPEATED)
  public final List<Entity> sub_entity;

  @ProtoField(tag = 24, label = Label.REPEATED)
  public final List<Entity> attachment;

  @ProtoField(tag = 25, label = Label.REPEATED)
  public final List<Entity> channel;

  @ProtoField(tag = 26)
  public final Detail detail;

  @ProtoField(tag = 27, type = Datatype.STRING)
  public final String detail_url;

  @ProtoField(tag = 28, type = Datatype.INT64)
  public final Long datePublished;

  @ProtoField(tag = 29)
  public final ShareSummary share_summary;

  @ProtoField(tag = 30)
  public final FavoriteSummary favorite_summary;

  @ProtoField(tag = 31, type = Datatype.STRING)
  public final String recommend_reason;

  @ProtoField(tag = 32, type = Datatype.STRING)
  public final String strategy_name;

  @ProtoField(tag = 33, type = Datatype.INT32)
  public final Integer badge;

  @ProtoField(tag = 34, type = Datatype.INT32)
  public final Integer section_auto_grid_rows;

  private Entity(Builder builder) {
    super(builder);
    this.id = builder.id;
    this.id_string = builder.id_string;
    this.type = builder.type;
    this.content_type = builder.content_type;
    this.template = builder.template;
    this.template_type = builder.template_type;
    this.title = builder.title;
    this.sub_title = builder.sub_title;
    this.summary = builder.summary;
    this.description = builder.description;
    this.snippet = builder.snippet;
    this.symbol = builder.symbol;
    this.icon = builder.icon;
    this.icon_image = builder.icon_image;
    this.image = immutableCopyOf(builder.image);
    this.cover = immutableCopyOf(builder.cover);
    this.video = immutableCopyOf(builder.video);
    this.action = builder.action;
    this.action_positive = builder.action_positive;
    this.tag = immutableCopyOf(builder.tag);
    this.author = builder.author;
    this.provider = builder.provider;
    this.sub_entity = immutableCopyOf(builder.sub_entity);
    this.attachment = immutableCopyOf(builder.attachment);
    this.channel = immutableCopyOf(builder.channel);
    this.detail = builder.detail;
    this.detail_url = builder.detail_url;
    this.datePublished = builder.datePublished;
    this.share_summary = builder.share_summary;
    this.favorite_summary = builder.favorite_summary;
    this.recommend_reason = builder.recommend_reason;
    this.strategy_name = builder.strategy_name;
    this.badge = builder.badge;
    this.section_auto_grid_rows = builder.section_auto_grid_rows;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Entity)) return false;
    Entity o = (Entity) other;
    return equals(id, o.id)
        && equals(id_string, o.id_string)
        && equals(type, o.type)
        && equals(content_type, o.content_type)
        && equals(template, o.template)
        && equals(template_type, o.template_type)
        && equals(title, o.title)
        && equals(sub_title, o.sub_title)
        && equals(summary, o.summary)
        && equals(description, o.description)
        && equals(snippet, o.snippet)
        && equals(symbol, o.symbol)
        && equals(icon, o.icon)
        && equals(icon_image, o.icon_image)
        && equals(image, o.image)
        && equals(cover, o.cover)
        && equals(video, o.video)
        && equals(action, o.action)
        && equals(action_positive, o.action_positive)
        && equals(tag, o.tag)
        && equals(author, o.author)
        && equals(provider, o.provider)
        && equals(sub_entity, o.sub_entity)
        && equals(attachment, o.attachment)
        && equals(channel, o.channel)
        && equals(detail, o.detail)
        && equals(detail_url, o.detail_url)
        && equals(datePublished, o.datePublished)
        && equals(share_summary, o.share_summary)
        && equals(favorite_summary, o.favorite_summary)
        && equals(recommend_reason, o.recommend_reason)
        && equals(strategy_name, o.strategy_name)
        && equals(badge, o.badge)
        && equals(section_auto_grid_rows, o.section_auto_grid_rows);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (id != null ? id.hashCode() : 0);
      result = result * 37 + (id_string != null ? id_string.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content_type != null ? content_type.hashCode() : 0);
      result = result * 37 + (template != null ? template.hashCode() : 0);
      result = result * 37 + (template_type != null ? template_type.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (sub_title != null ? sub_title.hashCode() : 0);
      result = result * 37 + (summary != null ? summary.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (snippet != null ? snippet.hashCode() : 0);
      result = result * 37 + (symbol != null ? symbol.hashCode() : 0);
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (icon_image != null ? icon_image.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 1);
      result = result * 37 + (cover != null ? cover.hashCode() : 1);
      result = result * 37 + (video != null ? video.hashCode() : 1);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (action_positive != null ? action_positive.hashCode() : 0);
      result = result * 37 + (tag != null ? tag.hashCode() : 1);
      result = result * 37 + (author != null ? author.hashCode() : 0);
      result = result * 37 + (provider != null ? provider.hashCode() : 0);
      result = result * 37 + (sub_entity != null ? sub_entity.hashCode() : 1);
      result = result * 37 + (attachment != null ? attachment.hashCode() : 1);
      result = result * 37 + (channel != null ? channel.hashCode() : 1);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (detail_url != null ? detail_url.hashCode() : 0);
      result = result * 37 + (datePublished != null ? datePublished.hashCode() : 0);
      result = result * 37 + (share_summary != null ? share_summary.hashCode() : 0);
      result = result * 37 + (favorite_summary != null ? favorite_summary.hashCode() : 0);
      result = result * 37 + (recommend_reason != null ? recommend_reason.hashCode() : 0);
      result = result * 37 + (strategy_name != null ? strategy_name.hashCode() : 0);
      result = result * 37 + (badge != null ? badge.hashCode() : 0);
      result = result * 37 + (section_auto_grid_rows != null ? section_auto_grid_rows.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Entity> {

    public Long id;
    public String id_string;
    public Integer type;
    public ContentType content_type;
    public Integer template;
    public TemplateType template_type;
    public String title;
    public String sub_title;
    public String summary;
    public String description;
    public String snippet;
    public String symbol;
    public String icon;
    public Image icon_image;
    public List<Image> image;
    public List<Image> cover;
    public List<Video> video;
    public Action action;
    public Action action_positive;
    public List<Tag> tag;
    public Author author;
    public Entity provider;
    public List<Entity> sub_entity;
    public List<Entity> attachment;
    public List<Entity> channel;
    public Detail detail;
    public String detail_url;
    public Long datePublished;
    public ShareSummary share_summary;
    public FavoriteSummary favorite_summary;
    public String recommend_reason;
    public String strategy_name;
    public Integer badge;
    public Integer section_auto_grid_rows;

    public Builder() {
    }

    public Builder(Entity message) {
      super(message);
      if (message == null) return;
      this.id = message.id;
      this.id_string = message.id_string;
      this.type = message.type;
      this.content_type = message.content_type;
      this.template = message.template;
      this.template_type = message.template_type;
      this.title = message.title;
      this.sub_title = message.sub_title;
      this.summary = message.summary;
      this.description = message.description;
      this.snippet = message.snippet;
      this.symbol = message.symbol;
      this.icon = message.icon;
      this.icon_image = message.icon_image;
      this.image = copyOf(message.image);
      this.cover = copyOf(message.cover);
      this.video = copyOf(message.video);
      this.action = message.action;
      this.action_positive = message.action_positive;
      this.tag = copyOf(message.tag);
      this.author = message.author;
      this.provider = message.provider;
      this.sub_entity = copyOf(message.sub_entity);
      this.attachment = copyOf(message.attachment);
      this.channel = copyOf(message.channel);
      this.detail = message.detail;
      this.detail_url = message.detail_url;
      this.datePublished = message.datePublished;
      this.share_summary = message.share_summary;
      this.favorite_summary = message.favorite_summary;
      this.recommend_reason = message.recommend_reason;
      this.strategy_name = message.strategy_name;
      this.badge = message.badge;
      this.section_auto_grid_rows = message.section_auto_grid_rows;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder id_string(String id_string) {
      this.id_string = id_string;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder content_type(ContentType content_type) {
      this.content_type = content_type;
      return this;
    }

    public Builder template(Integer template) {
      this.template = template;
      return this;
    }

    public Builder template_type(TemplateType template_type) {
      this.template_type = template_type;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder sub_title(String sub_title) {
      this.sub_title = sub_title;
      return this;
    }

    public Builder summary(String summary) {
      this.summary = summary;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder snippet(String snippet) {
      this.snippet = snippet;
      return this;
    }

    public Builder symbol(String symbol) {
      this.symbol = symbol;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder icon_image(Image icon_image) {
      this.icon_image = icon_image;
      return this;
    }

    public Builder image(List<Image> image) {
      this.image = image;
      return this;
    }

    public Builder cover(List<Image> cover) {
      this.cover = cover;
      return this;
    }

    public Builder video(List<Video> video) {
      this.video = video;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    public Builder action_positive(Action action_positive) {
      this.action_positive = action_positive;
      return this;
    }

    public Builder tag(List<Tag> tag) {
      this.tag = tag;
      return this;
    }

    public Builder author(Author author) {
      this.author = author;
      return this;
    }

    public Builder provider(Entity provider) {
      this.provider = provider;
      return this;
    }

    public Builder sub_entity(List<Entity> sub_entity) {
      this.sub_entity = sub_entity;
      return this;
    }

    public Builder attachment(List<Entity> attachment) {
      this.attachment = attachment;
      return this;
    }

    public Builder channel(List<Entity> channel) {
      this.channel = channel;
      return this;
    }

    public Builder detail(Detail detail) {
      this.detail = detail;
      return this;
    }

    public Builder detail_url(String detail_url) {
      this.detail_url = detail_url;
      return this;
    }

    public Builder datePublished(Long datePublished) {
      this.datePublished = datePublished;
      return this;
    }

    public Builder share_summary(ShareSummary share_summary) {
      this.share_summary = share_summary;
      return this;
    }

    public Builder favorite_summary(FavoriteSummary favorite_summary) {
      this.favorite_summary = favorite_summary;
      return this;
    }

    public Builder recommend_reason(String recommend_reason) {
      this.recommend_reason = recommend_reason;
      return this;
    }

    public Builder strategy_name(String strategy_name) {
      this.strategy_name = strategy_name;
      return this;
    }

    public Builder badge(Integer badge) {
      this.badge = badge;
      return this;
    }

    public Builder section_auto_grid_rows(Integer section_auto_grid_rows) {
      this.section_auto_grid_rows = section_auto_grid_rows;
      return this;
    }

    @Override
    public Entity build() {
      return new Entity(this);
    }
  }
}
