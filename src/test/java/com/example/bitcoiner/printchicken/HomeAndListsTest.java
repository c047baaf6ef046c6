/*
 * Robolectric tests that drive MainActivity, its tabs and the screens its home shortcuts open
 * against the server Host provides. Each test starts the app through its launch intent and waits
 * for home feed rows. It then clicks views or sends synthetic touch drags and checks one of two
 * things: the next activity the caller started, or the request lines the server recorded after a
 * saved count (a "mark"). Expected ids and row counts come from Host.json for the same paths, so
 * the assertions follow whatever data the server serves rather than fixed values. The paging
 * helpers share one pattern: load page 1, open its first row, scroll to append page 2, then pull
 * to refresh back to page 1.
 */
package com.example.bitcoiner.printchicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.ui.activity.BaseAlbumActivity;
import com.example.bitcoiner.printchicken.ui.activity.CardActivity;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.SelectWorkActivity;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.ui.fragment.ModelFragment;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.example.bitcoiner.printchicken.widget.StackLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed and its shortcuts, the model / album / print lists, featured lists and random models. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndListsTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from Host's reset state instead of logins or
        // queued failures left by an earlier test.
        Host.reset();
    }

    // ---- home feed ----

    @Test
    public void homeSectionsOpenTheirItemsAndMore() {
        // Read with no user, so the first entry of each list matches the first cell the logged-out
        // feed shows.
        JsonObject home = Host.json("app/appindex/appindex", null).getAsJsonObject("data");
        MainActivity main = start();
        RecyclerView feed = (RecyclerView) main.mHomeTabOne.getView().findViewById(R.id.recycler_view);

        // section scrolls the feed until the titled row is bound; designers sit in a nested
        // RecyclerView, the other sections in a gv container.
        View designers = section(feed, "优秀设计师");
        ((RecyclerView) designers.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertOpened(main, UserActivity.class, "cid", first(home, "designer", "username"));

        View models = section(feed, "推荐模型");
        View cell = ((ViewGroup) models.findViewById(R.id.gv)).getChildAt(0);
        cell.performClick();
        assertOpened(main, ModelDetails.class, "modelid", first(home, "model", "view_id"));
        // rl_add inside a model cell opens the model author's page instead of the model itself.
        cell.findViewById(R.id.rl_add).performClick();
        assertOpened(main, UserActivity.class, "cid", first(home, "model", "username"));

        View albums = section(feed, "精选专辑");
        ((ViewGroup) albums.findViewById(R.id.gv)).getChildAt(0).findViewById(R.id.rl_spasicitem).performClick();
        assertOpened(main, SpecialDetails.class, "specialid", first(home, "album", "album_id"));
        // ll_tv_iv is the section's link to the full list; passing a null extra checks only the
        // opened class.
        albums.findViewById(R.id.ll_tv_iv).performClick();
        assertOpened(main, BaseAlbumActivity.class, null, null);

        View prints = section(feed, "打印秀");
        ((ViewGroup) prints.findViewById(R.id.gv)).getChildAt(0).findViewById(R.id.ll_print_item).performClick();
        assertOpened(main, WorkDetails.class, "printid", first(home, "print", "print_id"));
        prints.findViewById(R.id.ll_tv_iv).performClick();
        assertOpened(main, SelectWorkActivity.class, null, null);
    }

    @Test
    public void homePullToRefreshReloadsAndShowsTheUnreadMark() {
        MainActivity main = start();
        final TextView mark = (TextView) main.findViewById(R.id.messagebiaozhi);
        // The unread mark starts hidden, before anyone is logged in.
        assertEquals(View.GONE, mark.getVisibility());
        Host.login("13800000001", "printer001");
        // The expected count is read as the logged-in user; when it is "0", the wait needs only
        // the refresh request and does not require the mark to be shown.
        final String unread = Host.json("app/appindex/appindex", "13800000001").getAsJsonObject("data").get("hasmsg").getAsString();
        // Only requests after this count are searched, so the feed load made at start cannot
        // satisfy the wait.
        int mark0 = Host.server().requests().size();
        pull((RecyclerView) main.mHomeTabOne.getView().findViewById(R.id.recycler_view));
        // Passes once a new appindex request was served and, unless there is nothing unread, the
        // mark is visible with exactly the server's count.
        Host.waitUntil("the refreshed feed", () -> !served(mark0, "app/appindex/appindex").isEmpty() && ("0".equals(unread)
                || mark.getVisibility() == View.VISIBLE && unread.equals(mark.getText().toString())));
    }

    // ---- model list ----

    @Test
    public void modelListFiltersByThreeLevelCategorySourceAndOrder() throws Exception {
        MainActivity main = start();
        int mark0 = Host.server().requests().size();
        View tab = tab(main, R.id.id_tab_bottom_model, () -> main.mModelTabTwo);
        // The private maponearray field is read by reflection; waiting for it to be non-null as
        // well as requested makes sure the category popup has data before its lists are clicked.
        Field tree = ModelFragment.class.getDeclaredField("maponearray");
        tree.setAccessible(true);
        Host.waitUntil("the category tree", () -> !served(mark0, "getmodelcategory").isEmpty()
                && tree.get(main.mModelTabTwo) != null);

        tab.findViewById(R.id.ll_fenglei).performClick();
        PopupWindow categories = latestPopup();
        pick(categories, R.id.lv1, 2);                       // 玩具模型 (c1=2)
        categories.dismiss();                                // a tap outside
        tab.findViewById(R.id.ll_laiyuan).performClick();
        pick(latestPopup(), R.id.lv1, 1);                    // 原创 (origin=1)
        tab.findViewById(R.id.ll_pailie).performClick();
        pick(latestPopup(), R.id.lv1, 1);                    // 最多点赞 (orderby=2)
        tab.findViewById(R.id.ll_fenglei).performClick();
        pick(categories, R.id.lv2, 0);                       // 手办 (c2=21), under the category picked first
        pick(categories, R.id.lv3, 1);                       // 游戏 (c3=212)

        // Waiting for this exact string proves that all five choices were combined, in this order,
        // into one page-1 request.
        String query = "app/interface/modellist?pn=1&c1=2&c2=21&c3=212&orderby=2&origin=1";
        Host.waitUntil("the filtered list", () -> !served(mark0, query).isEmpty());
        assertTrue(served(mark0, "c2=11").isEmpty());
        assertFalse(categories.isShowing());
        assertEquals("游戏", text(tab, R.id.quyu));
        assertEquals("原创", text(tab, R.id.jiage));
        assertEquals("最多点赞", text(tab, R.id.huxing));
        // The expected row count is the model_list length of the reply to that same query.
        final int expected = list(Host.json(query, null), "model_list").size();
        Host.waitUntil("the filtered rows", () -> rows((RecyclerView) tab.findViewById(R.id.recycler_view)) == expected);
    }

    @Test
    public void modelListPagesRefreshesAndOpensAModel() throws Exception {
        MainActivity main = start();
        // The arguments are the list path, the reply key holding rows, the row view to click, the
        // details screen with its extra and id field, and the search type the tab passes on.
        pagedTab(main, tab(main, R.id.id_tab_bottom_model, () -> main.mModelTabTwo), "app/interface/modellist?pn=", "model_list", R.id.ll_item,
                ModelDetails.class, "modelid", "view_id", "modelfragment");
    }

    // ---- album and print tabs ----

    @Test
    public void albumTabPagesRefreshesOpensAndSearches() throws Exception {
        MainActivity main = start();
        pagedTab(main, tab(main, R.id.id_tab_bottom_special, () -> main.mSpasicTabThree), "app/interface/albumlist?pn=", "album_list", R.id.ll_spasicitem,
                SpecialDetails.class, "specialid", "album_id", "specialfragment");
    }

    @Test
    public void albumTabRetriesAFailedReply() throws Exception {
        MainActivity main = start();
        // The next albumlist reply is made to fail, so the tab must show its error state before
        // any rows.
        Host.server().failNext("app/interface/albumlist", -13);
        main.findViewById(R.id.id_tab_bottom_special).performClick();
        // A Callable re-reads the view on every poll, because the fragment's view may only exist
        // after the tab click.
        final Callable<MultiStateView> state = () -> (MultiStateView) main.mSpasicTabThree.getView().findViewById(R.id.multiStateView);
        Host.waitUntil("the error view", () -> state.call().getViewState() == MultiStateView.VIEW_STATE_ERROR);
        state.call().getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).performClick();
        Host.run(3000);
        final RecyclerView list = (RecyclerView) main.mSpasicTabThree.getView().findViewById(R.id.recycler_view);
        // After the retry, the list must hold exactly page 1's rows.
        final int one = list(Host.json("app/interface/albumlist?pn=1", null), "album_list").size();
        Host.waitUntil("page 1", () -> rows(list) == one);
    }

    @Test
    public void printTabPagesRefreshesOpensAndSearches() throws Exception {
        MainActivity main = start();
        pagedTab(main, tab(main, R.id.id_tab_bottom_work, () -> main.mWorkTabFour), "app/interface/printlist?pn=", "print_list", R.id.ll_item,
                WorkDetails.class, "printid", "print_id", "workfragment");
    }

    // ---- featured albums and prints (home shortcuts) ----

    @Test
    public void featuredAlbumsPageAndOpenAnAlbum() {
        MainActivity main = start();
        main.findViewById(R.id.rl_onespecial).performClick();
        // assertOpened returns the intent main sent, so the new screen is built from the same
        // extras the app passed.
        Activity albums = Robolectric.buildActivity(BaseAlbumActivity.class, assertOpened(main, BaseAlbumActivity.class, null, null)).setup().get();
        pagedList(albums, (RecyclerView) albums.findViewById(R.id.recycler_view), "app/interface/getappalbum?pn=",
                "album_list", R.id.ll_item, SpecialDetails.class, "specialid", "album_id");
    }

    @Test
    public void featuredPrintsAppendTheirPagesAndOpenAPrint() {
        MainActivity main = start();
        main.findViewById(R.id.rl_goodwork).performClick();
        Activity prints = Robolectric.buildActivity(SelectWorkActivity.class, assertOpened(main, SelectWorkActivity.class, null, null)).setup().get();
        pagedList(prints, (RecyclerView) prints.findViewById(R.id.recycler_view), "app/interface/getappprint?pn=",
                "print_list", R.id.ll_item, WorkDetails.class, "printid", "print_id");
    }

    // ---- random models ----

    @Test
    public void randomModelsLikeOncePerRightSwipeAndStopAfterTheLastPage() {
        Host.login("13900000110", "designer01");
        StackLayout stack = cards();
        // The top card's id is read before the swipe so it can be matched against the mid= of the
        // like request.
        String id = ((TextView) stack.getTopView().findViewById(R.id.tv_model_id)).getText().toString();
        int mark0 = Host.server().requests().size();
        // A positive dx drags right, which is the swipe that likes; the extra 500 ms lets any
        // second like arrive before the count is checked.
        swipe(stack, 200);
        Host.waitUntil("the like", () -> !served(mark0, "addlike").isEmpty());
        Host.run(500);
        assertEquals(1, served(mark0, "addlike").size());
        assertTrue(served(mark0, "addlike").get(0).endsWith("mid=" + id));

        int pages = Host.json("app/interface/modellist?pn=1", null).getAsJsonObject("data").get("pagecount").getAsInt();
        // Every page but the last is taken to hold 10 models; for example a pagecount of 3 with 4
        // models on page 3 gives 2*10+4 = 24 cards.
        int total = (pages - 1) * 10 + list(Host.json("app/interface/modellist?pn=" + pages, null), "model_list").size();
        final String end = "不能加载更多模型";
        // Starts at 1 for the right swipe already made; every later swipe is to the left, so none
        // of them likes.
        int swiped = 1;
        // Each round waits for either a new top card or the end toast, so the loop also passes
        // through gaps while the next page loads.
        while (!end.equals(ShadowToast.getTextOfLatestToast())) {
            Host.waitUntil("a card or the end", () -> stack.getTopView() != null || end.equals(ShadowToast.getTextOfLatestToast()));
            if (stack.getTopView() != null) {
                swipe(stack, -200);
                swiped++;
            }
        }
        assertEquals(total, swiped);
        // Page 1 was loaded before the mark, so pages 2 to pagecount make pages-1 requests; one
        // more would mean a request past the last page.
        assertEquals(pages - 1, served(mark0, "app/interface/modellist?pn=").size());
        assertEquals(1, served(mark0, "addlike").size());
    }

    @Test
    public void randomModelsRightSwipeOpensLoginWhenLoggedOut() {
        StackLayout stack = cards();
        CardActivity card = (CardActivity) stack.getContext();
        int mark0 = Host.server().requests().size();
        swipe(stack, 200);
        // getNextStartedActivity removes the intent it returns, so a null on the second call
        // proves only the login screen was started.
        assertEquals(LoginActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(card).getNextStartedActivity());
        assertTrue(served(mark0, "addlike").isEmpty());
    }

    /** Opened offline, the error view's retry loads the cards; a page that fails to load is asked for again. */
    @Test
    public void randomModelsRetryLoadsThePageThatFailed() {
        MainActivity main = start();
        main.findViewById(R.id.rl_suibiankk).performClick();
        Intent open = assertOpened(main, CardActivity.class, null, null);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network while the screen is created, it comes up in its error view; the
        // network is restored before retry so the retried load can go through.
        shadowOf(network).setActiveNetworkInfo(null);
        final Activity card = Robolectric.buildActivity(CardActivity.class, open).setup().get();
        shadowOf(network).setActiveNetworkInfo(online);
        final StackLayout stack = (StackLayout) card.findViewById(R.id.flContainer);
        retry(card);
        Host.waitUntil("the cards", () -> stack.getTopView() != null);

        int cards = list(Host.json("app/interface/modellist?pn=1", null), "model_list").size();
        // Inside Host.unreachable's block, swiping away every page-1 card makes the screen ask for
        // page 2, and that request must end in the error view.
        Host.unreachable(() -> {
            for (int i = 0; i < cards; i++) {
                Host.waitUntil("a card", () -> stack.getTopView() != null);
                swipe(stack, -200);
            }
            Host.waitUntil("the error view", () -> card.findViewById(R.id.retry).isShown());
        });
        retry(card);
        Host.waitUntil("the next cards", () -> stack.getTopView() != null);
        // After retry, the top card must be page 2's first model, so the page that failed is asked
        // for again rather than skipped.
        assertEquals(first(Host.json("app/interface/modellist?pn=2", null).getAsJsonObject("data"), "model_list", "view_id"),
                text(stack.getTopView(), R.id.tv_model_id));
    }

    // ---- helpers ----

    private static void retry(Activity screen) {
        // The retry view must be showing before it is clicked; Host.run(3100) then gives the
        // reload time to run.
        assertTrue(screen.findViewById(R.id.retry).isShown());
        screen.findViewById(R.id.retry).performClick();
        Host.run(3100);
    }

    private static MainActivity start() {
        // The same launch intent the manifest defines is used, so MainActivity receives what a
        // real launch would give it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // rows counts a missing adapter as 0, so this can poll before the feed's adapter is set.
        Host.waitUntil("the home feed", () -> rows((RecyclerView) main.mHomeTabOne.getView().findViewById(R.id.recycler_view)) > 0);
        return main;
    }

    /** Switches to a tab and returns its view once its list has rows. */
    private static View tab(MainActivity main, int id, final Callable<Fragment> tab) throws Exception {
        main.findViewById(id).performClick();
        // The tab's fragment view is fetched through the Callable on every poll because it may not
        // exist until the tab has been clicked.
        Host.waitUntil("the tab's list", () -> rows((RecyclerView) tab.call().getView().findViewById(R.id.recycler_view)) > 0);
        Host.run(100);
        return tab.call().getView();
    }

    /** Random models as the home shortcut opens them, with the first page of cards shown. */
    private static StackLayout cards() {
        MainActivity main = start();
        main.findViewById(R.id.rl_suibiankk).performClick();
        Activity card = Robolectric.buildActivity(CardActivity.class, assertOpened(main, CardActivity.class, null, null)).setup().get();
        final StackLayout stack = (StackLayout) card.findViewById(R.id.flContainer);
        Host.waitUntil("the cards", () -> stack.getTopView() != null);
        Host.run(100);
        return stack;
    }

    /** A tab's list: opens its first row, pages on to the end, refreshes back to page 1; its search button. */
    private static void pagedTab(MainActivity main, View tab, String path, String key, int rowId,
                                 Class<?> details, String extra, String idField, String searchType) {
        final XRecyclerView list = (XRecyclerView) tab.findViewById(R.id.recycler_view);
        pagedList(main, list, path, key, rowId, details, extra, idField);
        // to the last page, then a pull: load-more works again
        for (int i = 0; i < 20 && !list.isnomore; i++) {
            list.scrollBy(0, 100000);
            Host.run(1000);
            Host.settle();
        }
        assertTrue(list.isnomore);
        final int one = list(Host.json(path + 1, null), key).size();
        list.scrollToPosition(0);
        Host.run(100);
        // A pull from the top must drop back to page 1; scrolling down again must then append page
        // 2, proving the pull cleared isnomore.
        pull(list);
        Host.waitUntil("page 1 again", () -> rows(list) == one);
        list.scrollBy(0, 100000);
        Host.waitUntil("page 2 again", () -> rows(list) > one);
        tab.findViewById(R.id.ib_btnsearch).performClick();
        // The search button passes the tab's own type string, such as "modelfragment".
        assertOpened(main, SearchActivity.class, "issearchtype", searchType);
    }

    private static void pagedList(Activity screen, final RecyclerView list, String path, String key, int rowId,
                                  Class<?> details, String extra, String idField) {
        final JsonArray one = list(Host.json(path + 1, null), key);
        final JsonArray two = list(Host.json(path + 2, null), key);
        // Page 2 must be non-empty, otherwise the appended row count could not tell an append from
        // no load.
        assertTrue(two.size() > 0);
        Host.waitUntil("page 1", () -> rows(list) == one.size());
        Host.run(100);
        // row returns the first shown row holding rowId, which is page 1's first entry while the
        // list is at its top.
        row(list, rowId).performClick();
        assertOpened(screen, details, extra, one.get(0).getAsJsonObject().get(idField).getAsString());

        list.scrollBy(0, 100000);
        // The row count must be the sum of both pages, so page 2 is appended rather than replacing
        // page 1.
        Host.waitUntil("pages 1 and 2", () -> rows(list) == one.size() + two.size());
        list.scrollToPosition(0);
        Host.run(100);
        pull(list);
        Host.waitUntil("page 1 again", () -> rows(list) == one.size());
    }

    private static Intent assertOpened(Activity caller, Class<?> cls, String extra, String value) {
        // getNextStartedActivity returns null when nothing was started, and getComponent then
        // throws, failing the test.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, next.getStringExtra(extra));
        }
        return next;
    }

    private static String first(JsonObject data, String list, String field) {
        return data.getAsJsonArray(list).get(0).getAsJsonObject().get(field).getAsString();
    }

    private static JsonArray list(JsonObject reply, String key) {
        return reply.getAsJsonObject("data").getAsJsonArray(key);
    }

    private static int rows(RecyclerView list) {
        // A null adapter counts as zero rows so the waits can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The requests served since the mark whose line contains the text. */
    private static List<String> served(int mark, String part) {
        List<String> all = Host.server().requests();
        List<String> found = new ArrayList<>();
        // Only lines from the mark onward are searched, and any substring matches: "addlike" finds
        // every like request whatever its query string.
        for (String line : all.subList(mark, all.size())) {
            if (line.contains(part)) {
                found.add(line);
            }
        }
        return found;
    }

    /** The first shown row (the list is at its top) holding the view with this id. */
    private static View row(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no row");
    }

    /** The home section with this title, scrolling the feed to it. */
    private static View section(RecyclerView feed, String title) {
        // The bound adds 3 to the adapter count for the list's own header rows, which come before
        // the adapter's rows.
        for (int position = 0; position < rows(feed) + 3; position++) {
            feed.scrollToPosition(position);
            Host.run(100);
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView t = (TextView) feed.getChildAt(i).findViewById(R.id.tv_m_update_botton_title);
                if (t != null && title.equals(t.getText().toString())) {
                    return feed.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no section " + title);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int listId, int position) {
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        // The item is clicked with no view and with both position and id set to the position;
        // Host.settle then lets the choice take effect.
        list.performItemClick(null, position, position);
        Host.settle();
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(RecyclerView list) {
        // The drag starts 20 px from the top at the horizontal centre and moves 500 px straight
        // down.
        drag(list, list.getWidth() / 2f, 20, 0, 500);
        Host.run(100);
    }

    /** A horizontal drag over the top card and release. */
    private static void swipe(StackLayout stack, float dx) {
        drag(stack, stack.getWidth() / 2f, stack.getHeight() / 2f, dx, 0);
        Host.run(30);
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten equal steps share one down time; for dx = 200 the x offsets are 20, 40 and so on up
        // to 200, then the finger lifts at the full offset.
        for (int step = 1; step <= 10; step++) {
            send(view, down, MotionEvent.ACTION_MOVE, x + dx * step / 10, y + dy * step / 10);
        }
        send(view, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void send(View view, long down, int action, float x, float y) {
        // Meta state is 0; each event is recycled after dispatch to return it to MotionEvent's
        // pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
