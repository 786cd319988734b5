// Stand-in for the app's backend, which can't be had: the user centre (orders, coupons, red packets, collections, messages).
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The Mine tab's screens: my tickets (orders) and order detail, my red packets and coupons,
 * wanted movies, collected cinemas, seen movies, my activity sign-ups, and the message centre
 * (system messages, replies and praises others gave).
 */
public class UcenterApi {
    static final int PAGE = 10;

    public static void register(Router r) {
        r.add("user!getMovieOrderByUserId", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("list", new ArrayList<Object>());
                }
                List<Json> list = new ArrayList<Json>();
                for (int i = s.orders.size() - 1; i >= 0; i--) {
                    State.Order o = s.orders.get(i);
                    if (o.userId == u.id) {
                        list.add(orderRow(s, o));
                    }
                }
                return Json.ok("查询成功").put("list", list);
            }
        });

        r.add("cinema!getMovieOrder", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("orderObj", null);
                }
                State.Order o = s.order(q.num("para.orderId", -1));
                if (o == null || o.userId != u.id) {
                    return Json.fail("订单不存在").put("orderObj", null);
                }
                return Json.ok("查询成功").put("orderObj", orderDetail(s, o));
            }
        });

        r.add("user!getUserRedList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("totalCount", 0).put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (int i = s.redGrabs.size() - 1; i >= 0; i--) {
                    State.RedGrab g = s.redGrabs.get(i);
                    if (g.userId == u.id) {
                        State.RedCampaign c = s.redCampaign(g.campaignId);
                        rows.add(Json.obj().put("id", g.id).put("companyLogo", c == null ? "" : c.companyLogo)
                                .put("companyName", c == null ? "" : c.companyName).put("money", g.money)
                                .put("grabTime", g.time).put("redbagName", c == null ? "" : c.redbagName));
                    }
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), PAGE)).put("totalCount", rows.size())
                        .put("totalMoney", s.redMoney(u.id))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        // All coupons of the user (numbers as JSON numbers; date = server time).
        r.add("user!getUserTicketList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                long now = System.currentTimeMillis();
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("totalCount", 0).put("date", now)
                            .put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Coupon c : s.coupons) {
                    if (c.userId == u.id) {
                        rows.add(couponRow(c));
                    }
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), PAGE)).put("totalCount", rows.size())
                        .put("date", now).put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("userCollect!getCollectMovie", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("list", Json.page(new ArrayList<Object>(), 1, PAGE));
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Link l : State.linksOf(s.wantMovies, u.id)) {
                    State.Movie m = s.movie(l.key);
                    if (m != null) {
                        rows.add(Json.obj().put("movieId", m.mid).put("mid", m.mid).put("thirdApiFlag", "" + m.thirdApiFlag)
                                .put("poster", State.url(m.poster)).put("movieName", m.title).put("direct", m.direct)
                                .put("player", m.player).put("types", m.types).put("scores", m.scores));
                    }
                }
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("userCollect!getCollectCinema", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("list", Json.page(new ArrayList<Object>(), 1, PAGE));
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Link l : State.linksOf(s.cinemaCollects, u.id)) {
                    State.Cinema c = s.cinema(Req.toInt(l.key, -1));
                    if (c != null) {
                        rows.add(Json.obj().put("cid", c.cid).put("cinemaId", "" + c.cid).put("thirdApiFlag", c.thirdApiFlag)
                                .put("name", c.name).put("address", c.address).put("longitude", c.longitude)
                                .put("latitude", c.latitude).put("telephone", c.telephone));
                    }
                }
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("user!getUserLookedMovieList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("totalCount", 0).put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Link l : State.linksOf(s.seenMovies, u.id)) {
                    State.Movie m = s.movie(l.key);
                    if (m != null) {
                        rows.add(Json.obj().put("id", m.mid).put("mid", m.mid).put("thirdApiFlag", "" + m.thirdApiFlag)
                                .put("poster", State.url(m.poster)).put("title", m.title).put("direct", m.direct)
                                .put("player", m.player).put("scores", MovieApi.scores(m)).put("types", m.types)
                                .put("lookedTime", l.time));
                    }
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), PAGE)).put("totalCount", rows.size())
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        // para.mids = "mid1,mid2," (trailing comma).
        r.add("user!delLookedMovie", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                for (String mid : MovieApi.ids(q.str("para.mids"))) {
                    State.unlink(s.seenMovies, u.id, mid);
                }
                return Json.ok("删除成功");
            }
        });

        r.add("movieNews!getUserActivityList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (int i = s.signUps.size() - 1; i >= 0; i--) {
                    State.SignUp su = s.signUps.get(i);
                    if (su.userId == u.id) {
                        rows.add(DiscoverApi.signUpRow(s, su, s.activity(su.activityId)));
                    }
                }
                return Json.ok("查询成功").put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        // para.ids = sign-up ids "id1,id2".
        r.add("movieNews!delSignUp", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                List<String> ids = MovieApi.ids(q.str("para.ids"));
                int n = 0;
                for (int i = s.signUps.size() - 1; i >= 0; i--) {
                    State.SignUp su = s.signUps.get(i);
                    if (su.userId == u.id && ids.contains(su.id)) {
                        s.signUps.remove(i);
                        n++;
                    }
                }
                return n > 0 ? Json.ok("已取消报名") : Json.fail("报名记录不存在");
            }
        });

        // Message centre summary: the latest system message, praise and reply (each may be null).
        r.add("user!getMessage", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("news", null).put("praise", null).put("reply", null);
                }
                List<State.Message> msgs = messagesNewestFirst(s);
                State.Notice praise = latest(s, u.id, "praise"), reply = latest(s, u.id, "reply");
                int unread = 0;
                for (State.Message m : msgs) {
                    if (!m.lookedBy.contains(u.id)) {
                        unread++;
                    }
                }
                return Json.ok("查询成功")
                        .put("news", msgs.isEmpty() ? null : Json.obj().put("title", msgs.get(0).title).put("unread", unread))
                        .put("praise", praise == null ? null : Json.obj().put("praiseNickName", s.nick(praise.fromUserId)))
                        .put("reply", reply == null ? null : Json.obj().put("replyNickName", s.nick(reply.fromUserId))
                                .put("title", reply.title));
            }
        });

        // System messages; the page number comes as "pageNo".
        r.add("user!getSystemMessage", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("list", Json.obj().put("totalPage", 0).put("data", new ArrayList<Object>()));
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Message m : messagesNewestFirst(s)) {
                    rows.add(Json.obj().put("id", m.id).put("publishTime", m.publishTime).put("describe", m.describe)
                            .put("pic", m.pic).put("content", m.content).put("title", m.title)
                            .put("looked", m.lookedBy.contains(u.id) ? 1 : 0));
                }
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("pageNo", "page.currentPageNo"), PAGE));
            }
        });

        // A system message was opened (no user is sent): counts a view.
        r.add("user!systemMessageLookedAdd", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Message m = s.message(q.str("para.id"));
                if (m == null) {
                    return Json.fail("消息不存在");
                }
                State.User u = q.who(s, "user.id");
                if (u != null) {
                    m.lookedBy.add(u.id);
                }
                m.views++;
                return Json.ok("成功");
            }
        });

        r.add("user!getReplyList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Notice n : notices(s, u.id, "reply")) {
                    rows.add(Json.obj().put("type", n.type).put("mid", n.mid).put("thirdApiFlag", n.thirdApiFlag)
                            .put("replyHeadPic", s.head(n.fromUserId)).put("replyNickName", s.nick(n.fromUserId))
                            .put("createTime", n.time).put("title", n.title));
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("user!getPraiseList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalPage", 0).put("list", new ArrayList<Object>());
                }
                List<Json> rows = new ArrayList<Json>();
                for (State.Notice n : notices(s, u.id, "praise")) {
                    rows.add(Json.obj().put("type", n.type).put("mid", n.mid).put("thirdApiFlag", n.thirdApiFlag)
                            .put("praiseHeadPic", s.head(n.fromUserId)).put("praiseNickName", s.nick(n.fromUserId))
                            .put("praiseTime", n.time).put("title", n.title));
                }
                return Json.ok("查询成功").put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });
    }

    /** A coupon row (numbers as numbers: the app casts them to Double). */
    static Json couponRow(State.Coupon c) {
        return Json.obj().put("id", c.id).put("titcketMoney", c.titcketMoney).put("state", c.state)
                .put("beginDate", c.beginDate).put("endDate", c.endDate).put("companyName", c.companyName)
                .put("companyLogo", c.companyLogo).put("desc", c.desc).put("userId", c.userId).put("used", c.state)
                .put("productId", c.id).put("ticketType", 1);
    }

    /** A row of my tickets (MyMoviePicket.ListEntity): all strings but the times. */
    static Json orderRow(State s, State.Order o) {
        State.Show sh = s.show(o.sid);
        State.Movie m = s.movie(o.mid);
        State.Cinema c = s.cinema(o.cid);
        return Json.obj().put("id", "" + o.orderId).put("orderId", "" + o.orderId).put("orderState", o.orderState)
                .put("orderTime", o.orderTime).put("openTime", sh == null ? 0 : sh.start)
                .put("show_time", sh == null ? "" : sh.showTime).put("payTime", o.payTime == 0 ? "" : "" + o.payTime)
                .put("movieName", m == null ? "" : m.title).put("mid", o.mid).put("poster", m == null ? "" : State.url(m.poster))
                .put("cinemaId", "" + o.cid).put("cinemaName", c == null ? "" : c.name)
                .put("hallName", c == null || sh == null ? "" : CinemaApi.hallName(c, sh.hallId))
                .put("hallNo", sh == null ? "" : sh.hallId).put("address", c == null ? "" : c.address)
                .put("langs", sh == null ? "" : sh.filmLang).put("movie_dimensional", sh == null ? "" : sh.filmDimen)
                .put("seatDesc", o.seatDesc).put("seatNo", CinemaApi.join(o.seats)).put("seat_count", "" + o.seats.size())
                .put("seat_type", "N").put("totalPrice", "" + o.totalPrice)
                .put("confirmationId", o.confirmationId)
                .put("ticketNo", o.confirmationId).put("orderMobile", o.mobile)
                .put("thirdApiFlag", "" + (c == null ? 0 : c.thirdApiFlag));
    }

    /** The order detail (MyMoviePicketDetail.OrderObjEntity): orderId, totalPrice, seat_count ints. */
    static Json orderDetail(State s, State.Order o) {
        State.Show sh = s.show(o.sid);
        State.Movie m = s.movie(o.mid);
        State.Cinema c = s.cinema(o.cid);
        return Json.obj().put("orderId", o.orderId).put("totalPrice", o.totalPrice).put("seat_count", o.seats.size())
                .put("orderState", o.orderState).put("movieName", m == null ? "" : m.title)
                .put("poster", m == null ? "" : State.url(m.poster)).put("duration", m == null ? 0 : m.duration)
                .put("versions", m == null ? "" : m.versions).put("langs", sh == null ? "" : sh.filmLang)
                .put("cinemaName", c == null ? "" : c.name).put("address", c == null ? "" : c.address)
                .put("telephone", c == null ? "" : c.telephone)
                .put("hallName", c == null || sh == null ? "" : CinemaApi.hallName(c, sh.hallId))
                .put("openTime", sh == null ? 0 : sh.start).put("show_time", sh == null ? "" : sh.showTime)
                .put("seatDesc", o.seatDesc).put("seatNo", CinemaApi.join(o.seats)).put("orderMobile", o.mobile)
                .put("confirmationId", o.confirmationId).put("payTime", o.payTime);
    }

    static List<State.Message> messagesNewestFirst(State s) {
        List<State.Message> l = new ArrayList<State.Message>(s.messages);
        Collections.sort(l, new Comparator<State.Message>() {
            public int compare(State.Message a, State.Message b) {
                return Long.compare(b.publishTime, a.publishTime);
            }
        });
        return l;
    }

    /** A user's notices of one kind, newest first. */
    static List<State.Notice> notices(State s, int userId, String kind) {
        List<State.Notice> l = new ArrayList<State.Notice>();
        for (State.Notice n : s.notices) {
            if (n.toUserId == userId && n.kind.equals(kind)) {
                l.add(n);
            }
        }
        Collections.sort(l, new Comparator<State.Notice>() {
            public int compare(State.Notice a, State.Notice b) {
                return Long.compare(b.time, a.time);
            }
        });
        return l;
    }

    static State.Notice latest(State s, int userId, String kind) {
        List<State.Notice> l = notices(s, userId, kind);
        return l.isEmpty() ? null : l.get(0);
    }
}
