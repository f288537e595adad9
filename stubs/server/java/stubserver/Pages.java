// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** What the non-API hosts answer: images, fonts, web pages, the sign-in page and the pay gateway. */
final class Pages {

    private Pages() {
    }

    static void serve(StubServer s, Req r) throws IOException {
        String h = r.host;
        if (h.equals("res.fontsource.example")) {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            byte[] font = name.endsWith(".ttf") || name.endsWith(".otf") ? s.dataFile(name) : null;
            if (font == null) StubServer.send(r.ex, 404, "text/plain", "no such font".getBytes(StandardCharsets.UTF_8));
            else StubServer.send(r.ex, 200, name.endsWith(".otf") ? "font/otf" : "font/ttf", font);
        } else if (h.startsWith("res.") || h.startsWith("cdn.")) {
            StubServer.send(r.ex, 200, "image/png", s.png());
        } else if (h.startsWith("pay.")) {
            html(r, "支付", gateway(s, r));
        } else if (r.path.toLowerCase().endsWith("/signin")) {
            html(r, "签到", signIn(s, r));
        } else {
            html(r, h + r.path, "<p>" + esc(h + r.path) + "</p>");
        }
    }

    /** Opens an order for the user in the cookie (or uid parameter); nothing here ever pays it. */
    private static String gateway(StubServer s, Req r) {
        synchronized (s.store) {
            Store.User u = s.store.byToken(r.cookie("token"));
            if (u == null) u = s.store.users.get(r.p("uid"));
            if (u == null) return "<p>请先登录</p>";
            String total = r.p("total").isEmpty() ? "0" : r.p("total");
            Map<String, Object> order = OperationRoutes.openOrder(s.store, u, total, r.path.contains("monthly") ? "monthly" : r.p("action"));
            return "<p>订单号：" + esc(String.valueOf(order.get("orderNumber"))) + "</p><p>金额：" + esc(total)
                    + "</p><p>状态：未支付</p>";
        }
    }

    /** The daily sign-in page: opening it signs the user in the cookie in for today. */
    private static String signIn(StubServer s, Req r) {
        synchronized (s.store) {
            Store.User u = s.store.byToken(r.cookie("token"));
            if (u == null) return "<p>请先登录</p>";
            u.signDays.add(Store.day(System.currentTimeMillis()));
            return "<p>今日已签到，本周期累计签到 " + OperationRoutes.signCount(u) + " 天</p>";
        }
    }

    private static void html(Req r, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
        StubServer.send(r.ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
