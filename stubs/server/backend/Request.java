// Stand-in for the app's backend (used by tests and the start command):
// one request as a handler sees it: the path after "/apis/", the query string and the body
// (x-www-form-urlencoded, multipart/form-data or a JSON object) merged into one map of params.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, Upload> files;

    public Request(String method, String path, Map<String, String> params, Map<String, Upload> files) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** "GET", "POST", ... */
    public String method() {
        return method;
    }

    /** The path after "/apis/", e.g. "user/login". */
    public String path() {
        return path;
    }

    /** The named param as sent; "" when absent, never null. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** File parts of a multipart body, by field name. */
    public Map<String, Upload> files() {
        return Collections.unmodifiableMap(files);
    }

    /** Reads the query string and the body of an exchange. */
    static Request read(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Upload> files = new LinkedHashMap<String, Upload>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (body.length > 0) {
            if (lower.startsWith("multipart/")) {
                String boundary = boundaryOf(type);
                if (boundary != null) {
                    parseMultipart(body, boundary, params, files);
                }
            } else if (lower.contains("json")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JSONObject o = JSON.parseObject(text);
                    for (Map.Entry<String, Object> e : o.entrySet()) {
                        params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return new Request(ex.getRequestMethod(), path, params, files);
    }

    static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundaryOf(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1).trim() : null;
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd + 4 <= end) {
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
                Matcher n = NAME.matcher(headers);
                if (n.find()) {
                    String name = n.group(1);
                    Matcher f = FILENAME.matcher(headers);
                    if (f.find()) {
                        Matcher t = PART_TYPE.matcher(headers);
                        String ctype = t.find() ? t.group(1).trim() : "application/octet-stream";
                        files.put(name, new Upload(name, f.group(1), ctype, data));
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
