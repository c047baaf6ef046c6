/*
 * Robolectric tests that drive the print screens (details, upload and edit editor, comments, and
 * the user's own print list) against the backend reached through Host, and check the UI against
 * JSON that the same backend returns. Each test starts from Host.reset, creates prints through the
 * submit endpoint with newPrint, builds each activity from the intent the previous screen started,
 * and polls with Host.waitUntil before asserting, because the loads finish asynchronously. The
 * helpers build on one another: newPrint asks designerModel for a model, click advances the main
 * looper after every tap, and twoPagesOfMine uses loadMore to fill a second page.
 * Constant.tempSelectBitmap is static state that the editor tests read to count the chosen
 * pictures.
 */
package com.example.bitcoiner.printchicken;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.adapter.CommonRcvAdapter;
import com.example.bitcoiner.printchicken.api.entity.ModelDetailsEntity;
import com.example.bitcoiner.printchicken.ui.activity.CommentActivity;
import com.example.bitcoiner.printchicken.ui.activity.EditingWorks;
import com.example.bitcoiner.printchicken.ui.activity.GalleryActivity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.MyWorkActivity;
import com.example.bitcoiner.printchicken.ui.activity.WorkDetails;
import com.example.bitcoiner.printchicken.ui.adapter.WorkEditRecyclerViewAdapter;
import com.example.bitcoiner.printchicken.widget.ImageSelector.ImageSelectorActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prints: details, upload for a model, edit, my prints, comments. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * Login under which comments are posted in the details test and which is logged in for the
     * comment test; it is never the author of the prints made here.
     */
    private static final String MAIN = "13800000001";
    /**
     * Every newPrint gets this description, so the editor tests know a print has loaded once the
     * description field equals it.
     */
    private static final String SUMMARY = "光固化打印，细节清楚。";

    /**
     * Runs before every test, so each test builds its prints and logins from Host's reset state.
     */
    @Before
    public void setUp() {
        Host.reset();
    }

    /**
     * A null login is passed when the request should go out without a session; only the "data"
     * object of the reply is returned.
     */
    private static JsonObject data(String path, String login) {
        return Host.json(path, login).getAsJsonObject("data");
    }

    /**
     * Keeps server order, so index 0 can be compared with adapter item 0 and page lists with the
     * rows loaded after item 10; an empty array gives an empty list.
     */
    private static List<String> ids(JsonArray rows) {
        List<String> ids = new ArrayList<>();
        for (JsonElement row : rows) {
            ids.add(row.getAsJsonObject().get("print_id").getAsString());
        }
        return ids;
    }

    /** A designer's model (user ids from 101), so that new prints of it send no seeded account a message. */
    private static String designerModel() {
        // Walks modellist from page 1 and returns the first model whose user_id is above 100. The
        // loop has no stop other than a match. Because it always returns the first match, two
        // calls give the same view_id, which the details test uses when it checks the model link.
        for (int pn = 1; ; pn++) {
            for (JsonElement m : data("app/interface/modellist?pn=" + pn, null).getAsJsonArray("model_list")) {
                if (m.getAsJsonObject().get("user_id").getAsInt() > 100) {
                    return m.getAsJsonObject().get("view_id").getAsString();
                }
            }
        }
    }

    /** A print of a designer's model by the given user, with the stand-in's first two pictures (files 1 and 2). */
    private static String newPrint(String login, String name) {
        // "%25" is the URL-encoded percent sign, so infill arrives as "20%", which the details
        // test expects; pic=1,2 gives the print two pictures, matching the two views in
        // ll_work_pics and the tempSelectBitmap size of 2 in the edit test.
        return data("app/submit/addprintresult?view_id=" + designerModel() + "&view_name=" + name + "&summary=" + SUMMARY
                + "&raft=没有&support=全部支撑&lay_height=0.05mm&infill=20%25&speed=60mm/s&pic=1,2", login).get("print_id").getAsString();
    }

    /** A tap; then the main looper runs, as between two real taps (ButterKnife lets one tap through per loop). */
    private static void click(View view) {
        view.performClick();
        // Without this run, work posted by the tap would still be pending when the next assertion
        // or tap comes.
        Host.run(1);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Texts come back in the order of ids, so a single assertEquals against a list checks many
     * fields and reports them all in one message.
     */
    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(activity, id));
        }
        return texts;
    }

    /**
     * Starts MainActivity with the package's own launch intent, as a launcher would; setup takes
     * it through create, start and resume.
     */
    private static MainActivity startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Scrolls a list from its top to its end, as a drag does, and lets the delayed load-more run. */
    private static void loadMore(RecyclerView list) {
        // Going back to position 0 first means the large scrollBy always crosses the whole list,
        // whatever position an earlier step left it at; 100000 pixels is more than any list here.
        list.scrollToPosition(0);
        Host.run(100);
        list.scrollBy(0, 100000);
        Host.run(1100);
    }

    /** Gives the user 12 more prints, opens their prints (intent as the "my" tab builds it) and loads page 2. */
    private static ActivityController<MyWorkActivity> twoPagesOfMine(String user, Intent intent) {
        // Twelve new prints are more than the 10 that page 1 holds, so page 2 must exist, with at
        // least 2 rows.
        for (int i = 0; i < 12; i++) {
            newPrint(user, "我的打印秀" + i);
        }
        ActivityController<MyWorkActivity> mine = Robolectric.buildActivity(MyWorkActivity.class, intent).setup();
        // The adapter is read once; both waits poll this same adapter object while pages arrive.
        final RecyclerView.Adapter<?> adapter = ((RecyclerView) mine.get().findViewById(R.id.recycler_view)).getAdapter();
        Host.waitUntil("page 1", () -> adapter.getItemCount() == 10);
        loadMore((RecyclerView) mine.get().findViewById(R.id.recycler_view));
        Host.waitUntil("page 2", () -> adapter.getItemCount() > 10);
        return mine;
    }

    private static void confirmWhen(String title) {
        // The cast fails if the latest dialog is not a SweetAlertDialog. The dialog reference
        // stays fixed, and its title is polled until it equals the expected one before confirm is
        // tapped.
        final SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        Host.waitUntil(title, () -> title.equals(dialog.getTitleText()));
        click(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
    }

    /** Adds photos in the picture picker, taken with the camera it offers, as Android would answer. */
    private static void takePhotos(Activity editor, int count) throws Exception {
        ((AdapterView<?>) editor.findViewById(R.id.noScrollgridview)).performItemClick(null, Constant.tempSelectBitmap.size(), 0);
        // The grid item clicked is at position tempSelectBitmap.size(), the cell just after the
        // chosen pictures, so with none chosen it is item 0. The editor starts the picker for a
        // result; its intent is used here to build the picker and later to return the answer.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application before the picker activity is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // Registers an activity for ACTION_IMAGE_CAPTURE so the package manager finds a camera for
        // the capture intent; only the resolution matters, not the names.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
        for (int i = 0; i < count; i++) {
            ((AdapterView<?>) selector.findViewById(R.id.gv_selector_images)).performItemClick(null, 0, 0);
            // Tapping picker item 0 starts the capture. EXTRA_OUTPUT names the file the picker
            // expects, so copying red.png there stands in for the camera's photo before RESULT_OK
            // is delivered. REPLACE_EXISTING keeps a repeated path from failing the copy.
            Intent shot = shadowOf(selector).getNextStartedActivityForResult().intent;
            Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(Paths.get("stubs/server/pics/red.png"), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(selector).receiveResult(shot, Activity.RESULT_OK, null);
        }
        click(selector.findViewById(R.id.tv_selector_submit));
        // The picker's result is handed to the editor under the intent the editor started, so the
        // editor sees it as the answer to that request.
        shadowOf(editor).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void printDetailsShowTheWholePrint() {
        // The nanoTime suffix makes the name unique, so the text search in the tab finds only this
        // print.
        final String name = "详情打印秀" + System.nanoTime();
        String id = newPrint("13900000111", name);
        // Posts one comment straight to the server as MAIN, giving the "评论(1)" title and the
        // comment text asserted below.
        Host.server().get("app/submit/comment?print_id=" + id + "&type=print&comment=看起来不错", MAIN);
        // Fetched before the UI opens; it supplies the expected author, model name and list of
        // other prints.
        JsonObject print = data("app/interface/printview?print_id=" + id, null);
        final MainActivity main = startMain();
        click(main.findViewById(R.id.id_tab_bottom_work));
        final ViewGroup prints = (ViewGroup) main.mWorkTabFour.getView().findViewById(R.id.recycler_view);
        Host.waitUntil("the print in the prints tab", () -> Host.texts(prints).contains(name));
        for (int i = 0; i < prints.getChildCount(); i++) {
            // Rows are matched by their texts, and the tap goes to ll_item inside the row that
            // holds the name.
            if (Host.texts(prints.getChildAt(i)).contains(name)) {
                click(prints.getChildAt(i).findViewById(R.id.ll_item));
            }
        }

        // Robolectric does not launch started activities, so the details screen is built from the
        // intent the tap recorded.
        final WorkDetails details = Robolectric.buildActivity(WorkDetails.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.waitUntil("the details", () -> text(details, R.id.tv_work_name).equals(name));
        JsonObject author = print.getAsJsonObject("print_info").getAsJsonObject("author_info");
        JsonArray others = print.getAsJsonArray("print_list");
        // Expected values are in the same order as the ids passed to texts; "20%" is the decoded
        // infill from newPrint.
        assertEquals(Arrays.asList("没有", "全部支撑", "0.05mm", "20%", "60mm/s", SUMMARY,
                author.get("nickname").getAsString(), print.getAsJsonObject("model_view_info").get("name").getAsString(),
                "评论(1)", "该模型的其他打印秀(" + others.size() + ")"), texts(details, R.id.tv_work_raft, R.id.tv_work_support,
                R.id.tv_work_layheight, R.id.tv_work_infill, R.id.tv_work_speed, R.id.tv_work_summary, R.id.tv_work_author_name,
                R.id.tv_work_model_name, R.id.tv_work_comment_title, R.id.tv_work_prints_title));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.ll_work_pics)).getChildCount());
        assertTrue(Host.texts(details.findViewById(R.id.ll_work_comments)).contains("看起来不错"));
        // No one is logged in here, so the edit entry for the author's print stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.tv_edit_work).getVisibility());

        click(details.findViewById(R.id.rl_work_author));
        // Each tap is checked by the extra it passes on: the author's username as "cid", the
        // model's view_id as "modelid", and the first other print's id as "printid".
        assertEquals(author.get("username").getAsString(), shadowOf(details).getNextStartedActivity().getStringExtra("cid"));
        click(details.findViewById(R.id.ll_work_model));
        assertEquals(designerModel(), shadowOf(details).getNextStartedActivity().getStringExtra("modelid"));
        click(((ViewGroup) details.findViewById(R.id.ll_work_prints)).getChildAt(0));
        assertEquals(ids(others).get(0), shadowOf(details).getNextStartedActivity().getStringExtra("printid"));
    }

    @Test
    public void uploadsAPrintForAModel() throws Exception {
        final String user = "13900000110";
        // Logs in before ModelDetails is built; the test then waits on the activity's private
        // islogin field, read by reflection, before tapping fab_edit.
        Host.login(user, "designer01");
        final ActivityController<ModelDetails> model =
                Robolectric.buildActivity(ModelDetails.class, new Intent().putExtra("modelid", designerModel())).setup();
        Host.waitUntil("the session check", () -> ReflectionHelpers.<Boolean>getField(model.get(), "islogin"));
        click(model.get().findViewById(R.id.fab_edit));
        final EditingWorks editor = Robolectric.buildActivity(EditingWorks.class,
                shadowOf(model.get()).getNextStartedActivity()).setup().get();
        // This header shows the editor opened in upload mode.
        assertEquals("上传打印秀", text(editor, R.id.tv_head));

        takePhotos(editor, 2);
        // Both photos taken in the picker reach the static selection list.
        assertEquals(2, Constant.tempSelectBitmap.size());
        ((AdapterView<?>) editor.findViewById(R.id.noScrollgridview)).performItemClick(null, 1, 0);
        // Tapping item 1 opens the gallery for that picture, and its delete removes it. The grid
        // then counts 2: the one remaining picture plus the add cell, which matches the pic_list
        // size of 1 checked later.
        Intent show = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, show).setup().get();
        click(gallery.findViewById(R.id.tv_gallery_delete));
        shadowOf(editor).receiveResult(show, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(2, ((AdapterView<?>) editor.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

        click(editor.findViewById(R.id.rl_diban_one));
        // Confirming the dialog sets the raft value that the server check expects; support is
        // never set, so it is expected in its unfilled form.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        final String summary = "第一次打印这个模型，很顺利。";
        ((EditText) editor.findViewById(R.id.et_describe)).setText(summary);
        click(editor.findViewById(R.id.rl_tv_finish));
        // The submit is asynchronous; the editor finishes only after the success dialog is
        // confirmed.
        confirmWhen("上传成功!");
        assertTrue(editor.isFinishing());

        // The test takes the newest print as the first row of the user's page 1.
        final String id = ids(data("app/interface/myprint?pn=1", user).getAsJsonArray("print_list")).get(0);
        JsonObject info = data("app/interface/printview?print_id=" + id, null).getAsJsonObject("print_info");
        // Four fields are joined into one string so one assertion covers them; the picture count
        // is 1 after the deletion.
        assertEquals(summary + " 没有 未填写 1", info.get("summary").getAsString() + " " + info.get("raft").getAsString()
                + " " + info.get("support").getAsString() + " " + info.getAsJsonArray("pic_list").size());
        // Pausing and resuming the model screen is expected to reload its print list, which should
        // then contain the new id.
        model.pause().resume();
        final RecyclerView prints = (RecyclerView) model.get().findViewById(R.id.recycler_view);
        Host.waitUntil("the model's prints", () -> ((CommonRcvAdapter<ModelDetailsEntity.DataEntity.PrintListEntity>)
                prints.getAdapter()).getData().stream().anyMatch(p -> id.equals(p.getPrint_id())));
        // Built without extras, so this is the list the user reaches directly.
        final RecyclerView mine = (RecyclerView) Robolectric.buildActivity(MyWorkActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
        Host.waitUntil("my prints", () -> ((WorkEditRecyclerViewAdapter) mine.getAdapter()).getItemCount() > 0
                && id.equals(((WorkEditRecyclerViewAdapter) mine.getAdapter()).getItem(0).getPrint_id()));
    }

    /** Also: a print lookup refused (not logged in) shows the error view, whose retry loads it once logged in. */
    @Test
    public void editorRefusesShortTextNoPictureAndNoChange() {
        // ismodel with the model's name, picture and id opens the editor in upload mode without
        // fetching any print.
        Intent upload = new Intent().putExtra("ismodel", true).putExtra("modelpic", "http://www.printshop.example/static/red.png")
                .putExtra("modelname", "无参数花瓶").putExtra("modelid", "3");
        Activity editor = Robolectric.buildActivity(EditingWorks.class, upload).setup().get();
        ((EditText) editor.findViewById(R.id.et_describe)).setText("太短了  ");
        // The short text with trailing spaces is refused with the length toast before any picture
        // check.
        click(editor.findViewById(R.id.rl_tv_finish));
        assertEquals("打印秀描述不能少于10字符", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_describe)).setText("描述已经足够长了，但是没有照片");
        // This text passes the length check but no picture is chosen, so the picture toast
        // follows.
        click(editor.findViewById(R.id.rl_tv_finish));
        assertEquals("请上传打印秀照片", ShadowToast.getTextOfLatestToast());

        String id = newPrint("13900000111", "未修改的打印秀");
        final Activity edit = Robolectric.buildActivity(EditingWorks.class, new Intent().putExtra("printid", id)).setup().get();
        // Not logged in, the print lookup is refused and the error view with a retry button shows.
        Host.waitUntil("the error view (not logged in)", () -> edit.findViewById(R.id.retry).isShown());
        Host.login("13900000111", "designer01");
        click(edit.findViewById(R.id.retry));
        // Gives delayed work after the retry time to run before polling for the loaded
        // description.
        Host.run(3100);
        Host.waitUntil("the print to edit", () -> text(edit, R.id.et_describe).equals(SUMMARY));
        click(edit.findViewById(R.id.rl_tv_finish));
        // Submitting a loaded print unchanged is refused with the no-change toast.
        assertEquals("您还没有做任何修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsMyPrintFromItsDetails() {
        // Logs in as the print's author, which is what makes the edit entry visible in details.
        Host.login("13900000111", "designer01");
        String id = newPrint("13900000111", "要编辑的打印秀");
        final WorkDetails details = Robolectric.buildActivity(WorkDetails.class, new Intent().putExtra("printid", id)).setup().get();
        Host.waitUntil("the edit entry", () -> details.findViewById(R.id.tv_edit_work).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.tv_edit_work));
        // Started for a result, so the same intent is later used to answer the details screen.
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(id, edit.getStringExtra("printid"));
        final EditingWorks editor = Robolectric.buildActivity(EditingWorks.class, edit).setup().get();
        Host.waitUntil("the print to edit", () -> text(editor, R.id.et_describe).equals(SUMMARY));
        // tv_modelname shows the view_name given to newPrint, and the 2 pictures come from
        // pic=1,2.
        assertEquals("编辑打印秀 要编辑的打印秀 2", text(editor, R.id.tv_head) + " " + text(editor, R.id.tv_modelname)
                + " " + Constant.tempSelectBitmap.size());

        final String summary = "换了新的树脂，又打印了一次。";
        ((EditText) editor.findViewById(R.id.et_describe)).setText(summary);
        click(editor.findViewById(R.id.rl_tv_finish));
        confirmWhen("更新成功!");
        assertTrue(editor.isFinishing());
        // Even with RESULT_CANCELED, the wait expects the details to show the new description.
        shadowOf(details).receiveResult(edit, Activity.RESULT_CANCELED, null);
        Host.waitUntil("the new description", () -> text(details, R.id.tv_work_summary).equals(summary));
    }

    @Test
    public void commentsOnAPrint() {
        // The viewer is MAIN, another account has already commented once, and the print's author
        // is a third user.
        Host.login(MAIN, "printer001");
        String id = newPrint("13900000111", "评论打印秀");
        Host.server().get("app/submit/comment?print_id=" + id + "&type=print&comment=支撑好拆吗", "13800000002");
        final WorkDetails details = Robolectric.buildActivity(WorkDetails.class, new Intent().putExtra("printid", id)).setup().get();
        Host.waitUntil("the details", () -> text(details, R.id.tv_work_comment_title).equals("评论(1)"));
        click(details.findViewById(R.id.tv_work_comment_write));
        Intent open = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(id, open.getStringExtra("printid"));
        // -1 is only the default, so reading it would mean the commentcount extra was missing.
        assertEquals(1, open.getIntExtra("commentcount", -1));

        final Activity comments = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        final View list = comments.findViewById(R.id.recycler_view);
        Host.waitUntil("the comments", () -> Host.texts(list).contains("支撑好拆吗"));
        ((EditText) comments.findViewById(R.id.edit_text)).setText("我也打印了一个");
        click(comments.findViewById(R.id.btn_send));
        Host.waitUntil("the new comment", () -> Host.texts(list).contains("我也打印了一个"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The server count is the seeded comment plus the one just sent: 1 + 1 = 2.
        assertEquals(2, data("home/interface/getcomment?print_id=" + id + "&pn=1", null).get("comment_count").getAsInt());
    }

    @Test
    public void myPrintsListSelectDeleteAndOpen() {
        final String user = "13900000109";
        Host.login(user, "designer01");
        final MainActivity main = startMain();
        click(main.findViewById(R.id.id_tab_bottom_my));
        Host.waitUntil("the my tab", () -> main.mMyTabFive.getView() != null);
        // The my tab starts MyWorkActivity for a result; that intent is passed on so the list
        // opens as it would from the tab.
        click(main.mMyTabFive.getView().findViewById(R.id.rl_mys_work));
        final MyWorkActivity mine = twoPagesOfMine(user, shadowOf(main).getNextStartedActivityForResult().intent).get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_view);
        final WorkEditRecyclerViewAdapter adapter = (WorkEditRecyclerViewAdapter) list.getAdapter();

        // tv_change enters selection mode, and delete with nothing selected gives the
        // empty-selection toast.
        click(mine.findViewById(R.id.tv_change));
        click(mine.findViewById(R.id.rl_button_two));
        assertEquals("没有选中的作品", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        Host.run(100);
        // Layout position 1 holds adapter item 0, as the next line reads it; item 10 is likewise
        // at position 11.
        click(list.getLayoutManager().findViewByPosition(1));
        final String gone = adapter.getItem(0).getPrint_id();
        // Scrolling past the end and back rebinds the row, so the visible marker shows the
        // selection is kept for the item, not only in the recycled view.
        list.scrollToPosition(adapter.getItemCount() + 1);
        Host.run(100);
        list.scrollToPosition(0);
        Host.run(100);
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_select).getVisibility());

        click(mine.findViewById(R.id.rl_button_two));
        confirmWhen("确认要删除吗?");
        // After deletion, page 1 is expected to reload to 10 rows with a different first item.
        Host.waitUntil("the list without it", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && adapter.getItemCount() == 10 && !gone.equals(adapter.getItem(0).getPrint_id()));
        assertFalse(ids(data("app/interface/myprint?pn=1", user).getAsJsonArray("print_list")).contains(gone));
        final List<String> page2 = ids(data("app/interface/myprint?pn=2", user).getAsJsonArray("print_list"));
        loadMore(list);
        // Page 2 after the delete must follow straight after the 10 rows, with its first id at
        // item 10.
        Host.waitUntil("page 2 again", () -> adapter.getItemCount() == 10 + page2.size()
                && adapter.getItem(10).getPrint_id().equals(page2.get(0)));

        list.scrollToPosition(0);
        Host.run(100);
        // Out of selection mode, the same tap now opens the print's details instead of selecting
        // it.
        click(list.getLayoutManager().findViewByPosition(1));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(WorkDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(adapter.getItem(0).getPrint_id(), open.getStringExtra("printid"));
    }

    @Test
    public void myPrintsRetryStartsAgainAtPage1() {
        final String user = "13900000108";
        Host.login(user, "designer01");
        ActivityController<MyWorkActivity> mine = twoPagesOfMine(user, new Intent());
        final RecyclerView list = (RecyclerView) mine.get().findViewById(R.id.recycler_view);
        final RecyclerView.Adapter<?> adapter = list.getAdapter();

        ConnectivityManager network = (ConnectivityManager) mine.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, pause and resume make the list reload and show its error state;
        // the network is restored before retry is tapped.
        shadowOf(network).setActiveNetworkInfo(null);
        mine.pause().resume();
        shadowOf(network).setActiveNetworkInfo(online);
        MultiStateView state = (MultiStateView) mine.get().findViewById(R.id.multiStateView);
        click(state.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry));
        Host.run(3100);
        // Retry is expected to show just page 1's 10 rows again, and the load-more that follows
        // must add page 2 after them.
        Host.waitUntil("page 1 again", () -> adapter.getItemCount() == 10);
        final int pages = data("app/interface/myprint?pn=2", user).getAsJsonArray("print_list").size();
        loadMore(list);
        Host.waitUntil("page 2 again", () -> adapter.getItemCount() == 10 + pages);
    }

    @Test
    public void myPrintsRetryAfterAFailedLoadMoreShowsPage1Alone() {
        final String user = "13900000104";
        Host.login(user, "designer01");
        for (int i = 0; i < 12; i++) {
            newPrint(user, "我的打印秀" + i);
        }
        final Activity mine = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_view);
        final RecyclerView.Adapter<?> adapter = list.getAdapter();
        Host.waitUntil("page 1", () -> adapter.getItemCount() == 10);
        // The load-more inside runs while the server cannot be reached, so it fails and the error
        // view appears.
        Host.unreachable(() -> {
            loadMore(list);
            Host.waitUntil("the error view", () -> mine.findViewById(R.id.retry).isShown());
        });
        click(mine.findViewById(R.id.retry));
        Host.run(3100);
        Host.waitUntil("page 1 again", () -> list.isShown() && adapter.getItemCount() > 0);
        // The extra 200 lets any late load finish, so the exact count of 10 shows page 1 alone,
        // with no page 2 rows and no duplicates.
        Host.run(200);
        assertEquals(10, adapter.getItemCount());
    }
}
