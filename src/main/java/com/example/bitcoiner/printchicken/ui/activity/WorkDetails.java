/*
 * Fetches one print's page with OkHttpUtils, parses it through WorkDetailsEntityCall, and fills
 * fixed views plus rows built at run time for pictures, comments and other prints. The data field
 * holds the last good response, and every click handler reads it, so actions do nothing until a
 * load succeeds. The loaded flag decides how a failure is shown: the full error page before any
 * success, only a toast afterwards. Each show method clears its container first, so a reload never
 * duplicates rows. Requests are tagged with the activity and cancelled in onDestroy, which also
 * clears multiStateView so late callbacks return early.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.WorkDetailsEntity;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.data.WorkDetailsEntityCall;
import com.example.bitcoiner.printchicken.util.Date_u;
import com.example.bitcoiner.printchicken.util.SearchUtil.ShowGifUtils;
import com.example.bitcoiner.printchicken.widget.MultiStateView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

/**
 * A print's details (extra "printid"), from app/interface/printview: pictures, name, time, print
 * parameters, description, author, the model it prints, other prints of that model and the
 * comments. The owner (is_self) gets the edit entry. The page is loaded again when the screen comes
 * back (after commenting or editing).
 */
public class WorkDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult reloads for either one.
     */
    private static final int REQUEST_COMMENT = 1;
    private static final int REQUEST_EDIT = 2;

    /**
     * Taken from the intent extra. It is also the fallback id when the response carries no
     * print_id.
     */
    private String printid;
    /**
     * Set only when the response has status code 0 and a print_info, so any code reading data can
     * rely on getPrint_info being non-null. Cleared on an empty response.
     */
    private WorkDetailsEntity.DataEntity data;
    /**
     * True after a successful load. It separates a first failure (error page with retry) from a
     * failed reload (toast, content kept).
     */
    private boolean loaded;

    private MultiStateView multiStateView;
    private TextView tv_head;
    private TextView tv_edit_work;
    private LinearLayout ll_work_pics;
    private TextView tv_work_name, tv_work_time, tv_work_viewcount;
    private TextView tv_work_raft, tv_work_support, tv_work_layheight, tv_work_infill, tv_work_speed;
    private TextView tv_work_summary;
    private SimpleDraweeView iv_work_author;
    private TextView tv_work_author_name;
    private SimpleDraweeView iv_work_model;
    private TextView tv_work_model_name;
    private LinearLayout ll_work_model;
    private TextView tv_work_comment_title;
    private TextView tv_work_comment_empty;
    private LinearLayout ll_work_comments;
    private TextView tv_work_prints_title;
    private LinearLayout ll_work_prints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workdetails_activity);
        if (getIntent() != null) {
            printid = getIntent().getStringExtra("printid");
        }
        // Views are bound before loaddata so the callbacks never meet unset fields. The loading
        // state stays until the first response.
        setUpView();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ShowGifUtils.setControllerDraw(multiStateView);
        loaddata();
    }

    private void setUpView() {
        multiStateView = (MultiStateView) findViewById(R.id.multiStateView);
        // The error page's retry button repeats the loading sequence from onCreate.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        ShowGifUtils.setControllerDraw(multiStateView);
                        loaddata();
                    }
                });
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("打印秀详情");
        ImageButton ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(this);
        tv_edit_work = (TextView) findViewById(R.id.tv_edit_work);
        tv_edit_work.setOnClickListener(this);
        // Hidden until showdata confirms that the viewer owns the print.
        tv_edit_work.setVisibility(View.GONE);
        ll_work_pics = (LinearLayout) findViewById(R.id.ll_work_pics);
        tv_work_name = (TextView) findViewById(R.id.tv_work_name);
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);
        tv_work_viewcount = (TextView) findViewById(R.id.tv_work_viewcount);
        tv_work_raft = (TextView) findViewById(R.id.tv_work_raft);
        tv_work_support = (TextView) findViewById(R.id.tv_work_support);
        tv_work_layheight = (TextView) findViewById(R.id.tv_work_layheight);
        tv_work_infill = (TextView) findViewById(R.id.tv_work_infill);
        tv_work_speed = (TextView) findViewById(R.id.tv_work_speed);
        tv_work_summary = (TextView) findViewById(R.id.tv_work_summary);
        iv_work_author = (SimpleDraweeView) findViewById(R.id.iv_work_author);
        tv_work_author_name = (TextView) findViewById(R.id.tv_work_author_name);
        findViewById(R.id.rl_work_author).setOnClickListener(this);
        ll_work_model = (LinearLayout) findViewById(R.id.ll_work_model);
        ll_work_model.setOnClickListener(this);
        iv_work_model = (SimpleDraweeView) findViewById(R.id.iv_work_model);
        tv_work_model_name = (TextView) findViewById(R.id.tv_work_model_name);
        tv_work_comment_title = (TextView) findViewById(R.id.tv_work_comment_title);
        tv_work_comment_empty = (TextView) findViewById(R.id.tv_work_comment_empty);
        ll_work_comments = (LinearLayout) findViewById(R.id.ll_work_comments);
        findViewById(R.id.rl_work_comment).setOnClickListener(this);
        findViewById(R.id.tv_work_comment_write).setOnClickListener(this);
        tv_work_prints_title = (TextView) findViewById(R.id.tv_work_prints_title);
        ll_work_prints = (LinearLayout) findViewById(R.id.ll_work_prints);
    }

    private void loaddata() {
        StringBuffer sb = new StringBuffer();
        // The print id goes in unencoded as the only query parameter.
        sb.append("http://www.app-host.example/").append("app/interface/printview?").append("print_id=").append(printid);
        // Tagged with this activity so onDestroy can cancel the request by tag.
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new WorkDetailsEntityCall() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // onDestroy sets multiStateView to null, so a callback that arrives after
                        // the screen is gone stops here.
                        if (multiStateView == null) {
                            return;
                        }
                        // Once content is shown, a failed reload keeps it on screen and only shows
                        // a toast.
                        if (loaded) {
                            com.example.bitcoiner.printchicken.util.T.showShort(getApplicationContext(), "网络异常");
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(WorkDetailsEntity response) {
                        if (multiStateView == null) {
                            return;
                        }
                        // A missing level or a nonzero status code is treated as a print that does
                        // not exist, not as a network error.
                        if (response != null && response.getStatus() != null
                                && response.getStatus().getCode() == 0 && response.getData() != null
                                && response.getData().getPrint_info() != null) {
                            loaded = true;
                            data = response.getData();
                            showdata();
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            // loaded is reset so a later failing retry shows the error page. The
                            // edit entry is hidden because data is gone.
                            loaded = false;
                            data = null;
                            tv_edit_work.setVisibility(View.GONE);
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                            View empty = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
                            empty.findViewById(R.id.iv_showimage).setBackgroundResource(R.drawable.noworkshow);
                            ((TextView) empty.findViewById(R.id.tv_showtext)).setText("打印秀不存在");
                        }
                    }
                });
    }

    private void showdata() {
        // printinfo is never null here, because onResponse calls showdata only after checking it.
        WorkDetailsEntity.DataEntity.PrintInfoEntity printinfo = data.getPrint_info();
        // Only an is_self value of exactly 1 shows the edit entry; onClick checks the same value
        // again.
        tv_edit_work.setVisibility(printinfo.getIs_self() == 1 ? View.VISIBLE : View.GONE);
        showpics(printinfo.getPic_list());
        tv_work_name.setText(text(printinfo.getView_name()));
        tv_work_time.setText(stamptext(printinfo.getStamp()));
        // A null or empty view count shows as 0 instead of blank.
        tv_work_viewcount.setText("浏览 " + number(printinfo.getView_count()));
        // A print's parameters are kept as the picker texts EditingWorks sends ("没有", "外部支撑", "未填写").
        tv_work_raft.setText(text(printinfo.getRaft()));
        tv_work_support.setText(text(printinfo.getSupport()));
        tv_work_layheight.setText(text(printinfo.getLay_height()));
        tv_work_infill.setText(text(printinfo.getInfill()));
        tv_work_speed.setText(text(printinfo.getSpeed()));
        String summary = printinfo.getSummary();
        tv_work_summary.setText(summary == null ? "" : summary.trim());

        WorkDetailsEntity.DataEntity.PrintInfoEntity.AuthorInfoEntity author = printinfo.getAuthor_info();
        if (author != null) {
            setimage(iv_work_author, author.getHeader_pic());
            String name = author.getNickname();
            // Falls back to the username when the nickname is null or empty.
            tv_work_author_name.setText(name == null || name.length() == 0 ? text(author.getUsername()) : name);
        } else {
            tv_work_author_name.setText("");
        }

        WorkDetailsEntity.DataEntity.ModelViewInfoEntity modelinfo = data.getModel_view_info();
        // The model block shows only when the response names a model id. The ll_work_model click
        // requires the same condition.
        if (modelinfo != null && modelinfo.getView_id() != null) {
            ll_work_model.setVisibility(View.VISIBLE);
            setimage(iv_work_model, modelinfo.getList_pic());
            tv_work_model_name.setText(text(modelinfo.getName()));
        } else {
            ll_work_model.setVisibility(View.GONE);
        }

        showcomments(data.getComment_info());
        // The current print's id is passed so that this print is left out of the list of other
        // prints.
        showprints(data.getPrint_list(), printinfo.getPrint_id());
    }

    private void showpics(List<String> pics) {
        // Cleared first because loaddata runs again after a comment or an edit.
        ll_work_pics.removeAllViews();
        if (pics == null) {
            return;
        }
        // Each picture is a square sized from the screen width. Example: 1080 px at density 3
        // gives a margin of 24, a side of 1080 - 96 = 984 px, and 24 px on each side.
        int size = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        for (String pic : pics) {
            // Null or blank entries get no view, so the strip may have fewer children than the
            // list has entries.
            if (pic == null || pic.trim().length() == 0) {
                continue;
            }
            SimpleDraweeView image = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size - 4 * margin, size - 4 * margin);
            params.setMargins(margin, 0, margin, 0);
            ll_work_pics.addView(image, params);
            image.setImageURI(Uri.parse(pic.trim()));
        }
    }

    private void showcomments(WorkDetailsEntity.DataEntity.CommentInfoEntity commentinfo) {
        // The title uses the server's comment_count, which can differ from the number of rows
        // listed below it.
        int count = commentinfo == null ? 0 : commentinfo.getComment_count();
        tv_work_comment_title.setText("评论(" + count + ")");
        ll_work_comments.removeAllViews();
        List<WorkDetailsEntity.DataEntity.CommentInfoEntity.ListEntity> list =
                commentinfo == null ? null : commentinfo.getList();
        // With no rows the empty hint shows and the container stays cleared.
        if (list == null || list.size() == 0) {
            tv_work_comment_empty.setVisibility(View.VISIBLE);
            return;
        }
        tv_work_comment_empty.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (WorkDetailsEntity.DataEntity.CommentInfoEntity.ListEntity comment : list) {
            // Inflated against the container but not attached, so the container's layout params
            // apply; addView attaches the row.
            View row = inflater.inflate(R.layout.workdetails_comments_item, ll_work_comments, false);
            SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.my_image_view_two);
            TextView tv_comment_name = (TextView) row.findViewById(R.id.tv_comment_name);
            TextView tv_comment_time = (TextView) row.findViewById(R.id.tv_comment);
            TextView tv_content_pingjia = (TextView) row.findViewById(R.id.tv_content_pingjia);
            row.findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
            setimage(avatar, comment.getHeader_pic());
            String name = comment.getNickname();
            tv_comment_name.setText(name == null || name.length() == 0 ? text(comment.getUsername()) : name);
            tv_comment_time.setText(stamptext(comment.getStamp()));
            tv_content_pingjia.setText(text(comment.getComment()));
            // Any comment row opens the full comment screen, the same as the comment header and
            // the write button.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opencomments();
                }
            });
            ll_work_comments.addView(row);
        }
    }

    private void showprints(List<WorkDetailsEntity.DataEntity.PrintListEntity> prints, String currentid) {
        ll_work_prints.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int shown = 0;
        if (prints != null) {
            for (final WorkDetailsEntity.DataEntity.PrintListEntity print : prints) {
                // Skips null entries, entries without an id, and the print being shown. The title
                // count therefore covers only rows actually added. Example: three entries, one of
                // them the current print, give a count of 2.
                if (print == null || print.getPrint_id() == null || print.getPrint_id().equals(currentid)) {
                    continue;
                }
                View row = inflater.inflate(R.layout.workdetails_print_item, ll_work_prints, false);
                setimage((SimpleDraweeView) row.findViewById(R.id.iv_print_item_pic), print.getList_pic());
                ((TextView) row.findViewById(R.id.tv_print_item_name)).setText(text(print.getView_name()));
                String author = "";
                // Without author info the author text stays empty. Otherwise the nickname is used,
                // or the username when the nickname is blank, as in the header.
                if (print.getAuthor_info() != null) {
                    author = print.getAuthor_info().getNickname();
                    if (author == null || author.length() == 0) {
                        author = text(print.getAuthor_info().getUsername());
                    }
                }
                ((TextView) row.findViewById(R.id.tv_print_item_author)).setText(author);
                // Opens another WorkDetails for the chosen print, stacked on this one, with no
                // result expected.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), WorkDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("printid", print.getPrint_id());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                ll_work_prints.addView(row);
                shown++;
            }
        }
        // When no rows were added, the title switches to the no-other-prints text instead of a
        // count of zero.
        tv_work_prints_title.setText(shown > 0 ? "该模型的其他打印秀(" + shown + ")" : "该模型暂无其他打印秀");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
            case R.id.tv_edit_work:
                // Rechecks ownership from data, so a click before a load, or after an empty
                // response, does nothing.
                if (data != null && data.getPrint_info() != null && data.getPrint_info().getIs_self() == 1) {
                    Intent intent = new Intent(this, EditingWorks.class);
                    Bundle bundle = new Bundle();
                    // Prefers the id from the response and falls back to the intent's id.
                    bundle.putString("printid", data.getPrint_info().getPrint_id() != null
                            ? data.getPrint_info().getPrint_id() : printid);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_EDIT);
                }
                break;
            case R.id.rl_work_author:
                // The author screen is keyed by username, so the click is ignored when the
                // response has none.
                if (data != null && data.getPrint_info() != null && data.getPrint_info().getAuthor_info() != null
                        && data.getPrint_info().getAuthor_info().getUsername() != null) {
                    Intent intent = new Intent(this, UserActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", data.getPrint_info().getAuthor_info().getUsername());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_work_model:
                // Same condition that made the model block visible in showdata.
                if (data != null && data.getModel_view_info() != null && data.getModel_view_info().getView_id() != null) {
                    Intent intent = new Intent(this, ModelDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("modelid", data.getModel_view_info().getView_id());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.rl_work_comment:
            case R.id.tv_work_comment_write:
                opencomments();
                break;
        }
    }

    private void opencomments() {
        // Does nothing before a successful load. Once data is set, getPrint_info is non-null, so
        // the next lines need no further check.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(this, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("printid", data.getPrint_info().getPrint_id() != null
                ? data.getPrint_info().getPrint_id() : printid);
        // The current count is passed along; a missing comment_info sends 0.
        bundle.putInt("commentcount", data.getComment_info() == null ? 0 : data.getComment_info().getComment_count());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_COMMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled comment or edit screen triggers a
        // reload.
        if (requestCode == REQUEST_COMMENT || requestCode == REQUEST_EDIT) {
            // A comment or an edit changes the page: fetch it again, keeping what is shown.
            loaddata();
        }
    }

    /**
     * A null or blank URL leaves the view unchanged, so after a reload the earlier image stays.
     */
    private static void setimage(SimpleDraweeView view, String url) {
        if (url != null && url.trim().length() > 0) {
            view.setImageURI(Uri.parse(url.trim()));
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Null and empty both become 0.
     */
    private static String number(String value) {
        return value == null || value.length() == 0 ? "0" : value;
    }

    /**
     * When the text from Date_u.getStandardDate contains 天, Date_u.times(stamp) is shown instead.
     * Either way the upload suffix is appended, and a null or empty stamp gives an empty text.
     */
    private static String stamptext(String stamp) {
        if (stamp == null || stamp.length() == 0) {
            return "";
        }
        try {
            String standard = Date_u.getStandardDate(stamp);
            if (standard != null && standard.contains("天")) {
                return Date_u.times(stamp) + "上传";
            }
            return standard + "上传";
        } catch (RuntimeException e) {
            return stamp;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight by the tag set in loaddata. multiStateView is then
        // nulled so any callback that still runs returns early.
        OkHttpUtils.getInstance().cancelTag(this);
        multiStateView = null;
    }
}
