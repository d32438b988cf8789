package app.core;

import com.squareup.wire.Message;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageRegistry {
  private final Map<Class<? extends Message>, MessageAdapter<? extends Message>> messageAdapters = new LinkedHashMap();
  private final Map<Class<? extends Message.Builder>, BuilderFields<? extends Message.Builder>> extensionAdapters = new LinkedHashMap();
  private final Map<Class<? extends Ordered>, EnumTagMap<? extends Ordered>> enumAdapters = new LinkedHashMap();
  final ExtensionRegistry fieldIndex = new ExtensionRegistry();

  /**
   * Indexes every field of type WireField declared on the given classes, grouped by messageType.
   */
  private MessageRegistry(List<Class<?>> paramList)
  {
    Iterator localIterator = paramList.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return;
      Class localClass = (Class)localIterator.next();
      Field[] arrayOfField = localClass.getDeclaredFields();
      int i = arrayOfField.length;
      for (int j = 0; j < i; j++)
      {
        Field localField = arrayOfField[j];
        if (!localField.getType().equals(WireField.class))
          continue;
        try
        {
          // get(null) reads a static field; an instance field here would throw
          // NullPointerException.
          WireField localWireField = (WireField)localField.get(null);
          ExtensionRegistry localExtensionRegistry = this.fieldIndex;
          Class localMessageType = localWireField.messageType;
          Map localTagMap = localExtensionRegistry.fieldsByTag.get(localMessageType);
          Map localNameMap = localExtensionRegistry.fieldsByName.get(localMessageType);
          // The tag map and name map are always created together, so checking the tag map alone is
          // enough.
          if (localTagMap == null)
          {
            localTagMap = new LinkedHashMap();
            localNameMap = new LinkedHashMap();
            localExtensionRegistry.fieldsByTag.put(localMessageType, localTagMap);
            localExtensionRegistry.fieldsByName.put(localMessageType, localNameMap);
          }
          // A later field with the same tag or name replaces the earlier entry.
          localTagMap.put(localWireField.tag, localWireField);
          localNameMap.put(localWireField.name, localWireField);
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
          // An inaccessible field is treated as a broken setup, not a recoverable error.
          throw new AssertionError(localIllegalAccessException);
        }
      }
    }
  }

  public MessageRegistry(Class<?>... paramArrayOfClass)
  {
    this(Arrays.asList(paramArrayOfClass));
  }

  /**
   * Builds each adapter once and caches it; synchronization keeps one instance per class in this
   * registry.
   */
  public final synchronized <M extends Message> MessageAdapter<M> messageAdapter(Class<M> paramClass)
  {
    MessageAdapter localMessageAdapter = (MessageAdapter)this.messageAdapters.get(paramClass);
    if (localMessageAdapter == null)
    {
      localMessageAdapter = new MessageAdapter(this, paramClass);
      this.messageAdapters.put(paramClass, localMessageAdapter);
    }
    return localMessageAdapter;
  }

  public final synchronized <B extends Message.Builder> BuilderFields<B> builderAdapter(Class<B> paramClass)
  {
    BuilderFields localBuilderFields = (BuilderFields)this.extensionAdapters.get(paramClass);
    if (localBuilderFields == null)
    {
      localBuilderFields = new BuilderFields(paramClass);
      this.extensionAdapters.put(paramClass, localBuilderFields);
    }
    return localBuilderFields;
  }

  public final synchronized <E extends Ordered> EnumTagMap<E> enumAdapter(Class<E> paramClass)
  {
    EnumTagMap localEnumTagMap = (EnumTagMap)this.enumAdapters.get(paramClass);
    if (localEnumTagMap == null)
    {
      localEnumTagMap = new EnumTagMap(paramClass);
      this.enumAdapters.put(paramClass, localEnumTagMap);
    }
    return localEnumTagMap;
  }
}
