// Stand-in for the app's backend, which can't be had: movies, trailers, photos, reviews and banners.
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The Movie tab and movie screens: now showing / coming soon, banners, detail, photos, reviews
 * (影评) with praises and replies, wanting a movie, show reminders, the share page.
 */
public class MovieApi {
    static final int PAGE = 10;

    public static void register(Router r) {
        // Movie tab, page one: movies now showing. Paged by page.currentPageNo.
        r.add("cinema!getCinemaHotList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> rows = new ArrayList<Json>();
                for (State.Movie m : showing(s, true)) {
                    rows.add(hotRow(m));
                }
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        // Banners: para.carouselId 1 Movie tab, 2 Cinema tab, 3 activities. Never empty.
        r.add("cinema!queryCarouselItem", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<String> pics = s.carousels.get(q.str("para.carouselId"));
                if (pics == null || pics.isEmpty()) {
                    pics = s.carousels.isEmpty() ? Collections.singletonList("uploadfile/banner/default.jpg")
                            : s.carousels.values().iterator().next();
                }
                List<Json> list = new ArrayList<Json>();
                for (String p : pics) {
                    list.add(Json.obj().put("mobilePicUrl", p));
                }
                return Json.ok("查询成功").put("list", list);
            }
        });

        // Movie tab, page two: coming soon, by release day; "collect" = what user.id wants.
        r.add("cinema!getWillShow", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<State.Movie> coming = showing(s, false);
                Collections.sort(coming, new Comparator<State.Movie>() {
                    public int compare(State.Movie a, State.Movie b) {
                        return Long.compare(a.openTime, b.openTime);
                    }
                });
                List<Json> rows = new ArrayList<Json>();
                for (State.Movie m : coming) {
                    rows.add(willRow(s, m));
                }
                List<Json> collect = new ArrayList<Json>();
                State.User u = q.who(s, "user.id");
                if (u != null) {
                    for (State.Link l : State.linksOf(s.wantMovies, u.id)) {
                        collect.add(Json.obj().put("movieId", l.key).put("userId", u.id).put("_id", Json.oid(l.time, 1)));
                    }
                }
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("page.currentPageNo"), PAGE))
                        .put("collect", collect);
            }
        });

        r.add("cinema!getMovieDetail", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Movie m = s.movie(q.any("para.movieId", "para.mid"));
                // a movie is named by mid and the source it comes from (thirdApiFlag), when that is sent
                if (m == null || q.has("para.thirdApiFlag") && !q.str("para.thirdApiFlag").equals("" + m.thirdApiFlag)) {
                    return Json.fail("影片不存在").put("movie", null).put("moviescore", null);
                }
                State.User u = q.who(s, "user.id");
                int uid = u == null ? -1 : u.id;
                List<String> photos = new ArrayList<String>();
                for (String p : m.photos) {
                    photos.add(State.url(p));
                }
                Json movie = Json.obj().put("mid", m.mid).put("id", m.id).put("name", m.title)
                        .put("poster", State.url(m.poster)).put("versions", m.versions).put("type", m.types)
                        .put("movieType", m.coming ? 2 : 1).put("orgin", m.orgin).put("duration", m.duration)
                        .put("openTime", m.openTime).put("score", m.scores).put("introduction", m.content)
                        .put("collectCount", s.collectCount(m))
                        .put("isCollect", State.linked(s.wantMovies, uid, m.mid) ? "1" : "0")
                        .put("isRemind", State.linked(s.reminds, uid, m.mid) ? 1 : 0)
                        .put("isHot", m.coming ? 0 : 1).put("thirdApiFlag", m.thirdApiFlag)
                        .put("actor", m.player).put("director", m.direct).put("langs", m.langs)
                        .put("photos", Json.GSON.toJson(Json.obj().put("photo", photos)))
                        .put("videos", m.videos.isEmpty() ? "" : Json.GSON.toJson(Json.obj().put("video", videos(m))))
                        .put("viceDirector", null).put("ADVideo", null).put("themeSone", null).put("writer", null)
                        .put("praiseCount", null).put("productionCompany", null).put("scoreBaikan", null)
                        .put("producer", null);
                State.MovieScore mine = null;
                for (State.MovieScore ms : s.movieScores) {
                    if (ms.userId == uid && ms.mid.equals(m.mid)) {
                        mine = ms;
                    }
                }
                return Json.ok("查询成功").put("movie", movie).put("moviescore", mine == null ? null : review(s, mine));
            }
        });

        // Stills of the movies now showing (choosing an online picture for a post).
        r.add("cinema!getHotMoviePhotos", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> list = new ArrayList<Json>();
                for (State.Movie m : showing(s, true)) {
                    List<String> photos = new ArrayList<String>();
                    for (String p : m.photos) {
                        photos.add(State.url(p));
                    }
                    list.add(Json.obj().put("mid", m.mid).put("title", m.title).put("poster", State.url(m.poster))
                            .put("photos", photos));
                }
                return Json.ok("查询成功").put("list", list);
            }
        });

        // Reviews of a movie, newest first; para.size rows a page (default 10).
        r.add("cinemaScore!getMovieScoreList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> rows = new ArrayList<Json>();
                for (State.MovieScore ms : reviewsOf(s, q.str("para.mid"))) {
                    rows.add(review(s, ms));
                }
                int size = Math.max(1, q.num("para.size", PAGE));
                return Json.ok("查询成功").put("list", Json.page(rows, q.page("page.currentPageNo"), size));
            }
        });

        r.add("userCollect!collectMovie", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Movie m = s.movie(q.str("para.movieId"));
                if (m == null) {
                    return Json.fail("影片不存在");
                }
                if (!State.link(s.wantMovies, u.id, m.mid)) {
                    return Json.fail("您已经想看过了");
                }
                return Json.ok("已添加到想看").put("collectCount", s.collectCount(m));
            }
        });

        // para.ids = "mid:thirdApiFlag[,mid:thirdApiFlag...]"
        r.add("userCollect!cancelCollectMovie", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                int n = 0;
                for (String id : ids(q.str("para.ids"))) {
                    if (State.unlink(s.wantMovies, u.id, id)) {
                        n++;
                    }
                }
                return n > 0 ? Json.ok("已取消想看") : Json.fail("您还没有想看该影片");
            }
        });

        // msr.type "1" set a reminder, "0" clear it.
        r.add("cinema!updateMovieShowRemind", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s, "msr.userId");
                if (u == null) {
                    return Json.expired();
                }
                String mid = q.str("msr.mid");
                if (s.movie(mid) == null) {
                    return Json.fail("影片不存在");
                }
                if ("1".equals(q.str("msr.type"))) {
                    State.link(s.reminds, u.id, mid);
                    return Json.ok("设置提醒成功，影片上映时将提醒您");
                }
                State.unlink(s.reminds, u.id, mid);
                return Json.ok("已取消提醒");
            }
        });

        // Writes or replaces the user's review of a movie.
        r.add("cinemaScore!movieScore", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Movie m = s.movie(q.str("para.mid"));
                if (m == null) {
                    return Json.fail("影片不存在");
                }
                if (q.str("para.comment").trim().isEmpty()) {
                    return Json.fail("请输入影评内容");
                }
                State.MovieScore ms = null;
                for (State.MovieScore x : s.movieScores) {
                    if (x.userId == u.id && x.mid.equals(m.mid)) {
                        ms = x;
                    }
                }
                if (ms == null) {
                    ms = new State.MovieScore();
                    ms.uuid = "ms" + s.newId();
                    ms.userId = u.id;
                    ms.mid = m.mid;
                    s.movieScores.add(ms);
                }
                ms.score = Math.max(0, Math.min(10, q.num("para.score", 8)));
                ms.comment = q.str("para.comment");
                ms.createTime = System.currentTimeMillis();
                return Json.ok("影评发表成功").put("uuid", ms.uuid);
            }
        });

        r.add("cinemaScore!movieScorefavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseReview(q, s, true);
            }
        });
        r.add("cinemaScore!movieScoreCancelfavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseReview(q, s, false);
            }
        });

        // A review with its replies (ReplyActivity).
        r.add("cinemaScore!getMovieScoreReplyList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.MovieScore ms = s.movieScore(q.str("para.uuid"));
                if (ms == null) {
                    return Json.fail("影评不存在").put("list", new ArrayList<Object>()).put("movieScoreObj", null)
                            .put("totalCount", 0).put("totalPage", 0);
                }
                List<Json> rows = new ArrayList<Json>();
                for (int i = ms.replies.size() - 1; i >= 0; i--) {
                    State.Reply rp = ms.replies.get(i);
                    rows.add(Json.obj().put("commentTime", rp.createTime).put("nickName", s.nick(rp.userId))
                            .put("userId", rp.userId).put("headPic", s.head(rp.userId)).put("comment", rp.content));
                }
                Json obj = review(s, ms);
                return Json.ok("查询成功").put("totalCount", rows.size()).put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE)).put("movieScoreObj", obj);
            }
        });

        r.add("cinemaScore!movieScoreReply", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.MovieScore ms = s.movieScore(q.str("para.uuid"));
                if (ms == null) {
                    return Json.fail("影评不存在");
                }
                if (q.str("para.comment").trim().isEmpty()) {
                    return Json.fail("请输入回复内容");
                }
                State.Reply rp = new State.Reply();
                rp.userId = u.id;
                rp.content = q.str("para.comment");
                rp.createTime = System.currentTimeMillis();
                ms.replies.add(rp);
                State.Movie m = s.movie(ms.mid);
                s.notice(ms.userId, u.id, "reply", "0", ms.mid, m == null ? "" : m.title);
                return Json.ok("回复成功");
            }
        });

        // Share target of a movie (opened by whoever receives the share).
        r.add("bbsTopic!movieInfoH5", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Movie m = s.movie(q.str("mid"));
                if (m == null) {
                    return Raw.html(Pages.simple("影片", "<p>影片不存在</p>"));
                }
                return Raw.html(Pages.simple(m.title, "<img src=\"" + State.url(m.poster) + "\" style=\"width:40%\">"
                        + "<h2>" + Pages.esc(m.title) + "</h2><p>评分 " + m.scores + "</p><p>导演：" + Pages.esc(m.direct)
                        + "</p><p>主演：" + Pages.esc(m.player) + "</p><p>" + Pages.esc(m.content) + "</p>"));
            }
        });
    }

    /** Movies now showing (hot = true) or coming soon, in seed order. */
    static List<State.Movie> showing(State s, boolean hot) {
        List<State.Movie> l = new ArrayList<State.Movie>();
        for (State.Movie m : s.movies) {
            if (m.coming != hot) {
                l.add(m);
            }
        }
        return l;
    }

    static List<Json> videos(State.Movie m) {
        List<Json> l = new ArrayList<Json>();
        for (State.Video v : m.videos) {
            l.add(Json.obj().put("vTitle", v.vTitle).put("vUrl", State.url(v.vUrl)).put("vCover", State.url(v.vCover)));
        }
        return l;
    }

    static String scores(State.Movie m) {
        return String.format(Locale.ROOT, "%.1f", m.scores);
    }

    /** A row of the now-showing list (HotMovies.DataEntity). */
    static Json hotRow(State.Movie m) {
        return Json.obj().put("_id", Json.oid(m.openTime, m.id)).put("mid", m.mid).put("title", m.title)
                .put("content", m.content).put("direct", m.direct).put("player", m.player).put("types", m.types)
                .put("inshort", m.inshort).put("langs", m.langs).put("areas", m.areas)
                .put("time", m.duration + "分钟").put("show", m.openTime).put("poster", State.url(m.poster))
                .put("scores", scores(m)).put("thirdApiFlag", m.thirdApiFlag).put("version", m.versions)
                .put("versions", m.versions).put("videos", Json.obj().put("video", videos(m)));
    }

    /** A row of the coming-soon list (WillMovies.DataEntity): show is "yyyy-MM-dd". */
    static Json willRow(State s, State.Movie m) {
        List<String> photos = new ArrayList<String>();
        for (String p : m.photos) {
            photos.add(State.url(p));
        }
        return Json.obj().put("_id", Json.oid(m.openTime, m.id)).put("mid", m.mid).put("title", m.title)
                .put("poster", State.url(m.poster)).put("show", Pages.date(m.openTime)).put("versions", m.versions)
                .put("version", m.versions).put("direct", m.direct).put("player", m.player)
                .put("collectCount", s.collectCount(m)).put("presellType", m.presellType)
                .put("thirdApiFlag", m.thirdApiFlag).put("videos", Json.obj().put("video", videos(m)))
                .put("scores", scores(m)).put("content", m.content).put("time", m.duration + "分钟")
                .put("photos", Json.obj().put("photo", photos)).put("langs", m.langs).put("areas", m.areas)
                .put("types", m.types).put("inshort", m.inshort);
    }

    static List<State.MovieScore> reviewsOf(State s, String mid) {
        List<State.MovieScore> l = new ArrayList<State.MovieScore>();
        for (State.MovieScore ms : s.movieScores) {
            if (ms.mid.equals(mid)) {
                l.add(ms);
            }
        }
        Collections.sort(l, new Comparator<State.MovieScore>() {
            public int compare(State.MovieScore a, State.MovieScore b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return l;
    }

    /** A review as the app reads it (score as integer text, headPic relative). */
    static Json review(State s, State.MovieScore ms) {
        State.Movie m = s.movie(ms.mid);
        return Json.obj().put("_id", Json.oid(ms.createTime, 1)).put("uuid", ms.uuid).put("mid", ms.mid)
                .put("movieName", m == null ? "" : m.title).put("userId", ms.userId)
                .put("nickName", s.nick(ms.userId)).put("headPic", s.head(ms.userId)).put("comment", ms.comment)
                .put("score", "" + ms.score).put("createTime", ms.createTime).put("praiseCount", ms.praises.size())
                .put("replayCount", ms.replies.size()).put("praiseArray", s.praiseArray(ms.praises))
                .put("thirdApiFlag", "" + (m == null ? 0 : m.thirdApiFlag)).put("isHot", ms.isHot);
    }

    static Json praiseReview(Req q, State s, boolean on) {
        State.User u = q.user(s);
        if (u == null) {
            return Json.expired();
        }
        State.MovieScore ms = s.movieScore(q.str("para.uuid"));
        if (ms == null) {
            return Json.fail("影评不存在");
        }
        if (!State.praise(ms.praises, u.id, on)) {
            return Json.fail(on ? "您已经赞过了" : "您还没有赞过");
        }
        if (on) {
            State.Movie m = s.movie(ms.mid);
            s.notice(ms.userId, u.id, "praise", "0", ms.mid, m == null ? "" : m.title);
        }
        return Json.ok(on ? "点赞成功" : "已取消点赞").put("praiseCount", ms.praises.size());
    }

    /** "a:1,b:0," -> [a, b] (the part before ':' of each comma-separated item). */
    static List<String> ids(String text) {
        List<String> l = new ArrayList<String>();
        for (String part : text.split("[,|;]")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            int colon = part.indexOf(':');
            l.add(colon < 0 ? part : part.substring(0, colon));
        }
        return l;
    }
}
