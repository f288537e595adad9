// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The data the server answers from: loaded from data/*.json, then changed in memory by requests. */
final class Store {

    static final class Book {
        int id, authorId, channel, category, state, hits, scoreCount;
        String title, author, intro, cover, addTime;
        boolean vip;
        double score;
        List<String> tags = new ArrayList<>();
        transient List<Chapter> chapters = new ArrayList<>();
        transient int recomm, monthTickets, rewards, baseCount;
        transient double baseScore;
        transient Map<String, Integer> ratings = new LinkedHashMap<>();

        /** Adds or replaces one user's rating (out of 10) and recomputes the book's score. */
        void rate(String uid, int points) {
            ratings.put(uid, points);
            double sum = baseScore * baseCount;
            for (int p : ratings.values()) sum += p;
            scoreCount = baseCount + ratings.size();
            score = Math.round(sum / scoreCount * 10) / 10.0;
        }

        long length() {
            long n = 0;
            for (Chapter c : chapters) n += c.text.length();
            return n;
        }

        Chapter chapter(int cid) {
            for (Chapter c : chapters) if (c.id == cid) return c;
            return null;
        }

        Chapter last() {
            return chapters.isEmpty() ? null : chapters.get(chapters.size() - 1);
        }
    }

    static final class Chapter {
        int id, price;
        String title, text, updateTime;

        boolean paid() {
            return price > 0;
        }
    }

    static final class Category {
        int id, channel;
        String title, cover;
    }

    static final class User {
        String id, account, nickName, mob, password, avatar, preference;
        boolean gender, hasCgAvatar, hasCgNkName;
        int coins, coupons, recommTickets, monthTickets;
        List<Integer> shelf = new ArrayList<>();
        transient String token;
        transient String vipType = "0";
        transient long vipUntil;
        transient boolean welcomed, autoRenew;
        transient String invitedBy;
        transient Set<Integer> autoBooks = new LinkedHashSet<>();
        transient Map<String, Integer> noAdUses = new LinkedHashMap<>();
        transient Set<Integer> bought = new LinkedHashSet<>();
        transient List<Map<String, Object>> payLog = new ArrayList<>();
        transient List<Map<String, Object>> subscribeLog = new ArrayList<>();
        transient List<Map<String, Object>> couponLog = new ArrayList<>();
        transient Set<String> signDays = new LinkedHashSet<>();
        /** Invite rewards already claimed, by the number of friends they need. */
        transient Set<Integer> inviteClaims = new LinkedHashSet<>();
        /** Third-party accounts bound to this user: oType (1 QQ, 2 Weibo, 3 Baidu, 4 WeChat) to open id. */
        transient Map<String, String> oauth = new LinkedHashMap<>();

        boolean isVip() {
            return !"0".equals(vipType) && vipUntil > System.currentTimeMillis();
        }

        /** The coupon balance once what is left of the grants past their expiry is taken off it. */
        int validCoupons() {
            for (Map<String, Object> e : couponLog) {
                if ((Integer) e.get("type") == 1 && (Long) e.get("expires") < System.currentTimeMillis()) {
                    coupons -= (Integer) e.get("left");
                    e.put("left", 0);
                }
            }
            return coupons;
        }
    }

    static final class Reply {
        String id, uid, contents, postTime;
    }

    static final class Comment {
        String id, uid, contents, postTime;
        int bid;
        boolean top, digset, author;
        List<Reply> replies = new ArrayList<>();
    }

    static final class Module {
        int rid, channel, showCount;
        String title, type;
        List<Integer> books = new ArrayList<>();
    }

    static final class Nav {
        String title, type, request_url;
        int channel;
    }

    static final class Rank {
        int type;
        String title, sort;
    }

    static final class VipModule {
        int rid, showCount;
        String title, type, select;
    }

    static final class Config {
        List<String> hotWords;
        List<Nav> nav, vipNav;
        List<Module> modules;
        List<VipModule> vipModules;
        List<Rank> ranks;
        List<Map<String, Object>> payTypes, moneys, monthly, props;
        String gateway, vipStore;
        Map<String, Object> release;
        /** The ad slots and their sources, answered as is by api/sys/advertConfigsV2. */
        JsonObject adverts;
    }

    final File dir;
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final List<Category> categories;
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Comment> comments;
    final Config config;
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> rewardLog = new ArrayList<>();
    final Map<String, String> pushIds = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, Integer> smsMisses = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(100);

    Store(File dir) throws IOException {
        this.dir = dir;
        Gson gson = new Gson();
        List<Book> bookList = gson.fromJson(read("books.json"), new TypeToken<List<Book>>() {}.getType());
        Map<String, List<Chapter>> chapters = gson.fromJson(read("chapters.json"), new TypeToken<Map<String, List<Chapter>>>() {}.getType());
        for (Book b : bookList) {
            List<Chapter> list = chapters.get(String.valueOf(b.id));
            b.chapters = list == null ? new ArrayList<Chapter>() : list;
            b.baseScore = b.score;
            b.baseCount = b.scoreCount;
            b.ratings = new LinkedHashMap<>();
            books.put(b.id, b);
        }
        categories = gson.fromJson(read("categories.json"), new TypeToken<List<Category>>() {}.getType());
        List<User> userList = gson.fromJson(read("users.json"), new TypeToken<List<User>>() {}.getType());
        for (User u : userList) {
            init(u);
            users.put(u.id, u);
        }
        comments = Collections.synchronizedList(new ArrayList<Comment>(
                gson.<List<Comment>>fromJson(read("comments.json"), new TypeToken<List<Comment>>() {}.getType())));
        config = gson.fromJson(read("store.json"), Config.class);
        for (List<Map<String, Object>> list : Arrays.asList(config.payTypes, config.moneys, config.monthly, config.props))
            for (Map<String, Object> item : list) wholeNumbers(item);
    }

    /** Gson reads every JSON number of a Map as a double; whole ones are given back as ints. */
    private static void wholeNumbers(Map<String, Object> item) {
        for (Map.Entry<String, Object> e : item.entrySet()) {
            if (e.getValue() instanceof Double && (Double) e.getValue() == Math.rint((Double) e.getValue()))
                e.setValue(((Double) e.getValue()).intValue());
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void init(User u) {
        if (u.shelf == null) u.shelf = new ArrayList<>();
        u.vipType = "0";
        u.bought = new LinkedHashSet<>();
        u.payLog = new ArrayList<>();
        u.subscribeLog = new ArrayList<>();
        u.couponLog = new ArrayList<>();
        u.signDays = new LinkedHashSet<>();
        u.autoBooks = new LinkedHashSet<>();
        u.noAdUses = new LinkedHashMap<>();
        u.oauth = new LinkedHashMap<>();
        u.inviteClaims = new LinkedHashSet<>();
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    Book book(String bid) {
        try {
            return bid == null ? null : books.get(Integer.parseInt(bid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    User byMob(String mob) {
        for (User u : users.values()) if (mob != null && mob.equals(u.mob)) return u;
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User newUser(String mob) {
        User u = new User();
        init(u);
        u.id = String.valueOf(20000 + users.size() + 1);
        while (users.containsKey(u.id)) u.id = String.valueOf(Integer.parseInt(u.id) + 1);
        u.account = mob != null ? mob : "u" + u.id;
        u.mob = mob;
        u.nickName = "读者" + u.id;
        u.avatar = "avatar/default.png";
        u.preference = "";
        u.gender = true;
        users.put(u.id, u);
        return u;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
