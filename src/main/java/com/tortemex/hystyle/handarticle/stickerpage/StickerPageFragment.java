/*
 * Fragment showing one page of a sticker category in a four-column grid. onCreate reads the tab
 * index, the full icon list and this page's index from its arguments, and copies only this page's
 * slice into icons. onViewCreated binds that slice to the grid adapter. A tap reports the tab
 * index, page size, page index and tapped position to the listener.
 */
package com.tortemex.hystyle.handarticle.stickerpage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.commons.base.BaseFragment;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.adapter.StickerItemAdapter;
import com.tortemex.hystyle.handarticle.dialog.FourIntCallback;

import java.util.ArrayList;

/**
 * 贴纸单页的显示
 */
public class StickerPageFragment extends BaseFragment {
    private ArrayList<String> icons = new ArrayList<String>();
    private int menuIndex;
    private int index;
    private int itemsPerPage = 8; //每页显示的贴纸数
    private int selectedItem;

    private RecyclerView recyclerView;
    private StickerItemAdapter itemAdapter;
    private FourIntCallback listener;


    public void setListener(FourIntCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            menuIndex = args.getInt("menuIndex");
            ArrayList<String> iconList = args.getStringArrayList("icon");
            int itemIndex = args.getInt("index");
            index = itemIndex;

            if (iconList != null) {
                // The slice end is clamped to the list size. With 19 icons, page 2 starts at 16
                // and maxEnd = min(24, 19) = 19, giving positions 16 to 18. A page index past the
                // end yields an empty slice.
                int maxEnd = index * itemsPerPage + itemsPerPage > iconList.size() ? iconList.size() : index * itemsPerPage + itemsPerPage;
                icons.clear();
                for (int i = index * itemsPerPage; i < maxEnd; i++) {
                    icons.add(iconList.get(i));
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sticker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_sticker);
        // With four columns, a full page of 8 stickers fills two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        itemAdapter = new StickerItemAdapter(getActivity(), icons);
        recyclerView.setAdapter(itemAdapter);

        itemAdapter.setStickerClickListener(new StickerItemAdapter.OnStickerClickListener() {
            @Override
            public void onStickerClick(int index) {
                // This is the position within this page's slice, not within the full list.
                selectedItem = index;
                if (listener != null) {
                    // The receiver can rebuild the position in the full list as page index times
                    // page size plus selectedItem, for example 2*8+3 = 19.
                    listener.onValues(menuIndex,itemsPerPage,StickerPageFragment.this.index,selectedItem);
                }
            }
        });
    }


}
