/*
 * Gson TypeToken that captures Set<String>, keeping the element type at runtime; it also holds the
 * SharedPrefProvider passed in.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.base.preference.SharedPrefProvider;

import java.util.Set;

public class SetStringToken extends TypeToken<Set<String>> {
    final SharedPrefProvider provider;

    public SetStringToken(SharedPrefProvider provider) {
        this.provider = provider;
    }
}
