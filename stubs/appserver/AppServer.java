// Stand-in for the app's wallpaper/config server: answers ?fungsi=setting|notif|category|latest and /images/ from a data folder.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class AppServer {
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath(), host = exchange.getRequestHeaders().getFirst("Host"), type = "image/png";
                byte[] body = null;
                if (path.startsWith("/images/")) {
                    File file = new File(dataDir, path.substring(1));
                    if (file.isFile() && file.getCanonicalPath().startsWith(new File(dataDir, "images").getCanonicalPath() + File.separator))
                        body = Files.readAllBytes(file.toPath());
                } else if (path.equals("/")) {
                    String json = switch (query(exchange, "fungsi")) {
                        case "setting" -> read(dataDir, "setting.json");
                        case "notif" -> read(dataDir, "notif.json");
                        case "category" -> read(dataDir, "category.json").replace("{host}", host);
                        case "latest" -> latest(dataDir, host);
                        default -> null;
                    };
                    type = "application/json; charset=utf-8";
                    if (json != null) body = json.getBytes(StandardCharsets.UTF_8);
                }
                if (body == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, type, body);
            }
        });
        server.start();
        return server;
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return "";
    }

    private static String read(File dataDir, String name) throws IOException {
        return Files.readString(new File(dataDir, name).toPath());
    }

    private static String latest(File dataDir, String host) {
        JsonArray data = new JsonArray();
        for (File folder : sorted(new File(dataDir, "images"))) {
            for (File file : sorted(folder)) {
                if (!file.isFile()) continue;
                JsonObject item = new JsonObject();
                item.addProperty("url_file", "http://" + host + "/images/" + folder.getName() + "/" + file.getName());
                item.addProperty("category_name", folder.getName());
                data.add(item);
            }
        }
        JsonObject root = new JsonObject();
        root.add("data", data);
        return root.toString();
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/appserver/data"));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }
}
