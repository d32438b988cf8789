/*
 * Wraps a non-blocking SocketChannel registered with SelectorManager's selector and turns channel
 * events into Listener callbacks. connectTo opens the channel and registers it for OP_CONNECT.
 * finishConnecting completes the connect, switches interest to reading and marks the connection
 * ready. readAvailable and flushWriteBuffer then move data, and they report failure if called
 * before that. connect cancels the key and closes the channel.
 */
package app.core;

import com.brarofen.net.HttpException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class SocketConnection implements Connection {

    protected SocketChannel channel;
    protected SelectionKey selectionKey;

    /**
     * readBuffer is a fixed 64 KiB buffer that reads append to. It is handed to onData in write
     * mode and is never cleared here.
     */
    protected ByteBuffer readBuffer;
    protected ByteBuffer writeBuffer;
    protected final Listener callback;
    /**
     * Set only by finishConnecting and cleared by connect; reads and writes fail while it is
     * false.
     */
    private boolean ready;

    public SocketConnection(Listener callback) {
        this.callback = callback;
        readBuffer = ByteBuffer.allocate(65536);
    }

    @Override
    public void connectTo(InetSocketAddress address) {
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            selectionKey = channel.register(
                    SelectorManager.getInstance().getSelector(),
                    SelectionKey.OP_CONNECT);
            // The connection is attached to its key so that code handling the key can reach it.
            selectionKey.attach(this);
            channel.connect(address);
        } catch (IOException e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
            callback.onFailure(new HttpException(HttpException.Type.CONNECT_ERROR, e));
        }
    }

    @Override
    public void write(ByteBuffer src) {
        writeBuffer = src;
        flushWriteBuffer();
    }

    @Override
    public void connect() {
        ready = false;
        if (selectionKey == null)
            return;
        selectionKey.cancel();
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    void readAvailable() {
        if (!ready) {
            callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, "NOT READY TO READ"));
            return;
        } try {
            int recvd = channel.read(readBuffer);
            // A negative count means the peer closed the stream, so the channel is closed before
            // onDisconnect is reported.
            if (recvd < 0) {
                connect();
                callback.onDisconnect();
            } else {
                callback.onData(readBuffer);
            }

        } catch (IOException e) {
            callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, e));
        }
    }

    void flushWriteBuffer() {
        if (!ready) {
            callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, "NOT READY TO WRITE"));
            return;
        }
        try {
            channel.write(writeBuffer);
            // On a partial write, OP_WRITE is added so a later writable event can finish the
            // write. Once the buffer is empty, OP_WRITE is removed and onWritten is queued as a
            // task instead of being called here.
            if (writeBuffer.hasRemaining()) {
                selectionKey.interestOps(selectionKey.interestOps() | SelectionKey.OP_WRITE);
            } else {
                selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_WRITE);
                SelectorManager.getInstance().enqueue(new WriteCompleteTask(this));
            }
        } catch (IOException e) {
            callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, e));
        } catch (CancelledKeyException ce) {
            callback.onFailure(new HttpException(HttpException.Type.SOCKET_IO_ERROR, ce));
        }
    }

    void finishConnecting() {
        try {
            channel.finishConnect();
            // Interest is replaced by OP_READ, which drops OP_CONNECT. ready is set before
            // onConnected so that writes made from that callback are accepted.
            selectionKey.interestOps(SelectionKey.OP_READ);
            ready = true;
            callback.onConnected();
        } catch (Exception e) {
            callback.onFailure(new HttpException(HttpException.Type.CONNECT_ERROR, e));
        }
    }
}
