// Stand-in for the app's three servers (the current JSON REST API, the older online-education server with Base64 JSON, the video-account server), in memory, seeded from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One HTTP server on the port of the system property {@code vspeed.server}. The current API lives
 * at the root (Retrofit base URL {@code <server>/}), images and videos under {@code /res/},
 * uploads under {@code /upload/}, certificates under {@code /pdf/}, live streams' playlists under
 * {@code /live/}; OldApi adds the two older
 * servers' paths. Every reply is computed from the store and the request.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Logger BRIDGE = Logger.getLogger("stubserver.bridge");
    private static StubServer started;

    final String base;
    final JsonObject seed;
    private final java.util.logging.Handler remote;                 // set in a view on another loader's server
    private final Map<String, Route> routes = new HashMap<>();
    private final byte[] png = placeholderPng();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    // The store; every handler runs under the server's lock.
    final Map<String, User> users = new LinkedHashMap<>();          // mobile -> user
    final Map<String, User> tokens = new HashMap<>();               // token -> user
    final Map<String, String> codes = new HashMap<>();              // mobile -> last SMS code sent
    final Map<String, Long> validated = new HashMap<>();            // mobile -> when its code was checked
    final List<Order> orders = new ArrayList<>();
    final Map<String, Exam> exams = new HashMap<>();
    final List<JsonObject> schedules = new ArrayList<>();
    final Map<String, Stored> files = new HashMap<>();              // path -> uploaded file or made PDF

    static final class User {
        String id, mobile, password, realName = "", idcard = "", token;
        final Date createTime = new Date();
        final Map<String, Play> plays = new LinkedHashMap<>();       // courseId -> play record
        final Map<String, Date> earned = new LinkedHashMap<>();      // courseId, or "OE" + OE course no -> when earned
        final List<JsonObject> checkIns = new ArrayList<>();
        final Map<String, JsonObject> oePlays = new LinkedHashMap<>(); // OE course no -> last position
    }

    static final class Play {
        String videoItemId;
        long position;                                              // seconds into videoItemId
        Date startTime = new Date(), updateTime = new Date();
        final Map<String, Long> reached = new HashMap<>();          // videoId -> furthest second
    }

    static final class Order {
        String id, userId, courseId, title;
        int payType;
        BigDecimal amount;
        boolean paid;
        Date createTime = new Date(), updateTime = new Date();
    }

    static final class Exam {
        String id, testId, userId;
        final Map<String, Set<String>> answers = new LinkedHashMap<>();
    }

    record Stored(String type, byte[] bytes) {}

    record Reply(int status, String type, byte[] body) {}

    interface Route { Reply handle(Req r) throws Exception; }

    interface Handler { Object handle(Req r) throws Exception; }

    /** A refusal: the current API answers it as {code, message}; the older servers in their own form. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static Fail fail(String message) { return new Fail(500, message); }

    /**
     * Starts the server once per JVM on the port of {@code vspeed.server} and returns it. Each
     * Robolectric sandbox loads this class again; there the instance returned is a view whose
     * test hooks reach the serving instance through a handler on a JDK logger (JVM-wide).
     */
    public static StubServer ensureStarted() {
        synchronized (BRIDGE) {
            if (started == null) {
                String url = System.getProperty("vspeed.server", "http://127.0.0.1:18089");
                java.util.logging.Handler[] bridges = BRIDGE.getHandlers();
                try {
                    started = bridges.length > 0 ? new StubServer(url, bridges[0]) : new StubServer(url, null);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return started;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("[stub-server] listening on " + ensureStarted().base);
        Thread.currentThread().join();
    }

    private StubServer(String url, java.util.logging.Handler remote) throws IOException {
        base = url.replaceAll("/+$", "");
        this.remote = remote;
        if (remote != null) {
            seed = null;
            return;
        }
        seed = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"), UTF_8)).getAsJsonObject();
        seedSchedules();
        // Accounts that exist from the start (the data file gives the password in plain text), so
        // that a start's steps can log in without reading an SMS code from the log.
        for (JsonElement e : seed.has("users") ? seedList("users") : new JsonArray()) {
            JsonObject j = e.getAsJsonObject();
            User u = createUser(str(j, "mobile"), md5(str(j, "password")));
            u.realName = str(j, "realName");
            u.idcard = str(j, "idcard");
        }
        currentApi();
        OldApi.register(this);
        int port = URI.create(base).getPort();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        // The dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        BRIDGE.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord call) {
                Object[] p = call.getParameters();
                p[p.length - 1] = hook(call.getMessage(), Arrays.copyOf(p, p.length - 1, String[].class));
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        });
    }

    /** The code last sent by SMS to this mobile (both servers' SMS), as the user reads it. */
    public String lastCode(String mobile) {
        return (String) hook("lastCode", mobile);
    }

    /** Marks an order paid, as the payment provider's notification would. For tests only. */
    public void markPaid(String orderId) {
        hook("markPaid", orderId);
    }

    /** Marks the newest order of that user for that course or training paid. For tests only. */
    public void markPaidForTest(String mobile, String courseId) {
        hook("markPaidForTest", mobile, courseId);
    }

    private Object hook(String name, String... args) {
        if (remote != null) {
            Object[] p = Arrays.copyOf(args, args.length + 1, Object[].class);
            LogRecord call = new LogRecord(Level.FINE, name);
            call.setParameters(p);
            remote.publish(call);
            return p[args.length];
        }
        synchronized (this) {
            if (name.equals("lastCode")) return codes.get(args[0]);
            User u = name.equals("markPaidForTest") ? users.get(args[0]) : null;
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (name.equals("markPaid") ? o.id.equals(args[0]) : u != null && o.userId.equals(u.id) && o.courseId.equals(args[1])) {
                    o.paid = true;
                    o.updateTime = new Date();
                    return null;
                }
            }
            throw new IllegalArgumentException("no such order: " + String.join(" ", args));
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    void route(String path, Route r) {
        routes.put(path.toLowerCase(Locale.ROOT), r);
    }

    /** A current-API endpoint: replies MResult {code, message, data}, or PageResult for a Page. */
    private void api(String path, Handler h) {
        route("/" + path, r -> {
            Object data;
            int code = 200;
            String message = "操作成功";
            try {
                data = h.handle(r);
            } catch (Fail f) {
                data = null;
                code = f.code;
                message = f.getMessage();
            } catch (NumberFormatException e) {
                data = null;
                code = 500;
                message = "参数格式不正确";
            }
            if (data instanceof Page p) return json(p.json());
            JsonObject out = o("code", code, "message", message);
            out.add("data", tree(data));
            return json(out);
        });
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String path = r.path.toLowerCase(Locale.ROOT);
            Reply reply;
            if (path.startsWith("/res/")) {
                reply = path.endsWith(".m3u8")
                        ? new Reply(200, "application/vnd.apple.mpegurl",
                        "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-ENDLIST\n".getBytes(UTF_8))
                        : new Reply(200, "image/png", png);
            } else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
                // A live stream: a sliding window of three 10 s segments, served like any /res/ file.
                long seq = System.currentTimeMillis() / 10000;
                StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
                for (long i = seq; i < seq + 3; i++) m3u8.append("#EXTINF:10.0,\n/res/live/").append(i).append(".ts\n");
                reply = text("application/vnd.apple.mpegurl", m3u8.toString());
            } else {
                Route route = routes.get(path);
                synchronized (this) {
                    Stored f = files.get(r.path);
                    reply = f != null ? new Reply(200, f.type(), f.bytes())
                            : route != null ? route.handle(r)
                            : new Reply(404, "text/plain; charset=utf-8", ("no such path: " + r.path).getBytes(UTF_8));
                }
            }
            r.out.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = String.valueOf(e).getBytes(UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    static Reply text(String type, String body) {
        return new Reply(200, type, body.getBytes(UTF_8));
    }

    /**
     * A request: parameters from the query, a form body, a JSON body or a Base64 JSON body (the
     * older server's form), all in one object whose keys are matched case-insensitively.
     */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final byte[] body;
        final JsonObject p = new JsonObject();
        final Map<String, String> out = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            form(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type").toLowerCase(Locale.ROOT);
            String text = new String(body, UTF_8).trim();
            if (type.startsWith("multipart/") || text.isEmpty()) return;
            // The content type is not trusted: the older callers post Base64 text under any type.
            JsonObject j = object(text);
            if (j == null) j = object(unbase64(text));
            if (j != null) j.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            else if (text.contains("=")) form(text);
        }

        private void form(String raw) {
            if (raw == null) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.addProperty(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        JsonElement get(String key) {
            for (Map.Entry<String, JsonElement> e : p.entrySet())
                if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue();
            return null;
        }

        /** The first present, non-empty parameter of these names, as text; null if none. */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement v = get(k);
                String s = v == null ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                if (s != null && !s.isEmpty()) return s;
            }
            return null;
        }

        String need(String key, String message) {
            String v = s(key);
            if (v == null || v.isBlank()) throw fail(message);
            return v.trim();
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null ? def : new BigDecimal(v.trim()).intValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Decodes Base64 in either alphabet, with or without line breaks; "" when it is not Base64. */
    static String unbase64(String text) {
        try {
            return new String(Base64.getDecoder().decode(text.replaceAll("\\s", "").replace('-', '+').replace('_', '/')), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- store helpers

    /** The user whose token comes in the "token" header, a Cookie or a "token" parameter. */
    User user(Req r) {
        User u = userOrNull(r);
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    User userOrNull(Req r) {
        String all = r.header("token") + ";" + r.header("Cookie") + ";" + (r.s("token") == null ? "" : r.s("token"));
        for (String piece : all.split("[;=,\\s]+")) {
            User u = tokens.get(piece);
            if (u != null) return u;
        }
        return null;
    }

    User userById(String id) {
        for (User u : users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    User createUser(String mobile, String passwordMd5) {
        User u = new User();
        u.id = String.valueOf(++nextId);
        u.mobile = mobile;
        u.password = passwordMd5;
        users.put(mobile, u);
        return u;
    }

    /** A new login token for the user; the previous one stops working. */
    String login(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return u.token;
    }

    /** Whether a password matches the stored MD5: given as that MD5 (any case) or in plain text. */
    static boolean passwordMatches(User u, String given) {
        return given != null && u.password != null && (given.equalsIgnoreCase(u.password) || md5(given).equalsIgnoreCase(u.password));
    }

    String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        // The code is only written to standard output here, not delivered to the phone by text
        // message, so a test reads it through lastCode or from the log.
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject find(String list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : seedList(list))
            if (value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject o(Object... kv) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) out.add((String) kv[i], tree(kv[i + 1]));
        return out;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Date d) return GSON.toJsonTree(fmt(d));
        if (v instanceof List<?> l) {
            JsonArray a = new JsonArray();
            l.forEach(x -> a.add(tree(x)));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject copy(JsonObject src, String... skip) {
        JsonObject c = src.deepCopy();
        for (String k : skip) c.remove(k);
        return c;
    }

    static String fmt(Date d) {
        return new SimpleDateFormat(DATE).format(d);
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static Date parse(String s) {
        try {
            return new SimpleDateFormat(DATE).parse(s);
        } catch (Exception e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    String id(String prefix) {
        return prefix + (++nextId);
    }

    String store(String path, String type, byte[] bytes) {
        files.put(path, new Stored(type, bytes));
        return base + path;
    }

    /** One page of a list, answered as PageResult {records, total, current, size, pages}. */
    record Page(List<? extends JsonElement> records, int total, int current, int size) {
        static Page of(Req r, List<? extends JsonElement> all) {
            int size = Math.max(1, r.i("pageSize", 10)), current = Math.max(1, r.i("pageNum", 1));
            int from = Math.min(all.size(), (current - 1) * size);
            return new Page(all.subList(from, Math.min(all.size(), from + size)), all.size(), current, size);
        }

        JsonObject json() {
            return o("records", new ArrayList<>(records), "total", total, "current", current, "size", size, "pages", (total + size - 1) / size);
        }
    }

    /** A small placeholder image: a solid blue-grey square. */
    private static byte[] placeholderPng() {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, 0x5B7DB1);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A one-page PDF 1.4 with these lines of ASCII text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 60 790 Td 26 TL\n");
        for (String l : lines)
            text.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    private void seedSchedules() {
        for (JsonElement e : seedList("trainClasses")) {
            JsonObject c = e.getAsJsonObject();
            int n = 0;
            for (JsonElement offset : c.getAsJsonArray("scheduleDays")) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, offset.getAsInt());
                cal.set(Calendar.HOUR_OF_DAY, 9);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                schedules.add(o("id", str(c, "id") + "-S" + (++n), "classId", str(c, "id"), "scheduleTime", cal.getTime()));
            }
        }
    }

    // ---------------------------------------------------------------- current API

    private void currentApi() {
        account();
        courses();
        trainings();
        api("looplay/play_list", r -> sorted(seedList("banners"), "sort", false));
        api("lecturer/typeList", r -> {
            String type = r.s("lecturerType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seedList("lecturers"))
                if (type == null || type.equals(str(e.getAsJsonObject(), "lecturerType"))) out.add(e.getAsJsonObject());
            return out;
        });
        // Newest first. downloadUrl is made absolute on this server.
        api("app/getLast", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : sorted(seedList("appVersions"), "versionCode", true)) {
                JsonObject c = copy(v);
                c.addProperty("downloadUrl", base + "/" + str(v, "downloadUrl"));
                out.add(c);
            }
            return out;
        });
        // News lists leave out the about-us item (typeId "4"), which latestNews/playList serves.
        api("latestNews/app/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(seedList("news"), "publicTime", true)) if (!"4".equals(str(n, "typeId"))) out.add(n);
            return Page.of(r, out);
        });
        api("latestNews/playList", r -> {
            String type = r.need("typeId", "缺少分类");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : sorted(seedList("news"), "publicTime", true)) if (type.equals(str(n, "typeId"))) out.add(n);
            return out;
        });
        api("upload/image", this::upload);
        api("pdf/cert", r -> {
            User u = user(r);
            String year = r.need("year", "缺少年份"), hours = r.need("studyhours", "缺少学时");
            String from = r.s("starttime") == null ? year + "-01-01" : r.s("starttime");
            byte[] pdf = pdf(List.of("Certificate of Study Hours", "", "Holder: " + u.mobile + " (user " + u.id + ")",
                    "Year: " + year, "Period from: " + from, "Study hours: " + hours, "", "Issued: " + day(new Date())));
            return store("/pdf/" + UUID.randomUUID() + ".pdf", "application/pdf", pdf);
        });
    }

    static List<JsonObject> sorted(JsonArray list, String key, boolean descending) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(e -> out.add(e.getAsJsonObject()));
        Comparator<JsonObject> c = Comparator.comparing(x -> str(x, key), Comparator.nullsFirst(
                (a, b) -> a.matches("-?\\d+") && b.matches("-?\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b)));
        out.sort(descending ? c.reversed() : c);
        return out;
    }

    /** The account: SMS codes, registration, the two logins, password change. */
    private void account() {
        api("sms/sendCode", r -> {
            sendCode(r.s("mobile"));
            return "验证码已发送";
        });
        // A right code marks the mobile validated for ten minutes, until one SMS login uses it.
        api("sms/validCode", r -> {
            String mobile = r.need("mobile", "请输入手机号"), code = r.s("code");
            if (code == null || !code.trim().equals(codes.get(mobile))) throw fail("验证码错误");
            codes.remove(mobile);
            validated.put(mobile, System.currentTimeMillis());
            return "验证成功";
        });
        api("user/register", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            String password = r.need("password", "请输入密码");
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (users.containsKey(mobile)) throw fail("该手机号已注册");
            validated.remove(mobile); // the check that preceded registration is used up
            User u = createUser(mobile, password.toLowerCase(Locale.ROOT));
            u.realName = r.s("realName") == null ? "" : r.s("realName");
            u.idcard = r.s("idcard") == null ? "" : r.s("idcard");
            return sysUser(u);
        });
        // With a password: the MD5 the app sends must match. Without one: the mobile must have
        // passed sms/validCode in the last ten minutes, and that check is used up. An SMS login of
        // a mobile not yet registered registers it (no password, no name), as the app offers the
        // SMS login to anyone holding the phone.
        api("user/login", r -> {
            String mobile = r.need("mobile", "请输入手机号"), password = r.s("password");
            User u = users.get(mobile);
            if (password != null) {
                if (u == null || !password.equalsIgnoreCase(u.password)) throw fail("账号或密码错误");
            } else {
                Long at = validated.remove(mobile);
                if (at == null || System.currentTimeMillis() - at > 10 * 60_000) throw fail("请先获取并验证短信验证码");
                if (u == null) u = createUser(mobile, null);
            }
            login(u);
            JsonObject out = sysUser(u);
            out.addProperty("token", u.token);
            return out;
        });
        api("user/changePassword", r -> {
            User u = user(r);
            String password = r.need("password", "新密码不能为空"), old = r.s("oldPassword");
            if (old != null && !old.equalsIgnoreCase(u.password)) throw fail("旧密码错误");
            u.password = password.toLowerCase(Locale.ROOT);
            return "密码修改成功";
        });
    }

    static JsonObject sysUser(User u) {
        return o("id", u.id, "mobile", u.mobile, "realName", u.realName, "idcard", u.idcard, "createTime", u.createTime);
    }

    private Object upload(Req r) {
        String type = r.header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) throw fail("请选择要上传的文件");
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.body, ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.substring(0, headEnd).matches("(?is).*[; ]name=\"file\".*")) continue;
            String head = part.substring(0, headEnd);
            Matcher m = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            String name = m.find() ? m.group(1).replaceAll("[^\\w.\\-]", "_") : "file";
            String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (content.isEmpty()) throw fail("上传的文件为空");
            return store("/upload/" + UUID.randomUUID().toString().substring(0, 8) + "/" + name,
                    // The app labels the part multipart/form-data, so the type comes from the name.
                    Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"),
                    content.getBytes(ISO_8859_1));
        }
        throw fail("请选择要上传的文件");
    }

    // ---------------------------------------------------------------- courses, orders, plays

    boolean paid(User u, String courseId) {
        if (u == null) return false;
        for (Order o : orders) if (o.paid && o.userId.equals(u.id) && o.courseId.equals(courseId)) return true;
        return false;
    }

    JsonObject course(JsonObject c, User u) {
        JsonObject lecturer = find("lecturers", "id", str(c, "lecturerId"));
        JsonObject v = copy(c, "videoList", "description", "introduction");
        v.addProperty("realName", lecturer == null ? "" : str(lecturer, "realName"));
        v.addProperty("jobTitle", lecturer == null ? null : str(lecturer, "jobTitle"));
        v.addProperty("buyed", paid(u, str(c, "id")));
        return v;
    }

    private JsonObject courseVO(JsonObject c, User u) {
        JsonObject v = course(c, u);
        String id = str(c, "id");
        v.addProperty("finish", u != null && u.earned.containsKey(id));
        v.add("lecturerInfo", tree(find("lecturers", "id", str(c, "lecturerId"))));
        v.add("description", c.get("description"));
        v.add("introduction", c.get("introduction"));
        JsonArray videos = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("videoList")) {
            JsonObject video = copy(e.getAsJsonObject());
            String vid = str(video, "id");
            video.addProperty("courseId", id);
            video.add("m3u8List", tree(List.of(base + "/res/video/" + vid + "/sd.m3u8", base + "/res/video/" + vid + "/hd.m3u8")));
            videos.add(video);
        }
        v.add("videoList", videos);
        return v;
    }

    private JsonObject courseOrFail(String id) {
        JsonObject c = find("courses", "id", id);
        if (c == null) throw fail("课程不存在");
        return c;
    }

    /** A training class by its id, or else by the id of its training. */
    JsonObject trainClass(String id) {
        JsonObject c = find("trainClasses", "id", id);
        return c != null ? c : find("trainClasses", "trainId", id);
    }

    private void courses() {
        api("course/appList", r -> {
            String name = r.s("courseName");
            User u = userOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(seedList("courses"), "createTime", true))
                if (name == null || str(c, "courseName").contains(name)) out.add(course(c, u));
            return Page.of(r, out);
        });
        api("course/topList", r -> {
            String type = r.s("referralType");
            User u = userOrNull(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(seedList("courses"), "createTime", true))
                if (type == null || type.equals(str(c, "referralType"))) out.add(course(c, u));
            return out;
        });
        api("course/getById", r -> courseVO(courseOrFail(r.need("id", "缺少课程编号")), userOrNull(r)));
        // A course (payType 10) or a training, found by its training id or class id (payType 20).
        // The order stays unpaid: payment providers' notifications do not reach this stand-in.
        api("pay/createOrder", r -> {
            User u = user(r);
            String id = r.need("courseId", "缺少商品编号");
            JsonObject course = find("courses", "id", id), klass = course == null ? trainClass(id) : null;
            if (course == null && klass == null) throw fail("商品不存在");
            if (paid(u, id)) throw fail("您已购买，无需重复支付");
            Order o = new Order();
            o.id = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++nextId);
            o.userId = u.id;
            o.courseId = id;
            o.payType = course != null ? 10 : 20;
            o.title = course != null ? str(course, "courseName") : str(klass, "trainName");
            o.amount = (course != null ? course : klass).get("price").getAsBigDecimal();
            orders.add(o);
            // The order string has the fixed app_id "stub" and no sign or sign_type field, unlike
            // an order string from the Alipay open platform, which is signed. The Alipay SDK
            // therefore cannot complete a payment with it, and the order is marked paid only
            // through markPaid or markPaidForTest.
            return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.id
                    + "&subject=" + URLEncoder.encode(o.title, UTF_8) + "&total_amount=" + o.amount.toPlainString();
        });
        api("pay/queryClassId", r -> {
            User u = user(r);
            JsonObject klass = trainClass(r.need("classId", "缺少班级编号"));
            if (klass == null) throw fail("培训班不存在");
            return paid(u, str(klass, "id")) || paid(u, str(klass, "trainId")) ? 1 : 0;
        });
        api("pay/app/list", r -> {
            User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.paid && o.userId.equals(u.id))
                    out.add(o("id", o.id, "title", o.title, "payAmount", o.amount, "payType", o.payType, "courseId", o.courseId,
                            "createTime", o.createTime, "updateTime", o.updateTime));
            }
            return Page.of(r, out);
        });
        // playDuration is the position in ms; a video is finished once a position reaches its
        // duration, and the course's hours are earned when all its videos are finished.
        api("play/add", r -> {
            User u = user(r);
            JsonObject c = courseOrFail(r.need("courseId", "缺少课程编号"));
            String videoId = r.need("videoItemId", "缺少视频编号");
            JsonObject video = null;
            for (JsonElement e : c.getAsJsonArray("videoList"))
                if (videoId.equals(str(e.getAsJsonObject(), "id"))) video = e.getAsJsonObject();
            if (video == null) throw fail("视频不存在");
            long seconds = Math.max(0, Long.parseLong(r.need("playDuration", "缺少播放时长").replaceAll("\\..*", "")) / 1000);
            Play p = u.plays.remove(str(c, "id"));
            if (p == null) p = new Play();
            u.plays.put(str(c, "id"), p);
            p.videoItemId = videoId;
            p.position = seconds;
            p.updateTime = new Date();
            p.reached.merge(videoId, Math.min(seconds, video.get("duration").getAsLong()), Math::max);
            boolean all = true;
            for (JsonElement e : c.getAsJsonArray("videoList")) {
                JsonObject v = e.getAsJsonObject();
                all &= p.reached.getOrDefault(str(v, "id"), 0L) >= v.get("duration").getAsLong();
            }
            if (all) u.earned.putIfAbsent(str(c, "id"), new Date());
            return o("courseId", str(c, "id"), "videoItemId", videoId, "playDuration", seconds, "finish", u.earned.containsKey(str(c, "id")));
        });
        api("play/app/list", r -> {
            User u = user(r);
            List<JsonObject> out = new ArrayList<>();
            List<String> ids = new ArrayList<>(u.plays.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) out.add(playRecord(u, ids.get(i)));
            return out;
        });
        api("play/app/queryId", r -> {
            User u = user(r);
            String id = r.need("courseId", "缺少课程编号");
            return u.plays.containsKey(id) ? playRecord(u, id) : null;
        });
        api("study/userStat", r -> {
            User u = user(r);
            Map<Integer, Integer> hours = new TreeMap<>(Comparator.reverseOrder());
            u.earned.forEach((id, when) -> {
                JsonObject c = find("courses", "id", id);
                if (c == null) return;
                Calendar cal = Calendar.getInstance();
                cal.setTime(when);
                hours.merge(cal.get(Calendar.YEAR), c.get("studyHours").getAsInt(), Integer::sum);
            });
            List<JsonObject> out = new ArrayList<>();
            hours.forEach((year, h) -> out.add(o("year", year, "starttime", year + "-01-01 00:00:00", "studyhours", h)));
            return out;
        });
    }

    private JsonObject playRecord(User u, String courseId) {
        Play p = u.plays.get(courseId);
        JsonObject c = find("courses", "id", courseId);
        long studied = p.reached.values().stream().mapToLong(Long::longValue).sum();
        return o("courseId", courseId, "courseName", str(c, "courseName"), "coverPage", str(c, "coverPage"),
                "duration", studied, "startTime", p.startTime, "updateTime", p.updateTime,
                "videoItemId", p.videoItemId, "videoDuration", p.position);
    }

    // ---------------------------------------------------------------- trainings, classes, exams

    private JsonObject classView(JsonObject c) {
        return copy(c, "scheduleDays");
    }

    private List<JsonObject> schedulesOf(String classId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : schedules) if (classId.equals(str(s, "classId"))) out.add(s);
        return out;
    }

    private JsonObject todaySchedule(String classId) {
        for (JsonObject s : schedulesOf(classId)) if (str(s, "scheduleTime").startsWith(day(new Date()))) return s;
        return null;
    }

    private JsonObject classOrFail(Req r, String key) {
        JsonObject c = trainClass(r.need(key, "缺少班级编号"));
        if (c == null) throw fail("培训班不存在");
        return c;
    }

    private void trainings() {
        api("onlineTrain/app/list", r -> sorted(seedList("onlineTrains"), "shelveTime", true));
        api("trainClass/app/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : sorted(seedList("trainClasses"), "shelveTime", true)) out.add(classView(c));
            return Page.of(r, out);
        });
        api("trainClass/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : seedList("trainClasses")) out.add(classView(e.getAsJsonObject()));
            return Page.of(r, out);
        });
        api("trainClass/app/queryId", r -> classView(classOrFail(r, "classId")));
        api("trainClass/queryId", r -> classView(classOrFail(r, "classId")));
        api("trainClass/edit", r -> {
            user(r);
            JsonObject c = classOrFail(r, "id");
            try {
                c.addProperty("lgtd", new BigDecimal(r.need("lgtd", "缺少经度")));
                c.addProperty("lttd", new BigDecimal(r.need("lttd", "缺少纬度")));
            } catch (NumberFormatException e) {
                throw fail("经纬度格式不正确");
            }
            c.addProperty("address", r.s("address") == null ? "" : r.s("address"));
            return "开班地址已更新";
        });
        // The first class (in list order) that has a schedule dated today; none gives null.
        api("trainClass/todayTrainClass", r -> {
            user(r);
            for (JsonElement e : seedList("trainClasses"))
                if (todaySchedule(str(e.getAsJsonObject(), "id")) != null) return classView(e.getAsJsonObject());
            return null;
        });
        api("trainClass/scheduleList", r -> schedulesOf(str(classOrFail(r, "classId"), "id")));
        // classId is the scanned QR text; the check-in counts for today's schedule of that class.
        api("trainClass/playCard", r -> {
            User u = user(r);
            JsonObject c = trainClass(r.need("classId", "无效的二维码"));
            if (c == null) throw fail("无效的二维码");
            JsonObject s = todaySchedule(str(c, "id"));
            if (s == null) throw fail("该班级今天没有培训");
            int amount = 1;
            for (JsonObject ci : u.checkIns) if (str(s, "id").equals(str(ci, "scheduleId"))) amount++;
            u.checkIns.add(o("id", id("D"), "scheduleId", str(s, "id"), "classId", str(c, "id"), "createTime", new Date(), "amount", amount));
            return "打卡成功";
        });
        api("trainClass/user/playCard", r -> {
            User u = user(r);
            String scheduleId = r.need("scheduleId", "缺少课表编号");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ci : u.checkIns) if (scheduleId.equals(str(ci, "scheduleId"))) out.add(ci);
            return out;
        });
        api("test/examBuild", r -> {
            User u = user(r);
            JsonObject test = find("tests", "id", r.need("testId", "缺少试卷编号"));
            if (test == null) throw fail("试卷不存在");
            Exam exam = new Exam();
            exam.id = UUID.randomUUID().toString().replace("-", "");
            exam.testId = str(test, "id");
            exam.userId = u.id;
            exams.put(exam.id, exam);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : test.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                items.add(o("questionId", str(q, "id"), "content", str(q, "content"), "typeId", str(q, "typeId")));
            }
            return o("id", exam.id, "testId", exam.testId, "testName", str(test, "testName"), "itemList", items);
        });
        api("question/answerAppList", r -> {
            JsonObject q = question(r.need("questionId", "缺少题目编号"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : q.getAsJsonArray("answers")) {
                JsonObject a = copy(e.getAsJsonObject());
                a.addProperty("questionId", str(q, "id"));
                out.add(a);
            }
            return out;
        });
        // Keeps the answer; once every question of the exam is answered, grades it: score out of
        // 100, passed at the test's passScore. Before that, data is null.
        api("test/examAnswer", r -> {
            User u = user(r);
            Exam exam = exams.get(r.need("examId", "缺少考试编号"));
            if (exam == null || !exam.userId.equals(u.id)) throw fail("考试不存在");
            JsonObject test = find("tests", "id", exam.testId), q = question(r.need("questionId", "缺少题目编号"));
            if (!test.getAsJsonArray("questions").contains(q)) throw fail("题目不属于本次考试");
            Set<String> chosen = new LinkedHashSet<>(List.of(r.need("answerId", "本题还未作答").split("\\s*,\\s*")));
            exam.answers.put(str(q, "id"), chosen);
            JsonArray questions = test.getAsJsonArray("questions");
            if (exam.answers.size() < questions.size()) return null;
            int right = 0;
            for (JsonElement e : questions) {
                Set<String> correct = new LinkedHashSet<>();
                e.getAsJsonObject().getAsJsonArray("correct").forEach(a -> correct.add(a.getAsString()));
                if (correct.equals(exam.answers.get(str(e.getAsJsonObject(), "id")))) right++;
            }
            int score = Math.round(100f * right / questions.size());
            return o("examId", exam.id, "score", score, "rightCount", right, "total", questions.size(),
                    "passFlag", score >= test.get("passScore").getAsInt() ? 1 : 0);
        });
    }

    private JsonObject question(String id) {
        for (JsonElement t : seedList("tests"))
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions"))
                if (id.equals(str(q.getAsJsonObject(), "id"))) return q.getAsJsonObject();
        throw fail("题目不存在");
    }
}
