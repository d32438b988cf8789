/*
 * Defines a byte connection that can connect, write and report its state, plus the listener
 * callbacks for connection, failure, incoming data, disconnect and write completion.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public interface Connection {

    void connect();

    void connectTo(InetSocketAddress inetSocketAddress);

    void write(ByteBuffer data);

    boolean isConnected();

    public interface Listener {

        void onConnected();

        void onFailure(HttpException failure);

        void onData(ByteBuffer data);

        void onDisconnect();

        void onWritten();
    }
}
