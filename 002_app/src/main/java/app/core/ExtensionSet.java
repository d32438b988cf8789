package app.core;

import com.squareup.wire.ExtendableMessage;

import java.util.Map;
import java.util.TreeMap;

/**
 * Extension values keyed by their WireField descriptor.
 */
public final class ExtensionSet<T extends ExtendableMessage<?>> {

    public final Map<WireField<T, ?>, Object> extensions;

    public ExtensionSet() {
        super();
        // TreeMap keeps keys sorted, so keys must be mutually comparable. Iteration and toString
        // follow that order.
        this.extensions = new TreeMap<WireField<T, ?>, Object>();
    }

    public ExtensionSet(ExtensionSet<T> extensionSet) {
        super();
        this.extensions = new TreeMap<WireField<T, ?>, Object>();
        // Copies the entries into a new map; the values themselves are shared.
        this.extensions.putAll(extensionSet.extensions);
    }

    public final boolean equals(Object obj) {
        // Null and other types compare unequal.
        if (!(obj instanceof ExtensionSet<?>)) {
            return false;
        }
        if (!this.extensions.equals(((ExtensionSet<?>) obj).extensions)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.extensions.hashCode();
    }

    /**
     * Prints tag=value pairs, e.g. "{3=x, 7=y}".
     */
    public final String toString() {
        StringBuilder stringBuilder;
        String string;
        stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        string = "";
        for (Map.Entry<WireField<T, ?>, Object> localEntry : this.extensions.entrySet()) {
            stringBuilder.append(string);
            stringBuilder.append(localEntry.getKey().tag);
            stringBuilder.append("=");
            stringBuilder.append(localEntry.getValue());
            string = ", ";
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
