/*
 * Stand-in for the farm's Frappe-style records server and its sign-in portal, for the tests and the
 * start command; the real server can't be had here. It keeps the farm's documents in memory,
 * starting from stubs/server/seed.json (doctype -> list of documents, child tables inline), and
 * computes every answer from them and from what it is sent. The app reaches it through
 * https.proxyHost/https.proxyPort for the fixed https:// hosts in its code (the path is routed,
 * whatever the host; javax.net.ssl.trustStore = trustStore()), and through Constants.base_url,
 * perfomanceURL and portal_url set to http://127.0.0.1:<port>. Bearer tokens are documents of
 * "OAuth Bearer Token" (name = token, user = email); the seed holds one, and the portal's code
 * exchange issues more.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class RecordsServer {
    /** Fields that every form of a kind sends; "row " kinds are rows added to a parent's table. */
    private static final Map<String, List<String>> MANDATORY = Map.of(
            "Ponds", List.of("pond_name", "farm", "area", "depth"),
            "Purchase Receipt", List.of("supplier", "posting_date", "items"),
            "Expense Record", List.of("expense_type", "date", "amount"),
            "row Fish Stock", List.of("fish_type", "stock_quantity", "stocking_date", "init_length", "init_weight"),
            "row Sampling Record", List.of("fish_type", "date", "fish_no", "avg_weight"),
            "row Feeding Record", List.of("feed", "date", "quantity"),
            "row Dead Fish Record", List.of("fish_type", "date", "fish_no"),
            "row Harvesting Record", List.of("fish_type", "date", "total_weight"),
            "row Observation Record", List.of("date", "observation"));
    private static final String TOKENS = "OAuth Bearer Token";
    /** The https:// hosts in the app's code, which the front serves through a CONNECT tunnel. */
    private static final String HOSTS = "dns:pondapp.example,dns:fishfarm.example,dns:samaki.example,dns:farm-portal.example";
    private static final char[] PASSWORD = "records".toCharArray();
    private static SSLContext context;
    private static Path trustStore;

    private final Map<String, Map<String, JsonObject>> docs = new LinkedHashMap<>(); // doctype -> name -> document
    private final Map<String, String[]> codes = new HashMap<>(); // one-time code -> {user, redirect_uri}
    private final SecureRandom random = new SecureRandom();
    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();

    private record Answer(int status, String json, String location) { }

    private RecordsServer(int port, JsonObject seed) throws IOException {
        for (Map.Entry<String, JsonElement> type : seed.entrySet()) {
            for (JsonElement element : type.getValue().getAsJsonArray()) {
                JsonObject doc = element.getAsJsonObject();
                doc.addProperty("doctype", type.getKey());
                table(type.getKey()).put(doc.get("name").getAsString(), doc);
            }
        }
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
        daemon(this::accept);
    }

    public static RecordsServer start(int port, Path seed) {
        try {
            return new RecordsServer(port, new JsonParser().parse(new String(Files.readAllBytes(seed), UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) {
        RecordsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/server/seed.json"));
        System.out.println(server.port());
        System.out.println(trustStore());
    }

    // The JDK's server refuses request lines holding characters such as { that OkHttp leaves
    // unencoded (PondsService's filters={...}), so a front on the public port percent-encodes
    // them in each request line and passes everything else through to it unchanged.
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> relay(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    // A proxy's CONNECT for an https:// host opens a tunnel, whose TLS the front ends with the
    // key made by tls() before it relays the requests inside.
    private void relay(Socket tcp) {
        try (tcp; Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(tcp.getInputStream());
            String line = readLine(in);
            Socket client = tcp;
            if (line != null && line.startsWith("CONNECT ")) {
                for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) { }
                tcp.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls().getSocketFactory().createSocket(tcp, null, tcp.getPort(), true);
                secure.setUseClientMode(false);
                client = secure;
                in = new BufferedInputStream(secure.getInputStream());
                line = readLine(in);
            }
            if (client == tcp && line != null && line.matches("[A-Z]+ http://[^ ]*\\.example[/?: ].*")) {
                // The fixed hosts are served over https alone, as a token must not cross in cleartext.
                tcp.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO_8859_1));
                return;
            }
            Socket back = client;
            daemon(() -> {
                try (back) {
                    inner.getInputStream().transferTo(back.getOutputStream());
                } catch (IOException ignored) {
                }
            });
            OutputStream out = inner.getOutputStream();
            for (; line != null; line = readLine(in)) {
                if (line.isEmpty()) continue;
                StringBuilder head = new StringBuilder();
                for (char c : line.toCharArray()) {
                    boolean plain = c == ' ' || c > 0x20 && c < 0x7f && "{}|\\^`<>\"".indexOf(c) < 0;
                    head.append(plain ? String.valueOf(c) : String.format("%%%02X", (int) c));
                }
                head.append("\r\n");
                int length = 0;
                for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                    if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
                    head.append(header).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(ISO_8859_1));
                out.flush();
                out.write(in.readNBytes(length));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * The TLS key of the app's https:// hosts: made once by the JDK's keytool for those names, with
     * a trust store beside it that holds its certificate (trustStore(), password "records").
     */
    private static synchronized SSLContext tls() throws IOException {
        if (context != null) return context;
        try {
            Path folder = Files.createTempDirectory("records-tls");
            Path keys = folder.resolve("keys.p12");
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "records", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=records-server", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", keys.toString(), "-storepass", "records", "-keypass", "records")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream file = Files.newInputStream(keys)) {
                store.load(file, PASSWORD);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, PASSWORD);
            trusted.setCertificateEntry("records", store.getCertificate("records"));
            try (OutputStream file = Files.newOutputStream(folder.resolve("trust.p12"))) {
                trusted.store(file, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, PASSWORD);
            SSLContext made = SSLContext.getInstance("TLS");
            made.init(keyManagers.getKeyManagers(), null, null);
            trustStore = folder.resolve("trust.p12");
            return context = made;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The trust store that holds the certificate of the https:// hosts. */
    public static Path trustStore() {
        try {
            tls();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return trustStore;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) return line.length() == 0 ? null : line.toString();
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "records-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), exchange.getRequestURI(),
                        exchange.getRequestHeaders().getFirst("Authorization"), body);
            }
        } catch (RuntimeException e) {
            answer = error(500, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if (answer.location() != null) exchange.getResponseHeaders().set("Location", answer.location());
        byte[] bytes = answer.json().getBytes(UTF_8);
        exchange.sendResponseHeaders(answer.status(), bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Answer route(String method, URI uri, String authorization, String body) {
        Map<String, String> query = form(uri.getRawQuery(), false);
        String path = uri.getRawPath().replaceAll("/+$", "");
        // Any path carrying cmd=web_logout answers as logged out. Frappe's logout would end the
        // session; here no session ends and no token is revoked.
        if ("web_logout".equals(query.get("cmd"))) return ok("message", new JsonPrimitive("Logged out"));
        if (path.equals("/api/method/frappe.integrations.oauth2.authorize")) return authorize(query);
        if (path.equals("/api/method/frappe.integrations.oauth2.get_token")) return token(form(body, true));
        JsonObject token = authorization != null && authorization.startsWith("Bearer ")
                ? table(TOKENS).get(authorization.substring(7)) : null;
        String user = token == null ? null : token.get("user").getAsString();
        if (path.equals("/api/method/frappe.auth.get_logged_user")) {
            return user == null ? error(500, "AuthenticationError", "Invalid bearer token") : ok("message", new JsonPrimitive(user));
        }
        // Every path below needs only a known bearer token. Frappe's role permissions are not
        // modelled, so any signed-in user reads and writes every document.
        if (user == null) return error(403, "PermissionError", "Not permitted");
        if (path.equals("/api/method/fish_farm.api.get_data")) {
            return ok("message", list(query.get("doctype"), parse(query.get("filters")), null));
        }
        if (path.equals("/api/method/fish_farm.api.pond_performance")) return performance(query.get("pond_name"));
        String[] parts = path.split("/");
        if ((parts.length == 4 || parts.length == 5) && parts[1].equals("api") && parts[2].equals("resource")) {
            String doctype = decode(parts[3], false);
            if (parts.length == 5) {
                JsonObject doc = table(doctype).get(decode(parts[4], false));
                return doc == null ? error(404, "DoesNotExistError", doctype + " " + decode(parts[4], false) + " not found") : ok("data", doc);
            }
            if (method.equals("POST")) return insert(doctype, parse(body).getAsJsonObject(), user);
            JsonElement fields = parse(query.get("fields"));
            return ok("data", list(doctype, parse(query.get("filters")), fields == null ? parse("[\"name\"]").getAsJsonArray() : fields.getAsJsonArray()));
        }
        return error(404, "DoesNotExistError", "No such path " + path);
    }

    /**
     * Frappe signs the user in and checks the client and scope before granting a code. This grants
     * one at once, with only redirect_uri and response_type=code, for the first User document in
     * seed order. With no User document, next() throws and handle answers 500.
     */
    private Answer authorize(Map<String, String> query) {
        String redirect = query.get("redirect_uri");
        if (redirect == null || !"code".equals(query.get("response_type"))) return error(400, "invalid_request", "redirect_uri and response_type=code are needed");
        String code = newHash();
        codes.put(code, new String[]{table("User").keySet().iterator().next(), redirect});
        return new Answer(302, "", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
    }

    /**
     * Codes are single-use, but the client id and secret are not checked. The refresh token
     * returned is never stored, and the issued token never expires in spite of expires_in 3600.
     */
    private Answer token(Map<String, String> form) {
        String[] grant = codes.remove(String.valueOf(form.get("code")));
        if (grant == null || !"authorization_code".equals(form.get("grant_type")) || !grant[1].equals(form.get("redirect_uri"))) {
            return new Answer(400, "{\"error\": \"invalid_grant\"}", null);
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("name", newHash());
        doc.addProperty("user", grant[0]);
        table(TOKENS).put(doc.get("name").getAsString(), doc);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", doc.get("name").getAsString());
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 3600);
        answer.addProperty("refresh_token", newHash());
        answer.addProperty("scope", "all");
        return new Answer(200, answer.toString(), null);
    }

    /** The documents of doctype that match filters ({field: value} or [[field, "=", value], ...]), with fields, or all plain fields when null. */
    private JsonArray list(String doctype, JsonElement filters, JsonArray fields) {
        Map<String, String> wanted = new HashMap<>();
        if (filters != null && filters.isJsonObject()) {
            filters.getAsJsonObject().entrySet().forEach(f -> wanted.put(f.getKey(), f.getValue().getAsString()));
        } else if (filters != null) {
            for (JsonElement f : filters.getAsJsonArray()) {
                JsonArray filter = f.getAsJsonArray();
                int at = filter.size() - 3; // [field, op, value] or [doctype, field, op, value]
                // Only = filters are served: Frappe's other operators, such as like, in or >,
                // throw here, and handle answers them with a 500.
                if (!filter.get(at + 1).getAsString().equals("=")) throw new IllegalArgumentException("Only = filters are served");
                wanted.put(filter.get(at).getAsString(), filter.get(at + 2).getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject doc : table(doctype).values()) {
            // Matching is by text, not by value as in Frappe's database query. A stored 2.0 gives
            // "2.0" and so fails a filter of 2, and a blank field fails any filter on it.
            if (!wanted.entrySet().stream().allMatch(w -> !blank(doc.get(w.getKey())) && doc.get(w.getKey()).getAsString().equals(w.getValue()))) continue;
            JsonObject row = new JsonObject();
            if (fields == null) {
                doc.entrySet().stream().filter(f -> !f.getValue().isJsonArray()).forEach(f -> row.add(f.getKey(), f.getValue()));
            } else {
                fields.forEach(f -> row.add(f.getAsString(), doc.get(f.getAsString())));
            }
            out.add(row);
        }
        return out;
    }

    /** A body with parent, parenttype and parentfield adds a row to that parent's table; any other creates a document. */
    private Answer insert(String doctype, JsonObject sent, String user) {
        JsonObject doc = sent.has("data") && sent.get("data").isJsonObject() ? sent.getAsJsonObject("data") : sent;
        boolean row = doc.has("parent") && doc.has("parenttype") && doc.has("parentfield");
        for (String field : MANDATORY.getOrDefault((row ? "row " : "") + doctype, List.of())) {
            if (blank(doc.get(field))) return error(417, "MandatoryError", "Value missing for " + doctype + ": " + field);
        }
        doc.addProperty("doctype", doctype);
        doc.addProperty("owner", user);
        if (row) {
            String parentType = doc.get("parenttype").getAsString(), parentName = doc.get("parent").getAsString();
            JsonObject parent = table(parentType).get(parentName);
            if (parent == null) return error(404, "DoesNotExistError", parentType + " " + parentName + " not found");
            String field = doc.get("parentfield").getAsString();
            if (!parent.has(field)) parent.add(field, new JsonArray());
            doc.addProperty("name", newHash());
            doc.addProperty("idx", parent.getAsJsonArray(field).size() + 1);
            parent.getAsJsonArray(field).add(doc);
            return ok("data", doc);
        }
        // Names are a prefix plus a four-digit counter that starts at the table's size plus one,
        // in place of the doctype's own naming rule. For example, "Expense Record" drops all but
        // each word's first letter to give ER, so the first one in an empty table is ER-0001;
        // Ponds use PND.
        String prefix = doctype.equals("Ponds") ? "PND" : doctype.replaceAll("(\\w)\\w*\\s*", "$1").toUpperCase();
        String name;
        for (int n = table(doctype).size() + 1; table(doctype).containsKey(name = String.format("%s-%04d", prefix, n)); n++) { }
        doc.addProperty("name", name);
        table(doctype).put(name, doc);
        if (doctype.equals("Ponds")) {
            doc.add("fish_stock", new JsonArray());
            // The parent documents that the app's code derives from a pond id.
            String[][] parents = {{"Dead Fish", name.replace("PND", "DF"), "deadfish_records"},
                    {"Harvesting", name.replace("PND", "HR"), "harvesting_records"},
                    {"Sampling", name, "sampling_records"}, {"Feeding", name.replace("PND", "FD"), "feeding_records"}};
            for (String[] p : parents) {
                JsonObject parent = new JsonObject();
                parent.addProperty("name", p[1]);
                parent.addProperty("doctype", p[0]);
                parent.addProperty("owner", user);
                parent.addProperty("pond", name);
                parent.add("pond_name", doc.get("pond_name"));
                parent.add(p[2], new JsonArray());
                table(p[0]).put(p[1], parent);
            }
        }
        return ok("data", doc);
    }

    /**
     * Stocking density per fish type (stocked less dead, per square metre of the pond's area), the
     * growth curve (average weight per sampling day) and the feed conversion ratio at each sampling
     * day (feed given so far in kg / weight gained so far in kg, weights being in grams).
     */
    private Answer performance(String pondId) {
        JsonObject pond = table("Ponds").get(pondId);
        if (pond == null) return error(404, "DoesNotExistError", "Ponds " + pondId + " not found");
        List<JsonObject> stock = records("Ponds", pondId, "fish_stock"), deaths = records("Dead Fish", pondId, "deadfish_records");
        List<JsonObject> samples = records("Sampling", pondId, "sampling_records"), feeds = records("Feeding", pondId, "feeding_records");
        Map<String, Double> fish = new LinkedHashMap<>();
        stock.forEach(s -> fish.merge(text(s, "fish_type"), number(s, "stock_quantity"), Double::sum));
        deaths.forEach(d -> fish.computeIfPresent(text(d, "fish_type"), (type, n) -> n - number(d, "fish_no")));
        double area = number(pond, "area");
        JsonArray density = new JsonArray();
        fish.forEach((type, n) -> {
            JsonArray entry = new JsonArray();
            entry.add(type);
            entry.add(area > 0 ? Math.round(Math.max(0, n) / area) : 0);
            entry.add("fish/m2");
            density.add(entry);
        });
        if (fish.isEmpty()) density.add(parse("[\"-\", 0, \"fish/m2\"]"));
        Map<String, double[]> days = new TreeMap<>(); // day -> {weight x fish, fish}
        for (JsonObject s : samples) {
            double n = Math.max(1, number(s, "fish_no"));
            double[] sum = days.computeIfAbsent(day(s, "date"), d -> new double[2]);
            sum[0] += number(s, "avg_weight") * n;
            sum[1] += n;
        }
        JsonObject growth = series(), ratio = series();
        for (Map.Entry<String, double[]> d : days.entrySet()) {
            String day = d.getKey();
            double weight = d.getValue()[0] / d.getValue()[1], alive = 0, start = 0, feed = 0;
            for (JsonObject s : stock) {
                if (day(s, "stocking_date").compareTo(day) > 0) continue;
                alive += number(s, "stock_quantity");
                start += number(s, "stock_quantity") * number(s, "init_weight");
            }
            for (JsonObject dead : deaths) if (day(dead, "date").compareTo(day) <= 0) alive -= number(dead, "fish_no");
            for (JsonObject f : feeds) if (day(f, "date").compareTo(day) <= 0) feed += number(f, "quantity");
            growth.getAsJsonArray("x").add(day);
            growth.getAsJsonArray("y").add(Math.round(weight * 100) / 100.0);
            double gained = (weight * Math.max(0, alive) - start) / 1000;
            if (gained > 0) {
                ratio.getAsJsonArray("x").add(day);
                ratio.getAsJsonArray("y").add(Math.round(feed / gained * 100) / 100.0);
            }
        }
        JsonObject message = new JsonObject();
        message.add("stocking_density", density);
        message.add("growth_curve", single(growth));
        message.add("feed_conversion_ratio", single(ratio));
        return ok("message", message);
    }

    /** The rows of field in every document of doctype that belongs to the pond. */
    private List<JsonObject> records(String doctype, String pondId, String field) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doc : table(doctype).values()) {
            if (!pondId.equals(doctype.equals("Ponds") ? text(doc, "name") : text(doc, "pond")) || !doc.has(field)) continue;
            doc.getAsJsonArray(field).forEach(r -> rows.add(r.getAsJsonObject()));
        }
        return rows;
    }

    private static JsonObject series() {
        JsonObject series = new JsonObject();
        series.add("x", new JsonArray());
        series.add("y", new JsonArray());
        return series;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private Map<String, JsonObject> table(String doctype) {
        return docs.computeIfAbsent(doctype, d -> new LinkedHashMap<>());
    }

    private String newHash() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return String.format("%032x", new java.math.BigInteger(1, bytes));
    }

    private static boolean blank(JsonElement e) {
        return e == null || e.isJsonNull() || e.isJsonPrimitive() && e.getAsString().isEmpty() || e.isJsonArray() && e.getAsJsonArray().size() == 0;
    }

    private static String text(JsonObject o, String field) {
        return blank(o.get(field)) ? "" : o.get(field).getAsString();
    }

    private static double number(JsonObject o, String field) {
        return blank(o.get(field)) ? 0 : o.get(field).getAsDouble();
    }

    private static String day(JsonObject o, String field) {
        String date = text(o, field);
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static JsonElement parse(String json) {
        return json == null ? null : new JsonParser().parse(json);
    }

    private static Map<String, String> form(String raw, boolean plusIsSpace) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace), eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace));
        }
        return out;
    }

    private static String decode(String s, boolean plusIsSpace) {
        return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), UTF_8);
    }

    private static Answer ok(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return new Answer(200, body.toString(), null);
    }

    private static Answer error(int status, String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("exc_type", type);
        body.addProperty("message", message);
        return new Answer(status, body.toString(), null);
    }
}
