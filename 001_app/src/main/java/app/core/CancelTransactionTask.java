/*
 * Runnable that cancels one HTTP transaction when run; HttpClient2.cancel queues it on
 * SelectorManager after dropping the transaction from its list.
 */
package app.core;

import com.brarofen.net.HttpTransaction;

class CancelTransactionTask implements Runnable {

    final HttpClient2 client;
    final HttpTransaction transaction;

    CancelTransactionTask(HttpClient2 client, HttpTransaction transaction) {
        this.client = client;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.cancel();
    }

}
