// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import static stubserver.StubServer.done;
import static stubserver.StubServer.m;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments and replies, tips / tickets / ratings, chapter purchases and records, billing (always
 * unpaid), feedback and reports, sign-in data, coupons, system configuration, invites.
 */
final class OperationRoutes {

    private final StubServer s;
    private final Store st;

    OperationRoutes(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.route("api/OperationCenter/GetComments", this::comments);
        s.route("api/OperationCenter/GetReplyList", this::replies);
        s.route("api/OperationCenter/Comment", this::addComment);
        s.route("api/OperationCenter/Reply", this::addReply);
        s.route("api/OperationCenter/OperInit", this::operInit);
        s.route("api/OperationCenter/Reward", this::reward);
        s.route("api/OperationCenter/RankOfReward", this::fans);
        s.route("api/OperationCenter/Ticket", this::monthTicket);
        s.route("api/OperationCenter/Recomm", this::recommend);
        s.route("api/OperationCenter/Grade", this::grade);
        s.route("api/OperationCenter/SubscribeChapter", this::subscribe);
        s.route("api/OperationCenter/AutoSubscribe", this::autoSubscribe);
        s.route("api/OperationCenter/IsAutoSubscribe", r -> ok(need(r).autoBooks.contains(r.i("bid", 0)) ? "True" : "False"));
        s.route("api/OperationCenter/SubscriptionRecord", this::subscriptionRecord);
        s.route("api/OperationCenter/AutoSubscriptionRecord", this::autoRecord);
        s.route("api/OperationCenter/DelAutoSubscribe", this::delAuto);
        s.route("api/v2/OperationCenter/FreelyReadChapter", r -> {
            need(r);
            throw new StubServer.Fail(1041, "免费阅读次数已用完");
        });
        s.route("api/OperationCenter/CancelMonthlyPay", this::cancelMonthly);
        s.route("api/sys/payconfigcs", this::payConfig);
        s.route("api/Pay/MoneyList", this::moneyList);
        s.route("api/Pay/Confirm", this::payConfirm);
        s.route("api/Pay/NoticeOfPay", this::payNotice);
        s.route("api/Pay/LogPay", this::payLog);
        s.route("api/v4/usercenter/feedback", this::feedback);
        s.route("api/PersonalCenter/Accusation", this::report);
        s.route("api/task/getSigninInfo", this::signInfo);
        s.route("api/task/getUserBookCouponsAmount", this::couponAmount);
        s.route("api/task/getUserBookCouponsLog", this::couponLog);
        s.route("api/sys/advertConfigsV2", r -> ok(st.config.adverts));
        s.route("api/Sys/AdvertShowTimes", r -> ok("0"));
        s.route("api/v2/Sys/Init", this::sysInit);
        s.route("api/v2/Sys/UploadRegisterId", this::registerPush);
        s.route("api/Sys/CheckAppVersion", this::version);
        s.route("api/sys/startimg", this::startImages);
        s.route("api/Sys/PopUp", r -> ok(m("onOff", false, "chapter", "", "createTime", Store.now())));
        s.route("api/invites/noadV2", this::noAd);
        s.route("api/invites", this::invites);
        s.route("api/invites/accept", this::acceptInvite);
        s.route("api/invites/getvip", this::inviteVip);
    }

    // ---- comments ----------------------------------------------------------------------------

    static List<Store.Comment> commentsOf(Store st, int bid) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : st.comments) if (c.bid == bid) out.add(c);
        out.sort((a, b) -> a.top != b.top ? (a.top ? -1 : 1) : b.postTime.compareTo(a.postTime));
        return out;
    }

    static Map<String, Object> comment(Store st, Store.Comment c, int replies) {
        Store.User u = st.users.get(c.uid);
        List<Object> reply = new ArrayList<>();
        for (Store.Reply r : c.replies.subList(0, Math.min(replies, c.replies.size()))) reply.add(reply(st, r));
        return m("id", c.id, "username", u == null ? "读者" : u.nickName, "avatar", u == null ? "" : u.avatar,
                "isVip", u != null && u.isVip(), "goupTitle", c.author ? "作者" : u != null && u.isVip() ? "VIP会员" : "书友",
                "contents", c.contents, "postTime", c.postTime, "isTop", c.top, "isDigset", c.digset,
                "replyCount", c.replies.size(), "reply", reply);
    }

    private static Map<String, Object> reply(Store st, Store.Reply r) {
        Store.User u = st.users.get(r.uid);
        return m("id", r.id, "username", u == null ? "读者" : u.nickName, "contents", r.contents, "postTime", r.postTime);
    }

    /** isDigset / isAuthor: -1 any, 1 only flagged, 0 only not flagged. */
    private Object comments(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : commentsOf(st, r.i("bid", 0))) {
            if (!flag(r.i("isDigset", -1), c.digset) || !flag(r.i("isAuthor", -1), c.author)) continue;
            list.add(comment(st, c, 2));
        }
        Map<String, Object> answer = ok(BookRoutes.page(r, list));
        answer.put("total", list.size());
        return answer;
    }

    private static boolean flag(int want, boolean has) {
        return want < 0 || (want == 1) == has;
    }

    private Store.Comment find(String tid) {
        for (Store.Comment c : st.comments) if (c.id.equals(tid)) return c;
        throw new StubServer.Fail(1050, "评论不存在");
    }

    private Object replies(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Reply rp : find(r.p("tid")).replies) list.add(reply(st, rp));
        return ok(BookRoutes.page(r, list));
    }

    private static String content(Req r) {
        String text = r.p("content");
        if (text.length() < 2) throw new StubServer.Fail(1051, "内容太短了");
        if (text.length() > 500) throw new StubServer.Fail(1052, "内容不能超过500字");
        return text;
    }

    private Object addComment(Req r) {
        Store.User u = need(r);
        Store.Book b = st.book(r.p("bid"));
        if (b == null) throw new StubServer.Fail(1016, "作品不存在或已下架");
        Store.Comment c = new Store.Comment();
        c.id = st.nextId();
        c.bid = b.id;
        c.uid = u.id;
        c.contents = content(r);
        c.postTime = Store.now();
        c.author = false;
        st.comments.add(c);
        return done("发表成功");
    }

    private Object addReply(Req r) {
        Store.User u = need(r);
        Store.Comment c = find(r.p("tid"));
        Store.Reply rp = new Store.Reply();
        rp.id = st.nextId();
        rp.uid = u.id;
        rp.contents = content(r);
        rp.postTime = Store.now();
        c.replies.add(rp);
        return done("回复成功");
    }

    // ---- tips, tickets, ratings --------------------------------------------------------------

    private Store.Book book(Req r) {
        Store.Book b = st.book(r.p("bid"));
        if (b == null) throw new StubServer.Fail(1016, "作品不存在或已下架");
        return b;
    }

    private Object operInit(Req r) {
        Store.Book b = book(r);
        Store.User u = r.user;
        Integer mine = u == null ? null : b.ratings.get(u.id);
        return ok(m("Reward", m("notice", "打赏将全部用于支持作者", "VipMoney", u == null ? 0 : u.coins, "Props", st.config.props),
                "Ticket", m("amount", u == null ? 0 : u.monthTickets, "notice", "本书已获月票 " + b.monthTickets + " 张"),
                "Recomm", m("amount", u == null ? 0 : u.recommTickets, "notice", "本书已获推荐票 " + b.recomm + " 张"),
                "Grade", m("grade", mine == null ? 0 : mine / 2, "title", "当前评分 " + b.score, "exp", b.scoreCount, "nextExp", 0)));
    }

    private static int count(Req r) {
        int n = r.i("num", 0);
        if (n <= 0) throw new StubServer.Fail(1060, "数量不正确");
        return n;
    }

    private Object reward(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        int pid = r.i("pid", 0);
        Map<String, Object> prop = null;
        for (Map<String, Object> p : st.config.props) if (((Number) p.get("id")).intValue() == pid) prop = p;
        if (prop == null) throw new StubServer.Fail(1061, "道具不存在");
        int cost = ((Number) prop.get("price")).intValue();
        if (u.coins < cost) throw new StubServer.Fail(1062, "书币余额不足");
        u.coins -= cost;
        b.rewards += cost;
        st.rewardLog.add(m("bid", b.id, "uid", u.id, "pid", pid, "num", 1, "amount", cost, "time", Store.now()));
        return done("打赏成功");
    }

    static List<Object> rewardProps(Store st, int bid) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Map<String, Object> e : st.rewardLog)
            if (Integer.valueOf(bid).equals(e.get("bid"))) counts.merge((Integer) e.get("pid"), (Integer) e.get("num"), Integer::sum);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : st.config.props) {
            Integer n = counts.get(((Number) p.get("id")).intValue());
            if (n != null) out.add(m("id", ((Number) p.get("id")).intValue(), "title", p.get("title"), "icon", p.get("icon"), "amount", n));
        }
        return out;
    }

    private Object fans(Req r) {
        Store.Book b = book(r);
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> e : st.rewardLog) {
            if (!Integer.valueOf(b.id).equals(e.get("bid"))) continue;
            Store.User u = st.users.get(e.get("uid"));
            Map<String, Object> f = byUser.computeIfAbsent((String) e.get("uid"), k -> m("username", u.nickName, "avatar", u.avatar, "amount", 0));
            f.put("amount", (Integer) f.get("amount") + (Integer) e.get("amount"));
            f.put("addTime", e.get("time"));
        }
        List<Object> out = new ArrayList<>(byUser.values());
        out.sort((x, y) -> (Integer) ((Map) y).get("amount") - (Integer) ((Map) x).get("amount"));
        return ok(BookRoutes.page(r, out));
    }

    private Object monthTicket(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        int n = count(r);
        if (u.monthTickets < n) throw new StubServer.Fail(1063, "月票不足");
        u.monthTickets -= n;
        b.monthTickets += n;
        return done("投票成功");
    }

    private Object recommend(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        int n = count(r);
        if (u.recommTickets < n) throw new StubServer.Fail(1064, "推荐票不足");
        u.recommTickets -= n;
        b.recomm += n;
        return done("推荐成功");
    }

    /** A rating of 1-5 stars, kept out of 10; the user's later rating replaces the earlier one. */
    private Object grade(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        int v = r.i("score", 0);
        if (v < 1 || v > 5) throw new StubServer.Fail(1065, "评分不正确");
        b.rate(u.id, v * 2);
        return done("评分成功");
    }

    // ---- chapter purchases -------------------------------------------------------------------

    /** Buys the listed chapters the user cannot read yet: coupons first, then coins. */
    private Object subscribe(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        List<Store.Chapter> wanted = new ArrayList<>();
        for (int cid : UserRoutes.ids(r.p("cids"))) {
            Store.Chapter c = b.chapter(cid);
            if (c == null) throw new StubServer.Fail(1002, "章节不存在");
            if (!BookRoutes.readable(u, c)) wanted.add(c);
        }
        if (wanted.isEmpty()) return done("已订阅");
        buy(u, b, wanted);
        if (Boolean.parseBoolean(r.p("isAuto"))) u.autoBooks.add(b.id);
        return done("订阅成功");
    }

    static void buy(Store.User u, Store.Book b, List<Store.Chapter> chapters) {
        int price = 0;
        for (Store.Chapter c : chapters) price += c.price;
        if (u.coins + u.validCoupons() < price) throw new StubServer.Fail(1066, "余额不足，请充值");
        int fromCoupons = Math.min(u.coupons, price);
        u.coupons -= fromCoupons;
        // spent from the grants that expire first
        List<Map<String, Object>> grants = new ArrayList<>();
        for (Map<String, Object> e : u.couponLog) if ((Integer) e.get("type") == 1) grants.add(e);
        grants.sort((x, y) -> Long.compare((Long) x.get("expires"), (Long) y.get("expires")));
        int due = fromCoupons;
        for (Map<String, Object> g : grants) {
            int take = Math.min(due, (Integer) g.get("left"));
            g.put("left", (Integer) g.get("left") - take);
            due -= take;
        }
        u.coins -= price - fromCoupons;
        if (fromCoupons > 0)
            u.couponLog.add(m("type", 3, "amount", fromCoupons, "remain_amount", u.coupons + fromCoupons, "remark", "订阅《" + b.title + "》",
                    "expired_time", "", "expires", 0L));
        for (Store.Chapter c : chapters) {
            u.bought.add(c.id);
            u.subscribeLog.add(m("bid", String.valueOf(b.id), "cid", String.valueOf(c.id), "bookTitle", b.title, "chapterTitle", c.title,
                    "chapterMoney", c.price, "addtime", Store.now(), "addTime", Store.now(), "time", System.currentTimeMillis()));
        }
    }

    private Object autoSubscribe(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        if (Boolean.parseBoolean(r.p("isAuto"))) u.autoBooks.add(b.id);
        else u.autoBooks.remove(b.id);
        return done("设置成功");
    }

    /** type 0: the last 7 days, 1: the last 30 days, 2: the last 365 days; total counts the records. */
    private Object subscriptionRecord(Req r) {
        Store.User u = need(r);
        long since = System.currentTimeMillis() - ("2".equals(r.p("type")) ? 365L : "0".equals(r.p("type")) ? 7L : 30L) * 86400000L;
        List<Object> list = new ArrayList<>();
        for (int i = u.subscribeLog.size() - 1; i >= 0; i--) {
            Map<String, Object> e = u.subscribeLog.get(i);
            if ((Long) e.get("time") < since) continue;
            Map<String, Object> row = new LinkedHashMap<>(e);
            row.remove("time");
            list.add(row);
        }
        Map<String, Object> answer = ok(BookRoutes.page(r, list));
        answer.put("total", list.size());
        return answer;
    }

    private Object autoRecord(Req r) {
        Store.User u = need(r);
        List<Object> list = new ArrayList<>();
        for (int bid : u.autoBooks) {
            Store.Book b = st.books.get(bid);
            list.add(m("bid", String.valueOf(bid), "bookTitle", b.title, "addTime", "", "addtime", ""));
        }
        Map<String, Object> answer = ok(list);
        answer.put("total", list.size());
        return answer;
    }

    private Object delAuto(Req r) {
        Store.User u = need(r);
        u.autoBooks.removeAll(UserRoutes.ids(r.p("bids")));
        return done("已取消自动订阅");
    }

    // ---- billing: orders are opened, never paid ----------------------------------------------

    static Map<String, Object> openOrder(Store st, Store.User u, String amount, String kind) {
        double money;
        try {
            money = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            money = 0;
        }
        Map<String, Object> order = m("orderNumber", "BF" + System.currentTimeMillis() + st.nextId(), "payAmount", money,
                "pType", kind == null || kind.isEmpty() ? "recharge" : kind, "addTime", Store.now(), "addtime", Store.now(), "success", false);
        u.payLog.add(order);
        return order;
    }

    private Object payConfig(Req r) {
        Store.User u = r.user;
        String auth = u == null ? "" : Req.md5(u.id + ":" + u.token);
        boolean vip = "1".equals(r.p("type"));
        return ok(m("auth_id", auth, "payTypes", st.config.payTypes,
                "payModule", m("items", vip ? st.config.monthly : st.config.moneys, "moneys", vip ? st.config.monthly : st.config.moneys),
                "tip_bottom", m("title", vip ? "会员说明" : "充值说明", "subTxt", "支付完成前订单保持未支付状态")));
    }

    private Object moneyList(Req r) {
        StringBuilder moneys = new StringBuilder();
        for (Map<String, Object> mo : st.config.moneys) moneys.append(moneys.length() > 0 ? "," : "").append(((Number) mo.get("price")).intValue());
        return ok(m("id", 1, "Title", "充值", "Level", 0, "Moneys", moneys.toString(), "Tip", "1元=100书币"));
    }

    private Object payConfirm(Req r) {
        Store.User u = need(r);
        String amount = !r.p("money").isEmpty() ? r.p("money") : !r.p("total").isEmpty() ? r.p("total") : r.p("price");
        Map<String, Object> order = openOrder(st, u, amount, r.p("action"));
        Map<String, Object> answer = StubServer.fail(1070, "订单未支付");
        answer.put("data", order.get("orderNumber"));
        return answer;
    }

    private Object payNotice(Req r) {
        Store.User u = need(r);
        if (u.payLog.isEmpty()) return ok("暂无订单");
        Map<String, Object> last = u.payLog.get(u.payLog.size() - 1);
        return ok("订单" + last.get("orderNumber") + "未支付");
    }

    private Object payLog(Req r) {
        Store.User u = need(r);
        List<Object> list = new ArrayList<>();
        for (int i = u.payLog.size() - 1; i >= 0; i--) list.add(u.payLog.get(i));
        Map<String, Object> answer = ok(BookRoutes.page(r, list));
        answer.put("total", list.size());
        return answer;
    }

    private Object cancelMonthly(Req r) {
        Store.User u = need(r);
        if (!u.isVip() || !u.autoRenew || !u.vipType.equals(r.p("orderType"))) throw new StubServer.Fail(1071, "未开通自动续费");
        u.autoRenew = false;
        return done("已取消自动续费");
    }

    // ---- feedback, reports -------------------------------------------------------------------

    private Object feedback(Req r) {
        String text = r.p("feedbackCont");
        if (text.isEmpty()) throw new StubServer.Fail(1080, "请填写反馈内容");
        List<Object> images = new ArrayList<>();
        for (Req.Part f : r.files) images.add(m("name", f.fileName, "size", f.bytes.length));
        st.feedback.add(m("uid", r.user == null ? "" : r.user.id, "text", text, "mob", r.p("mob"), "nickname", r.p("nickname"),
                "images", images, "time", Store.now()));
        return done("感谢反馈");
    }

    private Object report(Req r) {
        Store.User u = need(r);
        Store.Book b = book(r);
        if (b.chapter(r.i("cid", 0)) == null) throw new StubServer.Fail(1002, "章节不存在");
        st.reports.add(m("uid", u.id, "bid", b.id, "cid", r.i("cid", 0), "type", r.p("type"), "text", r.p("accusationCont"),
                "mob", r.p("mob"), "time", Store.now()));
        return done("举报成功");
    }

    // ---- sign-in data, coupons ---------------------------------------------------------------

    private static Calendar weekStart() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, -7);
        return c;
    }

    static int signCount(Store.User u) {
        Calendar c = weekStart();
        int n = 0;
        for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) if (u.signDays.contains(Store.day(c.getTimeInMillis()))) n++;
        return n;
    }

    /** The current week's sign-in card; days are signed on the sign-in page. */
    private Object signInfo(Req r) {
        Store.User u = need(r);
        Calendar c = weekStart();
        String start = Store.day(c.getTimeInMillis()), today = Store.day(System.currentTimeMillis());
        List<Object> card = new ArrayList<>();
        String end = start, last = "";
        for (int i = 1; i <= 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
            String d = Store.day(c.getTimeInMillis());
            boolean signed = u.signDays.contains(d);
            if (signed) last = d;
            card.add(m("day", i, "is_today", d.equals(today) ? 1 : 0, "is_sign", signed ? 1 : 0));
            end = d;
        }
        return ok(m("cycle_id", Integer.parseInt(start.replace("-", "")), "cycle_days", 7, "repunch_day_count", 0,
                "start_date", start, "end_date", end, "day_count", signCount(u), "uid", u.id, "aid", r.i("aid", 0),
                "site_uid", u.id, "prize", 0, "last_sign_date", last, "punch_card_list", card));
    }

    /** The valid balance and what is left of the grants expiring within one, two and three days (day1-day3). */
    private Object couponAmount(Req r) {
        Store.User u = need(r);
        int balance = u.validCoupons();
        int[] willMiss = new int[4];
        for (Map<String, Object> e : u.couponLog) {
            long days = ((Long) e.get("expires") - System.currentTimeMillis() + 86400000L - 1) / 86400000L;
            if ((Integer) e.get("type") == 1 && days >= 1 && days <= 3) willMiss[(int) days] += (Integer) e.get("left");
        }
        return ok(m("uid", u.id, "siteid", r.p("siteid"), "site_uid", u.id, "will_miss_amount", willMiss[1] + willMiss[2] + willMiss[3],
                "amount", String.valueOf(balance), "will_miss_list", m("day1", willMiss[1], "day2", willMiss[2], "day3", willMiss[3])));
    }

    /** type 1: coupons obtained and still valid, 3: coupons spent, 2: coupons obtained that expired; newest first. */
    private Object couponLog(Req r) {
        Store.User u = need(r);
        int type = r.i("type", 1);
        List<Object> list = new ArrayList<>();
        for (int i = u.couponLog.size() - 1; i >= 0; i--) {
            Map<String, Object> e = u.couponLog.get(i);
            boolean expired = (Integer) e.get("type") == 1 && (Long) e.get("expires") < System.currentTimeMillis();
            if (type == 3 ? (Integer) e.get("type") == 3 : (Integer) e.get("type") == 1 && expired == (type == 2)) {
                Map<String, Object> row = new LinkedHashMap<>(e);
                row.remove("expires");
                row.remove("left");
                list.add(row);
            }
        }
        return ok(m("total", list.size(), "list", BookRoutes.page(r, list)));
    }

    // ---- system ------------------------------------------------------------------------------

    /** First contact of a device: nothing was shared to it, so no book is opened (type 0). */
    private Object sysInit(Req r) {
        String device = !r.p("imei").isEmpty() ? r.p("imei") : r.p("mac");
        boolean seen = st.pushIds.containsKey("device:" + device);
        st.pushIds.put("device:" + device, Store.now());
        return ok(m("type", 0, "extendData", seen ? "returning" : "new"));
    }

    private Object registerPush(Req r) {
        Store.User u = need(r);
        if (r.p("registerid").isEmpty()) throw new StubServer.Fail(1090, "缺少推送标识");
        st.pushIds.put(u.id, r.p("registerid"));
        return done("成功");
    }

    private Object version(Req r) {
        Map<String, Object> rel = st.config.release;
        Map<String, Object> answer = ok(m("downloadLink", rel.get("downloadLink"), "content", rel.get("content")));
        answer.put("Version", rel.get("version"));
        return answer;
    }

    private Object startImages(Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Book b : BookRoutes.sorted(new ArrayList<>(st.books.values()), "hits")) list.add(m("img", b.cover));
        return ok(m("list", list.subList(0, Math.min(1, list.size()))));
    }

    /** Ad-free time after a reward video: 30 minutes each, five times a day. */
    private Object noAd(Req r) {
        Store.User u = need(r);
        String today = Store.day(System.currentTimeMillis());
        int used = u.noAdUses.getOrDefault(today, 0);
        if (used >= 5) throw new StubServer.Fail(1091, "今日次数已用完");
        u.noAdUses.put(today, used + 1);
        return ok(m("second", "1800", "used_times", used + 1));
    }

    private static String inviteCode(Store.User u) {
        return Req.md5("invite:" + u.id).substring(0, 8).toUpperCase();
    }

    private Object invites(Req r) {
        Store.User u = need(r);
        int friends = invitedFriends(u);
        List<Object> reward = new ArrayList<>();
        for (int[] tier : INVITE_TIERS)
            reward.add(m("invited", tier[0], "vip", tier[1], "showBtn", u.inviteClaims.contains(tier[0]) ? 2 : friends >= tier[0] ? 1 : 0));
        return ok(m("invite_code", inviteCode(u), "total_friends", friends, "reward", reward));
    }

    /** Invite rewards: friends needed, VIP days given. */
    private static final int[][] INVITE_TIERS = {{3, 7}, {10, 30}};

    private int invitedFriends(Store.User u) {
        int friends = 0;
        for (Store.User o : st.users.values()) if (u.id.equals(o.invitedBy)) friends++;
        return friends;
    }

    /** Claims a reward tier once enough friends entered the user's code: its VIP days are added. */
    private Object inviteVip(Req r) {
        Store.User u = need(r);
        int[] tier = null;
        for (int[] t : INVITE_TIERS) if (t[0] == r.i("invited", 0)) tier = t;
        if (tier == null) throw new StubServer.Fail(1095, "奖励不存在");
        if (u.inviteClaims.contains(tier[0])) throw new StubServer.Fail(1096, "奖励已领取");
        if (invitedFriends(u) < tier[0]) throw new StubServer.Fail(1097, "邀请人数不足");
        u.inviteClaims.add(tier[0]);
        long from = Math.max(System.currentTimeMillis(), u.vipUntil);
        if (!u.isVip()) u.vipType = "101";
        u.vipUntil = from + tier[1] * 86400000L;
        return done("领取成功，获得" + tier[1] + "天会员");
    }

    private Object acceptInvite(Req r) {
        Store.User u = need(r);
        if (u.invitedBy != null) throw new StubServer.Fail(1092, "已经填写过邀请码");
        for (Store.User o : st.users.values()) {
            if (inviteCode(o).equalsIgnoreCase(r.p("invite_code"))) {
                if (o == u) throw new StubServer.Fail(1093, "不能填写自己的邀请码");
                u.invitedBy = o.id;
                return done("填写成功");
            }
        }
        throw new StubServer.Fail(1094, "邀请码不存在");
    }
}
