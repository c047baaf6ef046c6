/*
 * Part of the stand-in for the app's server (see StubServer): what the home, model, album,
 * print, comment and upload paths do.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers of the home, model, album, print, comment and upload paths (plus those of Api). */
final class ContentApi extends Api {
    static final int MAX_UPLOAD = 10 * 1024 * 1024;

    ContentApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, Handler> routes) {
        super.register(routes);
        routes.put("app/appindex/appindex", this::appindex);
        routes.put("app/interface/getmodelcategory", this::getmodelcategory);
        routes.put("app/interface/modellist", this::modellist);
        routes.put("app/interface/modelview", this::modelview);
        routes.put("app/interface/updatemodel", this::editmodelinfo);
        routes.put("app/submit/addlike", this::addlike);
        routes.put("app/submit/removelike", this::removelike);
        routes.put("app/interface/mylikemodel", this::mylikemodel);
        routes.put("app/interface/mymodel", this::mymodel);
        routes.put("app/submit/removemodel", this::removemodel);
        routes.put("app/submit/updatemodel", this::updatemodel);
        routes.put("app/submit/comment", this::comment);
        routes.put("home/interface/getcomment", this::getcomment);
        routes.put("app/submit/collecttoalbum", this::collecttoalbum);
        routes.put("home/interface/getrendermodel", this::getrendermodel);
        routes.put("app/interface/albumlist", this::albumlist);
        routes.put("app/interface/getappalbum", this::getappalbum);
        routes.put("app/interface/albumview", this::albumview);
        routes.put("app/interface/getalbumfocusmodel", this::getalbumfocusmodel);
        routes.put("app/interface/myalbum", this::myalbum);
        routes.put("app/interface/myfocusalbum", this::myfocusalbum);
        routes.put("app/submit/addalbum", this::addalbum);
        routes.put("app/submit/updatealbum", this::updatealbum);
        routes.put("app/submit/removealbum", this::removealbum);
        routes.put("app/submit/removealbummodel", this::removealbummodel);
        routes.put("app/submit/addfocusalbum", this::addfocusalbum);
        routes.put("app/submit/removefocusalbum", this::removefocusalbum);
        routes.put("app/interface/printlist", this::printlist);
        routes.put("app/interface/getappprint", this::getappprint);
        routes.put("app/interface/myprint", this::myprint);
        routes.put("app/submit/removeprint", this::removeprint);
        routes.put("app/interface/updateprint", this::editprintinfo);
        routes.put("app/submit/updateprint", this::updateprint);
        routes.put("app/submit/addprintresult", this::addprintresult);
        routes.put("app/interface/printview", this::printview);
        routes.put("app/interface/uploadprint", this::uploadprint);
        routes.put("home/submit/uploadpic", this::uploadpic);
    }

    // ---- home ----

    JsonObject appindex(Req r) {
        Store.User viewer = r.user;
        List<JsonObject> banner = new ArrayList<JsonObject>();
        for (String name : store.banners) {
            Integer id = store.fileByName.get(name);
            banner.add(Json.obj("pic", store.picUrl(id == null ? store.defaultAvatar : id)));
        }
        List<Store.User> designers = new ArrayList<Store.User>();
        for (Store.User u : store.users.values()) {
            if ("1".equals(u.isDesigner) && "1".equals(u.status)) {
                designers.add(u);
            }
        }
        Collections.sort(designers, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return Integer.compare(store.fansCount(b), store.fansCount(a));
            }
        });
        List<Store.Model> models = store.listedModels();
        sortByCount(models, "2");
        List<Store.Album> albums = featuredAlbums();
        List<Store.Print> prints = featuredPrints();
        JsonObject data = Json.obj("hasmsg", viewer == null ? "0" : Views.n(store.unreadCount(viewer)),
                "banner", banner,
                "designer", userRows(designers.subList(0, Math.min(6, designers.size())), viewer),
                "model", modelRows(models.subList(0, Math.min(6, models.size())), viewer),
                "album", albumRows(albums.subList(0, Math.min(4, albums.size())), viewer),
                "print", printRows(prints.subList(0, Math.min(4, prints.size()))));
        return Json.ok(data);
    }

    List<Store.Album> featuredAlbums() {
        List<Store.Album> list = new ArrayList<Store.Album>();
        for (Store.Album a : store.albums.values()) {
            if (a.featured && "1".equals(a.isOpen)) {
                list.add(a);
            }
        }
        Store.sortAlbumsNewest(list);
        return list;
    }

    List<Store.Print> featuredPrints() {
        List<Store.Print> list = new ArrayList<Store.Print>();
        for (Store.Print p : store.allPrints()) {
            if (p.featured) {
                list.add(p);
            }
        }
        return list;
    }

    JsonObject getmodelcategory(Req r) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (Store.Category c : store.categories) {
            list.add(views.category(c));
        }
        return Json.ok(Json.obj("category_list", list));
    }

    // ---- models ----

    /** orderby 1 newest (default), 2 most liked, 3 most downloaded, 4 most viewed. */
    void sortByCount(List<Store.Model> list, final String orderby) {
        if (!"2".equals(orderby) && !"3".equals(orderby) && !"4".equals(orderby)) {
            Store.sortModelsNewest(list);
            return;
        }
        Store.sortModelsNewest(list);
        Collections.sort(list, new Comparator<Store.Model>() {
            @Override
            public int compare(Store.Model a, Store.Model b) {
                if ("2".equals(orderby)) {
                    return Integer.compare(b.likes.size(), a.likes.size());
                }
                if ("3".equals(orderby)) {
                    return Integer.compare(b.downloads, a.downloads);
                }
                return Integer.compare(b.views, a.views);
            }
        });
    }

    JsonObject modellist(Req r) {
        List<Store.Model> list = new ArrayList<Store.Model>();
        for (Store.Model m : store.listedModels()) {
            if ((!r.has("c1") || r.p("c1").equals(m.c1)) && (!r.has("c2") || r.p("c2").equals(m.c2))
                    && (!r.has("c3") || r.p("c3").equals(m.c3)) && (!r.has("origin") || r.p("origin").equals(m.origin))) {
                list.add(m);
            }
        }
        sortByCount(list, r.p("orderby"));
        int pn = r.pn();
        JsonObject data = Json.obj("req_params", Json.obj("pn", pn, "c1", r.p("c1"), "c2", r.p("c2"), "c3", r.p("c3"),
                "orderby", r.p("orderby"), "origin", r.p("origin")));
        return Json.ok(Json.page(data, "model_list", modelRows(list, r.user), pn, "pagecount", "page_count"));
    }

    Store.Model model(Req r, String key, Store.User viewer) {
        Store.Model m = store.models.get(r.p(key));
        return m != null && Store.viewable(m, viewer) ? m : null;
    }

    JsonObject modelview(Req r) {
        Store.Model m = model(r, "view_id", r.user);
        if (m == null) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        m.views++;
        List<JsonObject> prints = new ArrayList<JsonObject>();
        for (Store.Print p : store.printsOfModel(m)) {
            prints.add(views.printRow(p));
        }
        return Json.ok(Json.obj("model_info", views.modelInfo(m, r.user), "comment_info", views.commentInfo("model", m.id),
                "print_list", prints));
    }

    /** The model as its owner edits it. */
    JsonObject editmodelinfo(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Model m = model(r, "view_id", r.user);
        if (m == null || !m.userId.equals(r.user.id)) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        return Json.ok(Json.obj("model_info", views.modelInfo(m, r.user)));
    }

    JsonObject addlike(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Model m = model(r, "mid", r.user);
        if (m == null) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        if (m.userId.equals(r.user.id)) {
            return Json.fail(Codes.CAN_NOT_LIKE_SELF_MODEL);
        }
        if (!m.likes.add(r.user.id)) {
            return Json.fail(Codes.ALREADY_LIKE);
        }
        store.message(m.userId, "5", r.user.nickname + " 喜欢了你的模型《" + m.name + "》。");
        return Json.ok(Json.obj("like_count", Views.n(m.likes.size())));
    }

    JsonObject removelike(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Model m = store.models.get(r.p("mid"));
        if (m == null) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        if (!m.likes.remove(r.user.id)) {
            return Json.fail(Codes.LIKE_MODEL_ERR);
        }
        return Json.ok(Json.obj("like_count", Views.n(m.likes.size())));
    }

    JsonObject mylikemodel(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "model_list",
                modelRows(store.likedBy(r.user), r.user), pn, "page_count"));
    }

    /** The user's own models with their review status ("-9": deleted by the site, not by the owner). */
    JsonObject mymodel(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "model_list",
                modelRows(store.modelsOf(r.user, r.user, true), r.user), pn, "page_count"));
    }

    JsonObject removemodel(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<String> ids = r.ids("view_id");
        if (ids.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        for (String id : ids) {
            Store.Model m = store.models.get(id);
            if (m == null || m.removed || !m.userId.equals(r.user.id)) {
                return Json.fail(Codes.MODEL_NOT_EXISTS);
            }
        }
        for (String id : ids) {
            store.models.get(id).status = "-9";
            store.models.get(id).removed = true;
            for (Store.Album a : store.albums.values()) {
                a.models.remove(id);
            }
        }
        return Json.ok(null);
    }

    static String raftText(String code) {
        return "1".equals(code) || "有".equals(code) ? "有" : "没有";
    }

    static String supportText(String code) {
        if ("0".equals(code)) {
            return "无";
        }
        if ("1".equals(code)) {
            return "外部支撑";
        }
        if ("2".equals(code)) {
            return "全部支撑";
        }
        return code.matches("-?\\d+") ? "" : code;
    }

    /** Every id names an existing file. */
    boolean filesExist(List<String> ids) {
        for (String id : ids) {
            try {
                if (!store.files.containsKey(Integer.parseInt(id))) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    static List<Integer> ints(List<String> ids) {
        List<Integer> list = new ArrayList<Integer>();
        for (String id : ids) {
            list.add(Integer.parseInt(id));
        }
        return list;
    }

    JsonObject updatemodel(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Model m = store.models.get(r.p("view_id"));
        if (m == null || "-9".equals(m.status)) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        if (!m.userId.equals(r.user.id)) {
            return Json.fail(Codes.DATABASE_EDIT_ERR);
        }
        String name = r.p("name");
        if (r.params.containsKey("name") && (name.isEmpty() || name.length() > 30)) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        List<String> pics = r.ids("pic");
        if (!filesExist(pics)) {
            return Json.fail(Codes.PIC_NOT_EXISTS);
        }
        String c1 = r.p("category_first");
        String c2 = r.p("category_second");
        String c3 = r.p("category_third");
        boolean newCategory = !c1.isEmpty() && !c2.isEmpty() && !c3.isEmpty();
        if (newCategory) {
            Store.Category cat = store.categoryById.get(c3);
            if (cat == null || cat.parent == null || !cat.parent.id.equals(c2) || cat.parent.parent == null
                    || !cat.parent.parent.id.equals(c1)) {
                return Json.fail(Codes.PARAMS_ERR);
            }
        }
        if (!name.isEmpty()) {
            m.name = name;
        }
        if (r.params.containsKey("summary")) {
            m.summary = r.params.get("summary").trim();
        }
        if (r.has("is_open")) {
            m.isOpen = "0".equals(r.p("is_open")) ? "0" : "1";
        }
        if ("0".equals(r.p("has_print_params")) || "1".equals(r.p("has_print_params"))) {
            // The values are kept as sent, as columns are; has_print_params tells whether they count.
            m.hasParams = "1".equals(r.p("has_print_params"));
            m.raft = raftText(r.p("raft"));
            m.support = supportText(r.p("support"));
            m.layHeight = r.p("lay_height");
            m.infill = r.p("infill");
            m.speed = r.p("speed");
        }
        if (newCategory) {
            m.c1 = c1;
            m.c2 = c2;
            m.c3 = c3;
        }
        if (r.p("origin").matches("[123]")) {
            m.origin = r.p("origin");
        }
        if (r.has("design_tool")) {
            m.designTool = r.p("design_tool");
        }
        if (!pics.isEmpty()) {
            m.pics.clear();
            m.pics.addAll(ints(pics));
        }
        String cover = r.p("list_pic_id");
        if (cover.matches("\\d+") && m.pics.contains(Integer.parseInt(cover))) {
            m.coverFile = Integer.parseInt(cover);
        } else if (!m.pics.contains(m.coverFile) && !m.pics.isEmpty()) {
            m.coverFile = m.pics.get(0);
        }
        return Json.ok(Json.obj("view_id", m.id));
    }

    // ---- comments ----

    /** Adds a comment; the app reads the top-level code of this reply. */
    JsonObject comment(Req r) {
        return withTopLevelCode(addComment(r));
    }

    private JsonObject addComment(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        String type = r.p("type");
        if (type.isEmpty()) {
            type = r.has("print_id") ? "print" : "model";
        }
        String text = r.p("comment");
        if (text.isEmpty() || text.length() > 500) {
            return Json.fail(Codes.ILLEGAL_COMMENT);
        }
        String targetId;
        String ownerId;
        String targetName;
        if ("print".equals(type)) {
            Store.Print p = store.prints.get(r.p("print_id"));
            if (p == null) {
                return Json.fail(Codes.PRINT_NOT_EXISTS);
            }
            targetId = p.id;
            ownerId = p.userId;
            targetName = "打印秀《" + p.viewName + "》";
        } else if ("model".equals(type)) {
            Store.Model m = model(r, "view_id", r.user);
            if (m == null) {
                return Json.fail(Codes.MODEL_NOT_EXISTS);
            }
            targetId = m.id;
            ownerId = m.userId;
            targetName = "模型《" + m.name + "》";
        } else {
            return Json.fail(Codes.PARAMS_ERR);
        }
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.userId = r.user.id;
        c.type = type;
        c.targetId = targetId;
        c.text = text;
        c.stamp = System.currentTimeMillis() / 1000;
        store.comments.put(c.id, c);
        if (!ownerId.equals(r.user.id)) {
            store.message(ownerId, "2", r.user.nickname + " 评论了你的" + targetName + "：" + text);
        }
        return Json.ok(Json.obj("id", c.id, "comment_count", store.commentsOn(type, targetId).size()));
    }

    JsonObject getcomment(Req r) {
        String type = r.has("print_id") ? "print" : "model";
        String id = r.p("print".equals(type) ? "print_id" : "view_id");
        if ("print".equals(type) ? !store.prints.containsKey(id) : model(r, "view_id", r.user) == null) {
            return Json.fail("print".equals(type) ? Codes.PRINT_NOT_EXISTS : Codes.MODEL_NOT_EXISTS);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Store.Comment c : store.commentsOn(type, id)) {
            rows.add(views.commentRow(c));
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn), "comment_count", rows.size()), "list", rows,
                pn, "page_count"));
    }

    /** Puts models (mid, comma-separated) into the user's albums (album_id, comma-separated). */
    JsonObject collecttoalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<String> albumIds = r.ids("album_id");
        List<String> modelIds = r.ids("mid");
        if (albumIds.isEmpty() || modelIds.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        List<Store.Album> albums = new ArrayList<Store.Album>();
        for (String id : albumIds) {
            Store.Album a = store.albums.get(id);
            if (a == null || !a.userId.equals(r.user.id)) {
                return Json.fail(Codes.ALBUM_NOT_EXISTS);
            }
            albums.add(a);
        }
        List<Store.Model> models = new ArrayList<Store.Model>();
        for (String id : modelIds) {
            Store.Model m = store.models.get(id);
            if (m == null || !Store.viewable(m, r.user)) {
                return Json.fail(Codes.MODEL_NOT_EXISTS);
            }
            if (!"1".equals(m.status)) {
                return Json.fail(Codes.MODEL_UNDER_REVIEW);
            }
            models.add(m);
        }
        for (Store.Album a : albums) {
            for (Store.Model m : models) {
                if (a.models.contains(m.id)) {
                    return Json.fail(Codes.MODEL_EXISTS_IN_ALBUM);
                }
            }
        }
        for (Store.Album a : albums) {
            for (Store.Model m : models) {
                a.models.add(0, m.id);
            }
        }
        for (Store.Model m : models) {
            if (!m.userId.equals(r.user.id)) {
                store.message(m.userId, "3", r.user.nickname + " 收藏了你的模型《" + m.name + "》。");
            }
        }
        return Json.ok(null);
    }

    /** Where to download a model file (model_id of an stl_list entry); counts the download. */
    JsonObject getrendermodel(Req r) {
        String id = r.has("model_id") ? r.p("model_id") : r.p("id");
        Store.Stl s = store.stls.get(id);
        Store.Model owner = null;
        for (Store.Model m : store.models.values()) {
            if (m.stls.contains(s)) {
                owner = m;
            }
        }
        if (s == null || owner == null || !Store.viewable(owner, r.user)) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        s.downloads++;
        owner.downloads++;
        JsonObject row = views.stlRow(s);
        row.addProperty("view_id", owner.id);
        return Json.ok(row);
    }

    // ---- albums ----

    JsonObject albumlist(Req r) {
        List<Store.Album> list = new ArrayList<Store.Album>();
        for (Store.Album a : store.albums.values()) {
            if ("1".equals(a.isOpen)) {
                list.add(a);
            }
        }
        Store.sortAlbumsNewest(list);
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "album_list", albumRows(list, r.user), pn,
                "page_count"));
    }

    JsonObject getappalbum(Req r) {
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "album_list",
                albumRows(featuredAlbums(), r.user), pn, "page_count"));
    }

    Store.Album album(Req r) {
        Store.Album a = store.albums.get(r.p("album_id"));
        return a != null && Store.albumVisible(a, r.user) ? a : null;
    }

    Store.Album ownAlbum(Req r) {
        Store.Album a = store.albums.get(r.p("album_id"));
        return a != null && a.userId.equals(r.user.id) ? a : null;
    }

    JsonObject albumview(Req r) {
        Store.Album a = album(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        a.views++;
        JsonObject info = views.albumRow(a, r.user);
        Store.User u = store.users.get(a.userId);
        info.add("author_info", Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname,
                "header_pic", store.picUrl(u.headerFile), "is_designer", u.isDesigner, "is_old_user", u.isOldUser));
        return Json.ok(Json.obj("album_info", info));
    }

    JsonObject getalbumfocusmodel(Req r) {
        Store.Album a = album(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn, "album_id", a.id), "album_id", a.id),
                "model_list", modelRows(store.albumModels(a, r.user), r.user), pn, "page_count"));
    }

    JsonObject myalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "album_list",
                albumRows(store.albumsOf(r.user, r.user), r.user), pn, "page_count"));
    }

    JsonObject myfocusalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<Store.Album> list = new ArrayList<Store.Album>();
        for (Store.Album a : store.albumsFollowedBy(r.user)) {
            if (Store.albumVisible(a, r.user)) {
                list.add(a);
            }
        }
        Store.sortAlbumsNewest(list);
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "album_list", albumRows(list, r.user), pn,
                "page_count"));
    }

    private boolean albumNameTaken(Store.User u, String name, Store.Album except) {
        for (Store.Album a : store.albums.values()) {
            if (a != except && a.userId.equals(u.id) && a.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private int coverId(String text) {
        if (text.matches("\\d+") && store.files.containsKey(Integer.parseInt(text))) {
            return Integer.parseInt(text);
        }
        return 0;
    }

    JsonObject addalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        String name = r.p("name");
        if (name.isEmpty() || name.length() > 30) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if (albumNameTaken(r.user, name, null)) {
            return Json.fail(Codes.ALBUM_EXISTS);
        }
        if (store.throttled("addalbum:" + r.user.id, 10, 60000)) {
            return Json.fail(Codes.OPTION_FREQUENTLY);
        }
        Store.Album a = new Store.Album();
        a.id = store.newId();
        a.userId = r.user.id;
        a.name = name;
        a.summary = r.p("summary");
        a.isOpen = "0".equals(r.p("is_open")) ? "0" : "1";
        a.coverFile = coverId(r.p("list_pic_id"));
        a.stamp = System.currentTimeMillis() / 1000;
        store.albums.put(a.id, a);
        return Json.ok(Json.obj("album_id", a.id));
    }

    JsonObject updatealbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Album a = ownAlbum(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        String name = r.p("name");
        if (r.params.containsKey("name") && (name.isEmpty() || name.length() > 30)) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        if (!name.isEmpty() && albumNameTaken(r.user, name, a)) {
            return Json.fail(Codes.ALBUM_EXISTS);
        }
        if (!name.isEmpty()) {
            a.name = name;
        }
        if (r.params.containsKey("summary")) {
            a.summary = r.p("summary");
        }
        if (r.p("is_open").matches("[01]")) {
            a.isOpen = r.p("is_open");
        }
        int cover = coverId(r.p("list_pic_id"));
        if (cover > 0) {
            a.coverFile = cover;
        }
        return Json.ok(Json.obj("album_id", a.id));
    }

    JsonObject removealbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Album a = ownAlbum(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        store.albums.remove(a.id);
        return Json.ok(null);
    }

    JsonObject removealbummodel(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Album a = ownAlbum(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        List<String> ids = r.ids("view_id");
        if (ids.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        for (String id : ids) {
            if (!a.models.contains(id)) {
                return Json.fail(Codes.MODEL_NOT_EXISTS);
            }
        }
        a.models.removeAll(ids);
        return Json.ok(null);
    }

    JsonObject addfocusalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Album a = album(r);
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        if (a.userId.equals(r.user.id)) {
            return Json.fail(Codes.CAN_NOT_FOCUS_SELF_ALBUM);
        }
        if (!a.followers.add(r.user.id)) {
            return Json.fail(Codes.ALREADY_FOCUS);
        }
        store.message(a.userId, "1", r.user.nickname + " 关注了你的专辑《" + a.name + "》。");
        return Json.ok(Json.obj("focus_count", Views.n(a.followers.size())));
    }

    JsonObject removefocusalbum(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Album a = store.albums.get(r.p("album_id"));
        if (a == null) {
            return Json.fail(Codes.ALBUM_NOT_EXISTS);
        }
        if (!a.followers.remove(r.user.id)) {
            return Json.fail(Codes.FOCUS_ALBUM_ERR);
        }
        return Json.ok(Json.obj("focus_count", Views.n(a.followers.size())));
    }

    // ---- prints ----

    JsonObject printlist(Req r) {
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "print_list", printRows(store.allPrints()),
                pn, "page_count"));
    }

    JsonObject getappprint(Req r) {
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "print_list", printRows(featuredPrints()),
                pn, "page_count"));
    }

    JsonObject myprint(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        int pn = r.pn();
        return Json.ok(Json.page(Json.obj("req_params", Json.obj("pn", pn)), "print_list",
                printRows(store.printsOf(r.user)), pn, "page_count"));
    }

    JsonObject removeprint(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        List<String> ids = r.ids("print_id");
        if (ids.isEmpty()) {
            return Json.fail(Codes.PARAMS_ERR);
        }
        for (String id : ids) {
            Store.Print p = store.prints.get(id);
            if (p == null || !p.userId.equals(r.user.id)) {
                return Json.fail(Codes.PRINT_NOT_EXISTS);
            }
        }
        for (String id : ids) {
            store.prints.remove(id);
            List<String> gone = new ArrayList<String>();
            for (Store.Comment c : store.comments.values()) {
                if ("print".equals(c.type) && c.targetId.equals(id)) {
                    gone.add(c.id);
                }
            }
            for (String c : gone) {
                store.comments.remove(c);
            }
        }
        return Json.ok(null);
    }

    Store.Print ownPrint(Req r) {
        Store.Print p = store.prints.get(r.p("print_id"));
        return p != null && p.userId.equals(r.user.id) ? p : null;
    }

    /** A print as its owner edits it (print_info.author_info is the author's nickname). */
    JsonObject editprintinfo(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Print p = ownPrint(r);
        if (p == null) {
            return Json.fail(Codes.PRINT_NOT_EXISTS);
        }
        Store.Model m = store.models.get(p.modelId);
        Store.User modelAuthor = m == null ? null : store.users.get(m.userId);
        List<JsonObject> pics = new ArrayList<JsonObject>();
        for (int id : p.pics) {
            pics.add(Json.obj("file_id", Views.n(id), "location", store.picUrl(id)));
        }
        JsonObject info = Json.obj("print_id", p.id, "view_name", p.viewName, "view_count", Views.n(p.views),
                "stamp", Views.stamp(p.stamp), "raft", p.raft, "support", p.support, "lay_height", p.layHeight,
                "infill", p.infill, "speed", p.speed, "summary", p.summary, "author_info", r.user.nickname);
        JsonObject modelInfo = Json.obj("view_id", p.modelId,
                "list_pic", m == null ? store.picUrl(store.defaultAvatar) : store.picUrl(m.coverFile),
                "nickname", modelAuthor == null ? "" : modelAuthor.nickname, "name", m == null ? "" : m.name);
        return Json.ok(Json.obj("print_info", info, "model_view_info", modelInfo, "print_pic", pics));
    }

    private static void printParams(Store.Print p, Req r) {
        if (r.params.containsKey("raft")) {
            p.raft = r.p("raft");
        }
        if (r.params.containsKey("support")) {
            p.support = r.p("support");
        }
        if (r.params.containsKey("lay_height")) {
            p.layHeight = r.p("lay_height");
        }
        if (r.params.containsKey("infill")) {
            p.infill = r.p("infill");
        }
        if (r.params.containsKey("speed")) {
            p.speed = r.p("speed");
        }
        if (r.params.containsKey("summary")) {
            p.summary = r.params.get("summary").trim();
        }
    }

    JsonObject updateprint(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Print p = ownPrint(r);
        if (p == null) {
            return Json.fail(Codes.PRINT_NOT_EXISTS);
        }
        List<String> pics = r.ids("pic");
        if (!filesExist(pics)) {
            return Json.fail(Codes.PIC_NOT_EXISTS);
        }
        printParams(p, r);
        if (r.has("view_name")) {
            p.viewName = r.p("view_name");
        }
        if (!pics.isEmpty()) {
            p.pics.clear();
            p.pics.addAll(ints(pics));
        }
        return Json.ok(Json.obj("print_id", p.id));
    }

    JsonObject addprintresult(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Store.Model m = model(r, "view_id", r.user);
        if (m == null) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        List<String> pics = r.ids("pic");
        if (pics.isEmpty()) {
            return Json.fail(Codes.UPLOAD_EMPTY);
        }
        if (!filesExist(pics)) {
            return Json.fail(Codes.PIC_NOT_EXISTS);
        }
        Store.Print p = new Store.Print();
        p.id = store.newId();
        p.userId = r.user.id;
        p.modelId = m.id;
        p.viewName = r.has("view_name") ? r.p("view_name") : m.name;
        printParams(p, r);
        p.pics.addAll(ints(pics));
        p.stamp = System.currentTimeMillis() / 1000;
        store.prints.put(p.id, p);
        if (!m.userId.equals(r.user.id)) {
            store.message(m.userId, "4", r.user.nickname + " 上传了你的模型《" + m.name + "》的打印秀。");
        }
        return Json.ok(Json.obj("print_id", p.id));
    }

    JsonObject printview(Req r) {
        Store.Print p = store.prints.get(r.p("print_id"));
        if (p == null) {
            return Json.fail(Codes.PRINT_NOT_EXISTS);
        }
        p.views++;
        Store.Model m = store.models.get(p.modelId);
        JsonObject modelInfo = new JsonObject();
        List<JsonObject> others = new ArrayList<JsonObject>();
        if (m != null) {
            modelInfo = Json.obj("view_id", m.id, "user_id", m.userId, "name", m.name,
                    "list_pic", store.picUrl(m.coverFile), "like_count", Views.n(m.likes.size()),
                    "collection_count", Views.n(store.collectionCount(m)),
                    "comment_count", Views.n(store.commentsOn("model", m.id).size()),
                    "download_count", Views.n(m.downloads), "status", m.status, "is_open", m.isOpen,
                    "author_info", views.author(store.users.get(m.userId)));
            for (Store.Print other : store.printsOfModel(m)) {
                if (!other.id.equals(p.id)) {
                    others.add(views.printRow(other));
                }
            }
        }
        List<String> picList = new ArrayList<String>();
        for (int id : p.pics) {
            picList.add(store.picUrl(id));
        }
        JsonObject info = Json.obj("print_id", p.id, "user_id", p.userId, "view_name", p.viewName,
                "view_count", Views.n(p.views), "stamp", Views.stamp(p.stamp), "raft", p.raft, "support", p.support,
                "lay_height", p.layHeight, "infill", p.infill, "speed", p.speed, "summary", p.summary, "status", "1",
                "is_self", Views.flag(r.user != null && r.user.id.equals(p.userId)),
                "author_info", views.author(store.users.get(p.userId)), "pic_list", picList,
                "list_pic", picList.isEmpty() ? store.picUrl(store.defaultAvatar) : picList.get(0));
        return Json.ok(Json.obj("model_view_info", modelInfo, "print_info", info,
                "comment_info", views.commentInfo("print", p.id), "print_list", others));
    }

    /** The model a print is being uploaded for. */
    JsonObject uploadprint(Req r) {
        Store.Model m = model(r, "view_id", r.user);
        if (m == null) {
            return Json.fail(Codes.MODEL_NOT_EXISTS);
        }
        Store.User a = store.users.get(m.userId);
        List<String> pics = new ArrayList<String>();
        List<JsonObject> files = new ArrayList<JsonObject>();
        for (int id : m.pics) {
            pics.add(store.picUrl(id));
        }
        for (Store.Stl s : m.stls) {
            files.add(Json.obj("pic", store.picUrl(s.picFile), "model_id", s.id, "file_name", s.fileName));
        }
        JsonObject info = Json.obj("view_id", m.id, "name", m.name, "like_count", Views.n(m.likes.size()),
                "collection_count", Views.n(store.collectionCount(m)), "view_count", Views.n(m.views),
                "summary", m.summary, "comment_count", Views.n(store.commentsOn("model", m.id).size()),
                "download_count", Views.n(m.downloads), "upload_stamp", Views.stamp(m.stamp),
                "print_count", Views.n(store.printsOfModel(m).size()), "has_print_params", Views.bool(m.hasParams),
                "raft", m.raft, "support", m.support, "lay_height", m.layHeight, "infill", m.infill, "speed", m.speed,
                "design_tool", m.designTool, "origin", m.origin, "list_pic", store.picUrl(m.coverFile),
                "author_info", Json.obj("user_id", a.id, "username", a.username, "nickname", a.nickname,
                        "is_designer", a.isDesigner, "is_old_user", a.isOldUser, "header_pic", store.picUrl(a.headerFile)),
                "pic", pics, "model_info", files);
        return Json.ok(Json.obj("req_params", Json.obj("view_id", m.id), "view_id", m.id, "model_view_info", info));
    }

    // ---- uploads ----

    static String sniff(byte[] d) {
        if (d.length >= 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "image/png";
        }
        if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 && (d[2] & 0xff) == 0xff) {
            return "image/jpeg";
        }
        if (d.length >= 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F' && d[3] == '8') {
            return "image/gif";
        }
        if (d.length >= 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
                && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') {
            return "image/webp";
        }
        if (d.length >= 2 && d[0] == 'B' && d[1] == 'M') {
            return "image/bmp";
        }
        return null;
    }

    /** Stores the picture of multipart part "pic" and answers its fileId. */
    JsonObject uploadpic(Req r) {
        if (r.user == null) {
            return notLoggedIn();
        }
        Req.Upload upload = null;
        for (Req.Upload u : r.uploads) {
            if (upload == null || "pic".equals(u.field)) {
                upload = u;
            }
        }
        if (upload == null || upload.data.length == 0) {
            return Json.fail(Codes.UPLOAD_EMPTY);
        }
        if (upload.data.length > MAX_UPLOAD) {
            return Json.fail(Codes.UPLOAD_SIZE_ERR);
        }
        String type = sniff(upload.data);
        if (type == null) {
            return Json.fail(Codes.UPLOAD_TYPE_ERR);
        }
        Store.FileEntry f = store.addFile(null, type, upload.data, r.user.id);
        String url = store.picUrl(f.id);
        return Json.ok(Json.obj("fileId", f.id, "file_id", Views.n(f.id), "location", url, "url", url));
    }
}
