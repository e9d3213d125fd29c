/*
 * Builds its children in code as a centered vertical column: the award button, the description, a
 * horizontal avatar list hidden while empty, and a clickable count container. A count click
 * reports the container's id and the count. A button click checks hasLogin first, then isSelf, and
 * only then opens AwardsDialogFragment with the description, prices and author packed into its
 * arguments. The setters only store state that is read at click time, so they must run before the
 * user taps.
 */
package com.tortemex.awards;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 帖子详情里的打赏栏：打赏按钮、打赏说明、打赏人头像和打赏人数。
 * 未登录时请求登录，作者本人不能打赏，否则弹出打赏弹窗。
 */
public class AwardsLayout extends LinearLayout implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private AwardsPeople awardsPeople;
    private String awardDesc;
    /**
     * The adapter holds this same list instance, so the list is only ever changed in place.
     */
    private ArrayList<AwardsPeople> peoples = new ArrayList<>();
    /**
     * setPrice replaces this reference with the caller's list, and the dialog receives it as
     * given.
     */
    private ArrayList<AwardsPrice> prices = new ArrayList<>();
    private int awardPeopleNum;
    private boolean hasLogin;
    private boolean isSelf;

    private AwardsActionListener userStatusListener;
    private PositionChangeListener viewClickListener;
    private PayInfoListener payInfoListener;
    private AwardsPeopleAdapter.PeopleClickListener avatarClickListener;

    private TextView awardButton;
    private TextView descView;
    private RecyclerView peopleList;
    private AwardsPeopleAdapter adapter;
    private LinearLayout numContainer;
    private TextView numView;

    public AwardsLayout(Context context) {
        this(context, null);
    }

    public AwardsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AwardsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        awardButton = new TextView(context);
        awardButton.setText("赏");
        awardButton.setGravity(Gravity.CENTER);
        awardButton.setOnClickListener(this);
        addView(awardButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        peopleList = new RecyclerView(context);
        peopleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AwardsPeopleAdapter(context, peoples, 15);
        adapter.setOnPeopleClickListener(new AwardsPeopleAdapter.PeopleClickListener() {
            @Override
            public void onItemClick(int pos, AwardsPeople... people) {
                // The people the adapter passes are ignored. The entry is looked up by pos in
                // peoples, and positions out of range are dropped.
                if (avatarClickListener != null && pos >= 0 && pos < peoples.size()) {
                    avatarClickListener.onItemClick(pos, peoples.get(pos));
                }
            }
        });
        peopleList.setAdapter(adapter);
        // Stays hidden until setAwardsPeoples supplies at least one person.
        peopleList.setVisibility(GONE);
        addView(peopleList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        numContainer = new LinearLayout(context);
        // This id is what onPositionChanged receives as the clicked view id.
        numContainer.setId(R.id.ll_award_people_num_container);
        numContainer.setGravity(Gravity.CENTER);
        numContainer.setOnClickListener(this);
        numView = new TextView(context);
        numContainer.addView(numView);
        addView(numContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Shows the no-award text from the start.
        setAwardPeopleNum(0);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 被打赏的人（帖子作者）
     */
    public void setAwardsPeople(AwardsPeople awardsPeople) {
        this.awardsPeople = awardsPeople;
    }

    public void setTextAwardDesc(String desc) {
        this.awardDesc = desc;
        descView.setText(desc);
    }

    public void setAwardsPeoples(ArrayList<AwardsPeople> list) {
        // clear and addAll are used instead of reassigning, so the adapter's reference stays
        // valid. A null list just empties it.
        peoples.clear();
        if (list != null) {
            peoples.addAll(list);
        }
        adapter.notifyDataSetChanged();
        peopleList.setVisibility(peoples.isEmpty() ? GONE : VISIBLE);
    }

    public void setPrice(ArrayList<AwardsPrice> prices) {
        this.prices = prices;
    }

    public void setAwardPeopleNum(int num) {
        this.awardPeopleNum = num;
        // Example: 3 gives "3人打赏", while 0 or a negative count gives the no-award text.
        numView.setText(num > 0 ? num + "人打赏" : "还没有人打赏");
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * onConfirm: 未登录，需登录；onCancel: 自己不能给自己打赏
     */
    public void setOnUserStatusListener(AwardsActionListener listener) {
        this.userStatusListener = listener;
    }

    /**
     * 点击打赏人数时回调 (被点击的view id, 打赏人数)
     */
    public void setOnAwardsViewClickListener(PositionChangeListener listener) {
        this.viewClickListener = listener;
    }

    public void setOnAwardsPayInfoListener(PayInfoListener listener) {
        this.payInfoListener = listener;
    }

    public void setAwardsPeopleAvatarClickListener(AwardsPeopleAdapter.PeopleClickListener listener) {
        this.avatarClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == numContainer) {
            if (viewClickListener != null) {
                viewClickListener.onPositionChanged(v.getId(), awardPeopleNum);
            }
        } else if (v == awardButton) {
            // Login is checked before isSelf, so a logged-out author still gets onConfirm.
            if (!hasLogin) {
                if (userStatusListener != null) {
                    userStatusListener.onConfirm();
                }
            } else if (isSelf) {
                if (userStatusListener != null) {
                    userStatusListener.onCancel();
                }
            } else if (fragmentManager != null) {
                showAwardsDialog();
            }
        }
    }

    private void showAwardsDialog() {
        final AwardsDialogFragment dialog = new AwardsDialogFragment();
        Bundle args = new Bundle();
        // The dialog receives the description, price list and author only through these argument
        // keys.
        args.putString("awardDesc", awardDesc);
        args.putParcelableArrayList("price", prices);
        args.putParcelable("awards", awardsPeople);
        dialog.setArguments(args);
        // Tapping the dialog's tips just closes it.
        dialog.setTipsListener(new AwardsDialogFragment.TipsClickListener() {
            @Override
            public void onTipsClick() {
                dialog.dismiss();
            }
        });
        // The pay listener is handed over as it is at this moment, so a later
        // setOnAwardsPayInfoListener does not reach an already open dialog.
        dialog.setPayInfoListener(payInfoListener);
        dialog.show(fragmentManager, "awardDialogFragment");
    }
}
