/*
 * Each test walks the app as a user would, from the launcher activity through home to
 * SearchActivity and on to SearchActivityDetailsTest. It checks what the screens show against the
 * JSON that Host.json returns for the same request. Types 1 to 4 index the parallel arrays
 * SUGGEST, MANY, OPENS and KEYS at type - 1. The fields main, searchIntent and resultsIntent are
 * filled by launch, searchFromHome and results, so reopen needs searchFromHome first and
 * receiveResult needs results first.
 */
package com.example.bitcoiner.printchicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivity;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivityDetailsTest;
import com.example.bitcoiner.printchicken.ui.activity.SpecialDetails;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchDesignFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchWorkFragment;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: suggestions while typing, results by type with paging, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The account the follow tests log in as; page also passes it as the login, so the replies
     * carry that account's is_focus values.
     */
    private static final String ME = "13900000110";
    /** Words with suggestions of each type (1 model, 2 album, 3 designer, 4 print). */
    private static final String[] SUGGEST = {"齿轮", "合集", "设计师", "打印秀"};
    /** Words with more than one page of results of each type. */
    private static final String[] MANY = {"3D", "合集", "设计师", "打印秀"};
    /**
     * A suggestion or result row of type t must start OPENS[t - 1] with the item's cid in the
     * extra KEYS[t - 1]; for example, type 2 expects SpecialDetails with "specialid".
     */
    private static final Class<?>[] OPENS = {ModelDetails.class, SpecialDetails.class, UserActivity.class, WorkDetails.class};
    private static final String[] KEYS = {"modelid", "specialid", "cid", "printid"};

    /**
     * Set by launch; follow and searchFromHome read started intents from this activity only.
     */
    private MainActivity main;
    /**
     * Kept by searchFromHome so reopen can start the search screen again from the very intent home
     * used.
     */
    private Intent searchIntent;
    /**
     * The intent the search screen started for a result, kept as the request intent that
     * receiveResult needs.
     */
    private Intent resultsIntent;

    @Before
    public void setUp() {
        // Every test begins from Host.reset(), so logins and server state from an earlier test are
        // not carried over.
        Host.reset();
    }

    private void launch() {
        // Starting MainActivity from the package's launch intent makes it start as a launcher
        // would, and setup() takes it through create, start and resume.
        Context app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /**
     * Takes the next started intent off main's queue and asserts its target, then builds cls from
     * that same intent so its extras arrive. It fails with a NullPointerException if nothing was
     * started.
     */
    private <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private SearchActivity searchFromHome() {
        launch();
        main.mHomeTabOne.getView().findViewById(R.id.rl_search).performClick();
        // peek leaves the intent queued so follow can still take it, while searchIntent keeps it
        // for reopen.
        searchIntent = shadowOf(main).peekNextStartedActivity();
        return follow(SearchActivity.class);
    }

    /** The search screen started again as home starts it (the history is in its database). */
    private SearchActivity reopen() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        Host.run(100);
        return s;
    }

    /**
     * Popup rows are in type order, so row type - 1 selects type; the first test checks that the
     * label matches search_cate[type - 1].
     */
    private static void choose(SearchActivity s, int type) {
        s.findViewById(R.id.ll_changetype).performClick();
        pickFromPopup(type - 1);
    }

    /**
     * Pulls the named array out of the reply's data object; if either is missing, the getAs call
     * throws and the test fails there.
     */
    private static JsonArray reply(String path, String login, String list) {
        return Host.json(path, login).getAsJsonObject("data").getAsJsonArray(list);
    }

    /**
     * The expected suggestions: the searchinterface path with no login, which is the query the
     * screen itself sends.
     */
    private static JsonArray suggestions(String words, int type) {
        return reply("app/interface/searchinterface?words=" + words + "&type=" + type, null, "list");
    }

    /**
     * The expected result page pn (counted from 1) for words and type, asked as login, or
     * anonymously when login is null.
     */
    private static JsonArray page(String words, int type, int pn, String login) {
        return reply("app/interface/search?words=" + words + "&pn=" + pn + "&type=" + type, login, "search_list");
    }

    /**
     * Scans from the end so the newest suggestion request wins. It returns null when none was
     * made, and then the callers' endsWith throws.
     */
    private static String lastSuggestRequest() {
        List<String> requests = Host.server().requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).contains("searchinterface")) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Reads the application's latest popup, so it must follow directly on the click that opened
     * it. The row is clicked with a view built by the list's own adapter, so the list's item-click
     * listener runs as it would for a tap.
     */
    private static void pickFromPopup(int row) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(352, popup.getHeight());
        ListView lv = (ListView) popup.getContentView().findViewById(R.id.lv1);
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    /**
     * Firing IME_ACTION_SEARCH on the field is what the keyboard's search key does; setText alone
     * only changes the text.
     */
    private static void searchKey(EditText field, String words) {
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Child i is the i-th row laid out on screen, not adapter position i.
     */
    private static View suggestionRow(SearchActivity s, int i) {
        return ((ViewGroup) s.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /**
     * Only the first expected name is checked, so a list that is longer or shorter than expected
     * still passes.
     */
    private static void waitSuggestions(final SearchActivity s, final JsonArray expected) {
        Host.waitUntil("suggestions", () -> Host.texts(s.findViewById(R.id.recycler_view))
                .contains(expected.get(0).getAsJsonObject().get("name").getAsString()));
    }

    /**
     * Presses search, saves the intent started for a result in resultsIntent, and builds the
     * results screen from it.
     */
    private SearchActivityDetailsTest results(SearchActivity search, String words) {
        searchKey((EditText) search.findViewById(R.id.tv_top_title), words);
        resultsIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SearchActivityDetailsTest.class, resultsIntent).setup().get();
    }

    /** Picks a type in the results screen's category popup and presses the search key there. */
    private static void searchAs(SearchActivityDetailsTest d, int type, String words) {
        // The category popup of the results screen uses the same row order as the search screen's
        // popup, so type - 1 picks type.
        d.findViewById(R.id.tv_catesearch).performClick();
        pickFromPopup(type - 1);
        searchKey((EditText) d.findViewById(R.id.et_top_search), words);
    }

    /**
     * The results screen hides the lists of other types instead of removing them, so the shown
     * list is the first fragment that is both visible and has a view. It returns null when there
     * is none, and list and state then throw.
     */
    private static Fragment shown(SearchActivityDetailsTest d) {
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static XRecyclerView list(SearchActivityDetailsTest d) {
        return (XRecyclerView) shown(d).getView().findViewById(R.id.recycler_view);
    }

    private static MultiStateView state(SearchActivityDetailsTest d) {
        return (MultiStateView) shown(d).getView().findViewById(R.id.multiStateView);
    }

    /**
     * Gives 0 while no adapter is set yet.
     */
    private static int rows(SearchActivityDetailsTest d) {
        return list(d).getAdapter() == null ? 0 : list(d).getAdapter().getItemCount();
    }

    /**
     * Passes only when the content view is showing, the count is exactly n and first is on screen.
     * For example, a first page of 10 rows needs all 10 loaded, not 20 and not an error view.
     */
    private static void waitRows(final SearchActivityDetailsTest d, final int n, final String first) {
        Host.waitUntil(n + " rows showing " + first, () -> state(d).getViewState() == MultiStateView.VIEW_STATE_CONTENT && rows(d) == n
                && Host.texts(list(d)).contains(first));
    }

    /** What a result row shows as its title: a print's view_name, a model's or album's name, a designer's nickname. */
    private static String name(JsonArray rows, int i) {
        // Keys are tried in order: view_name, then name, then nickname. A designer row without the
        // first two gives its nickname, and a row with none of the three throws.
        JsonObject o = rows.get(i).getAsJsonObject();
        return (o.has("view_name") ? o.get("view_name") : o.has("name") ? o.get("name") : o.get("nickname")).getAsString();
    }

    /**
     * Scrolling far past the end reaches the list's footer, which asks for the next page;
     * Host.run(1000) then lets that reply arrive.
     */
    private static void loadMore(SearchActivityDetailsTest d) {
        list(d).scrollBy(0, 100000);
        Host.run(1000);
    }

    /** The row (a child of the list) that shows the given text. */
    private static View rowShowing(View view, String text) {
        // Only rows currently laid out are searched, so callers scroll the wanted row into view
        // first; the result is null if it is not on screen.
        ViewGroup list = (ViewGroup) view;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void suggestionsOfEachCategoryOpenTheirItem() {
        // Only the search opened from home offers the type selector; the tab searches in the next
        // test hide it.
        SearchActivity s = searchFromHome();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_changetype).getVisibility());
        List<String> labels = Arrays.asList(s.getResources().getStringArray(R.array.search_cate));
        for (int type = 1; type <= 4; type++) {
            choose(s, type);
            assertEquals(labels.get(type - 1), ((TextView) s.findViewById(R.id.tv_catesearch)).getText().toString());
            ((EditText) s.findViewById(R.id.tv_top_title)).setText(SUGGEST[type - 1]);
            JsonArray expected = suggestions(SUGGEST[type - 1], type);
            waitSuggestions(s, expected);
            // The last suggestion request must carry the chosen type; for example, it ends with
            // "&type=3" after choosing designers.
            assertTrue(lastSuggestRequest().endsWith("&type=" + type));
            // Each suggestion row is labelled with its category name, the same text as the chosen
            // popup row.
            assertEquals(labels.get(type - 1), ((TextView) suggestionRow(s, 0).findViewById(R.id.tv_related_info)).getText().toString());
            suggestionRow(s, 0).performClick();
            Intent opened = shadowOf(s).getNextStartedActivity();
            assertEquals(OPENS[type - 1].getName(), opened.getComponent().getClassName());
            // The opened item is the first suggestion's cid, carried under that type's own extra
            // key.
            assertEquals(expected.get(0).getAsJsonObject().get("cid").getAsString(), opened.getStringExtra(KEYS[type - 1]));
        }
    }

    @Test
    public void modelAlbumAndPrintTabsSearchInTheirOwnCategory() {
        launch();
        int[] tabs = {R.id.id_tab_bottom_model, R.id.id_tab_bottom_special, R.id.id_tab_bottom_work};
        // Tab i searches in types[i], so the model, album and print tabs use 1, 2 and 4; no tab
        // searches designers.
        int[] types = {1, 2, 4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Host.run(100);
            // Each bottom tab's fragment owns its own search button, so the click has to go to the
            // fragment that was just shown.
            Fragment tab = i == 0 ? main.mModelTabTwo : i == 1 ? main.mSpasicTabThree : main.mWorkTabFour;
            tab.getView().findViewById(R.id.ib_btnsearch).performClick();
            SearchActivity s = follow(SearchActivity.class);
            assertEquals(View.GONE, s.findViewById(R.id.ll_changetype).getVisibility());
            String words = SUGGEST[types[i] - 1];
            ((EditText) s.findViewById(R.id.tv_top_title)).setText(words);
            waitSuggestions(s, suggestions(words, types[i]));
            // With no selector shown, the tab's type must still be sent, for example "&type=4"
            // from the print tab.
            assertTrue(lastSuggestRequest(), lastSuggestRequest().endsWith("&type=" + types[i]));
            s.finish();
        }
    }

    @Test
    public void searchKeyOpensResultsAndTheReturnKeepsTheirTypeAndText() {
        SearchActivity s = searchFromHome();
        SearchActivityDetailsTest d = results(s, "齿轮");
        assertEquals("齿轮", ((EditText) d.findViewById(R.id.et_top_search)).getText().toString());
        // The results screen opens on models (type 1), because the search screen had no other type
        // chosen.
        waitRows(d, page("齿轮", 1, 1, null).size(), name(page("齿轮", 1, 1, null), 0));

        searchAs(d, 3, "设计师");
        JsonArray designers = page("设计师", 3, 1, null);
        waitRows(d, designers.size(), name(designers, 0));
        d.findViewById(R.id.ib_btnback).performClick();
        // Going back from results sets result code 100, and that result carries the type and text
        // last used there.
        assertEquals(100, shadowOf(d).getResultCode());
        // Delivers the result to the search screen as onActivityResult would, with resultsIntent
        // as the request.
        shadowOf(s).receiveResult(resultsIntent, 100, shadowOf(d).getResultIntent());
        // The label here is the designers category, which also happens to be the same word as the
        // last search text.
        assertEquals("设计师", ((TextView) s.findViewById(R.id.tv_catesearch)).getText().toString());
        assertEquals("设计师", ((EditText) s.findViewById(R.id.tv_top_title)).getText().toString());
        waitSuggestions(s, suggestions("设计师", 3));
        // The search screen now sends its suggestion requests as designers (type 3).
        assertTrue(lastSuggestRequest(), lastSuggestRequest().endsWith("&type=3"));
    }

    @Test
    public void recreatedResultsShowOneListOfTheirSearch() {
        SearchActivity s = searchFromHome();
        searchKey((EditText) s.findViewById(R.id.tv_top_title), "齿轮");
        ActivityController<SearchActivityDetailsTest> c = Robolectric.buildActivity(SearchActivityDetailsTest.class,
                shadowOf(s).getNextStartedActivityForResult().intent).setup();
        searchAs(c.get(), 3, "设计师");
        // Pending replies land before the recreate, so none of them arrives at the destroyed
        // instance.
        Host.settle();
        // After the recreate, exactly one list is visible among the two fragments that were
        // created for models and designers, and it shows the models for the intent's words.
        SearchActivityDetailsTest d = c.recreate().get();
        int shown = 0;
        for (Fragment f : d.getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        assertEquals(2, d.getSupportFragmentManager().getFragments().size());
        JsonArray models = page("齿轮", 1, 1, null);
        waitRows(d, models.size(), name(models, 0));
    }

    @Test
    public void emptyTextNoMatchAndNoNetworkShowTheirMessages() {
        SearchActivity s = searchFromHome();
        EditText field = (EditText) s.findViewById(R.id.tv_top_title);
        // Text that is only spaces is refused with a toast, and no results screen starts.
        searchKey(field, "  ");
        assertEquals("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
        // A word with no match gets its toast from the suggestion reply, with no search key
        // pressed.
        field.setText("qqqzzz");
        Host.waitUntil("no match", () -> "\u6ca1\u6709\u76f8\u914d\u5339\u7684\u7ed3\u679c".equals(ShadowToast.getTextOfLatestToast()));
        // With no active network info, the search key is refused with a toast before any request
        // is sent.
        shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchKey(field, "齿轮");
        assertEquals("\u8bf7\u68c0\u67e5\u7f51\u7edc", ShadowToast.getTextOfLatestToast());
        // None of the three cases started an activity.
        assertNull(shadowOf(s).peekNextStartedActivity());
    }

    @Test
    public void resultsOfEachTypePageOpenTheirRowsAndShowAnEmptyPage() {
        SearchActivityDetailsTest d = results(searchFromHome(), MANY[0]);
        for (int type = 1; type <= 4; type++) {
            if (type > 1) {
                searchAs(d, type, MANY[type - 1]);
            }
            JsonArray one = page(MANY[type - 1], type, 1, null);
            JsonArray two = page(MANY[type - 1], type, 2, null);
            waitRows(d, one.size(), name(one, 0));
            // Each type has its own clickable row view: albums ll_spasicitem, designers
            // my_image_view_two, and models and prints ll_item. findViewById returns the first
            // match, which is the first row.
            int rowView = type == 2 ? R.id.ll_spasicitem : type == 3 ? R.id.my_image_view_two : R.id.ll_item;
            list(d).findViewById(rowView).performClick();
            Intent opened = shadowOf(d).getNextStartedActivity();
            assertEquals(OPENS[type - 1].getName(), opened.getComponent().getClassName());
            // Only the opened activity is checked for designers, not the extra.
            if (type != 3) {
                assertEquals(one.get(0).getAsJsonObject().get("cid").getAsString(), opened.getStringExtra(KEYS[type - 1]));
            }
            loadMore(d);
            // Page two is appended, not swapped in: 10 rows on each page must give 20.
            final int all = one.size() + two.size();
            Host.waitUntil("page 2", () -> rows(d) == all);
            // Scrolling to the end lays out page two's last row so its name can be read.
            list(d).scrollToPosition(all);
            waitRows(d, all, name(two, two.size() - 1));
        }
        searchKey((EditText) d.findViewById(R.id.et_top_search), "qqqzzz");
        // A search with no match must show the empty state with the nosearch text, not an empty
        // list.
        Host.waitUntil("empty page", () -> state(d).getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(d.getString(R.string.nosearch),
                ((TextView) state(d).getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_showtext)).getText().toString());
    }

    @Test
    public void retryAfterAFailedPageShowsPageOneOnce() {
        SearchActivityDetailsTest d = results(searchFromHome(), MANY[0]);
        for (int type = 1; type <= 4; type++) {
            if (type > 1) {
                searchAs(d, type, MANY[type - 1]);
            }
            JsonArray one = page(MANY[type - 1], type, 1, null);
            waitRows(d, one.size(), name(one, 0));
            // The load-more inside Host.unreachable must end in the error view instead of leaving
            // the old rows.
            Host.unreachable(() -> {
                loadMore(d);
                Host.waitUntil("error view", () -> state(d).getViewState() == MultiStateView.VIEW_STATE_ERROR);
            });
            state(d).getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).performClick();
            Host.run(3000);
            // After retry, exactly one.size() rows must show: page one is loaded again once, not
            // doubled and not followed by page two.
            waitRows(d, one.size(), name(one, 0));
        }
    }

    @Test
    public void aRefreshAfterTheLastPageLoadsMoreAgainAndAnEarlyReplyIsLeft() {
        // These fragments are never attached; their replies come with no view, and the test needs
        // them to be dropped without a crash.
        new SearchModelFragment().newloadData(MANY[0], 1);
        new SearchSpecialFragment().newloadData(MANY[1], 2);
        new SearchDesignFragment().newloadData(MANY[2], 3);
        new SearchWorkFragment().newloadData(MANY[3], 4);
        Host.settle(); // their replies come before any view exists
        SearchActivityDetailsTest d = results(searchFromHome(), MANY[0]);
        for (int type = 1; type <= 4; type++) {
            if (type > 1) {
                searchAs(d, type, MANY[type - 1]);
            }
            JsonArray one = page(MANY[type - 1], type, 1, null);
            final int all = one.size() + page(MANY[type - 1], type, 2, null).size();
            waitRows(d, one.size(), name(one, 0));
            // Polls by loading more each time until the list reports isnomore, however many pages
            // the type has.
            Host.waitUntil("the last page", () -> {
                loadMore(d);
                Host.settle();
                return list(d).isnomore;
            });
            list(d).scrollToPosition(0);
            Host.run(100);
            // A drag down from near the top of the list is the pull that refreshes it.
            HomeAndListsTest.drag(list(d), list(d).getWidth() / 2f, 20, 0, 500);
            waitRows(d, one.size(), name(one, 0));
            loadMore(d);
            // After the refresh, load-more must work again and reach page two, so the refresh has
            // to clear isnomore.
            Host.waitUntil("page 2 again", () -> rows(d) == all);
        }
    }

    @Test
    public void albumsAndDesignersAreFollowedFromTheirRows() {
        // Logged in, the rows show follow buttons and the replies report is_focus for ME.
        Host.login(ME, "designer01");
        SearchActivity s = searchFromHome();
        choose(s, 2);
        SearchActivityDetailsTest d = results(s, "合集3");
        JsonArray albums = page("合集3", 2, 1, ME);
        waitRows(d, albums.size(), name(albums, 0));
        // Albums mark the user's own with is_self; designers use is_my_own.
        int a = unfollowed(albums, "is_self");
        final String album = albums.get(a).getAsJsonObject().get("cid").getAsString();
        // The scroll brings row a into view, because rowShowing looks only among laid-out
        // children.
        list(d).scrollToPosition(a + 1);
        Host.run(100);
        View row = rowShowing(list(d), name(albums, a));
        TextView count = (TextView) row.findViewById(R.id.tv_attention);
        // The shown follower count must go up by one on follow; for example, 7 becomes "8".
        int before = Integer.parseInt(count.getText().toString());
        row.findViewById(R.id.image_btn).performClick();
        // The follow is checked on the server: that album's is_focus on page one becomes 1.
        Host.waitUntil("album followed", () -> isFocus(page("合集3", 2, 1, ME), album) == 1);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // Unfollowing an album takes a single click with no dialog, unlike a designer.
        row.findViewById(R.id.image_btn).performClick();
        Host.waitUntil("album unfollowed", () -> isFocus(page("合集3", 2, 1, ME), album) == 0);

        searchAs(d, 3, "设计师");
        JsonArray designers = page("设计师", 3, 1, ME);
        waitRows(d, designers.size(), name(designers, 0));
        int i = unfollowed(designers, "is_my_own");
        final String designer = designers.get(i).getAsJsonObject().get("cid").getAsString();
        String nickname = name(designers, i);
        list(d).scrollToPosition(i + 1);
        Host.run(100);
        rowShowing(list(d), nickname).findViewById(R.id.image_btn).performClick();
        Host.waitUntil("designer followed", () -> isFocus(page("设计师", 3, 1, ME), designer) == 1);
        // Page two is loaded so the list rebinds before the followed row is looked up again.
        loadMore(d);
        final int all = designers.size() + page("设计师", 3, 2, ME).size();
        Host.waitUntil("page 2", () -> rows(d) == all);
        list(d).scrollToPosition(i + 1);
        Host.run(100);
        TextView button = (TextView) rowShowing(list(d), nickname).findViewById(R.id.image_btn);
        // After the rebinding, the row still shows the followed state from the server.
        assertEquals(d.getString(R.string.followpro), button.getText().toString());
        button.performClick();
        // Unfollowing a designer needs the confirm dialog's button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Host.waitUntil("designer unfollowed", () -> isFocus(page("设计师", 3, 1, ME), designer) == 0);
        assertEquals(d.getString(R.string.follow), button.getText().toString());
    }

    @Test
    public void aFollowedAlbumRowReusedForAnotherAlbumFollowsThatOne() {
        Host.login(ME, "designer01");
        SearchActivity s = searchFromHome();
        choose(s, 2);
        SearchActivityDetailsTest d = results(s, "合集3");
        final JsonArray albums = page("合集3", 2, 1, ME);
        waitRows(d, albums.size(), name(albums, 0));
        final int a = unfollowed(albums, "is_self");
        list(d).scrollToPosition(a + 1);
        Host.run(100);
        // This row view is reused below: the test clicks the same view object after the list has
        // bound it to another album.
        final View row = rowShowing(list(d), name(albums, a));
        row.findViewById(R.id.image_btn).performClick();
        // A one-element array, because the lambda can only capture effectively final locals but
        // must record the index it finds.
        final int[] b = {-1};
        Host.waitUntil("the row shown again for an album not followed", () -> {
            list(d).scrollBy(0, 60);
            Host.run(20);
            // Rows are matched only while this view is still attached to the list, since a
            // detached view's text is stale.
            for (int i = 0; i < albums.size() && row.getParent() != null; i++) {
                JsonObject o = albums.get(i).getAsJsonObject();
                // Album b must differ from a and be neither followed nor own, so a follow on b can
                // only come from the row rebinding.
                if (i != a && Host.texts(row).contains(name(albums, i)) && o.get("is_focus").getAsInt() == 0 && o.get("is_self").getAsInt() == 0) {
                    b[0] = i;
                }
            }
            return b[0] >= 0;
        });
        // The click on the reused view must follow album b, not a again.
        row.findViewById(R.id.image_btn).performClick();
        final String album = albums.get(b[0]).getAsJsonObject().get("cid").getAsString();
        Host.waitUntil("that album followed", () -> isFocus(page("合集3", 2, 1, ME), album) == 1);
    }

    /** The first row that is neither followed nor the user's own. */
    private static int unfollowed(JsonArray rows, String own) {
        int i = 0;
        // A plain scan from row 0; if every row is followed or own, get runs past the end and
        // throws.
        while (rows.get(i).getAsJsonObject().get("is_focus").getAsInt() == 1 || rows.get(i).getAsJsonObject().get(own).getAsInt() == 1) {
            i++;
        }
        return i;
    }

    /**
     * Gives -1 when cid is not in rows, so a wait for 1 or 0 then never succeeds.
     */
    private static int isFocus(JsonArray rows, String cid) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("cid").getAsString().equals(cid)) {
                return rows.get(i).getAsJsonObject().get("is_focus").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void historyIsListedNewestFirstSearchedAgainRemovedAndCleared() {
        SearchActivity s = searchFromHome();
        for (String words : new String[]{"齿轮", "合集", "花瓶"}) {
            searchKey((EditText) s.findViewById(R.id.tv_top_title), words);
            // Each search hands its words to the results screen in the "ettext" extra.
            assertEquals(words, shadowOf(s).getNextStartedActivityForResult().intent.getStringExtra("ettext"));
            Host.run(50);
        }
        // The screen is finished and a new instance is built, so the list must come from the
        // stored history, not from memory.
        s.finish();
        s = reopen();
        View history = s.findViewById(R.id.recycler_view);
        // A header row comes first, then the words newest first, then the clear row.
        assertEquals(Arrays.asList("历史搜索", "花瓶", "合集", "齿轮", "清除搜索历史"), Host.texts(history));

        // Tapping a history row searches its word again.
        rowShowing(history, "齿轮").findViewById(R.id.ll_spasicitem).performClick();
        assertEquals("齿轮", shadowOf(s).getNextStartedActivityForResult().intent.getStringExtra("ettext"));
        // Deleting removes only that word; the other rows keep their order.
        rowShowing(history, "合集").findViewById(R.id.iv_delete).performClick();
        Host.run(100);
        assertEquals(Arrays.asList("历史搜索", "花瓶", "齿轮", "清除搜索历史"), Host.texts(history));
        s.finish();

        s = reopen();
        // The word searched again from history is now the newest, so it moves ahead of 花瓶.
        assertEquals(Arrays.asList("历史搜索", "齿轮", "花瓶", "清除搜索历史"), Host.texts(s.findViewById(R.id.recycler_view)));
        s.findViewById(R.id.tv_clear_history).performClick();
        Host.run(100);
        // Clearing removes the header and the clear row too, leaving no text at all.
        assertTrue(Host.texts(s.findViewById(R.id.recycler_view)).isEmpty());
        s.finish();
        // A fresh instance is empty as well, so the clear reached the stored history.
        assertTrue(Host.texts(reopen().findViewById(R.id.recycler_view)).isEmpty());
    }
}
