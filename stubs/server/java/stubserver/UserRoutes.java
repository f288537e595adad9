// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import static stubserver.StubServer.done;
import static stubserver.StubServer.m;
import static stubserver.StubServer.need;
import static stubserver.StubServer.ok;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Accounts: SMS codes, sign-in, profile, password, phone binding, preferences, bookshelf sync. */
final class UserRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer s;
    private final Store st;

    UserRoutes(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.route("api/Sys/SendSmsAuthCode", this::sendSms);
        s.route("api/PersonalCenter/MobileLogin", this::mobileLogin);
        s.route("api/PersonalCenter/UserLogin", this::passwordLogin);
        s.route("api/PersonalCenter/MobileRegister", this::mobileRegister);
        s.route("api/PersonalCenter/OAuthLogin", this::oauthLogin);
        s.route("api/PersonalCenter/OAuthCheck", r -> ok(userInfo(need(r))));
        s.route("api/PersonalCenter/OAuthBind", this::oauthBind);
        s.route("api/personalcenter/guest", r -> login(st.newUser(null)));
        s.route("api/PersonalCenter/Info", this::info);
        s.route("api/PersonalCenter/UserStatus", r -> ok(userInfo(need(r))));
        s.route("api/PersonalCenter/EditUser", this::editUser);
        s.route("services/appService.aspx", this::uploadAvatar);
        s.route("api/PersonalCenter/BindMobile", this::bindMobile);
        s.route("api/PersonalCenter/ModifyPwd", this::modifyPassword);
        s.route("api/PersonalCenter/RetrievePwd", this::retrievePassword);
        s.route("api/v2/PersonalCenter/SetPreference", this::setPreference);
        s.route("api/PersonalCenter/UserReceive", this::firstLoginGift);
        s.route("api/personalCenter/newToken", this::newToken);
        s.route("api/v2/PersonalCenter/LoginTip", r -> ok(m("show", r.user == null, "title", "登录提示",
                "content", "登录后书架和阅读记录会同步到账号")));
        s.route("api/BookCase/Init", this::shelfInit);
        s.route("api/BookCase/Add", this::shelfAdd);
        s.route("api/BookCase/Delete", this::shelfDelete);
    }

    // ---- SMS and sign-in ---------------------------------------------------------------------

    /** pType 2 binds a phone, 3 resets a password, 4 signs in. */
    private Object sendSms(Req r) {
        String mob = r.p("mob");
        if (!mob.matches("1\\d{10}")) throw new StubServer.Fail(1010, "手机号格式不正确");
        String type = r.p("pType");
        Store.User owner = st.byMob(mob);
        if ("2".equals(type) && owner != null) throw new StubServer.Fail(1011, "该手机号已绑定其他账号");
        if ("3".equals(type) && owner == null) throw new StubServer.Fail(1012, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(mob, code);
        st.smsMisses.remove(mob);
        System.out.println("SMS to " + mob + ": " + code);
        return done("验证码已发送");
    }

    /** A code is good once; five wrong tries throw it away. */
    private void useCode(String mob, String code) {
        String sent = st.smsCodes.get(mob);
        if (sent == null || !sent.equals(code)) {
            if (sent != null && st.smsMisses.merge(mob, 1, Integer::sum) >= 5) {
                st.smsCodes.remove(mob);
                st.smsMisses.remove(mob);
            }
            throw new StubServer.Fail(1013, "验证码错误");
        }
        st.smsCodes.remove(mob);
        st.smsMisses.remove(mob);
    }

    private Object mobileLogin(Req r) {
        String mob = r.p("mob");
        useCode(mob, r.p("mobKey"));
        Store.User u = st.byMob(mob);
        return login(u != null ? u : st.newUser(mob));
    }

    private Object passwordLogin(Req r) {
        String account = !r.p("account").isEmpty() ? r.p("account") : !r.p("userName").isEmpty() ? r.p("userName") : r.p("mob");
        String pwd = !r.p("pwd").isEmpty() ? r.p("pwd") : r.p("password");
        for (Store.User u : st.users.values())
            if ((account.equals(u.account) || account.equals(u.mob)) && u.password != null && u.password.equals(pwd)) return login(u);
        throw new StubServer.Fail(1014, "账号或密码错误");
    }

    private Object mobileRegister(Req r) {
        String mob = r.p("mob");
        if (st.byMob(mob) != null) throw new StubServer.Fail(1011, "该手机号已注册");
        useCode(mob, r.p("mobKey"));
        Store.User u = st.newUser(mob);
        u.password = checkedPassword(r.p("pwd"), r.p("pwd"));
        return login(u);
    }

    /**
     * Third-party sign-in (the SDK side is a stand-in): one account per platform and open id, or
     * the account it was bound to. Its name holds "OAuth", by which the app tells such an account.
     */
    private Object oauthLogin(Req r) {
        String key = "OAuth" + r.p("oType") + ":" + r.p("open_id");
        if (r.p("open_id").isEmpty()) throw new StubServer.Fail(1015, "授权信息不完整");
        Store.User bound = byOauth(r.p("oType"), r.p("open_id"));
        if (bound != null) return login(bound);
        for (Store.User u : st.users.values()) if (key.equals(u.account)) return login(u);
        Store.User u = st.newUser(null);
        u.account = key;
        u.oauth.put(r.p("oType"), r.p("open_id"));
        if (!r.p("nickname").isEmpty()) u.nickName = r.p("nickname");
        if (!r.p("Avatar").isEmpty()) u.avatar = r.p("Avatar");
        u.gender = !"1".equals(r.p("Gender"));
        return login(u);
    }

    /** Binds a third-party account to the signed-in user; each open id belongs to one user. */
    private Object oauthBind(Req r) {
        Store.User u = need(r);
        String type = r.p("oType"), openId = r.p("open_id");
        if (!type.matches("[1-4]")) throw new StubServer.Fail(1029, "不支持的平台");
        if (openId.isEmpty()) throw new StubServer.Fail(1015, "授权信息不完整");
        Store.User owner = byOauth(type, openId);
        if (owner != null && owner != u) throw new StubServer.Fail(1030, "该账号已绑定其他用户");
        if (u.oauth.containsKey(type) && !openId.equals(u.oauth.get(type)))
            throw new StubServer.Fail(1031, "已绑定该平台的其他账号");
        u.oauth.put(type, openId);
        Map<String, Object> answer = ok(userInfo(u));
        answer.put("Message", "绑定成功");
        return answer;
    }

    private Store.User byOauth(String type, String openId) {
        for (Store.User u : st.users.values()) if (openId.equals(u.oauth.get(type))) return u;
        return null;
    }

    private Map<String, Object> login(Store.User u) {
        u.token = Req.md5(u.id + ":" + System.nanoTime() + ":" + RANDOM.nextLong());
        Map<String, Object> answer = ok(userInfo(u));
        answer.put("Token", u.token);
        answer.put("Message", "登录成功");
        return answer;
    }

    private Object newToken(Req r) {
        Store.User u = need(r);
        u.token = Req.md5(u.id + ":" + System.nanoTime() + ":" + RANDOM.nextLong());
        Map<String, Object> answer = done("成功");
        answer.put("Token", u.token);
        return answer;
    }

    /** The profile with the session's token, which the app stores again with it. */
    private Object info(Req r) {
        Store.User u = need(r);
        Map<String, Object> answer = ok(userInfo(u));
        answer.put("Token", u.token);
        return answer;
    }

    Map<String, Object> userInfo(Store.User u) {
        boolean vip = u.isVip();
        return m("id", u.id, "account", u.account, "nickName", u.nickName, "avatar", u.avatar, "mob", u.mob == null ? "" : u.mob,
                "gender", u.gender, "preference", u.preference, "hasCgAvatar", u.hasCgAvatar, "hasCgNkName", u.hasCgNkName,
                "hasBindMob", u.mob != null && !u.mob.isEmpty(), "uservip", vip ? "1" : "0", "grouptitle", vip ? "VIP会员" : "普通会员",
                "integration", "0", "lastLoginTime", Store.now(),
                "qq", u.oauth.containsKey("1"), "sina", u.oauth.containsKey("2"), "baidu", u.oauth.containsKey("3"),
                "wechat", u.oauth.containsKey("4"), "qqid", u.oauth.get("1"), "sinaid", u.oauth.get("2"),
                "baiduid", u.oauth.get("3"), "wechatid", u.oauth.get("4"),
                "data", m("vipMoney", String.valueOf(u.coins), "extcredits2", String.valueOf(u.validCoupons()),
                        "recomms", String.valueOf(u.recommTickets), "ticketCount", String.valueOf(u.monthTickets),
                        "gradeTicketCount", "0", "todayRecomm", String.valueOf(u.recommTickets),
                        "remainFreelyTimes", 0, "showFreelyButton", false),
                "orderInfo", m("orderType", vip ? u.vipType : "0", "hasExpired", !vip,
                        "expiredTime", vip ? Store.day(u.vipUntil) : "", "desc", vip ? "包月会员" : "未开通会员"));
    }

    // ---- profile -----------------------------------------------------------------------------

    private Object editUser(Req r) {
        Store.User u = need(r);
        String nick = r.p("nickName");
        if (!nick.isEmpty()) {
            if (nick.length() < 2 || nick.length() > 16) throw new StubServer.Fail(1020, "昵称长度应为2-16个字");
            for (Store.User o : st.users.values())
                if (o != u && nick.equals(o.nickName)) throw new StubServer.Fail(1021, "昵称已被使用");
            u.nickName = nick;
            u.hasCgNkName = true;
        }
        if (!r.p("gender").isEmpty()) u.gender = Boolean.parseBoolean(r.p("gender"));
        return ok(userInfo(u));
    }

    private Object uploadAvatar(Req r) {
        Store.User u = need(r);
        if (!"longmao_avatarUpload".equals(r.p("action"))) throw new StubServer.Fail(1022, "未知操作");
        Req.Part file = r.files.isEmpty() ? null : r.files.get(0);
        if (file == null || file.bytes.length == 0) throw new StubServer.Fail(1023, "没有收到图片");
        u.avatar = "avatar/" + u.id + "-" + st.nextId() + ".png";
        u.hasCgAvatar = true;
        return ok(userInfo(u));
    }

    private Object bindMobile(Req r) {
        Store.User u = need(r);
        String mob = r.p("mob");
        Store.User owner = st.byMob(mob);
        if (owner != null && owner != u) throw new StubServer.Fail(1011, "该手机号已绑定其他账号");
        useCode(mob, r.p("mobKey"));
        u.mob = mob;
        return done("绑定成功");
    }

    private Object modifyPassword(Req r) {
        Store.User u = need(r);
        boolean hasPhone = u.mob != null && !u.mob.isEmpty();
        if (!hasPhone && u.password != null && !u.password.equals(r.p("pwd"))) throw new StubServer.Fail(1024, "原密码错误");
        if (hasPhone && !r.p("pwd").isEmpty() && u.password != null && !u.password.equals(r.p("pwd")))
            throw new StubServer.Fail(1024, "原密码错误");
        u.password = checkedPassword(r.p("n_pwd"), r.p("n_pwd_r"));
        return done("密码修改成功");
    }

    private Object retrievePassword(Req r) {
        Store.User u = st.byMob(r.p("mob"));
        if (u == null) throw new StubServer.Fail(1012, "该手机号未注册");
        useCode(r.p("mob"), r.p("mobKey"));
        u.password = checkedPassword(r.p("pwd"), r.p("pwd"));
        return done("密码已重置");
    }

    private static String checkedPassword(String pwd, String again) {
        if (pwd.length() < 6 || pwd.length() > 20) throw new StubServer.Fail(1025, "密码长度应为6-20位");
        if (!pwd.equals(again)) throw new StubServer.Fail(1026, "两次输入的密码不一致");
        return pwd;
    }

    private Object setPreference(Req r) {
        Store.User u = need(r);
        String value = r.p("value");
        if (!"1".equals(r.p("type"))) throw new StubServer.Fail(1027, "未知设置");
        u.preference = value;
        return done("设置成功");
    }

    /** The first-login welcome: answered once per account, and it grants nothing paid. */
    private Object firstLoginGift(Req r) {
        Store.User u = need(r);
        if (u.welcomed) throw new StubServer.Fail(1028, "已领取过新人礼包");
        u.welcomed = true;
        return ok("欢迎加入，书架已为你同步");
    }

    // ---- bookshelf ---------------------------------------------------------------------------

    /**
     * The shelf: books are added on the device only, so every sync of a logged-in user merges the
     * device's books (bids) into the account's shelf; removal goes through Delete. The answer lists
     * the account's shelf, or the given books when not logged in.
     */
    private Object shelfInit(Req r) {
        List<Integer> shelf;
        if (r.user != null) {
            for (int id : ids(r.p("bids"))) if (st.books.containsKey(id) && !r.user.shelf.contains(id)) r.user.shelf.add(id);
            shelf = r.user.shelf;
        } else {
            shelf = ids(r.p("bids"));
        }
        List<Object> items = new ArrayList<>();
        for (int id : shelf) if (st.books.containsKey(id)) items.add(recommendBook(st.books.get(id), r.user));
        List<Object> hot = new ArrayList<>(), recommend = new ArrayList<>();
        for (Store.Book b : BookRoutes.sorted(new ArrayList<>(st.books.values()), "hits")) {
            if (hot.size() < 3) hot.add(recommendBook(b, r.user));
            if (recommend.isEmpty() && !shelf.contains(b.id)) recommend.add(recommendBook(b, r.user));
        }
        return ok(m("items", items, "hot", hot, "recommend", recommend));
    }

    private Object shelfAdd(Req r) {
        Store.User u = need(r);
        List<Integer> add = ids(!r.p("bids").isEmpty() ? r.p("bids") : r.p("bid"));
        for (int id : add) {
            if (!st.books.containsKey(id)) throw new StubServer.Fail(1016, "作品不存在或已下架");
            if (!u.shelf.contains(id)) u.shelf.add(id);
        }
        return done("已加入书架");
    }

    private Object shelfDelete(Req r) {
        Store.User u = need(r);
        u.shelf.removeAll(ids(r.p("bids")));
        return done("已移出书架");
    }

    private Map<String, Object> recommendBook(Store.Book b, Store.User u) {
        Store.Category c = st.category(b.category);
        Store.Chapter last = b.last();
        return m("id", String.valueOf(b.id), "booktitle", b.title, "author", b.author, "authorid", String.valueOf(b.authorId),
                "tclass", c == null ? "" : c.title, "cover", b.cover, "booklength", String.valueOf(b.length()),
                "state", String.valueOf(b.state), "Introduction", b.intro, "isVip", b.vip, "isCsVip", b.vip,
                "lastUpdate", last == null ? "" : last.updateTime, "lastUpdateId", last == null ? "" : String.valueOf(last.id),
                "lastUpdateTitle", last == null ? "" : last.title, "totalChapter", String.valueOf(b.chapters.size()),
                "cid", b.chapters.isEmpty() ? "" : String.valueOf(b.chapters.get(0).id), "whits", String.valueOf(b.hits),
                "isMark", u != null && u.shelf.contains(b.id));
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String p : csv.split(",")) {
            try {
                if (!p.trim().isEmpty()) out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not a book id
            }
        }
        return out;
    }
}
