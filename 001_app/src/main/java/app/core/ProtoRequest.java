package app.core;

import com.android.volley.Request;
import com.squareup.wire.Message;
import com.brarofen.roshan.application.RoshanApplication;

import java.io.IOException;

/**
 * POSTs a Wire message as the request body through the process's API context and parses the
 * response body into responseClass. A body that does not decode is reported as a parse error.
 */
public class ProtoRequest<T extends Message> extends BaseApiRequest<T> {

  private static final WireDecoder DECODER = new WireDecoder();

  private final Message body;
  private final Class<T> responseClass;

  public ProtoRequest(String url, Message body, Class<T> responseClass,
      RequestBuilder.ResponseListener<T> listener, RequestBuilder.ErrorListener errorListener) {
    super(Request.Method.POST, url, null, RoshanApplication.getProcessConfig().getApiContext(),
        listener, errorListener);
    this.body = body;
    this.responseClass = responseClass;
  }

  @Override
  public byte[] getBody() {
    return body.toByteArray();
  }

  @Override
  public String getBodyContentType() {
    return "application/x-protobuf";
  }

  @Override
  protected T parseNetworkResponse(ApiResponse response) {
    try {
      return DECODER.decode(response.data, responseClass);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
