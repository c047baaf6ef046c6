/*
 * Part of the stand-in for the app's server (see StubServer): what the account, profile, social,
 * message, search and feedback paths do.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Handlers of the account, profile, social, message, search and misc paths. */
class Api {
    interface Handler {
        JsonObject handle(Req r);
    }

    static final String COOKIE = "PRINTSESSID";
    static final long SMS_RESEND_MILLIS = 60000;
    static final long SMS_VALID_MILLIS = 30 * 60000;

    final Store store;
    final Views views;
    private final SecureRandom random = new SecureRandom();
    private final Random smsRandom = new Random();

    Api(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> routes) {
        routes.put("home/interface/checklogin", this::checklogin);
        routes.put("app/interface/index", this::index);
        routes.put("app/interface/login", this::login);
        routes.put("oauth2/callback", this::oauthCallback);
        routes.put("app/interface/logout", this::logout);
        routes.put("app/interface/getmobilecode", this::getmobilecode);
        routes.put("app/interface/verifymobilecode", this::verifymobilecode);
        routes.put("app/submit/register", this::registerUser);
        routes.put("app/submit/findpwd", this::findpwd);
        routes.put("scanlogin", this::scanlogin);
        routes.put("app/interface/myinfo", this::myinfo);
        routes.put("app/submit/updateuserinfo", this::updateuserinfo);
        routes.put("app/submit/updateuserheader", this::updateuserheader);
        routes.put("app/interface/personview", this::personview);
        routes.put("app/interface/getfanslist", this::getfanslist);
        routes.put("app/submit/addfocusdesigner", this::addfocusdesigner);
        routes.put("app/submit/removefocusdesigner", this::removefocusdesigner);
        routes.put("app/interface/myfocusdesigner", this::myfocusdesigner);
        routes.put("app/interface/designerlist", this::designerlist);
        routes.put("app/interface/behavior", this::behavior);
        routes.put("home/interface/getdesignerdynamic", this::designerdynamic);
        routes.put("app/interface/mymessage", this::mymessage);
        routes.put("app/submit/readmessage", this::readmessage);
        routes.put("app/submit/removemessage", this::removemessage);
        routes.put("app/interface/searchinterface", this::searchinterface);
        routes.put("app/interface/search", this::search);
        routes.put("app/submit/feedback", this::feedback);
        routes.put("app/submit/report", this::report);
    }

    // ---- helpers ----

    static JsonObject notLoggedIn() {
        return Json.fail(Codes.NOT_LOGIN);
    }

    String uid(Req r) {
        return r.user == null ? "anon" : r.user.id;
    }

    List<JsonObject> userRows(List<Store.User> users, Store.User viewer) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.User u : users) {
            rows.add(views.userRow(u, viewer));
        }
        return rows;
    }

    List<JsonObject> modelRows(List<Store.Model> models, Store.User viewer) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.Model m : models) {
            rows.add(views.modelRow(m, viewer));
        }
        return rows;
    }

    List<JsonObject> albumRows(List<Store.Album> albums, Store.User viewer) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.Album a : albums) {
            rows.add(views.albumRow(a, viewer));
        }
        return rows;
    }

    List<JsonObject> printRows(List<Store.Print> prints) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.Print p : prints) {
            rows.add(views.printRow(p));
        }
        return rows;
    }

    String startSession(Req r, Store.User u) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        String token = sb.toString();
        store.sessions.put(token, u.id);
        r.setCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
        r.user = u;
        return token;
    }

    static boolean goodPassword(String pwd) {
        return pwd.length() >= 8 && pwd.length() <= 20 && !pwd.matches(".*\\s.*");
    }

    static boolean goodMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }

    // ---- session ----

    JsonObject checklogin(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        return Json.ok(Json.obj("user_id", r.user.id, "username", r.user.username, "nickname", r.user.nickname));
    }

    JsonObject index(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return notLoggedIn();
        }
        return Json.ok(Json.obj("user_id", u.id, "focus_designer_count", Views.n(u.following.size()),
                "focus_album_count", Views.n(store.albumsFollowedBy(u).size()),
                "fans_count", Views.n(store.fansCount(u)), "not_read_msg", Views.n(store.unreadCount(u)),
                "name", u.nickname, "nickname", u.nickname, "header_pic", store.picUrl(u.headerFile),
                "username", u.username, "summary", u.summary));
    }

    JsonObject login(Req r) {
        Store.User u = store.userByLogin(r.p("username"));
        if (u == null) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        if ("-1".equals(u.status)) {
            return Json.fail(Codes.USERNAME_DISABLE);
        }
        if (u.password == null || !u.password.equals(r.params.get("password"))) {
            return Json.fail(Codes.PASSWORD_ERR);
        }
        if ("0".equals(u.status)) {
            return Json.fail(Codes.USERNAME_NOT_ACTIVE);
        }
        startSession(r, u);
        return Json.ok(Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname,
                "header_pic", store.picUrl(u.headerFile)));
    }

    /** Third-party sign-in: field data holds the platform's user map plus openid and type. */
    JsonObject oauthCallback(Req r) {
        JsonObject data;
        try {
            JsonElement e = JsonParser.parseString(r.p("data"));
            if (!e.isJsonObject()) {
                return Json.fail(Codes.PARAMS_ERR);
            }
            data = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        String openid = text(data, "openid");
        String type = text(data, "type");
        if (openid.isEmpty() || !(type.equals("wechat") || type.equals("qq") || type.equals("weibo"))) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        String key = type + ":" + openid;
        Store.User found = null;
        for (Store.User u : store.users.values()) {
            if (key.equals(u.openKey)) {
                found = u;
            }
        }
        if (found == null) {
            found = new Store.User();
            found.id = store.newId();
            found.username = type + "_" + openid.replaceAll("[^A-Za-z0-9_]", "");
            found.openKey = key;
            String nick = text(data, "nickname");
            if (nick.isEmpty()) {
                nick = text(data, "screen_name");
            }
            if (nick.isEmpty()) {
                nick = text(data, "name");
            }
            if (nick.isEmpty()) {
                nick = type + "用户";
            }
            found.nickname = uniqueNickname(nick);
            String gender = text(data, "gender") + text(data, "sex");
            found.sex = gender.contains("男") || gender.equals("m") || gender.equals("1") ? "1"
                    : gender.contains("女") || gender.equals("f") || gender.equals("2") ? "2" : "0";
            found.headerFile = store.defaultAvatar;
            found.bannerFile = store.defaultAvatar;
            found.registerStamp = System.currentTimeMillis() / 1000;
            store.users.put(found.id, found);
        }
        if ("-1".equals(found.status)) {
            return Json.fail(Codes.USERNAME_DISABLE);
        }
        startSession(r, found);
        return Json.ok(Json.obj("user_id", found.id, "username", found.username, "nickname", found.nickname));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private String uniqueNickname(String nick) {
        String candidate = nick;
        int n = 2;
        while (nicknameTaken(candidate, null)) {
            candidate = nick + n++;
        }
        return candidate;
    }

    private boolean nicknameTaken(String nick, Store.User except) {
        for (Store.User u : store.users.values()) {
            if (u != except && nick.equals(u.nickname)) {
                return true;
            }
        }
        return false;
    }

    JsonObject logout(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        store.sessions.remove(r.session);
        r.setCookie = COOKIE + "=deleted; Path=/; Max-Age=0";
        r.user = null;
        return Json.ok(null);
    }

    // ---- SMS codes, registration, password reset ----

    JsonObject getmobilecode(Req r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        if (!goodMobile(mobile)) {
            return Json.fail(Codes.USERNAME_NOT_LEGITIMATE);
        }
        boolean exists = store.userByLogin(mobile) != null;
        if ("register".equals(type)) {
            if (exists) {
                return Json.fail(Codes.USERNAME_EXISTS);
            }
        } else if ("findpwd".equals(type)) {
            if (!exists) {
                return Json.fail(Codes.USERNAME_NOT_EXISTS);
            }
        } else {
            return Json.fail(Codes.PARAMS_ERR);
        }
        long now = System.currentTimeMillis();
        Store.SmsCode last = store.smsCodes.get(mobile);
        if (last != null && now - last.sentAt < SMS_RESEND_MILLIS) {
            return Json.fail(Codes.CODE_HAS_SEND);
        }
        Store.SmsCode code = new Store.SmsCode();
        code.code = String.format("%06d", smsRandom.nextInt(1000000));
        code.type = type;
        code.sentAt = now;
        store.smsCodes.put(mobile, code);
        store.lastSms.put(mobile, code.code);
        System.out.println("[stubserver] SMS to " + mobile + " (" + type + "): your code is " + code.code);
        return Json.ok(null);
    }

    /** 0 when code is the live code sent to mobile for type, else MOBILE_VCODE_ERR. */
    private int checkCode(String mobile, String code, String type) {
        Store.SmsCode sent = store.smsCodes.get(mobile);
        if (sent == null || !sent.type.equals(type) || !sent.code.equals(code)
                || System.currentTimeMillis() - sent.sentAt > SMS_VALID_MILLIS) {
            return Codes.MOBILE_VCODE_ERR;
        }
        return Codes.OK;
    }

    JsonObject verifymobilecode(Req r) {
        String mobile = r.p("mobile");
        String type = r.p("type");
        boolean exists = store.userByLogin(mobile) != null;
        if ("register".equals(type) && exists) {
            return Json.fail(Codes.USERNAME_EXISTS);
        }
        if ("findpwd".equals(type) && !exists) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        int code = checkCode(mobile, r.p("code"), type);
        return code == Codes.OK ? Json.ok(null) : Json.fail(code);
    }

    JsonObject registerUser(Req r) {
        String mobile = r.p("username");
        String password = r.params.containsKey("password") ? r.params.get("password") : "";
        if (!goodMobile(mobile)) {
            return Json.fail(Codes.USERNAME_NOT_LEGITIMATE);
        }
        if (store.userByLogin(mobile) != null) {
            return Json.fail(Codes.USERNAME_EXISTS);
        }
        if (!goodPassword(password)) {
            return Json.fail(Codes.PASSWORD_LEGITIMATE);
        }
        int code = checkCode(mobile, r.p("mobileCode"), "register");
        if (code != Codes.OK) {
            return Json.fail(code);
        }
        store.smsCodes.remove(mobile);
        Store.User u = new Store.User();
        u.id = store.newId();
        u.username = mobile;
        u.mobile = mobile;
        u.password = password;
        u.nickname = uniqueNickname("用户" + mobile.substring(mobile.length() - 4));
        u.headerFile = store.defaultAvatar;
        u.bannerFile = store.defaultAvatar;
        u.registerStamp = System.currentTimeMillis() / 1000;
        store.users.put(u.id, u);
        store.message(u.id, "0", "欢迎来到打印社区，快去上传你的第一个模型吧。");
        return Json.ok(Json.obj("user_id", u.id, "username", u.username));
    }

    JsonObject findpwd(Req r) {
        String mobile = r.p("username");
        Store.User u = store.userByLogin(mobile);
        if (u == null) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        String pwd = r.params.containsKey("pwd") ? r.params.get("pwd") : "";
        String repwd = r.params.containsKey("repwd") ? r.params.get("repwd") : "";
        if (!pwd.equals(repwd) || !goodPassword(pwd)) {
            return Json.fail(Codes.PASSWORD_LEGITIMATE);
        }
        int code = checkCode(mobile, r.p("code"), "findpwd");
        if (code != Codes.OK) {
            return Json.fail(code);
        }
        store.smsCodes.remove(mobile);
        u.password = pwd;
        return Json.ok(null);
    }

    /** Confirms a website sign-in shown as a QR code; the app reads the top-level code. */
    JsonObject scanlogin(Req r) {
        JsonObject reply;
        String sessid = r.p("sessid");
        if (r.user == null) {
            reply = notLoggedIn();
        } else if (!store.scanLogins.containsKey(sessid)) {
            reply = Json.fail(Codes.PARAMS_ERR);
        } else {
            store.scanLogins.put(sessid, r.user.id);
            reply = Json.ok(Json.obj("sessid", sessid, "user_id", r.user.id));
        }
        return withTopLevelCode(reply);
    }

    /** Copies status.code/msg to the top level, for the two calls that parse the whole reply as a status. */
    static JsonObject withTopLevelCode(JsonObject reply) {
        JsonObject status = reply.getAsJsonObject("status");
        reply.add("code", status.get("code"));
        reply.add("msg", status.get("msg"));
        return reply;
    }

    // ---- profile ----

    JsonObject myinfo(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return notLoggedIn();
        }
        return Json.ok(Json.obj("my_info", Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname,
                "sex", u.sex, "birthday", u.birthday, "good_at_area", u.goodAt, "summary", u.summary,
                "header_pic", store.picUrl(u.headerFile), "mobile", u.mobile, "email", u.email,
                "s_good_at_area", store.areaNames(u.goodAt))));
    }

    JsonObject updateuserinfo(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return notLoggedIn();
        }
        if (store.throttled("updateuserinfo:" + u.id, 10, 60000)) {
            return Json.fail(Codes.OPTION_FREQUENTLY);
        }
        String nickname = r.p("nickname");
        if (r.params.containsKey("nickname") && (nickname.isEmpty() || nickname.length() > 20)) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if (!nickname.isEmpty() && nicknameTaken(nickname, u)) {
            return Json.fail(Codes.NICKNAME_EXISTS);
        }
        String sex = r.p("sex");
        if (!sex.isEmpty() && !sex.matches("[012]")) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        String summary = r.params.containsKey("summary") ? r.params.get("summary").trim() : null;
        if (summary != null && summary.length() > 100) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        String area = r.p("good_at_area");
        if (!area.isEmpty() && !validArea(area)) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if (!nickname.isEmpty()) {
            u.nickname = nickname;
        }
        if (!sex.isEmpty()) {
            u.sex = sex;
        }
        if (r.params.containsKey("birthday")) {
            u.birthday = parseBirthday(r.params.get("birthday"), u.birthday);
        }
        if (summary != null) {
            u.summary = summary;
        }
        if (!area.isEmpty()) {
            u.goodAt = area;
        }
        return Json.ok(null);
    }

    /** Makes an uploaded picture (fileId from home/submit/uploadpic) the user's avatar. */
    JsonObject updateuserheader(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return notLoggedIn();
        }
        String id = r.p("fileId");
        if (!id.matches("\\d+") || !store.files.containsKey(Integer.parseInt(id))) {
            return Json.fail(Codes.PIC_NOT_EXISTS);
        }
        u.headerFile = Integer.parseInt(id);
        return Json.ok(Json.obj("header_pic", store.picUrl(u.headerFile)));
    }

    private boolean validArea(String area) {
        String[] ids = area.split("-");
        if (ids.length != 3) {
            return false;
        }
        Store.Category c3 = store.categoryById.get(ids[2]);
        return c3 != null && c3.parent != null && c3.parent.id.equals(ids[1])
                && c3.parent.parent != null && c3.parent.parent.id.equals(ids[0]);
    }

    /**
     * The app sends the birthday as it shows it: "yyyy-MM-dd", a unix time, or a placeholder
     * text when unset. Dates become unix seconds at local midnight; anything else means unset.
     */
    static String parseBirthday(String text, String current) {
        String t = text == null ? "" : text.trim();
        if (t.matches("\\d{9,11}")) {
            return t;
        }
        Matcher m = Pattern.compile("(\\d{4})\\D{1,3}(\\d{1,2})\\D{1,3}(\\d{1,2})").matcher(t);
        if (!m.find()) {
            m = Pattern.compile("^(\\d{4})(\\d{2})(\\d{2})$").matcher(t);
            if (!m.find()) {
                return t.isEmpty() || t.equals("0") || !t.matches(".*\\d.*") ? "0" : current;
            }
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        if (c.get(java.util.Calendar.YEAR) == 1970 && c.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "0";
        }
        return String.valueOf(c.getTimeInMillis() / 1000);
    }

    // ---- people ----

    JsonObject personview(Req r) {
        Store.User viewer = r.user;
        // username names the user by login name (not by id); user_id names them by id
        Store.User u = r.has("username") ? store.userByLogin(r.p("username"))
                : r.has("user_id") ? store.users.get(r.p("user_id")) : viewer;
        if (u == null) {
            return r.has("username") || r.has("user_id") ? Json.fail(Codes.USERNAME_NOT_EXISTS) : notLoggedIn();
        }
        String show = r.p("show");
        int pn = r.pn();
        JsonObject data = Json.obj("person_info", views.personInfo(u, viewer), "is_focus",
                Views.flag(views.follows(viewer, u)), "show", show.isEmpty() ? "model" : show,
                "is_self", Views.flag(Views.same(viewer, u)), "user_id", u.id,
                "req_params", Json.obj("show", show.isEmpty() ? "model" : show, "pn", pn, "username", u.username,
                        "user_id", u.id));
        switch (show) {
            case "album":
                return Json.ok(Json.page(data, "album_list", albumRows(store.albumsOf(u, viewer), viewer), pn, "page_count"));
            case "print":
                return Json.ok(Json.page(data, "print_list", printRows(store.printsOf(u)), pn, "page_count"));
            case "like_model":
                List<Store.Model> liked = new ArrayList<Store.Model>();
                for (Store.Model m : store.likedBy(u)) {
                    if (Store.listed(m) || (viewer != null && viewer.id.equals(m.userId))) {
                        liked.add(m);
                    }
                }
                return Json.ok(Json.page(data, "like_model_list", modelRows(liked, viewer), pn, "page_count"));
            case "focus_designer":
                data.addProperty("fanscount", Views.n(store.fansCount(u)));
                List<Store.User> following = new ArrayList<Store.User>();
                for (String id : u.following) {
                    Store.User f = store.users.get(id);
                    if (f != null) {
                        following.add(f);
                    }
                }
                Collections.reverse(following);
                return Json.ok(Json.page(data, "focus_designer_list", userRows(following, viewer), pn, "page_count"));
            default:
                return Json.ok(Json.page(data, "model_list", modelRows(store.modelsOf(u, viewer, false), viewer), pn,
                        "page_count"));
        }
    }

    JsonObject getfanslist(Req r) {
        Store.User u = store.findUser(r.p("user_id"));
        if (u == null) {
            u = store.findUser(r.p("username"));
        }
        if (u == null) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        int pn = r.pn();
        List<Store.User> fans = store.fansOf(u);
        JsonObject data = Json.obj("req_params", Json.obj("user_id", u.id, "pn", pn), "fanscount", Views.n(fans.size()),
                "is_self", Views.flag(Views.same(r.user, u)), "user_id", u.id);
        return Json.ok(Json.page(data, "focus_designer_list", userRows(fans, r.user), pn, "page_count"));
    }

    JsonObject addfocusdesigner(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.User u = store.findUser(r.p("user_id"));
        if (u == null) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        if (u.id.equals(r.user.id)) {
            return Json.fail(Codes.CAN_NOT_FOCUS_SELF);
        }
        if (!r.user.following.add(u.id)) {
            return Json.fail(Codes.ALREADY_FOCUS);
        }
        store.message(u.id, "1", r.user.nickname + " 关注了你。");
        return Json.ok(Json.obj("fans_count", Views.n(store.fansCount(u))));
    }

    JsonObject removefocusdesigner(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.User u = store.findUser(r.p("user_id"));
        if (u == null) {
            return Json.fail(Codes.USERNAME_NOT_EXISTS);
        }
        if (!r.user.following.remove(u.id)) {
            return Json.fail(Codes.FOCUS_DESIGNER_ERR);
        }
        return Json.ok(Json.obj("fans_count", Views.n(store.fansCount(u))));
    }

    JsonObject myfocusdesigner(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<Store.User> following = new ArrayList<Store.User>();
        for (String id : r.user.following) {
            Store.User f = store.users.get(id);
            if (f != null) {
                following.add(f);
            }
        }
        Collections.reverse(following);
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "designer_list",
                userRows(following, r.user), pn, "page_count"));
    }

    /** Designers (is_designer 1); orderby 2 = newest, 3 = most models, else most fans. */
    JsonObject designerlist(Req r) {
        final String orderby = r.p("orderby");
        List<Store.User> list = new ArrayList<Store.User>();
        for (Store.User u : store.users.values()) {
            if ("1".equals(u.isDesigner) && "1".equals(u.status)) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                if ("2".equals(orderby)) {
                    return Long.compare(b.registerStamp, a.registerStamp);
                }
                if ("3".equals(orderby)) {
                    return Integer.compare(store.modelsOf(b, null, false).size(), store.modelsOf(a, null, false).size());
                }
                return Integer.compare(store.fansCount(b), store.fansCount(a));
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.User u : list) {
            JsonObject row = views.userRow(u, r.user);
            List<JsonObject> models = new ArrayList<JsonObject>();
            for (Store.Model m : store.modelsOf(u, null, false)) {
                if (models.size() < 3) {
                    models.add(Json.obj("view_id", m.id, "list_pic", store.picUrl(m.coverFile)));
                }
            }
            row.add("model_list", Json.arr(models));
            rows.add(row);
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("orderby", orderby, "pn", pn)), "designer_list",
                rows, pn, "page_count"));
    }

    /** What a user did, newest first, made from the records themselves. */
    List<JsonObject> behaviors(Store.User u, boolean self) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Store.Model m : store.modelsOf(u, self ? u : null, false)) {
            list.add(behavior("m" + m.id, u, "上传了模型《" + m.name + "》", m.stamp));
        }
        for (Store.Album a : store.albumsOf(u, self ? u : null)) {
            list.add(behavior("a" + a.id, u, "创建了专辑《" + a.name + "》", a.stamp));
        }
        for (Store.Print p : store.printsOf(u)) {
            list.add(behavior("p" + p.id, u, "上传了打印秀《" + p.viewName + "》", p.stamp));
        }
        for (Store.Comment c : store.comments.values()) {
            if (c.userId.equals(u.id)) {
                String target = "";
                if ("model".equals(c.type) && store.models.containsKey(c.targetId)) {
                    target = store.models.get(c.targetId).name;
                } else if ("print".equals(c.type) && store.prints.containsKey(c.targetId)) {
                    target = store.prints.get(c.targetId).viewName;
                }
                list.add(behavior("c" + c.id, u, "评论了《" + target + "》：" + c.text, c.stamp));
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(b.get("stamp").getAsString()), Long.parseLong(a.get("stamp").getAsString()));
            }
        });
        return list;
    }

    private JsonObject behavior(String id, Store.User u, String content, long stamp) {
        return Json.obj("behavior_id", id, "user_id", u.id, "username", u.username, "nickname", u.nickname,
                "header_pic", store.picUrl(u.headerFile), "content", content, "stamp", Views.stamp(stamp));
    }

    JsonObject behavior(Req r) {
        Store.User u = r.has("username") ? store.findUser(r.p("username")) : r.user;
        if (u == null) {
            return r.has("username") ? Json.fail(Codes.USERNAME_NOT_EXISTS) : notLoggedIn();
        }
        int pn = r.pn();
        JsonObject data = Json.obj("req_params", Json.obj("pn", pn), "userInfo", views.userInfo(u));
        return Json.ok(Json.page(data, "behavior_list", behaviors(u, Views.same(r.user, u)), pn, "page_count"));
    }

    /** What the designers the user follows did, newest first. */
    JsonObject designerdynamic(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (String id : r.user.following) {
            Store.User u = store.users.get(id);
            if (u != null) {
                all.addAll(behaviors(u, false));
            }
        }
        Collections.sort(all, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(b.get("stamp").getAsString()), Long.parseLong(a.get("stamp").getAsString()));
            }
        });
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "list", all, pn, "page_count"));
    }

    // ---- messages ----

    JsonObject mymessage(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<Store.Message> list = new ArrayList<Store.Message>();
        for (Store.Message m : store.messages.values()) {
            if (m.userId.equals(r.user.id)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Store.Message>() {
            @Override
            public int compare(Store.Message a, Store.Message b) {
                int c = Long.compare(b.stamp, a.stamp);
                return c != 0 ? c : Long.compare(Store.num(b.id), Store.num(a.id));
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.Message m : list) {
            rows.add(views.messageRow(m));
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn), "not_read_msg",
                Views.n(store.unreadCount(r.user))), "message_list", rows, pn, "page_count"));
    }

    JsonObject readmessage(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<String> ids = r.ids("msg_id");
        if (ids.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        for (String id : ids) {
            Store.Message m = store.messages.get(id);
            if (m == null || !m.userId.equals(r.user.id)) {
                return Json.fail(Codes.DATABASE_EDIT_ERR);
            }
        }
        for (String id : ids) {
            store.messages.get(id).read = true;
        }
        return Json.ok(Json.obj("not_read_msg", Views.n(store.unreadCount(r.user))));
    }

    JsonObject removemessage(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<String> ids = r.ids("msg_id");
        if (ids.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        for (String id : ids) {
            Store.Message m = store.messages.get(id);
            if (m == null || !m.userId.equals(r.user.id)) {
                return Json.fail(Codes.DATABASE_DEL_ERR);
            }
        }
        for (String id : ids) {
            store.messages.remove(id);
        }
        return Json.ok(Json.obj("not_read_msg", Views.n(store.unreadCount(r.user))));
    }

    // ---- search ----

    private static boolean matches(String words, String... texts) {
        if (words.isEmpty()) {
            return true;
        }
        for (String word : words.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String t : texts) {
                if (t != null && t.toLowerCase(Locale.ROOT).contains(word)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private List<Store.User> designersMatching(String words) {
        List<Store.User> list = new ArrayList<Store.User>();
        for (Store.User u : store.users.values()) {
            if ("1".equals(u.status) && ("1".equals(u.isDesigner) || !store.modelsOf(u, null, false).isEmpty())
                    && matches(words, u.nickname, u.summary)) {
                list.add(u);
            }
        }
        return list;
    }

    private int type(Req r) {
        try {
            return Integer.parseInt(r.p("type"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Suggestions while typing: names containing the words, at most 10 (cid: model, album, user name, print). */
    JsonObject searchinterface(Req r) {
        String words = r.p("words");
        int type = type(r);
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (!words.isEmpty()) {
            if (type == 2) {
                for (Store.Album a : albumsMatching(words, false)) {
                    list.add(Json.obj("name", a.name, "type", 2, "cid", a.id));
                }
            } else if (type == 3) {
                for (Store.User u : designersMatching(words)) {
                    list.add(Json.obj("name", u.nickname, "type", 3, "cid", u.username));
                }
            } else if (type == 4) {
                for (Store.Print p : store.allPrints()) {
                    if (matches(words, p.viewName)) {
                        list.add(Json.obj("name", p.viewName, "type", 4, "cid", p.id));
                    }
                }
            } else {
                for (Store.Model m : store.listedModels()) {
                    if (matches(words, m.name)) {
                        list.add(Json.obj("name", m.name, "type", 1, "cid", m.id));
                    }
                }
            }
        }
        if (list.size() > 10) {
            list = new ArrayList<JsonObject>(list.subList(0, 10));
        }
        return Json.ok(Json.obj("list", list, "words", words, "type", type));
    }

    private List<Store.Album> albumsMatching(String words, boolean summaries) {
        List<Store.Album> list = new ArrayList<Store.Album>();
        for (Store.Album a : store.albums.values()) {
            if ("1".equals(a.isOpen) && (summaries ? matches(words, a.name, a.summary) : matches(words, a.name))) {
                list.add(a);
            }
        }
        Store.sortAlbumsNewest(list);
        return list;
    }

    /** Search results by type (1 model, 2 album, 3 designer, 4 print), matching names and descriptions. */
    JsonObject search(Req r) {
        String words = r.p("words");
        int type = type(r);
        int pn = r.pn();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if (type == 2) {
            for (Store.Album a : albumsMatching(words, true)) {
                JsonObject row = views.albumRow(a, r.user);
                row.addProperty("cid", a.id);
                rows.add(row);
            }
        } else if (type == 3) {
            for (Store.User u : designersMatching(words)) {
                JsonObject row = views.userRow(u, r.user);
                row.addProperty("cid", u.id);
                rows.add(row);
            }
        } else if (type == 4) {
            for (Store.Print p : store.allPrints()) {
                if (matches(words, p.viewName, p.summary)) {
                    JsonObject row = views.printRow(p);
                    row.addProperty("cid", p.id);
                    rows.add(row);
                }
            }
        } else {
            for (Store.Model m : store.listedModels()) {
                if (matches(words, m.name, m.summary)) {
                    JsonObject row = views.modelRow(m, r.user);
                    row.addProperty("cid", m.id);
                    rows.add(row);
                }
            }
        }
        JsonObject data = Json.obj("req_params", Json.obj("words", words, "type", type, "pn", pn), "type", type,
                "total", rows.size());
        return Json.ok(Json.page(data, "search_list", rows, pn, "page_count"));
    }

    // ---- feedback, reports ----

    JsonObject feedback(Req r) {
        String content = r.p("content");
        if (content.isEmpty() || content.length() > 1000) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if (store.throttled("feedback:" + uid(r), 1, 60000)) {
            return Json.fail(Codes.OPTION_FREQUENTLY);
        }
        store.feedback.add(new String[]{uid(r), content, String.valueOf(System.currentTimeMillis() / 1000)});
        return Json.ok(null);
    }

    /** Reports a model (type 1) or print (type 2); reason 1..6, free text with reason 6. */
    JsonObject report(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        String type = r.p("type");
        String id = r.p("file_id");
        int reason;
        try {
            reason = Integer.parseInt(r.p("reason"));
        } catch (NumberFormatException e) {
            reason = 0;
        }
        if (reason < 1 || reason > 6 || (reason == 6 && r.p("content").isEmpty())) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if ("2".equals(type)) {
            if (!store.prints.containsKey(id)) {
                return Json.fail(Codes.PRINT_NOT_EXISTS);
            }
        } else {
            Store.Model m = store.models.get(id);
            if (m == null || !Store.viewable(m, r.user)) {
                return Json.fail(Codes.MODEL_NOT_EXISTS);
            }
        }
        store.reports.add(new String[]{r.user.id, type.isEmpty() ? "1" : type, id, String.valueOf(reason), r.p("content")});
        return Json.ok(null);
    }
}
