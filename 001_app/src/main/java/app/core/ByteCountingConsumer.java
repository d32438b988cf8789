/*
 * Streams response body chunks into a byte sink and counts them, treating an empty buffer as the
 * end of the body rather than as data.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteCountingConsumer implements BodyConsumer {

    private ByteSink sink;
    private long bytesReceived;
    private boolean finished;

    // An empty buffer marks the end of the body.
    @Override
    public void consume(ByteBuffer data) throws HttpException {
        try {
            if (!data.hasRemaining()) {
                finished = true;
            } else {
                // The count is taken before writing because the sink's write advances the buffer's
                // position, so remaining afterwards no longer gives the chunk size.
                int count = data.remaining();
                sink.write(data);
                bytesReceived += count;
            }
        } catch (IOException e) {
            // Sink I/O errors are rethrown as a download I/O HttpException, so callers see one
            // exception type.
            throw new HttpException(HttpException.Type.DOWNLOAD_IO_ERROR, e);
        }
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public long getBytesReceived() {
        return bytesReceived;
    }
}
