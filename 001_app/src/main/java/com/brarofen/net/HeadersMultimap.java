/*
 * Multimap variant that keeps its Headers and makes each new value list a TaggedList.
 */
package com.brarofen.net;

import java.util.List;

class HeadersMultimap extends Multimap {
  final Headers headers;
  HeadersMultimap(Headers headers) {
    this.headers = headers;
  }

  @Override protected List<String> newList() {
    return new TaggedList<String>();
  }

}
