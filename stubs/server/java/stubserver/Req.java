// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** One request: its form, query or multipart parameters, and whether its sign holds. */
final class Req {

    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    static final class Part {
        String name, fileName;
        byte[] bytes;
    }

    final HttpExchange ex;
    final String host, path, method;
    final String rawQuery, rawBody, contentType;
    final Map<String, String> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    private final List<String[]> signed = new ArrayList<>();
    private String sign;
    Store.User user;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        rawQuery = ex.getRequestURI().getRawQuery();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct.toLowerCase();
        byte[] body = readAll(ex.getRequestBody());
        if (contentType.startsWith("multipart/")) {
            rawBody = "";
            for (String[] kv : pairs(rawQuery)) {
                String name = decode(kv[0]), value = decode(kv[1]);
                if ("sign".equals(name)) {
                    sign = value;
                } else {
                    signed.add(new String[]{encode(name), encode(value)});
                    params.put(name.toLowerCase(), value);
                }
            }
            parseMultipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            rawBody = new String(body, StandardCharsets.UTF_8);
            for (String[] kv : pairs(rawQuery)) params.put(decode(kv[0]).toLowerCase(), decode(kv[1]));
            List<String[]> form = pairs(rawBody);
            int signAt = -1;
            for (int i = 0; i < form.size(); i++) if ("sign".equals(form.get(i)[0])) signAt = i;
            for (int i = 0; i < form.size(); i++) {
                String[] kv = form.get(i);
                if (i == signAt) sign = decode(kv[1]);
                else {
                    signed.add(kv);
                    params.put(decode(kv[0]).toLowerCase(), decode(kv[1]));
                }
            }
        }
    }

    /**
     * The client's rule (BookApi's interceptor): names lower-cased and sorted, written the way
     * TreeMap.toString writes them, commas turned into '&', braces and spaces dropped, the key
     * appended, the whole URL-decoded, then MD5 of the MD5 in hex.
     */
    boolean signOk() {
        if (sign == null) return false;
        TreeMap<String, String> map = new TreeMap<>();
        for (String[] kv : signed) map.put(kv[0].toLowerCase(), kv[1]);
        String parms = map.toString()
                .replaceAll(",", "&")
                .replace("{", "")
                .replace("}", "")
                .replaceAll(" ", "");
        return sign.equalsIgnoreCase(md5(md5(decode(parms + "&key=" + SIGN_KEY))));
    }

    String p(String name) {
        String v = params.get(name.toLowerCase());
        return v == null ? "" : v.trim();
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String cookie(String name) {
        String c = ex.getRequestHeaders().getFirst("Cookie");
        if (c == null) return "";
        for (String part : c.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return "";
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.add(eq < 0 ? new String[]{pair, ""} : new String[]{pair.substring(0, eq), pair.substring(eq + 1)});
        }
        return out;
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String chunk : text.split(java.util.regex.Pattern.quote(delim))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = chunk.substring(0, head);
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String disposition = headers.replaceAll("(?is).*content-disposition:([^\r\n]*).*", "$1");
            String name = disposition.replaceAll("(?i).*\\bname=\"([^\"]*)\".*", "$1");
            Part part = new Part();
            part.name = name;
            part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (disposition.toLowerCase().contains("filename=")) {
                part.fileName = disposition.replaceAll("(?i).*filename=\"([^\"]*)\".*", "$1");
                files.add(part);
            } else {
                params.put(name.toLowerCase(), new String(part.bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
