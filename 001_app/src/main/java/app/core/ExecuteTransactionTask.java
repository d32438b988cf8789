/*
 * Runnable that starts one HTTP transaction; HttpClient2.addTransaction queues it on
 * SelectorManager right after listing the transaction.
 */
package app.core;

import com.brarofen.net.HttpTransaction;

class ExecuteTransactionTask implements Runnable {

    final HttpClient2 client;
    final HttpTransaction transaction;

    ExecuteTransactionTask(HttpClient2 client, HttpTransaction transaction) {
        this.client = client;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        transaction.execute();
    }

}
