/*
 * Part of the stand-in for the app's server (see StubServer): its in-memory state. Every count
 * a reply shows (likes, fans, album followers, comments, models in an album, ...) is computed
 * from these records, so a change made by one call shows in every later reply.
 */
package stubserver;

import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All records of the stand-in server. Callers hold the store's lock while they use it. */
final class Store {
    static final int PAGE_SIZE = 10;
    static final String PIC_BASE = "http://www.printshop.example/static/";

    static final class User {
        String id;
        String username;
        String mobile = "";
        String email = "";
        String password;
        String nickname;
        String summary = "";
        String sex = "0";
        String birthday = "0";
        String goodAt = "";
        String job = "";
        String isDesigner = "0";
        String isOldUser = "0";
        /** "1" active, "0" not activated, "-1" disabled. */
        String status = "1";
        int headerFile;
        int bannerFile;
        long registerStamp;
        /** Ids of the users this user follows, in the order followed. */
        final Set<String> following = new LinkedHashSet<String>();
        /** Third-party sign-in key ("type:openid"), or null. */
        String openKey;
    }

    static final class Stl {
        String id;
        String fileName;
        String type;
        int picFile;
        long stamp;
        int downloads;
    }

    static final class Model {
        String id;
        String userId;
        String name;
        String summary;
        String c1 = "";
        String c2 = "";
        String c3 = "";
        /** 1 original, 2 reprint, 3 remake. */
        String origin = "1";
        String designTool = "";
        /** "1" approved, "-1" under review, "-2" rejected, "-9" deleted. */
        String status = "1";
        /** Deleted by its owner (status "-9"): gone from every list, the owner's too. */
        boolean removed;
        String isOpen = "1";
        final List<Integer> pics = new ArrayList<Integer>();
        int coverFile;
        boolean hasParams;
        String raft = "";
        String support = "";
        String layHeight = "";
        String infill = "";
        String speed = "";
        long stamp;
        int views;
        int downloads;
        /** Ids of the users who like it. */
        final Set<String> likes = new LinkedHashSet<String>();
        final List<Stl> stls = new ArrayList<Stl>();
    }

    static final class Album {
        String id;
        String userId;
        String name;
        String summary = "";
        String isOpen = "1";
        int coverFile;
        /** Model ids, newest addition first. */
        final List<String> models = new ArrayList<String>();
        final Set<String> followers = new LinkedHashSet<String>();
        int views;
        long stamp;
        boolean featured;
    }

    static final class Print {
        String id;
        String userId;
        String modelId;
        String viewName;
        String summary = "";
        String raft = "";
        String support = "";
        String layHeight = "";
        String infill = "";
        String speed = "";
        final List<Integer> pics = new ArrayList<Integer>();
        long stamp;
        int views;
        boolean featured;
    }

    static final class Comment {
        String id;
        String userId;
        /** "model" or "print". */
        String type;
        String targetId;
        String text;
        long stamp;
    }

    static final class Message {
        String id;
        String userId;
        /** "0" system; "1" follow, "2" comment, "3" collect, "4" print, "5" like. */
        String type;
        String content;
        boolean read;
        long stamp;
    }

    static final class FileEntry {
        int id;
        String name;
        String contentType;
        /** Null for the seed pictures, which are read from stubs/server/pics. */
        byte[] data;
        String ownerId;
    }

    static final class Category {
        String id;
        String name;
        Category parent;
        final List<Category> children = new ArrayList<Category>();
    }

    static final class SmsCode {
        String code;
        String type;
        long sentAt;
    }

    final long startStamp = System.currentTimeMillis() / 1000;
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Model> models = new LinkedHashMap<String, Model>();
    final Map<String, Album> albums = new LinkedHashMap<String, Album>();
    final Map<String, Print> prints = new LinkedHashMap<String, Print>();
    final Map<String, Comment> comments = new LinkedHashMap<String, Comment>();
    final Map<String, Message> messages = new LinkedHashMap<String, Message>();
    final Map<Integer, FileEntry> files = new LinkedHashMap<Integer, FileEntry>();
    final Map<String, Integer> fileByName = new HashMap<String, Integer>();
    final Map<String, Stl> stls = new LinkedHashMap<String, Stl>();
    final List<Category> categories = new ArrayList<Category>();
    final Map<String, Category> categoryById = new HashMap<String, Category>();
    final List<String> banners = new ArrayList<String>();
    /** Session cookie value → user id. */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** Mobile → the last code sent to it. */
    final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    /** Mobile → the last code made for it, kept after use (for tests). */
    final Map<String, String> lastSms = new HashMap<String, String>();
    /** Scan-login session id → user id that confirmed it ("" while unconfirmed). */
    final Map<String, String> scanLogins = new LinkedHashMap<String, String>();
    final List<String[]> reports = new ArrayList<String[]>();
    final List<String[]> feedback = new ArrayList<String[]>();
    private final Map<String, Deque<Long>> throttles = new HashMap<String, Deque<Long>>();
    int defaultAvatar;
    private int nextId = 1000;
    private int nextFileId = 1;
    private int nextStlId = 5001;

    String newStlId() {
        return String.valueOf(nextStlId++);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    void bumpIdsPast(String id) {
        try {
            int n = Integer.parseInt(id);
            if (n >= nextId) {
                nextId = n + 1;
            }
        } catch (NumberFormatException ignored) {
            // not numeric: no clash with generated ids
        }
    }

    FileEntry addFile(String name, String contentType, byte[] data, String ownerId) {
        FileEntry f = new FileEntry();
        f.id = nextFileId++;
        f.name = name == null ? "upload_" + f.id + extensionFor(contentType) : name;
        f.contentType = contentType;
        f.data = data;
        f.ownerId = ownerId;
        files.put(f.id, f);
        fileByName.put(f.name, f.id);
        return f;
    }

    static String extensionFor(String contentType) {
        if ("image/jpeg".equals(contentType)) {
            return ".jpg";
        }
        if ("image/gif".equals(contentType)) {
            return ".gif";
        }
        if ("image/webp".equals(contentType)) {
            return ".webp";
        }
        return ".png";
    }

    String picUrl(int fileId) {
        FileEntry f = files.get(fileId);
        if (f == null) {
            f = files.get(defaultAvatar);
        }
        return f == null ? "" : PIC_BASE + f.name;
    }

    String stlUrl(Stl s) {
        return PIC_BASE + "stl/" + s.id + "/" + s.fileName;
    }

    /** True when key has had max events within windowMillis; otherwise records one more. */
    boolean throttled(String key, int max, long windowMillis) {
        long now = System.currentTimeMillis();
        Deque<Long> times = throttles.get(key);
        if (times == null) {
            times = new ArrayDeque<Long>();
            throttles.put(key, times);
        }
        while (!times.isEmpty() && now - times.peekFirst() >= windowMillis) {
            times.pollFirst();
        }
        if (times.size() >= max) {
            return true;
        }
        times.addLast(now);
        return false;
    }

    void clearThrottles() {
        throttles.clear();
    }

    // ---- users ----

    /** The user a login name names: user name, mobile or e-mail. */
    User userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equals(u.username) || name.equals(u.mobile) || name.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** The user named by id, user name, mobile or e-mail (the app sends either). */
    User findUser(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        User u = users.get(key);
        return u != null ? u : userByLogin(key);
    }

    List<User> fansOf(User u) {
        List<User> fans = new ArrayList<User>();
        for (User other : users.values()) {
            if (other.following.contains(u.id)) {
                fans.add(other);
            }
        }
        return fans;
    }

    int fansCount(User u) {
        return fansOf(u).size();
    }

    List<Album> albumsFollowedBy(User u) {
        List<Album> list = new ArrayList<Album>();
        for (Album a : albums.values()) {
            if (a.followers.contains(u.id)) {
                list.add(a);
            }
        }
        return list;
    }

    int unreadCount(User u) {
        int n = 0;
        for (Message m : messages.values()) {
            if (m.userId.equals(u.id) && !m.read) {
                n++;
            }
        }
        return n;
    }

    void message(String userId, String type, String content) {
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.type = type;
        m.content = content;
        m.stamp = System.currentTimeMillis() / 1000;
        messages.put(m.id, m);
    }

    // ---- models ----

    /** Shown in public lists: approved and public. */
    static boolean listed(Model m) {
        return "1".equals(m.status) && "1".equals(m.isOpen);
    }

    /** Can be opened by viewer: not deleted, and public or viewer's own. */
    static boolean viewable(Model m, User viewer) {
        if ("-9".equals(m.status)) {
            return false;
        }
        return "1".equals(m.isOpen) || (viewer != null && viewer.id.equals(m.userId));
    }

    List<Model> listedModels() {
        List<Model> list = new ArrayList<Model>();
        for (Model m : models.values()) {
            if (listed(m)) {
                list.add(m);
            }
        }
        sortModelsNewest(list);
        return list;
    }

    /**
     * A user's models: for the owner all but deleted ones (with includeDeleted, those deleted
     * other than by the owner too, shown as "-9"); for others only listed ones.
     */
    List<Model> modelsOf(User u, User viewer, boolean includeDeleted) {
        boolean self = viewer != null && viewer.id.equals(u.id);
        List<Model> list = new ArrayList<Model>();
        for (Model m : models.values()) {
            if (!m.userId.equals(u.id)) {
                continue;
            }
            if (self ? (includeDeleted ? !m.removed : !"-9".equals(m.status)) : listed(m)) {
                list.add(m);
            }
        }
        sortModelsNewest(list);
        return list;
    }

    static void sortModelsNewest(List<Model> list) {
        Collections.sort(list, new Comparator<Model>() {
            @Override
            public int compare(Model a, Model b) {
                int c = Long.compare(b.stamp, a.stamp);
                return c != 0 ? c : Long.compare(num(b.id), num(a.id));
            }
        });
    }

    int collectionCount(Model m) {
        int n = 0;
        for (Album a : albums.values()) {
            if (a.models.contains(m.id)) {
                n++;
            }
        }
        return n;
    }

    boolean collectedBy(Model m, User viewer) {
        if (viewer == null) {
            return false;
        }
        for (Album a : albums.values()) {
            if (a.userId.equals(viewer.id) && a.models.contains(m.id)) {
                return true;
            }
        }
        return false;
    }

    List<Comment> commentsOn(String type, String targetId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments.values()) {
            if (c.type.equals(type) && c.targetId.equals(targetId)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Comment>() {
            @Override
            public int compare(Comment a, Comment b) {
                int c = Long.compare(b.stamp, a.stamp);
                return c != 0 ? c : Long.compare(num(b.id), num(a.id));
            }
        });
        return list;
    }

    List<Print> printsOfModel(Model m) {
        List<Print> list = new ArrayList<Print>();
        for (Print p : prints.values()) {
            if (p.modelId.equals(m.id)) {
                list.add(p);
            }
        }
        sortPrintsNewest(list);
        return list;
    }

    List<Model> likedBy(User u) {
        List<Model> list = new ArrayList<Model>();
        for (Model m : models.values()) {
            if (m.likes.contains(u.id) && !"-9".equals(m.status)
                    && ("1".equals(m.isOpen) || m.userId.equals(u.id))) {
                list.add(m);
            }
        }
        sortModelsNewest(list);
        return list;
    }

    // ---- albums ----

    static boolean albumVisible(Album a, User viewer) {
        return "1".equals(a.isOpen) || (viewer != null && viewer.id.equals(a.userId));
    }

    /** The album's models that viewer may see, in album order. */
    List<Model> albumModels(Album a, User viewer) {
        List<Model> list = new ArrayList<Model>();
        for (String id : a.models) {
            Model m = models.get(id);
            if (m != null && !"-9".equals(m.status) && (listed(m) || (viewer != null && viewer.id.equals(m.userId))
                    || (viewer != null && viewer.id.equals(a.userId) && "1".equals(m.isOpen)))) {
                list.add(m);
            }
        }
        return list;
    }

    int albumCover(Album a) {
        if (a.coverFile > 0 && files.containsKey(a.coverFile)) {
            return a.coverFile;
        }
        for (String id : a.models) {
            Model m = models.get(id);
            if (m != null && !"-9".equals(m.status)) {
                return m.coverFile;
            }
        }
        return defaultAvatar;
    }

    static void sortAlbumsNewest(List<Album> list) {
        Collections.sort(list, new Comparator<Album>() {
            @Override
            public int compare(Album a, Album b) {
                int c = Long.compare(b.stamp, a.stamp);
                return c != 0 ? c : Long.compare(num(b.id), num(a.id));
            }
        });
    }

    List<Album> albumsOf(User u, User viewer) {
        List<Album> list = new ArrayList<Album>();
        for (Album a : albums.values()) {
            if (a.userId.equals(u.id) && albumVisible(a, viewer)) {
                list.add(a);
            }
        }
        sortAlbumsNewest(list);
        return list;
    }

    // ---- prints ----

    static void sortPrintsNewest(List<Print> list) {
        Collections.sort(list, new Comparator<Print>() {
            @Override
            public int compare(Print a, Print b) {
                int c = Long.compare(b.stamp, a.stamp);
                return c != 0 ? c : Long.compare(num(b.id), num(a.id));
            }
        });
    }

    List<Print> printsOf(User u) {
        List<Print> list = new ArrayList<Print>();
        for (Print p : prints.values()) {
            if (p.userId.equals(u.id)) {
                list.add(p);
            }
        }
        sortPrintsNewest(list);
        return list;
    }

    List<Print> allPrints() {
        List<Print> list = new ArrayList<Print>(prints.values());
        sortPrintsNewest(list);
        return list;
    }

    // ---- categories ----

    /** "A>B>C" for the ids in a "1-11-111" good-at value, or "" when unset. */
    String areaNames(String goodAt) {
        if (goodAt == null || goodAt.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : goodAt.split("-")) {
            Category c = categoryById.get(id);
            if (c != null) {
                if (sb.length() > 0) {
                    sb.append(">");
                }
                sb.append(c.name);
            }
        }
        return sb.toString();
    }

    static long num(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
