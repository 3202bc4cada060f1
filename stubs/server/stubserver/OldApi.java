// Stand-in for the app's three servers (the current JSON REST API, the older online-education server with Base64 JSON, the video-account server), in memory, seeded from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

/**
 * The two older servers on the same store (their users are the current API's users).
 * Online education (paths under /WEB/WebPublic/, any case): requests are JSON, plain or Base64;
 * most replies are "JsonStr:" + Base64 JSON in the alphabet that endpoint's caller decodes with,
 * success code 0 and message "msg". Video account (/login, /bus/app/...): plain JSON, success
 * code 1 and message "message". A logged-in user is known by the token of either login, sent as
 * a "token" header, a Cookie or a "token" parameter.
 */
final class OldApi {
    private static final String OE = "/WEB/WebPublic/";

    private OldApi() {}

    interface Body { JsonObject handle(StubServer.Req r) throws Exception; }

    /** An online-education endpoint answering "JsonStr:<Base64 JSON>". */
    private static void oe(StubServer s, String name, boolean urlSafe, Body b) {
        s.route(OE + name, r -> {
            JsonObject out = reply(r, b, "code", 0, "msg");
            byte[] json = StubServer.GSON.toJson(out).getBytes(UTF_8);
            return StubServer.text("text/plain; charset=utf-8",
                    "JsonStr:" + (urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder()).encodeToString(json));
        });
    }

    /** An online-education endpoint answering plain JSON. */
    private static void oePlain(StubServer s, String name, Body b) {
        s.route(OE + name, r -> StubServer.json(reply(r, b, "code", 0, "msg")));
    }

    /** A video-account endpoint: {code:1, message, data}. */
    private static void va(StubServer s, String path, Body b) {
        s.route(path, r -> StubServer.json(reply(r, req -> o("data", b.handle(req)), "code", 1, "message")));
    }

    private static JsonObject reply(StubServer.Req r, Body b, String codeKey, int ok, String msgKey) throws Exception {
        try {
            JsonObject out = b.handle(r);
            if (!out.has(codeKey)) out.addProperty(codeKey, ok);
            if (!out.has(msgKey)) out.addProperty(msgKey, "");
            return out;
        } catch (StubServer.Fail f) {
            return o(codeKey, f.code == 500 ? (ok == 0 ? 1 : 0) : f.code, msgKey, f.getMessage());
        }
    }

    private static StubServer.User loggedIn(StubServer s, StubServer.Req r) {
        StubServer.User u = s.userOrNull(r);
        if (u == null) throw new StubServer.Fail(r.path.startsWith("/bus/") ? 403 : 500, "请先登录");
        return u;
    }

    /** Rows of one page ({Page, PageCount}, 1-based) with PageTotal, as the OE lists answer. */
    private static JsonObject page(StubServer.Req r, List<List<String>> rows) {
        int size = Math.max(1, r.i("PageCount", 10)), page = Math.max(1, r.i("Page", 1));
        int from = Math.min(rows.size(), (page - 1) * size);
        return o("PageTotal", (rows.size() + size - 1) / size, "Results", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JsonObject oeCourse(StubServer s, StubServer.Req r) {
        JsonObject c = s.find("oeCourses", "courseNo", r.s("CID", "courseNo"));
        if (c == null) throw fail("课程不存在");
        return c;
    }

    static void register(StubServer s) {
        // SMS code; the reply does not carry it: the login (type 1) and the password change
        // (change_type 1) check it here. is_change 1 (password change) needs a registered mobile.
        oePlain(s, "getCheckCodeMobile.phtml", r -> {
            String mobile = r.s("mobile");
            if ("1".equals(r.s("is_change")) && !s.users.containsKey(mobile)) throw fail("该手机号未注册");
            s.sendCode(mobile);
            return o("msg", "验证码已发送");
        });
        // type 1: p1038 is the MD5 of the last code sent to that mobile (used up; an unknown mobile
        // is registered, as in the current SMS login); other types: p1038 is the password.
        // msg stays empty on success: the app opens a non-empty msg as an update URL.
        oe(s, "UserAuthentication.phtml", false, r -> {
            String mobile = r.s("contactNumber"), p1038 = r.s("p1038");
            if (mobile == null || p1038 == null) throw fail("请输入手机号和验证码");
            StubServer.User u = s.users.get(mobile);
            if ("1".equals(r.s("type"))) {
                String code = s.codes.get(mobile);
                if (code == null || !StubServer.md5(code).equalsIgnoreCase(p1038)) throw fail("验证码错误");
                s.codes.remove(mobile);
                if (u == null) u = s.createUser(mobile, null);
            } else if (u == null || !StubServer.passwordMatches(u, p1038)) {
                throw fail("账号或密码错误");
            }
            r.out.put("Set-Cookie", "token=" + s.login(u) + "; Path=/");
            return o("Results", o("userID", u.id, "UserName", u.realName, "ContactNumber", u.mobile, "Gender", ""));
        });
        oe(s, "UserRegister_mobil.phtml", true, r -> {
            String mobile = r.s("contactNumber"), password = r.s("p1038");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (password == null || password.length() < 6) throw fail("密码不能少于6位");
            if (s.users.containsKey(mobile)) throw fail("该手机号已注册");
            StubServer.User u = s.createUser(mobile, StubServer.md5(password));
            u.realName = r.s("fullName") == null ? "" : r.s("fullName");
            u.idcard = r.s("iDNumber") == null ? "" : r.s("iDNumber");
            return o("msg", "注册成功");
        });
        // change_type 0: verify_password is the MD5 of the old password; 1: the MD5 of the last
        // SMS code sent to the user's mobile. login_password is the MD5 of the new password.
        oePlain(s, "updatePasswordMobile.phtml", r -> {
            StubServer.User u = s.userById(r.s("user_id"));
            if (u == null) throw fail("用户不存在，请重新登录");
            String verify = r.s("verify_password"), next = r.s("login_password");
            if (next == null) throw fail("新密码不能为空");
            if ("1".equals(r.s("change_type"))) {
                String code = s.codes.get(u.mobile);
                if (code == null || !StubServer.md5(code).equalsIgnoreCase(verify)) throw fail("验证码错误");
                s.codes.remove(u.mobile);
            } else if (verify == null || !verify.equalsIgnoreCase(u.password)) {
                throw fail("原密码错误");
            }
            u.password = next.toLowerCase(Locale.ROOT);
            return o("msg", "密码修改成功");
        });
        oe(s, "newsList.phtml", true, r -> {
            List<List<String>> rows = new ArrayList<>();
            for (JsonObject n : StubServer.sorted(s.seedList("oeNews"), "date", true))
                rows.add(List.of(str(n, "newsNo"), str(n, "title"), str(n, "subtitle"), "", "", "", str(n, "date"), str(n, "image")));
            return page(r, rows);
        });
        // The news page (NEWS_DETAIL + number), HTML.
        s.route("/web/WebPublic/newsread.phtml", r -> {
            JsonObject n = s.find("oeNews", "newsNo", r.s("Action"));
            if (n == null) return new StubServer.Reply(404, "text/html; charset=utf-8", "<p>新闻不存在</p>".getBytes(UTF_8));
            return StubServer.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + str(n, "title")
                    + "</title></head><body><h3>" + str(n, "title") + "</h3><p>" + str(n, "date") + "</p>" + str(n, "content") + "</body></html>");
        });
        for (var page : s.seed.getAsJsonObject("pages").entrySet())
            s.route(OE + page.getKey(), r -> StubServer.text("text/html; charset=utf-8",
                    "<html><head><meta charset=\"utf-8\"></head><body>" + page.getValue().getAsString() + "</body></html>"));
        // All orders of the user in either API, newest first.
        oe(s, "OrdersList.phtml", true, r -> {
            StubServer.User u = loggedIn(s, r);
            List<List<String>> rows = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                StubServer.Order o = s.orders.get(i);
                if (o.userId.equals(u.id))
                    rows.add(List.of(o.id, o.title, StubServer.fmt(o.updateTime), o.amount.toPlainString(), o.paid ? "支付成功" : "待支付"));
            }
            return page(r, rows);
        });
        oe(s, "VideoDetail.phtml", false, r -> {
            JsonObject c = oeCourse(s, r);
            JsonArray files = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                files.add(StubServer.tree(List.of(str(v, "videoNo"), str(v, "title"), str(v, "period"), str(v, "price"),
                        List.of(str(v, "videoNo"), str(c, "courseNo"), "m3u8", str(v, "path")))));
            }
            return o("Results", o("VideoFile", files, "DetailInfo", List.of(str(c, "courseNo"), str(c, "courseName"),
                    str(c, "teacher"), str(c, "hours"), str(c, "price"), str(c, "cover"))));
        });
        // Progress from SaveProgressIntentService: {courseNo or CID, serialNumber (1-based video
        // number), currentTime (ms)}, Base64 or plain JSON.
        oe(s, "savePlayRecords.phtml", false, r -> {
            StubServer.User u = loggedIn(s, r);
            JsonObject c = oeCourse(s, r);
            int no = r.i("serialNumber", r.i("VideoNo", 1));
            long ms = r.i("currentTime", 0);
            JsonObject old = u.oePlays.remove(str(c, "courseNo"));
            long studied = (old == null ? 0 : old.get("studied").getAsLong()) + Math.max(0, ms / 1000 - (old == null ? 0 : old.get("seconds").getAsLong()));
            u.oePlays.put(str(c, "courseNo"), o("videoNo", no, "seconds", ms / 1000.0, "studied", studied, "time", new Date()));
            return o("msg", "播放进度已保存");
        });
        oe(s, "MyPlayRecords.phtml", true, r -> {
            StubServer.User u = loggedIn(s, r);
            List<List<String>> rows = new ArrayList<>();
            List<String> nos = new ArrayList<>(u.oePlays.keySet());
            for (int i = nos.size() - 1; i >= 0; i--) {
                JsonObject c = s.find("oeCourses", "courseNo", nos.get(i)), p = u.oePlays.get(nos.get(i));
                int videos = c.getAsJsonArray("videos").size();
                rows.add(List.of(nos.get(i), str(c, "courseName"), str(c, "cover"), String.valueOf(videos), str(p, "videoNo"),
                        str(p, "videoNo") + "/" + videos, (p.get("studied").getAsLong() / 60) + "分钟", str(p, "seconds")));
            }
            return page(r, rows);
        });
        // Called when the last video of a course ends: the course's hours are earned once.
        oe(s, "GenerateClassHour.phtml", false, r -> {
            StubServer.User u = loggedIn(s, r);
            JsonObject c = oeCourse(s, r);
            if (u.earned.putIfAbsent("OE" + str(c, "courseNo"), new Date()) != null) return o("msg", "您已获得该课程学时");
            return o("msg", "恭喜您获得" + str(c, "hours") + "学时");
        });
        // Hours earned in either API, each with a certificate PDF made for it.
        oe(s, "MyClassHourFile.phtml", false, r -> {
            StubServer.User u = loggedIn(s, r);
            List<List<String>> rows = new ArrayList<>();
            u.earned.forEach((key, when) -> {
                boolean old = key.startsWith("OE");
                JsonObject c = old ? s.find("oeCourses", "courseNo", key.substring(2)) : s.find("courses", "id", key);
                String name = str(c, "courseName"), hours = str(c, old ? "hours" : "studyHours");
                String path = "/pdf/hours-" + u.id + "-" + key + ".pdf";
                String url = s.store(path, "application/pdf", StubServer.pdf(List.of("Certificate of Study Hours", "",
                        "Holder: " + u.mobile + " (user " + u.id + ")", "Course: " + key, "Study hours: " + hours,
                        "Qualified: " + StubServer.day(when))));
                rows.add(List.of(old ? key.substring(2) : key, name, StubServer.day(when), "线上学习", hours, url, path));
            });
            return page(r, rows);
        });

        // ---- video-account server
        // Parameters of the login are not in the app (its caller is unused): mobile (or username,
        // phone, account) and password (plain or MD5). The token comes back in the "token" header.
        va(s, "/login", r -> {
            StubServer.User u = s.users.get(r.s("mobile", "username", "phone", "account"));
            if (u == null || !StubServer.passwordMatches(u, r.s("password"))) throw fail("账号或密码错误");
            r.out.put("token", s.login(u));
            return o("downloadHost", s.base, "authentication", o("principal",
                    o("id", u.id, "realname", u.realName, "phone", u.mobile, "email", "")));
        });
        va(s, "/bus/app/user/register", r -> {
            String mobile = r.s("mobile", "phone", "username");
            String password = r.s("password");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            if (password == null) throw fail("请输入密码");
            if (s.users.containsKey(mobile)) throw fail("该手机号已注册");
            StubServer.User u = s.createUser(mobile, password.matches("[0-9a-fA-F]{32}") ? password.toLowerCase(Locale.ROOT) : StubServer.md5(password));
            u.realName = r.s("realName") == null ? "" : r.s("realName");
            return StubServer.sysUser(u);
        });
        // pageNum is 0-based; the app list rides on the first page only.
        va(s, "/bus/app/video/getList", r -> {
            int size = Math.max(1, r.i("pageSize", 10)), page = Math.max(0, r.i("pageNum", 0));
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : s.seedList("videos"))
                videos.add(o("title", str(e.getAsJsonObject(), "title"), "videoPath", s.base + "/" + str(e.getAsJsonObject(), "videoPath")));
            int from = Math.min(videos.size(), page * size);
            JsonObject data = o("videoPage", o("totalPage", (videos.size() + size - 1) / size, "pageNum", page,
                    "data", videos.subList(from, Math.min(videos.size(), from + size))));
            if (page == 0) data.add("appsList", s.seedList("videoApps"));
            return data;
        });
        va(s, "/bus/app/account/getList", r -> {
            loggedIn(s, r);
            String type = r.s("type"), keyword = r.s("keyword");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : s.seedList("videoAccounts")) {
                JsonObject a = e.getAsJsonObject();
                if ((type == null || type.equals(str(a, "type"))) && (keyword == null
                        || str(a, "account").contains(keyword) || str(a, "nickname").contains(keyword))) all.add(a);
            }
            int size = Math.max(1, r.i("pageSize", 20)), page = Math.max(0, r.i("pageNum", 0));
            int from = Math.min(all.size(), page * size);
            return o("data", all.subList(from, Math.min(all.size(), from + size)), "total", all.size(), "pageNum", page);
        });
        va(s, "/bus/app/account/add", r -> {
            StubServer.User u = loggedIn(s, r);
            String account = r.s("account"), type = r.s("type");
            if (account == null) throw fail("请输入账号");
            for (JsonElement e : s.seedList("videoAccounts")) {
                JsonObject a = e.getAsJsonObject();
                if (account.equals(str(a, "account")) && (type == null || type.equals(str(a, "type")))) throw fail("账号已存在");
            }
            JsonObject a = o("type", type == null ? "" : type, "account", account, "nickname", account, "avatar", "/res/avatar/default.png", "userId", u.id);
            s.seedList("videoAccounts").add(a);
            return a;
        });
    }
}
