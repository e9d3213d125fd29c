/*
 * Shows a menu dialog that lists background choices in a horizontal RecyclerView, built from a
 * JSON array passed in the fragment arguments. onCreate parses the "background" argument into the
 * backgrounds list. onViewCreated then hands that list to a BackgroundAdapter, so parsing must
 * come first. A tap on an item is passed to the caller's IndexSelectListener and closes the
 * dialog, while the two header tabs only show or hide the list.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.adapter.BackgroundAdapter;
import com.tortemex.hystyle.handarticle.model.article.HandArticleBackground;

import java.util.ArrayList;

public class BackgroundMenuDialog extends BaseMenuDialog implements View.OnClickListener {
    private RecyclerView recyclerView;

    /**
     * Filled once in onCreate and passed to the adapter; it stays empty when the arguments are
     * missing.
     */
    private ArrayList<HandArticleBackground> backgrounds;
    private IndexSelectListener listener;

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Turns each element of the JSON array under the "background" key into a
     * HandArticleBackground, in array order, so adapter positions match array indices. A missing
     * Bundle, a null parse result or an empty array all leave the list empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgrounds = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            String stickerString = args.getString("background");
            JSONArray jsonArray = JSON.parseArray(stickerString);
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    HandArticleBackground background = new HandArticleBackground(jsonArray.getJSONObject(i));
                    backgrounds.add(background);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_background);
        view.findViewById(R.id.tv_hand_article_menu_templete).setOnClickListener(this);
        view.findViewById(R.id.tv_hand_article_menu_background).setOnClickListener(this);
        //初始化recyclerview,默认显示背景
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        BackgroundAdapter adapter = new BackgroundAdapter(getActivity(), backgrounds);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        // The selection is forwarded and the dialog dismissed only when a listener was set;
        // without one a tap does nothing and the dialog stays open.
        adapter.setBackgroundClickListener(new IndexSelectListener() {
            @Override
            public void onSelected(int position) {
                if (listener != null) {
                    listener.onSelected(position);
                    BackgroundMenuDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_menu_templete;
    }

    /**
     * The template tab hides the background list and the background tab shows it again; neither
     * changes the data or the adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hand_article_menu_templete:
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.tv_hand_article_menu_background:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
