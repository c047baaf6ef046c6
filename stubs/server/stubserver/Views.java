/*
 * Part of the stand-in for the app's server (see StubServer): turns records into the JSON rows
 * the replies carry. A row holds the union of the fields the app's entity classes read for that
 * kind of record; counts are computed from the store at the time of the call.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** JSON rows for users, models, albums, prints, comments and messages. */
final class Views {
    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    static String bool(boolean b) {
        return b ? "1" : "0";
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    static String n(int i) {
        return String.valueOf(i);
    }

    static String stamp(long seconds) {
        return String.valueOf(seconds);
    }

    // ---- users ----

    boolean follows(Store.User viewer, Store.User u) {
        return viewer != null && viewer.following.contains(u.id);
    }

    static boolean same(Store.User viewer, Store.User u) {
        return viewer != null && u != null && viewer.id.equals(u.id);
    }

    /** The author block of model and print replies. */
    JsonObject author(Store.User u) {
        return Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname,
                "is_designer", u.isDesigner, "is_old_user", u.isOldUser,
                "model_view_count", n(store.modelsOf(u, null, false).size()),
                "be_cared_count", n(store.fansCount(u)), "header_pic", store.picUrl(u.headerFile));
    }

    /** A user row of the follow / fans / designer / search lists. */
    JsonObject userRow(Store.User u, Store.User viewer) {
        int fans = store.fansCount(u);
        return Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname, "summary", u.summary,
                "is_designer", u.isDesigner, "is_old_user", u.isOldUser, "header_pic", store.picUrl(u.headerFile),
                "location", store.picUrl(u.bannerFile),
                "is_focus", flag(follows(viewer, u)), "is_my_own", flag(same(viewer, u)),
                "fans_count", n(fans), "fanscount", n(fans), "focus_count", n(fans),
                "model_view_count", n(store.modelsOf(u, null, false).size()),
                "s_good_at_area", store.areaNames(u.goodAt), "good_at_area", u.goodAt);
    }

    /** person_info of personview. */
    JsonObject personInfo(Store.User u, Store.User viewer) {
        return Json.obj("user_id", u.id, "username", u.username, "nickname", u.nickname,
                "header_pic", store.picUrl(u.headerFile), "is_designer", u.isDesigner, "is_old_user", u.isOldUser,
                "summary", u.summary, "fans_count", n(store.fansCount(u)),
                "focus_designer_count", n(u.following.size()),
                "focus_album_count", store.albumsFollowedBy(u).size(),
                "is_focus", flag(follows(viewer, u)), "is_self", flag(same(viewer, u)),
                "s_good_at_area", store.areaNames(u.goodAt));
    }

    /** The full user record (as the behavior reply's userInfo). */
    JsonObject userInfo(Store.User u) {
        return Json.obj("user_id", u.id, "username", u.username, "decode_username", u.username,
                "nickname", u.nickname, "mobile", u.mobile, "email", u.email, "birthday", u.birthday,
                "sex", u.sex, "job", u.job, "card_id", "", "current_egg", "0",
                "is_designer", u.isDesigner, "is_old_user", u.isOldUser, "summary", u.summary,
                "status", u.status, "model_view_count", n(store.modelsOf(u, null, false).size()),
                "album_count", n(store.albumsOf(u, null).size()), "print_result_count", n(store.printsOf(u).size()),
                "good_at_area", u.goodAt, "be_cared_count", n(store.fansCount(u)),
                "register_stamp", stamp(u.registerStamp), "header_pic", store.picUrl(u.headerFile),
                "banner_pic", store.picUrl(u.bannerFile), "is_sign", 0);
    }

    // ---- models ----

    /** A model row of the model lists (fields of ModelListEntity and ModelListEntityTwo). */
    JsonObject modelRow(Store.Model m, Store.User viewer) {
        Store.User a = store.users.get(m.userId);
        return Json.obj("view_id", m.id, "user_id", m.userId, "name", m.name, "summary", m.summary,
                "collection_count", n(store.collectionCount(m)), "view_count", n(m.views),
                "like_count", n(m.likes.size()), "download_count", n(m.downloads),
                "comment_count", n(store.commentsOn("model", m.id).size()),
                "list_pic", store.picUrl(m.coverFile), "list_pic_id", n(m.coverFile),
                "username", a.username, "nickname", a.nickname, "author_name", a.nickname,
                "user_header", store.picUrl(a.headerFile), "is_designer", a.isDesigner, "is_old_user", a.isOldUser,
                "is_like", flag(viewer != null && m.likes.contains(viewer.id)),
                "is_collection", flag(store.collectedBy(m, viewer)),
                "is_open", m.isOpen, "status", m.status, "upload_stamp", stamp(m.stamp));
    }

    /** model_info of modelview. */
    JsonObject modelInfo(Store.Model m, Store.User viewer) {
        JsonObject o = modelRow(m, viewer);
        o.addProperty("upload_stamp", stamp(m.stamp));
        o.addProperty("has_print_params", bool(m.hasParams));
        o.addProperty("raft", m.raft);
        o.addProperty("support", m.support);
        o.addProperty("lay_height", m.layHeight);
        o.addProperty("infill", m.infill);
        o.addProperty("speed", m.speed);
        o.addProperty("category_first", m.c1);
        o.addProperty("category_second", m.c2);
        o.addProperty("category_third", m.c3);
        o.addProperty("design_tool", m.designTool);
        o.addProperty("is_original", m.origin);
        o.addProperty("origin", m.origin);
        o.addProperty("is_self", flag(viewer != null && viewer.id.equals(m.userId)));
        o.addProperty("encrypt_view_id", "m" + Long.toHexString(Store.num(m.id) * 7919L + 104729L));
        o.add("author_info", author(store.users.get(m.userId)));
        List<JsonObject> pics = new ArrayList<JsonObject>();
        for (int id : m.pics) {
            pics.add(Json.obj("pic_id", n(id), "pic_url", store.picUrl(id)));
        }
        o.add("pic", Json.arr(pics));
        List<JsonObject> stls = new ArrayList<JsonObject>();
        for (Store.Stl s : m.stls) {
            stls.add(stlRow(s));
        }
        o.add("stl_list", Json.arr(stls));
        return o;
    }

    JsonObject stlRow(Store.Stl s) {
        return Json.obj("model_id", s.id, "file_name", s.fileName, "type", s.type,
                "file_size", n(StlFiles.body(s).length), "download_count", n(s.downloads),
                "update_stamp", stamp(s.stamp), "pic", store.picUrl(s.picFile), "url", store.stlUrl(s));
    }

    // ---- albums ----

    /** An album row (fields of AlbumListEntityTwo, MySpacialEntity and the album lists). */
    JsonObject albumRow(Store.Album a, Store.User viewer) {
        Store.User u = store.users.get(a.userId);
        int cover = store.albumCover(a);
        return Json.obj("album_id", a.id, "user_id", a.userId, "name", a.name, "summary", a.summary,
                "focus_count", n(a.followers.size()), "view_count", n(a.views),
                "model_view_count", n(store.albumModels(a, viewer).size()),
                "list_pic", store.picUrl(cover), "list_pic_id", a.coverFile > 0 ? n(a.coverFile) : "",
                "is_open", a.isOpen, "nickname", u.nickname, "username", u.username,
                "header_pic", store.picUrl(u.headerFile),
                "is_focus", flag(viewer != null && a.followers.contains(viewer.id)),
                "is_self", flag(same(viewer, u)), "stamp", stamp(a.stamp));
    }

    // ---- prints ----

    List<String> modelPics(Store.Model m) {
        List<String> pics = new ArrayList<String>();
        if (m != null) {
            for (int i = 0; i < m.pics.size() && i < 2; i++) {
                pics.add(store.picUrl(m.pics.get(i)));
            }
        }
        return pics;
    }

    /** A print row (fields of WorkEntity, MyworkEntity, PersionWorkEntity, WorkSelectEntity). */
    JsonObject printRow(Store.Print p) {
        Store.User u = store.users.get(p.userId);
        Store.Model m = store.models.get(p.modelId);
        return Json.obj("print_id", p.id, "user_id", p.userId, "view_id", p.modelId, "view_name", p.viewName,
                "name", p.viewName, "model_name", m == null ? "" : m.name, "summary", p.summary,
                "view_count", n(p.views), "stamp", stamp(p.stamp),
                "list_pic", store.picUrl(p.pics.isEmpty() ? store.defaultAvatar : p.pics.get(0)),
                "model_pic", modelPics(m),
                "comment_count", n(store.commentsOn("print", p.id).size()),
                "author_info", author(u));
    }

    // ---- comments, messages ----

    JsonObject commentRow(Store.Comment c) {
        Store.User u = store.users.get(c.userId);
        return Json.obj("id", c.id, "comment", c.text, "stamp", stamp(c.stamp), "status", "1",
                "user_id", u.id, "username", u.username, "nickname", u.nickname,
                "header_pic", store.picUrl(u.headerFile));
    }

    JsonObject commentInfo(String type, String id) {
        List<Store.Comment> all = store.commentsOn(type, id);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int i = 0; i < all.size() && i < 3; i++) {
            rows.add(commentRow(all.get(i)));
        }
        return Json.obj("comment_count", all.size(), "list", rows);
    }

    JsonObject messageRow(Store.Message m) {
        return Json.obj("id", m.id, "is_read", bool(m.read), "content", m.content, "type", m.type,
                "send_stamp", stamp(m.stamp), "title", "0".equals(m.type) ? "系统消息" : "互动消息");
    }

    // ---- categories ----

    JsonObject category(Store.Category c) {
        JsonObject o = Json.obj("category_id", c.id, "name", c.name);
        if (c.parent == null || c.parent.parent == null) {
            List<JsonObject> next = new ArrayList<JsonObject>();
            for (Store.Category child : c.children) {
                next.add(category(child));
            }
            o.add("next_level", Json.arr(next));
        }
        return o;
    }
}
