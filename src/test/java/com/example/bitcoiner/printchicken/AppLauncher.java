/*
 * Launches whatever activity the app's manifest marks as its launcher, inside Robolectric with
 * native graphics, and waits until the home feed's list shows at least one section title. It then
 * prints which bottom tab looks selected and, for each feed section, its title and the first other
 * text in it. Finally it scrolls back to the top and renders the window into a PNG. Each scroll
 * step is followed by Host.run before any rows are read, so the views being read are the ones the
 * list has laid out.
 */
package com.example.bitcoiner.printchicken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's launcher (README): the host's part only. It starts the stand-in server,
 * points the app at it, starts the launcher activity of the manifest the way Android does, waits
 * for the home feed, prints what the main screen shows and saves a picture of it under target/.
 * Run with: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + Host.server().port());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the launch intent's component, so the test follows the
        // manifest's launcher entry instead of naming a class.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The condition passes once any row on screen holds a section title view.
        Host.waitUntil("the home feed", () -> !sectionTitles(list).isEmpty());

        System.out.println("selected tab: " + selectedTab(activity));
        List<String> printed = new ArrayList<>();
        // the list's own headers (pull-to-refresh, banner) come before the adapter's rows
        for (int position = 0; position < list.getAdapter().getItemCount() + 3; position++) {
            // Each position is scrolled into view so that sections below the first screen get
            // bound; `printed` keeps a title that stays visible across several steps from being
            // printed twice.
            list.scrollToPosition(position);
            Host.run(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                View section = list.getChildAt(i);
                TextView title = (TextView) section.findViewById(R.id.tv_m_update_botton_title);
                // A row without the title view is not a section (a header or banner) and is
                // skipped, as is a section whose title was already printed.
                if (title == null || printed.contains(title.getText().toString())) {
                    continue;
                }
                printed.add(title.getText().toString());
                List<String> texts = new ArrayList<>();
                collectTexts(section, texts);
                // Once the title is removed, the first remaining text is the first visible label
                // under it; an empty list prints nothing after the colon.
                texts.remove(title.getText().toString());
                System.out.println("section " + title.getText() + ": " + (texts.isEmpty() ? "" : texts.get(0)));
            }
        }
        // Scrolling back to the top makes the saved picture show the screen as it first opened.
        list.scrollToPosition(0);
        Host.run(100);
        saveScreen(activity);
    }

    private static void saveScreen(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory the tests run in.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    private static List<String> sectionTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_m_update_botton_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static String selectedTab(Activity activity) {
        int[] ids = {R.id.tv_tab_bottom_home, R.id.tv_tab_bottom_model, R.id.tv_tab_bottom_special,
                R.id.tv_tab_bottom_work, R.id.tv_tab_bottom_my};
        // A tab counts as selected when its text colour differs from this normal colour; the first
        // such tab in the order of ids wins, and "none" is returned when all match.
        int normal = activity.getResources().getColor(R.color.tabbar_textcolor_hor);
        for (int id : ids) {
            TextView tab = (TextView) activity.findViewById(id);
            if (tab.getCurrentTextColor() != normal) {
                return tab.getText().toString();
            }
        }
        return "none";
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are not VISIBLE are skipped, and so is the whole ll_tv_iv subtree, which
        // HomeAndListsTest clicks to open a full list, so its texts are not taken as section
        // content.
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.ll_tv_iv) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are gathered depth-first in child order; whitespace-only texts are dropped
            // after trimming.
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
