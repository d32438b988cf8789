/*
 * Queues HTTP requests and downloads as transactions, each with a fresh request id, and hands
 * execution, cancellation and cache work to SelectorManager as Runnable tasks. The client keeps
 * live transactions in a list that getResponse and cancel search by id. It holds the DiskCache
 * that InitCacheTask assigns, and it posts messages to a handler built with the constructing
 * thread's looper.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarofen.net.AsyncHttpRequest;
import com.brarofen.net.HttpTransaction;

import java.io.File;
import java.util.LinkedList;

public class HttpClient2 {

    final TransactionListener listener;

    public interface TransactionListener {
        void onStart(long requestId);

        void onCancel(long requestId);

        void onError(long requestId);

        void onComplete(long requestId);
    }

    DiskCache cache;

    final LinkedList<HttpTransaction> transactions;
    private long nextId = 0;
    private final Handler handler;

    /**
     * Ids start at 1. If the counter wraps through the negative range back to 0, 0 is skipped, so
     * 0 is never returned.
     */
    private long allocateId() {
        if (++nextId == 0) ++nextId;
        return nextId;
    }

    public HttpClient2(Context context, TransactionListener listener) {
        this.listener = listener;
        handler = new ResponseHandler(this, Looper.myLooper());
        transactions = new LinkedList<HttpTransaction>();

        SelectorManager.getInstance().enqueue(
                new InitCacheTask(this, context));
    }

    public long enqueue(AsyncHttpRequest request) {
        return addTransaction(
                new RetryHttpTransaction(this, allocateId(), request));
    }

    public long enqueueDownload(AsyncHttpRequest request, File file) {
        return addTransaction(
                new RequestSink(this, allocateId(), request, file));
    }

    /**
     * The transaction is listed before its execute task is queued, so getResponse and cancel can
     * find it by the returned id straight away.
     */
    private long addTransaction(HttpTransaction tra) {
        transactions.add(tra);
        SelectorManager.getInstance().enqueue(new ExecuteTransactionTask(this, tra));
        return tra.getRequestId();
    }

    public HttpResponse2 getResponse(long requestId) {
        HttpTransaction tra = findTransaction(requestId);
        return tra != null ? tra.getResponse() : null;
    }

    public void deleteCache(String url) {
        SelectorManager.getInstance().enqueue(new DeleteCacheTask(this, url));
    }

    /**
     * Unknown ids are ignored. The transaction leaves the list at once, so getResponse returns
     * null for it afterwards, while the cancel itself runs later as a queued task.
     */
    public void cancel(long requestId) {
        HttpTransaction tra = findTransaction(requestId);
        if (tra != null) {
            transactions.remove(tra);
            SelectorManager.getInstance().enqueue(new CancelTransactionTask(this, tra));
        }
    }

    DiskCache getCache() {
        return cache;
    }

    /**
     * The varargs array becomes the message's obj, so the handler receives an Object[] even for a
     * single argument.
     */
    public void sendMessage(int msgId, Object... obj) {
        handler.sendMessage(Message.obtain(handler, msgId, obj));
    }

    void sendMessageDelayed(int msgId, long delay, Object... obj) {
        handler.sendMessageDelayed(Message.obtain(handler, msgId, obj), delay);
    }

    final HttpTransaction findTransaction(long requestId) {
        for (HttpTransaction tra : transactions) {
            if (tra.getRequestId() == requestId)
                return tra;
        }
        return null;
    }

    private HttpTransaction findTransactionByRef(Object ref) {
        for (HttpTransaction tra : transactions) {
            if (tra == ref)
                return tra;
        }
        return null;
    }
}
