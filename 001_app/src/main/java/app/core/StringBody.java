/*
 * Request body backed by a string, encoded once on demand into a buffer whose limit is the byte
 * length. The content type defaults to text/plain and the charset to UTF-8.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class StringBody implements Body {

    private final String text;
    private final String charset;
    private String contentType = "text/plain";
    private ByteBuffer buffer;

    public StringBody(String text, String charset) {
        this.text = text;
        this.charset = charset;
    }

    public StringBody(String text) {
        this(text, "UTF-8");
    }

    @Override
    public long getContentLength() throws UnsupportedEncodingException {
        encode();
        // Gives the byte length, not the character count: "é" in UTF-8 gives 2.
        return buffer.limit();
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public ByteBuffer getContent() throws UnsupportedEncodingException {
        encode();
        // The same buffer is returned each time, so a reader that advances its position affects
        // later callers.
        return buffer;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    private void encode() throws UnsupportedEncodingException {
        // Encoding happens only once, and later calls reuse the buffer; an unknown charset throws
        // UnsupportedEncodingException.
        if (buffer != null) {
            return;
        }
        byte[] bytes = text.getBytes(charset);
        buffer = ByteBuffer.allocate(bytes.length);
        // put leaves the position at the end, and the flip that follows resets it to zero with the
        // limit at the length, so the bytes can be read.
        buffer.put(bytes);
        ((Buffer) buffer).flip();
    }
}
