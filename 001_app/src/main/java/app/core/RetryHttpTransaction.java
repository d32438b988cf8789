/*
 * Transaction that reports its progress to the client as numbered events and retries failed
 * attempts after a growing delay. When the response starts, it announces the content length and
 * reads the body. On completion, it stores the collected result, and on failure it either
 * schedules a delayed retry event or reports final failure. copy carries the remaining retry count
 * into the new transaction.
 */
package app.core;

import com.brarofen.net.AsyncHttpRequest;
import com.brarofen.net.HttpException;
import com.brarofen.net.HttpTransaction;

class RetryHttpTransaction extends HttpTransaction {

    public RetryHttpTransaction(
            HttpClient2 client,
            long id,
            AsyncHttpRequest request) {
        super(client, id, request);
    }

    @Override
    protected void onResponseStarted() throws HttpException {
        client.notifyEvent(4, new Object[] {
                this,
                0L,
                Long.valueOf(response.getContentLength())
        });
        readBody();
    }

    @Override
    protected void onCompleted() {
        response.setResult(collectResult());
        client.notifyEvent(7, new Object[] {this});
    }

    @Override
    protected void onFailed(boolean retry) {
        if (canRetry()) {
            // The count is decremented before the delay is computed: if retriesLeft was 2, the
            // first retry waits (3-1-1)*3000 = 3000 ms and the next (3-1-0)*3000 = 6000 ms.
            retriesLeft--;
            // The delay grows by three seconds with each retry.
            client.notifyEventDelayed(8, (3 - 1 - retriesLeft) * 3000, new Object[] {this});
        } else {
            client.notifyEvent(6, new Object[] {this});
        }
    }

    @Override
    protected HttpTransaction copy() {
        RetryHttpTransaction transaction = new RetryHttpTransaction(
                client,
                id,
                request);
        // Copying the count makes each copy continue from the retry budget already spent.
        transaction.retriesLeft = retriesLeft;
        return transaction;
    }
}
