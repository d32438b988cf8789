package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The typed detail of an Entity; at most the field matching its content type is set.
 */
public final class Detail extends Message {


  @ProtoField(tag = 1)
  public final AppDetail app_detail;

  @ProtoField(tag = 2)
  public final VideoDetail video_detail;

  @ProtoField(tag = 3)
  public final ArticleDetail article_detail;

  @ProtoField(tag = 4)
  public final SceneDetail scene_detail;

  @ProtoField(tag = 5)
  public final SuggestionDetail suggestion_detail;

  @ProtoField(tag = 6)
  public final GiftDetail gift_detail;

  @ProtoField(tag = 7)
  public final MediaPressDetail media_press_detail;

  @ProtoField(tag = 8)
  public final MusicDetail music_detail;

  @ProtoField(tag = 9)
  public final TodayDetail today_detail;

  @ProtoField(tag = 10)
  public final PublisherDetail publisher_detail;

  @ProtoField(tag = 11)
  public final PublisherTimeDetail publisher_time_detail;

  @ProtoField(tag = 12)
  public final PublisherBundleDetail publisher_bundle_detail;

  private Detail(Builder builder) {
    super(builder);
    this.app_detail = builder.app_detail;
    this.video_detail = builder.video_detail;
    this.article_detail = builder.article_detail;
    this.scene_detail = builder.scene_detail;
    this.suggestion_detail = builder.suggestion_detail;
    this.gift_detail = builder.gift_detail;
    this.media_press_detail = builder.media_press_detail;
    this.music_detail = builder.music_detail;
    this.today_detail = builder.today_detail;
    this.publisher_detail = builder.publisher_detail;
    this.publisher_time_detail = builder.publisher_time_detail;
    this.publisher_bundle_detail = builder.publisher_bundle_detail;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Detail)) return false;
    Detail o = (Detail) other;
    return equals(app_detail, o.app_detail)
        && equals(video_detail, o.video_detail)
        && equals(article_detail, o.article_detail)
        && equals(scene_detail, o.scene_detail)
        && equals(suggestion_detail, o.suggestion_detail)
        && equals(gift_detail, o.gift_detail)
        && equals(media_press_detail, o.media_press_detail)
        && equals(music_detail, o.music_detail)
        && equals(today_detail, o.today_detail)
        && equals(publisher_detail, o.publisher_detail)
        && equals(publisher_time_detail, o.publisher_time_detail)
        && equals(publisher_bundle_detail, o.publisher_bundle_detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (app_detail != null ? app_detail.hashCode() : 0);
      result = result * 37 + (video_detail != null ? video_detail.hashCode() : 0);
      result = result * 37 + (article_detail != null ? article_detail.hashCode() : 0);
      result = result * 37 + (scene_detail != null ? scene_detail.hashCode() : 0);
      result = result * 37 + (suggestion_detail != null ? suggestion_detail.hashCode() : 0);
      result = result * 37 + (gift_detail != null ? gift_detail.hashCode() : 0);
      result = result * 37 + (media_press_detail != null ? media_press_detail.hashCode() : 0);
      result = result * 37 + (music_detail != null ? music_detail.hashCode() : 0);
      result = result * 37 + (today_detail != null ? today_detail.hashCode() : 0);
      result = result * 37 + (publisher_detail != null ? publisher_detail.hashCode() : 0);
      result = result * 37 + (publisher_time_detail != null ? publisher_time_detail.hashCode() : 0);
      result = result * 37 + (publisher_bundle_detail != null ? publisher_bundle_detail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Detail> {

    public AppDetail app_detail;
    public VideoDetail video_detail;
    public ArticleDetail article_detail;
    public SceneDetail scene_detail;
    public SuggestionDetail suggestion_detail;
    public GiftDetail gift_detail;
    public MediaPressDetail media_press_detail;
    public MusicDetail music_detail;
    public TodayDetail today_detail;
    public PublisherDetail publisher_detail;
    public PublisherTimeDetail publisher_time_detail;
    public PublisherBundleDetail publisher_bundle_detail;

    public Builder() {
    }

    public Builder(Detail message) {
      super(message);
      if (message == null) return;
      this.app_detail = message.app_detail;
      this.video_detail = message.video_detail;
      this.article_detail = message.article_detail;
      this.scene_detail = message.scene_detail;
      this.suggestion_detail = message.suggestion_detail;
      this.gift_detail = message.gift_detail;
      this.media_press_detail = message.media_press_detail;
      this.music_detail = message.music_detail;
      this.today_detail = message.today_detail;
      this.publisher_detail = message.publisher_detail;
      this.publisher_time_detail = message.publisher_time_detail;
      this.publisher_bundle_detail = message.publisher_bundle_detail;
    }

    public Builder app_detail(AppDetail app_detail) {
      this.app_detail = app_detail;
      return this;
    }

    public Builder video_detail(VideoDetail video_detail) {
      this.video_detail = video_detail;
      return this;
    }

    public Builder article_detail(ArticleDetail article_detail) {
      this.article_detail = article_detail;
      return this;
    }

    public Builder scene_detail(SceneDetail scene_detail) {
      this.scene_detail = scene_detail;
      return this;
    }

    public Builder suggestion_detail(SuggestionDetail suggestion_detail) {
      this.suggestion_detail = suggestion_detail;
      return this;
    }

    public Builder gift_detail(GiftDetail gift_detail) {
      this.gift_detail = gift_detail;
      return this;
    }

    public Builder media_press_detail(MediaPressDetail media_press_detail) {
      this.media_press_detail = media_press_detail;
      return this;
    }

    public Builder music_detail(MusicDetail music_detail) {
      this.music_detail = music_detail;
      return this;
    }

    public Builder today_detail(TodayDetail today_detail) {
      this.today_detail = today_detail;
      return this;
    }

    public Builder publisher_detail(PublisherDetail publisher_detail) {
      this.publisher_detail = publisher_detail;
      return this;
    }

    public Builder publisher_time_detail(PublisherTimeDetail publisher_time_detail) {
      this.publisher_time_detail = publisher_time_detail;
      return this;
    }

    public Builder publisher_bundle_detail(PublisherBundleDetail publisher_bundle_detail) {
      this.publisher_bundle_detail = publisher_bundle_detail;
      return this;
    }

    @Override
    public Detail build() {
      return new Detail(this);
    }
  }
}
