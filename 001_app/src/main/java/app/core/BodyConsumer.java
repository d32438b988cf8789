/*
 * Receives response body chunks and reports whether the body has ended and how many bytes have
 * arrived.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.nio.ByteBuffer;

public interface BodyConsumer {

    void consume(ByteBuffer data) throws HttpException;

    boolean isFinished();

    long getBytesReceived();
}
