/*
 * Connection listener that feeds socket events into an HttpTransaction. It refreshes the
 * transaction's last-active time on connect, write and data, and sends the request once connected.
 * It also forwards write completions and incoming bytes, and turns failures into a failed
 * transaction.
 */
package app.core;

import android.os.SystemClock;

import com.brarofen.net.HttpException;
import com.brarofen.net.HttpTransaction;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TransactionListener implements Connection.Listener {

    final HttpTransaction transaction;

    public TransactionListener(HttpTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onConnected() {
        HttpTransaction.setLastActiveTime(transaction, SystemClock.uptimeMillis());
        // Event 3 is reported to the client before the request is sent.
        transaction.client.notifyEvent(3, new Object[] {this});
        HttpTransaction.sendRequest(transaction);
    }

    @Override
    public void onFailure(HttpException failure) {
        transaction.fail(failure);
    }

    @Override
    public void onDisconnect() {
        // Only a body read until close may end with a disconnect.
        if (transaction.bodyConsumer == null || !(transaction.bodyConsumer instanceof ByteCountingConsumer)) {
            onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, "socket disconnect"));
        } else {
            // An empty buffer tells the ByteCountingConsumer that the body has ended, completing
            // it normally.
            HttpTransaction.handleData(transaction, ByteBuffer.allocate(0));
        }
    }

    @Override
    public void onWritten() {
        HttpTransaction.setLastActiveTime(transaction, SystemClock.uptimeMillis());
        HttpTransaction.onRequestWritten(transaction);
    }

    @Override
    public void onData(ByteBuffer data) {
        HttpTransaction.setLastActiveTime(transaction, SystemClock.uptimeMillis());
        ((Buffer) data).flip();
        HttpTransaction.handleData(transaction, data);
        data.compact();
    }
}
