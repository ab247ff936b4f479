// Stand-in for the app's backend (used by tests and the start command).
// A small HTTP server (JDK com.sun.net.httpserver + fastjson) that the app reaches as its HTTP
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests arrive as
// "GET http://any.host/apis/user/login?..."; only the path after "/apis/" picks the handler.
// Every answer is HTTP 200 with a JSON object {"code": int, "message": ..., "result": ...},
// computed by the area handlers (AccountApi, ...) from the records in the Store; the path of a
// stored upload (saveUpload) is answered with the file's bytes, and so is a handler's answer
// that holds "content_type" and "bytes" as an upload does (a web page, an image).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Each area handler registers its paths in the routes map before the server starts, and serve then
 * looks up the path after "/apis/" there, falling back to a stored upload only when no handler
 * matches that path. Requests run on a cached pool of daemon threads, but every handler call holds
 * the store's lock, so handlers never run at the same time. A handler's exception becomes a
 * code-500 answer with the exception's message, a null answer becomes ok(""), and an unknown path
 * becomes code 404, all still sent as HTTP 200. Password-like parameters are masked before they
 * are logged.
 */
public class Backend {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Api> routes = new ConcurrentHashMap<String, Api>();

    private Backend(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /** Starts on the port (0 = a free port) with a fresh Store loaded from the seed. */
    public static Backend start(int port) throws IOException {
        return start(port, Store.seeded());
    }

    /** Starts on the port (0 = a free port) over the given store. */
    public static Backend start(int port, Store store) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        final Backend b = new Backend(server, executor, store);
        // Each area adds its paths here.
        AccountApi.register(b);
        TaskApi.register(b);
        RankTargetApi.register(b);
        FollowProductApi.register(b);
        DocNoticeApi.register(b);
        MeApi.register(b);
        ShopApi.register(b);
        MeetingApi.register(b);
        WorkReportApi.register(b);
        ScheduleApi.register(b);
        ApplyApi.register(b);
        ManagerApi.register(b);
        ApproveApi.register(b);
        ContractApi.register(b);
        SignApi.register(b);
        LeadApi.register(b);
        CircleApi.register(b);
        CarApi.register(b);
        CustomerApi.register(b);
        StatisticsApi.register(b);
        MessageApi.register(b);
        MainApi.register(b);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                b.serve(ex);
            }
        });
        server.setExecutor(executor);
        server.start();
        log("listening on 127.0.0.1:" + b.port());
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of one path after "/apis/", e.g. "user/login". */
    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** {"code":200,"message":"success","result":result} */
    public static JSONObject ok(Object result) {
        return ok(result, "success");
    }

    /** {"code":200,"message":message,"result":result} */
    public static JSONObject ok(Object result, String message) {
        return answer(200, message, result);
    }

    /** {"code":code,"message":message,"result":""} */
    public static JSONObject fail(int code, String message) {
        return answer(code, message, "");
    }

    /** An ordered JSONObject from key, value pairs; a null value becomes "". */
    public static JSONObject json(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.put(String.valueOf(keyValues[i]), v == null ? "" : v);
        }
        return o;
    }

    /** Page `page` of the rows, `size` a page: "1" is the first, as is "" or anything not a number. */
    public static <T> List<T> page(List<T> rows, String page, int size) {
        int p = Math.max(1, page.matches("\\d{1,6}") ? Integer.parseInt(page) : 1);
        int from = Math.min(rows.size(), (p - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The current time as the records keep it, "yyyy-MM-dd HH:mm". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Writes a "[backend] ..." line to stdout. */
    public static void log(String line) {
        System.out.println("[backend] " + line);
        System.out.flush();
    }

    private static JSONObject answer(int code, String message, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message == null ? "" : message);
        o.put("result", result == null ? "" : result);
        return o;
    }

    /** Stores an uploaded file under uploads/folder/ and returns its path, which GET then serves. */
    public static String saveUpload(Store s, String folder, Upload file) {
        String path = "uploads/" + folder + "/" + s.nextId("uploads") + "_" + file.fileName;
        s.insert("uploads", json("path", path, "content_type", file.contentType, "bytes", file.bytes));
        return path;
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String full = ex.getRequestURI().getPath();
            full = full == null ? "" : full;
            int at = full.indexOf("/apis/");
            String path = at >= 0 ? full.substring(at + "/apis/".length()) : full.replaceFirst("^/+", "");
            Request req = Request.read(ex, path);
            log(ex.getRequestMethod() + " " + path + " " + loggable(req) + describeFiles(req));
            Api api = routes.get(path);
            JSONObject upload = store.find("uploads", "path", path);
            if (api == null && upload != null) {
                send(ex, upload.getString("content_type"), upload.getBytes("bytes"));
                return;
            }
            if (api == null) {
                log("no such path: " + path + " (" + ex.getRequestURI() + ")");
                answer = fail(404, "no such path: " + path);
            } else {
                try {
                    synchronized (store) {
                        answer = api.handle(req);
                    }
                    if (answer == null) {
                        answer = ok("");
                    }
                } catch (Exception e) {
                    log("error in " + path + ": " + e);
                    e.printStackTrace(System.out);
                    answer = fail(500, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
                }
            }
        } catch (Exception e) {
            log("bad request: " + e);
            answer = fail(500, String.valueOf(e));
        }
        if (answer.get("bytes") instanceof byte[]) {
            send(ex, answer.getString("content_type"), (byte[]) answer.get("bytes"));
            return;
        }
        send(ex, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers 200 with the bytes as the given content type. */
    private static void send(HttpExchange ex, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> loggable(Request req) {
        Map<String, String> copy = new TreeMap<String, String>(req.params());
        for (Map.Entry<String, String> e : copy.entrySet()) {
            String k = e.getKey().toLowerCase();
            if (k.contains("password") || k.contains("pwd")) {
                e.setValue("***");
            }
        }
        return copy;
    }

    private static String describeFiles(Request req) {
        return req.files().isEmpty() ? "" : " files=" + req.files();
    }

    /** Port from args[0] (default 8089); prints the port and keeps running. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Backend b = start(port);
        System.out.println(b.port());
        System.out.flush();
        Thread.currentThread().join();
    }
}
