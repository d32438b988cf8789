package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Requests as OnlineConfig sends them (UrlParamsRequest through an ApiContext's queue) against a
 * local server: the context's common params ride in the query, a POST's own params in the form
 * body, a GET's in the query; JSON replies reach the listener parsed, HTTP errors the error
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApiRequestTest {
  private HttpServer server;
  private final AtomicReference<String> query = new AtomicReference<String>();
  private final AtomicReference<String> body = new AtomicReference<String>();
  private ApiContext context;

  @Before
  public void setUp() throws Exception {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/v1/settings", exchange -> {
      query.set(exchange.getRequestURI().getRawQuery());
      body.set(read(exchange.getRequestBody()));
      byte[] reply = "{\"black_app_list\":3}".getBytes("UTF-8");
      exchange.sendResponseHeaders(200, reply.length);
      OutputStream out = exchange.getResponseBody();
      out.write(reply);
      out.close();
    });
    server.createContext("/api/v1/missing", exchange -> {
      byte[] reply = "not found".getBytes("UTF-8");
      exchange.sendResponseHeaders(404, reply.length);
      OutputStream out = exchange.getResponseBody();
      out.write(reply);
      out.close();
    });
    server.start();
    final ApiRequestQueue queue = RequestQueueFactory.newRequestQueue(
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "volley-api"), "roshan",
        1024 * 1024, 1);
    context = new ApiContext() {
      @Override public ApiRequestQueue getRequestQueue() { return queue; }
      @Override public Map<String, String> getHeaders() { return null; }
      @Override public Map<String, String> getParams() {
        return Collections.singletonMap("f", "roshan");
      }
      @Override public String getBodyContentType() { return null; }
    };
  }

  @After
  public void tearDown() {
    context.getRequestQueue().stop();
    server.stop(0);
  }

  private static String read(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }

  private String url(String path) {
    return "http://localhost:" + server.getAddress().getPort() + path;
  }

  private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
    for (int i = 0; i < 500 && ref.get() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void postSendsCommonParamsInQueryAndOwnParamsInBodyAndParsesJson() throws Exception {
    final AtomicReference<Map<String, Integer>> result = new AtomicReference<Map<String, Integer>>();
    Map<String, String> params = new HashMap<String, String>();
    params.put("inputs", "[{\"input\":\"black_app_list\",\"version\":0}]");
    ApiRequest<Map<String, Integer>> request = new UrlParamsRequest<Map<String, Integer>>(1,
        url("/api/v1/settings"), params, context, new TypeToken<Map<String, Integer>>() {},
        response -> result.set(response), null);
    request.setShouldCache(false);
    request.start();
    waitFor(result);

    assertEquals(Integer.valueOf(3), result.get().get("black_app_list"));
    assertEquals("f=roshan", query.get());
    assertTrue(body.get(), body.get().startsWith("inputs=%5B%7B%22input%22"));
  }

  @Test
  public void getSendsItsParamsInTheQuery() throws Exception {
    final AtomicReference<Map<String, Integer>> result = new AtomicReference<Map<String, Integer>>();
    new UrlParamsRequest<Map<String, Integer>>(0, url("/api/v1/settings"),
        Collections.singletonMap("version", "7"), context,
        new TypeToken<Map<String, Integer>>() {}, response -> result.set(response), null).start();
    waitFor(result);

    assertEquals("f=roshan&version=7", query.get());
    assertEquals("", body.get());
  }

  @Test
  public void httpErrorGoesToTheErrorListenerOnly() throws Exception {
    final AtomicReference<Object> response = new AtomicReference<Object>();
    final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
    TextApiRequest request = new TextApiRequest(0, url("/api/v1/missing"), null, context,
        r -> response.set(r), e -> error.set(e));
    request.setShouldCache(false);
    request.start();
    waitFor(error);

    assertEquals(404, error.get().networkResponse.statusCode);
    assertNull(response.get());
  }
}
