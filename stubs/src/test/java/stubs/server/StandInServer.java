// Stand-in for the app's HTTP servers, the *.example hosts that the code calls. The test JVM is given stubs/hosts as
// jdk.net.hosts.file, so the code's URLs stay as written and reach this server on 127.0.0.1, on the URLs' own port
// (80; 443 for https, with a certificate made for the run that the JVM's default TLS trusts).
// A route answers from the request itself and from the data that a test or a start gives it; every request is kept,
// so that a test can read back what the app sent. Routes: the feedback ticket of the help desk (Zendesk's
// api/v2/tickets.json); the scene server's trigger and refresh (Wire protobuf, answered with the scenes a test holds
// there); the later areas add theirs with route().
package stubs.server;

import app.core.WireDecoder;

import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.photon.proto.KeyValueEntry;
import com.brarofen.api.proto.SceneRequest;
import com.brarofen.photon.proto.Trigger;
import com.brarofen.api.proto.TriggerRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {

  /** One request as the app sent it. */
  public static final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final String contentType;
    public final byte[] body;

    Request(HttpExchange exchange) throws IOException {
      method = exchange.getRequestMethod();
      String hostHeader = exchange.getRequestHeaders().getFirst("Host");
      host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
      path = exchange.getRequestURI().getPath();
      query = exchange.getRequestURI().getRawQuery();
      contentType = exchange.getRequestHeaders().getFirst("Content-Type");
      body = exchange.getRequestBody().readAllBytes();
    }

    public String bodyText() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  /** What a route answers. */
  public static final class Response {
    final int status;
    final String contentType;
    final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response json(int status, String json) {
      return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
  }

  public interface Route {
    Response answer(Request request) throws IOException;
  }

  private static StandInServer instance;

  private final Map<String, Route> routes = new ConcurrentHashMap<>();
  private final Map<String, Integer> refusals = new ConcurrentHashMap<>();
  private final List<Request> received = new CopyOnWriteArrayList<>();
  private int nextTicketId = 1;
  /** The scene server's scenes, by the trigger they answer ("SOURCE/type"). */
  private final Map<String, List<Entity>> scenes = new ConcurrentHashMap<>();

  /** The server of this JVM, started on first use on port 80 of 127.0.0.1; its routes and records start empty. */
  public static synchronized StandInServer start() throws IOException {
    if (instance == null) {
      instance = new StandInServer();
      HttpServer http = HttpServer.create();
      bind(http, 80);
      http.createContext("/", instance::handle);
      http.start();
      HttpsServer https = HttpsServer.create();
      bind(https, 443);
      https.setHttpsConfigurator(new HttpsConfigurator(tls()));
      https.createContext("/", instance::handle);
      https.start();
    }
    instance.routes.clear();
    instance.refusals.clear();
    instance.received.clear();
    instance.route("android.help.example", "/zendesk/api/v2/tickets.json", instance::createTicket);
    instance.scenes.clear();
    instance.route("service.example", "/api/v2/scene/trigger", instance::sceneTrigger);
    instance.route("service.example", "/api/v2/scene/refresh", instance::sceneRefresh);
    return instance;
  }

  /**
   * TLS for the https hosts: a key made for this JVM by the JDK's keytool, its certificate naming each host of the
   * hosts file; the JVM's default TLS trusts it (and nothing else), so the app's https URLs stay as written.
   */
  private static SSLContext tls() throws IOException {
    try {
      StringBuilder names = new StringBuilder("SAN=dns:localhost");
      for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
        for (String name : line.startsWith("#") ? new String[0] : line.trim().split("\\s+")) {
          if (name.endsWith(".example")) {
            names.append(",dns:").append(name);
          }
        }
      }
      File store = File.createTempFile("standin", ".p12");
      store.delete();
      store.deleteOnExit();
      char[] password = "standin".toCharArray();
      Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias",
          "standin", "-keyalg", "RSA", "-dname", "CN=standin", "-validity", "30", "-ext", names.toString(),
          "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin").inheritIO().start();
      if (keytool.waitFor() != 0) {
        throw new IOException("keytool failed");
      }
      KeyStore keys = KeyStore.getInstance("PKCS12");
      try (FileInputStream in = new FileInputStream(store)) {
        keys.load(in, password);
      }
      KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagers.init(keys, password);
      TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trust.init(keys);
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
      SSLContext.setDefault(context);
      HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
      return context;
    } catch (IOException e) {
      throw e;
    } catch (Exception e) {
      throw new IOException(e);
    }
  }

  /** Binds the port on 127.0.0.1; while another JVM's server holds it (a test running beside), waits up to 2 minutes. */
  private static void bind(HttpServer server, int port) throws IOException {
    for (int wait = 0; ; wait += 200) {
      try {
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        return;
      } catch (BindException e) {
        if (wait >= 120_000) {
          throw e;
        }
        try {
          Thread.sleep(200);
        } catch (InterruptedException interrupted) {
          throw new IOException(interrupted);
        }
      }
    }
  }

  /** The scene server holds this scene for triggers of source (e.g. NOTIFICATION) and the "type" field. */
  public void holdScene(String source, String type, Entity scene) {
    scenes.computeIfAbsent(source + "/" + type, k -> new CopyOnWriteArrayList<>()).add(scene);
  }

  /** Answers requests for host and path with route (the same pair registered again replaces it). */
  public void route(String host, String path, Route route) {
    routes.put(host + path, route);
  }

  /** From now on host and path are refused with this status, as a server that is down or rejects the request. */
  public void refuse(String host, String path, int status) {
    refusals.put(host + path, status);
  }

  /** The requests received for host and path, oldest first. */
  public List<Request> received(String host, String path) {
    List<Request> result = new ArrayList<>();
    for (Request request : received) {
      if (request.host.equals(host) && request.path.equals(path)) {
        result.add(request);
      }
    }
    return result;
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      Request request = new Request(exchange);
      received.add(request);
      String key = request.host + request.path;
      Route route = routes.get(key);
      Response response;
      if (refusals.containsKey(key)) {
        response = Response.json(refusals.get(key), "{\"error\":\"refused\"}");
      } else if (route == null) {
        response = Response.json(404, "{\"error\":\"no route\"}");
      } else {
        response = route.answer(request);
      }
      exchange.getResponseHeaders().set("Content-Type", response.contentType);
      exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(response.body);
      }
    } finally {
      exchange.close();
    }
  }

  /** Zendesk's "create ticket": the posted ticket comes back with its new id and status, as 201 Created. */
  private synchronized Response createTicket(Request request) {
    if (!"POST".equals(request.method)) {
      return Response.json(405, "{\"error\":\"POST only\"}");
    }
    JsonObject ticket;
    try {
      ticket = JsonParser.parseString(request.bodyText()).getAsJsonObject().getAsJsonObject("ticket");
    } catch (RuntimeException e) {
      ticket = null;
    }
    if (ticket == null || !ticket.has("comment")) {
      return Response.json(422, "{\"error\":\"RecordInvalid\"}");
    }
    ticket.addProperty("id", nextTicketId++);
    ticket.addProperty("status", "new");
    JsonObject body = new JsonObject();
    body.add("ticket", ticket);
    return Response.json(201, body.toString());
  }

  /** The scene trigger (Wire TriggerRequest): the scenes held for its source and "type" field, as an HttpResponse. */
  private Response sceneTrigger(Request request) throws IOException {
    Trigger trigger = new WireDecoder().decode(request.body, TriggerRequest.class).trigger;
    List<Entity> found = new ArrayList<>();
    for (KeyValueEntry field : trigger.parameter) {
      if ("type".equals(field.key)) {
        found.addAll(scenes.getOrDefault(trigger.source + "/" + field.value, new ArrayList<>()));
      }
    }
    return new Response(200, "application/x-protobuf", new HttpResponse.Builder().status(0).entity(found).build().toByteArray());
  }

  /** The scene refresh (Wire SceneRequest): the held scenes with the asked ids, or all of them when none is asked. */
  private Response sceneRefresh(Request request) throws IOException {
    List<Long> ids = new WireDecoder().decode(request.body, SceneRequest.class).scene_id;
    List<Entity> found = new ArrayList<>();
    for (List<Entity> held : scenes.values()) {
      for (Entity scene : held) {
        if (ids == null || ids.isEmpty() || ids.contains(scene.id)) {
          found.add(scene);
        }
      }
    }
    return new Response(200, "application/x-protobuf", new HttpResponse.Builder().status(0).entity(found).build().toByteArray());
  }
}
