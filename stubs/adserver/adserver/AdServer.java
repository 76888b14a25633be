// Stand-in for the ad SDK's server, which can't be had here: InitData.php, ShowInfo.php and
// AppConnector.php on a loopback port, for the tests and RunApp. Its caller sets what it answers.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdServer {
    /** InitData.php's answer. */
    public volatile int status = 1;
    public volatile int adStatus = 1;
    public volatile int mobStatus = 0;
    public volatile String mobKey = "";
    /** ShowInfo.php's answer to HEAD. */
    public volatile int showInfoCode = 200;
    /** AppConnector.php's answer to DataType 2: a JSON array of push items. */
    public volatile String pushItems = "[]";

    /** InitData.php's last answer, before its Base64. */
    public volatile String initAnswer;
    /** Each request as "METHOD /page". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The fields of each form that InitData.php received. */
    public final List<Map<String, String>> inits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The fields of each report that AppConnector.php received. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private HttpServer server;
    private String base;

    /** Starts on a free loopback port; returns the base address that the pages are under. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        server.createContext("/InitData.php", this::initData);
        server.createContext("/ShowInfo.php", this::showInfo);
        server.createContext("/AppConnector.php", this::appConnector);
        server.createContext("/icon.png", this::icon);
        server.start();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return base;
    }

    /** The reports received so far whose fields include all of the given pairs. */
    public List<Map<String, String>> reportsWith(String... pairs) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (reports) {
            for (Map<String, String> report : reports) {
                boolean all = true;
                for (int i = 0; i < pairs.length; i += 2) {
                    all &= pairs[i + 1].equals(report.get(pairs[i]));
                }
                if (all) {
                    found.add(report);
                }
            }
        }
        return found;
    }

    private void initData(HttpExchange exchange) throws IOException {
        inits.add(form(exchange));
        String json = initAnswer = String.format("{\"Status\":%d,\"AdStatus\":%d,\"Data\":\"%s\",\"MobStatus\":%d,\"MobKey\":\"%s\"}",
                status, adStatus, base, mobStatus, mobKey);
        answer(exchange, 200, Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), "text/plain");
    }

    private void showInfo(HttpExchange exchange) throws IOException {
        form(exchange);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(showInfoCode, -1);
            exchange.close();
            return;
        }
        answer(exchange, 200, "<!DOCTYPE html><html><body style=\"margin:0;background:#ffd54f\">"
                + "<div onclick=\"AndroidJs.click()\" style=\"color:#212121;font:16px sans-serif;padding:8px\">Ad</div>"
                + "<button onclick=\"AndroidJs.close()\">Close</button></body></html>", "text/html; charset=utf-8");
    }

    private void appConnector(HttpExchange exchange) throws IOException {
        Map<String, String> fields = form(exchange);
        reports.add(fields);
        answer(exchange, 200, "2".equals(fields.get("DataType")) ? pushItems : "OK", "text/plain");
    }

    private void icon(HttpExchange exchange) throws IOException {
        form(exchange);
        byte[] png = Files.readAllBytes(Paths.get("stubs/adserver/icon.png"));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png);
        }
    }

    /** Logs the request and reads its form-encoded body. */
    private Map<String, String> form(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
