/*
 * Runnable that reports a finished write through the connection listener's onWritten;
 * SocketConnection.flushWriteBuffer queues it.
 */
package app.core;

class WriteCompleteTask implements Runnable {

    final SocketConnection connection;

    WriteCompleteTask(SocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.callback.onWritten();
    }

}
