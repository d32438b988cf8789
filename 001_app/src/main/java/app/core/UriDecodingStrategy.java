/*
 * Decodes multimap strings with Android's Uri.decode, which resolves percent escapes.
 */
package app.core;

import android.net.Uri;

import com.brarofen.net.Multimap;

public final class UriDecodingStrategy implements Multimap.StringDecoder {

    @Override
    public String decode(String s) {
        return Uri.decode(s);
    }
}
