/*
 * Shows 3D-model cards one page at a time in a swipeable CardSlidePanel and fetches further pages
 * from the server as cards run out. onResume requests the first page. Each reply either fills the
 * panel (page 1) or appends to it, and also adds to modelList. When the last card vanishes, the
 * listener raises pn and requests the next page. The same listener sends a like or a cancel
 * depending on the swipe type. A tap on a card opens its details screen.
 */
package com.example.bitcoiner.printchicken.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.CardListEntity;
import com.example.bitcoiner.printchicken.api.entity.element.ModelListEntity;
import com.example.bitcoiner.printchicken.ui.activity.ModelDetails;
import com.example.bitcoiner.printchicken.ui.presenter.LikeOrNoLike;
import com.example.bitcoiner.printchicken.widget.CardSlidePanel;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint({"HandlerLeak","NewApi","InflateParams"})
public class CardFragment extends Fragment{
    private CardSlidePanel slidePanel;
    private ImageButton ib_btnback;
    // Number of the most recent page requested. It starts at 1 and only grows, by one each time
    // the last card of the panel vanishes.
    private int pn = 1;
    private int pagecount;
    // Index of the card the panel last reported as shown, written by onShow.
    public int inde;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    // Every model received so far, across all pages. onResume reads it being empty as "nothing
    // loaded yet".
    List<ModelListEntity> modelList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.card_layout, null);
        initView(rootView);
        return rootView;
    }
    private void initView(View rootView) {
        ib_btnback= (ImageButton) rootView.findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                KLog.i("退出");
            }
        });
        slidePanel = (CardSlidePanel) rootView.findViewById(R.id.image_slide_panel);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                inde=index;
                KLog.i(index);
            }
            @Override
            public void onCardVanish(int index, int type, List<ModelListEntity> datalist) {
                KLog.i(index+"type:"+type);
                // A next page is requested only when the vanished card is the last one in the
                // panel's list. For example, with 10 cards, index 9 vanishing moves pn from 1 to 2
                // and requests page 2.
                if(datalist.size()==index+1){
                    pn++;
                    loaddata(pn);
                }
                // Only cards whose is_like is 0 trigger a request: swipe type 1 sends a like, type
                // 0 sends a cancel, and cards with any other is_like value send nothing.
                if(type==1&&datalist.get(index).getIs_like()==0){//创建一个点赞
                    String ids=datalist.get(index).getView_id();
                    new LikeOrNoLike().sendlike(datalist.get(index).getView_id(),getActivity());
                }else if(type==0&&datalist.get(index).getIs_like()==0){
                    new LikeOrNoLike().cancellike(datalist.get(index).getView_id(),getActivity());
                }
            }
            /**
             * 跳转到model详情页
             * @param view
             * @param index
             */
            @Override
            public void onItemClick(View view, int index, List<ModelListEntity> datalist) {
                // The details screen gets the card's view id under the key "modelid".
                Intent intent=new Intent(getContext(),ModelDetails.class);
                Bundle bundle=new Bundle();
                bundle.putString("modelid",datalist.get(index).getView_id());
                startActivity(intent.putExtras(bundle));
                KLog.i("index"+index);
            }
        };

        // Without this the panel's show, vanish and click events reach none of the callbacks
        // above.
        slidePanel.setCardSwitchListener(cardSwitchListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no cards have come: later pages load as the last card vanishes, and a
        // load on each return from the details would add the current page once more.
        if (modelList.isEmpty()) {
            loaddata(pn);
        }
    }

    private void loaddata(int pns){
        StringBuffer sb=new StringBuffer();
        sb.append("http://www.print-app.example/").append("app/interface/modellist?")
                .append("pn=")
                .append(pns);
        OkHttpUtils.get()
                .url(sb.toString())
                .tag(this)
                .build()
                .execute(new Callback<CardListEntity>() {
                    @Override
                    public CardListEntity parseNetworkResponse(Response response) throws Exception {
                        String string = response.body().string();
                        // The whole body is read as a string and mapped by Gson onto
                        // CardListEntity; the parsed object is what onResponse receives.
                        return new Gson().fromJson(string, CardListEntity.class);
                    }
                    @Override
                    public void onError(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(CardListEntity response) {
                        // Only status code 0 changes anything; any other code leaves the panel and
                        // modelList as they were.
                        if (response.getStatus().getCode()==0) {
                            pagecount=response.getData().getPagecount();
                            // loaddata is always called with pn, so this tells the first page,
                            // which replaces the panel's cards, from later pages, which are added
                            // after them.
                            if (pn == 1) {
                                slidePanel.fillData(response.getData().getModel_list());
                            } else {
                                slidePanel.appendData(response.getData().getModel_list());
                            }
                            modelList.addAll(response.getData().getModel_list());
                        }
                    }
                });
    }
}
