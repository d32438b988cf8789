/*
 * Forwards request body bytes to the sink held by the owning RequestSink, so every write goes to
 * whatever sink that owner holds at that moment.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

class RequestBodyWriter implements ByteSink {

    final RequestSink owner;

    RequestBodyWriter(RequestSink owner) {
        this.owner = owner;
    }

    @Override
    public void write(ByteBuffer bb) throws IOException {
        owner.sink.write(bb);
    }
}
