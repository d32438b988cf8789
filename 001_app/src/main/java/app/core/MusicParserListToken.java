/*
 * Subclassing Gson's TypeToken captures List<MusicParserItem>, so getType() gives Gson that
 * generic list type for parsing or writing.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.MusicParserItem;

import java.util.List;

public class MusicParserListToken extends TypeToken<List<MusicParserItem>>
{
  public MusicParserListToken(Entry.MusicParser musicParser)
  {
    this.parser = musicParser;
  }
  final Entry.MusicParser parser;
}
