/*
 * Builds an index of WireField constants and caches one adapter per class. The constructor
 * reflects over each given class's declared fields, reads every field of type WireField with no
 * receiver and files it in fieldIndex under its messageType, keyed by tag and by name. The three
 * synchronized lookups create an adapter on the first request for a class and hand back that same
 * instance afterwards.
 */
package app.core;

import com.squareup.wire.Message;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageRegistry {
  /**
   * LinkedHashMap keeps adapters in the order they were first requested.
   */
  private final Map<Class<? extends Message>, MessageAdapter<? extends Message>> messageAdapters = new LinkedHashMap();
  private final Map<Class<? extends Message.Builder>, BuilderFields<? extends Message.Builder>> extensionAdapters = new LinkedHashMap();
  private final Map<Class<? extends Ordered>, EnumTagMap<? extends Ordered>> enumAdapters = new LinkedHashMap();
  final ExtensionRegistry fieldIndex = new ExtensionRegistry();

  private MessageRegistry(List<Class<?>> classes)
  {
    Iterator iterator = classes.iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Class clazz = (Class)iterator.next();
      Field[] fields = clazz.getDeclaredFields();
      int i = fields.length;
      for (int j = 0; j < i; j++)
      {
        Field field = fields[j];
        // The declared type must be exactly WireField; fields of any other type, subclasses
        // included, are skipped.
        if (!field.getType().equals(WireField.class))
          continue;
        try
        {
          // Reading with a null receiver works for static fields; an instance field of this type
          // would throw NullPointerException.
          WireField wireField = (WireField)field.get(null);
          ExtensionRegistry registry = this.fieldIndex;
          Class messageType = wireField.messageType;
          Map tagMap = registry.fieldsByTag.get(messageType);
          Map nameMap = registry.fieldsByName.get(messageType);
          // The tag and name maps are created together, so a missing tag map implies a missing
          // name map.
          if (tagMap == null)
          {
            tagMap = new LinkedHashMap();
            nameMap = new LinkedHashMap();
            registry.fieldsByTag.put(messageType, tagMap);
            registry.fieldsByName.put(messageType, nameMap);
          }
          // A repeated tag or name for the same message type replaces the earlier entry.
          tagMap.put(wireField.tag, wireField);
          nameMap.put(wireField.name, wireField);
        }
        catch (IllegalAccessException e)
        {
          // Any access failure aborts construction as an AssertionError.
          throw new AssertionError(e);
        }
      }
    }
  }

  public MessageRegistry(Class<?>... classes)
  {
    this(Arrays.asList(classes));
  }

  public final synchronized <M extends Message> MessageAdapter<M> messageAdapter(Class<M> messageClass)
  {
    // Synchronization makes the check-then-put atomic, so concurrent callers receive the same
    // adapter.
    MessageAdapter adapter = (MessageAdapter)this.messageAdapters.get(messageClass);
    if (adapter == null)
    {
      adapter = new MessageAdapter(this, messageClass);
      this.messageAdapters.put(messageClass, adapter);
    }
    return adapter;
  }

  public final synchronized <B extends Message.Builder> BuilderFields<B> builderAdapter(Class<B> builderClass)
  {
    BuilderFields adapter = (BuilderFields)this.extensionAdapters.get(builderClass);
    if (adapter == null)
    {
      adapter = new BuilderFields(builderClass);
      this.extensionAdapters.put(builderClass, adapter);
    }
    return adapter;
  }

  public final synchronized <E extends Ordered> EnumTagMap<E> enumAdapter(Class<E> enumClass)
  {
    EnumTagMap adapter = (EnumTagMap)this.enumAdapters.get(enumClass);
    if (adapter == null)
    {
      adapter = new EnumTagMap(enumClass);
      this.enumAdapters.put(enumClass, adapter);
    }
    return adapter;
  }
}
