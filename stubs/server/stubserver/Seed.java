/*
 * Part of the stand-in for the app's server (see StubServer): fills the store from
 * stubs/server/seed.json and expands its "generate" block into the repetitive records
 * (more designers, models, albums, prints, likes, follows, comments and messages), so that
 * every list the app pages through has more than one page somewhere.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** Loads the seed data file into a Store. */
final class Seed {
    static final String DIR = "stubs/server";
    private static final long DAY = 86400;

    private final Store store;
    private final long now;

    private Seed(Store store) {
        this.store = store;
        this.now = store.startStamp;
    }

    static Store load() {
        Store store = new Store();
        new Seed(store).fill(readSeed());
        return store;
    }

    private static JsonObject readSeed() {
        File f = new File(DIR, "seed.json");
        try {
            if (f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject();
            }
            InputStream in = Seed.class.getResourceAsStream("/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found in " + f.getAbsolutePath() + " nor on the class path");
            }
            Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return JsonParser.parseReader(r).getAsJsonObject();
            } finally {
                r.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private void fill(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("pics")) {
            String name = e.getAsString();
            store.addFile(name, "image/png", null, null);
        }
        store.defaultAvatar = file(s(seed, "default_avatar"));
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            store.banners.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            category(e.getAsJsonObject(), null);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            user(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("models")) {
            model(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            album(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("prints")) {
            print(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comment(s(c, "user_id"), s(c, "type"), s(c, "target"), s(c, "comment"), c.get("days_ago").getAsLong() * DAY);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(s(m, "user_id"), s(m, "type"), s(m, "content"), m.get("read").getAsBoolean(),
                    m.get("days_ago").getAsLong() * DAY);
        }
        generate(seed.getAsJsonObject("generate"));
    }

    // ---- explicit records ----

    private void category(JsonObject o, Store.Category parent) {
        Store.Category c = new Store.Category();
        c.id = s(o, "id");
        c.name = s(o, "name");
        c.parent = parent;
        store.categoryById.put(c.id, c);
        if (parent == null) {
            store.categories.add(c);
        } else {
            parent.children.add(c);
        }
        if (o.has("next_level")) {
            for (JsonElement e : o.getAsJsonArray("next_level")) {
                category(e.getAsJsonObject(), c);
            }
        }
    }

    private void user(JsonObject o) {
        Store.User u = new Store.User();
        u.id = s(o, "user_id");
        u.username = s(o, "username");
        u.mobile = opt(o, "mobile", "");
        u.email = opt(o, "email", "");
        u.password = s(o, "password");
        u.nickname = s(o, "nickname");
        u.isDesigner = opt(o, "is_designer", "0");
        u.isOldUser = opt(o, "is_old_user", "0");
        u.sex = opt(o, "sex", "0");
        u.birthday = birthday(opt(o, "birthday", "0"));
        u.summary = opt(o, "summary", "");
        u.goodAt = opt(o, "good_at_area", "");
        u.headerFile = file(opt(o, "header_pic", null));
        u.bannerFile = file(opt(o, "banner_pic", null));
        String status = opt(o, "status", "active");
        u.status = "disabled".equals(status) ? "-1" : "inactive".equals(status) ? "0" : "1";
        u.registerStamp = now - o.get("days_ago").getAsLong() * DAY;
        store.users.put(u.id, u);
        store.bumpIdsPast(u.id);
    }

    private void model(JsonObject o) {
        Store.Model m = new Store.Model();
        m.id = s(o, "view_id");
        m.userId = s(o, "user_id");
        m.name = s(o, "name");
        m.summary = s(o, "summary");
        JsonArray cat = o.getAsJsonArray("category");
        m.c1 = cat.get(0).getAsString();
        m.c2 = cat.get(1).getAsString();
        m.c3 = cat.get(2).getAsString();
        for (JsonElement e : o.getAsJsonArray("pics")) {
            m.pics.add(file(e.getAsString()));
        }
        m.coverFile = m.pics.get(0);
        m.origin = s(o, "origin");
        m.designTool = s(o, "design_tool");
        JsonElement params = o.get("params");
        if (params != null && params.isJsonObject()) {
            JsonObject p = params.getAsJsonObject();
            m.hasParams = true;
            m.raft = s(p, "raft");
            m.support = s(p, "support");
            m.layHeight = s(p, "lay_height");
            m.infill = s(p, "infill");
            m.speed = s(p, "speed");
        }
        m.status = s(o, "status");
        m.isOpen = s(o, "is_open");
        m.stamp = now - o.get("days_ago").getAsLong() * DAY - 3600;
        m.views = o.get("views").getAsInt();
        for (JsonElement e : o.getAsJsonArray("stl")) {
            JsonObject st = e.getAsJsonObject();
            stl(m, s(st, "file_name"), s(st, "type"));
        }
        store.models.put(m.id, m);
        store.bumpIdsPast(m.id);
    }

    private void stl(Store.Model m, String fileName, String type) {
        Store.Stl st = new Store.Stl();
        st.id = store.newStlId();
        st.fileName = fileName;
        st.type = type;
        st.picFile = m.pics.get(m.stls.size() % m.pics.size());
        st.stamp = m.stamp;
        st.downloads = (int) (Store.num(m.id) * 3 % 40) + m.stls.size();
        m.stls.add(st);
        m.downloads += st.downloads;
        store.stls.put(st.id, st);
    }

    private void album(JsonObject o) {
        Store.Album a = new Store.Album();
        a.id = s(o, "album_id");
        a.userId = s(o, "user_id");
        a.name = s(o, "name");
        a.summary = s(o, "summary");
        a.isOpen = s(o, "is_open");
        a.coverFile = file(opt(o, "cover", null));
        for (JsonElement e : o.getAsJsonArray("models")) {
            a.models.add(e.getAsString());
        }
        a.featured = o.get("featured").getAsBoolean();
        a.stamp = now - o.get("days_ago").getAsLong() * DAY - 1800;
        a.views = o.get("views").getAsInt();
        store.albums.put(a.id, a);
        store.bumpIdsPast(a.id);
    }

    private void print(JsonObject o) {
        Store.Print p = new Store.Print();
        p.id = s(o, "print_id");
        p.userId = s(o, "user_id");
        p.modelId = s(o, "view_id");
        p.viewName = s(o, "view_name");
        p.summary = s(o, "summary");
        for (JsonElement e : o.getAsJsonArray("pics")) {
            p.pics.add(file(e.getAsString()));
        }
        p.raft = s(o, "raft");
        p.support = s(o, "support");
        p.layHeight = s(o, "lay_height");
        p.infill = s(o, "infill");
        p.speed = s(o, "speed");
        p.featured = o.get("featured").getAsBoolean();
        p.stamp = now - o.get("days_ago").getAsLong() * DAY - 900;
        p.views = o.get("views").getAsInt();
        store.prints.put(p.id, p);
        store.bumpIdsPast(p.id);
    }

    private void comment(String userId, String type, String target, String text, long age) {
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.userId = userId;
        c.type = type;
        c.targetId = target;
        c.text = text;
        c.stamp = now - age;
        store.comments.put(c.id, c);
    }

    private void message(String userId, String type, String content, boolean read, long age) {
        Store.Message m = new Store.Message();
        m.id = store.newId();
        m.userId = userId;
        m.type = type;
        m.content = content;
        m.read = read;
        m.stamp = now - age;
        store.messages.put(m.id, m);
    }

    // ---- generated records ----

    private void generate(JsonObject g) {
        List<Store.User> designers = designers(g.getAsJsonObject("designers"));
        Store.User owner = store.users.get("1");
        Store.User second = store.users.get("2");
        List<Store.User> authors = new ArrayList<Store.User>(designers);
        authors.add(second);

        // follows: user 1 follows every designer; everyone active follows user 2
        for (Store.User d : designers) {
            owner.following.add(d.id);
        }
        owner.following.add(second.id);
        for (Store.User u : store.users.values()) {
            if (!u.id.equals(second.id) && "1".equals(u.status)) {
                u.following.add(second.id);
            }
        }
        for (int i = 0; i < designers.size(); i++) {
            designers.get(i).following.add(designers.get((i + 1) % designers.size()).id);
            designers.get(i).following.add(designers.get((i + 2) % designers.size()).id);
            if (i % 3 == 0) {
                designers.get(i).following.add(owner.id);
            }
        }
        store.users.get("3").following.add(owner.id);

        List<Store.Model> generated = models(g.getAsJsonObject("models"), owner, authors);
        likes(generated, owner, second, designers);
        albums(g.getAsJsonObject("albums"), owner, authors, designers);
        prints(g.getAsJsonObject("prints"), owner, authors);

        JsonObject c = g.getAsJsonObject("comments");
        JsonArray texts = c.getAsJsonArray("texts");
        List<Store.User> commenters = new ArrayList<Store.User>(designers);
        commenters.add(store.users.get("3"));
        for (int i = 0; i < c.get("count").getAsInt(); i++) {
            comment(commenters.get(i % commenters.size()).id, "model", s(c, "model"),
                    texts.get(i % texts.size()).getAsString(), (20 + i) * DAY / 2);
        }
        for (int i = 0; i < generated.size(); i += 4) {
            Store.Model m = generated.get(i);
            Store.User who = commenters.get(i % commenters.size());
            if (!who.id.equals(m.userId)) {
                comment(who.id, "model", m.id, texts.get(i % texts.size()).getAsString(), i * DAY / 3 + 600);
            }
        }

        JsonObject ms = g.getAsJsonObject("messages");
        JsonArray mt = ms.getAsJsonArray("texts");
        for (int i = 0; i < ms.get("count").getAsInt(); i++) {
            String text = mt.get(i % mt.size()).getAsString().replace("{who}", designers.get(i % designers.size()).nickname);
            message(s(ms, "user_id"), String.valueOf(i % mt.size() + 1), text, i % 2 == 0, (i + 1) * DAY / 2);
        }
    }

    private List<Store.User> designers(JsonObject d) {
        List<Store.User> list = new ArrayList<Store.User>();
        JsonArray names = d.getAsJsonArray("nicknames");
        JsonArray avatars = d.getAsJsonArray("avatars");
        JsonArray summaries = d.getAsJsonArray("summaries");
        int firstId = d.get("first_user_id").getAsInt();
        long firstMobile = Long.parseLong(s(d, "first_mobile"));
        List<Store.Category> leaves = leaves();
        for (int i = 0; i < names.size(); i++) {
            Store.User u = new Store.User();
            u.id = String.valueOf(firstId + i);
            u.mobile = String.valueOf(firstMobile + i);
            u.username = u.mobile;
            u.password = s(d, "password");
            u.nickname = names.get(i).getAsString();
            u.summary = summaries.get(i % summaries.size()).getAsString();
            u.isDesigner = "1";
            u.isOldUser = i % 2 == 0 ? "1" : "0";
            u.sex = String.valueOf(i % 3);
            u.birthday = i % 4 == 0 ? "0" : String.valueOf(now - (20L + i) * 365 * DAY);
            Store.Category leaf = leaves.get(i % leaves.size());
            u.goodAt = leaf.parent.parent.id + "-" + leaf.parent.id + "-" + leaf.id;
            u.headerFile = file(avatars.get(i % avatars.size()).getAsString());
            u.bannerFile = file(avatars.get((i + 1) % avatars.size()).getAsString());
            u.registerStamp = now - (300 - i * 10) * DAY;
            store.users.put(u.id, u);
            store.bumpIdsPast(u.id);
            list.add(u);
        }
        return list;
    }

    private List<Store.Model> models(JsonObject g, Store.User owner, List<Store.User> authors) {
        JsonArray adjectives = g.getAsJsonArray("adjectives");
        JsonArray nouns = g.getAsJsonArray("nouns");
        JsonArray tools = g.getAsJsonArray("tools");
        int ownerCount = g.get("owner_model_count").getAsInt();
        List<Store.Category> leaves = leaves();
        List<Store.Model> list = new ArrayList<Store.Model>();
        for (int i = 0; i < g.get("count").getAsInt(); i++) {
            Store.Model m = new Store.Model();
            m.id = store.newId();
            m.userId = i < ownerCount ? owner.id : authors.get(i % authors.size()).id;
            m.name = adjectives.get(i % adjectives.size()).getAsString() + nouns.get(i % nouns.size()).getAsString();
            m.summary = s(g, "summary").replace("{name}", m.name);
            Store.Category leaf = leaves.get(i % leaves.size());
            m.c3 = leaf.id;
            m.c2 = leaf.parent.id;
            m.c1 = leaf.parent.parent.id;
            m.pics.add(store.fileByName.get(pic(i)));
            m.pics.add(store.fileByName.get(pic(i + 3)));
            m.coverFile = m.pics.get(0);
            m.origin = String.valueOf(i % 3 + 1);
            m.designTool = tools.get(i % tools.size()).getAsString()
                    + (i % 2 == 0 ? "," + tools.get((i + 3) % tools.size()).getAsString() : "");
            if (i % 7 != 3) {
                m.hasParams = true;
                m.raft = i % 2 == 0 ? "有" : "没有";
                m.support = i % 3 == 0 ? "无" : i % 3 == 1 ? "外部支撑" : "全部支撑";
                m.layHeight = "0." + (i % 3 + 1) + "mm";
                m.infill = (10 + i % 5 * 10) + "%";
                m.speed = (40 + i % 4 * 10) + "mm/s";
            }
            m.stamp = now - (i + 1) * DAY - i * 60L;
            m.views = 10 + i * 37 % 500;
            stl(m, "part_" + m.id + (i % 9 == 5 ? ".obj" : ".stl"), i % 9 == 5 ? "obj" : "stl");
            store.models.put(m.id, m);
            list.add(m);
        }
        return list;
    }

    private void likes(List<Store.Model> generated, Store.User owner, Store.User second, List<Store.User> designers) {
        for (int k = 0; k < generated.size(); k++) {
            Store.Model m = generated.get(k);
            for (int j = 0; j < designers.size(); j++) {
                Store.User d = designers.get(j);
                if ((j + k) % 3 == 0 && !d.id.equals(m.userId)) {
                    m.likes.add(d.id);
                }
            }
        }
        int likedByOwner = 0;
        for (int k = 0; k < generated.size(); k++) {
            Store.Model m = generated.get(k);
            if (!m.userId.equals(owner.id) && (k % 2 == 0 || likedByOwner < 11)) {
                m.likes.add(owner.id);
                likedByOwner++;
            }
        }
        store.models.get("5").likes.add(owner.id);
        store.models.get("1").likes.add(second.id);
        store.models.get("3").likes.add(second.id);
        store.models.get("1").likes.add("3");
    }

    private void albums(JsonObject g, Store.User owner, List<Store.User> authors, List<Store.User> designers) {
        JsonArray names = g.getAsJsonArray("names");
        int ownerCount = g.get("owner_album_count").getAsInt();
        int bigCount = g.get("big_album_models").getAsInt();
        List<Store.Model> listed = store.listedModels();
        for (int i = 0; i < g.get("count").getAsInt(); i++) {
            Store.Album a = new Store.Album();
            a.id = store.newId();
            boolean mine = i < ownerCount;
            a.userId = mine ? owner.id : authors.get(i % authors.size()).id;
            int round = i / names.size();
            a.name = names.get(i % names.size()).getAsString() + s(g, "suffix") + (round > 0 ? String.valueOf(round + 1) : "");
            a.summary = "精选的" + a.name + "模型";
            a.isOpen = mine && i % 4 == 3 ? "0" : "1";
            int size = i == ownerCount ? bigCount : 2 + i % 4;
            for (int j = 0; j < size; j++) {
                String id = listed.get((i * 3 + j * 2) % listed.size()).id;
                if (!a.models.contains(id)) {
                    a.models.add(id);
                }
            }
            a.featured = !mine;
            a.stamp = now - (i + 2) * DAY - i * 120L;
            a.views = 20 + i * 53 % 700;
            if (!mine) {
                a.followers.add(owner.id);
            }
            for (int j = 0; j < designers.size(); j++) {
                if ((i + j) % 4 == 0 && !designers.get(j).id.equals(a.userId) && "1".equals(a.isOpen)) {
                    a.followers.add(designers.get(j).id);
                }
            }
            store.albums.put(a.id, a);
        }
        store.albums.get("3").followers.add(owner.id);
        store.albums.get("1").followers.add("2");
        store.albums.get("1").followers.add("3");
    }

    private void prints(JsonObject g, Store.User owner, List<Store.User> authors) {
        JsonArray summaries = g.getAsJsonArray("summaries");
        int ownerCount = g.get("owner_print_count").getAsInt();
        List<Store.Model> listed = store.listedModels();
        for (int i = 0; i < g.get("count").getAsInt(); i++) {
            Store.Model m = listed.get(i * 5 % listed.size());
            Store.Print p = new Store.Print();
            p.id = store.newId();
            p.userId = i < ownerCount ? owner.id : authors.get(i % authors.size()).id;
            p.modelId = m.id;
            p.viewName = m.name + s(g, "suffix");
            p.summary = summaries.get(i % summaries.size()).getAsString();
            p.pics.add(store.fileByName.get(pic(i + 1)));
            if (i % 2 == 0) {
                p.pics.add(store.fileByName.get(pic(i + 5)));
            }
            p.raft = m.hasParams ? m.raft : "没有";
            p.support = m.hasParams ? m.support : "无";
            p.layHeight = m.hasParams ? m.layHeight : "未填写";
            p.infill = m.hasParams ? m.infill : "未填写";
            p.speed = m.hasParams ? m.speed : "未填写";
            p.featured = i % 2 == 0;
            p.stamp = now - (i + 1) * DAY / 2 - i * 30L;
            p.views = 5 + i * 29 % 300;
            store.prints.put(p.id, p);
        }
    }

    // ---- helpers ----

    private List<Store.Category> leaves() {
        List<Store.Category> leaves = new ArrayList<Store.Category>();
        for (Store.Category c1 : store.categories) {
            for (Store.Category c2 : c1.children) {
                leaves.addAll(c2.children);
            }
        }
        return leaves;
    }

    /** The name of the n-th seed picture (colours in seed order, grey left out). */
    private String pic(int n) {
        List<String> names = new ArrayList<String>();
        for (Store.FileEntry f : store.files.values()) {
            if (f.id != store.defaultAvatar) {
                names.add(f.name);
            }
        }
        return names.get(Math.abs(n) % names.size());
    }

    private int file(String name) {
        if (name == null) {
            return store.defaultAvatar;
        }
        Integer id = store.fileByName.get(name);
        if (id == null) {
            throw new IllegalStateException("seed.json names a picture that is not in its pics list: " + name);
        }
        return id;
    }

    private static String birthday(String text) {
        if (text == null || text.isEmpty() || "0".equals(text)) {
            return "0";
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            throw new IllegalStateException("seed.json: missing " + key + " in " + o);
        }
        return e.getAsString();
    }

    private static String opt(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}
