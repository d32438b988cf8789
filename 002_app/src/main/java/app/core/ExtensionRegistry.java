package app.core;

import com.squareup.wire.ExtendableMessage;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
final class ExtensionRegistry {

    /**
     * Per extendable message class, one map finds extensions by tag number and the other by name;
     * classes keep insertion order.
     */
    final Map<Class<? extends ExtendableMessage>, Map<Integer, WireField<?, ?>>> byNumber;
    final Map<Class<? extends ExtendableMessage>, Map<String, WireField<?, ?>>> byName;

    ExtensionRegistry() {
        super();
        this.byNumber = new LinkedHashMap<Class<? extends ExtendableMessage>, Map<Integer, WireField<?, ?>>>();
        this.byName = new LinkedHashMap<Class<? extends ExtendableMessage>, Map<String, WireField<?, ?>>>();
    }

}
