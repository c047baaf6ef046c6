/*
 * Robolectric tests that launch MainActivity with the package's launch intent and check its bottom
 * tabs. Each test reads the expected value from the server with Host.json, taps a tab, and uses
 * Host.waitUntil until that text appears in the matching tab fragment. Tab selection is checked
 * through the bottom bar's label colors and through fragment hidden state. The last two tests
 * recreate or destroy the screen while a reply is still pending. They pass when handling that late
 * reply throws nothing and each tab fragment exists once.
 */
package com.example.bitcoiner.printchicken;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts as Android starts it, and its five tabs show the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start(). Reassigned after recreate(), because the old instance is gone.
     */
    private MainActivity main;
    /**
     * Kept so tests can drive the lifecycle (recreate, pause, stop, destroy) of the launched
     * activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Host.reset();
    }

    private void start() {
        // Using the package manager's launch intent tests the activity as the launcher would start
        // it, with its real action and category.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and makes the window visible. The tab fragments load
        // their data only after this.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
    }

    private static String first(JsonObject reply, String list, String field) {
        // Reads data.<list>[0].<field> from a reply. An empty list or a missing field throws,
        // which fails the test.
        return reply.getAsJsonObject("data").getAsJsonArray(list).get(0).getAsJsonObject().get(field).getAsString();
    }

    private boolean shows(Fragment tab, String text) {
        // Returns false while the fragment has no view yet, so waitUntil simply keeps polling.
        return tab.getView() != null && Host.texts(tab.getView()).contains(text);
    }

    private int tabColor(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void opensOnTheHomeFeed() {
        // Fetched without a login because the test runs logged out, so the server builds the same
        // feed the app gets.
        JsonObject home = Host.json("app/appindex/appindex", null);
        start();
        final String designer = first(home, "designer", "nickname");
        Host.waitUntil("the home feed", () -> shows(main.mHomeTabOne, designer));
        // After launch the home label has the fixed ARGB selected color and the other labels have
        // the unselected resource color.
        assertEquals(0xff1eb5dc, tabColor(R.id.tv_tab_bottom_home));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_hor), tabColor(R.id.tv_tab_bottom_model));
    }

    @Test
    public void checksTheSessionOnStart() {
        Host.login("13800000001", "printer001");
        // Clearing the flag that login() set means only the app's own session check at start,
        // which uses the saved cookie, can set it back to true.
        Constant.islogin = false;
        start();
        Host.waitUntil("checklogin", () -> Constant.islogin);
    }

    @Test
    public void modelTabShowsTheModelList() {
        start();
        main.findViewById(R.id.id_tab_bottom_model).performClick();
        final String model = first(Host.json("app/interface/modellist?pn=1", null), "model_list", "name");
        Host.waitUntil("the model list", () -> shows(main.mModelTabTwo, model));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_pre), tabColor(R.id.tv_tab_bottom_model));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_hor), tabColor(R.id.tv_tab_bottom_home));
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(main.mHomeTabOne.isHidden());
    }

    @Test
    public void albumTabShowsTheAlbumList() {
        start();
        main.findViewById(R.id.id_tab_bottom_special).performClick();
        final String album = first(Host.json("app/interface/albumlist?pn=1", null), "album_list", "name");
        Host.waitUntil("the album list", () -> shows(main.mSpasicTabThree, album));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_pre), tabColor(R.id.tv_tab_bottom_special));
    }

    @Test
    public void printTabShowsThePrintList() {
        start();
        main.findViewById(R.id.id_tab_bottom_work).performClick();
        final String print = first(Host.json("app/interface/printlist?pn=1", null), "print_list", "view_name");
        Host.waitUntil("the print list", () -> shows(main.mWorkTabFour, print));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_pre), tabColor(R.id.tv_tab_bottom_work));
    }

    @Test
    public void myTabShowsMySpaceWhenLoggedIn() {
        Host.login("13800000001", "printer001");
        start();
        main.findViewById(R.id.id_tab_bottom_my).performClick();
        // Read as the logged-in owner, because this endpoint's reply depends on the session.
        final String name = Host.json("app/interface/index", "13800000001").getAsJsonObject("data").get("name").getAsString();
        Host.waitUntil("my space", () -> shows(main.mMyTabFive, name));
        assertEquals(main.getResources().getColor(R.color.tabbar_textcolor_pre), tabColor(R.id.tv_tab_bottom_my));
    }

    @Test
    public void aRecreatedScreenKeepsOneOfEachTabAndShowsOne() {
        start();
        // Settling before the tap ensures the only reply still in flight is the album list's.
        Host.settle();
        main.findViewById(R.id.id_tab_bottom_special).performClick();
        main = controller.recreate().get(); // the album list's reply comes to the gone view
        Host.settle();
        int shown = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            shown += tab.isHidden() ? 0 : 1;
        }
        // Only home and the album tab were ever shown, so exactly two fragments must survive
        // recreation. A duplicate made by re-adding restored fragments would raise the count.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown);
        // Tapping again on the new instance must load the album list afresh and hide home.
        main.findViewById(R.id.id_tab_bottom_special).performClick();
        final String album = first(Host.json("app/interface/albumlist?pn=1", null), "album_list", "name");
        Host.waitUntil("the album list", () -> shows(main.mSpasicTabThree, album));
        assertTrue(main.mHomeTabOne.isHidden());
    }

    @Test
    public void leavingWhileTheHomeFeedLoadsIsQuiet() {
        start();
        Host.settle();
        main.findViewById(R.id.id_tab_bottom_home).performClick();
        // Lifecycle calls go in their required order. The following settle() delivers the reply,
        // and the test passes if handling it throws nothing.
        controller.pause().stop().destroy(); // the feed's reply comes after the screen is gone
        Host.settle();
    }
}
