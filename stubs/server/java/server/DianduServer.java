// Part of the small working replacement of the app's server, which can't be had.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class DianduServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String KEY = "YOUR_AES_KEY_16B";
    private static DianduServer running;

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final int port;

    private DianduServer(int port) {
        this.port = port;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public static synchronized DianduServer start(int port) {
        if (running == null) running = new DianduServer(port);
        return running;
    }

    public void stop() {
        synchronized (DianduServer.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    public synchronized void reset() {
        routes.clear();
        store.reset(this);
        route("user/select", req -> {
            User u = store.userByToken(req);
            if (u.type == 1) AreaB.earnings(u);
            return pick(u, "picture", "name", "money", "sex", "gradeName", "type", "earnings", "idCard", "bankName", "grade");
        });
        AreaA.register(this);
        AreaB.register(this);
        AreaC.register(this);
        AreaD.register(this);
        AreaE.register(this);
        AreaF.register(this);
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("DianduServer " + start(8099).url());
        Thread.currentThread().join();
    }

    /** A data file of stubs/server/data (the working directory is the project's). */
    public static JsonElement data(String name) {
        try {
            return JsonParser.parseString(Files.readString(Paths.get(System.getProperty("diandu.data", "stubs/server/data"), name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A request value as text, null when absent. */
    public static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonObject pick(Object bean, String... keys) {
        JsonObject all = GSON.toJsonTree(bean).getAsJsonObject(), o = new JsonObject();
        for (String k : keys) if (all.has(k)) o.add(k, all.get(k));
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        String type;
        if (path.startsWith("files/")) {
            String name = path.substring(6);
            out = AreaA.uploads.containsKey(name) ? AreaA.uploads.get(name)
                    : name.endsWith(".png") ? png(name) : name.endsWith(".wav") ? wav(name) : name.endsWith(".apk") ? apk(name) : null;
            type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
        } else {
            JsonObject reply = new JsonObject();
            reply.addProperty("object", answer(path, new String(ex.getRequestBody().readAllBytes(), UTF_8).trim(),
                    ex.getRequestURI().getRawQuery()));
            out = GSON.toJson(reply).getBytes(UTF_8);
            type = "application/json;charset=utf-8";
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private synchronized String answer(String path, String body, String query) {
        int code = 200;
        String message = "成功";
        JsonElement data = null;
        try {
            JsonObject req = request(body, query);
            Route r = routes.get(path);
            if (r == null) throw new ServerError(404, "接口不存在");
            data = GSON.toJsonTree(r.handle(req));
        } catch (ServerError e) {
            code = e.code;
            message = e.message;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            message = e.toString();
        }
        String text = "{\"code\":" + code + ",\"data\":" + (data == null || data.isJsonNull() ? "null" : GSON.toJson(data))
                + ",\"message\":" + GSON.toJson(message) + "}";
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject request(String body, String query) throws ServerError {
        try {
            JsonObject o = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            JsonObject req = !o.has("object") ? o : JsonParser.parseString(new String(cipher(Cipher.DECRYPT_MODE)
                    .doFinal(Base64.getMimeDecoder().decode(o.get("object").getAsString())), UTF_8)).getAsJsonObject();
            if (query != null) for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                req.addProperty(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
            }
            return req;
        } catch (Exception e) {
            throw new ServerError(400, "请求错误");
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
        return c;
    }

    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[300 * 400];
        Arrays.fill(px, Color.HSBtoRGB((name.hashCode() * 0x9E3779B9 >>> 16) / 65536f, 0.4f, 0.95f));
        img.setRGB(0, 0, 300, 400, px, 0, 300);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** A placeholder package: an APK is a zip archive, here holding one entry. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.setLevel(Deflater.NO_COMPRESSION);
            z.putNextEntry(new ZipEntry("assets/" + name + ".txt"));
            z.write(("placeholder " + name + " " + AreaA.version.get("versionName").getAsString() + "\n").repeat(2048).getBytes(UTF_8));
        }
        return b.toByteArray();
    }

    static byte[] wav(String name) {
        int rate = 8000, n = rate * 5 / 2;
        double f = 300 + Math.floorMod(name.hashCode(), 500);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(UTF_8)).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * f * i / rate)));
        return b.array();
    }
}
