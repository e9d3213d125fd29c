/*
 * Dialog that shows sticker categories as a horizontal tab strip and the chosen category's
 * stickers as swipeable pages. onCreate copies tab titles, tab icons, the sticker list and the
 * pager height from the arguments. onViewCreated builds the pager, its indicator and the tab list,
 * then calls loadPages. Each tab click rebuilds the page fragments for that category. A sticker
 * tapped on a page is passed to the listener given through setListener, after which the dialog
 * dismisses itself.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.adapter.FragmentListPagerAdapter;
import com.tortemex.hystyle.handarticle.adapter.StickerTitleAdapter;
import com.tortemex.hystyle.handarticle.model.HandSticker;
import com.tortemex.hystyle.handarticle.stickerpage.StickerPageFragment;
import com.tortemex.hystyle.handarticle.view.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 贴纸选择对话框，选择贴纸
 */
public class StickerMenuDialog extends BaseMenuDialog {
    /**
     * Titles and icon strings for the tabs, handed together to the title adapter.
     */
    private ArrayList<String> tabTitles = new ArrayList<String>();
    private ArrayList<String> tabTitleIcons = new ArrayList<String>();

    /**
     * One entry per tab; selectedMenu indexes into this list.
     */
    private ArrayList<HandSticker> stickers = new ArrayList<HandSticker>();
    /**
     * This same list object is handed to pagerAdapter, and loadPages clears and refills it in
     * place rather than replacing it.
     */
    private ArrayList<Fragment> pages = new ArrayList<Fragment>();
    private int selectedMenu = 0;
    /**
     * Must equal itemsPerPage in StickerPageFragment, because each page slices the icon list by
     * that size on its own.
     */
    private int stickersPerPage = 8;

    private ViewPager pager;
    private CirclePageIndicator indicator;

    private RecyclerView titleRecycler;
    private StickerTitleAdapter titleAdapter;
    private FragmentListPagerAdapter pagerAdapter;

    private FourIntCallback listener;
    private int stickerHeight;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hand_article_menu_sticker;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // A list argument replaces the empty default only when it is present and non-empty. A
        // missing stickerHeight reads as 0.
        if (args != null) {
            ArrayList<String> tt = args.getStringArrayList("tabTitle");

            if (tt != null && tt.size() > 0) {
                this.tabTitles.clear();
                this.tabTitles.addAll(tt);
            }

            ArrayList<String> ttIcons = args.getStringArrayList("tabTitleIcon");
            if (ttIcons != null && ttIcons.size() > 0) {
                this.tabTitleIcons.clear();
                this.tabTitleIcons.addAll(ttIcons);
            }

            ArrayList<HandSticker> st = args.getParcelableArrayList("stickerList");
            if (st != null && st.size() > 0) {
                this.stickers.clear();
                this.stickers.addAll(st);
            }

            stickerHeight = args.getInt("stickerHeight");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (ViewPager) view.findViewById(R.id.viewPager_hand_sticker);
        indicator = (CirclePageIndicator) view.findViewById(R.id.circlePageIndicator_hand_sticker);

        // The pager height comes from the stickerHeight argument. It is 0 if that argument was
        // absent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,stickerHeight);
        pager.setLayoutParams(lp);
        pager.requestLayout();

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pages);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);

        titleRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_hand_sticker_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        titleRecycler.setLayoutManager(layoutManager);

        titleAdapter = new StickerTitleAdapter(getActivity(), tabTitles, tabTitleIcons);
        titleRecycler.setAdapter(titleAdapter);
        // Runs after pagerAdapter is attached, because loadPages notifies that adapter and resets
        // the pager's current item.
        loadPages();

        titleAdapter.setTabClickListener(new StickerTitleAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                selectedMenu = index;
                loadPages();
            }
        });
    }


    /**
     * Rebuilds the pages for selectedMenu. The old fragments are first removed from the child
     * fragment manager, and the transaction is executed at once so they are gone before the
     * adapter is notified. Then one page is created for each group of stickersPerPage icons.
     */
    private void loadPages(){
        FragmentManager fm = getChildFragmentManager();
        if (pages.size() > 0) {
            FragmentTransaction trans = fm.beginTransaction();
            for (Fragment f : pages) {
                trans.remove(f);
            }
            trans.commit();
            fm.executePendingTransactions();
        }
        pages.clear();

        // An out-of-range tab index, a null sticker or a null icon list leaves pages empty.
        if (selectedMenu < stickers.size()) {
            HandSticker hs = stickers.get(selectedMenu);
            if (hs != null) {
                ArrayList<String> iconList = hs.getIcon();
                if (iconList != null) {
                    // Ceiling division. 17 icons give 17/8 = 2 with remainder 1, so 3 pages. 16
                    // icons give exactly 2 pages, and 0 icons give none.
                    int pageCount = iconList.size() % stickersPerPage == 0 ? iconList.size() / stickersPerPage : iconList.size() / stickersPerPage + 1;

                    for (int i = 0; i < pageCount; i++) {
                        StickerPageFragment f = new StickerPageFragment();
                        Bundle args = new Bundle();
                        args.putInt("menuIndex", selectedMenu);
                        // Each page receives the whole icon list plus its own page index and takes
                        // its slice itself.
                        args.putStringArrayList("icon", iconList);
                        args.putInt("index", i);
                        f.setArguments(args);
                        pages.add(f);
                        // Forwards the page's four values and then closes the dialog. These are
                        // the tab index, the page size, the page index and the position within the
                        // page. With no listener set, a tap does nothing.
                        f.setListener(new  FourIntCallback(){

                            @Override
                            public void onValues(int a, int b, int c, int d) {
                                if (listener != null) {
                                    listener.onValues(a,b,c,d);
                                    dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }
        // The adapter is notified after refilling so the pager sees the new page count. The pager
        // then returns to the first page.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(0);
    }

    public void setListener(FourIntCallback listener) {
        this.listener = listener;
    }
}
