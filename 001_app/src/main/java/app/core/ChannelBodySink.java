/*
 * Adapts a writable NIO channel into a ByteSink and keeps the transaction it serves alongside the
 * channel.
 */
package app.core;

import com.brarofen.net.HttpTransaction;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ChannelBodySink implements ByteSink {

    final HttpTransaction transaction;
    final WritableByteChannel channel;

    public ChannelBodySink(HttpTransaction transaction, WritableByteChannel channel) {
        this.transaction = transaction;
        this.channel = channel;
    }

    @Override
    public void write(ByteBuffer data) throws IOException {
        // A single write call; a non-blocking channel may write fewer bytes than remain in data.
        channel.write(data);
    }
}
