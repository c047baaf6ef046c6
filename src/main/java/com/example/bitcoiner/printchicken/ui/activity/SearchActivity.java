/*
 * Runs a search screen. Each keystroke in an EditText sends an HTTP suggestion query, and the
 * screen stores past searches in a greenDAO keyword table. A SearchAdapter-backed RecyclerView
 * switches between stored history keywords and server suggestions, which loadDataSearch delivers
 * asynchronously. A popup category list sets searchtype, the 1-based type shared by the suggestion
 * query, the details screen and onActivityResult. Submitting a keyword records it as history (an
 * earlier copy is deleted first) and opens SearchActivityDetailsTest for a result. onCreate must
 * build the popup, then the views, then apply the caller's tag, because setdata depends on views
 * that setView finds.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchEntity;
import com.example.bitcoiner.printchicken.api.entity.SearchKeywords;
import com.example.bitcoiner.printchicken.api.entity.SpinnerEntity;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.greendao.DaoMaster;
import com.example.bitcoiner.printchicken.greendao.DaoSession;
import com.example.bitcoiner.printchicken.greendao.SearchKeywordsTable;
import com.example.bitcoiner.printchicken.greendao.SearchKeywordsTableDao;
import com.example.bitcoiner.printchicken.ui.adapter.CategorySearchAdapter;
import com.example.bitcoiner.printchicken.util.NetUtils;
import com.example.bitcoiner.printchicken.util.T;
import com.example.bitcoiner.printchicken.widget.SearchAdapter;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity implements SearchAdapter.OnItemClickLitener, View.OnClickListener {
    /**
     * Request code passed by gosearchdetails; onActivityResult restores state only for this code.
     */
    private static int REQUEST_CODE = 1;
    private TextView tv_search_cancel;
    private EditText tv_top_title;
    private ImageView iv_delete;
    private Spinner spinner2;
    private View contentView;
    /**
     * Always 1 to 4 here: the popup sets it to row position + 1, and setdata maps the caller's
     * tag onto the same values.
     */
    public int searchtype = 1;
    private SearchAdapter mAdapter;
    private SearchKeywordsTableDao mKeywordsTableDao;
    /**
     * Keyword strings shown in history mode. The list is refilled from the database on each
     * onResume and edited in place by the delete and clear-all row taps. onItemClick indexes it by
     * adapter position, so it must keep the order the adapter displays.
     */
    private ArrayList<String> mHistoryOrAssociativeSearchList;
    private Context mContext;
    /**
     * Whether the category popup is showing, so a tap on ll_changetype can toggle it. It is reset
     * on dismiss, on resume, on a category choice and by the two ButterKnife click handlers.
     */
    private boolean isshowpop;
    private LayoutInflater inflater;
    private LinearLayout lv1_layout, ll_changetype, ll_layoutcate;
    private ListView lv1;
    private PopupWindow popupWindow;
    private ArrayList<SpinnerEntity> persons;
    private CategorySearchAdapter cateadaptersearch;
    private List<String> listsearchview;
    private TextView tv_catesearch;
    private Context context;
    private String cid = null;

    /**
     * Tag passed in by the caller. When present, the category switch is hidden and the tag is
     * forwarded to the details screen.
     */
    private String issearchtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // The popup is built first so popupWindow and listsearchview exist before any click.
        // setView must run before setdata, which only acts once ll_changetype has been found.
        initpopwindow();
        context = this;
        getApplication().getApplicationContext();
        setView();
        setdata();


    }


    private void initpopwindow() {
        // The row order of this array defines the type mapping: row i gives searchtype i + 1, and
        // onActivityResult reverses it with searchtype - 1.
        listsearchview = initArrayData(R.array.search_cate);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.windows_popupwindow_search, null);
        // Created once and reused; showPopupWindowtwo sets size and content each time the popup is
        // shown.
        popupWindow = new PopupWindow(getBaseContext());
        // Clearing the flag here also covers dismissal by an outside touch. The next tap on
        // ll_changetype then reopens the popup instead of trying to dismiss it again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isshowpop = false;
                KLog.i("dismisss" + isshowpop);
            }
        });
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv1_layout = (LinearLayout) contentView.findViewById(R.id.lv_layout);
        cateadaptersearch = new CategorySearchAdapter(this, listsearchview);
        lv1.setAdapter(cateadaptersearch);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tv_catesearch and mAdapter are assigned in setView, after this listener is
                // registered. The listener only fires on a user tap, after onCreate has finished.
                tv_catesearch.setText(listsearchview.get(position));
                // Row 0 gives type 1 and row 3 gives type 4, the range used by onitemclickposition
                // and the server query.
                searchtype = position + 1;
                popupWindow.dismiss();
                // Emptying the query makes TextChange.onTextChanged switch back to history mode
                // and hide the delete icon, so a stale suggestion list for the old type is not
                // left showing.
                tv_top_title.setText("");
                isshowpop = false;
                mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_REVIEW);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps the caller's tag onto searchtype by substring: "modelfragment" gives 1,
     * "specialfragment" gives 2 and "workfragment" gives 4, and no tag gives 3. Any other tag
     * keeps the default of 1. Whenever a tag is present, the category switch is hidden, so the
     * user cannot change the type.
     */
    private void setdata() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("issearchtype")) {
                if ((ll_changetype != null)) {
                    issearchtype = getIntent().getExtras().getString("issearchtype");
                    if (issearchtype.contains("modelfragment")) {
                        searchtype = 1;
                    } else if (issearchtype.contains("specialfragment")) {
                        searchtype = 2;
                    } else if (issearchtype.contains("workfragment")) {
                        searchtype = 4;
                    }
                    ll_changetype.setVisibility(View.GONE);
                }
            }
        }
    }


    private void setView() {
        ll_changetype = (LinearLayout) findViewById(R.id.ll_changetype);
        // Visible by default; setdata may hide it afterwards.
        ll_changetype.setVisibility(View.VISIBLE);
        ll_changetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("onclick");
                if (isshowpop == false) {
                    isshowpop = true;
                    // The popup drops below the rl_search layout at 340 by 352 pixels.
                    showPopupWindowtwo(ll_layoutcate, 340, 352);
                } else {
                    if (popupWindow != null) {
                        isshowpop = false;
                        popupWindow.dismiss();
                    }
                }
            }
        });
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        tv_search_cancel.setOnClickListener(this);
        tv_catesearch = (TextView) findViewById(R.id.tv_catesearch);
        ll_layoutcate = (LinearLayout) findViewById(R.id.rl_search);
        tv_top_title = (EditText) findViewById(R.id.tv_top_title);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        iv_delete.setVisibility(View.GONE);
        tv_top_title.addTextChangedListener(new TextChange());
        tv_top_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. The listener returns true for every
                // action, so all editor actions are consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Passing true makes an empty query show a toast instead of doing nothing.
                    getEditSearch(true);
                }
                return true;
            }
        });
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //指定布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // SearchAdapter继承RecyclerView.Adapter和设置Item的点击事件
        mAdapter = new SearchAdapter(this);
        //设置点击事件
        mAdapter.setItemClickLitener(this);
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);

        //历史记录集合
        mHistoryOrAssociativeSearchList = new ArrayList<String>();
        //数据库
        mKeywordsTableDao = getSearchKeywordsTableDao(mKeywordsTableDao);

    }

    /**
     * A null keyword means the trimmed EditText text is used. The details screen receives the
     * text, the current type and the caller's tag if there is one. Starting it for a result lets
     * onActivityResult restore the type and text when it returns code 100.
     */
    private void gosearchdetails(String keywork) {
        Intent intent = new Intent(this, SearchActivityDetailsTest.class);
        Bundle bundle = new Bundle();
        if (keywork != null) {
            bundle.putString("ettext", keywork);
        } else {
            bundle.putString("ettext", tv_top_title.getText().toString().trim());
        }
        if (issearchtype != null) {
            bundle.putString("issearchtype", issearchtype);
        }
        bundle.putInt("type", searchtype);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示搜索历史
        showHistoryAndHotKeywords();
        isshowpop = false;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen and drops any pending toast held by T. The delete icon only
        // clears the text, and TextChange then restores history mode.
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                T.cancelToast();
                break;
            case R.id.iv_delete:
                tv_top_title.setText("");
                break;
            case R.id.tv_clear_history:
                clearHisotySearchKeyWords();
                break;
        }

    }

    /**
     * Connectivity is checked first, and without a network a toast is shown whatever the input.
     * With non-empty text, the keyword is stored as history before the details screen opens. The
     * flag only decides whether empty input is reported.
     */
    private void getEditSearch(boolean isitemorsearch) {

        if (NetUtils.isConnected(getApplication())) {
            //有网络
            if (tv_top_title.getText().toString().trim().length() > 0) {
                cid = null;
//                type the keywords in search text and detele old record keywords
                submitKeywords(tv_top_title.getText().toString().trim());
                gosearchdetails(null);
            } else {
                if (isitemorsearch) {
                    Toast.makeText(getApplication(), "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getApplication(), "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param searchList 作为添加的容器（）
     * @param type       指定的类型
     * @return 查询到的记录
     */
    private List<SearchKeywordsTable> insertKeywordsToRecyclerView(ArrayList<String> searchList, int type) {

        // Returns keywords of one type. Hot keywords are sorted by count descending; all others by
        // time descending, so history saved at 2000 is listed before history saved at 1000.
        // Matches are appended to searchList without clearing it.
        QueryBuilder<SearchKeywordsTable> qb = mKeywordsTableDao.queryBuilder();
        qb.where(SearchKeywordsTableDao.Properties.Type.eq(type));
        //如果是热词用count降序，否则用时间降序
        qb.orderDesc(type == Constant.SEARCH_KEYWORDS_HOT ? SearchKeywordsTableDao.Properties.Count
                : SearchKeywordsTableDao.Properties.Time);

        List<SearchKeywordsTable> tables = qb.list();
        for (SearchKeywordsTable table : tables) {
            searchList.add(table.getKeyword());
        }
        return tables;
    }

    /**
     * 显示搜索历史
     */
    private void showHistoryAndHotKeywords() {

        //添加历史记录
        mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_REVIEW);
        //清空集合
        mHistoryOrAssociativeSearchList.clear();
        // The list is cleared just before this call because insertKeywordsToRecyclerView only
        // appends.
        insertKeywordsToRecyclerView(mHistoryOrAssociativeSearchList, Constant.SEARCH_KEYWORDS_HISTORY);

        mAdapter.setHistoryOrAssociativeSearchList(mHistoryOrAssociativeSearchList);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 插入搜索历史记录
     *
     * @param info
     */
    private void insertHistorySearchKeywordsToDb(SearchKeywords info) {
        //先删除重复的历史记录条目
        clearSearchKeyWords(info.keyword);

        //构建一个历史记录对象
        SearchKeywordsTable keywordsTable = new SearchKeywordsTable(null,
                info.keyword, Long.valueOf(info.value), Long.valueOf(info.time), info.type);
//       building entity objects must be inserted or replaced
        mKeywordsTableDao.insertOrReplace(keywordsTable);

    }

    //删除某一个历史记录
    private void clearSearchKeyWords(String keyword) {
        // Removes only history-type rows whose keyword matches exactly; rows of other types with
        // the same keyword stay. The delete runs directly in SQL, leaving entity objects cached by
        // the session in place.
        DeleteQuery<SearchKeywordsTable> dq = mKeywordsTableDao.queryBuilder().where(
                SearchKeywordsTableDao.Properties.Keyword.eq(keyword),
                SearchKeywordsTableDao.Properties.Type.eq(Constant.SEARCH_KEYWORDS_HISTORY)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            // A row tap in review mode opens the details screen for that keyword; in
            // suggestion-match mode it only logs. In both cases the key is recorded as history.
            // The bounds check skips stale positions: with three entries, position 3 leaves key
            // null and records nothing.
            case R.id.ll_spasicitem: {
                //单个item
                boolean hasKeywords = !(mHistoryOrAssociativeSearchList == null ||
                        mHistoryOrAssociativeSearchList.size() <= 0);
                String key = null;
                if (hasKeywords && position < mHistoryOrAssociativeSearchList.size()) {
                    key = mHistoryOrAssociativeSearchList.get(position);
                    if (mAdapter.getCurrentMode() == SearchAdapter.MODE_KEYWORDS_MATCH) {
                        //点击了联想匹配
                        KLog.e("\u70b9\u51fb\u7684\u662f\u8054\u60f3\u7684\u5339\u914d: " + key);
                    } else if (mAdapter.getCurrentMode() == SearchAdapter.MODE_KEYWORDS_REVIEW) {
                        KLog.e("\u70b9\u51fb\u7684\u662f\u5386\u53f2: " + key);
                        gosearchdetails(key);
                    }
                }
//        type the keywords in search text and detele old record keywords
                if (key != null) {
                    submitKeywords(key);
                }
                break;
            }
            case R.id.iv_delete: {
                // Deletes one history entry from the database and from the in-memory list, keeping
                // both in step before the adapter redraws.
                hideKeybord(this, getCurrentFocus());
                //删除某一个历史记录
                KLog.e("\u5220\u9664\u5386\u53f2: " + mHistoryOrAssociativeSearchList.get(position));
                clearSearchKeyWords(mHistoryOrAssociativeSearchList.get(position));
                mHistoryOrAssociativeSearchList.remove(position);
                mAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.tv_clear_history: {
                //清空历史模式
                KLog.e("\u70b9\u51fb\u4e86\u4e00\u952e\u6e05\u7a7a\u5386\u53f2");
                // Empties the table and the list together, then forces history mode so the
                // now-empty history is what shows.
                clearHisotySearchKeyWords();
                mHistoryOrAssociativeSearchList.clear();
                mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_REVIEW);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * The type selects the destination and its extra key: 1 opens ModelDetails with modelid, 2
     * opens SpecialDetails with specialid, 3 opens UserActivity with cid, and 4 opens WorkDetails
     * with printid. The display name is recorded as a history keyword before the screen starts.
     */
    @Override
    public void onitemclickposition(int type, String cid, String cidname) {
        Intent intent = new Intent();
        if (type == 1) {
            intent.setClass(this, ModelDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("modelid", cid);
            intent.putExtras(bundle);
        } else if (type == 2) {
            intent.setClass(this, SpecialDetails.class);
            Bundle bundletwo = new Bundle();
            bundletwo.putString("specialid", cid);
            intent.putExtras(bundletwo);
        } else if (type == 3) {
            intent.setClass(this, UserActivity.class);
            Bundle bundelthree = new Bundle();
            bundelthree.putString("cid", cid);
            intent.putExtras(bundelthree);
        } else if (type == 4) {
            intent.setClass(this, WorkDetails.class);
            intent.putExtra("printid", cid);
        }
        submitKeywords(cidname);
        startActivity(intent);
    }

    /**
     * type the keywords in search text and detele old record keywords
     */
    private void submitKeywords(String keywords) {

        // Stored with value -1 and the current time, so the time-descending history query lists it
        // first. Because the insert deletes any earlier copy, searching "abc" twice leaves one row
        // with the later time.
        SearchKeywords info = new SearchKeywords(keywords, -1L, System.currentTimeMillis(),
                Constant.SEARCH_KEYWORDS_HISTORY);
        insertHistorySearchKeywordsToDb(info);

        // The keyboard is hidden after every submission, whether it comes from typing, a history
        // row or a suggestion.
        hideKeybord(this, getCurrentFocus());
    }

    public static void hideKeybord(Context context, View view) {
        // With no focused view there is no window token to use, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获得数据库表的操作对象
     *
     * @param tableDao
     * @return
     */
    private SearchKeywordsTableDao getSearchKeywordsTableDao(
            SearchKeywordsTableDao tableDao) {
        // Opens the "note" database and a new session only when given null; otherwise the same DAO
        // is returned.
        if (tableDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
                    "note", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            tableDao = daoSession.getSearchKeywordsTableDao();
        }
        return tableDao;
    }

    //    清空历史数据
    private void clearHisotySearchKeyWords() {
        // Reuses the DAO built in setView when one exists.
        mKeywordsTableDao = getSearchKeywordsTableDao(mKeywordsTableDao);
        DeleteQuery<SearchKeywordsTable> dq = mKeywordsTableDao.queryBuilder().where(
                SearchKeywordsTableDao.Properties.Type.eq(Constant.SEARCH_KEYWORDS_HISTORY)).buildDelete();
        dq.executeDeleteWithoutDetachingEntities();
    }

    //PopUpWindow 处理位置
    public void showPopupWindowtwo(View anchor, int windowswidth, int window_height) {
        // Not focusable, so the EditText keeps input focus while the list is open. Outside touches
        // dismiss it, which runs the dismiss listener and clears isshowpop.
        popupWindow.setWidth(windowswidth);
        popupWindow.setHeight(window_height);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }


    /**
     * 从数组中读取数组内容
     */
    private List<String> initArrayData(int resId) {
        // Copies the string-array resource into a mutable list in resource order, which the type
        // mapping relies on.
        List<String> list = new ArrayList<>();
        String[] arr = this.getResources().getStringArray(resId);
        for (int i = 0; i < arr.length; i++) {
            list.add(arr[i]);
        }
        return list;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen returns code 100 with the searchtype and ettext extras. The type is
        // used as a 1-based row index, so type 2 shows listsearchview.get(1). Setting the text
        // triggers TextChange and therefore a new suggestion request.
        switch (requestCode) {
            case 1:
                if (requestCode == REQUEST_CODE) {
                    if (resultCode == 100) {
                        searchtype = data.getExtras().getInt("searchtype");//获取搜索类型
                        tv_top_title.setText(data.getExtras().getString("ettext"));
                        if (searchtype >= 1) {
                            tv_catesearch.setText(listsearchview.get((searchtype - 1)));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Watches the query text. Before each change, requests still in flight for the previous text
     * are cancelled. After the change, non-empty text requests suggestions, and empty text returns
     * to history.
     */
    class TextChange implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            KLog.i("\u641c\u7d22\u4e4b\u540e");

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            KLog.i("\u6539\u53d8");
            // 取消之前以本页面为标记发出的联想搜索请求
            OkHttpUtils.getInstance().cancelTag(SearchActivity.this);
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            //联想搜索
            boolean hasText = tv_top_title.getText().length() > 0;
            if (hasText) {
                iv_delete.setVisibility(View.VISIBLE);
                KLog.i("\u53bb\u641c\u7d22");
                // Each keystroke sends one request for the trimmed text under the current category
                // type.
                loadDataSearch(tv_top_title.getText().toString().trim(), searchtype);
            } else {
                KLog.i("\u5c0f\u4e8e\u96f6");
                mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_REVIEW);
                mAdapter.notifyDataSetChanged();
                iv_delete.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Bound by the view binder to ll_allon; only the flag is cleared, and the popup is not
     * dismissed here.
     */
    @OnClick(R.id.ll_allon)
    public void isshowpop() {
        KLog.i("dianjiliao");
        isshowpop = false;
    }


    @OnClick(R.id.recycler_view)
    public void isshowpopt() {
        KLog.i("dianjiliaott");
        isshowpop = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any pending toast after the default back handling.
        T.cancelToast();
    }

    /**
     * Builds the GET query with the words URI-encoded and the type appended. For example, words "a
     * b" with type 2 end in words=a%20b&type=2.
     */
    private void loadDataSearch(String words, int type) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://www.app-host.example/").append("app/interface/searchinterface?")
                .append("words=").append(Uri.encode(words))
                .append("&type=").append(type);
        OkHttpUtils
                .get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<SearchEntity>() {
                    @Override
                    public SearchEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, SearchEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showToast(getBaseContext(), "\u8bf7\u68c0\u67e5\u7f51\u7edc");
                    }

                    @Override
                    public void onResponse(SearchEntity listentity) {
                        // A non-empty result switches the adapter to match-search mode with the
                        // server list. An empty result returns to history mode and shows a toast.
                        if (listentity.getData().getList().size() > 0) {
                            mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_MATCH_SEARCH);
                            mAdapter.setAssociativeSearchList(listentity.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.setCurrentMode(SearchAdapter.MODE_KEYWORDS_REVIEW);
                            T.showToast(getBaseContext(), "\u6ca1\u6709\u76f8\u914d\u5339\u7684\u7ed3\u679c");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any toast still showing is cancelled when the screen is no longer in the foreground.
        T.cancelToast();
    }

    //    自定义分割线（隔开属性）
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        /**
         * With a space of 8, every item gets 8 on the left, right and bottom, and only the first
         * also gets 8 on top. Adjacent items are therefore 8 apart rather than 16.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first item to avoid double space between items
            if (position == 0)
                outRect.top = space;
        }
    }
}
