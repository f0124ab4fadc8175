package letwo.backend;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the backend stand-in: its path, its fields (query, form or multipart) and files. */
public final class Req {
    public final String method, host, path;
    public final Map<String, String> headers;
    public final byte[] body;
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<String>> fields = new LinkedHashMap<>();

    Req(String method, URI uri, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        host = uri.getHost() != null ? uri.getHost() : headers.get("host");
        path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
        form(uri.getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(type.substring(type.indexOf("boundary=") + 9));
        }
    }

    /** The field's (first) value, or null. */
    public String get(String name) {
        List<String> v = fields.get(name);
        return v == null ? null : v.get(0);
    }

    public String get(String name, String absent) {
        String v = get(name);
        return v == null ? absent : v;
    }

    /** All values of a field (e.g. "img_list[]"). */
    public List<String> list(String name) {
        List<String> v = fields.get(name);
        return v == null ? Collections.<String>emptyList() : v;
    }

    /** The field's value, trimmed; a failure with this message when it is missing or blank. */
    public String need(String name, String message) {
        String v = get(name);
        if (v == null || v.trim().isEmpty()) throw new Backend.Fail(Backend.ERR, message);
        return v.trim();
    }

    /** The field as a whole number (0 when absent). */
    public int num(String name) {
        return (int) dec(name);
    }

    public double dec(String name) {
        String v = get(name);
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Backend.Fail(Backend.ERR, "参数错误: " + name);
        }
    }

    /** The signed-in user of the request's app_token (or token); -110 when there is none. */
    public Store.User user() {
        String t = get("app_token");
        Store.User u = Store.byToken(t != null ? t : get("token"));
        if (u == null) throw new Backend.Fail(-110, "登录令牌失效,请重新登录");
        u.active = System.currentTimeMillis() / 1000;
        return u;
    }

    private void add(String name, String value) {
        if (!fields.containsKey(name)) fields.put(name, new ArrayList<String>());
        fields.get(name).add(value);
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                add(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        for (int at = all.indexOf(sep), next; at >= 0 && (next = all.indexOf(sep, at + sep.length())) > 0; at = next) {
            String part = all.substring(at + sep.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name");
            if (attr(head, "filename") != null) files.put(name, content);
            else add(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
