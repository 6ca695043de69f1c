// Stand-in for the app's server and its image host, for the start and the tests only (not part of the app).
package emojiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class EmojiServer {
    private static final Gson GSON = new Gson();
    private static final String WM = "watermark/1/image/";
    public final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> made = Collections.synchronizedList(new ArrayList<>());
    private final File folder;
    private final List<Map<String, Object>> records;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private EmojiServer(File folder) throws IOException {
        this.folder = folder;
        try (Reader r = new InputStreamReader(new FileInputStream(new File(folder, "records.json")), UTF_8)) {
            List<Map<String, Object>> l = GSON.fromJson(r, new TypeToken<List<Map<String, Object>>>() {}.getType());
            records = l == null ? List.of() : l;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static EmojiServer start(File folder) throws IOException {
        return new EmojiServer(folder);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                Object ans = switch (path) {
                    case "/WOE/WOE_home.php" -> home(p);
                    case "/WOE/WOE_search.php" -> list(p.getOrDefault("keyword", "").isEmpty() ? List.of()
                            : filter("emojicontent", s -> s.contains(p.get("keyword"))));
                    case "/WOE/WOE_makePicture.php" -> {
                        made.add(p);
                        yield Map.of("result", "ok");
                    }
                    default -> null;
                };
                if (ans == null) send(ex, 404, null, new byte[0]);
                else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(ans).getBytes(UTF_8));
            } else {
                image(ex, path.startsWith("/") ? path.substring(1) : path);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, null, new byte[0]);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private Object home(Map<String, String> p) {
        String act = p.getOrDefault("act", "");
        if (act.equals("changemodel")) return list(filter("t_model_id", s -> s.equals(p.get("modelid"))));
        if (!act.equals("newemoji")) return list(List.of());
        int page;
        try {
            page = Integer.parseInt(p.getOrDefault("pageNumber", "0").trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        int from = page * 30;
        if (page < 0 || from >= records.size()) return list(List.of());
        return list(records.subList(from, Math.min(records.size(), from + 30)));
    }

    private List<Map<String, Object>> filter(String key, java.util.function.Predicate<String> t) {
        return records.stream().filter(r -> r.get(key) != null && t.test(String.valueOf(r.get(key))))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> list(List<?> l) {
        return Map.of("list", l);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            String[] a = kv.split("=", 2);
            m.put(URLDecoder.decode(a[0], UTF_8), a.length > 1 ? URLDecoder.decode(a[1], UTF_8) : "");
        }
        return m;
    }

    private File file(String name) {
        if (name == null || name.isEmpty() || name.contains("..")) return null;
        File f = new File(folder, name);
        return f.isFile() ? f : null;
    }

    private void image(HttpExchange ex, String name) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        requested.add(raw == null ? name : name + "?" + raw);
        File f = file(name);
        if (f == null) {
            send(ex, 404, null, new byte[0]);
            return;
        }
        String q = raw == null ? "" : URLDecoder.decode(raw.replace("+", "%2B"), UTF_8);
        if (q.startsWith("imageInfo")) {
            BufferedImage img = ImageIO.read(f);
            // Only width and height are returned; the image host's imageInfo answer also carries
            // fields such as format and size.
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(Map.of("width", img.getWidth(), "height", img.getHeight())).getBytes(UTF_8));
        } else if (q.startsWith(WM)) {
            // Only the overlay address is used. The dissolve value, which the host's watermark
            // applies as opacity, is ignored, as are any options after it, and the overlay always
            // sits flush in the bottom-right corner.
            int end = q.indexOf("/dissolve/");
            File o = overlay(q.substring(WM.length(), end < 0 ? q.length() : end));
            if (o == null) {
                send(ex, 404, null, new byte[0]);
                return;
            }
            BufferedImage base = ImageIO.read(f), over = ImageIO.read(o);
            BufferedImage out = new BufferedImage(base.getWidth(), base.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(base, 0, 0, null);
            g.drawImage(over, base.getWidth() - over.getWidth(), base.getHeight() - over.getHeight(), null);
            g.dispose();
            String fmt = name.toLowerCase().endsWith(".gif") ? "gif" : "png";
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ImageIO.write(out, fmt, bo);
            send(ex, 200, "image/" + fmt, bo.toByteArray());
        } else {
            send(ex, 200, type(name), Files.readAllBytes(f.toPath()));
        }
    }

    private File overlay(String b64) {
        try {
            String s = b64.replaceAll("\\s", "").replace('-', '+').replace('_', '/').replace("=", "");
            String path = new URL(new String(Base64.getDecoder().decode(s), UTF_8).trim()).getPath();
            return file(URLDecoder.decode(path.replace("+", "%2B"), UTF_8).replaceFirst("^/", ""));
        } catch (Exception e) {
            return null;
        }
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
