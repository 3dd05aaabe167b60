package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend, which can't be had here. A plain HTTP server on a loopback port
 * (JDK com.sun.net.httpserver) that answers the routes the app's network code requests from the
 * files of a data directory (stubs/backend-data): global config, node configs of each pool
 * (encrypted with the global config's secret key the way nodeconfig.NodeConfigFetcher decrypts
 * them), popups, update info and geolocation by the caller's address; it takes the rate screen's
 * answers (checked against feedback-reasons.json, kept in memory). Every answer is wrapped as
 * {"data": ...}; errors are HTTP status codes with {"error": "..."}.
 *
 * Start: java -cp target/classes standin.backend.BackendStandIn [port] [data dir]
 */
public final class BackendStandIn {
    public static final int DEFAULT_PORT = 8086;

    private final HttpServer server;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    private BackendStandIn(HttpServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendStandIn start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendStandIn standIn = new BackendStandIn(server, dataDir);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The feedback bodies received so far, oldest first. */
    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend-data");
        BackendStandIn standIn = start(port, data);
        System.out.println("Backend stand-in on " + standIn.baseUrl() + " serving " + data.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String globalConfig = read("global-config.json");
            if (path.equals("/api/v1/feedback") && "POST".equals(exchange.getRequestMethod())) {
                feedback(exchange);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("method not allowed"));
            } else if (path.equals("/api/v1/global-config")) {
                send(exchange, 200, data(globalConfig));
            } else if (path.equals("/api/v1/popups")) {
                send(exchange, 200, data(read("popups.json")));
            } else if (path.equals("/api/v1/app/update")) {
                send(exchange, 200, data(read("update.json")));
            } else if (path.equals("/api/v1/geolocation")) {
                send(exchange, 200, data(geolocation(exchange.getRemoteAddress().getAddress().getHostAddress())));
            } else if (path.equals(field(globalConfig, "connection_config_route"))) {
                nodeConfig(exchange, query, field(globalConfig, "secret_key"));
            } else {
                send(exchange, 404, error("no route " + path));
            }
        } catch (Exception e) {
            send(exchange, 500, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    /**
     * Picks a node of the requested pool: node_id when given, otherwise the first node (by file
     * name) that is not the last connected one. The answer is {"data": "<Base64 of {iv, value}>"},
     * where value is {"data": node} encrypted with AES/CBC under the secret key.
     */
    private void nodeConfig(HttpExchange exchange, Map<String, String> query, String secretKey) throws Exception {
        String pool = query.containsKey("pool_uuid") ? query.get("pool_uuid") : query.get("nodes_pool_id");
        String protocol = query.containsKey("protocol") ? query.get("protocol") : query.get("protocols");
        if (pool == null || pool.isEmpty()) {
            send(exchange, 400, error("pool is required"));
            return;
        }
        Path poolDir = dataDir.resolve("nodes").resolve(pool);
        if (!Files.isDirectory(poolDir) || pool.contains("..") || pool.contains("/")) {
            send(exchange, 404, error("unknown pool " + pool));
            return;
        }
        List<String> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.list(poolDir)) {
            files.forEach(p -> nodes.add(p.getFileName().toString().replace(".json", "")));
        }
        Collections.sort(nodes);
        String last = query.containsKey("last_node_id") ? query.get("last_node_id") : query.get("last_connected_node_id");
        String chosen = null;
        if (query.get("node_id") != null) {
            chosen = nodes.contains(query.get("node_id")) ? query.get("node_id") : null;
        } else {
            for (String node : nodes) {
                if (!node.equals(last)) {
                    chosen = node;
                    break;
                }
            }
        }
        if (chosen == null) {
            send(exchange, 404, error("no node in pool " + pool));
            return;
        }
        String node = new String(Files.readAllBytes(poolDir.resolve(chosen + ".json")), StandardCharsets.UTF_8).trim();
        List<String> protocols = supported(node);
        if (protocol != null && !protocols.contains(protocol)) {
            send(exchange, 404, error("node " + chosen + " has no protocol " + protocol));
            return;
        }
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(secretKey), "AES"), new IvParameterSpec(iv));
        byte[] value = cipher.doFinal(data(node).getBytes(StandardCharsets.UTF_8));
        String envelope = "{\"iv\":\"" + Base64.getEncoder().encodeToString(iv) + "\",\"value\":\""
                + Base64.getEncoder().encodeToString(value) + "\"}";
        send(exchange, 200, data("\"" + Base64.getEncoder().encodeToString(envelope.getBytes(StandardCharsets.UTF_8)) + "\""));
    }

    /**
     * Takes {"groups": [group ids], "answers": [reason ids], "comment": text or null}. Every id must
     * be a group_id / reason id of feedback-reasons.json; the answer is the count received so far.
     */
    private void feedback(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String reasons = read("feedback-reasons.json");
        List<String> groups = ids(reasons, "group_id");
        List<String> answers = ids(reasons, "id");
        for (String group : strings(body, "groups")) {
            if (!groups.contains(group)) {
                send(exchange, 400, error("unknown group " + group));
                return;
            }
        }
        for (String answer : strings(body, "answers")) {
            if (!answers.contains(answer)) {
                send(exchange, 400, error("unknown reason " + answer));
                return;
            }
        }
        feedback.add(body);
        send(exchange, 200, data("{\"received\":" + feedback.size() + "}"));
    }

    /** The numbers a JSON text gives under the key name. */
    private static List<String> ids(String json, String name) {
        List<String> ids = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(\\d+)").matcher(json);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    /** The strings of the JSON list under the key name. */
    private static List<String> strings(String json, String name) {
        List<String> values = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\\[([^]]*)]").matcher(json);
        if (list.find()) {
            Matcher value = Pattern.compile("\"([^\"]*)\"").matcher(list.group(1));
            while (value.find()) values.add(value.group(1));
        }
        return values;
    }

    /** The protocol keys a node file names in its "protocols" list. */
    private static List<String> supported(String node) {
        List<String> keys = new ArrayList<>();
        Matcher list = Pattern.compile("\"protocols\"\\s*:\\s*\\[([^]]*)]").matcher(node);
        if (list.find()) {
            Matcher key = Pattern.compile("\"([^\"]*)\"").matcher(list.group(1));
            while (key.find()) keys.add(key.group(1));
        }
        return keys;
    }

    /**
     * geo/ranges.txt: one "prefix|country_code|country_name|city|lat|lon" per line; the longest
     * prefix of the caller's address wins.
     */
    private String geolocation(String address) throws IOException {
        String best = null;
        for (String line : Files.readAllLines(dataDir.resolve("geo").resolve("ranges.txt"), StandardCharsets.UTF_8)) {
            String[] parts = line.split("\\|");
            if (parts.length == 6 && address.startsWith(parts[0]) && (best == null || parts[0].length() > best.split("\\|")[0].length())) {
                best = line;
            }
        }
        if (best == null) {
            return "{\"ip\":\"" + address + "\",\"protected\":false}";
        }
        String[] p = best.split("\\|");
        return "{\"ip\":\"" + address + "\",\"country_code\":\"" + p[1] + "\",\"country_name\":\"" + p[2]
                + "\",\"city\":\"" + p[3] + "\",\"lat\":" + p[4] + ",\"lon\":" + p[5] + ",\"protected\":false}";
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8).trim();
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String data(String json) {
        return "{\"data\":" + json + "}";
    }

    private static String error(String message) {
        return "{\"error\":\"" + message.replace("\"", "'") + "\"}";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
