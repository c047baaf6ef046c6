/*
 * Robolectric tests drive the app's personal area: the my tab of MainActivity, the message list,
 * the profile and summary editors, settings and feedback. Each test logs in through Host, then
 * opens screens either with a real launch (startMain) or directly (open). It taps views with tap
 * and reads the server state back through data, myInfo, unread and message, so both the screen and
 * the stored data are checked. Tests that change the EDITOR account put its fields back at the
 * end, because other tests rely on its unset birthday and on its current nickname and summary.
 */
package com.example.bitcoiner.printchicken;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.ui.activity.*;
import com.example.bitcoiner.printchicken.ui.adapter.MessageRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My space, my messages, editing my profile and summary, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceTest {
    /**
     * The account most tests log in as; newMessageFor gives it fresh unread messages when a test
     * needs one to mark or delete.
     */
    private static final String ME = "13800000001";
    /** A designer whose birthday is not set: profile edits are made on this account. */
    private static final String EDITOR = "13900000109";

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from Host's reset state;
        // mySpaceLeadsToLoginWhenLoggedOut depends on this, since it never logs in before opening
        // the my tab.
        Host.reset();
    }

    @Test
    public void mySpaceShowsMyDataAndOpensMyScreens() {
        Host.login(ME, "printer001");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.id_tab_bottom_my));
        final View my = main.mMyTabFive.getView();
        JsonObject me = data("app/interface/index", ME);
        // Only the name is awaited, because the tab fills in asynchronously; the counters are
        // compared after settle, once the same reply has been applied.
        Host.waitUntil("my data", () -> text(my, R.id.tv_mys_name).equals(me.get("name").getAsString()));
        Host.settle();
        assertEquals(me.get("fans_count").getAsString(), text(my, R.id.tv_mys_fans_count));
        assertEquals(me.get("focus_designer_count").getAsString(), text(my, R.id.tv_mys_follow_count));
        // The unread badge is hidden when there is nothing to show, so a hidden badge is read as
        // "0" to match a server count of zero.
        assertEquals(me.get("not_read_msg").getAsString(),
                my.findViewById(R.id.tv_mys_msgcount).isShown() ? text(my, R.id.tv_mys_msgcount) : "0");
        // Parallel arrays: tapping entries[i] must start screens[i], in the same order.
        int[] entries = {R.id.rl_mys_model, R.id.rl_mys_special, R.id.rl_mys_work, R.id.rl_mys_myfollow,
                R.id.rl_mys_message, R.id.rl_mys_setting, R.id.rl_mys_user};
        Class<?>[] screens = {MyModelActivity.class, MySpacialActivity.class, MyWorkActivity.class, MyFollowActivity.class,
                MyMessageActivity.class, SettingActivity.class, UserActivity.class};
        // Left holding the last intent, the one for UserActivity, which the assertion after the
        // loop inspects.
        Intent opened = null;
        for (int i = 0; i < entries.length; i++) {
            tap(my.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own tap started.
            opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
        // The profile entry must pass ME's server username as the userid extra; ownProfile relies
        // on the same extra.
        assertEquals(me.get("username").getAsString(), opened.getStringExtra("userid"));
    }

    @Test
    public void mySpaceLeadsToLoginWhenLoggedOut() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.id_tab_bottom_my));
        final View my = main.mMyTabFive.getView();
        Host.waitUntil("logged-out space", () -> text(my, R.id.tv_mys_name).equals("未登录"));
        // While logged out, a tap on an entry starts LoginActivity for a result instead of the
        // entry's own screen.
        tap(my.findViewById(R.id.rl_mys_model));
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The session is made through Host rather than the login screen.
        Host.login(ME, "printer001");
        // Cleared so that the final assertTrue can pass only if handling the LOGIN_SUCCESS result
        // sets the flag again.
        Constant.islogin = false;
        shadowOf(main).receiveResult(login.intent, Constant.LOGIN_SUCCESS, null);
        final String name = data("app/interface/index", ME).get("name").getAsString();
        Host.waitUntil("my data after login", () -> text(my, R.id.tv_mys_name).equals(name));
        assertTrue(Constant.islogin);
    }

    @Test
    public void messagesPageOnceAndKeepBothPagesAfterAReadMark() {
        Host.login(ME, "printer001");
        // Guarantees at least one unread message, so the read mark below has a count to lower.
        newMessageFor(ME);
        MainActivity main = startMain();
        tap(main.mHomeTabOne.getView().findViewById(R.id.rl_right));
        // Built from the intent the home tab started, through a controller, so the test can pause
        // and resume this screen.
        ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        RecyclerView list = (RecyclerView) c.get().findViewById(R.id.recycler_view);
        final MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        // A page holds 10 messages; ME must have more than 10 for the page 2 step below to add
        // anything.
        Host.waitUntil("page 1", () -> adapter.getItemCount() == 10);
        // Requests so far, so the wait below detects the reload made on resume.
        int loads = count("app/interface/mymessage");
        c.pause().resume();
        Host.waitUntil("page 1 again", () -> count("app/interface/mymessage") > loads);
        Host.settle();
        // Still 10 after the reload: page 1 replaced the list rather than being appended to it,
        // which would give 20.
        assertEquals(10, adapter.getItemCount());

        final int unread = unread(ME);
        String first = adapter.getItem(0).getId();
        tap(row(list, 0).findViewById(R.id.content_text));
        // Tapping the message text marks it read: the server's unread count must drop by exactly
        // one and the row must expand.
        Host.waitUntil("read mark", () -> unread(ME) == unread - 1);
        assertTrue(adapter.getItem(0).isexpand());

        // Expected size after load-more, from the server's own page 2: with 4 messages there, both
        // is 14. The large scroll reaches the list end and triggers the load.
        final int both = 10 + data("app/interface/mymessage?pn=2", ME).getAsJsonArray("message_list").size();
        list.scrollBy(0, 100000);
        Host.waitUntil("page 2", () -> adapter.getItemCount() == both);
        // The first item keeps its id, so page 2 was appended after page 1 rather than replacing
        // it.
        assertEquals(first, adapter.getItem(0).getId());
    }

    @Test
    public void swipeMarksOneReadAndDeletesAnother() {
        Host.login(ME, "printer001");
        newMessageFor(ME);
        newMessageFor(ME);
        RecyclerView list = (RecyclerView) open(MyMessageActivity.class, new Intent()).findViewById(R.id.recycler_view);
        final MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        Host.waitUntil("messages", () -> adapter.getItemCount() > 0);
        // Ids are kept rather than positions, because rows shift once a message is deleted.
        final String read = adapter.getItem(0).getId();
        final String deleted = adapter.getItem(1).getId();

        // The swipe's edit action marks the row read; the wait checks is_read on the server, not
        // the row.
        tap(swipeOpen(list, 0).findViewById(R.id.tv_item_swipe_edit));
        Host.waitUntil("marked read", () -> message(ME, read).get("is_read").getAsString().equals("1"));
        // Lets the row's close animation and rebind finish; a row that is read no longer offers
        // the edit action.
        Host.run(300);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_item_swipe_edit).getVisibility());

        tap(swipeOpen(list, 1).findViewById(R.id.tv_item_swipe_delete));
        // Deleting asks first; nothing is sent until the confirm button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除吗?", text(confirm.findViewById(R.id.title_text)));
        tap(confirm.findViewById(R.id.confirm_button));
        // The message must be gone from the server, and item 1 must now carry another id, showing
        // that the list was reloaded after the delete.
        Host.waitUntil("deleted, reloaded", () -> message(ME, deleted) == null && !deleted.equals(adapter.getItem(1).getId()));
    }

    @Test
    public void onlySystemMessagesCarryTheSystemTitle() {
        Host.login(ME, "printer001");
        RecyclerView list = (RecyclerView) open(MyMessageActivity.class, new Intent()).findViewById(R.id.recycler_view);
        final MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        Host.waitUntil("messages", () -> adapter.getItemCount() == 10);
        for (int i = 0; i < 10; i++) {
            // A type of "0" must show the system title; every other type shows the plain one.
            assertEquals(adapter.getItem(i).getType().equals("0") ? "系统消息" : "消息", text(row(list, i), R.id.tv_title));
        }
    }

    @Test
    public void selectedMessagesAreMarkedReadOrDeleted() {
        Host.login(ME, "printer001");
        newMessageFor(ME);
        newMessageFor(ME);
        MyMessageActivity m = open(MyMessageActivity.class, new Intent());
        RecyclerView list = (RecyclerView) m.findViewById(R.id.recycler_view);
        final MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        Host.waitUntil("messages", () -> adapter.getItemCount() == 10);
        // tv_change enters selection mode; with nothing selected, mark-read and delete both show
        // the same toast and send nothing.
        tap(m.findViewById(R.id.tv_change));
        tap(m.findViewById(R.id.ll_markread));
        assertEquals("没有选中", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees the toast from the delete tap, not the one left by
        // mark-read.
        ShadowToast.reset();
        tap(m.findViewById(R.id.ll_delete));
        assertEquals("没有选中", ShadowToast.getTextOfLatestToast());

        final String a = adapter.getItem(0).getId();
        final String b = adapter.getItem(1).getId();
        // In selection mode a row tap selects it instead of opening or marking it.
        tap(row(list, 0));
        tap(row(list, 1));
        tap(m.findViewById(R.id.ll_delete));
        // Both ids must be gone from the server and the first row must have changed, which shows
        // the list was reloaded.
        Host.waitUntil("both deleted", () -> message(ME, a) == null && message(ME, b) == null
                && !a.equals(adapter.getItem(0).getId()));

        // Selection mode is entered again, since the delete ended it; select-all then swaps its
        // label to the cancel text.
        tap(m.findViewById(R.id.tv_change));
        tap(m.findViewById(R.id.tv_selete_message));
        assertEquals("取消全选", text(m, R.id.tv_selete_message));
        // Ids are copied before marking, because the list reloads afterwards and the adapter may
        // then hold other items.
        final List<String> page = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            page.add(adapter.getItem(i).getId());
        }
        tap(m.findViewById(R.id.ll_markread));
        Host.waitUntil("all marked read", () -> page.stream().allMatch(id -> message(ME, id).get("is_read").getAsString().equals("1")));
    }

    /**
     * An error reply shows the retry; so does a failed load-more, whose retry brings page 1 once,
     * and page 2 after it.
     */
    @Test
    public void messagesRetryAfterAnErrorReplyOrAFailedPage() {
        Host.login(ME, "printer001");
        // Queues the error reply for the first message load, so the screen opens straight onto the
        // error view.
        Host.server().failNext("app/interface/mymessage", -1);
        MyMessageActivity m = open(MyMessageActivity.class, new Intent());
        final MultiStateView state = (MultiStateView) m.findViewById(R.id.multiStateView);
        RecyclerView list = (RecyclerView) m.findViewById(R.id.recycler_view);
        final MessageRecyclerViewAdapter adapter = (MessageRecyclerViewAdapter) list.getAdapter();
        Host.waitUntil("the error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        tap(state.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry));
        // Gives the retry and any delayed loading work time to run before waiting on the list.
        Host.run(3000);
        Host.waitUntil("page 1", () -> adapter.getItemCount() == 10);
        // While the server is unreachable, the load-more for page 2 fails and the error view
        // covers the list.
        Host.unreachable(() -> {
            list.scrollBy(0, 100000);
            Host.waitUntil("the error view", () -> state.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        });
        // Retry after a failed page reloads page 1 only, so the list stays at 10 items instead of
        // gaining page 2.
        tap(state.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry));
        Host.run(3000);
        Host.settle();
        assertEquals(10, adapter.getItemCount());
        // Scrolling back to the top first, then to the end again, gives the list a fresh scroll to
        // its end, which is what starts the page 2 load.
        list.scrollToPosition(0);
        Host.run(50);
        list.scrollBy(0, 100000);
        final int both = 10 + data("app/interface/mymessage?pn=2", ME).getAsJsonArray("message_list").size();
        Host.waitUntil("page 2", () -> adapter.getItemCount() == both);
    }

    @Test
    public void noMessagesShowTheEmptyPage() {
        // An account with no messages, so the first load returns an empty list.
        Host.login("13800000004", "printer004");
        MyMessageActivity m = open(MyMessageActivity.class, new Intent());
        final MultiStateView state = (MultiStateView) m.findViewById(R.id.multiStateView);
        Host.waitUntil("empty page", () -> state.getViewState() == MultiStateView.VIEW_STATE_EMPTY);
        assertEquals(m.getString(R.string.nomessage), text(state.getView(MultiStateView.VIEW_STATE_EMPTY), R.id.tv_showtext));
        // Selection mode is off when there is nothing to select.
        assertFalse(m.findViewById(R.id.tv_change).isEnabled());
    }

    @Test
    @Config(shadows = ResultAtFinish.class)
    public void backFromMessagesReloadsTheHomeUnreadMark() {
        Host.login(ME, "printer001");
        newMessageFor(ME);
        MainActivity main = startMain();
        final View home = main.mHomeTabOne.getView();
        final int before = unread(ME);
        // The home badge must show the server's count before anything is read.
        Host.waitUntil("home unread mark", () -> text(home, R.id.messagebiaozhi).equals(String.valueOf(before)));
        tap(home.findViewById(R.id.rl_right));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Opened with the intent home started for a result, so the request code matches when the
        // result is delivered back below.
        MyMessageActivity m = open(MyMessageActivity.class, intent);
        RecyclerView list = (RecyclerView) m.findViewById(R.id.recycler_view);
        Host.waitUntil("messages", () -> list.getAdapter().getItemCount() > 0);
        tap(row(list, 0));
        Host.waitUntil("read", () -> unread(ME) == before - 1);
        // Leaving after a read must finish with READMESSAGE, captured by ResultAtFinish at the
        // moment of finish.
        m.onBackPressed();
        assertTrue(m.isFinishing());
        int result = ((ResultAtFinish) Shadow.extract(m)).resultCode;
        assertEquals(Constant.READMESSAGE, result);
        // Delivered to MainActivity as the system would, which makes the home tab reload its
        // unread mark.
        shadowOf(main).receiveResult(intent, result, null);
        // With one unread before, the count reaches zero and the badge is hidden rather than
        // showing "0"; otherwise it shows one less, e.g. 5 becomes "4".
        Host.waitUntil("home reloaded", () -> before == 1 ? !home.findViewById(R.id.messagebiaozhi).isShown()
                : text(home, R.id.messagebiaozhi).equals(String.valueOf(before - 1)));
    }

    /** Android takes a screen's result when it finishes: this keeps the result code of that moment. */
    @Implements(AppCompatActivity.class)
    public static class ResultAtFinish extends ShadowActivity {
        /**
         * MIN_VALUE means finish was never called; it equals no real result code, so the assertion
         * fails in that case.
         */
        int resultCode = Integer.MIN_VALUE;

        @Implementation
        @Override
        protected void finish() {
            // Read before super.finish, so the value is the one set when the screen finished.
            resultCode = getResultCode();
            super.finish();
        }
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
        // editProfile logs in as EDITOR, so myInfo below reads the same account the screen edits.
        BasicInformationActivity b = editProfile();
        String old = myInfo().get("header_pic").getAsString();
        tap(b.findViewById(R.id.ll_user_image));
        tap(popup(R.id.tvHeaderFromSD));
        IntentForResult pick = nextForResult(b);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A made-up gallery Uri answers the pick; the screen's next step is the crop request that
        // cropAndUpload answers.
        shadowOf(b).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        cropAndUpload(b);
        String gallery = myInfo().get("header_pic").getAsString();
        assertNotEquals(old, gallery);

        // Granted first, so the camera entry starts the capture directly instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(b.findViewById(R.id.ll_user_image));
        tap(popup(R.id.tvTakeHeader));
        IntentForResult shot = nextForResult(b);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The capture replies with no data: the picture is expected in the file the screen named,
        // and the crop request follows from that.
        shadowOf(b).receiveResult(shot.intent, Activity.RESULT_OK, null);
        cropAndUpload(b);
        // Each upload must store a new header_pic, so the second one is compared with the first,
        // not with the original.
        assertNotEquals(gallery, myInfo().get("header_pic").getAsString());
    }

    @Test
    public void nicknameBirthdaySexAndFieldAreSaved() {
        JsonObject was = myInfo();
        // EDITOR's birthday is "0" on the server, which the editor shows as unset; the restore at
        // the end of this test keeps it so.
        assertEquals("0", was.get("birthday").getAsString());
        BasicInformationActivity b = editProfile();
        assertEquals("未设置", text(b, R.id.et_birthday));

        tap(b.findViewById(R.id.rl_mynick));
        ((EditText) popup(R.id.et_input_nick)).setText("森林工作室");
        tap(popup(R.id.tv_input_finish));
        Host.waitUntil("nickname", () -> text(b, R.id.tv_nick).equals("森林工作室"));
        assertEquals("森林工作室", myInfo().get("nickname").getAsString());
        // The update must not send the unset birthday placeholder as a value.
        assertFalse(lastRequest("app/submit/updateuserinfo").contains("未设置"));

        tap(b.findViewById(R.id.rl_mybrithday));
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pickers are collected depth first; this test takes them as year, month and day in that
        // order.
        List<NumberPicker> wheels = wheels(date.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        wheels.get(0).setValue(1995);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(15);
        tap(date.getButton(AlertDialog.BUTTON_POSITIVE));
        Host.waitUntil("birthday", () -> text(b, R.id.et_birthday).equals("1995-06-15"));

        tap(b.findViewById(R.id.rl_mysex));
        // The second option must be stored as sex "2".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content2));
        Host.waitUntil("sex", () -> text(b, R.id.tv_gender).equals("女"));
        assertEquals("2", myInfo().get("sex").getAsString());

        // Expected field: the first top category, its last second level and that one's first third
        // level. Only the middle wheel is turned, so the third wheel stays at index 0.
        JsonObject top = data("app/interface/getmodelcategory", null).getAsJsonArray("category_list").get(0).getAsJsonObject();
        JsonArray seconds = top.getAsJsonArray("next_level");
        JsonObject second = seconds.get(seconds.size() - 1).getAsJsonObject();
        JsonObject third = second.getAsJsonArray("next_level").get(0).getAsJsonObject();
        tap(b.findViewById(R.id.rl_goodfield));
        AlertDialog field = (AlertDialog) ShadowDialog.getLatestDialog();
        wheels(field.getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(1).setValue(seconds.size() - 1);
        tap(field.getButton(AlertDialog.BUTTON_POSITIVE));
        String shown = top.get("name").getAsString() + ">" + second.get("name").getAsString() + ">" + third.get("name").getAsString();
        Host.waitUntil("field", () -> text(b, R.id.tv_goodfield).equals(shown));
        JsonObject now = myInfo();
        // good_at_area holds the three ids joined with "-", while the screen shows the names
        // joined with ">".
        assertEquals(top.get("category_id").getAsString() + "-" + second.get("category_id").getAsString() + "-"
                + third.get("category_id").getAsString(), now.get("good_at_area").getAsString());
        // The stored birthday, turned back into the shown form by Date_u.timesOne, must give the
        // chosen date.
        assertEquals("1995-06-15", Date_u.timesOne(now.get("birthday").getAsString()));

        // Puts EDITOR's nickname, sex and field back and sets the birthday to 0 again, so the
        // first assertion of this test holds on the next run.
        Host.server().get("app/submit/updateuserinfo?nickname=" + was.get("nickname").getAsString() + "&birthday=0&sex="
                + was.get("sex").getAsString() + "&good_at_area=" + was.get("good_at_area").getAsString(), EDITOR);
    }

    @Test
    public void profileEditRefusesAnEmptyNicknameAndTooFrequentChanges() {
        BasicInformationActivity b = editProfile();
        tap(b.findViewById(R.id.rl_mynick));
        ((EditText) popup(R.id.et_input_nick)).setText(" ");
        tap(popup(R.id.tv_input_finish));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // The queued error code answers the next update, which is sent by picking the first sex
        // option.
        Host.server().failNext("app/submit/updateuserinfo", -48);
        tap(b.findViewById(R.id.rl_mysex));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content1));
        Host.waitUntil("too frequent", () -> "修改频繁,请稍后再试!".equals(sweetTitle()));
    }

    @Test
    public void aTakenNicknameShowsAFailureAndADeniedCameraIsAskedForAgain() {
        BasicInformationActivity b = editProfile();
        tap(b.findViewById(R.id.rl_mynick));
        ((EditText) popup(R.id.et_input_nick)).setText(data("app/interface/myinfo", ME).getAsJsonObject("my_info").get("nickname").getAsString());
        tap(popup(R.id.tv_input_finish));
        Host.waitUntil("the failure", () -> "修改失败!".equals(sweetTitle()));
        ShadowDialog.getLatestDialog().dismiss();

        // With a rationale due, the camera entry asks for the permission rather than starting the
        // capture.
        shadowOf(b.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        tap(b.findViewById(R.id.ll_user_image));
        tap(popup(R.id.tvTakeHeader));
        Host.waitUntil("the camera asked for", () -> shadowOf(b).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(b).getLastRequestedPermission();
        // Called directly with a denial, since Robolectric shows no permission dialog.
        b.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拍照权限已经被禁止,请去设置中打开", ShadowToast.getTextOfLatestToast());
    }

    /** A summary sent after a failed profile load, with a nickname holding "+" and "&", and a refused save. */
    @Test
    public void summaryAfterAFailedLoadKeepsTheNicknameAndARefusalShows() {
        Host.login(EDITOR, "designer01");
        JsonObject was = myInfo();
        // The nickname is set on the server directly; Uri.encode makes "+" and "&" arrive as
        // characters and not as a space or a field separator.
        Host.server().get("app/submit/updateuserinfo?nickname=" + Uri.encode("C++&3D工作室"), EDITOR);
        try {
            // The profile load fails, so the screen opens without the user's data; the summary
            // save must still leave the server's nickname intact.
            Host.server().failNext("app/interface/myinfo", -13);
            BasicIntroductionActivity s = open(BasicIntroductionActivity.class, new Intent());
            Host.settle();
            ((EditText) s.findViewById(R.id.persion_content)).setText("专注打印小零件");
            // The first save after the failed load shows the network toast and does not finish the
            // screen.
            tap(s.findViewById(R.id.tv_edit));
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
            Host.settle();
            // The next update gets an error reply, which shows the failure title.
            Host.server().failNext("app/submit/updateuserinfo", -21);
            tap(s.findViewById(R.id.tv_edit));
            Host.waitUntil("the failure", () -> "修改失败!".equals(sweetTitle()));
            ShadowDialog.getLatestDialog().dismiss();
            // The third save goes through and finishes the screen.
            tap(s.findViewById(R.id.tv_edit));
            Host.waitUntil("saved", s::isFinishing);
            // The stored nickname is unchanged, so the summary save neither cleared nor altered
            // it.
            assertEquals("C++&3D工作室", myInfo().get("nickname").getAsString());
            assertEquals("专注打印小零件", myInfo().get("summary").getAsString());
        } finally {
            // Restores both fields even when an assertion fails, encoded for the same reason as
            // above.
            Host.server().get("app/submit/updateuserinfo?nickname=" + Uri.encode(was.get("nickname").getAsString())
                    + "&summary=" + Uri.encode(was.get("summary").getAsString()), EDITOR);
        }
    }

    @Test
    public void summaryIsCheckedSavedAndShownByTheCaller() {
        // Read before the login, but it is still EDITOR's summary, because myInfo always queries
        // as EDITOR.
        String summary = myInfo().get("summary").getAsString();
        Host.login(EDITOR, "designer01");
        UserActivity own = ownProfile();
        tap(own.findViewById(R.id.rl_jianjie));
        IntentForResult edit = nextForResult(own);
        // Request count before opening, so the wait below detects this screen's own load.
        int loads = count("app/interface/myinfo");
        BasicIntroductionActivity s = open(BasicIntroductionActivity.class, edit.intent);
        Host.waitUntil("my info", () -> count("app/interface/myinfo") > loads);
        Host.settle();
        EditText content = (EditText) s.findViewById(R.id.persion_content);
        // An empty summary disables the save button.
        content.setText("");
        assertFalse(s.findViewById(R.id.tv_edit).isEnabled());
        // Thirty-one characters; the screen refuses this length with the persionjianjie toast and
        // sends nothing.
        content.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多");
        tap(s.findViewById(R.id.tv_edit));
        assertEquals(s.getString(R.string.persionjianjie), ShadowToast.getTextOfLatestToast());

        // Queued for the next save, which therefore shows the too-frequent title and does not
        // finish.
        Host.server().failNext("app/submit/updateuserinfo", -48);
        content.setText("专注打印小零件");
        tap(s.findViewById(R.id.tv_edit));
        Host.waitUntil("too frequent", () -> "修改频繁,请稍后再试!".equals(sweetTitle()));

        tap(s.findViewById(R.id.tv_edit));
        Host.waitUntil("saved", s::isFinishing);
        assertEquals("专注打印小零件", myInfo().get("summary").getAsString());
        // The editor's result is forwarded to the profile as the system would; the profile must
        // show the new summary from it.
        shadowOf(own).receiveResult(edit.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("专注打印小零件", text(own, R.id.tv_jianjie));
        // Puts EDITOR's summary back for later tests.
        Host.server().get("app/submit/updateuserinfo?summary=" + summary, EDITOR);
    }

    @Test
    public void settingsShowAndClearTheCacheAndShowTheVersion() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        // 2048 bytes in the cache directory show as "2.0KB" (2048 / 1024 = 2.0); the assertion
        // assumes the cache holds nothing else.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity s = open(SettingActivity.class, new Intent());
        assertEquals("2.0KB", text(s, R.id.tv_clearcache));
        assertEquals(BuildConfig.VERSION_NAME, text(s, R.id.tv_version));
        tap(s.findViewById(R.id.rl_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认要清除本地缓存吗?", text(confirm.findViewById(R.id.title_text)));
        tap(confirm.findViewById(R.id.confirm_button));
        // After confirming, the size reads "0.0KB" and the file is gone.
        assertEquals("0.0KB", text(s, R.id.tv_clearcache));
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackNeedsThirteenCharactersAndIsSentOnceAMinute() {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        tap(settings.findViewById(R.id.rl_feedback));
        SendFeedbackActivity f = open(SendFeedbackActivity.class, shadowOf(settings).getNextStartedActivity());
        EditText content = (EditText) f.findViewById(R.id.feedback_content);
        // Three characters, below the thirteen needed: the hint view appears and no request is
        // sent.
        content.setText("太短了");
        // Counted before the tap, so the check after settle proves nothing was sent.
        int sent = count("app/submit/feedback");
        tap(f.findViewById(R.id.btn_send));
        assertTrue(f.findViewById(R.id.tv_show).isShown());
        Host.settle();
        assertEquals(sent, count("app/submit/feedback"));

        // Nineteen characters, enough to send.
        content.setText("消息列表翻页时偶尔会重复显示同一条消息");
        tap(f.findViewById(R.id.btn_send));
        Host.waitUntil("sent", () -> "提交成功!".equals(sweetTitle()));
        // The decoded request must end with the text as typed.
        assertTrue(lastRequest("app/submit/feedback").endsWith("content=消息列表翻页时偶尔会重复显示同一条消息"));
        // A second send right after the first must show the too-frequent title.
        tap(f.findViewById(R.id.btn_send));
        Host.waitUntil("too frequent", () -> "提交频繁,请稍后再试!".equals(sweetTitle()));
    }

    @Test
    public void feedbackThatIsNotSentSaysSo() throws Exception {
        SendFeedbackActivity f = open(SendFeedbackActivity.class, new Intent());
        ((EditText) f.findViewById(R.id.feedback_content)).setText("消息列表翻页时偶尔会重复显示同一条消息");
        // With the server unreachable, the send ends in the network toast.
        Host.unreachable(() -> {
            tap(f.findViewById(R.id.btn_send));
            Host.waitUntil("the failure", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        });
        // No SweetAlert dialog may stay showing after the failed send.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // An error reply, as opposed to no reply, shows the failure title.
        Host.server().failNext("app/submit/feedback", -15);
        tap(f.findViewById(R.id.btn_send));
        Host.waitUntil("the refusal", () -> "提交失败!".equals(sweetTitle()));
    }

    @Test
    public void settingsOpenTheAboutPagesAndTheStore() {
        SettingActivity s = open(SettingActivity.class, new Intent());
        // Parallel arrays: rows[i] opens pages[i], whose header must read titles[i].
        int[] rows = {R.id.rl_mywork, R.id.rl_yonghu, R.id.rl_private};
        Class<?>[] pages = {AboutPrintChickenActivity.class, UserAgreementActivity.class, UserPrivateActivity.class};
        String[] titles = {"关于打印基", "用户协议", "隐私声明"};
        for (int i = 0; i < rows.length; i++) {
            tap(s.findViewById(rows[i]));
            Intent page = shadowOf(s).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // asSubclass turns the Class<?> into the type that open accepts.
            assertEquals(titles[i], text(open(pages[i].asSubclass(Activity.class), page), R.id.tv_head));
        }
        tap(s.findViewById(R.id.rl_mall));
        Intent store = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store row opens a view intent for this package's store page.
        assertEquals("market://details?id=" + s.getPackageName(), store.getDataString());
    }

    // ---- helpers ----

    private static MainActivity startMain() {
        // The launcher intent from the package manager, so MainActivity starts as it does from the
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A copy with its component set to the screen, so an empty intent or one captured from
        // another screen works, and the caller's intent stays unchanged for a later receiveResult.
        return Robolectric.buildActivity(screen, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void tap(View v) {
        // The click runs synchronously; Host.run(1) then lets work posted by the click run.
        v.performClick();
        Host.run(1);
    }

    /** The next screen started for a result (skipping those started without one). */
    private static IntentForResult nextForResult(Activity a) {
        // Screens started without a result carry a negative request code; they are removed and the
        // wait goes on, so only a real result request ends it.
        Host.waitUntil("a started activity", () -> {
            IntentForResult next = shadowOf(a).peekNextStartedActivityForResult();
            if (next != null && next.requestCode < 0) {
                shadowOf(a).getNextStartedActivityForResult();
                return false;
            }
            return next != null;
        });
        // Removes and returns the entry the wait stopped on.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** My own profile, opened with the extra my space gives it, showing its edit entry. */
    private static UserActivity ownProfile() {
        // The userid extra equals the account's own username, which makes the profile treat it as
        // the user's own and show the edit button.
        UserActivity own = open(UserActivity.class, new Intent().putExtra("userid", myInfo().get("username").getAsString()));
        Host.waitUntil("own profile", () -> text(own, R.id.image_btn).equals("编辑资料"));
        return own;
    }

    private static BasicInformationActivity editProfile() {
        Host.login(EDITOR, "designer01");
        UserActivity own = ownProfile();
        tap(own.findViewById(R.id.image_btn));
        BasicInformationActivity b = open(BasicInformationActivity.class, shadowOf(own).getNextStartedActivity());
        String nick = myInfo().get("nickname").getAsString();
        // Both the nickname and the field must be filled before the editor is used, meaning its
        // profile load has been applied.
        Host.waitUntil("profile", () -> text(b, R.id.tv_nick).equals(nick) && !text(b, R.id.tv_goodfield).isEmpty());
        return b;
    }

    /** Answers the crop request as the system's crop screen does: the picture in its output file. */
    private static void cropAndUpload(BasicInformationActivity b) throws Exception {
        IntentForResult crop = nextForResult(b);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The screen names the crop output file in the "output" extra; the test creates that file
        // itself.
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        // Copies a test picture from a path relative to the working directory, so the tests must
        // run from the project root.
        Files.copy(new File("stubs/server/pics/blue.png").toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(b).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The crop result is handled at once with a toast; the upload that follows is awaited
        // below.
        assertEquals("裁剪完成", ShadowToast.getTextOfLatestToast());
        Host.waitUntil("uploaded", () -> "上传成功!".equals(sweetTitle()));
        // Dismissed so that later sweetTitle calls do not see this success dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static View popup(int id) {
        // Looks the view up in the latest popup window of the whole application, not of one
        // screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static String sweetTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is a SweetAlertDialog that is showing, so wait conditions
        // keep going until one appears.
        return d instanceof SweetAlertDialog && d.isShowing() ? text(d.findViewById(R.id.title_text)) : null;
    }

    /**
     * Depth-first walk that collects pickers in the order they sit in the view tree.
     */
    private static List<NumberPicker> wheels(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View row(RecyclerView list, int item) {
        // Adapter positions are one ahead of item indexes, so item 0 sits at position 1; scrolling
        // first makes sure that row has a bound holder.
        list.scrollToPosition(item + 1);
        Host.run(50);
        return list.findViewHolderForAdapterPosition(item + 1).itemView;
    }

    /** Swipes a message row to the left, as a finger does, until its actions show. */
    private static View swipeOpen(RecyclerView list, int item) {
        View row = row(list, item);
        // The drag starts 10 px inside the right edge and moves left by 60, 200 and then 300 px in
        // total.
        float x = row.getWidth() - 10;
        float[] xs = {x, x - 60, x - 200, x - 300};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Events are 16 ms apart, as from a finger; each is recycled once dispatched.
            MotionEvent e = MotionEvent.obtain(0, i * 16, actions[i], xs[i], row.getHeight() / 2f, 0);
            row.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets the row finish opening before its delete action is checked.
        Host.run(300);
        assertTrue(row.findViewById(R.id.tv_item_swipe_delete).isShown());
        return row;
    }

    /** A designer follows the user (unfollowing again if new): the server leaves an unread message. */
    private static void newMessageFor(String user) {
        // The %s is filled with "remove" or "add" to build the two follow calls for this user.
        String path = "app/submit/%sfocusdesigner?user_id=" + data("app/interface/index", user).get("user_id").getAsString();
        // A removal that answers code 0 means the designer was already following; the add then
        // leaves the unread message.
        boolean following = Host.json(String.format(path, "remove"), "13900000112").getAsJsonObject("status").get("code").getAsInt() == 0;
        Host.server().get(String.format(path, "add"), "13900000112");
        // If the designer was not following before, the follow is removed again, so only the
        // message remains.
        if (!following) {
            Host.server().get(String.format(path, "remove"), "13900000112");
        }
    }

    private static JsonObject data(String path, String login) {
        // Returns the "data" object of the server's JSON reply.
        return Host.json(path, login).getAsJsonObject("data");
    }

    private static JsonObject myInfo() {
        // Lets pending screen work finish first, so a save still in progress is not missed.
        Host.settle();
        return data("app/interface/myinfo", EDITOR).getAsJsonObject("my_info");
    }

    private static int unread(String login) {
        // The server sends the unread count as a string.
        return Integer.parseInt(data("app/interface/index", login).get("not_read_msg").getAsString());
    }

    /** The user's message of that id on the server's first page (new ones come first), or null. */
    private static JsonObject message(String login, String id) {
        // Only page 1 is searched, so a message that has moved to page 2 also reads as null.
        for (JsonElement e : data("app/interface/mymessage?pn=1", login).getAsJsonArray("message_list")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int count(String path) {
        // Counts every recorded request whose text contains the path, so for mymessage it also
        // counts page 2 requests.
        return (int) Host.server().requests().stream().filter(r -> r.contains(path)).count();
    }

    private static String lastRequest(String path) {
        // The reduce keeps the last match, or "" when none was sent; decoding as UTF-8 makes
        // Chinese text comparable.
        return URLDecoder.decode(Host.server().requests().stream().filter(r -> r.contains(path)).reduce("", (a, b) -> b),
                StandardCharsets.UTF_8);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        // Trimmed, so padding in the layout text does not affect comparisons; the view must be a
        // TextView or the cast fails.
        return ((TextView) v).getText().toString().trim();
    }
}
