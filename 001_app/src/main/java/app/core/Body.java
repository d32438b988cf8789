/*
 * Abstracts a request body as a content type, a byte length and the encoded bytes themselves.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public interface Body {

    long getContentLength() throws UnsupportedEncodingException;

    String getContentType();

    ByteBuffer getContent() throws UnsupportedEncodingException;
}
