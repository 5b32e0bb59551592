/* Stand-in for the app's backend server (no address of it is in the code): a small in-memory
 * replacement that serves the calls app.data.remote.ApiManager makes, plus the few the H5 pages
 * and tests need, and a placeholder picture at each img/ address it hands out. Run alone with
 * `java app.server.BackendServer PORT`; point the app at it with
 * -Dvlwalk.baseUrl=http://localhost:PORT/ . */
package app.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * HTTP plumbing: a handler table keyed by path, query and form (multipart or urlencoded)
 * parameters, the "sign" header check, and JSON answers {code, message, data}. The state and the
 * rules live in {@link BackendStore}.
 */
public class BackendServer {

    /** The key the app signs with (ApiManager.appKey). */
    public static final String APP_KEY = "vlwalk-android-1";

    public static final int OK = 1;
    public static final int BAD_REQUEST = 4000;
    public static final int BAD_SIGN = 4003;
    public static final int NOT_FOUND = 4004;
    public static final int ALREADY_DONE = 4022;
    public static final int NOT_ENOUGH = 4100;
    public static final int NEED_PHONE = 4101;
    public static final int NEED_INVITE = 4102;
    public static final int NO_SLOTS = 4290;
    public static final int TOKEN_ERROR = 4030;
    public static final int DOUBLE_LOGIN = 4031;
    public static final int DELETED_USER = 4601;
    public static final int OLD_USER = 4602;

    /** An answer other than success, carried out of a handler. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters (query and form) and identity headers. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final String token;
        public final String guid;

        Call(String path, Map<String, String> params, String token, String guid) {
            this.path = path;
            this.params = params;
            this.token = token;
            this.guid = guid;
        }

        public String get(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(BAD_REQUEST, "missing " + name);
            }
            return value;
        }

        public String opt(String name) {
            return params.get(name);
        }

        public int getInt(String name) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                throw new Fail(BAD_REQUEST, "bad " + name);
            }
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    public final BackendStore store;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new BackendStore(this);
        BackendStore s = store;
        routes.put("/api/client/register", s::registerDevice);
        routes.put("/api/user/info", s::userInfo);
        routes.put("/api/user/sms", s::sendSms);
        routes.put("/api/user/login", s::login);
        routes.put("/api/user/cancel", s::cancelUser);
        routes.put("/api/user/body", s::saveBody);
        routes.put("/api/setting/push-id", s::bindPushId);
        routes.put("/api/bind/weixin", s::bindWeixin);
        routes.put("/api/bind/phone", s::bindPhone);
        routes.put("/api/status", s::videoStatus);
        routes.put("/api/stat", s::stat);
        routes.put("/api/stat/package", s::packageInfo);
        routes.put("/api/todo/list", s::todoList);
        routes.put("/api/todo/wd-act", s::wdAct);
        routes.put("/api/todo/three-mao", s::threeMao);
        routes.put("/api/cash/list", s::cashList);
        routes.put("/api/cash/withdraw", s::withdraw);
        routes.put("/api/todo/progress-award", s::progressAward);
        routes.put("/api/todo/progress-award/next", s::nextProgressAward);
        routes.put("/api/todo/sign-log", s::signLog);
        routes.put("/api/todo/receive", s::signIn);
        routes.put("/api/todo/video", s::reportVideo);
        routes.put("/api/todo/share", s::reportShare);
        routes.put("/api/todo/challenge", s::challenge);
        routes.put("/api/todo/challenge/join", s::joinChallenge);
        routes.put("/api/award/claim", s::claimAward);
        routes.put("/api/award/named", s::namedAward);
        routes.put("/api/award/slot", s::slotAward);
        routes.put("/api/award/slots", s::slots);
        routes.put("/api/award/red-packet", s::redPacket);
        routes.put("/api/award/new-user", s::newUserRedPacket);
        routes.put("/api/task/list", s::tasks);
        routes.put("/api/task/detail", s::taskDetail);
        routes.put("/api/task/apply", s::applyTask);
        routes.put("/api/task/review", s::reviewTask);
        routes.put("/api/task/receive", s::receiveTask);
        routes.put("/api/step/collect", s::collectSteps);
        routes.put("/api/step/exchange", s::exchangeSteps);
        routes.put("/api/goods/list", s::goods);
        routes.put("/api/goods/detail", s::goodsDetail);
        routes.put("/api/goods/order-logs", s::orderLogs);
        routes.put("/api/order/place", s::placeOrder);
        routes.put("/api/order/list", s::orderList);
        routes.put("/api/address/list", s::addresses);
        routes.put("/api/address/add", s::addAddress);
        routes.put("/api/invite/submit", s::submitInviteCode);
        routes.put("/api/msg/list", s::messages);
        routes.put("/api/profile", s::profile);
        routes.put("/api/event/report", s::reportEvents);
        routes.put("/api/draw/info", s::drawInfo);
        routes.put("/api/draw/spin", s::drawSpin);
        routes.put("/api/draw/extra", s::drawExtra);
        routes.put("/api/sleep/check-in", s::sleepCheckIn);
        routes.put("/api/setting/sleep", s::sleepSettings);
        server.createContext("/", this::serve);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The last SMS code sent to a phone, or null. */
    public String getSmsCode(String phone) {
        return store.smsCode(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new TreeMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String token = header(exchange, "token");
            String guid = header(exchange, "guid");
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", picture(path.substring(5, path.length() - 4)));
                return;
            }
            if (path.startsWith("/h5/")) {
                send(exchange, 200, "text/html; charset=utf-8", store.page(path.substring(4), params.get("token")));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "no such call: " + path);
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                String sign = header(exchange, "sign");
                if (!sign(params).equalsIgnoreCase(sign)) {
                    throw new Fail(BAD_SIGN, "bad signature");
                }
                Object data;
                synchronized (store) {
                    data = handler.handle(new Call(path, params, token, guid));
                }
                answer.put("code", OK);
                answer.put("message", "ok");
                answer.put("data", data);
            } catch (Fail fail) {
                answer.put("code", fail.code);
                answer.put("message", fail.getMessage());
                answer.put("data", null);
            }
            System.out.println("backend: " + path + " " + params + " -> " + answer.get("code"));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    /** Hex MD5 of the sorted "k=v" pairs joined by "&", followed by the app key. */
    public static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(APP_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Decodes the Base64 JSON object the app sends as "data"; refuses anything else. */
    static Map<String, Object> decodeJson(String base64) {
        try {
            String text = new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
            Map<String, Object> map = new LinkedHashMap<>();
            JsonParser.parseString(text).getAsJsonObject().entrySet()
                    .forEach(e -> map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            return map;
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "bad data");
        }
    }

    /** The number of entries of the JSON list the app sends as "data"; refuses anything else. */
    static int decodeJsonArray(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonArray().size();
        } catch (RuntimeException e) {
            throw new Fail(BAD_REQUEST, "bad data");
        }
    }

    static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return String.format("%032x", new BigInteger(1, bytes));
    }

    static String newGuid() {
        return UUID.randomUUID().toString();
    }

    static final SecureRandom RANDOM = new SecureRandom();

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads the text parts of a multipart/form-data body into the map, by part name. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            // A file part is taken by its file name, which is what the app signs.
            int fileAt = headers.indexOf("filename=\"");
            String value = fileAt >= 0 ? headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)) : part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A plain placeholder picture: one solid colour, drawn from the name so that items tell apart. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
        BackendServer server = new BackendServer(port);
        server.start();
        System.out.println("backend listening on " + server.getBaseUrl());
    }
}
