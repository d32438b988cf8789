/*
 * Subclassing Gson's TypeToken captures List<AdsAppItem>, so getType() gives Gson that generic
 * list type rather than a raw List.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.AdsAppItem;

import java.util.List;

public class AdsAppListToken extends TypeToken<List<AdsAppItem>>
{
  public AdsAppListToken(Entry.AdsApp adsApp)
  {
    this.adsApp = adsApp;
  }
  final Entry.AdsApp adsApp;
}
