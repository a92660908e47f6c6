// Stand-in for the launcher's own server, which cannot be had. It builds the theme list, the
// wallpaper list and the update answer from the folders of stubs/content and serves their files.
// Start from the project's root: java stubs/LauncherServer.java [port] [content folder]
// (defaults 8765 and stubs/content); it listens on this machine only.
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
import java.util.List;
import java.util.Properties;

public class LauncherServer {
    static File content;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        content = new File(args.length > 1 ? args[1] : "stubs/content").getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", LauncherServer::handle);
        server.start();
        System.out.println("Launcher server stand-in on port " + port + ", content " + content);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        byte[] body = null;
        if (path.equals("/themes")) {
            body = envelope(themes(base)).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/wallpapers")) {
            body = envelope(wallpapers(base)).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/update")) {
            body = update(base).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/")) {
            File file = new File(content, path.substring(7)).getCanonicalFile();
            if (file.isFile() && file.toPath().startsWith(content.toPath())) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The app reads {"data": "<a JSON text>"} whose inner object's "data" is the list. */
    static String envelope(List<String> entries) {
        return "{\"data\":" + quote("{\"data\":[" + String.join(",", entries) + "]}") + "}";
    }

    /** A theme is a folder holding theme.properties (name, describe, version), cover.png, preview*.png and file.theme. */
    static List<String> themes(String base) throws IOException {
        List<String> entries = new ArrayList<>();
        for (File dir : sorted(new File(content, "themes"))) {
            Properties details = new Properties();
            try (var in = Files.newBufferedReader(new File(dir, "theme.properties").toPath())) {
                details.load(in);
            }
            String url = base + "themes/" + dir.getName() + "/";
            List<String> previews = new ArrayList<>();
            for (File file : sorted(dir)) {
                if (file.getName().startsWith("preview")) {
                    previews.add(quote(url + file.getName()));
                }
            }
            entries.add("{\"theme_id\":" + quote(dir.getName()) + ",\"name\":" + quote(details.getProperty("name"))
                    + ",\"describe\":" + quote(details.getProperty("describe")) + ",\"theme\":" + quote(url + "file.theme")
                    + ",\"show\":" + quote(url + "cover.png") + ",\"size\":" + quote(size(new File(dir, "file.theme").length()))
                    + ",\"version\":" + quote(details.getProperty("version")) + ",\"breviary\":[" + String.join(",", previews) + "]}");
        }
        return entries;
    }

    /** A wallpaper is one picture; its name without the extension is its id. */
    static List<String> wallpapers(String base) {
        List<String> entries = new ArrayList<>();
        for (File file : sorted(new File(content, "wallpapers"))) {
            String url = quote(base + "wallpapers/" + file.getName());
            String id = file.getName().replaceFirst("\\.[^.]*$", "");
            entries.add("{\"wid\":" + quote(id) + ",\"url\":" + url + ",\"url_small\":" + url + "}");
        }
        return entries;
    }

    /** The newest of the packages in update/, each named by its version, e.g. 1.2.apk. */
    static String update(String base) {
        File newest = null;
        for (File file : sorted(new File(content, "update"))) {
            if (newest == null || compareVersions(version(file), version(newest)) > 0) {
                newest = file;
            }
        }
        if (newest == null) {
            return "{}";
        }
        return "{\"version\":" + quote(version(newest)) + ",\"url\":" + quote(base + "update/" + newest.getName()) + "}";
    }

    static String version(File file) {
        return file.getName().substring(0, file.getName().lastIndexOf('.'));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    static String size(long bytes) {
        return bytes < 1024 ? bytes + "B" : String.format("%.1fKB", bytes / 1024.0);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
