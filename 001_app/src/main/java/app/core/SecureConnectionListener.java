/*
 * Sits between a raw socket connection and a TLS connection, routing raw events either into the
 * handshake or, once it has finished, into the encrypted data path. A completed connect starts the
 * handshake, and until handshakeDone is set, both incoming data and write completions drive
 * continueHandshake. After that, incoming data goes to processInput, and write completions keep
 * flushing appOutBuffer until it is empty before the upper callback is told. Failures and
 * disconnects pass straight to the upper callback.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.io.IOException;
import java.nio.ByteBuffer;

class SecureConnectionListener implements Connection.Listener {

    final TlsConnection connection;

    SecureConnectionListener(TlsConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onConnected() {
        connection.startHandshake();
    }

    @Override
    public void onFailure(HttpException failure) {
        connection.callback.onFailure(failure);
    }

    @Override
    public void onDisconnect() {
        connection.callback.onDisconnect();
    }

    @Override
    public void onWritten() {
        if (connection.handshakeDone) {
            if (connection.appOutBuffer.hasRemaining()) {
                // One write may not drain the buffer, so each completion writes again until
                // nothing remains.
                connection.write(connection.appOutBuffer);
            } else {
                connection.callback.onWritten();
            }
        } else {
            try {
                connection.continueHandshake();
            } catch (IOException e) {
                // Handshake I/O errors are reported through the callback as HTTPS errors instead
                // of being thrown to the caller.
                connection.callback.onFailure(new HttpException(
                        HttpException.Type.HTTPS_ERROR, e));
            }
        }
    }

    @Override
    public void onData(ByteBuffer data) {
        if (connection.handshakeDone) {
            connection.processInput(data);
        } else {
            try {
                // The received bytes reach the handshake through inNetBuffer, so it must be set
                // before continueHandshake runs.
                connection.inNetBuffer = data;
                connection.continueHandshake();
            } catch (IOException e) {
                connection.callback.onFailure(new HttpException(
                        HttpException.Type.HTTPS_ERROR, e));
            }
        }
    }
}
