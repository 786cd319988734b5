// Stand-in for the app's backend, which can't be had: the community (film circle posts, viewpoints, activities).
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Discover tab: film-circle posts (电影圈) with pictures, praises, comments and replies;
 * viewpoints (观点) with praises, comments, replies and rewards; activities (活动) with sign-ups;
 * the WebView pages of viewpoints and activities; the share pages.
 */
public class DiscoverApi {
    static final int PAGE = 10;

    public static void register(Router r) {
        // ---- film circle ----

        r.add("bbsTopic!getBbsTopicList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.who(s, "user.id");
                int uid = me == null ? -1 : me.id;
                List<State.Post> posts = new ArrayList<State.Post>(s.posts);
                Collections.sort(posts, new Comparator<State.Post>() {
                    public int compare(State.Post a, State.Post b) {
                        return Long.compare(b.createTime, a.createTime);
                    }
                });
                List<Json> rows = new ArrayList<Json>();
                for (State.Post p : posts) {
                    rows.add(postRow(s, p, uid));
                }
                return Json.ok("查询成功").put("nickName", me == null ? "" : me.nickName)
                        .put("headPic", me == null ? "" : me.headPic)
                        .put("bbsTopic", "").put("totalCount", rows.size()).put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("bbsTopic.currentPageNo", "page.currentPageNo"), PAGE));
            }
        });

        r.add("bbsTopic!getBbsTopicDetail", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired().put("bbsTopic", null);
                }
                State.Post p = s.post(q.str("para.id"));
                if (p == null) {
                    return Json.code("400", "该电影圈已删除").put("bbsTopic", null);
                }
                return Json.ok("查询成功").put("bbsTopic", postRow(s, p, me.id));
            }
        });

        // bbsTopic.praiseType "1" praise, "0" withdraw.
        r.add("bbsTopic!updatePraise", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s, "bbsTopic.userId");
                if (me == null) {
                    return Json.expired();
                }
                State.Post p = s.post(q.str("bbsTopic.id"));
                if (p == null) {
                    return Json.code("400", "该电影圈已删除");
                }
                boolean on = "1".equals(q.str("bbsTopic.praiseType"));
                if (!State.praise(p.praises, me.id, on)) {
                    return Json.fail(on ? "您已经赞过了" : "您还没有赞过");
                }
                if (on) {
                    s.notice(p.userId, me.id, "praise", "1", p.id, cut(p.content));
                }
                return Json.ok(on ? "点赞成功" : "已取消点赞").put("praiseCount", p.praises.size());
            }
        });

        r.add("bbsTopic!getBbsToppicCommentary", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Post p = s.post(q.str("bbsTopPicComment.bbsTopicId"));
                if (p == null) {
                    return Json.code("400", "该电影圈已删除").put("totalCount", 0).put("shareMsg", "")
                            .put("shareWeiboPic", "").put("list", new ArrayList<Object>());
                }
                State.User me = q.who(s, "user.id");
                List<Json> rows = new ArrayList<Json>();
                for (State.Comment c : s.commentsOn("post:" + p.id)) {
                    rows.add(commentRow(s, c, me == null ? -1 : me.id));
                }
                return Json.ok("查询成功").put("totalCount", rows.size())
                        .put("shareMsg", s.nick(p.userId) + "在看Go电影圈说：" + cut(p.content))
                        .put("shareWeiboPic", State.url(p.pic.isEmpty() ? "uploadfile/share/share.png" : p.pic.get(0).url))
                        .put("list", Json.slice(rows, q.page("bbsTopPicComment.pageNo", "page.currentPageNo"), PAGE));
            }
        });

        r.add("bbsTopic!addCommentary", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s, "bbsTopPicComment.userId");
                if (me == null) {
                    return Json.expired();
                }
                State.Post p = s.post(q.str("bbsTopPicComment.bbsTopicId"));
                if (p == null) {
                    return Json.code("400", "该电影圈已删除");
                }
                String text = q.str("bbsTopPicComment.content").trim();
                if (text.isEmpty()) {
                    return Json.fail("说点什么吧...");
                }
                State.Comment c = newComment(s, "post:" + p.id, me.id, text);
                c.city = q.str("bbsTopPicComment.city");
                c.cityCode = q.str("bbsTopPicComment.cityCode");
                s.notice(p.userId, me.id, "reply", "1", p.id, cut(p.content));
                return Json.ok("评论成功").put("id", c.id);
            }
        });

        // Praise ("1") or withdraw ("0") a comment (of a post or a viewpoint).
        r.add("bbsTopic!addCommentPraise", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s, "bbsTopPicComment.userId");
                if (me == null) {
                    return Json.expired();
                }
                State.Comment c = s.comment(q.str("bbsTopPicComment.id"));
                if (c == null) {
                    return Json.fail("评论不存在");
                }
                boolean on = "1".equals(q.str("bbsTopPicComment.type"));
                if (!State.praise(c.praises, me.id, on)) {
                    return Json.fail(on ? "您已经赞过了" : "您还没有赞过");
                }
                if (on) {
                    noticeOnComment(s, c, me.id, "praise");
                }
                return Json.ok(on ? "点赞成功" : "已取消点赞").put("praiseCount", c.praises.size());
            }
        });

        r.add("bbsTopic!getCommentaryReplyList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Comment c = s.comment(q.str("para.id"));
                List<Json> rows = new ArrayList<Json>();
                if (c != null) {
                    for (int i = c.replies.size() - 1; i >= 0; i--) {
                        State.Reply rp = c.replies.get(i);
                        rows.add(Json.obj().put("id", c.id + "-" + i).put("userId", rp.userId)
                                .put("nickName", s.nick(rp.userId)).put("headPic", s.head(rp.userId))
                                .put("content", rp.content).put("createTime", rp.createTime));
                    }
                }
                return (c == null ? Json.fail("评论不存在") : Json.ok("查询成功")).put("totalCount", rows.size())
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("bbsTopic!addCommentaryReply", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return replyToComment(s, q.user(s, "bbsTopPicComment.userId"), q.str("bbsTopPicComment.id"),
                        q.str("bbsTopPicComment.content"));
            }
        });

        // Multipart upload of one post picture ("file"; user.id, user.token): answers its path.
        r.add("bbsTopic!uploadBbsTopicPicture", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired().put("filePath", "");
                }
                String path = StubServer.saveUpload(q, s, "bbs");
                if (path == null) {
                    return Json.fail("请选择图片").put("filePath", "");
                }
                return Json.ok("上传成功").put("filePath", path);
            }
        });

        // New post: para.filePic1..N with para.width/heightN, bbsTopic.content, city, cityCode.
        r.add("bbsTopic!addBbsTopic", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s, "bbsTopic.userId");
                if (me == null) {
                    return Json.expired();
                }
                State.Post p = new State.Post();
                for (int i = 1; q.has("para.filePic" + i); i++) {
                    State.Pic pic = new State.Pic();
                    pic.url = q.str("para.filePic" + i);
                    pic.width = q.has("para.width" + i) ? q.str("para.width" + i) : "600";
                    pic.height = q.has("para.height" + i) ? q.str("para.height" + i) : "400";
                    p.pic.add(pic);
                }
                p.content = q.str("bbsTopic.content").trim();
                if (p.content.isEmpty() && p.pic.isEmpty()) {
                    return Json.fail("说点什么吧...");
                }
                p.id = "p" + s.newId();
                p.userId = me.id;
                p.city = q.str("bbsTopic.city");
                p.cityCode = q.str("bbsTopic.cityCode");
                p.createTime = System.currentTimeMillis();
                s.posts.add(p);
                return Json.ok("发布成功").put("id", p.id);
            }
        });

        // ---- viewpoints ----

        r.add("movieNews!getViewPointList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.who(s, "user.id");
                List<State.Viewpoint> vps = new ArrayList<State.Viewpoint>(s.viewpoints);
                Collections.sort(vps, new Comparator<State.Viewpoint>() {
                    public int compare(State.Viewpoint a, State.Viewpoint b) {
                        return Long.compare(b.createTime, a.createTime);
                    }
                });
                List<Json> rows = new ArrayList<Json>();
                for (State.Viewpoint v : vps) {
                    rows.add(viewpointRow(s, v, me == null ? -1 : me.id));
                }
                return Json.ok("查询成功").put("totalCount", rows.size()).put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("movieNews!viewPointfavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseViewpoint(q, s, true);
            }
        });
        r.add("movieNews!viewPointCancelfavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseViewpoint(q, s, false);
            }
        });

        // The viewpoint for a message-centre link (url + viewPoint{id, moneyMax, moneyMin}).
        r.add("movieNews!queryViewPointDetail", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Viewpoint v = s.viewpoint(q.str("para.id"));
                if (v == null) {
                    return Json.fail("观点不存在").put("url", "").put("viewPoint", Json.obj().put("id", q.str("para.id"))
                            .put("moneyMax", "0").put("moneyMin", "0"));
                }
                return Json.ok("查询成功").put("url", viewpointUrl(v)).put("viewPoint", viewpointRow(s, v, -1));
            }
        });

        r.add("movieNews!getViewPointCommentList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Viewpoint v = s.viewpoint(q.str("para.id"));
                if (v == null) {
                    return Json.fail("观点不存在").put("pic", "").put("title", "").put("totalCount", 0)
                            .put("list", new ArrayList<Object>());
                }
                State.User me = q.who(s, "user.id");
                List<Json> rows = new ArrayList<Json>();
                for (State.Comment c : s.commentsOn("viewpoint:" + v.id)) {
                    rows.add(commentRow(s, c, me == null ? -1 : me.id));
                }
                return Json.ok("查询成功").put("pic", v.pic).put("title", v.title).put("totalCount", rows.size())
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        r.add("movieNews!viewPointComment", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired();
                }
                State.Viewpoint v = s.viewpoint(q.str("para.id"));
                if (v == null) {
                    return Json.fail("观点不存在");
                }
                String text = q.str("para.content").trim();
                if (text.isEmpty()) {
                    return Json.fail("说点什么吧...");
                }
                State.Comment c = newComment(s, "viewpoint:" + v.id, me.id, text);
                c.city = q.str("para.city");
                c.cityCode = q.str("para.cityCode");
                return Json.ok("评论成功").put("id", c.id);
            }
        });

        // Reward (打赏) the author of a viewpoint from the user's balance.
        r.add("user!awardViewPoint", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired();
                }
                State.Viewpoint v = s.viewpoint(q.str("para.id"));
                if (v == null) {
                    return Json.fail("观点不存在");
                }
                double money = q.dbl("para.money", -1);
                if (money < v.moneyMin || money > v.moneyMax) {
                    return Json.fail("打赏金额应在" + v.moneyMin + "-" + v.moneyMax + "元之间");
                }
                if (me.balance < money) {
                    return Json.fail("余额不足，请先充值");
                }
                me.balance -= money;
                State.User payee = s.user(v.payeeUserId);
                if (payee != null) {
                    payee.balance += money;
                }
                v.awarded += money;
                return Json.ok("打赏成功").put("balance", AccountApi.money(me.balance));
            }
        });

        r.add("movieNews!getViewPointCommentReplyList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Comment c = s.comment(q.str("para.id"));
                if (c == null) {
                    return Json.fail("评论不存在").put("replyTotalCount", "0")
                            .put("viewPointReplyList", Json.obj().put("id", q.str("para.id")).put("replyArray", new ArrayList<Object>()));
                }
                List<Json> rows = replyRows(s, c);
                return Json.ok("查询成功").put("replyTotalCount", "" + rows.size())
                        .put("viewPointReplyList", Json.obj().put("_id", Json.oid(c.createTime, 1)).put("id", c.id)
                                .put("replyArray", Json.slice(rows, q.page("page.currentPageNo"), PAGE)));
            }
        });

        r.add("movieNews!viewPointCommentfavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseViewpointComment(q, s, true);
            }
        });
        r.add("movieNews!viewPointCommentCancelfavor", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return praiseViewpointComment(q, s, false);
            }
        });

        r.add("movieNews!viewPointCommentReply", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return replyToComment(s, q.user(s), q.str("para.id"), q.str("para.comment"));
            }
        });

        // ---- activities ----

        r.add("movieNews!getActivityList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> rows = new ArrayList<Json>();
                for (State.Activity a : s.activities) {
                    rows.add(activityRow(a));
                }
                return Json.ok("查询成功").put("totalCount", rows.size()).put("totalPage", Json.totalPage(rows.size(), PAGE))
                        .put("list", Json.slice(rows, q.page("page.currentPageNo"), PAGE));
            }
        });

        // The user's sign-up for an activity, or null.
        r.add("movieNews!getActivitAttendById", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired().put("activitAttend", null);
                }
                State.SignUp su = signUp(s, q.str("para.activityId"), me.id);
                State.Activity a = s.activity(q.str("para.activityId"));
                return Json.ok("查询成功").put("activitAttend", su == null ? null : signUpRow(s, su, a));
            }
        });

        r.add("movieNews!saveActivitAttend", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User me = q.user(s);
                if (me == null) {
                    return Json.expired();
                }
                State.Activity a = s.activity(q.str("para.activityId"));
                if (a == null) {
                    return Json.fail("活动不存在");
                }
                if (System.currentTimeMillis() > a.signUpDeadline) {
                    return Json.fail("报名已截止");
                }
                if (q.str("para.signerName").trim().isEmpty() || !q.str("para.signerTel").trim().matches("1\\d{10}")) {
                    return Json.fail("请填写姓名和正确的手机号码");
                }
                State.SignUp su = signUp(s, a.id, me.id);
                boolean fresh = su == null;
                if (fresh) {
                    su = new State.SignUp();
                    su.id = s.newId();
                    su.activityId = a.id;
                    su.userId = me.id;
                    s.signUps.add(su);
                }
                su.signerName = q.str("para.signerName").trim();
                su.signerSex = q.str("para.signerSex");
                su.signerTel = q.str("para.signerTel").trim();
                su.number = Math.max(1, q.num("para.number", 1));
                su.qq = q.str("para.qq");
                su.comName = q.str("para.comName");
                su.signTime = System.currentTimeMillis();
                return Json.ok(fresh ? "报名成功" : "报名信息已更新");
            }
        });

        // ---- share pages (id = Base64 of the id) ----

        r.add("bbsTopic!bbsTopicH5", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Post p = s.post(Pages.unbase64(q.str("id")));
                if (p == null) {
                    return Raw.html(Pages.simple("电影圈", "<p>该电影圈已删除</p>"));
                }
                return Raw.html(Pages.simple("电影圈", postHtml(s, p)));
            }
        });

        r.add("bbsTopic!viewPointH5", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Viewpoint v = s.viewpoint(Pages.unbase64(q.str("id")));
                if (v == null) {
                    return Raw.html(Pages.simple("观点", "<p>观点不存在</p>"));
                }
                return Raw.html(Pages.simple(v.title, "<h2>" + Pages.esc(v.title) + "</h2><img src=\""
                        + Pages.esc(State.url(v.pic)) + "\"><p>" + Pages.esc(v.content) + "</p>"));
            }
        });

        r.add("bbsTopic!activityH5", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.Activity a = s.activity(Pages.unbase64(q.str("id")));
                if (a == null) {
                    return Raw.html(Pages.simple("活动", "<p>活动不存在</p>"));
                }
                return Raw.html(Pages.simple(a.title, "<h2>" + Pages.esc(a.title) + "</h2><img src=\""
                        + Pages.esc(State.url(a.pic)) + "\"><p>" + Pages.esc(a.content) + "</p>"));
            }
        });

        // ---- WebView pages (stubs/server/pages) ----

        // viewpoint.html?id=..&userId=..: the article, praiseState for this user, counts.
        Pages.filler("viewpoint.html", new Pages.Filler() {
            @Override
            public Map<String, String> fill(Req q, State s) throws Exception {
                Map<String, String> v = new LinkedHashMap<String, String>();
                State.Viewpoint vp = s.viewpoint(q.str("id"));
                if (vp == null) {
                    v.put("title", "观点不存在");
                    v.put("praiseState", "0");
                    return v;
                }
                State.User me = q.who(s, "userId");
                v.put("id", vp.id);
                v.put("title", vp.title);
                v.put("pic", State.url(vp.pic));
                v.put("author", s.nick(vp.payeeUserId));
                v.put("time", Pages.dateTime(vp.createTime));
                v.put("content", vp.content);
                v.put("praiseState", me != null && State.praised(vp.praises, me.id) ? "1" : "0");
                v.put("praiseCount", "" + vp.praises.size());
                v.put("commentCount", "" + s.commentsOn("viewpoint:" + vp.id).size());
                return v;
            }
        });

        // promo.html?id=..: the promoted post, its author and pictures.
        Pages.filler("promo.html", new Pages.Filler() {
            @Override
            public Map<String, String> fill(Req q, State s) throws Exception {
                Map<String, String> v = new LinkedHashMap<String, String>();
                State.Post p = s.post(q.str("id"));
                if (p == null) {
                    v.put("post", "<p>内容不存在</p>");
                    return v;
                }
                v.put("author", s.nick(p.userId));
                v.put("post", postHtml(s, p));
                return v;
            }
        });

        // activity.html?id=..&user.id=..: the activity; #url names the hotel form, #pic the picture.
        Pages.filler("activity.html", new Pages.Filler() {
            @Override
            public Map<String, String> fill(Req q, State s) throws Exception {
                Map<String, String> v = new LinkedHashMap<String, String>();
                State.Activity a = s.activity(q.str("id"));
                if (a == null) {
                    v.put("title", "活动不存在");
                    return v;
                }
                a.lookedCount++;
                State.User me = q.who(s, "user.id");
                State.SignUp su = me == null ? null : signUp(s, a.id, me.id);
                v.put("id", a.id);
                v.put("title", a.title);
                v.put("pic", State.url(a.pic));
                v.put("picPath", a.pic);
                v.put("startor", a.startor);
                v.put("address", a.address);
                v.put("openTime", Pages.dateTime(a.openTime));
                v.put("endTime", Pages.dateTime(a.endTime));
                v.put("deadline", Pages.dateTime(a.signUpDeadline));
                v.put("fee", a.fee);
                v.put("content", a.content);
                v.put("lookedCount", "" + a.lookedCount);
                v.put("hotelUrl", "pages/hotel.html");
                v.put("signed", su == null ? "我要报名" : "已报名，修改报名信息");
                return v;
            }
        });
    }

    /** A post as HTML: its author, text and pictures (share page and promotion page). */
    static String postHtml(State s, State.Post p) {
        StringBuilder b = new StringBuilder("<h3>" + Pages.esc(s.nick(p.userId)) + "</h3><p>" + Pages.esc(p.content) + "</p>");
        for (State.Pic pic : p.pic) {
            b.append("<img src=\"").append(Pages.esc(State.url(pic.url))).append("\"><br>");
        }
        return b.toString();
    }

    // ---- rows ----

    static Json postRow(State s, State.Post p, int uid) {
        List<Json> pics = new ArrayList<Json>();
        for (State.Pic pic : p.pic) {
            pics.add(Json.obj().put("url", pic.url).put("width", pic.width).put("height", pic.height));
        }
        boolean promo = "1".equals(p.type);
        return Json.obj().put("_id", Json.oid(p.createTime, 1)).put("id", p.id).put("type", p.type)
                .put("userId", p.userId).put("userName", s.nick(p.userId)).put("headPic", s.head(p.userId))
                .put("userHeadImage", s.head(p.userId)).put("content", p.content).put("pic", pics)
                .put("pic1", promo && !p.pic.isEmpty() ? p.pic.get(0).url : null)
                .put("url", promo ? "pages/promo.html?id=" + p.id : "")
                .put("praiseCount", p.praises.size()).put("replyCount", s.commentsOn("post:" + p.id).size())
                .put("praiseArray", s.praiseArray(p.praises)).put("isPraised", State.praised(p.praises, uid))
                .put("createTime", p.createTime).put("city", p.city);
    }

    static Json commentRow(State s, State.Comment c, int uid) {
        return Json.obj().put("id", c.id).put("userId", c.userId).put("nickName", s.nick(c.userId))
                .put("headPic", s.head(c.userId)).put("content", c.content).put("createTime", c.createTime)
                .put("city", c.city).put("praiseCount", c.praises.size()).put("relayCount", c.replies.size())
                .put("replayCount", c.replies.size()).put("praiseArray", s.praiseArray(c.praises))
                .put("replyArray", replyRows(s, c)).put("praised", uid < 0 ? null : State.praised(c.praises, uid));
    }

    /** Replies of a comment, newest first: {userId, nickName, headPic, comment, commentTime}. */
    static List<Json> replyRows(State s, State.Comment c) {
        List<Json> rows = new ArrayList<Json>();
        for (int i = c.replies.size() - 1; i >= 0; i--) {
            State.Reply rp = c.replies.get(i);
            rows.add(Json.obj().put("userId", rp.userId).put("nickName", s.nick(rp.userId))
                    .put("headPic", s.head(rp.userId)).put("comment", rp.content).put("commentTime", rp.createTime));
        }
        return rows;
    }

    static String viewpointUrl(State.Viewpoint v) {
        return "pages/viewpoint.html?id=" + v.id;
    }

    static Json viewpointRow(State s, State.Viewpoint v, int uid) {
        State.User payee = s.user(v.payeeUserId);
        Json payeeInfo = Json.obj().put("id", v.payeeUserId).put("name", payee == null ? "" : payee.name)
                .put("nickName", payee == null ? "" : payee.nickName).put("headPic", payee == null ? "" : payee.headPic)
                .put("mobile", "");
        return Json.obj().put("_id", Json.oid(v.createTime, 1)).put("id", v.id).put("title", v.title)
                .put("describ", v.describ).put("content", v.content).put("pic", v.pic).put("url", viewpointUrl(v))
                .put("moneyMax", "" + v.moneyMax).put("moneyMin", "" + v.moneyMin)
                .put("praiseCount", v.praises.size()).put("commentCount", s.commentsOn("viewpoint:" + v.id).size())
                .put("praiseArray", s.praiseArray(v.praises)).put("isPraised", State.praised(v.praises, uid))
                .put("payeeInfo", payeeInfo).put("createTime", v.createTime).put("editorId", v.payeeUserId)
                .put("state", 1);
    }

    static Json activityRow(State.Activity a) {
        return Json.obj().put("_id", Json.oid(a.openTime, 1)).put("id", a.id).put("title", a.title)
                .put("startor", a.startor).put("startorPic", a.startorPic).put("pic", a.pic).put("describ", a.describ)
                .put("content", a.content).put("address", a.address).put("telephone", a.telephone)
                .put("openTime", a.openTime).put("endTime", a.endTime).put("signUpDeadline", a.signUpDeadline)
                .put("createTime", a.openTime - 10 * State.DAY).put("lookedCount", a.lookedCount).put("fee", a.fee)
                .put("url", "pages/activity.html?id=" + a.id).put("type", a.type).put("state", 1)
                .put("hotFlag", a.hotFlag).put("limitedNumber", a.limitedNumber).put("editorId", 1);
    }

    public static State.SignUp signUp(State s, String activityId, int userId) {
        for (State.SignUp su : s.signUps) {
            if (su.activityId.equals(activityId) && su.userId == userId) {
                return su;
            }
        }
        return null;
    }

    static Json signUpRow(State s, State.SignUp su, State.Activity a) {
        return Json.obj().put("_id", Json.oid(su.signTime, 1)).put("id", su.id).put("userId", su.userId)
                .put("userNick", s.nick(su.userId)).put("headPic", s.head(su.userId)).put("activityId", su.activityId)
                .put("activityName", a == null ? "" : a.title).put("activityAddress", a == null ? "" : a.address)
                .put("activityOpenTime", a == null ? 0 : a.openTime).put("activityEndTime", a == null ? 0 : a.endTime)
                .put("startor", a == null ? "" : a.startor).put("telephone", a == null ? "" : a.telephone)
                .put("signerName", su.signerName).put("signerSex", su.signerSex).put("signerTel", su.signerTel)
                .put("comName", su.comName).put("comId", 0).put("qq", su.qq).put("number", su.number)
                .put("signTimer", su.signTime).put("showFlag", 1)
                .put("url", "pages/activity.html?id=" + su.activityId);
    }

    // ---- changes ----

    static State.Comment newComment(State s, String target, int userId, String text) {
        State.Comment c = new State.Comment();
        c.id = "c" + s.newId();
        c.target = target;
        c.userId = userId;
        c.content = text;
        c.createTime = System.currentTimeMillis();
        s.comments.add(c);
        return c;
    }

    static void reply(State.Comment c, int userId, String text) {
        State.Reply rp = new State.Reply();
        rp.userId = userId;
        rp.content = text;
        rp.createTime = System.currentTimeMillis();
        c.replies.add(rp);
    }

    /** Tells a comment's author of a reply/praise: type "1" (post) or "2"/"3" (viewpoint). */
    static void noticeOnComment(State s, State.Comment c, int from, String kind) {
        String[] t = c.target.split(":", 2);
        if (t[0].equals("post")) {
            State.Post p = s.post(t[1]);
            s.notice(c.userId, from, kind, "1", t[1], p == null ? "" : cut(p.content));
        } else {
            State.Viewpoint v = s.viewpoint(t[1]);
            s.notice(c.userId, from, kind, kind.equals("reply") ? "2" : "3", t[1], v == null ? "" : v.title);
        }
    }

    static Json praiseViewpoint(Req q, State s, boolean on) {
        State.User me = q.user(s);
        if (me == null) {
            return Json.expired();
        }
        State.Viewpoint v = s.viewpoint(q.str("para.id"));
        if (v == null) {
            return Json.fail("观点不存在");
        }
        if (!State.praise(v.praises, me.id, on)) {
            return Json.fail(on ? "您已经赞过了" : "您还没有赞过");
        }
        return Json.ok(on ? "点赞成功" : "已取消点赞").put("praiseCount", v.praises.size());
    }

    static Json praiseViewpointComment(Req q, State s, boolean on) {
        State.User me = q.user(s);
        if (me == null) {
            return Json.expired();
        }
        State.Comment c = s.comment(q.str("para.id"));
        if (c == null) {
            return Json.fail("评论不存在");
        }
        if (!State.praise(c.praises, me.id, on)) {
            return Json.fail(on ? "您已经赞过了" : "您还没有赞过");
        }
        if (on) {
            noticeOnComment(s, c, me.id, "praise");
        }
        return Json.ok(on ? "点赞成功" : "已取消点赞").put("praiseCount", c.praises.size());
    }

    static String cut(String text) {
        return text.length() > 20 ? text.substring(0, 20) + "…" : text;
    }

    /** A reply by me to a post's or a viewpoint's comment: noticed to the comment's author. */
    static Object replyToComment(State s, State.User me, String commentId, String content) {
        if (me == null) {
            return Json.expired();
        }
        State.Comment c = s.comment(commentId);
        if (c == null) {
            return Json.fail("评论不存在");
        }
        String text = content.trim();
        if (text.isEmpty()) {
            return Json.fail("说点什么吧...");
        }
        reply(c, me.id, text);
        noticeOnComment(s, c, me.id, "reply");
        return Json.ok("回复成功");
    }
}
