/*
 * Creates a TimeoutHttpClient in slot 0 of a shared array, then wakes all threads waiting on that
 * array.
 */
package app.core;

import org.apache.http.client.HttpClient;

final class HttpClientInitTask implements Runnable {

  final HttpClient[] clients;

  HttpClientInitTask(HttpClient[] clients) {
    this.clients = clients;
  }

  @Override
  public void run() {
    clients[0] = new TimeoutHttpClient();
    synchronized (clients) {
      clients.notifyAll();
    }
  }
}
