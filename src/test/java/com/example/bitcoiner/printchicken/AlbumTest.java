/*
 * Tests the album screens end to end under Robolectric: reading, sharing, following, creating and
 * editing albums, the owner's album and model lists, and the paging of album lists. Expected
 * values are read from the server with Host.json before or after the app acts, so the tests fix no
 * server data. Activities built through open, or added to started, are kept so tearDown can wait
 * for open HTTP calls and then end them. Lists are searched by scrolling (row), driven by made-up
 * touch events (pull, swipeOpen) and paged by large scrolls, with Host.run letting app time pass
 * between steps.
 */
package com.example.bitcoiner.printchicken;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.ui.activity.BaseAlbumActivity;
import com.example.bitcoiner.printchicken.ui.activity.CollectionActivity;
import com.example.bitcoiner.printchicken.ui.activity.EditSpecial;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.MyFollowActivity;
import com.example.bitcoiner.printchicken.ui.activity.MySpacialActivity;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivityDetailsTest;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.SpecialEditActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SpasicFragment;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Albums: details, share, follow, create, edit, my albums, followed albums, lists. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Separate accounts for creating, owning, authoring and viewing, so each test's albums and
     * follows stay under its own account.
     */
    private static final String CREATOR = "13900000110";
    private static final String OWNER = "13900000111";
    private static final String AUTHOR = "13900000112";
    private static final String VIEWER = "13900000109";
    /**
     * The name prefix of the eleven test albums, and also the search term that finds them.
     */
    private static final String WORD = "回收测试";
    /**
     * Static so the helpers can add to it; tearDown empties it after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Host.reset();
    }

    /** With their replies in, the screens end as Android ends them (EditSpecial leaves the EventBus). */
    @After
    public void tearDown() {
        replies();
        // Ends each screen in Android's lifecycle order, and only after its replies are in, so no
        // callback reaches a destroyed screen.
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails early when the navigation started a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static Intent next(Activity caller, Class<?> cls) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity caller, Class<?> cls) {
        // This local variable hides the started field.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** A tap; then the main looper runs, as between two taps (ButterKnife lets the next one through). */
    private static void click(View view) {
        // performClick returns true only when a listener took the tap, so a button with no
        // listener fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Taps the confirm button of the latest SweetAlertDialog.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    private static void toast(final String text) {
        Host.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static MultiStateView state(Activity a) {
        return (MultiStateView) a.findViewById(R.id.multiStateView);
    }

    private static void errorView(final Activity a) {
        Host.waitUntil("the error view", () -> state(a).getViewState() == MultiStateView.VIEW_STATE_ERROR);
    }

    /** Taps the error view's retry, then waits for its reload (3 s on) to show the content. */
    private static void retry(final Activity a) {
        click(state(a).getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry));
        Host.run(3000);
        Host.waitUntil("the content", () -> state(a).getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        // Gives the shown content time to bind its rows before callers count them.
        Host.run(200);
    }

    /** Scrolls the list from its top to its end, as a fling does. */
    private static void toEnd(RecyclerView list) {
        // Scrolling to the top first makes the second scroll cross the whole list, even when the
        // list already sat at its end, so the list sees a scroll to its end every time.
        list.scrollBy(0, -100000);
        Host.run(100);
        list.scrollBy(0, 100000);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Sends twelve events 16 ms apart: DOWN at i 0, MOVE for 1 to 10, and UP at 11. y goes
        // from 20 to 520 in 50 px steps, and min(i, 10) keeps UP at 520.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, x, 20 + Math.min(i, 10) * 50, 0));
        }
        Host.run(100);
    }

    private static List<JsonElement> list(String path, String login, String field) {
        List<JsonElement> rows = new ArrayList<>();
        // Copies the JSON array under data, at the given field, into a list.
        Host.json(path, login).getAsJsonObject("data").getAsJsonArray(field).forEach(rows::add);
        return rows;
    }

    private static String s(JsonElement o, String field) {
        return o.getAsJsonObject().get(field).getAsString();
    }

    private static JsonObject album(String id) {
        return Host.json("app/interface/albumview?album_id=" + id, null).getAsJsonObject("data").getAsJsonObject("album_info");
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits until the app has its replies (pages that load-more asked for, follow requests). */
    private static void replies() {
        final Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The app's OkHttp dispatcher has nothing running or queued once every reply is in; 100 ms
        // more lets the callbacks run.
        Host.waitUntil("the replies", () -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        Host.run(100);
    }

    /** The shown row of a list that holds the text, scrolling the list to it. */
    private static View row(final RecyclerView list, final String text) {
        final View[] found = {null};
        Host.waitUntil("a row with " + text, () -> {
            // Scrolls to each adapter position in turn and checks the shown children, stopping at
            // the first position whose visible rows hold the text. The wait repeats the whole pass
            // until a reply brings the row.
            for (int p = 0; p < list.getLayoutManager().getItemCount() && found[0] == null; p++) {
                list.scrollToPosition(p);
                Host.run(10);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // A later child with the text replaces an earlier match; a child without it
                    // keeps the earlier one.
                    found[0] = Host.texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : found[0];
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static RecyclerView tab(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view yet are skipped, so null means the tab is not shown.
            if (cls.isInstance(f) && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static MainActivity albumsTab() {
        Context app = RuntimeEnvironment.getApplication();
        final MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Taps the bottom tab for albums.
        main.findViewById(R.id.id_tab_bottom_special).performClick();
        Host.waitUntil("the albums tab", () -> tab(main, SpasicFragment.class) != null);
        return main;
    }

    /** SpecialDetails as the albums tab opens it for the album of that name. */
    private static SpecialDetails details(final String name) {
        MainActivity main = albumsTab();
        // The row starts the details for a result from main, so their intent comes from
        // getNextStartedActivityForResult.
        row(tab(main, SpasicFragment.class), name).findViewById(R.id.ll_spasicitem).performClick();
        final SpecialDetails details = open(SpecialDetails.class, nextForResult(main, SpecialDetails.class).intent);
        Host.waitUntil("the album", () -> text(details, R.id.tv_specialname).equals(name));
        return details;
    }

    /** The first album of the albums tab, not followed by the login nor its own, with the field at least min. */
    private static JsonElement firstAlbum(String login, String field, int min) {
        for (JsonElement a : list("app/interface/albumlist?pn=1", login, "album_list")) {
            // is_focus and is_self must both be 0: the album is neither followed by the login nor
            // its own. With model_view_count and min 11, the album holds more than one page of ten
            // models.
            if (Integer.parseInt(s(a, field)) >= min && Integer.parseInt(s(a, "is_focus")) + Integer.parseInt(s(a, "is_self")) == 0) {
                return a;
            }
        }
        // The calling test needs such an album to exist on the server.
        throw new AssertionError("no album");
    }

    private static int focusCount(String id) {
        // Read from the server's album view, so it reflects what the server saved.
        return Integer.parseInt(album(id).get("focus_count").getAsString());
    }

    // ---- details, share, follow ----

    @Test
    public void albumDetailsShowHeaderModelsPagesAndOpenAModelOrTheAuthor() {
        // With no login and at least 11 models, page 1 shows 10 and a load-more brings the rest.
        JsonElement big = firstAlbum(null, "model_view_count", 11);
        SpecialDetails details = details(s(big, "name"));
        final RecyclerView grid = list(details);
        Host.waitUntil("the first page", () -> rows(grid) == 10);
        assertEquals(s(big, "nickname"), text(details, R.id.textname));
        // Scrolling to the end asks for page 2, after which all the album's models show.
        grid.scrollBy(0, 100000);
        final int all = Integer.parseInt(s(big, "model_view_count"));
        Host.waitUntil("the second page", () -> rows(grid) == all);

        JsonElement first = list("app/interface/getalbumfocusmodel?pn=1&album_id=" + s(big, "album_id"), null, "model_list").get(0);
        // Takes the first model of the album's model list; its tap passes view_id as modelid.
        row(grid, s(first, "name")).findViewById(R.id.ll_item).performClick();
        assertEquals(s(first, "view_id"), next(details, ModelDetails.class).getStringExtra("modelid"));
        // The author row is found by nickname; its tap opens the author's page with username as
        // cid.
        row(grid, s(big, "nickname")).findViewById(R.id.rl_add).performClick();
        assertEquals(s(big, "username"), next(details, UserActivity.class).getStringExtra("cid"));
    }

    @Test
    public void shareAnAlbumByCopyingTheLinkOrToAPlatform() {
        // is_open of at least 1 picks an open album, so a share link is built for it.
        JsonElement album = firstAlbum(null, "is_open", 1);
        SpecialDetails details = details(s(album, "name"));
        details.findViewById(R.id.iv_edit).performClick();
        GridView items = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_gridView);
        // position finds the share item by its label in the grid's adapter; the copied link is
        // built from the album id.
        items.performItemClick(null, position(items, "复制链接"), 0);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.printshop.example/album/" + s(album, "album_id") + ".html",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        details.findViewById(R.id.iv_edit).performClick();
        items.performItemClick(null, position(items, "微信"), 0);
        toast("微信分享成功");
    }

    private static int position(GridView items, String label) {
        int i = 0;
        // Walks the adapter's maps until ItemText equals the label; the label must be there.
        while (!label.equals(((Map<?, ?>) items.getAdapter().getItem(i)).get("ItemText"))) {
            i++;
        }
        return i;
    }

    @Test
    public void followAndUnfollowAnAlbumFromItsDetails() {
        JsonElement album = firstAlbum("13900000105", "is_open", 1);
        SpecialDetails details = details(s(album, "name"));
        // While logged out, the follow button starts the login for a result instead of following.
        details.findViewById(R.id.image_btn).performClick();
        nextForResult(details, LoginActivity.class);

        Host.login("13900000105", "designer01");
        int before = focusCount(s(album, "album_id"));
        details.findViewById(R.id.image_btn).performClick();
        // The count and the button change at once on the tap, before the toast; the server's count
        // is checked after the toast.
        assertEquals(String.valueOf(before + 1), text(details, R.id.tv_attention));
        assertEquals(details.getString(R.string.followpro), text(details, R.id.image_btn));
        toast("关注成功");
        assertEquals(before + 1, focusCount(s(album, "album_id")));
        details.findViewById(R.id.image_btn).performClick();
        assertEquals(String.valueOf(before), text(details, R.id.tv_attention));
        assertEquals(details.getString(R.string.follow), text(details, R.id.image_btn));
        toast("取消关注成功");
        assertEquals(before, focusCount(s(album, "album_id")));
    }

    /** A failed model list shows the error view, whose retry brings it; leaving within a second of a pull, or 3 s of a retry, is safe. */
    @Test
    public void albumDetailsRetryAFailedModelListAndMayBeLeftWhileRefreshing() {
        // Opens album 1 directly by its id.
        ActivityController<SpecialDetails> c = Robolectric.buildActivity(SpecialDetails.class,
                intent(SpecialDetails.class).putExtra("specialid", "1")).setup();
        final RecyclerView grid = list(c.get());
        Host.waitUntil("the models", () -> rows(grid) > 0);
        // Waits for everything the start began, so the pull below starts from an idle screen.
        Host.settle();
        int models = rows(grid);
        final SpecialDetails first = c.get();
        Host.unreachable(() -> {
            pull(grid);
            errorView(first);
        });
        // The retry brings back the same number of models as before the failure.
        retry(c.get());
        assertEquals(models, rows(grid));
        // A pull, then leaving at once: the destroy falls inside the refresh, and 1500 ms more
        // runs its remaining work after the screen is gone.
        pull(grid);
        c.pause().stop().destroy();
        Host.run(1500);

        // failed again, and left within the 3 s of a retry
        c = Robolectric.buildActivity(SpecialDetails.class, intent(SpecialDetails.class).putExtra("specialid", "1")).setup();
        // The same album fails again; the screen is destroyed right after the retry tap, and 3500
        // ms run past the 3 s reload.
        final RecyclerView again = list(c.get());
        Host.waitUntil("the models", () -> rows(again) > 0);
        Host.settle();
        final SpecialDetails second = c.get();
        Host.unreachable(() -> {
            pull(again);
            errorView(second);
        });
        click(state(c.get()).getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry));
        c.pause().stop().destroy();
        Host.run(3500);
    }

    /** The featured albums on a failed reply, and the albums to collect into on a failed network, show the error view; its retry loads them. */
    @Test
    public void albumListsShowTheErrorViewAndRetry() {
        // The first featured-albums load answers with status -13, so the screen opens on its error
        // view.
        Host.server().failNext("app/interface/getappalbum", -13);
        Activity featured = open(BaseAlbumActivity.class, intent(BaseAlbumActivity.class));
        errorView(featured);
        retry(featured);
        // The retried load shows a full first page of 10.
        assertEquals(10, rows(list(featured)));

        Host.login(CREATOR, "designer01");
        final Activity[] collection = {null};
        // The collection screen's first load fails while the server is unreachable; the retry
        // after it succeeds.
        Host.unreachable(() -> {
            collection[0] = open(CollectionActivity.class, intent(CollectionActivity.class).putExtra("modelid", "1"));
            errorView(collection[0]);
        });
        retry(collection[0]);
    }

    @Test
    public void followInTheAlbumsTabKeepsTheNewCountAfterScrolling() {
        Host.login("13900000106", "designer01");
        JsonElement album = firstAlbum("13900000106", "is_open", 1);
        int before = focusCount(s(album, "album_id"));
        MainActivity main = albumsTab();
        final RecyclerView albums = tab(main, SpasicFragment.class);
        // Follows from the list row. The row must keep count + 1 and the followed text after page
        // 2 loads and the rows bind again.
        row(albums, s(album, "name")).findViewById(R.id.image_btn).performClick();
        toast("关注成功");
        final int page = rows(albums);
        albums.scrollBy(0, 100000);
        Host.waitUntil("the second page", () -> rows(albums) > page);
        View row = row(albums, s(album, "name"));
        assertEquals(String.valueOf(before + 1), text(row, R.id.tv_attention));
        assertEquals(main.getString(R.string.followpro), text(row, R.id.image_btn));
        // Unfollows on the server so firstAlbum can pick this album again later.
        Host.json("app/submit/removefocusalbum?album_id=" + s(album, "album_id"), "13900000106");
    }

    // ---- create, edit, my albums ----

    /** Answers the popup's choice as the camera or the gallery and the cropper do, and waits for the upload. */
    private static void pickCover(EditSpecial edit, boolean camera) throws Exception {
        final ShadowActivity shadow = shadowOf(edit);
        // Forgets earlier starts so the wait below finds the picture source started by this
        // choice.
        shadow.clearNextStartedActivities();
        click(edit.findViewById(R.id.id_uploadimage));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tvTakeHeader : R.id.tvHeaderFromSD).performClick();
        final ShadowActivity.IntentForResult[] source = {null};
        // Polls until the choice has started an activity for a result.
        Host.waitUntil("the picture source", () -> (source[0] = shadow.getNextStartedActivityForResult()) != null);
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, source[0].intent.getAction());
        if (camera) {
            // The camera writes to the output URI, so a file is put there before the result; the
            // gallery instead answers with a content URI as data.
            write(source[0].intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        }
        shadow.receiveResult(source[0].intent, Activity.RESULT_OK,
                camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The app then crops the picture with a 288 px high output, which the test writes as the
        // cropper would.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(288, crop.getIntExtra("outputY", 0));
        write(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The upload shows a dialog, and its closing means the reply came.
        Host.waitUntil("the upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty path matches any request, so this checks the very last one.
        assertTrue(lastRequest("").contains("uploadpic"));
    }

    private static void write(Uri file) throws Exception {
        File out = new File(file.getPath());
        out.getParentFile().mkdirs();
        // A fixture picture, relative to the working directory; REPLACE_EXISTING lets the same
        // path be written twice.
        Files.copy(new File("stubs/server/pics/teal.png").toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The request the app sent last to the path. */
    private static String lastRequest(String path) {
        List<String> requests = Host.server().requests();
        // Searches from the newest request backwards.
        for (int i = requests.size() - 1; ; i--) {
            if (requests.get(i).contains(path)) {
                return requests.get(i);
            }
        }
    }

    private static JsonElement myAlbum(String login, String name) {
        // Only page 1 of the login's albums is searched; null means the name is not there.
        for (JsonElement a : list("app/interface/myalbum?pn=1", login, "album_list")) {
            if (s(a, "name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    private static String name(String prefix) {
        // Four clock digits make names differ between runs: a nanoTime ending in 4321 gives
        // "旧名4321".
        return prefix + System.nanoTime() % 10000;
    }

    private static String cover() {
        // The cover of album 1, reused so new albums need no upload.
        return album("1").get("list_pic_id").getAsString();
    }

    /** A new album of the login, made on the server with the cover of album 1; returns its id. */
    private static String newAlbum(String login, String name, String open) {
        // The name is encoded because it holds Chinese characters.
        return Host.json("app/submit/addalbum?summary=x&name=" + Uri.encode(name) + "&is_open=" + open + "&list_pic_id=" + cover(),
                login).getAsJsonObject("data").get("album_id").getAsString();
    }

    @Test
    public void createAnAlbumFromCollectingWithACameraCover() throws Exception {
        Host.login(CREATOR, "designer01");
        final CollectionActivity collection = open(CollectionActivity.class, intent(CollectionActivity.class).putExtra("modelid", "1"));
        Host.waitUntil("the albums", () -> collection.findViewById(R.id.rl_create) != null);
        collection.findViewById(R.id.rl_create).performClick();
        EditSpecial edit = open(EditSpecial.class, next(collection, EditSpecial.class));
        assertEquals("创建专辑", text(edit, R.id.tv_head));
        // Granted first, so no permission step comes between the choice and the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pickCover(edit, true);
        String name = name("相机专辑");
        type(edit, R.id.et_title, name);
        type(edit, R.id.et_content, "用相机拍的封面,收些好模型");
        click(edit.findViewById(R.id.iv_share));
        Host.waitUntil("the album", edit::isFinishing);
        JsonElement album = myAlbum(CREATOR, name);
        // An album created while collecting is stored as not open ("0").
        assertEquals("0", s(album, "is_open"));
        // The request sent to addalbum carries the cover id the server stored.
        assertTrue(lastRequest("addalbum").contains("list_pic_id=" + s(album, "list_pic_id")));
    }

    @Test
    public void editAlbumChecksItsInput() {
        Host.login(CREATOR, "designer01");
        final EditSpecial edit = open(EditSpecial.class, intent(EditSpecial.class));
        View save = edit.findViewById(R.id.iv_share);
        type(edit, R.id.et_content, "一段足够长的专辑描述文字");
        // Checks run in order: a missing title, then a title over 12 characters (13 here), then a
        // short description. Each one stops the save with a toast.
        click(save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_title, "一二三四五六七八九十一二三");
        click(save);
        assertEquals("专辑名称不能大于12字符", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_title, "短标题");
        type(edit, R.id.et_content, "太短的描述");
        click(save);
        assertEquals(edit.getString(R.string.specialdesc), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_content, "一段足够长的专辑描述文字");
        // With valid input, a save to the unreachable server toasts a failure.
        Host.unreachable(() -> {
            click(save);
            toast("操作失败");
        });
        // With no active network, the app warns and sends nothing.
        shadowOf((ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(save);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // Denying the camera the first time shows the settings hint.
        denyCamera(edit);
        assertEquals("拍照权限已经被禁止,请去设置中打开", ShadowToast.getTextOfLatestToast());
        // denied once: taking a photo again asks again, and a second denial says so
        shadowOf(edit.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The same hint is expected again, so the old toast is cleared to tell the two apart.
        ShadowToast.reset();
        denyCamera(edit);
        assertEquals("拍照权限已经被禁止,请去设置中打开", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses take-photo in the cover popup, waits for a new camera request and denies it. */
    private static void denyCamera(final EditSpecial edit) {
        final ShadowActivity.PermissionsRequest before = shadowOf(edit).getLastRequestedPermission();
        click(edit.findViewById(R.id.id_uploadimage));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvTakeHeader).performClick();
        // The request object changes identity only when a new request is made.
        Host.waitUntil("the camera asked for", () -> shadowOf(edit).getLastRequestedPermission() != before);
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        // Robolectric does not answer permission requests, so the denial is delivered by hand.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void editAnAlbumFromItsDetailsWithAGalleryCover() throws Exception {
        Host.login(CREATOR, "designer01");
        String name = name("旧名");
        // Made open ("1") so it shows in the albums tab, where details finds it.
        String id = newAlbum(CREATOR, name, "1");
        SpecialDetails details = details(name);
        details.findViewById(R.id.ib_edit_my).performClick();
        EditSpecial edit = open(EditSpecial.class, next(details, EditSpecial.class));
        assertEquals("编辑专辑", text(edit, R.id.tv_head));
        assertEquals(name, text(edit, R.id.et_title));
        // Saving with nothing changed toasts this string first.
        click(edit.findViewById(R.id.iv_share));
        assertEquals(edit.getString(R.string.edit_model_toasttext), ShadowToast.getTextOfLatestToast());
        pickCover(edit, false);
        type(edit, R.id.et_content, "换了新封面的专辑描述文字");
        click(edit.findViewById(R.id.iv_share));
        Host.waitUntil("the update", edit::isFinishing);
        assertEquals("换了新封面的专辑描述文字", album(id).get("summary").getAsString());
        // The & after the id keeps a prefix from passing: for a stored 12, a request carrying
        // list_pic_id=123 does not match.
        assertTrue(lastRequest("updatealbum").contains("list_pic_id=" + album(id).get("list_pic_id").getAsString() + "&"));
        // Removes the album through the server.
        Host.json("app/submit/removealbum?album_id=" + id, CREATOR);
    }

    /** Swipes the row to the left, as a finger does, until its actions show. */
    private static void swipeOpen(View row) {
        long t = SystemClock.uptimeMillis();
        // Starts 20 px inside the right edge and moves a tenth of the width left every 16 ms. A
        // row 1000 px wide goes from 980 to -20, and UP lands at -20 at 200 ms; the next 500 ms
        // let the row settle open.
        float x = row.getWidth() - 20;
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
        Host.run(500);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_swipe_delete).getVisibility());
    }

    @Test
    public void myAlbumsCreateOpenEditKeepingTheCoverAndDelete() {
        Host.login(OWNER, "designer01");
        String name = name("我的");
        String id = newAlbum(OWNER, name, "0");
        MySpacialActivity mine = open(MySpacialActivity.class, intent(MySpacialActivity.class));
        click(mine.findViewById(R.id.iv_edit));
        // No extras means the pencil opens EditSpecial to create an album, not to edit one.
        assertNull(next(mine, EditSpecial.class).getExtras());
        View row = row(list(mine), name);
        // A plain tap opens the album's models; swipeOpen later works on the same row view.
        click(row);
        assertEquals(id, next(mine, SpecialEditActivity.class).getStringExtra("specialid"));

        swipeOpen(row);
        click(row.findViewById(R.id.tv_item_swipe_edit));
        EditSpecial edit = open(EditSpecial.class, next(mine, EditSpecial.class));
        type(edit, R.id.et_content, "只改了描述,封面不变的专辑");
        click(edit.findViewById(R.id.iv_share));
        Host.waitUntil("the update", edit::isFinishing);
        // The update sends album 1's cover, which newAlbum gave this album, so an edit without a
        // new picture keeps the cover.
        assertTrue(lastRequest("updatealbum").contains("album_id=" + id + "&list_pic_id=" + cover() + "&"));

        click(row.findViewById(R.id.tv_item_swipe_delete));
        // Delete asks for confirmation first.
        confirm();
        toast("专辑删除成功");
        assertNull(myAlbum(OWNER, name));
    }

    @Test
    public void removeModelsFromMyAlbumThenDeleteTheAlbum() {
        Host.login(OWNER, "designer01");
        String name = name("整理");
        String id = newAlbum(OWNER, name, "0");
        List<JsonElement> models = list("app/interface/modellist?pn=1", null, "model_list");
        // Puts two models in the album through the server, so the screen must show exactly 2.
        Host.json("app/submit/collecttoalbum?album_id=" + id + "&mid=" + s(models.get(0), "view_id") + "," + s(models.get(1), "view_id"), OWNER);
        MySpacialActivity mine = open(MySpacialActivity.class, intent(MySpacialActivity.class));
        click(row(list(mine), name));
        final SpecialEditActivity edit = open(SpecialEditActivity.class, next(mine, SpecialEditActivity.class));
        final RecyclerView grid = list(edit);
        Host.waitUntil("the models", () -> rows(grid) == 2);

        // Enters selection mode; a tap on a model then selects it.
        click(edit.findViewById(R.id.cb_bianjispecial));
        click(row(grid, s(models.get(0), "name")));
        assertEquals("选择了1个模型", text(edit, R.id.tv_change_model));
        click(edit.findViewById(R.id.cb_deletemodel));
        confirm();
        toast("删除成功");
        Host.waitUntil("one model left", () -> rows(grid) == 1);
        // The count returns to zero after the delete, and deleting with nothing chosen only
        // toasts.
        assertEquals("选择了0个模型", text(edit, R.id.tv_change_model));
        click(edit.findViewById(R.id.cb_deletemodel));
        assertEquals("没有选中的模型", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.cb_delspecial));
        confirm();
        // Deleting the album closes the screen.
        Host.waitUntil("the album deleted", edit::isFinishing);
        assertNull(myAlbum(OWNER, name));
    }

    /** Twelve models in my album: after a failed load-more and a resume, or a delete, page 1 comes alone and page 2 still loads. */
    @Test
    public void myAlbumModelsPageFromOneAfterAFailedLoadMoreOrADelete() {
        Host.login(OWNER, "designer01");
        String id = newAlbum(OWNER, name("翻页"), "0");
        List<JsonElement> models = list("app/interface/modellist?pn=1", null, "model_list");
        // With a first page of 10, as the waits below assume, page 1 plus two of page 2 make
        // twelve models: 10 shown first, then 2 more.
        models.addAll(list("app/interface/modellist?pn=2", null, "model_list").subList(0, 2));
        StringBuilder mids = new StringBuilder();
        // Builds comma-separated view ids with no comma before the first.
        models.forEach(m -> mids.append(mids.length() == 0 ? "" : ",").append(s(m, "view_id")));
        Host.json("app/submit/collecttoalbum?album_id=" + id + "&mid=" + mids, OWNER);
        ActivityController<SpecialEditActivity> c = Robolectric.buildActivity(SpecialEditActivity.class, intent(SpecialEditActivity.class)
                .putExtra("specialid", id).putExtra("specialpic", "").putExtra("specialname", "翻页")).setup();
        // Built here with setup(), not through open, so it is added to started by hand for
        // tearDown.
        started.add(c);
        final SpecialEditActivity edit = c.get();
        final RecyclerView grid = list(edit);
        Host.waitUntil("page 1", () -> rows(grid) == 10);
        Host.unreachable(() -> {
            toEnd(grid);
            errorView(edit);
        });
        // A pause and resume makes the screen reload from page 1 after the failed load-more.
        c.pause().resume();
        Host.waitUntil("page 1 again", () -> state(edit).getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        Host.run(200);
        assertEquals(10, rows(grid));
        toEnd(grid);
        Host.waitUntil("page 2", () -> rows(grid) == 12);

        // Scrolls back to the top so the first model row can be found.
        grid.scrollBy(0, -100000);
        Host.run(100);
        click(edit.findViewById(R.id.cb_bianjispecial));
        // Chooses the album's first model in the server's order and deletes it.
        click(row(grid, s(list("app/interface/getalbumfocusmodel?pn=1&album_id=" + id, OWNER, "model_list").get(0), "name")));
        click(edit.findViewById(R.id.cb_deletemodel));
        confirm();
        toast("删除成功");
        // After the delete the list restarts at page 1 with 10 rows, and page 2 then brings only
        // the 1 model left of 11.
        Host.waitUntil("page 1 after the delete", () -> rows(grid) == 10);
        toEnd(grid);
        Host.waitUntil("page 2 after the delete", () -> rows(grid) == 11);
        Host.json("app/submit/removealbum?album_id=" + id, OWNER);
    }

    /** Two pages of my albums: after a failed load-more and a retry, or a delete, page 1 comes alone and page 2 still loads. */
    @Test
    public void myAlbumsPageFromOneAfterARetryOrADelete() {
        Host.login(OWNER, "designer01");
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Host.server().resetThrottles();
            names.add(name("翻页" + i));
            ids.add(newAlbum(OWNER, names.get(i), "0"));
        }
        try {
            MySpacialActivity mine = open(MySpacialActivity.class, intent(MySpacialActivity.class));
            final RecyclerView list = list(mine);
            Host.waitUntil("page 1", () -> rows(list) == 10);
            Host.unreachable(() -> {
                toEnd(list);
                errorView(mine);
            });
            retry(mine);
            assertEquals(10, rows(list));
            // The owner may hold other albums, so the full count is 10 plus what the server gives
            // as page 2.
            final int all = 10 + list("app/interface/myalbum?pn=2", OWNER, "album_list").size();
            toEnd(list);
            Host.waitUntil("page 2", () -> rows(list) == all);
            toEnd(list); // past the last page: no more
            Host.run(1200);

            // The first album created; swiping its row shows delete.
            View row = row(list, names.get(0));
            swipeOpen(row);
            click(row.findViewById(R.id.tv_item_swipe_delete));
            confirm();
            toast("专辑删除成功");
            // The list reloads page 1 after the delete, and page 2 then brings one album fewer.
            Host.waitUntil("page 1 after the delete", () -> rows(list) == 10);
            final int left = 10 + list("app/interface/myalbum?pn=2", OWNER, "album_list").size();
            toEnd(list);
            Host.waitUntil("page 2 after the delete", () -> rows(list) == left);
        } finally {
            // Runs even when the test fails; albums already deleted in the test are removed again.
            for (String id : ids) {
                Host.json("app/submit/removealbum?album_id=" + id, OWNER);
            }
        }
    }

    // ---- album lists: page-1 reloads, a recycled row ----

    /** Eleven open albums of AUTHOR (with the one it has, two pages), followed by VIEWER or not. */
    private static List<String> elevenAlbums(boolean followed) {
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            Host.server().resetThrottles();
            // Creates open albums named WORD1 to WORD11, so both the author's page and the search
            // show them.
            ids.add(newAlbum(AUTHOR, WORD + i, "1"));
            if (followed) {
                // When followed is set, VIEWER follows each album through the server as it is
                // made.
                Host.json("app/submit/addfocusalbum?album_id=" + ids.get(i - 1), VIEWER);
            }
        }
        // The app logs in as VIEWER only after the albums exist.
        Host.login(VIEWER, "designer01");
        return ids;
    }

    private static void dropAlbums(List<String> ids) {
        for (String id : ids) {
            Host.json("app/submit/removealbum?album_id=" + id, AUTHOR);
        }
    }

    /** Scrolls a quarter screen on, if the list goes on. */
    private static boolean scroll(RecyclerView list) {
        if (!list.canScrollVertically(1)) {
            return false;
        }
        // A quarter of the height keeps most rows on screen, and 1200 ms lets a load-more and the
        // binding finish.
        list.scrollBy(0, list.getHeight() / 4);
        Host.run(1200);
        return true;
    }

    /** The first shown row with a follow button, the list scrolled to its top. */
    private static View top(RecyclerView list) {
        // Scrolls far past the top; rows without a follow button are passed over.
        list.scrollBy(0, -1000000);
        Host.run(100);
        for (int i = 0; ; i++) {
            if (list.getChildAt(i).findViewById(R.id.image_btn) != null) {
                return list.getChildAt(i);
            }
        }
    }

    /**
     * With all pages in, unfollows by taps every album shown but the first; taps the first row's
     * button until it follows; scrolls until that row view shows another album, not followed: a
     * tap there must follow it.
     */
    private static void followOnARecycledRow(RecyclerView list) {
        String follow = list.getContext().getString(R.string.follow);
        // Loads every page first, so later scrolls cannot bring new rows.
        do {
            list.scrollBy(0, 100000);
            Host.run(1200);
            replies();
        } while (list.canScrollVertically(1));
        String first = text(top(list), R.id.tv_specialname);
        do {
            // Unfollows every followed album but the first, screen by screen, so the albums the
            // held view shows later read as not followed.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.image_btn) != null && !text(row, R.id.tv_specialname).equals(first)
                        && !text(row, R.id.image_btn).equals(follow)) {
                    click(row.findViewById(R.id.image_btn));
                }
            }
        } while (scroll(list));
        // Taps the top row view until it shows followed.
        View held = top(list);
        do {
            click(held.findViewById(R.id.image_btn));
        } while (text(held, R.id.image_btn).equals(follow));
        do {
            // Scrolls until the held view is attached again and shows a different, unfollowed
            // album; running out of list fails the test.
            assertTrue("the row is bound again", scroll(list));
        } while (held.getParent() != list || text(held, R.id.tv_specialname).equals(first)
                || !text(held, R.id.image_btn).equals(follow));
        // Lets earlier follow replies finish so the toast below belongs to this tap.
        replies();
        ShadowToast.reset();
        click(held.findViewById(R.id.image_btn));
        // The tap must act on the album now bound to the row, turning it to followed at once and
        // getting a success reply.
        assertEquals(list.getContext().getString(R.string.followpro), text(held, R.id.image_btn));
        Host.waitUntil("a reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    /** After the trigger, page 1 must replace the list. */
    private static void pageOneAgain(final RecyclerView list, Runnable trigger) {
        final RecyclerView.Adapter<?> before = list.getAdapter();
        final int count = rows(list);
        trigger.run();
        // A new adapter or a changed count shows that the reload began; 500 ms more lets it
        // finish.
        Host.waitUntil("page 1 again", () -> list.getAdapter() != before || rows(list) != count);
        Host.run(500);
        assertEquals(10, rows(list));
    }

    /** One load-more, as a fling to the end does, each time: a follow tap logged out and a login; back from an album. */
    private static void reloadsPageOne(final FragmentActivity screen, final RecyclerView list, final int all) {
        Host.waitUntil("page 1", () -> rows(list) == 10);
        for (int path = 0; path < 2; path++) {
            list.scrollBy(0, 100000);
            Host.waitUntil(all + " rows", () -> rows(list) == all);
            // Takes the second-to-last shown row, near the end of the list after the load-more.
            View row = list.getChildAt(list.getChildCount() - 2);
            if (path == 0) {
                // After the reset, the follow tap starts the login for a result.
                Host.reset();
                click(row.findViewById(R.id.image_btn));
                final Intent login = nextForResult(screen, LoginActivity.class).intent;
                Host.login(VIEWER, "designer01");
                // The login's success result must reload page 1.
                pageOneAgain(list, () -> shadowOf(screen).receiveResult(login, Constant.LOGIN_SUCCESS, null));
            } else {
                click(row.findViewById(R.id.ll_spasicitem));
                final Intent details = nextForResult(screen, SpecialDetails.class).intent;
                // Returning from the album with code 100 must also reload page 1.
                pageOneAgain(list, () -> shadowOf(screen).receiveResult(details, 100, null));
            }
        }
    }

    @Test
    public void userAlbumsTabReloadsPageOneAndFollowsOnARecycledRow() {
        List<String> ids = elevenAlbums(false);
        try {
            // Opens the author's page; child 1 of the indicator is its albums tab.
            UserActivity user = open(UserActivity.class, intent(UserActivity.class).putExtra("cid", AUTHOR));
            ((ViewGroup) user.findViewById(R.id.indicator)).getChildAt(1).performClick();
            Host.run(100);
            RecyclerView list = tab(user, PersionSpecialFragment.class);
            // AUTHOR's albums fill two pages: 10 plus what the server gives as page 2.
            reloadsPageOne(user, list, 10 + list("app/interface/personview?show=album&pn=2&username=" + AUTHOR, VIEWER, "album_list").size());
            followOnARecycledRow(list);
        } finally {
            dropAlbums(ids);
        }
    }

    @Test
    public void followedAlbumsTabReloadsPageOneAndFollowsOnARecycledRow() {
        List<String> ids = elevenAlbums(true);
        try {
            MyFollowActivity follows = open(MyFollowActivity.class, intent(MyFollowActivity.class));
            ((ViewGroup) follows.findViewById(R.id.indicator)).getChildAt(1).performClick();
            Host.run(100);
            final RecyclerView list = tab(follows, MyFollowSpecialFragment.class);
            Host.waitUntil("page 1", () -> rows(list) == 10);
            // load-more fails (the server can't be reached), then retry
            final View retry = ((View) list.getParent()).findViewById(R.id.retry);
            // The error view's retry sits in the list's parent.
            Host.unreachable(() -> {
                list.scrollBy(0, 100000);
                Host.waitUntil("the error view", retry::isShown);
            });
            pageOneAgain(list, () -> {
                click(retry);
                Host.run(3000);
            });
            reloadsPageOne(follows, list, 10 + list("app/interface/myfocusalbum?pn=2", VIEWER, "album_list").size());
            followOnARecycledRow(list);
        } finally {
            dropAlbums(ids);
        }
    }

    @Test
    public void albumSearchResultsOpenAnAlbumAndFollowOnARecycledRow() {
        List<String> ids = elevenAlbums(false);
        try {
            // Type 2 searches albums for WORD, which all eleven names hold.
            SearchActivityDetailsTest search = open(SearchActivityDetailsTest.class,
                    intent(SearchActivityDetailsTest.class).putExtra("ettext", WORD).putExtra("type", 2));
            final RecyclerView list = tab(search, SearchSpecialFragment.class);
            Host.waitUntil("page 1", () -> rows(list) == 10);
            click(list.getChildAt(1).findViewById(R.id.ll_spasicitem));
            // The tapped result must be one of the new albums.
            assertTrue(ids.contains(nextForResult(search, SpecialDetails.class).intent.getStringExtra("specialid")));
            followOnARecycledRow(list);
        } finally {
            dropAlbums(ids);
        }
    }
}
