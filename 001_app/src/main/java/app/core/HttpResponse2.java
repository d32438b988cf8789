/*
 * Holds one HTTP response as it is filled in: URL, status line, headers, an optional
 * HttpException, start time and request id. A metrics collector supplies the track info. The
 * header helpers derive chunking, charset and content length from the stored headers.
 */
package app.core;

import com.brarofen.net.HttpException;
import com.brarofen.net.Multimap;
import com.brarofen.net.TrackInfo;

import java.nio.charset.Charset;
import java.util.List;

public class HttpResponse2 {

    private String url;
    private int statusCode;
    private String statusMessage;
    private HttpHeaders headers = new HttpHeaders();
    private HttpException exception;
    private long startTime;
    /**
     * Stays -1 until setRequestId is called.
     */
    private long requestId = -1;

    HttpMetricsCollector httpMetricsCollector = new HttpMetricsCollector();

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Matches the Transfer-Encoding value case-insensitively; a missing header gives false.
     */
    public boolean isChunked() {
        return "chunked".equalsIgnoreCase(headers.getValue("Transfer-Encoding"));
    }

    /**
     * Reads the charset parameter from Content-Type and returns it only if the runtime supports
     * it. A missing header or parameter, an unsupported name, or an illegal name that makes
     * Charset.isSupported throw all give null.
     */
    public String getCharset() {
        Multimap contentType = Multimap.parseSemicolonDelimited(
                headers.getValue("Content-Type"));
        if (contentType != null) {
            String charset = contentType.getString("charset");
            try {
                if (null != charset && Charset.isSupported(charset)) return charset;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns -1 when Content-Length is missing or not a number, because Long.parseLong then
     * throws.
     */
    public long getContentLength() {
        try {
            return Long.parseLong(headers.getValue("Content-Length"));
        } catch (Exception e) {
            return -1;
        }
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpException getException() {
        return exception;
    }

    public void setException(HttpException exception) {
        this.exception = exception;
    }

    public long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * Clears the URL, status and headers for reuse, but keeps the exception, start time, request
     * id and metrics collector.
     */
    public void reset(String url) {
        this.url = url;
        this.statusMessage = null;
        this.statusCode = 0;
        this.headers = new HttpHeaders();
    }

    public List<TrackInfo> getTrackInfoList() {
        return httpMetricsCollector.getTrackInfoList();
    }
}
