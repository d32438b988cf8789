/*
 * Decodes multimap strings with URLDecoder's form decoding, which also turns "+" into a space and
 * uses the platform default charset.
 */
package app.core;

import com.brarofen.net.Multimap;

import java.net.URLDecoder;

public final class UrlDecodingStrategy implements Multimap.StringDecoder {

    @Override
    public String decode(String s) {
        return URLDecoder.decode(s);
    }
}
