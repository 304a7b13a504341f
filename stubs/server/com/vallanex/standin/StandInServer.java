// Stand-in for the app's own backend (byzsserver / videoserver), written for this project.
package com.vallanex.standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server that answers the app's requests to its own backend on 127.0.0.1.
 * Every request must carry common_data (RSA-encrypted JSON of ReqParams); answers are the
 * Result envelope {"code":int,"data":String,"msg":String}.
 */
public class StandInServer {

    /** Answers one request: form/query params and the decrypted common_data → the JSON response body. */
    public interface Handler {
        String handle(Map<String, String> params, Map<String, Object> common) throws Exception;
    }

    /** One recorded request: method, normalized path, all params (query + body), decrypted common_data. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** Decrypted common_data text, or null when it was missing or did not decrypt. */
        public final String commonJson;
        /** commonJson parsed as a JSON object, or null (such a request was answered with code 401). */
        public final Map<String, Object> common;

        Request(String method, String path, Map<String, String> params, String commonJson, Map<String, Object> common) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
            this.commonJson = commonJson;
            this.common = common == null ? null : Collections.unmodifiableMap(common);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params.keySet() + " common=" + commonJson;
        }
    }

    private static final Gson GSON = new Gson();
    /** Materials per page of redbook/getNewList. */
    static final int PAGE_SIZE = 6;
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> config = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> vips = new ConcurrentHashMap<>();
    private final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** Material id → the note's video address sent by redbook/update. */
    private final Map<Integer, String> noteVideos = new ConcurrentHashMap<>();
    private volatile boolean failing;

    private StandInServer(int port) throws IOException {
        Data data = loadData();
        config.putAll(data.config);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        route("/byzsserver/config/query", (params, common) -> {
            String value = config.get(params.getOrDefault("key", ""));
            return value == null ? envelope(404, "", "no such key") : envelope(200, value, "ok");
        });
        route("/byzsserver/feedback/commit", (params, common) -> {
            boolean complete = !params.getOrDefault("problem", "").trim().isEmpty()
                    && !params.getOrDefault("relation", "").trim().isEmpty();
            return complete ? envelope(200, "", "ok") : envelope(400, "", "problem and relation are required");
        });
        // Nobody is VIP unless a test says so with setVip; data "" is the not-VIP answer.
        route("/byzsserver/vip/getvipinfo", (params, common) ->
                envelope(200, vips.getOrDefault(params.getOrDefault("user_id", ""), ""), "ok"));
        route("/byzsserver/viptype/query", (params, common) -> envelope(200, GSON.toJson(data.vipTypes), "ok"));
        route("/byzsserver/website/query", (params, common) -> envelope(200, GSON.toJson(data.websites), "ok"));
        // Orders are recorded and never paid: no answer here tells the app a payment went through.
        route("/byzsserver/alipay/placeOreder", (params, common) -> {
            String no = order("alipay", params.get("goods_name"), params.get("user_id"));
            return envelope(200, "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + no, "ok");
        });
        route("/byzsserver/wechat/apppay", (params, common) -> {
            String no = order("wechat", params.get("viptype"), params.get("user_id"));
            Map<String, String> req = new LinkedHashMap<>();
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "standin");
            req.put("prepayid", "prepay-" + no);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", no);
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("extdata", "");
            req.put("sign", "standin");
            return envelope(200, GSON.toJson(req), "ok");
        });
        route("/byzsserver/matter/query", (params, common) -> envelope(200, withBase(GSON.toJson(data.matters)), "ok"));
        // Materials whose title holds searchContent, PAGE_SIZE per page; a note whose video
        // address was sent by redbook/update carries it as remark from then on.
        route("/videoserver/redbook/getNewList", (params, common) -> {
            String keyword = params.getOrDefault("searchContent", "");
            int page = Integer.parseInt(params.getOrDefault("page", "1"));
            List<Note> hits = new ArrayList<>();
            for (Note note : data.redbook) {
                if (note.title.contains(keyword)) {
                    Note hit = GSON.fromJson(GSON.toJson(note), Note.class);
                    hit.remark = noteVideos.getOrDefault(note.id, note.remark);
                    hits.add(hit);
                }
            }
            int from = Math.min(Math.max(page - 1, 0) * PAGE_SIZE, hits.size());
            int to = Math.min(from + PAGE_SIZE, hits.size());
            return envelope(202, withBase(GSON.toJson(hits.subList(from, to))), "ok");
        });
        route("/videoserver/redbook/update", (params, common) -> {
            String url = params.getOrDefault("url", "");
            if (url.isEmpty() || !params.getOrDefault("id", "").matches("\\d+")) {
                return envelope(400, "", "url and id are required");
            }
            noteVideos.put(Integer.parseInt(params.get("id")), url);
            return envelope(200, "", "ok");
        });
        route("/videoserver/feedback/report", (params, common) -> params.getOrDefault("problem", "").trim().isEmpty()
                ? envelope(400, "", "problem is required") : envelope(200, "", "ok"));
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StandInServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 = a free one). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds or replaces the handler for a path; repeated slashes are folded, so "/a//b" = "/a/b". */
    public void route(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** Every request so far, oldest first (a snapshot). */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Test hook: while true, every request is answered with HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** Test hook: sets the data string returned by config/query for key; null removes the key. */
    public void setConfig(String key, String value) {
        if (value == null) {
            config.remove(key);
        } else {
            config.put(key, value);
        }
    }

    /** Test hook: the VIP info vip/getvipinfo answers for user_id; null makes the user not VIP. */
    public void setVip(String userId, String info) {
        if (info == null) {
            vips.remove(userId);
        } else {
            vips.put(userId, info);
        }
    }

    /** Orders placed so far (pay: alipay or wechat; goods; user_id; no), oldest first. */
    public List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    private String order(String pay, String goods, String userId) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("pay", pay);
        order.put("goods", goods);
        order.put("user_id", userId);
        order.put("no", String.valueOf(orders.size() + 1));
        orders.add(order);
        return order.get("no");
    }

    /** Data file addresses name this server as {base}. */
    private String withBase(String json) {
        return json.replace("{base}", baseUrl());
    }

    /** The Result envelope as JSON; data is always a string (null becomes ""). */
    public static String envelope(int code, String data, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("data", data == null ? "" : data);
        map.put("msg", msg == null ? "" : msg);
        return GSON.toJson(map);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            Map<String, String> params = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                // The request line is read as ISO-8859-1; undo that for raw (unencoded) UTF-8 text.
                parseUrlEncoded(new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), params);
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, params);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            String commonJson = null;
            Map<String, Object> common = null;
            try {
                commonJson = StandInKey.decrypt(params.get("common_data"));
                common = GSON.fromJson(commonJson, new TypeToken<Map<String, Object>>() { }.getType());
            } catch (Exception e) {
                common = null;
            }
            requests.add(new Request(ex.getRequestMethod(), path, params, commonJson, common));
            Handler handler = routes.get(path);
            if (failing) {
                send(ex, 500, envelope(500, "", "stand-in failing"));
            } else if (common == null) {
                send(ex, 200, envelope(401, "", "bad common_data"));
            } else if (handler == null) {
                send(ex, 404, envelope(404, "", "no such path"));
            } else {
                send(ex, 200, handler.handle(params, common));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "", String.valueOf(e)));
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> out) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> out) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        // ISO-8859-1 maps bytes 1:1 to chars, so the split keeps the bytes of each value intact.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            Matcher name = sep < 0 ? null : PART_NAME.matcher(part.substring(0, sep));
            if (name == null || !name.find()) {
                continue;
            }
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            out.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** Shape of standin-data.json. */
    private static final class Data {
        Map<String, String> config = new LinkedHashMap<>();
        List<Map<String, String>> vipTypes = new ArrayList<>();
        List<Matter> matters = new ArrayList<>();
        List<Note> redbook = new ArrayList<>();
        List<Map<String, String>> websites = new ArrayList<>();
    }

    /** A banner material of matter/query (the app's MatterPojo). */
    private static final class Matter {
        String typename;
        int type;
        String title;
        String imgurl;
        String videourl;
    }

    /** A material of redbook/getNewList (the app's RedBookPojo): rtype 1 = video address, 2 = note page. */
    private static final class Note {
        String itemurl;
        int rtype;
        String imgurl;
        String title;
        int id;
        String remark;
    }

    /** Loads standin-data.json from the classpath root, else from stubs/server/ under the working directory. */
    private static Data loadData() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin-data.json");
        Path file = Paths.get("stubs", "server", "standin-data.json");
        if (in == null && Files.exists(file)) {
            in = Files.newInputStream(file);
        }
        if (in == null) {
            throw new IOException("standin-data.json not found on the classpath or at " + file.toAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Data data = GSON.fromJson(reader, Data.class);
            if (data == null || data.config == null) return new Data();
            if (data.vipTypes == null) data.vipTypes = new ArrayList<>();
            if (data.matters == null) data.matters = new ArrayList<>();
            if (data.redbook == null) data.redbook = new ArrayList<>();
            if (data.websites == null) data.websites = new ArrayList<>();
            return data;
        }
    }

    /** Runs the server on args[0] (or a free port) and prints its base URL. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }
}
