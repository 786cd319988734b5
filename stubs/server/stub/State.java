// Stand-in for the app's backend, which can't be had: its data, in memory, seeded from seed.json.
package stub;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the stand-in knows. The lists are filled from stubs/server/seed.json (Gson maps its
 * keys onto the public fields below, one list per kind), then {@link #prepare()} turns the seed's
 * day offsets ({@code openDay}, {@code beginDay}, ...: days from today) and minute offsets
 * ({@code ago}: minutes before now) into times and makes the shows of today and the next 2 days
 * from each cinema's {@code schedule}. Handlers change these objects in place; the server holds
 * the state's lock while a handler runs.
 *
 * Relative image paths ("uploadfile/poster/m1.jpg") are served by the stand-in itself; replies
 * that need absolute URLs use {@link #url(String)}.
 */
public class State {
    /** Host the absolute image and video URLs name; through the proxy every host reaches us. */
    public static final String HOST = "http://www.cinema-host.example:81/";
    public static final long DAY = 24L * 60 * 60 * 1000;

    // ---- the data ----
    public List<User> users = new ArrayList<User>();
    public List<City> cities = new ArrayList<City>();
    public List<Area> areas = new ArrayList<Area>();
    public List<Feature> features = new ArrayList<Feature>();
    public List<Movie> movies = new ArrayList<Movie>();
    public List<Cinema> cinemas = new ArrayList<Cinema>();
    public List<Show> shows = new ArrayList<Show>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Coupon> coupons = new ArrayList<Coupon>();
    public List<Card> cards = new ArrayList<Card>();
    /** Carousel (banner) pictures by carouselId: "1" Movie tab, "2" Cinema tab, "3" activities. */
    public Map<String, List<String>> carousels = new LinkedHashMap<String, List<String>>();
    public RedSubject redSubject = new RedSubject();
    public List<RedCampaign> redCampaigns = new ArrayList<RedCampaign>();
    public List<RedGrab> redGrabs = new ArrayList<RedGrab>();
    public List<Post> posts = new ArrayList<Post>();
    /** Comments on posts, viewpoints (and their replies); see {@link Comment#target}. */
    public List<Comment> comments = new ArrayList<Comment>();
    public List<MovieScore> movieScores = new ArrayList<MovieScore>();
    public List<CinemaScore> cinemaScores = new ArrayList<CinemaScore>();
    public List<Viewpoint> viewpoints = new ArrayList<Viewpoint>();
    public List<Activity> activities = new ArrayList<Activity>();
    public List<SignUp> signUps = new ArrayList<SignUp>();
    public List<Message> messages = new ArrayList<Message>();
    /** Replies and praises other users gave to a user's content (the message centre). */
    public List<Notice> notices = new ArrayList<Notice>();
    public List<Tag> tags = new ArrayList<Tag>();
    /** Movies a user wants to see (collectMovie). key = mid. */
    public List<Link> wantMovies = new ArrayList<Link>();
    /** Cinemas a user collected. key = cid. */
    public List<Link> cinemaCollects = new ArrayList<Link>();
    /** Show reminders (updateMovieShowRemind). key = mid. */
    public List<Link> reminds = new ArrayList<Link>();
    /** Movies a user has seen. key = mid. */
    public List<Link> seenMovies = new ArrayList<Link>();
    public List<Feedback> feedbacks = new ArrayList<Feedback>();
    /** SplashActivity's first-run reports (client type, version, device, channel, user). */
    public List<Map<String, String>> experiences = new ArrayList<Map<String, String>>();
    public Version version = new Version();

    /** SMS codes sent, by phone number (the latest one counts). Tests read them here. */
    public Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** Mobiles whose SMS code was just checked (isMoblieCode): a password reset may follow. */
    public Set<String> verifiedMobiles = new LinkedHashSet<String>();
    /** Image codes shown, by codId. */
    public Map<String, String> imageCodes = new LinkedHashMap<String, String>();
    /** Uploaded files, by the path they are served at ("uploadfile/bbs/u1_1001.jpg"). */
    public transient Map<String, File> uploads = new LinkedHashMap<String, File>();

    public int nextId = 1000;
    transient Random random = new Random();

    // ---- entities (public fields; seed.json uses the same names) ----

    public static class User {
        public int id;
        public String loginName = "", mobile = "", password = "", token = "";
        public String nickName = "", headPic = "", email = "", comName = "", comId = "";
        public String type = "1", name = "", birthday = "", sex = "", tags = "";
        public double balance;
        /** A card account whose mobile is not bound yet: login answers isNew "1". */
        public boolean newCard;
        public long createTime;
    }

    public static class City {
        public int id, isHotCity, isSeat = 1, thirdApiFlag;
        public String NAME = "", letter = "", CODE = "";
    }

    public static class Area {
        public String areaId = "", areaname = "", cityCode = "";
    }

    /** A cinema feature filter; {@code featureCode} names the Cinema flag it tests ("imax", "featurewifi"). */
    public static class Feature {
        public int id, isValid = 1;
        public String featureName = "", featureCode = "";
    }

    public static class Video {
        public String vTitle = "", vUrl = "", vCover = "";
    }

    public static class Movie {
        public String mid = "";
        public int id;
        public String title = "", poster = "", direct = "", player = "", types = "", langs = "", areas = "";
        public String versions = "", content = "", inshort = "", orgin = "";
        public int duration = 120;
        public double scores;
        public int thirdApiFlag;
        /** Not yet showing (the Movie tab's second page). */
        public boolean coming;
        /** "1" presale (buy), "0" not on sale (want) - coming movies only. */
        public String presellType = "0";
        /** Release day, days from today (negative: already out). */
        public int openDay;
        public long openTime;
        /** Wants counted besides the users in wantMovies. */
        public int collectBase;
        public int isHot;
        public List<String> photos = new ArrayList<String>();
        public List<Video> videos = new ArrayList<Video>();
    }

    public static class Hall {
        public String hallId = "", hallName = "";
        /** One string per row, one char per column: "G" (or a space) an aisle, anything else a seat. */
        public List<String> rows = new ArrayList<String>();
    }

    /** Seed template: this movie plays in this hall at these times, each of today and the next 2 days. */
    public static class Sched {
        public String mid = "", hallId = "", lang = "国语", dimen = "2D";
        public List<String> times = new ArrayList<String>();
        public int price = 35;
        /** First day (0 today, 1 tomorrow, 2) with these shows: a presale movie starts later. */
        public int fromDay;
    }

    public static class Cinema {
        public int cid, thirdApiFlag;
        public String name = "", address = "", telephone = "", longitude = "116.40", latitude = "39.90";
        public String areaId = "", cityCode = "";
        /**
         * Feature texts by key, "N" (or absent) = none: featurewifi, featurefood, featurefree,
         * featuresupmart, featurelove, featuregame, featurestop, featurechildren, featureglass,
         * featurevip, featuresubway, feature4d, imax, dmax. Cinema filters name these keys.
         */
        public Map<String, String> features = new LinkedHashMap<String, String>();
        public List<Hall> halls = new ArrayList<Hall>();
        public List<Sched> schedule = new ArrayList<Sched>();

        public String feature(String key) {
            String v = features.get(key);
            return v == null || v.isEmpty() ? "N" : v;
        }

        public boolean has(String featureKey) {
            return !"N".equals(feature(featureKey));
        }

        public Hall hall(String hallId) {
            for (Hall h : halls) {
                if (h.hallId.equals(hallId)) {
                    return h;
                }
            }
            return null;
        }
    }

    public static class Show {
        public String sid = "", mid = "", hallId = "";
        public int cid;
        /** Midnight of the show's day, ms. */
        public long day;
        /** Start, ms. */
        public long start;
        public String showTime = "";
        public int priceKangou;
        public String filmLang = "", filmDimen = "";
        /** Sold or locked seats, "rowId_colId". */
        public Set<String> sold = new LinkedHashSet<String>();
    }

    public static class Order {
        public int orderId, userId;
        public String sid = "", mid = "";
        public int cid;
        /** "rowId_colId" of each seat. */
        public List<String> seats = new ArrayList<String>();
        public String seatDesc = "", mobile = "";
        public int price, totalPrice;
        /** "0" unpaid, "2" paid (done). */
        public String orderState = "0";
        public long orderTime, payTime;
        public String confirmationId = "";
    }

    /** A ticket coupon (转券 / 优惠券) of a user. */
    public static class Coupon {
        public String id = "";
        public int userId;
        public int titcketMoney;
        /** 0 unused, 1 used. */
        public int state;
        public int beginDay, endDay;
        public long beginDate, endDate;
        public String companyName = "", companyLogo = "", desc = "";
        /** Movie it is valid for; "" = any. */
        public String mid = "";
    }

    /** A prepaid 观影卡. */
    public static class Card {
        public String cardNo = "", password = "";
        /** The user holding the card (their balance page lists it); 0 = nobody. */
        public int userId;
        public double balance;
    }

    public static class RedSubject {
        public String picPath = "", buttonImage = "";
    }

    /** A red-packet campaign: ads to watch, then packets to grab. */
    public static class RedCampaign {
        public String id = "", redbagName = "", content = "", unit = "元";
        public int type, adType, adDisplaySeconds = 3;
        public List<String> adLinks = new ArrayList<String>();
        /** Packets left. */
        public int remaining;
        public double moneyMin = 0.5, moneyMax = 5;
        public String companyName = "", companyLogo = "", tip = "", desc = "", shareMsg = "";
        public boolean canRelay = true;
        /** User ids holding a reserved packet (getRedPagList reserves, setRelease frees). */
        public Set<Integer> reserved = new LinkedHashSet<Integer>();
    }

    public static class RedGrab {
        public String id = "", campaignId = "";
        public int userId;
        public double money;
        public long time;
        public boolean shared;
    }

    public static class Pic {
        public String url = "", width = "600", height = "400";
    }

    public static class Praise {
        public int userId;
        public long createTime;
    }

    public static class Post {
        public String id = "";
        public int userId;
        public String content = "", city = "", cityCode = "";
        public String type = "0";
        public List<Pic> pic = new ArrayList<Pic>();
        public List<Praise> praises = new ArrayList<Praise>();
        public int ago;
        public long createTime;
    }

    public static class Reply {
        public int userId;
        public String content = "";
        public int ago;
        public long createTime;
    }

    /** A comment on a post ("post:ID") or a viewpoint ("viewpoint:ID"), with its replies. */
    public static class Comment {
        public String id = "", target = "";
        public int userId;
        public String content = "", city = "", cityCode = "";
        public List<Praise> praises = new ArrayList<Praise>();
        public List<Reply> replies = new ArrayList<Reply>();
        public int ago;
        public long createTime;
    }

    /** A user's review of a movie (影评), one per user and movie. */
    public static class MovieScore {
        public String uuid = "", mid = "";
        public int userId, score, isHot;
        public String comment = "";
        public List<Praise> praises = new ArrayList<Praise>();
        public List<Reply> replies = new ArrayList<Reply>();
        public int ago;
        public long createTime;
    }

    /** A user's rating of a cinema, one per user and cinema. */
    public static class CinemaScore {
        public String id = "";
        public int cid, userId;
        public int score, effectScore, eatScore, enviromentScore;
        public String comment = "";
        public int ago;
        public long commentTime;
    }

    public static class Viewpoint {
        public String id = "", title = "", describ = "", pic = "", content = "";
        public int moneyMax = 50, moneyMin = 1;
        /** The author who receives rewards. */
        public int payeeUserId;
        public List<Praise> praises = new ArrayList<Praise>();
        public double awarded;
        public int ago;
        public long createTime;
    }

    public static class Activity {
        public String id = "", title = "", startor = "", startorPic = "", pic = "", describ = "", content = "";
        public String address = "", telephone = "", fee = "免费";
        /** 0 plain sign-up (ApplyActivity), else hotel sign-up (ActivityHotel). */
        public int type;
        public int openDay, endDay, deadlineDay;
        public long openTime, endTime, signUpDeadline;
        public int lookedCount, limitedNumber = 100, hotFlag;
    }

    public static class SignUp {
        public String id = "", activityId = "";
        public int userId;
        public String signerName = "", signerSex = "", signerTel = "", comName = "", qq = "";
        public int number = 1;
        public long signTime;
        /** Hotel sign-up fields (saveHotelActivitAttend), as sent. */
        public Map<String, String> hotel = new LinkedHashMap<String, String>();
    }

    /** A system message (all users). */
    public static class Message {
        public String id = "", title = "", describe = "", pic = "", content = "";
        public int publishDay;
        public long publishTime;
        public Set<Integer> lookedBy = new LinkedHashSet<Integer>();
        /** Times it was opened (systemMessageLookedAdd; the app sends no user). */
        public int views;
    }

    /** Someone replied to / praised a user's content. kind "reply" or "praise". */
    public static class Notice {
        public int toUserId, fromUserId;
        public String kind = "reply", type = "0", mid = "", thirdApiFlag = "0", title = "";
        public int ago;
        public long time;
    }

    public static class Tag {
        public String labelId = "", labelName = "", url = "";
    }

    /** A user-to-thing relation (wanted movie, collected cinema, ...). */
    public static class Link {
        public int userId;
        public String key = "";
        public long time;

        public Link() {
        }

        public Link(int userId, String key) {
            this.userId = userId;
            this.key = key;
            this.time = System.currentTimeMillis();
        }
    }

    public static class Feedback {
        public int userId;
        public String content = "";
        public long time;
    }

    public static class Version {
        public int androidVerNo = 4;
        public String downloadAddress = "";
    }

    // ---- loading ----

    /** Reads the seed file and prepares it. */
    public static State load(File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        State s = new Gson().fromJson(text, State.class);
        s.random = new Random();
        s.prepare();
        return s;
    }

    /** Turns the seed's relative days/minutes into times and makes the shows. */
    void prepare() {
        long now = System.currentTimeMillis();
        long today = today();
        for (User u : users) {
            if (u.createTime == 0) {
                u.createTime = now - 30 * DAY;
            }
        }
        for (Movie m : movies) {
            m.openTime = today + m.openDay * DAY + 10 * 60 * 60 * 1000L;
        }
        for (Coupon c : coupons) {
            c.beginDate = today + c.beginDay * DAY;
            c.endDate = today + c.endDay * DAY + DAY - 1000;
        }
        for (Post p : posts) {
            p.createTime = now - p.ago * 60000L;
            stamp(p.praises, p.createTime);
        }
        for (Comment c : comments) {
            c.createTime = now - c.ago * 60000L;
            for (Reply r : c.replies) {
                r.createTime = now - r.ago * 60000L;
            }
            stamp(c.praises, c.createTime);
        }
        for (MovieScore m : movieScores) {
            m.createTime = now - m.ago * 60000L;
            for (Reply r : m.replies) {
                r.createTime = now - r.ago * 60000L;
            }
            stamp(m.praises, m.createTime);
        }
        for (CinemaScore c : cinemaScores) {
            c.commentTime = now - c.ago * 60000L;
        }
        for (Viewpoint v : viewpoints) {
            v.createTime = now - v.ago * 60000L;
            stamp(v.praises, v.createTime);
        }
        for (Activity a : activities) {
            a.openTime = today + a.openDay * DAY + 14 * 60 * 60 * 1000L;
            a.endTime = today + a.endDay * DAY + 18 * 60 * 60 * 1000L;
            a.signUpDeadline = today + a.deadlineDay * DAY + DAY - 1000;
        }
        for (Message m : messages) {
            m.publishTime = today + m.publishDay * DAY + 9 * 60 * 60 * 1000L;
        }
        for (Notice n : notices) {
            n.time = now - n.ago * 60000L;
        }
        for (RedGrab g : redGrabs) {
            if (g.time == 0) {
                g.time = now - DAY;
            }
        }
        for (Link l : concat(wantMovies, cinemaCollects, reminds, seenMovies)) {
            if (l.time == 0) {
                l.time = now - DAY;
            }
        }
        makeShows(today);
    }

    /** Seeded praises come a minute after what they praise. */
    private static void stamp(List<Praise> praises, long after) {
        for (Praise p : praises) {
            if (p.createTime == 0) {
                p.createTime = after + 60000L;
            }
        }
    }

    private void makeShows(long today) {
        int n = 1;
        for (Cinema c : cinemas) {
            for (int d = 0; d < 3; d++) {
                long day = today + d * DAY;
                for (Sched sc : c.schedule) {
                    if (d < sc.fromDay) {
                        continue;
                    }
                    for (String t : sc.times) {
                        Show sh = new Show();
                        sh.sid = "" + (c.cid * 10000 + n++);
                        sh.cid = c.cid;
                        sh.mid = sc.mid;
                        sh.hallId = sc.hallId;
                        sh.day = day;
                        sh.showTime = t;
                        String[] hm = t.split(":");
                        sh.start = day + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * 60000L;
                        sh.priceKangou = sc.price;
                        sh.filmLang = sc.lang;
                        sh.filmDimen = sc.dimen;
                        shows.add(sh);
                    }
                }
            }
        }
    }

    /** Midnight today, local time. */
    public static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @SafeVarargs
    static <T> List<T> concat(List<T>... lists) {
        List<T> all = new ArrayList<T>();
        for (List<T> l : lists) {
            all.addAll(l);
        }
        return all;
    }

    // ---- look-ups and helpers ----

    /** A fresh id (unique within this state). */
    public synchronized String newId() {
        return "" + nextId++;
    }

    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
    }

    /** A 4-digit code. */
    public String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    /** Absolute URL of a path the stand-in serves ("uploadfile/x.jpg"); absolute ones are kept. */
    public static String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** The user whose login name or mobile is {@code name}. */
    public User userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (name.equals(u.loginName) || name.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public String nick(int userId) {
        User u = user(userId);
        return u == null ? "" : u.nickName;
    }

    public String head(int userId) {
        User u = user(userId);
        return u == null ? "" : u.headPic;
    }

    /** The SMS code last sent to this phone, or null. For tests. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public Movie movie(String mid) {
        for (Movie m : movies) {
            if (m.mid.equals(mid)) {
                return m;
            }
        }
        return null;
    }

    public Cinema cinema(int cid) {
        for (Cinema c : cinemas) {
            if (c.cid == cid) {
                return c;
            }
        }
        return null;
    }

    public Show show(String sid) {
        for (Show s : shows) {
            if (s.sid.equals(sid)) {
                return s;
            }
        }
        return null;
    }

    public Order order(int orderId) {
        for (Order o : orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        return null;
    }

    public Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Comment comment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Comments on a target ("post:ID", "viewpoint:ID"), newest first. */
    public List<Comment> commentsOn(String target) {
        List<Comment> l = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.target.equals(target)) {
                l.add(c);
            }
        }
        java.util.Collections.sort(l, new java.util.Comparator<Comment>() {
            public int compare(Comment a, Comment b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return l;
    }

    public Viewpoint viewpoint(String id) {
        for (Viewpoint v : viewpoints) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    public MovieScore movieScore(String uuid) {
        for (MovieScore m : movieScores) {
            if (m.uuid.equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    public Activity activity(String id) {
        for (Activity a : activities) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public RedCampaign redCampaign(String id) {
        for (RedCampaign r : redCampaigns) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    public Message message(String id) {
        for (Message m : messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    // links (wanted movies, collected cinemas, reminders, seen movies)

    public static boolean linked(List<Link> links, int userId, String key) {
        return find(links, userId, key) != null;
    }

    public static Link find(List<Link> links, int userId, String key) {
        for (Link l : links) {
            if (l.userId == userId && l.key.equals(key)) {
                return l;
            }
        }
        return null;
    }

    /** Adds the link if absent; true when it was added. */
    public static boolean link(List<Link> links, int userId, String key) {
        if (linked(links, userId, key)) {
            return false;
        }
        links.add(new Link(userId, key));
        return true;
    }

    /** Removes the link; true when it was there. */
    public static boolean unlink(List<Link> links, int userId, String key) {
        Link l = find(links, userId, key);
        return l != null && links.remove(l);
    }

    /** A user's links, newest first. */
    public static List<Link> linksOf(List<Link> links, int userId) {
        List<Link> l = new ArrayList<Link>();
        for (Link k : links) {
            if (k.userId == userId) {
                l.add(0, k);
            }
        }
        return l;
    }

    public static int count(List<Link> links, String key) {
        int n = 0;
        for (Link l : links) {
            if (l.key.equals(key)) {
                n++;
            }
        }
        return n;
    }

    /** Wants of a movie: the seed's base plus the users who want it now. */
    public int collectCount(Movie m) {
        return m.collectBase + count(wantMovies, m.mid);
    }

    // praises

    public static boolean praised(List<Praise> praises, int userId) {
        for (Praise p : praises) {
            if (p.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /** Praise (on=true) or withdraw it; true when something changed. */
    public static boolean praise(List<Praise> praises, int userId, boolean on) {
        for (Praise p : praises) {
            if (p.userId == userId) {
                if (!on) {
                    praises.remove(p);
                    return true;
                }
                return false;
            }
        }
        if (on) {
            Praise p = new Praise();
            p.userId = userId;
            p.createTime = System.currentTimeMillis();
            praises.add(p);
            return true;
        }
        return false;
    }

    /** [{userId, nickName, headPic, createTime}] of a praise list. */
    public List<Json> praiseArray(List<Praise> praises) {
        List<Json> l = new ArrayList<Json>();
        for (Praise p : praises) {
            l.add(Json.obj().put("userId", p.userId).put("nickName", nick(p.userId))
                    .put("headPic", head(p.userId)).put("createTime", p.createTime));
        }
        return l;
    }

    /** Records that {@code from} replied to / praised content of {@code to} (not oneself). */
    public void notice(int to, int from, String kind, String type, String mid, String title) {
        if (to == from || user(to) == null) {
            return;
        }
        Notice n = new Notice();
        n.toUserId = to;
        n.fromUserId = from;
        n.kind = kind;
        n.type = type;
        n.mid = mid;
        n.title = title;
        n.time = System.currentTimeMillis();
        notices.add(n);
    }

    /** Total red-packet money a user grabbed. */
    public double redMoney(int userId) {
        double sum = 0;
        for (RedGrab g : redGrabs) {
            if (g.userId == userId) {
                sum += g.money;
            }
        }
        return Math.round(sum * 100) / 100.0;
    }
}
