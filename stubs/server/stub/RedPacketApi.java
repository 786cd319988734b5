// Stand-in for the app's backend, which can't be had: red packets (ads, grabbing, ranking), review share cards, hotel sign-up.
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The red-packet tab: its pictures, a campaign to watch (its ads; a packet is reserved for the
 * viewer), grabbing the packet (random money between the campaign's bounds, once per user and
 * campaign), sharing, ranking; plus the uploads and pages of the review share card and the hotel
 * sign-up form.
 */
public class RedPacketApi {

    public static void register(Router r) {
        // The tab's background and button pictures (relative paths; the app prefixes its host).
        r.add("redPackage!getRedSubject", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return Json.ok("查询成功")
                        .put("picPath", s.redSubject.picPath).put("buttonImage", s.redSubject.buttonImage);
            }
        });

        // The next campaign for the user: its ads, and isRed 1 with a reserved packet, or 0 when none is left.
        r.add("redPackage!getRedPagList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return bag(Json.expired(), null, 0, "");
                }
                State.RedCampaign c = nextCampaign(s, u.id, -1);
                if (c != null) {
                    c.reserved.add(u.id);
                    return bag(Json.ok("查询成功"), c, 1, c.content);
                }
                State.RedCampaign last = s.redCampaigns.isEmpty() ? null : s.redCampaigns.get(0);
                return bag(Json.ok("红包已抢完"), last, 0, "红包已经被抢完了，下次早点来哦");
            }
        });

        // The same for picture campaigns only (PictureBag shape).
        r.add("redPackage!getPictureRedPagList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return pictureBag(Json.expired(), null, 0, "");
                }
                State.RedCampaign c = nextCampaign(s, u.id, 0);
                if (c != null) {
                    c.reserved.add(u.id);
                    return pictureBag(Json.ok("查询成功"), c, 1, c.content);
                }
                return pictureBag(Json.ok("红包已抢完"), null, 0, "红包已经被抢完了，下次早点来哦");
            }
        });

        // The viewer left without grabbing: the campaign's reservations are freed (no user is sent).
        r.add("redPackage!setRelease", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.RedCampaign c = s.redCampaign(q.str("para.id"));
                if (c == null) {
                    return Json.fail("红包不存在");
                }
                c.reserved.clear();
                return Json.ok("已释放");
            }
        });

        // Grabs the campaign's packet: random money in [moneyMin, moneyMax], once per user.
        r.add("redPackage!redPagToUser", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                State.RedCampaign c = s.redCampaign(q.str("para.id"));
                if (u == null) {
                    return grabReply(Json.expired(), s, c, 0);
                }
                if (c == null) {
                    return grabReply(Json.fail("红包不存在"), s, null, 0);
                }
                for (State.RedGrab g : s.redGrabs) {
                    if (g.userId == u.id && g.campaignId.equals(c.id)) {
                        return grabReply(Json.fail("您已经抢过这个红包了"), s, c, g.money);
                    }
                }
                if (c.remaining <= 0) {
                    c.reserved.remove(u.id);
                    return grabReply(Json.fail("红包已抢完"), s, c, 0);
                }
                double money = c.moneyMin + s.random.nextDouble() * (c.moneyMax - c.moneyMin);
                money = Math.round(money * 100) / 100.0;
                c.remaining--;
                c.reserved.remove(u.id);
                State.RedGrab g = new State.RedGrab();
                g.id = s.newId();
                g.campaignId = c.id;
                g.userId = u.id;
                g.money = money;
                g.time = System.currentTimeMillis();
                s.redGrabs.add(g);
                return grabReply(Json.ok("恭喜您抢到红包"), s, c, money);
            }
        });

        r.add("redPackage!sharedRed", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.RedCampaign c = s.redCampaign(q.str("para.id"));
                if (c == null) {
                    return Json.fail("红包不存在");
                }
                if (!c.canRelay) {
                    return Json.fail("该红包不能分享");
                }
                for (State.RedGrab g : s.redGrabs) {
                    if (g.userId == u.id && g.campaignId.equals(c.id)) {
                        g.shared = true;
                    }
                }
                return Json.ok("分享成功");
            }
        });

        // Ranking by money grabbed; userRed = the caller's own line (always present).
        r.add("redPackage!getRedRanking", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("totalCount", 0).put("totalPage", 0)
                            .put("userRed", rankRow(s, 0, 0, 0, 0)).put("list", new ArrayList<Object>());
                }
                final Map<Integer, double[]> sums = new LinkedHashMap<Integer, double[]>();
                for (State.RedGrab g : s.redGrabs) {
                    double[] v = sums.get(g.userId);
                    if (v == null) {
                        sums.put(g.userId, v = new double[2]);
                    }
                    v[0] += g.money;
                    v[1]++;
                }
                List<Integer> ids = new ArrayList<Integer>(sums.keySet());
                Collections.sort(ids, new Comparator<Integer>() {
                    public int compare(Integer a, Integer b) {
                        return Double.compare(sums.get(b)[0], sums.get(a)[0]);
                    }
                });
                List<Json> list = new ArrayList<Json>();
                Json mine = rankRow(s, u.id, 0, 0, 0);
                for (int i = 0; i < ids.size(); i++) {
                    double[] v = sums.get(ids.get(i));
                    Json row = rankRow(s, ids.get(i), i + 1, v[0], (int) v[1]);
                    list.add(row);
                    if (ids.get(i) == u.id) {
                        mine = rankRow(s, u.id, i + 1, v[0], (int) v[1]);
                    }
                }
                if (list.isEmpty()) {
                    list.add(mine);
                }
                return Json.ok("查询成功").put("totalCount", list.size()).put("totalPage", 1).put("userRed", mine)
                        .put("list", list);
            }
        });

        // The review share card picture (multipart "file"; user.id, user.token).
        r.add("bbsTopic!uploadShareMovieScoreImg", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("filePath", "");
                }
                String path = StubServer.saveUpload(q, s, "share");
                return path == null ? Json.fail("上传失败").put("filePath", "") : Json.ok("上传成功").put("filePath", path);
            }
        });

        // The page a shared review card opens: filePath = Base64 of the uploaded picture's path.
        r.add("bbsTopic!movieScoreH5", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String path = Pages.unbase64(q.str("filePath"));
                return Raw.html(Pages.simple("我的影评", "<img src=\"" + Pages.esc(State.url(path)) + "\">"));
            }
        });

        // A picture of the hotel sign-up (ID card, invitation); no user is sent.
        r.add("movieNews!uploadPicture", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String path = StubServer.saveUpload(q, s, "hotel");
                return path == null ? Json.fail("上传失败").put("filePath", "") : Json.ok("上传成功").put("filePath", path);
            }
        });

        // Hotel sign-up of an activity: every para.* field is kept as sent.
        r.add("movieNews!saveHotelActivitAttend", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                State.Activity a = s.activity(q.str("para.activityId"));
                if (a == null) {
                    return Json.fail("活动不存在");
                }
                if (q.str("para.authUrl").isEmpty()) {
                    return Json.fail("请上传身份证明");
                }
                State.SignUp su = DiscoverApi.signUp(s, a.id, u.id);
                if (su == null) {
                    su = new State.SignUp();
                    su.id = s.newId();
                    su.activityId = a.id;
                    su.userId = u.id;
                    s.signUps.add(su);
                }
                su.signerName = q.str("para.signerName");
                su.signerTel = q.str("para.signerTel");
                su.number = Math.max(1, q.num("para.together", 1));
                su.signTime = System.currentTimeMillis();
                su.hotel.clear();
                for (Map.Entry<String, String> e : q.params.entrySet()) {
                    if (e.getKey().startsWith("para.")) {
                        su.hotel.put(e.getKey().substring(5), e.getValue());
                    }
                }
                return Json.ok("报名成功，请等待审核");
            }
        });

        // redpacket.html?id=..: the campaign that the share link names.
        Pages.filler("redpacket.html", new Pages.Filler() {
            @Override
            public Map<String, String> fill(Req q, State s) throws Exception {
                Map<String, String> v = new LinkedHashMap<String, String>();
                State.RedCampaign c = s.redCampaign(q.str("id"));
                if (c == null) {
                    v.put("redbagName", "红包不存在");
                    return v;
                }
                v.put("redbagName", c.redbagName);
                v.put("companyName", c.companyName);
                v.put("shareMsg", c.shareMsg);
                v.put("remaining", "" + c.remaining);
                return v;
            }
        });

        // hotel.html?userId=..: the form (the page sends its own SMS code through user!to1d2e1.do).
        Pages.filler("hotel.html", new Pages.Filler() {
            @Override
            public Map<String, String> fill(Req q, State s) throws Exception {
                Map<String, String> v = new LinkedHashMap<String, String>();
                State.User u = q.who(s, "userId");
                v.put("mobile", u == null ? "" : u.mobile);
                v.put("name", u == null ? "" : u.name);
                return v;
            }
        });
    }

    /** The first campaign with packets left that the user has not grabbed (adType filter unless -1). */
    static State.RedCampaign nextCampaign(State s, int userId, int adType) {
        for (State.RedCampaign c : s.redCampaigns) {
            if (adType >= 0 && c.adType != adType) {
                continue;
            }
            boolean grabbed = false;
            for (State.RedGrab g : s.redGrabs) {
                grabbed |= g.userId == userId && g.campaignId.equals(c.id);
            }
            int others = c.reserved.size() - (c.reserved.contains(userId) ? 1 : 0);
            if (!grabbed && c.remaining - others > 0) {
                return c;
            }
        }
        return null;
    }

    static List<String> adLinks(State.RedCampaign c) {
        List<String> l = new ArrayList<String>();
        if (c != null) {
            for (String p : c.adLinks) {
                l.add(State.url(p));
            }
        }
        if (l.isEmpty()) {
            l.add(State.url("uploadfile/ad/none.jpg"));
        }
        return l;
    }

    /** A Bag reply (getRedPagList). */
    static Json bag(Json head, State.RedCampaign c, int isRed, String content) {
        return head.put("id", c == null ? "" : c.id).put("type", c == null ? 0 : c.type)
                .put("adType", c == null ? 0 : c.adType).put("adDisplaySeconds", c == null ? 3 : Math.max(1, c.adDisplaySeconds))
                .put("adLinks", adLinks(c)).put("isRed", isRed).put("content", content)
                .put("redbagName", c == null ? "" : c.redbagName)
                .put("money", c == null ? "0" : AccountApi.money(c.moneyMax));
    }

    /** A PictureBag reply (getPictureRedPagList). */
    static Json pictureBag(Json head, State.RedCampaign c, int isRed, String content) {
        return head.put("id", c == null ? "" : c.id).put("redId", c == null ? 0 : Req.toInt(c.id.replaceAll("\\D", ""), 0))
                .put("type", c == null ? "0" : "" + c.type).put("adDisplaySeconds", c == null ? 3 : Math.max(1, c.adDisplaySeconds))
                .put("adLinks", adLinks(c)).put("isRed", isRed).put("content", content)
                .put("redbagName", c == null ? "" : c.redbagName).put("money", c == null ? 0.0 : c.moneyMax);
    }

    /** A GetRedBag reply (redPagToUser), every key present. */
    static Json grabReply(Json head, State s, State.RedCampaign c, double money) {
        List<Json> list = new ArrayList<Json>();
        int count = 0;
        if (c != null) {
            for (State.RedGrab g : s.redGrabs) {
                if (g.campaignId.equals(c.id)) {
                    count++;
                    list.add(0, Json.obj().put("userNick", s.nick(g.userId)).put("money", g.money)
                            .put("_id", Json.oid(g.time, count)));
                }
            }
        }
        return head.put("money", money).put("count", count).put("tip", c == null ? "" : c.tip)
                .put("desc", c == null ? "" : c.desc).put("unit", c == null ? "金币" : c.unit)
                .put("url", c == null ? "" : State.url("pages/redpacket.html?id=" + c.id))
                .put("sharePic", State.url("uploadfile/share/share.png"))
                .put("shareWeiboPic", State.url("uploadfile/share/share.png"))
                .put("shareMsg", c == null ? "" : c.shareMsg).put("canRelay", c != null && c.canRelay ? "1" : "0")
                .put("list", list.size() > 10 ? list.subList(0, 10) : list);
    }

    static Json rankRow(State s, int userId, int rank, double money, int count) {
        return Json.obj().put("_id", Json.oid(System.currentTimeMillis(), rank)).put("rank", rank).put("count", count)
                .put("userNick", s.nick(userId)).put("userId", userId).put("money", Math.round(money * 100) / 100.0)
                .put("headPic", s.head(userId)).put("time", Pages.date(System.currentTimeMillis()));
    }
}
