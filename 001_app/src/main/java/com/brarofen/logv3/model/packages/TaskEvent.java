/*
 * Defines a Wire protobuf message for one task event. It carries an integer identity, a status,
 * result and action taken from the nested enums, error and result text, an int64 count and a
 * nested view-log package. Instances are made only through the nested Builder: fill its public
 * fields or chained setters, then call build() to copy them into the immutable message. Equality
 * compares all eight fields, and the hash is computed once and cached in the hashCode field
 * inherited from Message.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;
import com.squareup.wire.ProtoEnum;

public final class TaskEvent extends Message {

  /**
   * The constructor does not apply these defaults, so a field that was never set stays null.
   */
  public static final String DEFAULT_ERROR_DETAIL = "";
  public static final String DEFAULT_RESULT_INFO = "";
  public static final Integer DEFAULT_IDENTITY = 0;
  public static final Status DEFAULT_STATUS = Status.START;
  public static final Result DEFAULT_RESULT = Result.SUCCESS;
  public static final Action DEFAULT_ACTION = Action.DOWNLOAD;
  public static final Long DEFAULT_EFFECT_NUM = 0L;

  /**
   * Tag numbers are the protobuf field numbers on the wire; changing one stops data encoded with
   * the old number from decoding into this field.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public final Integer identity;

  @ProtoField(tag = 2, type = Message.Datatype.ENUM)
  public final Status status;

  @ProtoField(tag = 3, type = Message.Datatype.ENUM)
  public final Result result;

  @ProtoField(tag = 4, type = Message.Datatype.ENUM)
  public final Action action;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String error_detail;

  /**
   * No datatype is given, so Wire treats this field as an embedded message of the declared type.
   */
  @ProtoField(tag = 6)
  public final ViewLogPackage view_log_package;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String result_info;

  @ProtoField(tag = 8, type = Message.Datatype.INT64)
  public final Long effect_num;

  /**
   * Copies the builder's current values into final fields, so later changes to the builder do not
   * affect this message; no field is checked for null.
   */
  private TaskEvent(Builder builder) {
    super(builder);
    this.identity = builder.identity;
    this.status = builder.status;
    this.result = builder.result;
    this.action = builder.action;
    this.error_detail = builder.error_detail;
    this.view_log_package = builder.view_log_package;
    this.result_info = builder.result_info;
    this.effect_num = builder.effect_num;
  }

  @Override
   public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TaskEvent)) return false;
    TaskEvent other = (TaskEvent) o;
    // Every comparison uses Message's null-safe equals helper, so two null fields count as equal.
    return equals(identity, other.identity)
        && equals(status, other.status)
        && equals(result, other.result)
        && equals(action, other.action)
        && equals(error_detail, other.error_detail)
        && equals(view_log_package, other.view_log_package)
        && equals(result_info, other.result_info)
        && equals(effect_num, other.effect_num);
  }

  @Override
   public int hashCode() {
    // A cached value of 0 means the hash is not yet computed; if the fields really combine to 0,
    // for example when all are null, it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = identity != null ? identity.hashCode() : 0;
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0; identity 1
      // and status null give 1*37+0 = 37 before result is folded in.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (error_detail != null ? error_detail.hashCode() : 0);
      result = result * 37 + (view_log_package != null ? view_log_package.hashCode() : 0);
      result = result * 37 + (result_info != null ? result_info.hashCode() : 0);
      result = result * 37 + (effect_num != null ? effect_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<TaskEvent> {

    public Integer identity;

    public Status status;

    public Result result;

    public Action action;

    public String error_detail;

    public ViewLogPackage view_log_package;

    public String result_info;

    public Long effect_num;

    public Builder() {
    }

    /**
     * Starts from an existing message so single fields can be changed and rebuilt; a null message
     * leaves every field null.
     */
    public Builder(TaskEvent message) {
      super(message);
      if (message == null) return;
      this.identity = message.identity;
      this.status = message.status;
      this.result = message.result;
      this.action = message.action;
      this.error_detail = message.error_detail;
      this.view_log_package = message.view_log_package;
      this.result_info = message.result_info;
      this.effect_num = message.effect_num;
    }

    /**
     * Each setter returns this for chaining, and passing null clears the field.
     */
    public Builder identity(Integer identity) {
      this.identity = identity;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder result(Result result) {
      this.result = result;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    public Builder error_detail(String error_detail) {
      this.error_detail = error_detail;
      return this;
    }

    public Builder view_log_package(ViewLogPackage view_log_package) {
      this.view_log_package = view_log_package;
      return this;
    }

    public Builder result_info(String result_info) {
      this.result_info = result_info;
      return this;
    }

    public Builder effect_num(Long effect_num) {
      this.effect_num = effect_num;
      return this;
    }

    /**
     * No required-field check is made, so any field not set is null in the result.
     */
    @Override
    public TaskEvent build() {
      return new TaskEvent(this);
    }
  }

  /**
   * Each constant's number is the wire value returned by getValue, independent of declaration
   * order; it must stay fixed for encoded data to decode to the same constant.
   */
  public static enum Status implements ProtoEnum {
    START(0),
    RETRY(1),
    END(2),
    PAUSE(3),
    READY(4),
    PENDING(5),
    TRIGGER(6);

    private final int value;

    private Status(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static enum Result implements ProtoEnum {
    SUCCESS(0),
    FAIL(1),
    CANCEL(2);

    private final int value;

    private Result(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Values run 0 to 16 and then 18 to 59, so a new constant needs a number not already used rather
   * than the next position.
   */
  public static enum Action implements ProtoEnum {
    DOWNLOAD(0),
    CONNECT(1),
    PAY(2),
    TRANSFER(3),
    PLAY(4),
    READ(5),
    OPEN(6),
    SEARCH(7),
    LOGIN_IN(8),
    SIGN_UP(9),
    CLEAR(10),
    UPGRADE(11),
    SYNC(12),
    SHARE(13),
    SELF_UPGRADE(14),
    ORDER(15),
    UPDATE_DEVICE_STATUS(16),
    CONNECTION_SCAN_ADB(18),
    CONNECTION_GET_DEVICE_INFO(19),
    CONNECTION_DOWNLOAD_DRIVER(20),
    CONNECTION_INSTALL_DRIVER(21),
    CONNECTION_ADB_IS_ONLINE(22),
    CONNECTION_GET_UDID(23),
    CONNECTION_CHECK_PROXY(24),
    CONNECTION_INSTALL_PROXY(25),
    CONNECTION_UPGRADE_PROXY(26),
    CONNECTION_FORWARD(27),
    SET_AS_WALLPAPER(28),
    CONNECTION_OPEN_DEBUG_VIEW(29),
    INSTALL(30),
    UNINSTALL(31),
    BACKGROUND_DOWNLOAD(32),
    PUSH(33),
    PREFETCH_BOX(34),
    PREFETCH_VIDEO(35),
    MATCH_APPS(36),
    VIEW_EVENT(37),
    TRIGGER_EVENT(38),
    STORY(39),
    SUGGESTION(40),
    SUGGESTION_NOTIFICATION(41),
    NOTIFICATION_CLICK(42),
    LOCK(43),
    UNLOCK(44),
    LAUNCH(45),
    USER_STAT(46),
    SSO(47),
    SNAPLOCK_SETTINGS(48),
    SETTING_PASSWORD(49),
    ERROR_REPORT(50),
    INTENT_EXECUTE(51),
    STORY_LIFECYCLE(52),
    ACCESS_ADDITION_EXECUTE(53),
    RESET(54),
    AUTO_INSTALL_CLICK(55),
    AUTO_INSTALL_BIND(56),
    AUTO_INSTALL_UNBIND(57),
    APPLY_AUTH(58),
    LOG_TRACK(59);

    private final int value;

    private Action(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
