package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as an endpoint sees it: the query string and the form body (url-encoded or
 * multipart, UTF-8) merged into params, query first; multipart file parts in files.
 */
public final class Call {

    public final ApiServer server;
    public final State state;
    public final String method;
    public final String path;
    public final String prefix;
    /** The path after the prefix, e.g. "GetTopicData". */
    public final String name;
    public final Headers headers;
    public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    Call(ApiServer server, HttpExchange exchange, String prefix) throws IOException {
        this.server = server;
        this.state = server.state;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.prefix = prefix;
        this.name = prefix == null ? path : path.substring(prefix.length());
        this.headers = exchange.getRequestHeaders();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The first non-empty value, else "" when the parameter came empty, else null. */
    public String param(String key) {
        List<String> values = params.get(key);
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    public String param(String key, String fallback) {
        String value = param(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String key, int fallback) {
        try {
            return Integer.parseInt(param(key, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Each parameter with its param() value. */
    public Map<String, String> flat() {
        Map<String, String> flat = new LinkedHashMap<String, String>();
        for (String key : params.keySet()) {
            flat.put(key, param(key));
        }
        return flat;
    }

    public String cookie(String key) {
        List<String> lines = headers.get("Cookie");
        if (lines != null) {
            for (String line : lines) {
                for (String pair : line.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                        return pair.substring(eq + 1).trim();
                    }
                }
            }
        }
        return null;
    }

    /** The sid the app sends: ApiClient appends it to every query, some methods pass it too. */
    public String sid() {
        return param("sid");
    }

    /** The user the sid belongs to, or null. */
    public User user() {
        String sid = sid();
        return sid == null || sid.isEmpty() ? null : state.userOfSid(sid);
    }

    /** The logged-in user; without one the call ends with c=2001. */
    public User requireUser() {
        User user = user();
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    private void add(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(key, values);
        }
        values.add(value);
    }

    private void parseUrlEncoded(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + blank.length);
            if (next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            String field = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                files.put(field, content);
            } else if (field != null) {
                add(field, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
