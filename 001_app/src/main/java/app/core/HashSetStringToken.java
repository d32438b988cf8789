/*
 * Gson TypeToken subclass that keeps the full HashSet<String> type for deserialization.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

public final class HashSetStringToken
        extends TypeToken<HashSet<String>> {
}
