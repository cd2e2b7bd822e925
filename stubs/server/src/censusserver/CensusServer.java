/*
 * Serves the app's /infinity.svc/ calls over both HTTPS and HTTP once start has loaded census.p12
 * and bound the two hosts; the constructor reads census-data.json before that. handle strips the
 * path prefix and sends Upload* endpoints to upload, which cuts the someFile part out of the
 * multipart body. Any other body is parsed as a JSON object for login, GetShopDetailsEdit or the
 * three sync endpoints, and any other name gets a 404 with no body. A RuntimeException raised
 * while handling becomes a reply with val "0" and the exception's message.
 */
package censusserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the census server (infinity.svc), which cannot be had here. It answers the app's
 * URLs: HTTPS on port 443 of census.example and plain HTTP on port 80 of census-server.example,
 * both names resolved through the hosts file given by -Djdk.net.hosts.file (127.0.0.1), with the
 * self-signed key in census.p12. Surveyors and listed shops come
 * from census-data.json; what the app sends is stored under the store folder: one JSON line per
 * request in &lt;endpoint&gt;.jsonl and each uploaded file in uploads/&lt;endpoint&gt;/&lt;Path&gt;.
 * Every reply body is a JSON string whose content is the reply object, as the app expects.
 */
public class CensusServer {

    private static final String KEYSTORE_PASSWORD = "census";

    private final File dir;
    private final File store;
    private final JsonObject data;
    private HttpsServer https;
    private HttpServer http;

    public CensusServer(File dir, File store) throws IOException {
        this.dir = dir;
        this.store = store;
        this.data = JsonParser.parseString(read(new File(dir, "census-data.json"))).getAsJsonObject();
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server");
        File store = new File(args.length > 1 ? args[1] : "target/census-server");
        new CensusServer(dir, store).start(443, 80);
        System.out.println("Census server stand-in on https://census.example and http://census-server.example, storing in " + store);
    }

    public File getStore() {
        return store;
    }

    public void start(int httpsPort, int httpPort) throws Exception {
        store.mkdirs();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "census.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("census.example"), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/infinity.svc/", this::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("census-server.example"), httpPort), 0);
        http.createContext("/infinity.svc/", this::handle);
        http.start();
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/infinity.svc/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject reply;
        try {
            if (endpoint.startsWith("Upload")) {
                reply = upload(endpoint, exchange, body);
            } else {
                JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                switch (endpoint) {
                    case "login":
                        reply = login(request);
                        break;
                    case "GetShopDetailsEdit":
                        reply = shopDetails(request);
                        break;
                    case "syncdata":
                    case "SyncDataUpdated":
                    case "synclocation":
                        reply = sync(endpoint, request);
                        break;
                    default:
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                }
            }
        } catch (RuntimeException e) {
            reply = result("0", "Request not understood: " + e.getMessage());
        }
        byte[] out = new Gson().toJson(reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonObject login(JsonObject request) {
        String hrid = request.get("hrid").getAsString();
        String password = request.get("password").getAsString();
        for (JsonElement e : data.getAsJsonArray("surveyors")) {
            JsonObject surveyor = e.getAsJsonObject();
            if (surveyor.get("hrid").getAsString().equalsIgnoreCase(hrid)
                    && surveyor.get("password").getAsString().equals(password)) {
                JsonObject profile = surveyor.deepCopy();
                profile.remove("password");
                JsonObject reply = result("1", "");
                reply.addProperty("msg", profile.toString());
                return reply;
            }
        }
        return result("0", "Invalid HR ID or password");
    }

    /**
     * The surveyor's listed shops, and the observations, beverages and issues of those shops.
     */
    private JsonObject shopDetails(JsonObject request) {
        String hrid = request.get("HRID").getAsString();
        JsonArray profiles = new JsonArray();
        Set<String> codes = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("ShopProfile")) {
            if (e.getAsJsonObject().get("HRID").getAsString().equalsIgnoreCase(hrid)) {
                profiles.add(e);
                codes.add(e.getAsJsonObject().get("ShopCode").getAsString());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ShopProfile", profiles);
        reply.add("ShopObservation", ofShops(data.getAsJsonArray("ShopObservation"), "shopCode", codes));
        reply.add("ShopBeverage", ofShops(data.getAsJsonArray("ShopBeverage"), "shopCode", codes));
        reply.add("ShopIssues", ofShops(data.getAsJsonArray("ShopIssues"), "ShopCode", codes));
        return reply;
    }

    private static JsonArray ofShops(JsonArray rows, String codeKey, Set<String> codes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (codes.contains(e.getAsJsonObject().get(codeKey).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Stores the request; every field must be JSON text, as the app sends it.
     */
    private JsonObject sync(String endpoint, JsonObject request) throws IOException {
        for (String key : request.keySet()) {
            JsonParser.parseString(request.get(key).getAsString());
        }
        if (request.size() == 0) {
            return result("0", "Nothing to store");
        }
        Files.write(new File(store, endpoint + ".jsonl").toPath(),
                (request.toString() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return result("1", "Record saved");
    }

    /**
     * Keeps the "someFile" part of a multipart/form-data body under the name given by ?Path=.
     */
    private JsonObject upload(String endpoint, HttpExchange exchange, byte[] body) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("Path=")) {
            return result("0", "Path missing");
        }
        String name = new File(URLDecoder.decode(query.substring(5), "UTF-8")).getName();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"someFile\"");
        if (part < 0) {
            return result("0", "someFile missing");
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        File folder = new File(store, "uploads/" + endpoint);
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return result("1", "File uploaded");
    }

    private static JsonObject result(String val, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("val", val);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
