package itemserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's item server, which can't be had here. It answers
 * POST /api/public/&lt;package&gt;/BGBorder and /api/public/&lt;package&gt;/NormalSticker with the
 * JSON the app reads ({"borders":[...]} and {"items":[...]}), built from the PNGs in a folder:
 * DIR/borders/&lt;id&gt;.png and DIR/stickers/&lt;Category&gt;/&lt;id&gt;.png. The ids the request body's
 * "ids" array holds are left out, and so is a category left with no stickers. The image urls are
 * on the host the request named, and GET /items/... serves those files.
 *
 * <p>The app reaches it through the JVM's HTTP proxy settings (http.proxyHost / http.proxyPort),
 * so requests arrive in absolute form (http://service.example/...) and only the path is routed.
 *
 * <p>Start it with {@code java stubs/server/itemserver/ItemServer.java PORT [DIR]} (DIR defaults
 * to stubs/server/items), or in-process with {@link #start(int, File)}. It listens on 127.0.0.1.
 */
public final class ItemServer {

    private static final Pattern BORDERS = Pattern.compile("/api/public/[^/]+/BGBorder");
    private static final Pattern STICKERS = Pattern.compile("/api/public/[^/]+/NormalSticker");
    private static final Pattern IDS = Pattern.compile("\"ids\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+");
    private static final Pattern IMAGE_NAME = Pattern.compile("(\\d+)\\.png");

    private ItemServer() {
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/items");
        HttpServer server = start(Integer.parseInt(args[0]), dir);
        System.out.println("Item server listening on 127.0.0.1:" + server.getAddress().getPort()
                + ", serving " + dir);
    }

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) serving the items in dir; the
     * caller reads the port from getAddress() and stops it.
     */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, dir));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dir) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("POST".equals(method) && BORDERS.matcher(path).matches()) {
                sendJson(exchange, borders(dir, heldIds(exchange), baseUrl(exchange)));
            } else if ("POST".equals(method) && STICKERS.matcher(path).matches()) {
                sendJson(exchange, stickers(dir, heldIds(exchange), baseUrl(exchange)));
            } else if ("GET".equals(method) && path.startsWith("/items/")) {
                sendImage(exchange, dir, path.substring("/items/".length()));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /** {"borders":[...]}: every border in dir/borders whose id is not held. */
    private static String borders(File dir, Set<Integer> held, String base) {
        StringBuilder json = new StringBuilder("{\"borders\":[");
        String sep = "";
        for (int id : imageIds(new File(dir, "borders"))) {
            if (!held.contains(id)) {
                json.append(sep).append(item(id, "Border " + id, base + "borders/" + id + ".png"));
                sep = ",";
            }
        }
        return json.append("]}").toString();
    }

    /** {"items":[...]}: per category folder in dir/stickers, its stickers that are not held. */
    private static String stickers(File dir, Set<Integer> held, String base) {
        StringBuilder json = new StringBuilder("{\"items\":[");
        String sep = "";
        File[] folders = new File(dir, "stickers").listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                String category = folder.getName();
                // "Hearts" holds "Heart 101", "Heart 102", ...
                String single = category.endsWith("s")
                        ? category.substring(0, category.length() - 1) : category;
                List<String> stickers = new ArrayList<>();
                for (int id : imageIds(folder)) {
                    if (!held.contains(id)) {
                        stickers.add(item(id, single + " " + id,
                                base + "stickers/" + category + "/" + id + ".png"));
                    }
                }
                if (!stickers.isEmpty()) {
                    json.append(sep).append("{\"name\":\"").append(category)
                            .append("\",\"stickers\":[").append(String.join(",", stickers))
                            .append("]}");
                    sep = ",";
                }
            }
        }
        return json.append("]}").toString();
    }

    private static String item(int id, String name, String url) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"url\":\"" + url + "\"}";
    }

    /** The ids of the &lt;id&gt;.png files in folder, in ascending order. */
    private static List<Integer> imageIds(File folder) {
        List<Integer> ids = new ArrayList<>();
        String[] names = folder.list();
        if (names != null) {
            for (String name : names) {
                Matcher matcher = IMAGE_NAME.matcher(name);
                if (matcher.matches()) {
                    ids.add(Integer.parseInt(matcher.group(1)));
                }
            }
        }
        ids.sort(null);
        return ids;
    }

    /** The integers of the body's "ids" array ({"type":"...","ids":[1,2]}); none if it has none. */
    private static Set<Integer> heldIds(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Set<Integer> ids = new HashSet<>();
        Matcher array = IDS.matcher(body);
        if (array.find()) {
            Matcher number = NUMBER.matcher(array.group(1));
            while (number.find()) {
                ids.add(Integer.parseInt(number.group()));
            }
        }
        return ids;
    }

    /** http://&lt;the host the request named&gt;/items/, which the image urls sit under. */
    private static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            // HTTP/1.0 clients may send no Host: fall back to this server's own address
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/items/";
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendImage(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        // only the PNGs inside dir: a path that climbs out of it ("..") is not one of them
        if (!name.endsWith(".png") || !file.isFile() || !file.getCanonicalPath()
                .startsWith(dir.getCanonicalPath() + File.separator)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
