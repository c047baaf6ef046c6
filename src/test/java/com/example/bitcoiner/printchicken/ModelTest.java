/*
 * Robolectric tests of the model screens: details, liking, collecting into albums, sharing,
 * reporting, comments, the owner's editor, print upload, the random card deck and the my-models
 * list. Robolectric does not start activities, so each new screen is built by hand from the intent
 * the previous one logged (next()). Expected values come from the shared StubServer through
 * Host.json, and after an action the server is read again to confirm the change. Because the
 * server is shared by the whole JVM, edits go to distinct models and new names carry a clock-based
 * suffix.
 */
package com.example.bitcoiner.printchicken;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.ui.activity.CollectionActivity;
import com.example.bitcoiner.printchicken.ui.activity.CommentActivity;
import com.example.bitcoiner.printchicken.ui.activity.EditModel;
import com.example.bitcoiner.printchicken.ui.activity.EditSpecial;
import com.example.bitcoiner.printchicken.ui.activity.EditingWorks;
import com.example.bitcoiner.printchicken.ui.activity.GalleryActivity;
import com.example.bitcoiner.printchicken.ui.activity.LoginActivity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.activity.MyModelActivity;
import com.example.bitcoiner.printchicken.ui.activity.ReportModelActivity;
import com.example.bitcoiner.printchicken.ui.activity.UserActivity;
import com.example.bitcoiner.printchicken.ui.activity.XuzhiPrintChickenActivity;
import com.example.bitcoiner.printchicken.ui.fragment.CardFragment;
import com.example.bitcoiner.printchicken.ui.fragment.CommentFragment;
import com.example.bitcoiner.printchicken.util.openstl.STLViewActivity;
import com.example.bitcoiner.printchicken.widget.CardSlidePanel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A model's details and what is done from there, the editor of my models, my models. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * OWNER is the author of the edited models and of model 1, so details show the own-model bar
     * for them. VISITOR sees the other-user bar.
     */
    private static final String OWNER = "13800000001";
    private static final String VISITOR = "13800000002";

    @Before
    public void setUp() {
        Host.reset();
    }

    private static void click(View view) {
        view.performClick();
        // 10 ms of looper time lets whatever the tap posts run. Network replies still need
        // waitUntil or settle.
        Host.run(10);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume, as if the user had opened
        // it.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** ModelDetails as its callers open it, once its last request (the category label) is answered. */
    private static ActivityController<ModelDetails> details(String id) {
        Bundle bundle = new Bundle();
        // The id goes under "modelid", the key the app's own callers use.
        bundle.putString("modelid", id);
        ActivityController<ModelDetails> c = build(ModelDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ModelDetails.class).putExtras(bundle));
        Host.waitUntil("model " + id, () -> t(c.get(), R.id.tv_cate).length() > 0);
        // Once the category label is filled, settle() still drains any other call so nothing lands
        // in the test's later steps.
        Host.settle();
        return c;
    }

    /** The owner's editor, opened from the model's details. */
    private static ActivityController<EditModel> editor(ModelDetails d) {
        // Tapping edit only logs the start of EditModel, so the test builds the editor itself from
        // the logged intent.
        click(d, R.id.ib_edit_my);
        ActivityController<EditModel> e = build(EditModel.class, next(d));
        // The category row contains ">" only once the category path has been joined, which means
        // the category tree has loaded.
        Host.waitUntil("categories", () -> t(e.get(), R.id.tv_model_cate).contains(">"));
        return e;
    }

    /** The screen started last (Robolectric logs every start as one for a result too). */
    private static Intent next(Activity a) {
        // Each call takes the logged entry off the queue, so a second call sees the next start or
        // null. The report test relies on this.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> params(ModelDetails d) {
        // The order is raft, support, layer height, infill and speed, the same order the tests
        // read from the server.
        return Arrays.asList(t(d, R.id.tv_diban), t(d, R.id.tv_zhicheng), t(d, R.id.tv_chenghou),
                t(d, R.id.tv_tianchonglv), t(d, R.id.tv_dayingsudu));
    }

    private static JsonObject model(String id, String login) {
        // Returns data.model_info. The login decides per-user fields such as is_like.
        return Host.json("app/interface/modelview?view_id=" + id, login).getAsJsonObject("data").getAsJsonObject("model_info");
    }

    private static JsonArray categories() {
        return Host.json("app/interface/getmodelcategory", null).getAsJsonObject("data").getAsJsonArray("category_list");
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String toast() {
        // Returns the text of the latest toast only, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // This is an equality check on the latest toast, so a toast with the same text left from
        // an earlier step satisfies it immediately.
        Host.waitUntil("toast " + text, () -> text.equals(toast()));
    }

    /** The views of a kind under root, in layout order. */
    private static <V extends View> List<V> all(View root, Class<V> kind, List<V> found) {
        // Walks pre-order (the root before its children, children in index order), so the list
        // follows layout order and includes the root itself.
        if (kind.isInstance(root)) {
            found.add(kind.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), kind, found);
        }
        return found;
    }

    private static View find(View root, String text) {
        for (TextView v : all(root, TextView.class, new ArrayList<TextView>())) {
            // Matches the exact full text, untrimmed, and returns the first match in layout order
            // or null.
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The row of a list showing the text, scrolled to. */
    private static View row(RecyclerView list, String text) {
        // Each round first searches the rows currently laid out, then scrolls to position p and
        // lets layout run. With 12 items p goes 0..14, giving the last rows a few extra rounds to
        // attach. The result is the list's direct child, not the text view inside it, and it is
        // null when there is no adapter.
        for (int p = 0; list.getAdapter() != null && p <= list.getAdapter().getItemCount() + 2; p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            list.scrollToPosition(p);
            Host.run(20);
        }
        return null;
    }

    /** Opens a picker, turns its wheels to the places given and confirms; returns the wheels. */
    private static List<NumberPicker> pick(Activity a, int rowId, int... places) {
        click(a, rowId);
        // Assumes the latest dialog is the AlertDialog this row opened. The wheels are its
        // NumberPickers in layout order.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
        for (int i = 0; i < places.length; i++) {
            wheels.get(i).setValue(places[i]);
        }
        // With no places given, the negative button closes the dialog without a change. The
        // returned wheels can still be inspected, as the category test does.
        click(dialog.getButton(places.length > 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE));
        return wheels;
    }

    /** Taps a cell of a picture grid, answers the screen it starts for a result, and comes back. */
    private static String tapPicture(ActivityController<? extends Activity> c, int cell, int resultCode, Intent data) {
        ((GridView) c.get().findViewById(R.id.noScrollgridview)).performItemClick(null, cell, 0);
        Intent started = next(c.get());
        c.pause();
        // The pause, result and resume order matches a real return from another screen: the result
        // is delivered while paused, then the screen resumes.
        shadowOf(c.get()).receiveResult(started, resultCode, data);
        c.resume();
        // The class name comes relative to the package, for example
        // ".ui.activity.GalleryActivity".
        return started.getComponent().getShortClassName();
    }

    private static int pictures(Activity a) {
        // The grid always has one cell more than there are pictures, so an adapter count of 4
        // means 3 pictures.
        return ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount() - 1;
    }

    /** The picker's answer: the pictures kept and one from the device's storage. */
    private static Intent picked(List<String> kept) throws Exception {
        // The temporary directory reproduces a device storage path. Its parent directories must
        // exist before the copy, and the source picture is read relative to the working directory.
        File file = new File(Files.createTempDirectory("device").toFile(), "storage/emulated/0/DCIM/new.png");
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/pics/blue.png").toPath(), file.toPath());
        // Kept paths come first and the new file is added last, all under the "select_result"
        // extra the picker answers with.
        ArrayList<String> paths = new ArrayList<>(kept);
        paths.add(file.getAbsolutePath());
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    private static void save(EditModel e) {
        click(e, R.id.rl_tv_finish);
        String done = e.getString(R.string.updatemodel_suc);
        // Waits for the success text anywhere in the latest dialog, because the save finishes
        // asynchronously.
        Host.waitUntil("saved", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), done) != null);
    }

    @Test
    public void detailsShowTheModelToAVisitor() {
        Host.login(VISITOR, "printer002");
        JsonObject data = Host.json("app/interface/modelview?view_id=1", VISITOR).getAsJsonObject("data");
        JsonObject m = data.getAsJsonObject("model_info");
        JsonObject author = m.getAsJsonObject("author_info");
        ModelDetails d = details("1").get();
        View banner = d.findViewById(R.id.convenientBanner);
        // The banner has one page per picture plus one per model file, and its indicator starts at
        // "1/N".
        int pages = m.getAsJsonArray("pic").size() + m.getAsJsonArray("stl_list").size();
        Host.waitUntil("banner", () -> find(banner, "1/" + pages) != null);
        List<String> names = new ArrayList<>();
        JsonArray level = categories();
        // Walks the category tree one level per key. At each level it finds the entry whose
        // category_id equals the model's value, records its name, and descends into that entry's
        // next_level. The joined names should equal the details' category line.
        for (String key : new String[]{"category_first", "category_second", "category_third"}) {
            for (JsonElement c : level) {
                if (s(c.getAsJsonObject(), "category_id").equals(s(m, key))) {
                    names.add(s(c.getAsJsonObject(), "name"));
                    level = c.getAsJsonObject().getAsJsonArray("next_level");
                }
            }
        }
        // The two lists compare pairwise. The literal label and the suffixes and brackets are the
        // app's own formatting of the server values.
        assertEquals(Arrays.asList(s(m, "name"), s(m, "summary"), "原创", String.join(">", names), s(m, "design_tool"),
                        s(m, "like_count"), s(author, "nickname"), s(author, "model_view_count") + "个模型",
                        "评价(" + s(m, "comment_count") + ")"),
                Arrays.asList(t(d, R.id.tv_modelname), t(d, R.id.description_view), t(d, R.id.tv_laiyuan), t(d, R.id.tv_cate),
                        t(d, R.id.tv_tool), t(d, R.id.tv_likecount), t(d, R.id.tv_author_name), t(d, R.id.tv_model_count),
                        t(d, R.id.tv_pingjia)));
        // The upload time is formatted by the app, so only its fixed ending is checked.
        assertTrue(t(d, R.id.tv_uploadtime).endsWith("上传"));
        assertEquals(Arrays.asList(s(m, "raft"), s(m, "support"), s(m, "lay_height"), s(m, "infill"), s(m, "speed")), params(d));
        // Each list on screen shows exactly as many entries as the reply holds.
        assertEquals(data.getAsJsonObject("comment_info").getAsJsonArray("list").size(),
                ((ListView) d.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals(data.getAsJsonArray("print_list").size(),
                ((RecyclerView) d.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // A visitor gets the other-user bottom bar and not the owner's.
        assertTrue(d.findViewById(R.id.rl_buttom_other).isShown());
        assertFalse(d.findViewById(R.id.rl_bottom_my).isShown());
    }

    @Test
    public void previewOpensTheModelFileInTheViewer() {
        JsonObject file = model("3", null).getAsJsonArray("stl_list").get(0).getAsJsonObject();
        ModelDetails d = details("3").get();
        View banner = d.findViewById(R.id.convenientBanner);
        // Model 3 has three banner pages. The preview button exists on page 1 but is hidden there.
        Host.waitUntil("banner", () -> find(banner, "1/3") != null);
        assertFalse(find(banner, "3D预览").isShown());
        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(2);
        // 500 ms lets the page change and its indicator update.
        Host.run(500);
        assertTrue(find(banner, "3/3") != null);
        click(find(banner, "3D预览"));
        Intent toViewer = next(d);
        // The viewer receives the model file's id and type through these extras. Building it from
        // the same intent shows the type line.
        assertEquals(s(file, "model_id"), toViewer.getStringExtra("modelids"));
        assertEquals("obj", toViewer.getStringExtra("obj"));
        assertEquals("文件类型: obj", t(build(STLViewActivity.class, toViewer).get(), R.id.tv_stl_type));
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndTheServerCountsIt() {
        ModelDetails anonymous = details("1").get();
        click(anonymous, R.id.ll_like);
        // Liking while logged out opens LoginActivity instead of sending anything.
        assertEquals(LoginActivity.class.getName(), next(anonymous).getComponent().getClassName());

        Host.login(VISITOR, "printer002");
        JsonObject m = model("1", VISITOR);
        int before = m.get("like_count").getAsInt();
        // The test works whatever state earlier runs left behind. For example, with like_count 5
        // and is_like 1, a tap expects 4, and with is_like 0 it expects 6.
        int change = m.get("is_like").getAsInt() == 1 ? -1 : 1;
        ModelDetails d = details("1").get();
        click(d, R.id.ll_like);
        assertEquals(String.valueOf(before + change), t(d, R.id.tv_likecount));
        // The icon must switch with the count: the highlighted drawable after a like, the normal
        // one after an unlike.
        assertEquals(change > 0 ? R.drawable.btn_like_hl : R.drawable.btn_like_nor,
                shadowOf(((ImageView) d.findViewById(R.id.rl_iv_like)).getDrawable()).getCreatedFromResId());
        // The screen updates at once but the server call is asynchronous, so its count is polled.
        Host.waitUntil("the server counts it", () -> model("1", VISITOR).get("like_count").getAsInt() == before + change);
        // A second tap reverses the first, so the model is left as the test found it.
        click(d, R.id.ll_like);
        assertEquals(String.valueOf(before), t(d, R.id.tv_likecount));
        Host.waitUntil("the server counts it back", () -> model("1", VISITOR).get("like_count").getAsInt() == before);
    }

    /** Albums are chosen by id: after the list reloads (back from a new album) a deselected one is not sent. */
    @Test
    public void collectIntoMyAlbumsMadeOnTheWay() {
        Host.login(VISITOR, "printer002");
        ModelDetails d = details("1").get();
        click(d, R.id.ll_collection_other);
        ActivityController<CollectionActivity> cc = build(CollectionActivity.class, next(d));
        CollectionActivity c = cc.get();
        RecyclerView list = (RecyclerView) c.findViewById(R.id.recycler_view);
        Host.waitUntil("my albums", () -> row(list, "手办精选") != null);
        // This first tap selects the existing album. It is deselected later, after the list
        // reloads.
        click(row(list, "手办精选").findViewById(R.id.ll_spasicitem));

        click(c, R.id.rl_create);
        EditSpecial create = build(EditSpecial.class, next(c)).get();
        // The clock-based suffix keeps album names distinct across runs against the same server.
        String name = "收藏夹" + System.currentTimeMillis() % 100000;
        ((EditText) create.findViewById(R.id.et_title)).setText(name);
        ((EditText) create.findViewById(R.id.et_content)).setText("收藏时顺手新建的专辑，放喜欢的模型");
        click(create, R.id.iv_share);
        // The album screen finishes only after the server accepts the new album.
        Host.waitUntil("album made", create::isFinishing);
        // Pausing and resuming the collection screen makes it reload its list, which is how the
        // new album appears.
        cc.pause().resume();
        Host.waitUntil("the new album listed", () -> row(list, name) != null);

        // Deselects the existing album by tapping it again and selects the new one, both on the
        // reloaded rows.
        click(row(list, "手办精选").findViewById(R.id.ll_spasicitem));
        click(row(list, name).findViewById(R.id.ll_spasicitem));
        click(c, R.id.tv_addupload);
        waitToast("收藏成功");
        String made = null;
        for (JsonElement a : Host.json("app/interface/myalbum?pn=1", VISITOR).getAsJsonObject("data").getAsJsonArray("album_list")) {
            // If several albums share the name, the last one in the list wins.
            made = name.equals(s(a.getAsJsonObject(), "name")) ? s(a.getAsJsonObject(), "album_id") : made;
        }
        String in = "app/interface/getalbumfocusmodel?pn=1&album_id=";
        assertTrue(Host.server().get(in + made, VISITOR).contains("\"view_id\":\"1\""));
        // The deselected album's contents must not contain model 1.
        assertFalse(Host.server().get(in + "3", VISITOR).contains("\"view_id\":\"1\""));

        click(c, R.id.tv_addupload);
        // After a successful collect the selection is expected to be empty, so a second send is
        // refused locally.
        waitToast("没有选中专辑");
        click(row(list, name).findViewById(R.id.ll_spasicitem));
        click(c, R.id.tv_addupload);
        // Choosing the new album again is refused, since the model is already in it.
        waitToast("不能重复收藏");
    }

    @Test
    public void shareSendsThroughThePlatformAndCopiesTheLink() {
        ModelDetails d = details("1").get();
        share(d, "微信");
        waitToast("微信分享成功");
        share(d, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the model's web address, built from its id, on the clipboard.
        assertEquals("http://www.models3d.example/model/1.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void share(ModelDetails d, String target) {
        click(d, R.id.ib_edit_other);
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.share_gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches any item whose toString contains the target, and clicks every match rather
            // than only the first.
            if (grid.getAdapter().getItem(i).toString().contains(target)) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** Reported from a model opened from its author's profile, over the first model: one report screen, for the model shown. */
    @Test
    public void reportAModelWithAReason() throws Exception {
        Host.login(VISITOR, "printer002");
        ActivityController<ModelDetails> under = details("1");
        click(under.get(), R.id.rl_model_author_item);
        ActivityController<UserActivity> author = build(UserActivity.class, next(under.get()));
        // The details screen under the profile is paused and stopped, as it would be, so its
        // report handler is a second listener.
        under.pause().stop();
        JsonObject other = Host.json("app/interface/personview?show=model&pn=1&username=" + OWNER, VISITOR)
                .getAsJsonObject("data").getAsJsonArray("model_list").get(0).getAsJsonObject();
        View[] model = new View[1];
        // The assignment inside the lambda keeps the found row, because a lambda can only write
        // through an array.
        Host.waitUntil("the author's models", () -> (model[0] = row((RecyclerView) author.get().findViewById(R.id.recycler_view), s(other, "name"))) != null);
        click(model[0].findViewById(R.id.ll_item));
        Intent toModel = next(author.get());
        author.pause().stop();
        assertEquals(ModelDetails.class.getName(), toModel.getComponent().getClassName());
        // The model id comes from the intent the profile started, not from the test's own lookup.
        ModelDetails d = details(toModel.getStringExtra("modelid")).get();
        click(d, R.id.ll_share_other);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_jubao));
        Intent[] toReport = new Intent[1];
        Host.waitUntil("report screen", () -> (toReport[0] = next(d)) != null);
        Thread.sleep(200); // the report event reaches its screens on one background thread, one after another
        // A second logged start here would mean the covered details screen also opened a report
        // screen.
        assertNull(shadowOf(d).getNextStartedActivityForResult());
        // The report screen must carry the shown model's view_id, not that of the model
        // underneath.
        assertEquals(s(other, "view_id"), toReport[0].getStringExtra("fileid"));
        ReportModelActivity r = build(ReportModelActivity.class, toReport[0]).get();
        assertEquals("举报" + t(d, R.id.tv_modelname) + "的模型:", t(r, R.id.tv_namemodel));
        click(r, R.id.tv_xuzhi);
        assertEquals("举报须知", t(build(XuzhiPrintChickenActivity.class, next(r)).get(), R.id.tv_head));

        click(r, R.id.btn_send);
        // Sending with no reason chosen is refused.
        waitToast("提交失败");
        ((ListView) r.findViewById(R.id.lv_list)).performItemClick(null, 5, 5);
        assertTrue(r.findViewById(R.id.rl_edit).isShown());
        click(r, R.id.btn_send);
        // The empty free-text check is done locally, so the toast is there without waiting.
        assertEquals("其他内容不能为空", toast());
        ((EditText) r.findViewById(R.id.persion_content)).setText("盗用了别人的设计");
        click(r, R.id.btn_send);
        Host.waitUntil("sent", r::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void commentsPageAndTakeANewOne() {
        ModelDetails d = details("1").get();
        click(d, R.id.rl_pingjia);
        CommentActivity c = build(CommentActivity.class, next(d)).get();
        RecyclerView list = (RecyclerView) c.findViewById(R.id.recycler_view);
        int total = model("1", null).get("comment_count").getAsInt();
        // The first page holds 10 comments. A long scroll then loads the rest, up to the model's
        // full comment count.
        Host.waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        Host.waitUntil("page 2", () -> list.getAdapter().getItemCount() == total);

        EditText box = (EditText) c.findViewById(R.id.edit_text);
        box.setText("  ");
        click(c, R.id.btn_send);
        // When logged out, the login check comes before the text check, even for blank text.
        assertEquals(LoginActivity.class.getName(), next(c).getComponent().getClassName());
        Host.login(VISITOR, "printer002");
        click(c, R.id.btn_send);
        // Once logged in, two spaces count as no comment.
        assertEquals("请输入评论", toast());
        String comment = "打印出来很结实" + System.currentTimeMillis() % 100000;
        box.setText(comment);
        click(c, R.id.btn_send);
        waitToast("评论成功");
        // The server's count is read right after the success toast and must be exactly one higher.
        assertEquals(total + 1, model("1", null).get("comment_count").getAsInt());
        Host.waitUntil("the new comment listed", () -> row(list, comment) != null);
    }

    /** Print parameters left alone are saved as the model's own, not as zeros. */
    @Test
    public void editMyModelSavesTheChangesAndKeepsItsParameters() {
        Host.login(OWNER, "printer001");
        JsonObject before = model("1010", OWNER);
        ModelDetails d = details("1010").get();
        assertTrue(d.findViewById(R.id.rl_bottom_my).isShown());
        assertFalse(d.findViewById(R.id.rl_buttom_other).isShown());
        EditModel e = editor(d).get();
        ((EditText) e.findViewById(R.id.tv_modelname)).setText("改好的戒指");
        ((EditText) e.findViewById(R.id.et_describe)).setText("重新写过的描述，镂空更细，适合树脂打印。");
        // Tapping the tag toggles it, and the saved design_tool must then include it.
        click(find(e.findViewById(R.id.id_flowlayout), "rhino"));
        // Wheel places map to the server codes asserted below: source place 1 saves is_original
        // "2", and visibility place 0 saves is_open "1".
        pick(e, R.id.rl_model_source, 1);
        assertEquals("转载", t(e, R.id.tv_model_source));
        pick(e, R.id.rl_model_isopen, 0);
        assertEquals("公开", t(e, R.id.tv_model_isopen));
        // Top-level place 1 saves the id of categories()[1] as category_first. Speed place 45
        // saves "45mm/s".
        pick(e, R.id.rl_model_cate, 1, 0, 0);
        pick(e, R.id.rl_printspea_five, 45);
        save(e);

        JsonObject after = model("1010", OWNER);
        assertEquals(Arrays.asList("改好的戒指", "重新写过的描述，镂空更细，适合树脂打印。", "2", "1",
                        s(categories().get(1).getAsJsonObject(), "category_id"), "45mm/s"),
                Arrays.asList(s(after, "name"), s(after, "summary"), s(after, "is_original"), s(after, "is_open"),
                        s(after, "category_first"), s(after, "speed")));
        assertTrue(s(after, "design_tool").contains("rhino"));
        for (String key : new String[]{"has_print_params", "raft", "support", "lay_height", "infill"}) {
            // The message names the key, so a failure shows which untouched parameter changed.
            assertEquals(key, s(before, key), s(after, key));
        }
    }

    @Test
    public void editMyModelChecksEachMistake() {
        Host.login(OWNER, "printer001");
        EditModel e = editor(details("1011").get()).get();
        EditText name = (EditText) e.findViewById(R.id.tv_modelname);
        EditText summary = (EditText) e.findViewById(R.id.et_describe);
        String oldName = name.getText().toString();
        click(e, R.id.rl_tv_finish);
        // Saving an unchanged form is refused with its own message.
        assertEquals(e.getString(R.string.edit_model_toasttext), toast());
        // Both an empty name and a 14-character name are rejected with the same message.
        for (String bad : new String[]{"", "一二三四五六七八九十十一十二"}) {
            name.setText(bad);
            click(e, R.id.rl_tv_finish);
            assertEquals(e.getString(R.string.modelname_jianjie), toast());
        }
        name.setText(oldName);
        String oldSummary = summary.getText().toString();
        summary.setText("太短了");
        click(e, R.id.rl_tv_finish);
        assertEquals(e.getString(R.string.model_jianjie), toast());
        // Adding a character keeps the form different from the saved model, so the later checks
        // are not stopped by the unchanged-form message.
        summary.setText(oldSummary + "。");

        View tools = e.findViewById(R.id.id_flowlayout);
        // Tapping each current tool deselects it, leaving none chosen.
        for (String tool : s(model("1011", OWNER), "design_tool").split(",")) {
            click(find(tools, tool));
        }
        click(e, R.id.rl_tv_finish);
        assertEquals("没有选择使用工具", toast());
        click(find(tools, "ug"));

        // With no active network the save is refused, and nothing reaches the server.
        shadowOf((ConnectivityManager) e.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(e, R.id.rl_tv_finish);
        assertEquals("请检查网络", toast());

        // Each round opens the first picture in the gallery, deletes it and feeds the gallery's
        // result back, until no pictures remain.
        while (pictures(e) > 0) {
            ((GridView) e.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
            Intent toGallery = next(e);
            GalleryActivity g = build(GalleryActivity.class, toGallery).get();
            click(g, R.id.tv_gallery_delete);
            shadowOf(e).receiveResult(toGallery, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        }
        click(e, R.id.rl_tv_finish);
        // The network is still off here, so the picture check must come before the network check.
        assertEquals("请上传模型照片", toast());
    }

    /** A picked picture stays after a look at it in the gallery; the category tree is loaded once, keeping the pick; a refused picture fails the save. */
    @Test
    public void editMyModelPicturesThroughThePickerAndTheGallery() throws Exception {
        Host.login(OWNER, "printer001");
        ActivityController<EditModel> c = editor(details("1007").get());
        EditModel e = c.get();
        int top = categories().size();
        // Picks the last top-level category, so the check below can tell whether it survived.
        pick(e, R.id.rl_model_cate, top - 1, 0, 0);
        String category = t(e, R.id.tv_model_cate);
        int before = pictures(e);
        assertEquals(".widget.ImageSelector.ImageSelectorActivity",
                tapPicture(c, before, Activity.RESULT_OK, picked(Constant.tempSelectBitmap)));
        assertEquals(before + 1, pictures(e));
        // Opening the new picture in the gallery and cancelling there must not remove it.
        assertEquals(".ui.activity.GalleryActivity", tapPicture(c, before, Activity.RESULT_CANCELED, null));
        assertEquals(before + 1, pictures(e));
        Host.settle();
        // Opening the picker without confirming shows how many top-level entries the first wheel
        // holds. A tree loaded twice would show more than the server's count.
        assertEquals(top, pick(e, R.id.rl_model_cate).get(0).getDisplayedValues().length);
        assertEquals(category, t(e, R.id.tv_model_cate));
        // Makes the server refuse the next picture upload with the code -24.
        Host.server().failNext("home/submit/uploadpic", -24);
        click(e, R.id.rl_tv_finish);
        String failed = e.getString(R.string.updatemodel);
        Host.waitUntil("the failure", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) != null);
        // The second save, with no forced failure, must succeed and store one picture more than
        // before.
        save(e);
        assertEquals(before + 1, model("1007", OWNER).getAsJsonArray("pic").size());
    }

    /** The editor sends zeros for a model without parameters; its details then show none. */
    @Test
    public void detailsShowNoParametersForAModelSavedWithout() {
        Host.login(OWNER, "printer001");
        ActivityController<ModelDetails> dc = details("1009");
        EditModel e = editor(dc.get()).get();
        ((EditText) e.findViewById(R.id.et_describe)).setText("没有打印参数的恐龙，描述改过一次。");
        save(e);
        // The save sent zeros, so the server records the model as having no print parameters.
        assertEquals("0", s(model("1009", OWNER), "has_print_params"));
        // Pausing and resuming the details screen makes it load the model again.
        dc.pause().resume();
        Host.waitUntil("reloaded", () -> t(dc.get(), R.id.description_view).startsWith("没有打印参数的恐龙"));
        assertEquals(Arrays.asList("", "", "", "", ""), params(dc.get()));
    }

    /** The print upload of a model keeps a picked picture after a look at it in the gallery; a refused picture fails the upload. */
    @Test
    public void printUploadKeepsPicturesAfterTheGallery() throws Exception {
        Host.login(OWNER, "printer001");
        ModelDetails d = details("1").get();
        click(d, R.id.fab_edit);
        ActivityController<EditingWorks> c = build(EditingWorks.class, next(d));
        // An empty kept list means the picker answers with only the new picture, which becomes the
        // first cell.
        tapPicture(c, 0, Activity.RESULT_OK, picked(new ArrayList<String>()));
        assertEquals(1, pictures(c.get()));
        tapPicture(c, 0, Activity.RESULT_CANCELED, null);
        assertEquals(1, pictures(c.get()));
        ((EditText) c.get().findViewById(R.id.et_describe)).setText("第一次打印这个模型，很顺利。");
        Host.server().failNext("home/submit/uploadpic", -24);
        click(c.get(), R.id.rl_tv_finish);
        Host.waitUntil("the failure", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传失败!") != null);
    }

    @Test
    public void commentListLoadsMoreAfterARefreshAtTheEndAndLeavesALateReply() {
        // A bare FragmentActivity hosts the fragment, so only the comment list's own code runs.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommentFragment comments = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("view_id", "1");
        args.putInt("commentcount", model("1", null).get("comment_count").getAsInt());
        comments.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        final XRecyclerView list = (XRecyclerView) host.get().findViewById(R.id.recycler_view);
        Host.waitUntil("page 1", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Each check scrolls far, gives 1 s of looper time, and lets any load finish, until the
        // list reports that there are no more pages.
        Host.waitUntil("the last page", () -> {
            list.scrollBy(0, 100000);
            Host.run(1000);
            Host.settle();
            return list.isnomore;
        });
        list.scrollToPosition(0);
        Host.run(100);
        // A downward drag near the top of the list, which the test treats as the refresh. It must
        // reset the list to the first page.
        HomeAndListsTest.drag(list, list.getWidth() / 2f, 20, 0, 500);
        Host.waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        // After the refresh, loading more must work again even though the list had reached its
        // end.
        Host.waitUntil("page 2 again", () -> list.getAdapter().getItemCount() > 10);
        host.pause().resume(); // page 1 asked again, its reply comes after the screen is gone
        host.pause().stop().destroy();
        Host.settle();
    }

    @Test
    public void randomCardsFetchEachPageOnceWhenTheScreenComesBack() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CardFragment()).commitNow();
        final CardSlidePanel panel = (CardSlidePanel) host.get().findViewById(R.id.image_slide_panel);
        Host.waitUntil("the cards", () -> panel.getChildCount() > 0);
        // Records how many requests the server has logged, so only those made after this point are
        // examined.
        int mark = Host.server().requests().size();
        int page = Host.json("app/interface/modellist?pn=1", null).getAsJsonObject("data").getAsJsonArray("model_list").size();
        // Swipes away each card of the first page, from the right edge leftward across the whole
        // width. After the last card the second page loads.
        for (int i = 0; i < page; i++) {
            HomeAndListsTest.drag(panel, panel.getWidth() - 10, panel.getHeight() / 2f, 20 - panel.getWidth(), 0);
        }
        Host.waitUntil("page 2", () -> panel.getChildCount() > 0);
        // A drag of zero distance is a tap, which opens the card's model details.
        HomeAndListsTest.drag(panel, panel.getWidth() / 2f, panel.getHeight() / 2f, 0, 0);
        assertEquals(ModelDetails.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        // Coming back to the screen must not fetch any page again.
        host.pause().resume();
        Host.settle();
        List<String> pages = new ArrayList<>();
        for (String line : Host.server().requests().subList(mark, Host.server().requests().size())) {
            if (line.contains("modellist")) {
                pages.add(line);
            }
        }
        // Exactly one list request follows the mark, and it is for page 2.
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).endsWith("pn=2"));
    }

    @Test
    public void myModelsListSelectDeleteAndAddToAnAlbum() {
        Host.login(OWNER, "printer001");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = build(MainActivity.class, launch).get();
        click(main, R.id.id_tab_bottom_my);
        // The my-space row is null until the tab's content has loaded, so both null and hidden
        // count as not yet.
        Host.waitUntil("my space", () -> main.findViewById(R.id.rl_mys_model) != null && main.findViewById(R.id.rl_mys_model).isShown());
        click(main, R.id.rl_mys_model);
        MyModelActivity my = build(MyModelActivity.class, next(main)).get();
        RecyclerView list = (RecyclerView) my.findViewById(R.id.recycler_view);
        Host.waitUntil("my models", () -> row(list, "审核中的手机支架") != null);
        // A model under review shows its review label on the row.
        assertTrue(find(row(list, "审核中的手机支架"), "审核中").isShown());

        // This enters selection mode, in which tapping a row selects it instead of opening it.
        click(my, R.id.tv_change);
        click(row(list, "可爱收纳盒"));
        click(row(list, "复古小恐龙"));
        click(my, R.id.tv_change_model);
        Intent toAlbum = next(my);
        assertEquals(CollectionActivity.class.getName(), toAlbum.getComponent().getClassName());
        // The ids arrive comma-joined in no fixed order, so the check uses containsAll plus the
        // size.
        List<String> ids = Arrays.asList(toAlbum.getStringExtra("modelid").split(","));
        assertTrue(ids.size() == 2 && ids.containsAll(Arrays.asList("1008", "1009")));
        // Deselecting this model leaves only the other one, and that is the one the delete below
        // removes.
        click(row(list, "复古小恐龙"));

        click(my, R.id.iv_deletemodel);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(find(confirm.getWindow().getDecorView(), "确认要删除吗?") != null);
        click(confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitToast("删除成功");
        String mine = Host.server().get("app/interface/mymodel?pn=1", OWNER);
        // The server still lists the deselected model and no longer lists the deleted one.
        assertTrue(mine.contains("\"view_id\":\"1009\"") && !mine.contains("\"view_id\":\"1008\""));
        click(my, R.id.tv_change_model);
        // After a delete the selection is empty, so the add-to-album action is refused locally.
        assertEquals("没有选中的模型", toast());
    }

    private static JsonArray myModels(int pn) {
        return Host.json("app/interface/mymodel?pn=" + pn, OWNER).getAsJsonObject("data").getAsJsonArray("model_list");
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static void loadMore(RecyclerView list) {
        // Scrolling to the top first makes the later long scroll a fresh movement to the end.
        list.scrollToPosition(0);
        Host.run(100);
        list.scrollBy(0, 100000);
        // 1100 ms of looper time lets delayed load-more work run.
        Host.run(1100);
    }

    /** A retry after a failed load-more, and a delete, start again at page 1: the next load-more brings page 2. */
    @Test
    public void myModelsRetryAndDeleteStartAgainAtPage1() {
        Host.login(OWNER, "printer001");
        MyModelActivity my = build(MyModelActivity.class, new Intent()).get();
        RecyclerView list = (RecyclerView) my.findViewById(R.id.recycler_view);
        int one = myModels(1).size();
        Host.waitUntil("page 1", () -> rows(list) == one);
        Host.unreachable(() -> {
            loadMore(list);
            // With the server unreachable, the failed load-more replaces the list with the error
            // view.
            Host.waitUntil("the error view", () -> my.findViewById(R.id.retry).isShown());
        });
        click(my, R.id.retry);
        // 3100 ms of looper time lets delayed work after the retry run before the list is checked.
        Host.run(3100);
        Host.waitUntil("page 1 again", () -> list.isShown() && rows(list) > 0);
        Host.run(200);
        // The retry reloads page 1 alone, not the pages loaded before.
        assertEquals(one, rows(list));
        loadMore(list);
        Host.waitUntil("pages 1 and 2", () -> rows(list) == one + myModels(2).size());

        String gone = null;
        for (JsonElement m : myModels(2)) { // the oldest of the generated models no other test uses
            String id = s(m.getAsJsonObject(), "view_id");
            // Four-digit ids outside the fixed set are generated ones. As the loop goes on, the
            // last match replaces earlier ones.
            gone = id.length() == 4 && !"1007 1008 1009 1010 1011".contains(id) ? s(m.getAsJsonObject(), "name") : gone;
        }
        click(my, R.id.tv_change);
        click(row(list, gone));
        click(my, R.id.iv_deletemodel);
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitToast("删除成功");
        // After the delete the list is back to exactly page 1, so the next load-more must bring
        // page 2.
        Host.waitUntil("page 1 after the delete", () -> rows(list) == myModels(1).size());
        loadMore(list);
        Host.waitUntil("page 2 after the delete", () -> rows(list) == myModels(1).size() + myModels(2).size());
    }
}
