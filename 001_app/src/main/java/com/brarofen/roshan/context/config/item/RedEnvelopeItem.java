/*
 * Immutable config entry pairing notification keywords with an AccessAddition value; both are set
 * once by the constructor and read through public final fields.
 */
package com.brarofen.roshan.context.config.item;

import com.brarofen.api.proto.AccessAddition;

import java.util.List;

public class RedEnvelopeItem implements OnlineConfigItem{
  private static final long serialVersionUID = 8338028850652018817L;

  public final List<String> notificationKeywords;

  public final AccessAddition accessAddition;

  public RedEnvelopeItem(List<String> notificationKeywords,
      AccessAddition accessAddition) {
    this.notificationKeywords = notificationKeywords;
    this.accessAddition = accessAddition;
  }

}
