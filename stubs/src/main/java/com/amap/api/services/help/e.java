// Stand-in for AMap's search SDK input-tips query (com.amap.api.services.help.e; the SDK is not
// served): the keyword and the city the app passes.
package com.amap.api.services.help;

public class e {

  final String keyword;
  final String city;

  public e(String keyword, String city) {
    this.keyword = keyword;
    this.city = city;
  }
}
