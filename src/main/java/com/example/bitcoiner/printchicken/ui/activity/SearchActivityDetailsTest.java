/*
 * Runs a search screen that shows its results in one of four fragments inside the id_content
 * container, picked by a 1-based category number. onCreate reads the search text and category from
 * the launching intent. setView then wires the views and shows the fragment for that category.
 * setdata may then force the category from an "issearchtype" extra and select a fragment again.
 * setTabSelection hides every known fragment, adds or shows the chosen one and asks it to load
 * using the current ettext and searchtype, so both fields must be set before it runs. The back
 * button hands the text and category back to the caller with result code 100.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.SearchEntity;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.example.bitcoiner.printchicken.ui.adapter.CategorySearchAdapter;
import com.example.bitcoiner.printchicken.ui.adapter.SearchViewAdapterTwo;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchDesignFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchModelFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchSpecialFragment;
import com.example.bitcoiner.printchicken.ui.fragment.SearchFragment.SearchWorkFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityDetailsTest extends BaseActivity implements View.OnClickListener{
    private ImageButton iv_edit;
    private RelativeLayout rl_search;
    private RelativeLayout rl_right;
    private ListView mListView;

    private List<SearchEntity.DataEntity.ListEntity> listEntity=new ArrayList<>();
    /**
     * Category labels from R.array.search_cate; the label at index i belongs to searchtype i+1.
     */
    private List<String> listsearchview;
    public View mRecyclerHeader;
    public String ettext;
    private boolean isshow;
    private TextView tv_catesearch;
    private PopupWindow popupWindow;
    private  RelativeLayout rl_h;
    private ListView lv1;
    private LinearLayout lv1_layout;
    private CategorySearchAdapter cateadaptersearch;
    private LinearLayout ll_layoutcate;
    private TextView tv_top_title;
    private SharedPreferences sp;
    private ImageButton ib_btnback;
    private String history;
    private EditText et_top_search;
    /**
     * Selected category, 1-based: 1 is the model fragment, 2 special, 3 design and 4 work,
     * matching the cases in setTabSelection.
     */
    private int searchtype;
    private String issearchtype;
    private ImageView iv_delete;
   private  SearchDesignFragment searchDesignFragment;
    private  SearchSpecialFragment searchSpecialFragment;
    private  SearchModelFragment  searchModelFragment;
    private FragmentManager fragmentManager;
    private SearchViewAdapterTwo searchAdapterTwo;
    private TextView tv_head;
    private SearchWorkFragment searchWorkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_two);
        // Loaded before setView and setdata, because setdata indexes it with searchtype-1 and the
        // category popup lists it.
        listsearchview=this.initArrayData(R.array.search_cate);
        fragmentManager=getSupportFragmentManager();
        // After a recreation the manager has put back the fragments added before: they are taken
        // up again, so that they are shown and hidden as before and no second set is added.
        searchModelFragment=(SearchModelFragment)fragmentManager.findFragmentByTag("model");
        searchSpecialFragment=(SearchSpecialFragment)fragmentManager.findFragmentByTag("special");
        searchDesignFragment=(SearchDesignFragment)fragmentManager.findFragmentByTag("design");
        searchWorkFragment=(SearchWorkFragment)fragmentManager.findFragmentByTag("work");
        if(this.getIntent()!=null){
            ettext = getIntent().getStringExtra("ettext");
            // With no "type" extra the category defaults to 1, the model fragment.
            searchtype=getIntent().getIntExtra("type",1);

        }

        // setView must run first: it looks up the views that setdata writes to, and it shows the
        // fragment for the intent's category before setdata may switch to another.
        setView();
        setdata();

    }

    private void setdata() {
        if(listsearchview!=null&&listsearchview.size()>0)
            tv_catesearch.setText(listsearchview.get(searchtype-1));
        if(getIntent()!=null){
            if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("issearchtype")){
                issearchtype= getIntent().getExtras().getString("issearchtype");
            }
        }
        // Setting the text fires TextChange, so the delete icon appears only if the intent
        // supplied non-empty text.
        et_top_search.setText(ettext);
        // With an issearchtype extra, the category picker is hidden and a fixed header is shown.
        // The extra is matched by substring, and searchtype is forced so that a later IME search
        // stays in the same fragment. A value matching none of the three substrings leaves the
        // picker hidden and does not select a fragment again.
        if(issearchtype!=null) {
            ll_layoutcate.setVisibility(View.GONE);
            tv_head.setVisibility(View.VISIBLE);
            if(issearchtype.contains("modelfragment")){
                tv_head.setText("搜索结果");
                searchtype=1;
                setTabSelection(1);
            }
            else if(issearchtype.contains("specialfragment")) {
                tv_head.setText("搜索结果");
                searchtype=2;
                setTabSelection(2);
            }
            else if(issearchtype.contains("workfragment")){
                tv_head.setText("搜索结果");
                searchtype=4;
                setTabSelection(4);
            }
        }
        else{
            // Without the extra the user can pick a category through tv_catesearch.
            ll_layoutcate.setVisibility(View.VISIBLE);
            tv_head.setVisibility(View.GONE);
        }

    }

    private void setView() {
        tv_head=(TextView)findViewById(R.id.tv_head);
        ll_layoutcate=(LinearLayout)findViewById(R.id.rl_search);
        tv_catesearch=(TextView)findViewById(R.id.tv_catesearch);
        et_top_search= (EditText)findViewById(R.id.et_top_search);
        et_top_search .setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId,  KeyEvent event) {
                // Only the IME search action starts a search, but every action returns true, so
                // other actions are consumed as well.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The trimmed text goes into ettext, which setTabSelection passes to the
                    // fragment's newloadData.
                    ettext=et_top_search.getText().toString().trim();
                    setTabSelection(searchtype);
                }
                return true;
            }
        });
        iv_delete=(ImageView)findViewById(R.id.iv_delete);
        et_top_search.addTextChangedListener(new TextChange());
        ib_btnback=(ImageButton)findViewById(R.id.ib_btnback);
        rl_search=(RelativeLayout)findViewById(R.id.rl_top_search);
        ib_btnback.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
     tv_catesearch.setOnClickListener(this);
        // The first selection uses the intent's ettext and category; setdata may replace it within
        // the same onCreate.
        setTabSelection(searchtype);
    }

    @SuppressLint("NewApi")
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (searchModelFragment == null) {
                    searchModelFragment =new SearchModelFragment();
                    transaction.add(R.id.id_content, searchModelFragment, "model");
                } else {
                    transaction.show(searchModelFragment );
                }
                searchModelFragment.newloadData( ettext, searchtype);
                break;
            case 2:
                if (searchSpecialFragment == null) {
                    searchSpecialFragment=new SearchSpecialFragment();
                    transaction.add(R.id.id_content, searchSpecialFragment, "special");
                } else {
                    transaction.show(searchSpecialFragment );
                }
                searchSpecialFragment.newloadData( ettext, searchtype);
                break;
            case 3:

                if (searchDesignFragment == null) {
                    searchDesignFragment=new SearchDesignFragment();
                    transaction.add(R.id.id_content, searchDesignFragment, "design");
                } else {
                    transaction.show( searchDesignFragment );
                }
                searchDesignFragment.newloadData( ettext, searchtype);
                break;
            case 4:

                if (searchWorkFragment == null) {
                    searchWorkFragment=new SearchWorkFragment();
                    transaction.add(R.id.id_content, searchWorkFragment, "work");
                } else {
                    transaction.show( searchWorkFragment );
                }
                searchWorkFragment.newloadData( ettext, searchtype);
                break;
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();

    }

    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        if ( searchModelFragment != null) {
            transaction.hide( searchModelFragment );
        }
        if ( searchSpecialFragment != null) {
            transaction.hide( searchSpecialFragment );
        }
        if (searchDesignFragment != null) {
            transaction.hide(searchDesignFragment );
        }
        if (searchWorkFragment!= null) {
            transaction.hide(searchWorkFragment );
        }


    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.ib_btnback:
                Bundle bundle=new Bundle();
                bundle.putString("ettext",et_top_search.getText().toString().trim());
                // The caller reads the results under "ettext" and "searchtype", although the
                // category arrives under "type".
                bundle.putInt("searchtype",searchtype);
                intent.putExtras(bundle);
                setResult(100,intent);
                // The keyboard is hidden through the focused view before finishing; with no
                // focused view nothing is hidden.
                hideKeybord(SearchActivityDetailsTest.this,this.getCurrentFocus());
                finish();
                break;
            case R.id.iv_delete:
                // Clearing the text fires TextChange, which hides iv_delete.
                et_top_search.setText("");
                break;
            case R.id.tv_catesearch:
                // Width and height are in pixels.
                showPopupWindowtwo(ll_layoutcate, 340, 352);
                break;
        }
    }

    /**
     * Each call builds a new popup and adapter over listsearchview. Picking a row only updates the
     * label and searchtype: for example, the third row sets searchtype to 3, the design fragment.
     * No reload happens until the next IME search.
     */
    public void showPopupWindowtwo(View anchor, int width, int height) {
        popupWindow=new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.windows_popupwindow_search, null);
        lv1= (ListView)contentView.findViewById(R.id.lv1);
        lv1_layout= (LinearLayout)contentView.findViewById(R.id.lv_layout);
        cateadaptersearch=new CategorySearchAdapter(this,listsearchview);
        lv1.setAdapter(cateadaptersearch);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
                tv_catesearch.setText(listsearchview.get(position));
                searchtype=position+1;
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(contentView);
        // Not focusable, so the edit text keeps the soft keyboard. With outside touches enabled
        // and a background drawable set, tapping outside closes the popup.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        // Shown directly below ll_layoutcate, the category bar.
        popupWindow.showAsDropDown(anchor);
    }
    /**
     * Copies the string array into a list in order; an empty array gives an empty list, which
     * setdata skips.
     */
    private List<String> initArrayData(int id) {
        List<String> list=new ArrayList<>();
        String[] allarr = getResources().getStringArray(id);
        for (int i=0;i<allarr.length;i++){
            list.add(allarr[i]);
        }
        return list;
    }
    /**
     * Does nothing when v is null; HIDE_NOT_ALWAYS leaves a keyboard that the user opened
     * explicitly.
     */
    public static void hideKeybord(Context context, View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);


        }
    }
    /**
     * Shows the delete icon while the field holds any text and hides it when the field is empty.
     * It reads et_top_search directly rather than the callback's arguments.
     */
    class  TextChange implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            boolean Sign2 = et_top_search.getText().length() > 0;
            if (Sign2) {
                iv_delete.setVisibility(View.VISIBLE);

            } else {
                iv_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

}
