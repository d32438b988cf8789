/*
 * Carries one calendar event as a Wire protobuf message with eleven optional fields, from title
 * and location through start and end times to the user's own attendance status. Callers fill a
 * Builder through its chained setters or its public fields, then call build(). build() passes the
 * Builder to the private constructor, which copies each field once into the immutable message.
 * equals compares every field, and hashCode folds them in the same order and caches the result in
 * the inherited hashCode field. AttendeeStatus supplies the enum numbers written for field 11.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class CalendarEventDataPackage extends Message {

  /**
   * These are fallback values for unset fields, but the constructor does not apply them, so a
   * field the builder never set stays null in the message.
   */
  public static final String DEFAULT_DESCRIPTION = "";
  public static final String DEFAULT_LOCATION = "";
  public static final String DEFAULT_ORGANIZER = "";
  public static final String DEFAULT_TITLE = "";
  public static final Boolean DEFAULT_ALLDAY = false;
  public static final Boolean DEFAULT_GUESTSCANMODIFY = false;
  public static final Long DEFAULT_STARTMILLIS = 0L;
  public static final Long DEFAULT_ENDMILLIS = 0L;
  public static final Boolean DEFAULT_HASALARM = false;
  public static final Boolean DEFAULT_ISREPEATING = false;
  /**
   * The default status is ATTENDEE_STATUS_NONE, the constant whose wire value is 0.
   */
  public static final AttendeeStatus DEFAULT_SELFATTENDEESTATUS = AttendeeStatus.ATTENDEE_STATUS_NONE;

  /**
   * 日程标题
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  /**
   * 地点
   */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String location;

  /**
   * 描述
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String description;

  /**
   * 是否是全天的日程：true表示为全天日程
   */
  @ProtoField(tag = 4, type = Datatype.BOOL)
  public final Boolean allDay;

  /**
   * 发起者
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String organizer;

  /**
   * 来宾者是否可以进行修改
   */
  @ProtoField(tag = 6, type = Datatype.BOOL)
  public final Boolean guestsCanModify;

  /**
   * The start time is a 64-bit integer under tag 7, and nothing here checks it against endMillis.
   */
  @ProtoField(tag = 7, type = Datatype.INT64)
  public final Long startMillis;

  /**
   * The end time is stored under tag 8 with no ordering against startMillis enforced, so a caller
   * that computes a span must handle null or reversed values itself.
   */
  @ProtoField(tag = 8, type = Datatype.INT64)
  public final Long endMillis;

  /**
   * 是否有提醒
   */
  @ProtoField(tag = 9, type = Datatype.BOOL)
  public final Boolean hasAlarm;

  /**
   * 是否是重复的日程
   */
  @ProtoField(tag = 10, type = Datatype.BOOL)
  public final Boolean isRepeating;

  /**
   * 当前日程对于用户的接受情况
   */
  @ProtoField(tag = 11, type = Datatype.ENUM)
  public final AttendeeStatus selfAttendeeStatus;

  /**
   * Only build() calls this, so every message comes from a Builder. Fields are assigned by
   * reference, and later assignments to the builder's fields do not reach a message already built.
   */
  private CalendarEventDataPackage(Builder builder) {
    super(builder);
    this.title = builder.title;
    this.location = builder.location;
    this.description = builder.description;
    this.allDay = builder.allDay;
    this.organizer = builder.organizer;
    this.guestsCanModify = builder.guestsCanModify;
    this.startMillis = builder.startMillis;
    this.endMillis = builder.endMillis;
    this.hasAlarm = builder.hasAlarm;
    this.isRepeating = builder.isRepeating;
    this.selfAttendeeStatus = builder.selfAttendeeStatus;
  }

  @Override
  public boolean equals(Object other) {
    // After the identity check, the inherited static equals helper compares each field pair,
    // treating two nulls as equal.
    if (other == this) return true;
    // Any other type fails instanceof and returns false, and so does a null argument.
    if (!(other instanceof CalendarEventDataPackage)) return false;
    CalendarEventDataPackage o = (CalendarEventDataPackage) other;
    return equals(title, o.title)
        && equals(location, o.location)
        && equals(description, o.description)
        && equals(allDay, o.allDay)
        && equals(organizer, o.organizer)
        && equals(guestsCanModify, o.guestsCanModify)
        && equals(startMillis, o.startMillis)
        && equals(endMillis, o.endMillis)
        && equals(hasAlarm, o.hasAlarm)
        && equals(isRepeating, o.isRepeating)
        && equals(selfAttendeeStatus, o.selfAttendeeStatus);
  }

  @Override
  public int hashCode() {
    // The inherited field holds 0 until a hash is cached. A message whose computed hash is exactly
    // 0, such as one with all eleven fields null, is recomputed on every call, because 0 cannot be
    // told apart from not yet cached.
    int result = hashCode;
    if (result == 0) {
      result = title != null ? title.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0. For
      // example, title "a" (hash 97) with every other field null gives 97, then 3589, and ends as
      // 97 times 37 to the tenth power, wrapped to int.
      result = result * 37 + (location != null ? location.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (allDay != null ? allDay.hashCode() : 0);
      result = result * 37 + (organizer != null ? organizer.hashCode() : 0);
      result = result * 37 + (guestsCanModify != null ? guestsCanModify.hashCode() : 0);
      result = result * 37 + (startMillis != null ? startMillis.hashCode() : 0);
      result = result * 37 + (endMillis != null ? endMillis.hashCode() : 0);
      result = result * 37 + (hasAlarm != null ? hasAlarm.hashCode() : 0);
      result = result * 37 + (isRepeating != null ? isRepeating.hashCode() : 0);
      result = result * 37 + (selfAttendeeStatus != null ? selfAttendeeStatus.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * This is the user's attendance on the event. getValue returns the number given to each
   * constant, which is what gets encoded, so renumbering a constant changes how stored or sent
   * values decode.
   */
  public enum AttendeeStatus implements ProtoEnum {
    ATTENDEE_STATUS_NONE(0),
    ATTENDEE_STATUS_ACCEPTED(1),
    ATTENDEE_STATUS_DECLINED(2),
    ATTENDEE_STATUS_INVITED(3),
    ATTENDEE_STATUS_TENTATIVE(4)
    ;

    private final int value;
    private AttendeeStatus(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * The Builder is a mutable staging area. Its public fields can be assigned directly, and build()
   * can be called more than once to make separate messages from the same state.
   */
  public static final class Builder extends Message.Builder<CalendarEventDataPackage> {
    public String title;
    public String location;
    public String description;
    public Boolean allDay;
    public String organizer;
    public Boolean guestsCanModify;
    public Long startMillis;
    public Long endMillis;
    public Boolean hasAlarm;
    public Boolean isRepeating;
    public AttendeeStatus selfAttendeeStatus;

    public Builder() {
    }

    /**
     * This starts from an existing message's values so they can be edited and rebuilt. A null
     * message returns early and leaves every field unset.
     */
    public Builder(CalendarEventDataPackage message) {
      super(message);
      if (message == null) return;
      this.title = message.title;
      this.location = message.location;
      this.description = message.description;
      this.allDay = message.allDay;
      this.organizer = message.organizer;
      this.guestsCanModify = message.guestsCanModify;
      this.startMillis = message.startMillis;
      this.endMillis = message.endMillis;
      this.hasAlarm = message.hasAlarm;
      this.isRepeating = message.isRepeating;
      this.selfAttendeeStatus = message.selfAttendeeStatus;
    }

    /**
     * Each setter stores its argument unchecked, null included, and returns this for chaining.
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder location(String location) {
      this.location = location;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder allDay(Boolean allDay) {
      this.allDay = allDay;
      return this;
    }

    public Builder organizer(String organizer) {
      this.organizer = organizer;
      return this;
    }

    public Builder guestsCanModify(Boolean guestsCanModify) {
      this.guestsCanModify = guestsCanModify;
      return this;
    }

    public Builder startMillis(Long startMillis) {
      this.startMillis = startMillis;
      return this;
    }

    public Builder endMillis(Long endMillis) {
      this.endMillis = endMillis;
      return this;
    }

    public Builder hasAlarm(Boolean hasAlarm) {
      this.hasAlarm = hasAlarm;
      return this;
    }

    public Builder isRepeating(Boolean isRepeating) {
      this.isRepeating = isRepeating;
      return this;
    }

    public Builder selfAttendeeStatus(AttendeeStatus selfAttendeeStatus) {
      this.selfAttendeeStatus = selfAttendeeStatus;
      return this;
    }

    /**
     * No required-field check runs, so an untouched builder yields a message whose fields are all
     * null.
     */
    @Override
    public CalendarEventDataPackage build() {
      return new CalendarEventDataPackage(this);
    }
  }
}
