package com.brarofen.roshan.business.scene.trigger;

public class TriggerSource {

  // 该事件的类型
  public enum Type {
    SMS,
    NOTIFICATION,
  }

  public final Type type;
  /**
   * The payload's class is not checked, so readers cast it according to type.
   */
  public final Object payload;

  public TriggerSource(Type type, Object payload) {
    this.type = type;
    this.payload = payload;
  }

}
