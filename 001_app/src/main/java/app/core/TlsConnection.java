/*
 * Layers TLS over a SocketConnection using an SSLEngine in client mode; the inner socket reports
 * its events to a SecureConnectionListener built around this object. startHandshake and
 * continueHandshake drive the handshake. They wrap into outNetBuffer and write it to the socket,
 * and they unwrap raw bytes gathered in inNetBuffer. Once the handshake ends, the peer chain is
 * checked with the platform trust managers and a strict host name check before onConnected is
 * called. write encrypts application data, and processInput decrypts incoming records into
 * appInBuffer for onData.
 */
package app.core;

import android.os.Build;

import com.brarofen.net.HttpException;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

public class TlsConnection implements Connection {

    final Listener callback;
    private final String host;
    private final SSLEngine engine;
    private final Connection socket;
    private SSLEngineResult.HandshakeStatus handshakeStatus;
    /**
     * Set only after the certificate and host name checks pass; continueHandshake loops until it
     * is true.
     */
    boolean handshakeDone;

    /**
     * inNetBuffer holds raw network bytes in write mode, and a position of 0 means nothing is
     * waiting to unwrap. appOutBuffer is the source that wrap reads from, during the handshake as
     * well.
     */
    ByteBuffer appOutBuffer, inNetBuffer;
    private ByteBuffer outNetBuffer, appInBuffer;

    static SSLContext sslContext;

    static {
        // On API level 15 or lower, the throw forces the fallback: a TLS context initialised with
        // the default key managers, trust managers and random source. Newer levels use the
        // platform's Default context, which comes already initialised. If both lookups fail,
        // sslContext stays null.
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                throw new Exception();

            sslContext = SSLContext.getInstance("Default");

        } catch (Exception e) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
            } catch (Exception ee) {
                e.printStackTrace();
                ee.printStackTrace();
            }
        }
    }

    public TlsConnection(Listener callback, String host, int port) {
        engine = sslContext.createSSLEngine();
        SslHelper.configure(engine, host, port);
        engine.setUseClientMode(true);

        this.callback = callback;
        this.host = host;

        // The network and outgoing buffers start at 8192 bytes and appInBuffer at 64 KiB; each is
        // replaced by a larger one when an engine call overflows it.
        inNetBuffer = ByteBuffer.allocate(computeBufferSize(0));
        outNetBuffer = ByteBuffer.allocate(computeBufferSize(0));
        appOutBuffer = ByteBuffer.allocate(computeBufferSize(0));
        appInBuffer = ByteBuffer.allocate(65536);

        socket = new SocketConnection(new SecureConnectionListener(this));
    }

    @Override
    public void connectTo(InetSocketAddress address) {
        socket.connectTo(address);
    }

    @Override
    public void write(ByteBuffer src) {
        // appOutBuffer keeps the latest source, so handshake wrapping reads from it.
        appOutBuffer = src;

        outNetBuffer.clear();
        SSLEngineResult result;

        try {
            result = engine.wrap(src, outNetBuffer);
        } catch (SSLException e) {
            callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, e));
            return;
        }

        // The wrapped bytes are flipped and sent whatever the status. On BUFFER_OVERFLOW,
        // outNetBuffer is replaced with one half again as large for later calls.
        outNetBuffer.flip();
        socket.write(outNetBuffer);

        switch (result.getStatus()) {
            case OK:
                if (result.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK)
                    runDelegatedTasks();
                break;

            case BUFFER_OVERFLOW:
                outNetBuffer = ByteBuffer.allocate(computeBufferSize(outNetBuffer.capacity()));
                break;

            default:
                callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, "wrapFail"));
        }
    }

    @Override
    public void connect() {
        socket.connect();
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    /**
     * src arrives in write mode. Each pass flips it, unwraps one record, then compacts it so that
     * leftover bytes move to the front. The loop ends once every byte is consumed, or on underflow
     * or on any failure.
     */
    final void processInput(ByteBuffer src) {
        while (src.position() != 0) {
            src.flip();
            appInBuffer.clear();
            SSLEngineResult result;
            try {
                result = engine.unwrap(src, appInBuffer);
            } catch (SSLException e) {
                callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, e));
                return;
            }
            src.compact();
            switch (result.getStatus()) {
                case OK:
                case BUFFER_UNDERFLOW:
                    // On both OK and underflow, appInBuffer goes to onData in write mode.
                    // Underflow then returns and leaves the partial record in src for the next
                    // call.
                    callback.onData(appInBuffer);
                    if (result.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK)
                        runDelegatedTasks();
                    if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW)
                        return;
                    break;
                case BUFFER_OVERFLOW:
                    // No bytes were consumed, so compact kept them in src and the loop unwraps
                    // them again into the larger buffer.
                    appInBuffer = ByteBuffer.allocate(computeBufferSize(appInBuffer.capacity()));
                    break;
                default:
                    callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, "unwrapFail"));
                    return;
            }
        }
    }

    /**
     * Grows a size by half with integer division: 8192 becomes 12288, and 12288 becomes 18432. A
     * current size of 0 gives 8192, which is used for the initial buffers.
     */
    private int computeBufferSize(int currentSize) {
        int newSize = currentSize * 3 / 2;
        if (newSize == 0)
            newSize = 8192;
        return newSize;
    }

    final void startHandshake() {
        try {
            engine.beginHandshake();
            handshakeStatus = engine.getHandshakeStatus();
            continueHandshake();
        } catch (Exception e) {
            callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, e));
        }
    }

    /**
     * Advances the handshake without waiting. It returns when input is needed but absent, after
     * each successful wrap has been sent, on CLOSED, or once verification ends. A later call
     * resumes from the stored handshakeStatus.
     */
    final void continueHandshake() throws SSLException {
        while (!handshakeDone) {
            SSLEngineResult result;
            switch (handshakeStatus) {

                case NEED_UNWRAP:
                    // Nothing is buffered, so clear resets the empty buffer and the call waits for
                    // more network input.
                    if (inNetBuffer.position() == 0) {
                        inNetBuffer.clear();
                        return;
                    }
                    // Flip to read, unwrap, then compact, so unconsumed bytes stay at the front in
                    // write mode.
                    inNetBuffer.flip();
                    result = engine.unwrap(inNetBuffer, appInBuffer);
                    inNetBuffer.compact();

                    switch (result.getStatus()) {
                        case CLOSED:
                            callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, "unwrapFailed"));
                            return;

                        case BUFFER_UNDERFLOW:
                            // ignore input data we haven't received.
                            return;

                        case OK:
                            handshakeStatus = result.getHandshakeStatus();
                            break;

                        case BUFFER_OVERFLOW:
                            appInBuffer = ByteBuffer.allocate(
                                    computeBufferSize(appInBuffer.capacity()));
                            // After appInBuffer grows, the status is refreshed by running any
                            // delegated tasks, and the loop continues.
                            handshakeStatus = runDelegatedTasks();
                    }
                    break;

                case NEED_WRAP:
                    outNetBuffer.clear();
                    result = engine.wrap(appOutBuffer, outNetBuffer);
                    outNetBuffer.flip();
                    switch (result.getStatus()) {
                        case CLOSED:
                            callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, "wrapFailed"));
                            return;

                        case OK:
                            handshakeStatus = result.getHandshakeStatus();
                            socket.write(outNetBuffer);
                            return;

                        case BUFFER_UNDERFLOW:
                            // Underflow and overflow leave handshakeStatus unchanged, so the loop
                            // wraps again.
                            break;

                        case BUFFER_OVERFLOW:
                            outNetBuffer = ByteBuffer.allocate(
                                    computeBufferSize(outNetBuffer.capacity()));
                            break;
                    }
                    break;

                case NEED_TASK:
                    handshakeStatus = runDelegatedTasks();
                    break;

                case NOT_HANDSHAKING:
                case FINISHED:
                    // FINISHED and NOT_HANDSHAKING both lead to the certificate checks, which use
                    // the default TrustManagerFactory initialised with the platform's default key
                    // store.
                    TrustManager[] trustManagers;
                    try {
                        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        tmf.init((KeyStore)null);
                        trustManagers = tmf.getTrustManagers();
                    } catch (Exception e) {
                        callback.onFailure(new HttpException(HttpException.Type.HTTPS_ERROR, e));
                        return;
                    }

                    boolean verified = false;
                    Exception savedException = null;
                    // Trust managers are tried in turn. The first that accepts the peer chain,
                    // where the host also matches the leaf certificate's CNs or DNS subject
                    // alternatives, ends the loop. Otherwise the last exception is kept for the
                    // failure report.
                    for (TrustManager tm : trustManagers) {
                        try {
                            X509TrustManager x509Tm = (X509TrustManager)tm;
                            X509Certificate[] chain = (X509Certificate[]) engine.getSession().getPeerCertificates();
                            x509Tm.checkServerTrusted(chain, "SSL");
                            (new StrictHostnameVerifier())
                                    .verify(host, StrictHostnameVerifier.getCNs(chain[0]),
                                            StrictHostnameVerifier.getDNSSubjectAlts(chain[0]));
                            verified = true;
                            break;
                        } catch (GeneralSecurityException e) {
                            savedException = e;
                        } catch (SSLException ssle) {
                            savedException = ssle;
                        }
                    }

                    if (verified) {
                        // Setting the flag before onConnected also stops the while loop on any
                        // later call.
                        this.handshakeDone = true;
                        callback.onConnected();
                    } else {
                        callback.onFailure(new HttpException(HttpException .Type.HTTPS_ERROR, savedException));
                    }
                    return;

                default:
                    throw new IllegalStateException("ssl.invalidStatus");
            }
        }
    }

    /**
     * Runs every pending delegated task on the calling thread, then returns the engine's refreshed
     * handshake status.
     */
    private SSLEngineResult.HandshakeStatus runDelegatedTasks() {
        Runnable runnable;
        while ((runnable = engine.getDelegatedTask()) != null)
            runnable.run();
        return engine.getHandshakeStatus();
    }
}
