// Stand-in for the Blogger v3 posts API (GET https://www.googleapis.com/blogger/v3/blogs/{blogId}/posts),
// which can't be reached here. It listens on 127.0.0.1:443 over TLS with the certificate in
// target/tls.p12; surefire's JVM settings resolve www.googleapis.com to this machine and trust that
// certificate, so the app's URLs stay as they are.
// Each blog's posts come from {dataDir}/{blogId}.json, a JSON array of posts. A page holds
// maxResults posts (10 when absent) and an opaque nextPageToken on every page but the last.
// A missing or empty key gets 400, an unknown blog 404, a bad pageToken 400, each with an error body.
package bloggerstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BloggerStub {

    private static HttpsServer server;
    /** The folder the posts are read from, at each request. */
    private static volatile File dataDir;
    /** Requests answered so far, so a caller can tell that none was made. */
    public static final AtomicInteger requests = new AtomicInteger();

    private BloggerStub() {
    }

    /** Starts the server once per JVM; later calls only point it at another data folder. */
    public static synchronized void start(File dir) throws Exception {
        dataDir = dir;
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/blogger/v3/blogs/", BloggerStub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "blogger-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            // /blogger/v3/blogs/{blogId}/posts, with or without a final slash
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String key = query.get("key");
            File blog = path.length == 6 && path[5].equals("posts") ? new File(dataDir, path[4] + ".json") : null;
            if (key == null || key.isEmpty()) {
                send(exchange, 400, error(400, "Missing required parameter: key"));
            } else if (blog == null || !blog.isFile()) {
                send(exchange, 404, error(404, "Blog not found"));
            } else {
                JsonArray posts;
                try (InputStreamReader in = new InputStreamReader(new FileInputStream(blog), StandardCharsets.UTF_8)) {
                    posts = JsonParser.parseReader(in).getAsJsonArray();
                }
                int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 10;
                int start = query.containsKey("pageToken") ? offset(query.get("pageToken"), posts.size()) : 0;
                if (start < 0) {
                    send(exchange, 400, error(400, "Invalid pageToken"));
                    return;
                }
                JsonObject page = new JsonObject();
                page.addProperty("kind", "blogger#postList");
                page.addProperty("etag", "\"" + Integer.toHexString(posts.hashCode()) + "\"");
                JsonArray items = new JsonArray();
                int end = Math.min(posts.size(), start + max);
                for (int i = start; i < end; i++) {
                    items.add(posts.get(i));
                }
                page.add("items", items);
                if (end < posts.size()) {
                    page.addProperty("nextPageToken", Base64.getUrlEncoder().encodeToString(("offset:" + end).getBytes(StandardCharsets.UTF_8)));
                }
                send(exchange, 200, page);
            }
        } finally {
            exchange.close();
        }
    }

    /** The offset a token stands for, or -1 when it is not one this server gave for these posts. */
    private static int offset(String token, int size) {
        try {
            String text = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            int offset = text.startsWith("offset:") ? Integer.parseInt(text.substring(7)) : -1;
            return offset > 0 && offset < size ? offset : -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
