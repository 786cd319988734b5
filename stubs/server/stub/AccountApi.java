// Stand-in for the app's backend, which can't be had: accounts, SMS codes, cities and app-level requests (user!...).
package stub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Start and account requests: experience report, city list, login (password / SMS), SMS codes
 * (kept per number in {@link State#smsCodes} and logged, never sent), registration, tags, image
 * codes, password reset and change, profile, e-mail, mobile, version, feedback, user info.
 */
public class AccountApi {

    public static void register(Router r) {
        // SplashActivity's first-run report: kept in the state; the app only logs the reply.
        r.add("user!experience", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                s.experiences.add(new LinkedHashMap<String, String>(q.params));
                return Json.ok("感谢体验");
            }
        });

        // MainActivity: GET, no params -> list of City (letter never empty).
        r.add("user!getCityList", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> list = new ArrayList<Json>();
                for (State.City c : s.cities) {
                    list.add(city(c));
                }
                return Json.ok("查询城市成功！").put("list", list);
            }
        });

        // Sends (here: makes, keeps and logs) a 4-digit SMS code for user.mobile.
        r.add("user!to1d2e1", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String mobile = q.any("user.mobile", "para.mobile", "mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    return Json.fail("请输入正确的手机号码");
                }
                String code = s.newCode();
                s.smsCodes.put(mobile, code);
                StubServer.announce("SMS code for " + mobile + ": " + code);
                return Json.ok("验证码已发送，请注意查收");
            }
        });

        r.add("user!isMoblieCode", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                if (!codeOk(s, q.str("para.mobile"), q.str("para.code"))) {
                    return Json.fail("验证码错误");
                }
                s.verifiedMobiles.add(q.str("para.mobile").trim());
                return Json.ok("验证成功");
            }
        });

        // Password login (loginType 1, name = phone or card number) or SMS login (loginType 2).
        r.add("user!login", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String name = q.str("user.loginName").trim();
                State.User u = s.userByLogin(name);
                Json empty = Json.obj().put("uid", "").put("nickName", "").put("headPic", "").put("token", "")
                        .put("isNew", "0").put("mobile", "");
                if ("2".equals(q.str("para.loginType"))) {
                    if (!codeOk(s, name, q.str("para.code"))) {
                        return Json.fail("验证码错误").with(empty);
                    }
                    if (u == null) {
                        return Json.fail("该手机号未注册").with(empty);
                    }
                    s.smsCodes.remove(name);
                } else {
                    if (u == null) {
                        return Json.fail("用户不存在").with(empty);
                    }
                    if (!u.password.equals(q.str("user.password"))) {
                        return Json.fail("密码错误").with(empty);
                    }
                }
                u.token = s.newToken();
                return Json.ok("登录成功").with(session(u)).put("isNew", u.newCard ? "1" : "0");
            }
        });

        // A new card binds its mobile after login (LoginActivity's popup).
        r.add("user!bindCardMobile", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                Json empty = Json.obj().put("nickName", "").put("headPic", "").put("mobile", "").put("uid", "")
                        .put("token", "");
                if (u == null) {
                    return Json.expired().with(empty);
                }
                String mobile = q.str("para.mobile");
                if (!codeOk(s, mobile, q.str("para.code"))) {
                    return Json.fail("验证码错误").with(empty);
                }
                State.User other = s.userByLogin(mobile);
                if (other != null && other != u) {
                    return Json.fail("该手机号已被绑定").with(empty);
                }
                s.smsCodes.remove(mobile);
                u.mobile = mobile;
                u.newCard = false;
                return Json.ok("绑定成功").with(session(u));
            }
        });

        r.add("user!regist", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String phone = q.str("user.loginName").trim();
                Json empty = Json.obj().put("uid", "").put("token", "").put("headPic", "").put("nickName", "")
                        .put("mobile", "");
                if (!phone.matches("1\\d{10}")) {
                    return Json.fail("请输入正确的手机号码").with(empty);
                }
                if (s.userByLogin(phone) != null) {
                    return Json.fail("该手机号已注册").with(empty);
                }
                if (!codeOk(s, phone, q.str("para.code"))) {
                    return Json.fail("验证码错误").with(empty);
                }
                String pwd = q.str("user.password");
                if (pwd.length() < 6) {
                    return Json.fail("密码长度应该在6-20个字符").with(empty);
                }
                s.smsCodes.remove(phone);
                State.User u = new State.User();
                u.id = Integer.parseInt(s.newId());
                u.loginName = phone;
                u.mobile = phone;
                u.password = pwd;
                u.nickName = "用户" + phone.substring(7);
                u.headPic = "";
                u.token = s.newToken();
                u.createTime = System.currentTimeMillis();
                s.users.add(u);
                return Json.ok("注册成功").with(session(u));
            }
        });

        r.add("user!queryLabels", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                List<Json> list = new ArrayList<Json>();
                for (State.Tag t : s.tags) {
                    list.add(Json.obj().put("labelId", t.labelId).put("labelName", t.labelName).put("url", t.url));
                }
                return Json.ok("查询成功").put("list", list);
            }
        });

        r.add("user!setTags", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                u.tags = q.str("user.tags").replace(" ", "");
                return Json.ok("标签设置成功");
            }
        });

        // Forgotten password, step 1: a picture of a 4-digit code.
        r.add("user!getCheckImageCode", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                String code = s.newCode();
                String codId = s.newId();
                s.imageCodes.put(codId, code);
                StubServer.announce("image code " + codId + ": " + code);
                String image = Base64.getEncoder().encodeToString(Png.solid(160, 60, 0xE8E8E8, code));
                return Json.ok("获取成功").put("imageCode", Json.obj().put("image", image).put("codId", codId));
            }
        });

        r.add("user!checkImageCodeAndReturnUserId", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                Json empty = Json.obj().put("useId", "").put("mobile", "");
                String expected = s.imageCodes.get(q.str("para.codeId"));
                if (expected == null || !expected.equalsIgnoreCase(q.str("para.imageCode").trim())) {
                    return Json.fail("图片验证码错误").with(empty);
                }
                State.User u = s.userByLogin(q.str("user.loginName").trim());
                if (u == null) {
                    return Json.fail("用户不存在").with(empty);
                }
                s.imageCodes.remove(q.str("para.codeId"));
                return Json.ok("验证成功").put("useId", "" + u.id).put("mobile", u.mobile);
            }
        });

        // Forgotten password, last step: allowed once the user's mobile passed isMoblieCode.
        r.add("user!updateUserPassword", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.who(s, "user.id");
                if (u == null) {
                    return Json.fail("用户不存在");
                }
                if (!s.verifiedMobiles.contains(u.mobile)) {
                    return Json.fail("请先验证手机号");
                }
                String pwd = q.str("user.password");
                if (pwd.length() < 6) {
                    return Json.fail("密码长度应该在6-20个字符");
                }
                s.verifiedMobiles.remove(u.mobile);
                s.smsCodes.remove(u.mobile);
                u.password = pwd;
                u.token = "";
                return Json.ok("密码重置成功");
            }
        });

        r.add("user!changePassWordApp", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("token", "");
                }
                if (!u.password.equals(q.str("user.oldPassword"))) {
                    return Json.fail("原密码错误").put("token", "");
                }
                if (q.str("user.newPassword").length() < 6) {
                    return Json.fail("密码长度应该在6-20个字符").put("token", "");
                }
                u.password = q.str("user.newPassword");
                u.token = s.newToken();
                return Json.ok("密码修改成功").put("token", u.token);
            }
        });

        // Sends a change-mobile mail (here: nothing is sent) to the bound address.
        r.add("user!sendEmailChangeMobile", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("email", "");
                }
                if (u.email.isEmpty()) {
                    return Json.fail("您还未绑定邮箱").put("email", "");
                }
                StubServer.log("change-mobile mail to " + u.email + " (not sent)");
                return Json.ok("邮件已发送").put("email", u.email);
            }
        });

        r.add("user!updateUserInfo", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                if (q.params.containsKey("user.nickName")) {
                    String nick = q.str("user.nickName").trim();
                    if (nick.isEmpty()) {
                        return Json.fail("昵称不能为空");
                    }
                    u.nickName = nick;
                }
                if (q.params.containsKey("user.comName")) {
                    u.comName = q.str("user.comName").trim();
                }
                if (q.params.containsKey("user.headPic")) {
                    u.headPic = q.str("user.headPic");
                }
                if (q.params.containsKey("user.sex")) {
                    u.sex = q.str("user.sex");
                }
                if (q.params.containsKey("user.birthday")) {
                    u.birthday = q.str("user.birthday");
                }
                if (q.params.containsKey("user.name")) {
                    u.name = q.str("user.name");
                }
                return Json.ok("修改成功").with(session(u));
            }
        });

        r.add("user!bindEmail", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                String email = q.str("user.email").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return Json.fail("邮箱格式不正确");
                }
                u.email = email;
                return Json.ok("邮箱绑定成功");
            }
        });

        // Binds a new mobile (BindingTelphoneActivity).
        r.add("user!rechageMoblie", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                String mobile = q.str("para.mobile").trim();
                if (!codeOk(s, mobile, q.str("para.code"))) {
                    return Json.fail("验证码错误");
                }
                State.User other = s.userByLogin(mobile);
                if (other != null && other != u) {
                    return Json.fail("该手机号已被绑定");
                }
                s.smsCodes.remove(mobile);
                if (u.loginName.equals(u.mobile)) {
                    u.loginName = mobile;
                }
                u.mobile = mobile;
                return Json.ok("手机号修改成功");
            }
        });

        r.add("user!getVersion", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                return Json.ok("查询成功")
                        .put("androidVerNo", s.version.androidVerNo)
                        .put("downloadAddress", s.version.downloadAddress);
            }
        });

        r.add("user!feedbackInfo", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired();
                }
                if (q.str("feedback.content").trim().isEmpty()) {
                    return Json.fail("请输入反馈内容");
                }
                State.Feedback f = new State.Feedback();
                f.userId = u.id;
                f.content = q.str("feedback.content");
                f.time = System.currentTimeMillis();
                s.feedbacks.add(f);
                return Json.ok("感谢您的反馈");
            }
        });

        r.add("user!getUserInfoById", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("users", null);
                }
                return Json.ok("查询成功").put("users", Json.obj()
                        .put("type", u.type).put("balance", money(u.balance)).put("mobile", u.mobile)
                        .put("email", u.email).put("totalRedMoney", money(s.redMoney(u.id)))
                        .put("name", u.name).put("birthday", u.birthday).put("sex", u.sex)
                        .put("loginName", u.loginName).put("nickName", u.nickName).put("headPic", u.headPic)
                        .put("tags", u.tags).put("comId", u.comId).put("comName", u.comName));
            }
        });

        r.add("user!getUserBalance", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u == null) {
                    return Json.expired().put("balance", "0.00").put("list", new ArrayList<Object>());
                }
                // the user's 观影卡 (BalanceActivity lists cardNo and money)
                List<Json> cards = new ArrayList<Json>();
                for (State.Card c : s.cards) {
                    if (c.userId == u.id) {
                        cards.add(Json.obj().put("cardNo", c.cardNo).put("money", money(c.balance)));
                    }
                }
                return Json.ok("查询成功").put("balance", money(u.balance)).put("list", cards);
            }
        });

        r.add("user!loginOut", new Handler() {
            @Override
            public Object handle(Req q, State s) throws Exception {
                State.User u = q.user(s);
                if (u != null) {
                    u.token = "";
                }
                return Json.ok("已退出登录");
            }
        });
    }

    static Json city(State.City c) {
        return Json.obj().put("id", c.id).put("isHotCity", c.isHotCity).put("NAME", c.NAME)
                .put("letter", c.letter).put("isSeat", c.isSeat).put("thirdApiFlag", c.thirdApiFlag)
                .put("CODE", c.CODE);
    }

    /** The login-style reply keys: uid, token, nickName, headPic, mobile. */
    static Json session(State.User u) {
        return Json.obj().put("uid", "" + u.id).put("token", u.token).put("nickName", u.nickName)
                .put("headPic", u.headPic).put("mobile", u.mobile);
    }

    static boolean codeOk(State s, String mobile, String code) {
        String expected = s.smsCodes.get(mobile == null ? "" : mobile.trim());
        return expected != null && expected.equals(code == null ? "" : code.trim());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
