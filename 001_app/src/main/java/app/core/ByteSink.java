/*
 * Destination for raw byte buffers, whose writes may throw IOException.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteSink {

    void write(ByteBuffer data) throws IOException;
}
