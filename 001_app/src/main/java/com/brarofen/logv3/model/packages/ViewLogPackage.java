/*
 * Defines a Wire protobuf message that records one UI interaction: which element, what action, in
 * which module, at what position, under what name and with what number, plus a nested url message.
 * The constructor is private, so instances are made through Builder: the caller sets fields one by
 * one and then calls build. A Builder can also be seeded from an existing message to make a
 * modified copy. The nested IndexPackage follows the same builder pattern and is carried at tag 5.
 * Equality compares every field, and hash codes are computed once and cached in the inherited
 * hashCode field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ViewLogPackage extends Message {

  /**
   * The number given to each constant is the protobuf enum value that getValue returns for
   * encoding; numbering starts at 1, and changing a number breaks agreement with data already
   * encoded under the old one.
   */
  public enum Element implements ProtoEnum {
    BUTTON(1),
    TAB(2),
    INPUT_BOX(3),
    TEXT_LINK(4),
    CARD(5),
    SPINNER(6),
    MENU_ITEM(7),
    LIST_ITEM(8),
    LABEL(9),
    PROGRESS(10),
    BACK(11),
    HEADER(12),
    SUB_ACTION(13),
    POPUP_BUTTON(14),
    PAGE(15),
    ICON(16),
    SLIDE(17),
    PICTURE(18),
    SUB_TAB(19),
    FOOTER(20),
    COVER(21),
    NOTIFICATION(22);

    private final int value;

    private Element(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  

  /**
   * The same numbering rule as Element applies: renumbering an existing action would change how
   * previously encoded data maps to actions.
   */
  public enum Action implements ProtoEnum {
    REDIRECT(1),
    EXPAND(2),
    SEARCH(3),
    CLEAR_SEARCH_HISTORY(4),
    POPUP(5),
    SUBSCRIBE(6),
    UNSUBSCRIBE(7),
    DOWNLOAD_ALL(8),
    UPGRADE_ALL(9),
    OPEN_URL(10),
    PAUSE(11),
    RESUME(12),
    REMOVE(13),
    SET_WALLPAPER(14),
    RETRY(15),
    SHARE(16),
    INFORMATION(17),
    ZOOM(18),
    CLEAR(19),
    FOCUS(20),
    DRAG(21),
    SET(22),
    OPEN(23),
    DOWNLOAD(24),
    CLOSE(25),
    SELECT(26),
    UNSELECT(27),
    REFRESH(28),
    ADD_APP(29),
    REMOVE_APP(30),
    MARK_FAVORITE(31),
    UNMARK_FAVORITE(32),
    TOGGLE(33),
    WIPE(34),
    PLAY(35),
    CHECK_UPGRADE(36),
    SUBMIT(37),
    RATE(38),
    ENTER(39),
    OPEN_IN_BROWSER(40),
    OPEN_IN_APP(41),
    OPEN_APPS(42),
    CLOSE_APPS(43),
    CLOSE_DETAIL(44),
    UPGRADE(45),
    UNINSTALL(46),
    IGNORE_UPGRADE(47),
    RESUME_UPGRADE(48),
    SWIPE_LEFT(49),
    SWIPE_RIGHT(50),
    PROMOTE_SIGNUP(51),
    SWITCH(52),
    RECEIVE(53),
    REUSE(54),
    COPY(55),
    ADD_FAVORITE_APP(56),
    REMOVE_FAVORITE_APP(57);

    private final int value;

    private Action(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }  

  /**
   * Position of the logged element as an index and a sub index; both are optional and stay null
   * when the builder leaves them unset.
   */
  public static final class IndexPackage extends Message {

    /**
     * The constructor never uses these defaults, so an unset field is null rather than 0.
     */
    public static final Integer DEFAULT_INDEX = 0;
    public static final Integer DEFAULT_SUB_INDEX = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer index;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer sub_index;

    private IndexPackage(Builder builder) {
      super(builder);
      this.index = builder.index;
      this.sub_index = builder.sub_index;
    }

    @Override
    public boolean equals(Object obj) {
      if(obj == this) {
        return true;
      }

      if(!(obj instanceof IndexPackage)) {
        return false;
      }

      IndexPackage ip = (IndexPackage) obj;

      // Compares field by field through the inherited two-argument equals helper, so two packages
      // with the same index and sub_index are equal regardless of identity.
      return equals(index, ip.index) && equals(sub_index, ip.sub_index);
    }

    @Override
    public int hashCode() {
      // The hash is cached in the inherited field, with 0 meaning not yet computed; for index 1
      // and sub_index 2 it is 1 * 37 + 2 = 39. A hash that really is 0, such as when both fields
      // are null, is recomputed on each call.
      int hashCode = this.hashCode;

      if(hashCode == 0) {
        hashCode = (index != null ? index.hashCode() : 0);
        hashCode = hashCode * 37 + (sub_index != null ? sub_index.hashCode() : 0);
        this.hashCode = hashCode;
      }

      return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<IndexPackage> {

      public Integer index;

      public Integer sub_index;

      public Builder() {
        super();
      }

      public Builder(IndexPackage ip) {
        super(ip);

        // Passing null yields an empty builder, the same as the no-argument constructor.
        if(ip == null) {
          return;
        }

        this.index = ip.index;
        this.sub_index = ip.sub_index;
      }

      public Builder index(Integer index) {
        this.index = index;
        return this;
      }

      public Builder sub_index(Integer sub_index) {
        this.sub_index = sub_index;
        return this;
      }

      @Override
      public IndexPackage build() {
        // There is no validation, so any field may be null in the built message.
        return new IndexPackage(this);
      }

    }

  }   

  /**
   * Like the IndexPackage defaults, these are not substituted by the constructor, so unset fields
   * stay null.
   */
  public static final String DEFAULT_MODULE = "";
  public static final String DEFAULT_NAME = "";
  public static final Element DEFAULT_ELEMENT = Element.BUTTON;
  public static final Action DEFAULT_ACTION = Action.REDIRECT;
  public static final Long DEFAULT_VALUE = 0L;

  /**
   * Tags 1 to 7 identify the fields in the encoded form; the fields at tags 1 and 5 declare no
   * datatype and are encoded as nested messages.
   */
  @ProtoField(tag = 1)
  public final UrlPackage url_package;

  @ProtoField(tag = 2, type = Message.Datatype.ENUM)
  public final Element element;

  @ProtoField(tag = 3, type = Message.Datatype.ENUM)
  public final Action action;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String module;

  @ProtoField(tag = 5)
  public final IndexPackage index;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String name;

  @ProtoField(tag = 7, type = Message.Datatype.INT64)
  public final Long value;

  private ViewLogPackage(Builder builder) {
    super(builder);
    this.url_package = builder.url_package;
    this.element = builder.element;
    this.action = builder.action;
    this.module = builder.module;
    this.index = builder.index;
    this.name = builder.name;
    this.value = builder.value;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }

    if(!(obj instanceof ViewLogPackage)) {
      return false;
    }

    ViewLogPackage vlp = (ViewLogPackage) obj;

    // All seven fields must match; enum fields compare by identity because each constant is a
    // single instance.
    return equals(url_package, vlp.url_package) && equals(element, vlp.element) && equals(action, vlp.action) &&
        equals(module, vlp.module) && equals(index, vlp.index) && equals(name, vlp.name) && equals(value, vlp.value);
  }

  @Override
  public int hashCode() {
    // Uses the same caching scheme as IndexPackage, folding the seven fields in declaration order
    // with multiplier 37. Enum hash codes are identity based, so equal contents can hash
    // differently in another process.
    int hashCode = this.hashCode;

    if(hashCode == 0) {
      hashCode = (url_package != null ? url_package.hashCode() : 0);
      hashCode = hashCode * 37 + (element != null ? element.hashCode() : 0);
      hashCode = hashCode * 37 + (action != null ? action.hashCode() : 0);
      hashCode = hashCode * 37 + (module != null ? module.hashCode() : 0);
      hashCode = hashCode * 37 + (index != null ? index.hashCode() : 0);
      hashCode = hashCode * 37 + (name != null ? name.hashCode() : 0);
      hashCode = hashCode * 37 + (value != null ? value.hashCode() : 0);
      this.hashCode = hashCode;
    }

    return hashCode;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<ViewLogPackage> {

    public UrlPackage url_package;

    public Element element;

    public Action action;

    public String module;

    public IndexPackage index;

    public String name;

    public Long value;

    public Builder() {
      super();
    }

    /**
     * Copies field references, not values, so the nested index message is shared with vlp;
     * IndexPackage is immutable, so this sharing does no harm.
     */
    public Builder(ViewLogPackage vlp) {
      super(vlp);

      if(vlp == null) {
        return;
      }

      this.url_package = vlp.url_package;
      this.element = vlp.element;
      this.action = vlp.action;
      this.module = vlp.module;
      this.index = vlp.index;
      this.name = vlp.name;
      this.value = vlp.value;
    }

    /**
     * Each setter returns the builder so that calls can be chained before build.
     */
    public Builder url_package(UrlPackage url_package) {
      this.url_package = url_package;
      return this;
    }

    public Builder element(Element element) {
      this.element = element;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    public Builder module(String module) {
      this.module = module;
      return this;
    }

    public Builder index(IndexPackage index) {
      this.index = index;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    @Override
    public ViewLogPackage build() {
      // Takes a snapshot of the builder at this moment; later setter calls do not change the
      // returned message, so one builder can produce several messages.
      return new ViewLogPackage(this);
    }

  }

}
