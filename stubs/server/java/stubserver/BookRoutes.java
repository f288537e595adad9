// Server replacement (stubs/server): stands in for the app's own servers in tests and runs.
package stubserver;

import static stubserver.StubServer.m;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Bookstore and reading: book detail, catalogue, chapters, channel pages, categories, ranks, search, downloads. */
final class BookRoutes {

    private final StubServer s;
    private final Store st;

    BookRoutes(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.route("api/ReadingCenter/BookInfo", this::bookInfo);
        s.route("api/ReadingCenter/ChapterList", this::chapterList);
        s.route("api/v2/ReadingCenter/ChapterContent", this::chapterContent);
        s.route("api/BookStorage/navlistv2", r -> ok(navList(st.config.nav)));
        for (Store.Nav nav : st.config.nav) s.route(nav.request_url, r -> ok(channelPage(nav.channel)));
        s.route("api/Bookstorage/getMore", this::more);
        s.route("api/Bookstorage/rechistory", this::more);
        s.route("api/BookStorage/VIPNavList", r -> ok(m("VipOnOff", false, "url", st.config.vipStore, "data", navList(st.config.vipNav))));
        for (Store.Nav nav : st.config.vipNav) s.route(nav.request_url, r -> ok(vipPage(nav.channel)));
        s.route("api/BookStorage/MoreLikesBookList", r -> ok(page(r, choices(sorted(all(), "score")))));
        s.route("api/BookStorage/MoreFree", r -> ok(m("bannerList", new ArrayList<>(), "modules",
                Collections.singletonList(module(0, "9-1", "限免书单", 4, freeBooks(channelOfSex(r.p("sex"))))))));
        s.route("api/BookStorage/BookCategory", r -> ok(m("boy", categories(1), "girl", categories(2))));
        s.route("api/v2/BookStorage/Filter", this::filter);
        s.route("api/v2/BookStorage/BookCharts", this::charts);
        s.route("api/BookStorage/MoreRecommend", this::moreRecommend);
        s.route("api/BookStorage/SearchHot", r -> ok(m("hot", String.join(";", st.config.hotWords),
                "book", searchInfos(sorted(all(), "hits").subList(0, Math.min(3, st.books.size()))))));
        s.route("api/BookStorage/Search", this::search);
        s.route("api/readingcenter/getendrecommend", this::endRecommend);
        s.route("api/v2/BookStorage/CompletePage", r -> ok(m("complete", recommendInfos(sorted(all(), "finished")))));
        s.route("api/v2/BookStorage/FreePage", r -> ok(m("free", m("remainSeconds", String.valueOf(secondsToMidnight()),
                "bookList", recommendInfos(freeBooks(0))), "newBooks", recommendInfos(sorted(all(), "addTime")))));
        s.route("api/BookStorage/CSGetChapterList", this::downloadList);
        s.route("api/BookStorage/CSGetChaptersByBatch", this::downloadBatch);
    }

    // ---- detail, catalogue, chapters ---------------------------------------------------------

    private Store.Book needBook(Req r) {
        Store.Book b = st.book(r.p("bid"));
        if (b == null) throw new StubServer.Fail(1016, "作品不存在或已下架");
        return b;
    }

    private Object bookInfo(Req r) {
        Store.Book b = needBook(r);
        List<Object> same = new ArrayList<>();
        for (Store.Book o : sorted(all(), "hits"))
            if (o != b && o.channel == b.channel) same.add(m("id", o.id, "booktitle", o.title, "cover", o.cover, "hit", o.hits));
        List<Store.Comment> topics = OperationRoutes.commentsOf(st, b.id);
        List<Object> topic = new ArrayList<>();
        for (Store.Comment c : topics.subList(0, Math.min(3, topics.size()))) topic.add(OperationRoutes.comment(st, c, 2));
        Set<Object> fans = new LinkedHashSet<>();
        for (Map<String, Object> e : st.rewardLog) if (Integer.valueOf(b.id).equals(e.get("bid"))) fans.add(e.get("uid"));
        return ok(m("book", bookInfo(b), "fanscount", fans.size(), "topic_count", topics.size(), "samebook", same,
                "props", OperationRoutes.rewardProps(st, b.id), "topic", topic, "bookInfoBgUrl", b.cover));
    }

    Map<String, Object> bookInfo(Store.Book b) {
        Store.Category c = st.category(b.category);
        Store.Chapter first = b.chapters.isEmpty() ? null : b.chapters.get(0);
        Store.Chapter last = b.last();
        String tags = String.join(",", b.tags);
        Map<String, Object> info = m("firstCid", first == null ? "" : String.valueOf(first.id), "id", b.id, "bid", String.valueOf(b.id),
                "siteid", 1001, "channelid", b.channel, "tclassid", b.category, "tclass", c == null ? "" : c.title,
                "nclassid", b.category, "nclass", b.tags.isEmpty() ? "" : b.tags.get(0), "booktitle", b.title,
                "authorid", b.authorId, "author", b.author, "bookLength", b.length(), "addtime", b.addTime, "state", b.state,
                "cover", b.cover, "isVip", b.vip, "isCsVip", b.vip, "isDisplay", false, "saveNumber", b.hits / 100,
                "readLable", tags, "Styles", tags, "Introduction", b.intro, "firstChapter", first == null ? "" : first.title);
        if (last != null) {
            info.put("updateid", last.id);
            info.put("updateTitle", last.title);
            info.put("updateTime", last.updateTime);
            info.put("lastUpdateid", last.id);
            info.put("lastUpdateTitle", last.title);
            info.put("lastUpdate", last.updateTime);
        }
        info.put("data", m("bid", b.id, "recomm", b.recomm, "hits", b.hits, "integrals", b.score, "integralnum", b.scoreCount,
                "tickets", b.monthTickets, "rewards", b.rewards, "saveNumber", b.hits / 100));
        return info;
    }

    private Object chapterList(Req r) {
        Store.Book b = needBook(r);
        List<Object> chapters = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            Store.Chapter c = b.chapters.get(i);
            chapters.add(m("id", c.id, "Title", c.title, "volumeTitle", "正文", "Orders", i + 1, "isVip", c.paid(),
                    "isVipShow", c.paid() && !readable(r.user, c) ? 1 : 0, "chapterMoney", c.price,
                    "chargeLength", c.text.length(), "lastUpdate", c.updateTime,
                    "PrevID", i > 0 ? b.chapters.get(i - 1).id : 0, "NextID", i + 1 < b.chapters.size() ? b.chapters.get(i + 1).id : 0));
        }
        return ok(Collections.singletonList(m("id", 1, "volumeTitle", "正文", "volumeOrder", 1,
                "volumeLenght", chapters.size(), "chapters", chapters)));
    }

    static boolean readable(Store.User u, Store.Chapter c) {
        return !c.paid() || u != null && (u.bought.contains(c.id) || u.isVip());
    }

    /** The chapter asked for (cid; the first when 0 or missing) and the next `next` chapters. */
    private Object chapterContent(Req r) {
        Store.Book b = needBook(r);
        int cid = r.i("cid", 0);
        int at = 0;
        if (cid != 0) {
            at = b.chapters.indexOf(b.chapter(cid));
            if (at < 0) throw new StubServer.Fail(1002, "章节不存在");
        }
        int next = Math.max(0, r.i("next", 0));
        List<Object> list = new ArrayList<>();
        for (int i = at; i < b.chapters.size() && i <= at + next; i++) list.add(chapterContents(r.user, b.chapters.get(i)));
        Store.User u = r.user;
        return ok(m("vipMoney", u == null ? 0 : u.coins, "Extcredits2", u == null ? 0 : u.validCoupons(),
                "remainFreelyTimes", 0, "showFreelyButton", false, "isDisplay", false, "chapter", list));
    }

    private static Map<String, Object> chapterContents(Store.User u, Store.Chapter c) {
        boolean open = readable(u, c);
        String preview = c.text.split("\n")[0];
        return m("id", c.id, "Title", c.title, "Contents", open ? c.text : "", "isVip", c.paid(),
                "chargeLength", c.text.length(), "lastUpdate", c.updateTime, "checkTime", c.updateTime,
                "chapterMoney", c.price, "chapterIntro", open ? "" : preview, "isVipShow", c.paid() && !open ? 1 : 0);
    }

    // ---- channel pages and lists -------------------------------------------------------------

    private static List<Object> navList(List<Store.Nav> navs) {
        List<Object> out = new ArrayList<>();
        for (Store.Nav n : navs) out.add(m("title", n.title, "type", n.type, "request_url", n.request_url));
        return out;
    }

    private Map<String, Object> channelPage(int channel) {
        List<Object> modules = new ArrayList<>();
        for (Store.Module mod : st.config.modules) {
            if (mod.channel != channel) continue;
            List<Store.Book> books = new ArrayList<>();
            for (int id : mod.books) if (st.books.containsKey(id)) books.add(st.books.get(id));
            modules.add(module(mod.rid, mod.type, mod.title, mod.showCount, books));
        }
        // the cards SexPageRMBDAdapter titles 周人气榜, 月人气榜 and 完结榜, in that order
        List<Object> rank = new ArrayList<>();
        for (String cate : Arrays.asList("week", "month", "finish")) rank.add(choices(sorted(ofChannel(channel), cateSort(cate))));
        return m("modules", modules, "rank", rank, "latest", choices(sorted(ofChannel(channel), "addTime")),
                "update", choices(sorted(ofChannel(channel), "update")));
    }

    private Map<String, Object> vipPage(int channel) {
        List<Object> banners = new ArrayList<>();
        List<Object> modules = new ArrayList<>();
        for (Store.VipModule vm : st.config.vipModules) {
            List<Store.Book> books;
            switch (vm.select) {
                case "vip":
                    books = new ArrayList<>();
                    for (Store.Book b : sorted(ofChannel(channel), "score")) if (b.vip) books.add(b);
                    break;
                case "free":
                    books = freeBooks(channel);
                    break;
                case "like":
                    books = sorted(all(), "score");
                    books.removeAll(ofChannel(channel));
                    break;
                case "banner":
                    books = sorted(ofChannel(channel), "hits");
                    for (Store.Book b : books) banners.add(m("id", b.id, "title", b.title, "cover", b.cover, "type", 1, "extendData", String.valueOf(b.id)));
                    break;
                default:
                    books = sorted(ofChannel(channel), vm.select);
            }
            Map<String, Object> mod = module(vm.rid, vm.type, vm.title, vm.showCount, books);
            // a limited-free module carries "sex|seconds left|count text" (read by VipLimitBookView)
            if ("free".equals(vm.select)) mod.put("extendData", channel + "|" + secondsToMidnight() + "|" + books.size() + "本");
            // a most-read module carries its ranking channel (read by VipHotListView's "all" button)
            if ("hits".equals(vm.select)) mod.put("extendData", String.valueOf(channel));
            modules.add(mod);
        }
        return m("bannerList", banners, "modules", modules);
    }

    /** A module's books when rid names one (SexPageMoreActivity sends "0" for none), else the channel's (type) list cate names. */
    private Object more(Req r) {
        List<Store.Book> books;
        if (r.i("rid", 0) > 0) {
            books = new ArrayList<>();
            for (Store.Module mod : st.config.modules)
                if (mod.rid == r.i("rid", -1)) for (int id : mod.books) books.add(st.books.get(id));
        } else {
            books = sorted(ofChannel(r.i("type", 0)), cateSort(r.p("cate")));
        }
        return ok(page(r, choices(books)));
    }

    /** The order of a channel list the app names by cate: latest signed, week and month popularity, finished. */
    private static String cateSort(String cate) {
        switch (cate) {
            case "latest":
                return "addTime";
            case "week":
            case "month":
                return "hits";
            case "finish":
                return "finished";
            default:
                return "update";
        }
    }

    private Object filter(Req r) {
        int cate = firstInt(r, "tclassid", "cid", "classid", "category", "id");
        int channel = firstInt(r, "channelid", "channel", "type");
        // The app sends its filter indices: state 0 all, 1 ongoing, 2 completed; length 0 all,
        // 1 under 300k characters, 2 300k to 1M, 3 over 1M; order 0 latest update, 1 most read.
        int state = r.i("state", 0), length = r.i("length", 0);
        List<Object> out = new ArrayList<>();
        for (Store.Book b : sorted(all(), r.i("order", 0) == 1 ? "hits" : "update")) {
            if (cate > 0 && b.category != cate) continue;
            if (channel > 0 && b.channel != channel) continue;
            if (state == 1 && b.state == 9 || state == 2 && b.state != 9) continue;
            long n = b.length();
            if (length == 1 && n >= 300000 || length == 2 && (n < 300000 || n > 1000000) || length == 3 && n <= 1000000) continue;
            out.add(simpleBook(b));
        }
        return ok(page(r, out));
    }

    private Object charts(Req r) {
        Store.Rank rank = null;
        for (Store.Rank rk : st.config.ranks) if (rk.type == r.i("type", 1)) rank = rk;
        if (rank == null) throw new StubServer.Fail(1003, "榜单不存在");
        // isfree 1 leaves the VIP books out; 0 (what the app sends from every entry) lists them all.
        boolean free = "1".equals(r.p("isfree"));
        List<Object> out = new ArrayList<>();
        for (Store.Book b : sorted(ofChannel(r.i("channelid", 0)), rank.sort)) {
            if (free && b.vip) continue;
            out.add(simpleBook(b));
        }
        return ok(page(r, out));
    }

    private Object moreRecommend(Req r) {
        Set<Store.Book> books = new LinkedHashSet<>();
        for (String mid : r.p("mids").split(","))
            for (Store.Module mod : st.config.modules)
                if (mid.trim().equals(String.valueOf(mod.rid))) for (int id : mod.books) books.add(st.books.get(id));
        List<Object> out = new ArrayList<>();
        for (Store.Book b : books) out.add(simpleBook(b));
        return ok(page(r, out));
    }

    /** Keyword against title, author and tags (any of them contains it); labels against tags. */
    private Object search(Req r) {
        String word = r.p("content").toLowerCase(Locale.ROOT);
        String label = r.p("labels");
        List<Store.Book> hits = new ArrayList<>();
        for (Store.Book b : sorted(all(), "hits")) {
            boolean byWord = word.isEmpty() || b.title.toLowerCase(Locale.ROOT).contains(word)
                    || b.author.toLowerCase(Locale.ROOT).contains(word);
            for (String t : b.tags) if (!word.isEmpty() && t.toLowerCase(Locale.ROOT).contains(word)) byWord = true;
            boolean byLabel = label.isEmpty();
            for (String l : label.split(",")) if (b.tags.contains(l.trim())) byLabel = true;
            if (byWord && byLabel && !(word.isEmpty() && label.isEmpty())) hits.add(b);
        }
        return ok(page(r, searchInfos(hits)));
    }

    private Object endRecommend(Req r) {
        Store.Book b = needBook(r);
        for (Store.Book o : sorted(ofChannel(b.channel), "hits")) {
            if (o == b) continue;
            return ok(m("bid", String.valueOf(o.id), "booktitle", o.title, "author", o.author, "cover", o.cover,
                    "introduction", o.intro, "state", o.state, "timeBack", o.last() == null ? "" : o.last().updateTime));
        }
        throw new StubServer.Fail(1004, "暂无推荐");
    }

    private Object downloadList(Req r) {
        Store.Book b = needBook(r);
        List<Object> groups = new ArrayList<>();
        for (int from = 0; from < b.chapters.size(); from += 20) {
            int to = Math.min(b.chapters.size(), from + 20);
            List<String> cids = new ArrayList<>();
            for (Store.Chapter c : b.chapters.subList(from, to)) cids.add(String.valueOf(c.id));
            groups.add(m("title", "第" + (from + 1) + "-" + to + "章", "cids", cids, "cidLength", String.join(",", cids),
                    "chapterNum", cids.size(), "state", 0));
        }
        Map<String, Object> answer = ok(groups);
        answer.put("bookinfo", bookInfo(b));
        return answer;
    }

    /** The texts of the listed chapters the user may read; paid chapters not bought are left out. */
    private Object downloadBatch(Req r) {
        Store.Book b = needBook(r);
        List<Object> texts = new ArrayList<>();
        for (String cid : r.p("cids").split(",")) {
            Store.Chapter c;
            try {
                c = b.chapter(Integer.parseInt(cid.trim()));
            } catch (NumberFormatException e) {
                continue;
            }
            if (c != null && readable(r.user, c)) texts.add(m("cid", String.valueOf(c.id), "content", c.text));
        }
        return ok(m("bookinfo", bookInfo(b), "chapterinfo", texts, "data", new ArrayList<>()));
    }

    // ---- helpers -----------------------------------------------------------------------------

    private List<Store.Book> all() {
        return new ArrayList<>(st.books.values());
    }

    private List<Store.Book> ofChannel(int channel) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : st.books.values()) if (channel <= 0 || b.channel == channel) out.add(b);
        return out;
    }

    private List<Store.Book> freeBooks(int channel) {
        List<Store.Book> out = new ArrayList<>();
        for (Store.Book b : sorted(ofChannel(channel), "hits")) {
            boolean free = true;
            for (Store.Chapter c : b.chapters) if (c.paid()) free = false;
            if (free) out.add(b);
        }
        return out;
    }

    private static int channelOfSex(String sex) {
        return "male".equals(sex) || "1".equals(sex) ? 1 : "female".equals(sex) || "2".equals(sex) ? 2 : 0;
    }

    static List<Store.Book> sorted(List<Store.Book> books, String sort) {
        List<Store.Book> out = new ArrayList<>(books);
        Comparator<Store.Book> byHits = (a, b) -> Integer.compare(b.hits, a.hits);
        switch (sort) {
            case "score":
                out.sort((a, b) -> Double.compare(b.score, a.score));
                break;
            case "recomm":
                out.sort(((Comparator<Store.Book>) (a, b) -> Integer.compare(b.recomm, a.recomm)).thenComparing(byHits));
                break;
            case "rewards":
                out.sort(((Comparator<Store.Book>) (a, b) -> Integer.compare(b.rewards, a.rewards)).thenComparing(byHits));
                break;
            case "addTime":
                out.sort((a, b) -> b.addTime.compareTo(a.addTime));
                break;
            case "update":
                out.sort((a, b) -> lastUpdate(b).compareTo(lastUpdate(a)));
                break;
            case "finished":
                out.removeIf(b -> b.state != 9);
                out.sort(byHits);
                break;
            default:
                out.sort(byHits);
        }
        return out;
    }

    private static String lastUpdate(Store.Book b) {
        return b.last() == null ? "" : b.last().updateTime;
    }

    private static int firstInt(Req r, String... names) {
        for (String n : names) if (r.i(n, 0) > 0) return r.i(n, 0);
        return 0;
    }

    static <T> List<T> page(Req r, List<T> all) {
        int size = r.i("pageSize", 20), index = r.i("pageIndex", 1);
        if (size <= 0) size = 20;
        if (index <= 0) index = 1;
        int from = (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Map<String, Object> module(int rid, String type, String title, int showCount, List<Store.Book> books) {
        return m("rid", rid, "title", title, "icon", "icon/" + rid + ".png", "type", type, "showCount", showCount,
                "extendData", String.valueOf(rid), "items", choices(books));
    }

    private List<Object> choices(List<Store.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Store.Book b : books) out.add(choice(b));
        return out;
    }

    Map<String, Object> choice(Store.Book b) {
        Store.Category c = st.category(b.category);
        Store.Chapter last = b.last();
        return m("id", b.id, "bid", b.id, "title", b.title, "subtitle", b.author, "booktitle", b.title, "author", b.author,
                "cover", b.cover, "icon", b.cover, "introduction", b.intro, "tclass", c == null ? "" : c.title,
                "nclass", b.tags.isEmpty() ? "" : b.tags.get(0), "tag", String.join(",", b.tags), "state", b.state,
                "booklength", b.length(), "hits", b.hits, "reads", b.hits, "readLable", String.join(" ", b.tags),
                "readTxt", b.hits + "人在读", "lastUpdate", last == null ? "" : last.updateTime,
                "lastUpdateTitle", last == null ? "" : last.title, "type", 1, "extendData", String.valueOf(b.id),
                "channelId", b.channel, "text", b.intro, "btnText", "阅读");
    }

    private List<Object> categories(int channel) {
        List<Object> out = new ArrayList<>();
        for (Store.Category c : st.categories) {
            if (c.channel != channel) continue;
            out.add(m("id", c.id, "title", c.title, "cover", c.cover, "channelId", c.channel, "children", new ArrayList<>()));
        }
        return out;
    }

    Map<String, Object> simpleBook(Store.Book b) {
        Store.Category c = st.category(b.category);
        return m("id", b.id, "booktitle", b.title, "author", b.author, "cover", b.cover, "introduction", b.intro,
                "tclass", c == null ? "" : c.title, "state", b.state, "booklength", b.length());
    }

    private List<Object> searchInfos(List<Store.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Store.Book b : books) {
            Map<String, Object> info = simpleBook(b);
            for (String k : Arrays.asList("id", "state", "booklength")) info.put(k, String.valueOf(info.get(k)));
            out.add(info);
        }
        return out;
    }

    private List<Object> recommendInfos(List<Store.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Store.Book b : books) {
            Store.Category c = st.category(b.category);
            out.add(m("id", String.valueOf(b.id), "booktitle", b.title, "author", b.author, "cover", b.cover,
                    "Introduction", b.intro, "tclass", c == null ? "" : c.title, "state", String.valueOf(b.state),
                    "booklength", String.valueOf(b.length()), "readLable", String.join(" ", b.tags), "readTxt", b.hits + "人在读"));
        }
        return out;
    }

    private static long secondsToMidnight() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        return (c.getTimeInMillis() - now) / 1000;
    }
}
