/*
 * Runs an in-process HTTP server, or an HTTPS one when given a TLS context, on a port the system
 * picks. on() maps a path to a Responder. Each exchange is read into a Seen, stored in seen,
 * answered with the Responder's Reply and then closed. Handlers run on a cached thread pool, so
 * seen is a copy-on-write list that the test thread can read safely. selfSignedStore and
 * serverContext build the key material, and close() stops the server and its threads.
 */
package com.esri.arcgisruntime.internal.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.SSLParameters;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

/** A local HTTP(S) server on 127.0.0.1 for the tests: answers each path with a reply and keeps what it was sent. */
public final class LocalServer implements AutoCloseable {
  /**
   * Builds the reply for a request. If it throws an IOException, the exchange is still closed.
   */
  public interface Responder {
    Reply answer(Seen request) throws IOException;
  }

  /**
   * A snapshot of one request, taken as it arrives.
   */
  public static final class Seen {
    public final String method;
    public final String uri;
    public final Headers headers;
    public final String body;

    Seen(HttpExchange exchange) throws IOException {
      method = exchange.getRequestMethod();
      uri = exchange.getRequestURI().toString();
      // The exchange's own header object is kept, and its getFirst looks names up without regard
      // to case.
      headers = exchange.getRequestHeaders();
      // The body is read fully and decoded as UTF-8 here, so it can still be inspected after the
      // exchange is closed.
      body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  public static final class Reply {
    final int status;
    final byte[] body;
    /**
     * Header names and values alternate in this array.
     */
    final String[] headers;

    private Reply(int status, byte[] body, String... headers) {
      this.status = status;
      this.body = body;
      this.headers = headers;
    }

    /** A reply with the status, body and header name/value pairs. */
    public static Reply of(int status, byte[] body, String... headers) {
      return new Reply(status, body, headers);
    }

    /**
     * Encodes the JSON as UTF-8 and labels it application/json.
     */
    public static Reply json(int status, String json) {
      return of(status, json.getBytes(StandardCharsets.UTF_8), "Content-Type", "application/json");
    }
  }

  /**
   * Every request that any path received, in the order the handlers stored them.
   */
  public final List<Seen> seen = new CopyOnWriteArrayList<>();
  private final HttpServer mServer;
  private final ExecutorService mExecutor = Executors.newCachedThreadPool();

  public LocalServer() throws IOException {
    this(null, false);
  }

  public LocalServer(SSLContext sslContext, boolean needClientAuth) throws IOException {
    // Port 0 lets the system choose a free port. url() and port() read the port actually bound.
    InetSocketAddress address = new InetSocketAddress("127.0.0.1", 0);
    // A null context gives plain HTTP.
    if (sslContext == null) {
      mServer = HttpServer.create(address, 0);
    } else {
      HttpsServer server = HttpsServer.create(address, 0);
      server.setHttpsConfigurator(new HttpsConfigurator(sslContext) {
        @Override
        public void configure(HttpsParameters params) {
          // Runs for each new connection. It starts from the context's default SSL parameters and
          // sets whether a client certificate is required.
          SSLParameters parameters = sslContext.getDefaultSSLParameters();
          parameters.setNeedClientAuth(needClientAuth);
          params.setSSLParameters(parameters);
        }
      });
      mServer = server;
    }
    // setExecutor must be called before start(), so handlers run on the pool.
    mServer.setExecutor(mExecutor);
    mServer.start();
  }

  /** A PKCS12 store (password "secret", alias "srv") with a self-signed certificate for 127.0.0.1, made by keytool. */
  public static KeyStore selfSignedStore(File p12) throws Exception {
    // An existing file is reused, so keytool runs only when the file is missing.
    if (!p12.exists()) {
      Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
          "-genkeypair", "-keystore", p12.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "srv",
          "-dname", "CN=localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-ext", "SAN=ip:127.0.0.1")
          .redirectErrorStream(true).start();
      // Draining the merged output keeps keytool from blocking on a full pipe before waitFor.
      keytool.getInputStream().readAllBytes();
      // A non-zero exit code means no usable store was written.
      if (keytool.waitFor() != 0) {
        throw new IOException("keytool failed");
      }
    }
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(p12)) {
      store.load(in, "secret".toCharArray());
    }
    return store;
  }

  /** A server TLS context with the store's key, trusting the store's certificate (for client certificates). */
  public static SSLContext serverContext(KeyStore store) throws GeneralSecurityException {
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(store, "secret".toCharArray());
    TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // The same store also serves as the trust store, so the client certificate accepted is the
    // store's own self-signed one.
    trust.init(store);
    SSLContext context = SSLContext.getInstance("TLS");
    // A null SecureRandom makes the context use the default source.
    context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
    return context;
  }

  public LocalServer on(String path, Responder responder) {
    // createContext matches by path prefix, so "/" answers every path that no longer context
    // claims.
    mServer.createContext(path, exchange -> {
      try {
        Seen request = new Seen(exchange);
        // The request is recorded before the Responder runs, so it is kept even if answering
        // fails.
        seen.add(request);
        Reply reply = responder.answer(request);
        // The loop stops at the last whole pair, so an odd trailing name is ignored.
        for (int i = 0; i + 1 < reply.headers.length; i += 2) {
          exchange.getResponseHeaders().add(reply.headers[i], reply.headers[i + 1]);
        }
        // A length of -1 tells the server there is no body. A length of 0 would instead mean a
        // chunked body of unknown length.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(reply.body);
        }
      } finally {
        // Closing in finally ends the exchange even when reading, answering or writing throws.
        exchange.close();
      }
    });
    return this;
  }

  public String url(String path) {
    // The scheme follows the server kind.
    return (mServer instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + mServer.getAddress().getPort() + path;
  }

  public int port() {
    return mServer.getAddress().getPort();
  }

  @Override
  public void close() {
    // stop(0) closes without waiting for open exchanges, and shutdownNow then interrupts any
    // handler thread still running.
    mServer.stop(0);
    mExecutor.shutdownNow();
  }
}
