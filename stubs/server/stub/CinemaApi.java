// Stand-in for the app's backend, which can't be had: cinemas, shows, seat maps, seat locking and ticket payment.
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Cinema tab and booking: area/feature filters, cinema list of a city, shows of a movie or a
 * cinema, cinema detail, ratings, collecting cinemas, hall seat map, seat locking (makes an
 * unpaid order), coupons for a movie, and payment by card (a billing service, see {@link Billing}).
 */
public class CinemaApi {
    /** Cinema flags shown on the list rows and the detail. */
    static final String[] FEATURES = {"featurefood", "featurefree", "featuresupmart", "featurelove", "featuregame",
            "featurewifi", "featurestop", "featurechildren", "featureglass", "featurevip", "featuresubway", "feature4d"};

    public static void register(Router r) {
        // Filter choices of a city ("code", no "para." prefix): its areas, and features with counts.
        r.add("cinema!getAreaAndFeature", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String code = q.any("code", "para.code", "cinema.code");
                List<Json> areas = new ArrayList<Json>();
                for (State.Area a : s.areas) {
                    if (a.cityCode.equals(code)) {
                        areas.add(Json.obj().put("areaId", a.areaId).put("areaname", a.areaname));
                    }
                }
                List<Json> features = new ArrayList<Json>();
                for (State.Feature f : s.features) {
                    int n = 0;
                    for (State.Cinema c : s.cinemas) {
                        if (c.cityCode.equals(code) && c.has(f.featureCode)) {
                            n++;
                        }
                    }
                    features.add(Json.obj().put("id", f.id).put("featureName", f.featureName).put("num", n)
                            .put("featureCode", f.featureCode).put("isValid", f.isValid));
                }
                return Json.ok("查询成功").put("areas", areas).put("features", features);
            }
        });

        // Cinemas of a city, optionally only in para.areaId "a,b" and having every para.featureCode "x,y".
        r.add("cinema!queryCinemaListByCode", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String code = q.any("para.code", "code");
                Set<String> areaIds = split(q.str("para.areaId"));
                Set<String> codes = split(q.str("para.featureCode"));
                List<Json> list = new ArrayList<Json>();
                List<Json> prices = new ArrayList<Json>();
                List<Json> times = new ArrayList<Json>();
                for (State.Cinema c : s.cinemas) {
                    if (!c.cityCode.equals(code) || (!areaIds.isEmpty() && !areaIds.contains(c.areaId))) {
                        continue;
                    }
                    boolean all = true;
                    for (String f : codes) {
                        all &= c.has(f);
                    }
                    if (!all) {
                        continue;
                    }
                    int min = minPrice(s, c.cid);
                    list.add(cinemaRow(s, c).put("startingPrice", min));
                    prices.add(Json.obj().put("cid", "" + c.cid).put("priceKangou_min", min));
                    State.Show next = nextShow(s, c.cid);
                    if (next != null) {
                        times.add(Json.obj().put("_id", Json.oid(next.start, c.cid)).put("showTime", next.showTime)
                                .put("cid", "" + c.cid));
                    }
                }
                return Json.ok(list.isEmpty() ? "暂无影院" : "查询成功").put("list", list).put("pricesMin", prices)
                        .put("recent_times", times);
            }
        });

        // One row per show of a movie in the city's cinemas (cinema.code, para.mid).
        r.add("cinema!getShowMovieCinemaListByMovieId", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String code = q.any("cinema.code", "para.code");
                String mid = q.str("para.mid");
                List<Json> list = new ArrayList<Json>();
                for (State.Show sh : sorted(s.shows)) {
                    State.Cinema c = s.cinema(sh.cid);
                    if (!sh.mid.equals(mid) || c == null || !c.cityCode.equals(code)) {
                        continue;
                    }
                    Json row = Json.obj().put("_id", Json.oid(sh.start, sh.cid)).put("cinemaId", "" + c.cid)
                            .put("cid", "" + c.cid).put("cinemaName", c.name).put("address", c.address)
                            .put("showDate", sh.start).put("showDate2", sh.day).put("showTime", sh.showTime)
                            .put("hallName", hallName(c, sh.hallId)).put("priceKangou", sh.priceKangou)
                            .put("priceLowest", "" + sh.priceKangou).put("filmDimen", sh.filmDimen)
                            .put("longitude", c.longitude).put("latitude", c.latitude);
                    for (String f : FEATURES) {
                        row.put(f, c.feature(f));
                    }
                    list.add(row);
                }
                if (list.isEmpty()) {
                    return Json.fail("该影片暂无排期").put("list", list);
                }
                return Json.ok("查询成功").put("list", list);
            }
        });

        r.add("cinema!getCinemaInfoById", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Cinema c = s.cinema(q.num("cinema.cid", q.num("para.cid", -1)));
                if (c == null) {
                    return Json.fail("影院不存在").put("isCollect", "0").put("cinema", null);
                }
                State.User u = q.who(s, "user.id");
                List<State.CinemaScore> scores = scoresOf(s, c.cid);
                Json cinema = Json.obj().put("cid", "" + c.cid).put("cinemaName", c.name).put("address", c.address)
                        .put("telephone", c.telephone).put("score", "" + avg(scores, 0))
                        .put("scoreNum", "" + (scores.size() + 1))
                        .put("effectScore", scores.isEmpty() ? "" : "" + avg(scores, 1))
                        .put("environmentScore", scores.isEmpty() ? "" : "" + avg(scores, 2))
                        .put("eatScore", scores.isEmpty() ? "" : "" + avg(scores, 3))
                        .put("viewingScore", "").put("rankNumber", "")
                        .put("imax", c.feature("imax")).put("dmax", c.feature("dmax"))
                        .put("longitude", c.longitude).put("latitude", c.latitude);
                for (String f : FEATURES) {
                    cinema.put(f, c.feature(f));
                }
                return Json.ok("查询成功").put("isCollect", collected(s, u, c) ? "1" : "0").put("cinema", cinema);
            }
        });

        // Ratings of a cinema, newest first.
        r.add("cinemaScore!getCinemaScoreList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> rows = new ArrayList<Json>();
                for (State.CinemaScore cs : scoresOf(s, q.num("para.cid", -1))) {
                    rows.add(Json.obj().put("_id", Json.oid(cs.commentTime, 1)).put("id", cs.id).put("userId", cs.userId)
                            .put("nickName", s.nick(cs.userId)).put("headPic", s.head(cs.userId))
                            .put("comment", cs.comment).put("score", cs.score).put("effectScore", cs.effectScore)
                            .put("eatScore", cs.eatScore).put("enviromentScore", cs.enviromentScore)
                            .put("trafficScore", 0).put("praiseCount", 0).put("replayCount", 0)
                            .put("commentTime", cs.commentTime));
                }
                int size = Math.max(1, q.num("para.size", 10));
                return Json.ok("查询成功").put("totalCount", rows.size()).put("totalPage", Json.totalPage(rows.size(), size))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), size));
            }
        });

        // Rates a cinema; one rating per user and cinema (a new one replaces the old).
        r.add("cinemaScore!cinemaScore", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Cinema c = s.cinema(q.num("para.cid", -1));
                if (c == null) {
                    return Json.fail("影院不存在");
                }
                State.CinemaScore cs = null;
                for (State.CinemaScore x : s.cinemaScores) {
                    if (x.cid == c.cid && x.userId == u.id) {
                        cs = x;
                    }
                }
                if (cs == null) {
                    cs = new State.CinemaScore();
                    cs.id = s.newId();
                    cs.cid = c.cid;
                    cs.userId = u.id;
                    s.cinemaScores.add(cs);
                }
                cs.score = clamp(q.num("para.score", 0));
                cs.effectScore = clamp(q.num("para.effectScore", 0));
                cs.eatScore = clamp(q.num("para.eatScore", 0));
                cs.enviromentScore = clamp(q.num("para.enviromentScore", 0));
                cs.comment = q.str("para.comment");
                cs.commentTime = System.currentTimeMillis();
                return Json.ok("评价成功");
            }
        });

        r.add("userCollect!collectCinema", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Cinema c = s.cinema(q.num("para.cinemaId", -1));
                if (c == null) {
                    return Json.fail("影院不存在");
                }
                if (!State.link(s.cinemaCollects, u.id, "" + c.cid)) {
                    return Json.fail("您已收藏过该影院");
                }
                return Json.ok("收藏成功");
            }
        });

        // para.ids = "cid:thirdApiFlag[,cid:thirdApiFlag...]"
        r.add("userCollect!cancelCollectCinema", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                int n = 0;
                for (String id : MovieApi.ids(q.str("para.ids"))) {
                    if (State.unlink(s.cinemaCollects, u.id, id)) {
                        n++;
                    }
                }
                return n > 0 ? Json.ok("已取消收藏") : Json.fail("您还没有收藏该影院");
            }
        });

        // The movies a cinema shows (the poster gallery of YingyuanActivity).
        r.add("cinema!queryCinemaMovice", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Cinema c = s.cinema(q.num("cinema.cid", -1));
                if (c == null) {
                    return Json.fail("影院不存在").put("isCollect", "0").put("telephone", "").put("movies", new ArrayList<Object>());
                }
                Set<String> mids = new LinkedHashSet<String>();
                for (State.Show sh : s.shows) {
                    if (sh.cid == c.cid) {
                        mids.add(sh.mid);
                    }
                }
                List<Json> movies = new ArrayList<Json>();
                for (State.Movie m : s.movies) {
                    if (mids.contains(m.mid)) {
                        movies.add(Json.obj().put("mid", m.mid).put("filmTitle", m.title).put("poster", State.url(m.poster))
                                .put("score", MovieApi.scores(m)));
                    }
                }
                return Json.ok("查询成功").put("isCollect", collected(s, q.who(s, "user.id"), c) ? "1" : "0")
                        .put("telephone", c.telephone).put("movies", movies);
            }
        });

        // Every show of a cinema, all movies.
        r.add("cinema!getCinemaShowAllMovieList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Cinema c = s.cinema(q.num("para.cid", -1));
                List<Json> list = new ArrayList<Json>();
                if (c != null) {
                    for (State.Show sh : sorted(s.shows)) {
                        if (sh.cid == c.cid) {
                            list.add(showRow(s, c, sh));
                        }
                    }
                }
                return Json.ok("查询成功").put("isCollect", collected(s, q.who(s, "user.id"), c) ? 1 : 0).put("list", list);
            }
        });

        // Shows of one movie in one cinema on para.showDate ("yyyy-MM-dd"; all days when absent).
        r.add("cinema!getMovieInCinemaShowList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Cinema c = s.cinema(q.num("para.cid", -1));
                String mid = q.str("para.mid");
                String date = q.str("para.showDate");
                List<Json> list = new ArrayList<Json>();
                if (c != null) {
                    for (State.Show sh : sorted(s.shows)) {
                        if (sh.cid == c.cid && sh.mid.equals(mid) && (date.isEmpty() || date.equals(Pages.date(sh.day)))) {
                            list.add(showRow(s, c, sh));
                        }
                    }
                }
                return Json.ok("查询成功").put("isCollect", collected(s, q.who(s, "user.id"), c) ? "1" : "0")
                        .put("telephone", c == null ? "" : c.telephone).put("list", list);
            }
        });

        // Seat map of a show's hall: hall.seatInfo and seat are strings holding JSON.
        r.add("cinema!getHallByCidAndMid", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Show sh = s.show(q.str("para.sid"));
                State.Cinema c = sh == null ? null : s.cinema(sh.cid);
                State.Hall h = c == null ? null : c.hall(sh.hallId);
                if (h == null) {
                    return Json.fail("场次不存在").put("hall", null).put("seat", "[]");
                }
                List<Json> rows = new ArrayList<Json>();
                int maxCol = 0, seats = 0;
                for (int i = 0; i < h.rows.size(); i++) {
                    String line = h.rows.get(i);
                    List<String> cols = new ArrayList<String>(), types = new ArrayList<String>();
                    int col = 0;
                    for (char ch : line.toCharArray()) {
                        if (ch == 'G' || ch == ' ') {
                            cols.add("G");
                            types.add("N");
                        } else {
                            col++;
                            seats++;
                            cols.add("" + col);
                            types.add("N");
                        }
                    }
                    maxCol = Math.max(maxCol, line.length());
                    rows.add(Json.obj().put("rowId", "" + (i + 1)).put("rowNum", "" + (i + 1))
                            .put("colIds", join(cols)).put("typeInds", join(types)));
                }
                Json hall = Json.obj().put("id", c.cid * 100 + h.rows.size()).put("hallId", h.hallId)
                        .put("hallName", h.hallName).put("cid", "" + c.cid).put("cinemaId", c.cid)
                        .put("seatInfo", Json.GSON.toJson(Json.obj().put("row", rows)))
                        .put("maxColumn", maxCol).put("maxRuwnum", h.rows.size()).put("seatCount", seats)
                        .put("imax", c.feature("imax")).put("love", "N").put("vip", "N").put("thirdApiFlag", c.thirdApiFlag);
                return Json.ok("查询成功").put("hall", hall).put("seat", Json.GSON.toJson(new ArrayList<String>(sh.sold)));
            }
        });

        // Locks seats "N_1_5|N_1_6" (type_rowId_colId[_sectionId]) of a show: they become sold, and an unpaid order is made.
        r.add("cinema!lockSeats", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("orderId", "");
                }
                State.Show sh = s.show(q.str("para.sid"));
                if (sh == null) {
                    return Json.fail("场次不存在").put("orderId", "");
                }
                List<String> seats = new ArrayList<String>();
                for (String code : q.str("para.seat").split("\\|")) {
                    String[] p = code.trim().split("_");
                    if (p.length >= 3) {
                        seats.add(p[1] + "_" + p[2]);
                    }
                }
                if (seats.isEmpty()) {
                    return Json.fail("请选择座位").put("orderId", "");
                }
                if (seats.size() > 4) {
                    return Json.fail("每次最多选择4个座位").put("orderId", "");
                }
                for (String seat : seats) {
                    if (sh.sold.contains(seat)) {
                        return Json.fail("座位已被占用，请重新选择").put("orderId", "");
                    }
                }
                sh.sold.addAll(seats);
                State.Order o = new State.Order();
                o.orderId = Integer.parseInt(s.newId());
                o.userId = u.id;
                o.sid = sh.sid;
                o.mid = sh.mid;
                o.cid = sh.cid;
                o.seats = seats;
                o.seatDesc = q.str("para.seatDesc").trim();
                if (o.seatDesc.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (String seat : seats) {
                        String[] p = seat.split("_");
                        sb.append(p[0]).append("排").append(p[1]).append("座 ");
                    }
                    o.seatDesc = sb.toString().trim();
                }
                o.mobile = q.has("para.mobile") ? q.str("para.mobile") : u.mobile;
                o.price = sh.priceKangou;
                o.totalPrice = sh.priceKangou * seats.size();
                o.orderState = "0";
                o.orderTime = System.currentTimeMillis();
                s.orders.add(o);
                StubServer.log("order " + o.orderId + " locked " + seats + " of show " + sh.sid);
                return Json.ok("锁座成功").put("orderId", "" + o.orderId).put("totalPrice", o.totalPrice);
            }
        });

        // Coupons of the user usable for para.mid (ChooseZhuanQuanActivity). Numbers are JSON numbers.
        r.add("user!getUserTicketMovieList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("totalCount", 0)
                            .put("date", System.currentTimeMillis()).put("list", new ArrayList<Object>());
                }
                String mid = q.str("para.mid");
                long now = System.currentTimeMillis();
                List<Json> rows = new ArrayList<Json>();
                for (State.Coupon c : s.coupons) {
                    if (c.userId == u.id && c.state == 0 && c.endDate > now && (c.mid.isEmpty() || c.mid.equals(mid))) {
                        rows.add(UcenterApi.couponRow(c));
                    }
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), 10)).put("totalCount", rows.size())
                        .put("date", now).put("list", Json.slice(rows, q.page("page.currentPageNo"), 10));
            }
        });

        // Pays an order with a 观影卡: a billing service. Unpaid unless a test set Billing.paid.
        r.add("cinema!kangouPay", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Order o = s.order(q.num("para.orderId", -1));
                if (o == null || o.userId != u.id) {
                    return Json.fail("订单不存在");
                }
                if (!"0".equals(o.orderState)) {
                    return Json.fail("订单已支付");
                }
                State.Card card = null;
                for (State.Card c : s.cards) {
                    if (c.cardNo.equals(q.str("card.cardNo").trim())) {
                        card = c;
                    }
                }
                if (card == null || !card.password.equals(q.str("card.password"))) {
                    return Json.fail("卡号或密码错误");
                }
                if (card.balance < o.totalPrice) {
                    return Json.fail("卡内余额不足");
                }
                if (!Billing.paid) {
                    StubServer.log("billing: order " + o.orderId + " stays unpaid");
                    return Json.fail("支付未完成");
                }
                card.balance -= o.totalPrice;
                markPaid(s, o);
                return Json.ok("支付成功").put("orderId", "" + o.orderId).put("confirmationId", o.confirmationId);
            }
        });

        // Payment status of an order.
        r.add("cinema!payed", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Order o = s.order(q.num("para.orderId", -1));
                if (o == null) {
                    return Json.fail("订单不存在").put("orderState", "");
                }
                return ("0".equals(o.orderState) ? Json.fail("订单未支付") : Json.ok("订单已支付"))
                        .put("orderState", o.orderState);
            }
        });
    }

    /** Marks an order paid: confirmation code, pay time, the movie counts as seen. */
    static void markPaid(State s, State.Order o) {
        o.orderState = "2";
        o.payTime = System.currentTimeMillis();
        o.confirmationId = "" + (100000 + s.random.nextInt(900000));
        State.link(s.seenMovies, o.userId, o.mid);
    }

    /** A row of the cinema list (CinemaLines.ListEntity). */
    static Json cinemaRow(State s, State.Cinema c) {
        Json row = Json.obj().put("id", c.cid).put("cid", c.cid).put("thirdApiFlag", c.thirdApiFlag)
                .put("name", c.name).put("address", c.address).put("telephone", c.telephone)
                .put("longitude", c.longitude).put("latitude", c.latitude).put("areaId", c.areaId)
                .put("areaName", areaName(s, c.areaId)).put("score", avg(scoresOf(s, c.cid), 0))
                .put("imax", c.has("imax") ? 1 : 0).put("dmax", c.has("dmax") ? 1 : 0)
                .put("featureimax", c.feature("imax")).put("featuredmax", c.feature("dmax"));
        for (String f : FEATURES) {
            row.put(f, c.feature(f));
        }
        return row;
    }

    /** A show row (PaiPian / MovieLines). */
    static Json showRow(State s, State.Cinema c, State.Show sh) {
        State.Movie m = s.movie(sh.mid);
        return Json.obj().put("_id", Json.oid(sh.start, sh.cid)).put("sid", sh.sid).put("cid", "" + c.cid)
                .put("cinemaId", "" + c.cid).put("cinemaName", c.name).put("mid", sh.mid).put("hallId", sh.hallId)
                .put("hallName", hallName(c, sh.hallId)).put("showDate", sh.start).put("showDate2", sh.day)
                .put("showTime", sh.showTime).put("filmDurat", "" + (m == null ? 120 : m.duration))
                .put("filmLang", sh.filmLang).put("filmDimen", sh.filmDimen).put("priceKangou", sh.priceKangou)
                .put("priceLowest", "" + sh.priceKangou).put("priceApi", "" + (sh.priceKangou + 10))
                .put("priceSection", "").put("thirdApiFlag", c.thirdApiFlag);
    }

    static String hallName(State.Cinema c, String hallId) {
        State.Hall h = c.hall(hallId);
        return h == null ? "" : h.hallName;
    }

    static String areaName(State s, String areaId) {
        for (State.Area a : s.areas) {
            if (a.areaId.equals(areaId)) {
                return a.areaname;
            }
        }
        return "";
    }

    static boolean collected(State s, State.User u, State.Cinema c) {
        return u != null && c != null && State.linked(s.cinemaCollects, u.id, "" + c.cid);
    }

    static int minPrice(State s, int cid) {
        int min = 0;
        for (State.Show sh : s.shows) {
            if (sh.cid == cid && (min == 0 || sh.priceKangou < min)) {
                min = sh.priceKangou;
            }
        }
        return min;
    }

    static State.Show nextShow(State s, int cid) {
        long now = System.currentTimeMillis();
        for (State.Show sh : sorted(s.shows)) {
            if (sh.cid == cid && sh.start >= now) {
                return sh;
            }
        }
        return null;
    }

    /** Shows by start time. */
    static List<State.Show> sorted(List<State.Show> shows) {
        List<State.Show> l = new ArrayList<State.Show>(shows);
        Collections.sort(l, new Comparator<State.Show>() {
            public int compare(State.Show a, State.Show b) {
                return Long.compare(a.start, b.start);
            }
        });
        return l;
    }

    static List<State.CinemaScore> scoresOf(State s, int cid) {
        List<State.CinemaScore> l = new ArrayList<State.CinemaScore>();
        for (State.CinemaScore cs : s.cinemaScores) {
            if (cs.cid == cid) {
                l.add(cs);
            }
        }
        Collections.sort(l, new Comparator<State.CinemaScore>() {
            public int compare(State.CinemaScore a, State.CinemaScore b) {
                return Long.compare(b.commentTime, a.commentTime);
            }
        });
        return l;
    }

    /** Rounded average of one score (0 overall, 1 effect, 2 environment, 3 eating); 0 when none. */
    static int avg(List<State.CinemaScore> l, int which) {
        if (l.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (State.CinemaScore cs : l) {
            sum += which == 0 ? cs.score : which == 1 ? cs.effectScore : which == 2 ? cs.enviromentScore : cs.eatScore;
        }
        return Math.round((float) sum / l.size());
    }

    static int clamp(int v) {
        return Math.max(0, Math.min(10, v));
    }

    static Set<String> split(String csv) {
        Set<String> set = new LinkedHashSet<String>();
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) {
                set.add(p.trim());
            }
        }
        return set;
    }

    static String join(List<String> l) {
        StringBuilder sb = new StringBuilder();
        for (String x : l) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(x);
        }
        return sb.toString();
    }
}
