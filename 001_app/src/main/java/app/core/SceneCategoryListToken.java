package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.context.config.Entry;
import com.brarofen.roshan.context.config.item.SceneCategory;

import java.util.List;

/**
 * Gson type for a list of SceneCategory, keeping the element type.
 */
public class SceneCategoryListToken extends TypeToken<List<SceneCategory>>
{
  public SceneCategoryListToken(Entry.Scene scene)
  {
    this.scene = scene;
  }
  final Entry.Scene scene;
}
