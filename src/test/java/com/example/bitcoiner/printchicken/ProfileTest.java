/*
 * Robolectric tests drive the profile screen (UserActivity), the fans and follows lists
 * (FansFollowActivity) and the my-follows tabs (MyFollowActivity) through real view clicks, and
 * compare what they show against JSON fetched from the same server paths with Host.json. Host
 * holds the shared state (the login, the server and its failures) and is reset before every test,
 * so a test that needs a login sets it itself. Screens are never launched by the app directly: a
 * click's started intent is captured with shadowOf(...).getNextStartedActivity() and passed to
 * start, which checks its target class first. Paged lists are checked by reading every page with
 * allRows, then scrolling until the view holds that many rows.
 */
package com.example.bitcoiner.printchicken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.ui.activity.FansFollowActivity;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.MyFollowActivity;
import com.example.bitcoiner.printchicken.ui.activity.SearchActivityDetailsTest;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.adapter.MyLikeModelRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionLikeFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyChildrn.PersionWorkFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowDesignFragment;
import com.example.bitcoiner.printchicken.ui.fragment.MyFollow.MyFollowLikeModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchDesignFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile and its tabs, following designers, a user's fans and follows, designers I follow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test so no login or server state leaks between tests; the tests that call
     * Host.reset mid-way rely on it leaving no login.
     */
    @Before
    public void setUp() {
        Host.reset();
    }

    // ---- helpers ----

    private static MainActivity startMain() {
        // The package's launch intent starts MainActivity the way the launcher would, rather than
        // through an explicit component.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist on return.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Builds and sets up the activity only after checking that the captured intent names that
     * class, so a click that opened the wrong screen fails here.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // An intent with no explicit component makes getComponent() return null, and this line
        // then throws rather than asserting.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Opens a profile and waits until its header shows the expected nickname, which is the sign
     * that the profile reply has arrived and been bound.
     */
    private static UserActivity profile(Intent intent, final String nickname) {
        final UserActivity user = start(UserActivity.class, intent);
        Host.waitUntil("the profile of " + nickname, () -> text(user.getWindow().getDecorView(), R.id.tv_username).equals(nickname));
        return user;
    }

    /**
     * Every reply body read here keeps its payload under "data"; a reply without it yields null
     * and the caller's next access fails.
     */
    private static JsonObject data(String path, String login) {
        return Host.json(path, login).getAsJsonObject("data");
    }

    /** All rows of a paged list as the stand-in serves them (pages of 10). */
    private static List<String> allRows(String path, String list, String field, String login) {
        // Reads pages from 1 on, appending each page's list field, until the reply's page_count is
        // reached; for example, page_count 3 reads pn 1, 2 and 3, and page_count 0 or 1 stops
        // after page 1.
        List<String> rows = new ArrayList<>();
        // The loop has no bound of its own; it ends only through the page_count check, so a reply
        // without page_count throws.
        for (int pn = 1; ; pn++) {
            JsonObject d = data(path + "&pn=" + pn, login);
            for (JsonElement row : d.getAsJsonArray(list)) {
                rows.add(row.getAsJsonObject().get(field).getAsString());
            }
            if (pn >= d.get("page_count").getAsInt()) {
                return rows;
            }
        }
    }

    /**
     * The cast is checked by isInstance just above, so the unchecked warning cannot hide a wrong
     * type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        // Null when no attached fragment has that class; callers call getView() on the result
        // straight away.
        return null;
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler_view);
    }

    /**
     * Counts zero while the list view or its adapter does not exist yet, so waits can poll before
     * the first layout without throwing.
     */
    private static int rows(View root) {
        RecyclerView list = list(root);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end until it holds the given number of rows (load-more). */
    private static void scrollUntil(final View root, final int count) {
        // Each poll scrolls far past the end to trigger a load-more, lets it run, and then
        // compares the adapter's count with the expected total; a count that overshoots never
        // matches and the wait fails.
        Host.waitUntil(count + " rows", () -> {
            list(root).scrollBy(0, 20000);
            Host.run(1200);
            return rows(root) == count;
        });
    }

    /** The shown row (an itemfans view) whose name is the given one. */
    private static View row(View root, String nickname) {
        // Only the children the RecyclerView currently has laid out are searched, so callers
        // scroll back to the top before looking up a row from page 1.
        RecyclerView list = list(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = (TextView) child.findViewById(R.id.tv_designer_name);
            // A null nickname matches the first laid-out child that has a designer-name view,
            // which is how firstName finds the top row.
            if (name != null && (nickname == null || name.getText().toString().equals(nickname))) {
                return child;
            }
        }
        // The failure message lists every text in the list, to show which rows were present.
        throw new AssertionError("no row " + nickname + " in " + Host.texts(list));
    }

    /** A load-more fails (the server can't be reached): the error view shows. */
    private static void failLoadMore(final View root) {
        // The scroll and the wait both run inside Host.unreachable, so the load-more it triggers
        // fails and the error view with its retry must show.
        Host.unreachable(() -> {
            list(root).scrollBy(0, 20000);
            Host.waitUntil("the error view", () -> root.findViewById(R.id.retry).isShown());
        });
    }

    /** A load-more fails, then the error view's retry brings page 1 alone. */
    private static void failLoadMoreThenRetry(final View root) {
        // The retry is expected to replace the list with page 1 rather than append to it, so the
        // count must be exactly 10 afterwards.
        failLoadMore(root);
        root.findViewById(R.id.retry).performClick();
        Host.run(3000);
        // Waits for the list view to show again with rows, then runs a little longer so that a
        // late append would be caught by the exact count below.
        Host.waitUntil("page 1 again", () -> list(root).isShown() && rows(root) > 0);
        Host.run(200);
        assertEquals(10, rows(root));
    }

    /**
     * Takes the first text found in the top laid-out row, which these lists give as the row's
     * name.
     */
    private static String firstName(View root) {
        return Host.texts(row(root, null)).get(0);
    }

    private static SweetAlertDialog confirmDialog() {
        // Throws ClassCastException if the latest dialog is not a SweetAlertDialog, and fails if
        // it is not showing or is not the unfollow confirmation.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认取消关注吗?", dialog.getTitleText());
        return dialog;
    }

    /**
     * Reads the follower count from the server rather than from the screen, so it can check that a
     * follow or unfollow actually reached the server.
     */
    private static int fans(String username, String login) {
        return data("app/interface/personview?username=" + username, login).getAsJsonObject("person_info")
                .get("fans_count").getAsInt();
    }

    // ---- tests ----

    /**
     * My own profile from the "my" tab: header, counts, badges, and the four tabs, each paged,
     * while another user's profile shows the same tab; a failed load-more, then retry.
     */
    @Test
    public void myProfileShowsTheHeaderAndPagedTabs() {
        // The profile opened from the "my" tab is the logged-in user's own, which gives the edit
        // button and the enabled summary.
        Host.login("13800000001", "printer001");
        final MainActivity main = startMain();
        main.findViewById(R.id.id_tab_bottom_my).performClick();
        Host.waitUntil("my space", () -> main.mMyTabFive.getView() != null
                && Host.texts(main.mMyTabFive.getView()).contains("小鸡设计"));
        main.mMyTabFive.getView().findViewById(R.id.rl_mys_user).performClick();
        // The intent is captured, not launched; the own profile is keyed by the "userid" extra,
        // while other users' profiles use "cid".
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("13800000001", intent.getStringExtra("userid"));

        JsonObject me = data("app/interface/personview?username=13800000001", "13800000001").getAsJsonObject("person_info");
        UserActivity user = profile(intent, me.get("nickname").getAsString());
        View root = user.getWindow().getDecorView();
        // The header strings are built from the same person_info reply, so the counts and summary
        // must match the server exactly.
        assertEquals("关注 " + me.get("focus_designer_count").getAsString(), text(root, R.id.tv_guanzhu));
        assertEquals("粉丝 " + me.get("fans_count").getAsString(), text(root, R.id.tv_fan));
        assertEquals("简介:" + me.get("summary").getAsString(), text(root, R.id.tv_jianjie));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_v).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_qune).getVisibility());
        assertEquals("编辑资料", text(root, R.id.image_btn));
        assertTrue(root.findViewById(R.id.rl_jianjie).isEnabled());

        ViewGroup indicator = (ViewGroup) user.findViewById(R.id.indicator);
        assertEquals(Arrays.asList("模型", "专辑", "作品", "喜欢"), Host.texts(indicator));
        // A second profile of another user is kept open so that its tab clicks interleave with the
        // own profile's paging below.
        Intent byOther = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("cid", "13800000002");
        ViewGroup otherTabs = (ViewGroup) profile(byOther, "建模达人").findViewById(R.id.indicator);
        String base = "app/interface/personview?username=13800000001&show=";
        // Each entry holds the show parameter, the reply's list key and the row field for one tab;
        // the print tab names its rows by view_name instead of name.
        String[][] tabs = {{"model", "model_list", "name"}, {"album", "album_list", "name"},
                {"print", "print_list", "view_name"}, {"like_model", "like_model_list", "name"}};
        // Fragment classes are in indicator order, so index i pairs a tab click with its fragment
        // and with its server list.
        Class<?>[] classes = {PersionModelFragment.class, PersionSpecialFragment.class,
                PersionWorkFragment.class, PersionLikeFragment.class};
        for (int i = 0; i < 4; i++) {
            indicator.getChildAt(i).performClick();
            List<String> all = allRows(base + tabs[i][0], tabs[i][1], tabs[i][2], "13800000001");
            // At least 11 rows are needed so that page 2 exists and the load-more and retry steps
            // have something to do.
            assertTrue(tabs[i][0] + " has 2 pages", all.size() > 10);
            // asSubclass only satisfies the helper's bound; the fragment must already be attached
            // after the indicator click, or getView() fails on null.
            final View tab = fragment(user, classes[i].asSubclass(Fragment.class)).getView();
            Host.waitUntil(tabs[i][0] + " page 1", () -> rows(tab) == 10);
            assertTrue(Host.texts(tab).contains(all.get(0)));
            // The other profile's same tab is clicked between this profile's page-1 check and its
            // load-more, and this profile's list must stay unaffected.
            otherTabs.getChildAt(i).performClick();
            Host.settle();
            failLoadMoreThenRetry(tab);
            // After the retry has reset the list to page 1, scrolling must still load every later
            // page until the full total is shown.
            scrollUntil(tab, all.size());
            // Scrolling to the end lays out the last row so that its text can be found among the
            // shown views.
            list(tab).scrollToPosition(all.size());
            Host.run(100);
            assertTrue(Host.texts(tab).contains(all.get(all.size() - 1)));
        }
    }

    /** Follow and unfollow a designer from their profile, opened from the home feed's designers. */
    @Test
    public void followAndUnfollowADesignerFromTheirProfile() {
        // setUp left no login, so this test starts logged out and reaches a designer's profile
        // from the home tab's designer item.
        final MainActivity main = startMain();
        Host.waitUntil("the home designers", () -> main.mHomeTabOne.getView() != null
                && main.mHomeTabOne.getView().findViewById(R.id.rl_item) != null);
        main.mHomeTabOne.getView().findViewById(R.id.rl_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The designer is identified by the "cid" extra of the captured intent, the same key that
        // other users' profiles use.
        final String designer = intent.getStringExtra("cid");
        String viewer = "13900000107";
        // The reply is read as the viewer even though the screen is not logged in yet; only the
        // nickname is used here, to wait for the header.
        JsonObject info = data("app/interface/personview?username=" + designer, viewer).getAsJsonObject("person_info");
        UserActivity user = profile(intent, info.get("nickname").getAsString());
        View root = user.getWindow().getDecorView();
        // Another user's profile is read-only: the summary row is disabled and its arrow is gone.
        assertFalse(root.findViewById(R.id.rl_jianjie).isEnabled());
        assertEquals(View.GONE, root.findViewById(R.id.iv_jianjie).getVisibility());

        // not logged in: the button asks for a login, and the profile reloads after it
        root.findViewById(R.id.image_btn).performClick();
        // Logged out, the follow button starts the login screen for a result instead of following.
        ShadowActivity.IntentForResult login = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login is set on Host before the result is delivered, so the reload that
        // LOGIN_SUCCESS triggers runs as the viewer.
        Host.login(viewer, "designer01");
        shadowOf(user).receiveResult(login.intent, Constant.LOGIN_SUCCESS, null);
        Host.waitUntil("followed", () -> text(root, R.id.image_btn).equals("已关注"));
        // The count is read from the server after the login, so it already includes the viewer as
        // a follower.
        int count = fans(designer, viewer);
        assertEquals("粉丝 " + count, text(root, R.id.tv_fan));

        // unfollow asks first
        root.findViewById(R.id.image_btn).performClick();
        SweetAlertDialog ask = confirmDialog();
        // Cancelling the confirmation must leave the button in its followed state.
        ask.findViewById(R.id.cancel_button).performClick();
        Host.run(500);
        assertEquals("已关注", text(root, R.id.image_btn));
        root.findViewById(R.id.image_btn).performClick();
        confirmDialog().findViewById(R.id.confirm_button).performClick();
        // The button and the count change right after the confirm click, before any toast, so
        // these checks run without waiting.
        assertEquals("关注", text(root, R.id.image_btn));
        assertEquals("粉丝 " + (count - 1), text(root, R.id.tv_fan));
        Host.waitUntil("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the unfollow reached the server, whose count must have dropped by one.
        assertEquals(count - 1, fans(designer, viewer));

        // Lets the unfollow finish before the button is clicked again.
        Host.run(500);
        // Following again asks no confirmation; the button and the count revert at once to the
        // followed state.
        root.findViewById(R.id.image_btn).performClick();
        assertEquals("已关注", text(root, R.id.image_btn));
        assertEquals("粉丝 " + count, text(root, R.id.tv_fan));
        Host.waitUntil("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A user's fans and followed designers from their profile's counts; a row's follow button and
     * its avatar, which opens that user's profile read-only.
     */
    @Test
    public void fansAndFollowedDesignersOfAUser() {
        String viewer = "13900000109";
        String target = "13900000110";
        Host.login(viewer, "designer01");
        Intent byAuthor = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class);
        Bundle extras = new Bundle();
        extras.putString("cid", target);
        // The target arrives under "cid" through a Bundle, the same key that the profile opened
        // from a list uses.
        byAuthor.putExtras(extras);
        JsonObject info = data("app/interface/personview?username=" + target, viewer).getAsJsonObject("person_info");
        UserActivity user = profile(byAuthor, info.get("nickname").getAsString());
        // The fans list is queried by user_id, while the profile is queried by username, so both
        // ids are needed.
        String id = info.get("user_id").getAsString();

        user.findViewById(R.id.tv_fan).performClick();
        FansFollowActivity fans = start(FansFollowActivity.class, shadowOf(user).getNextStartedActivity());
        final View fansRoot = fans.getWindow().getDecorView();
        assertEquals("粉丝", text(fansRoot, R.id.tv_head));
        final List<String> fanNames = allRows("app/interface/getfanslist?user_id=" + id, "focus_designer_list",
                "nickname", viewer);
        Host.waitUntil("the fans", () -> Host.texts(fansRoot).containsAll(fanNames));
        // my own row has no button; another fan's row follows and (after asking) unfollows
        String me = data("app/interface/personview?username=" + viewer, viewer).getAsJsonObject("person_info")
                .get("nickname").getAsString();
        // The viewer's own row in the fans list has no follow button.
        assertEquals(View.GONE, row(fansRoot, me).findViewById(R.id.image_btn).getVisibility());
        // Picks the first fan who is not the viewer; if the viewer is first, a second fan must
        // exist.
        String other = fanNames.get(fanNames.get(0).equals(me) ? 1 : 0);
        View otherRow = row(fansRoot, other);
        String before = text(otherRow, R.id.tv_designer_desic);
        // The description is a number followed by the fan suffix, for example "12位粉丝" gives 12.
        int n = Integer.parseInt(before.replace("位粉丝", ""));
        assertEquals("关注", text(otherRow, R.id.image_btn));
        otherRow.findViewById(R.id.image_btn).performClick();
        assertEquals("已关注", text(otherRow, R.id.image_btn));
        // The row's count rises by one locally as soon as follow is clicked.
        assertEquals((n + 1) + "位粉丝", text(otherRow, R.id.tv_designer_desic));
        Host.waitUntil("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        otherRow.findViewById(R.id.image_btn).performClick();
        confirmDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("关注", text(otherRow, R.id.image_btn));
        // After unfollowing, the row's description must equal the original text exactly.
        assertEquals(before, text(otherRow, R.id.tv_designer_desic));
        Host.waitUntil("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // a row's avatar opens that user's profile read-only (by user name, under "cid")
        row(fansRoot, other).findViewById(R.id.my_image_view_two).performClick();
        // The row's avatar starts the profile from the fans activity, so its shadow holds the
        // intent.
        Intent rowProfile = shadowOf(fans).getNextStartedActivity();
        UserActivity fanProfile = profile(rowProfile, other);
        // With no "userid" extra the profile opens as someone else's, so its summary row is
        // disabled.
        assertFalse(rowProfile.hasExtra("userid"));
        assertFalse(fanProfile.findViewById(R.id.rl_jianjie).isEnabled());

        // the designers the user follows: the list of that user, not of the viewer
        user.findViewById(R.id.tv_guanzhu).performClick();
        // The follows count of the same profile opens the same activity class, here with the
        // follows header.
        FansFollowActivity follows = start(FansFollowActivity.class, shadowOf(user).getNextStartedActivity());
        final View followsRoot = follows.getWindow().getDecorView();
        assertEquals("他的关注", text(followsRoot, R.id.tv_head));
        // The expected list is the target's followed designers, looked up by the target's username
        // even though the viewer is logged in.
        final List<String> followed = allRows("app/interface/personview?show=focus_designer&username=" + target,
                "focus_designer_list", "nickname", viewer);
        // Waits until the number of rows equals the server's total and the first followed
        // designer's name is shown.
        Host.waitUntil("the followed designers", () -> rows(followsRoot) == followed.size()
                && Host.texts(followsRoot).contains(followed.get(0)));
    }

    /**
     * A user's fans: an error reply shows the retry; more than one page loads, again after a
     * return; a list emptied meanwhile is empty on return.
     */
    @Test
    public void fansListRetriesPagesAndEmpties() {
        String viewer = "13900000111";
        Host.login(viewer, "designer01");
        // The fans of user 2 must span more than one page for the paging checks below.
        int all = allRows("app/interface/getfanslist?user_id=2", "focus_designer_list", "nickname", viewer).size();
        assertTrue(all > 10);
        // The next getfanslist reply is made to fail, so the first load shows the error view.
        Host.server().failNext("app/interface/getfanslist", -1);
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<FansFollowActivity> c = Robolectric.buildActivity(FansFollowActivity.class, fansOf("2")).setup();
        final View root = c.get().getWindow().getDecorView();
        Host.waitUntil("the error view", () -> root.findViewById(R.id.retry).isShown());
        root.findViewById(R.id.retry).performClick();
        Host.run(3000);
        Host.waitUntil("page 1", () -> rows(root) == 10);
        // After the retry, every later page must still arrive.
        scrollUntil(root, all);
        // One more scroll past the end must add nothing beyond the total.
        list(root).scrollBy(0, 20000);
        Host.run(1200);
        // Pausing and resuming reloads the list from page 1, so the count drops back to 10.
        c.pause().resume();
        Host.waitUntil("page 1 again", () -> rows(root) == 10);
        // Paging must still work after that reload.
        scrollUntil(root, all);

        // The viewer follows user 5 directly on the server, so user 5 has exactly one fan when the
        // list opens.
        Host.json("app/submit/addfocusdesigner?user_id=5", viewer);
        ActivityController<FansFollowActivity> one = Robolectric.buildActivity(FansFollowActivity.class, fansOf("5")).setup();
        final View oneRoot = one.get().getWindow().getDecorView();
        Host.waitUntil("one fan", () -> rows(oneRoot) == 1);
        // The follow is removed on the server while the screen still shows the one row.
        Host.json("app/submit/removefocusdesigner?user_id=5", viewer);
        // On resume the reload must replace the old row with the now-empty result, leaving zero
        // rows.
        one.pause().resume();
        Host.waitUntil("no fans", () -> rows(oneRoot) == 0);
    }

    private static Intent fansOf(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansFollowActivity.class);
        // The list is chosen by view_id, and isself 0 marks it as someone else's list.
        return intent.putExtra("view_id", userId).putExtra("isself", 0);
    }

    /**
     * Designers I follow (my space, my follows, first tab), paged. Unfollow asks first and the
     * row keeps showing "关注" when bound again after page 2 came; follow again.
     */
    @Test
    public void designersIFollowFromMySpace() {
        Host.login("13800000001", "printer001");
        final View root = openMyFollows().getView();
        // The path ends with "?", so allRows builds "?&pn=1" and so on for the page parameter.
        List<String> all = allRows("app/interface/myfocusdesigner?", "designer_list", "nickname", "13800000001");
        Host.waitUntil("page 1", () -> rows(root) == 10);
        String first = all.get(0);
        // The first designer is on page 1 and shown at the top, so its row is laid out.
        View row = row(root, first);
        assertEquals("已关注", text(row, R.id.image_btn));
        String before = text(row, R.id.tv_designer_desic);
        int n = Integer.parseInt(before.replace("位粉丝", ""));
        row.findViewById(R.id.image_btn).performClick();
        confirmDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals("关注", text(row, R.id.image_btn));
        // The row's count drops by one locally right after the confirm.
        assertEquals((n - 1) + "位粉丝", text(row, R.id.tv_designer_desic));
        Host.waitUntil("unfollowed", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // The server no longer lists the unfollowed designer, so loading every page gives one row
        // fewer than before.
        scrollUntil(root, all.size() - 1);
        // Back at the top the first row is bound again, and it must still show the unfollowed
        // state after page 2 arrived.
        list(root).scrollToPosition(0);
        Host.run(100);
        // The row is looked up again because the earlier view may have been recycled for another
        // position.
        row = row(root, first);
        assertEquals("关注", text(row, R.id.image_btn));
        row.findViewById(R.id.image_btn).performClick();
        assertEquals("已关注", text(row, R.id.image_btn));
        assertEquals(before, text(row, R.id.tv_designer_desic));
        Host.waitUntil("followed", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Following again must restore the server's full list in its original order.
        assertEquals(all, allRows("app/interface/myfocusdesigner?", "designer_list", "nickname", "13800000001"));
    }

    /**
     * My followed designers reload page 1 in place of the list after a retry or a login; a row's
     * avatar opens the designer's profile read-only.
     */
    @Test
    public void myFollowedDesignersReloadPageOneAndOpenProfiles() {
        Host.login("13800000001", "printer001");
        final MyFollowDesignFragment tab = openMyFollows();
        final View root = tab.getView();
        Host.waitUntil("page 1", () -> rows(root) == 10);

        // A failed load-more followed by a retry must leave exactly page 1.
        failLoadMoreThenRetry(root);

        // page 2, then logged out meanwhile: following asks for a login, then page 1 comes again
        int total = allRows("app/interface/myfocusdesigner?", "designer_list", "nickname", "13800000001").size();
        // Page 2 and later are loaded first, so the reload after the login has more than page 1 to
        // replace.
        scrollUntil(root, total);
        list(root).scrollToPosition(0);
        Host.run(100);
        String first = firstName(root);
        // Logs out behind the screen's back; the list keeps showing.
        Host.reset();
        // While logged out, the follow button starts the login screen for a result instead of
        // following.
        row(root, first).findViewById(R.id.image_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        Host.login("13800000001", "printer001");
        // A successful login result makes the fragment reload, and page 1 must replace the longer
        // list.
        shadowOf(tab.getActivity()).receiveResult(login.intent, Constant.LOGIN_SUCCESS, null);
        Host.run(1500);
        Host.waitUntil("page 1 after the login", () -> rows(root) == 10);

        // The avatar of the same row opens that designer's profile.
        row(root, first).findViewById(R.id.my_image_view_two).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertFalse(intent.hasExtra("userid"));
        // The intent carries no "userid" extra, so the profile opens read-only.
        assertFalse(profile(intent, first).findViewById(R.id.rl_jianjie).isEnabled());
    }

    /**
     * My liked models, the third page of my follows, paged: logged out it shows the empty view; a
     * coming back to it or a retry after a failed load-more and an unlike (after its confirm, at
     * the list's end) reload page 1, and the later pages still come.
     */
    @Test
    public void myLikedModelsPageAndUnlikeOne() {
        String me = "13800000001";
        Host.login(me, "printer001");
        FragmentActivity follows = openMyFollows().getActivity();
        ViewGroup indicator = (ViewGroup) follows.findViewById(R.id.indicator);
        // The likes tab is the third entry of the indicator.
        assertEquals("喜欢", Host.texts(indicator).get(2));
        // Logged out before the tab opens, the likes list shows its empty view.
        Host.reset();
        indicator.getChildAt(2).performClick();
        final View root = fragment(follows, MyFollowLikeModelFragment.class).getView();
        Host.waitUntil("the empty view when logged out", () -> Host.texts(root).contains("还没有模型"));
        Host.login(me, "printer001");
        // Models are identified by view_id, which is the field compared below.
        List<String> all = allRows("app/interface/mylikemodel?", "model_list", "view_id", me);
        assertTrue(all.size() > 10);
        // Round 0 checks that leaving and re-entering the tab reloads page 1; round 1 does the
        // same after a failed load-more.
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                failLoadMore(root);
            }
            // Clicking the second tab and then the third leaves the likes tab and returns to it.
            indicator.getChildAt(1).performClick();
            indicator.getChildAt(2).performClick();
            // Waits for at least 10 rows and then asserts exactly 10, so any leftover rows from
            // earlier pages would fail.
            Host.waitUntil("page 1", () -> list(root).isShown() && rows(root) >= 10);
            Host.run(200);
            assertEquals(10, rows(root));
            // Scrolls back to the top so the next round's load-more starts from page 1.
            list(root).scrollToPosition(0);
            Host.run(100);
        }

        failLoadMoreThenRetry(root);
        list(root).scrollToPosition(0);
        // After the retry, every later page must still load.
        scrollUntil(root, all.size());
        list(root).scrollBy(0, 20000);
        Host.run(1200);

        // The adapter is cast to read the model items directly rather than through views.
        MyLikeModelRecyclerViewAdapter adapter = (MyLikeModelRecyclerViewAdapter) list(root).getAdapter();
        assertEquals(all.get(0), adapter.getItem(0).getView_id());
        list(root).scrollToPosition(0);
        Host.run(100);
        // Clicks the like button of the holder at adapter position 1; the checks that follow
        // expect the model all.get(0) to be the one removed.
        list(root).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_like).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认取消喜欢吗?", confirm.getTitleText());
        confirm.findViewById(R.id.confirm_button).performClick();
        // The finally block likes the model again on the server, so the data is restored even when
        // a check fails.
        try {
            // Page 1 is reloaded after the unlike, so item 0 must change.
            Host.waitUntil("page 1 without it", () -> !all.get(0).equals(adapter.getItem(0).getView_id()));
            scrollUntil(root, all.size() - 1);
            // The server list must be the original one without its first model.
            assertEquals(all.subList(1, all.size()), allRows("app/interface/mylikemodel?", "model_list", "view_id", me));
        } finally {
            Host.json("app/submit/addlike?mid=" + all.get(0), me);
        }
    }

    /** Taps on my profile's button, fans, follows and summary while it could not load open nothing. */
    @Test
    public void aProfileThatDidNotLoadOpensNothing() throws Exception {
        Host.login("13800000001", "printer001");
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userid", "13800000001");
        // A one-element array lets the lambda store the activity, since a local variable captured
        // by a lambda must be effectively final.
        UserActivity[] user = {null};
        // The profile starts while the server is unreachable, so its load fails.
        Host.unreachable(() -> {
            user[0] = start(UserActivity.class, mine);
            Host.settle();
        });
        // The edit button, the fans count, the follows count and the summary are each clicked once
        // on the profile that did not load.
        for (int id : new int[]{R.id.image_btn, R.id.tv_fan, R.id.tv_guanzhu, R.id.rl_jianjie}) {
            user[0].findViewById(id).performClick();
            Host.run(1);
        }
        // None of those clicks may have started an activity.
        assertNull(shadowOf(user[0]).getNextStartedActivity());
    }

    /** A profile, and my follows, closed before their tabs' replies (empty, or failed) came. */
    @Test
    public void aProfileClosedBeforeItsTabsReply() {
        // The fifth entry repeats the print tab, and it runs with the server unreachable.
        String[][] shows = {{"model", "model_list"}, {"album", "album_list"}, {"print", "print_list"},
                {"like_model", "like_model_list"}, {"print", "print_list"}};
        for (int i = 0; i < 5; i++) {
            // Index 4 maps to tab 2, so the print tab is tested both with an empty reply and with
            // a failed one.
            final int tab = i < 4 ? i : 2;
            assertTrue(allRows("app/interface/personview?username=13800000004&show=" + shows[i][0], shows[i][1],
                    "name", null).isEmpty());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("cid", "13800000004");
            // Each round builds a new profile for a user whose four tab lists are all empty, as
            // the assertion above checks.
            final ActivityController<UserActivity> user = Robolectric.buildActivity(UserActivity.class, intent).setup();
            final ViewGroup indicator = (ViewGroup) user.get().findViewById(R.id.indicator);
            // Clicks a neighbouring tab and then the target tab, so the target's request is fresh,
            // then destroys the activity before the reply is handled; for example, tab 3 clicks
            // tab 0 first.
            Runnable close = () -> {
                indicator.getChildAt((tab + 1) % 4).performClick();
                indicator.getChildAt(tab).performClick();
                user.pause().stop().destroy();
                Host.settle();
            };
            if (i < 4) {
                close.run();
            } else {
                // With the server unreachable, the reply that arrives after the destroy is a
                // failure instead of an empty list.
                Host.unreachable(close);
            }
        }
        // my follows, logged out: designers and albums answer "not logged in"
        ActivityController<MyFollowActivity> follows = Robolectric.buildActivity(MyFollowActivity.class).setup();
        ((ViewGroup) follows.get().findViewById(R.id.indicator)).getChildAt(1).performClick();
        // Logged out, the second tab is opened and the activity is destroyed before its reply is
        // handled.
        follows.pause().stop().destroy();
        Host.settle();
    }

    /** A designer in the search results opens their profile read-only. */
    @Test
    public void designerSearchResultOpensTheirProfileReadOnly() {
        Host.login("13800000001", "printer001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityDetailsTest.class);
        Bundle extras = new Bundle();
        extras.putString("ettext", "设计师");
        extras.putInt("type", 3);
        intent.putExtras(extras);
        SearchActivityDetailsTest search = start(SearchActivityDetailsTest.class, intent);
        // The designer results fragment must already be attached after setup, or the wait below
        // fails on null.
        final SearchDesignFragment results = fragment(search, SearchDesignFragment.class);
        Host.waitUntil("designers found", () -> rows(results.getView()) > 0);
        String name = firstName(results.getView());
        row(results.getView(), name).findViewById(R.id.my_image_view_two).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // A profile opened from the search results carries no "userid" extra.
        assertFalse(opened.hasExtra("userid"));
        UserActivity user = profile(opened, name);
        assertFalse(user.findViewById(R.id.rl_jianjie).isEnabled());
        assertEquals(View.GONE, user.findViewById(R.id.iv_jianjie).getVisibility());
    }

    /**
     * Opens my follows from the "my" tab and returns its designer tab.
     */
    private static MyFollowDesignFragment openMyFollows() {
        final MainActivity main = startMain();
        main.findViewById(R.id.id_tab_bottom_my).performClick();
        Host.waitUntil("my space", () -> main.mMyTabFive.getView() != null);
        main.mMyTabFive.getView().findViewById(R.id.rl_mys_myfollow).performClick();
        MyFollowActivity follows = start(MyFollowActivity.class, shadowOf(main).getNextStartedActivity());
        // The first indicator entry must be the designers tab.
        assertEquals("设计师", Host.texts(follows.findViewById(R.id.indicator)).get(0));
        // Null when the designer fragment is not attached; callers use its view at once.
        return fragment(follows, MyFollowDesignFragment.class);
    }
}
