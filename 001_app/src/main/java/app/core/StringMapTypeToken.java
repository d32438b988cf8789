/*
 * Captures the HashMap<String, String> type so Gson can deserialize string maps.
 */
package app.core;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    StringMapTypeToken() {}
}
