/*
 * Bottom dialog for giving an award, built on a ViewFlipper with two pages: a tips page showing
 * one preset price and a modify page with an editable amount. onCreate reads the recipient,
 * description and price list from the arguments. onViewCreated binds both pages and calls
 * updateViews to fill them, and onClick switches pages, picks random prices or reports close taps.
 * The money field holds the current amount: page switches, random picks and edits rewrite it, and
 * getMoney reads it back. Pay info from both AwardsMenu buttons goes to one payInfoListener.
 */
package com.tortemex.awards;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.Random;

public class AwardsDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Holds the tips page and the modify page; onClick moves between them with an animation for
     * each direction.
     */
    private ViewFlipper flipper;

    private String awardDesc;
    private ArrayList<AwardsPrice> prices;
    private AwardsPeople people;
    /**
     * Current award amount as text, rewritten by page switches, random picks and edits, and read
     * back through getMoney.
     */
    private String money;

    //打赏提示视图容器
    private ImageView tipsAvatar;
    private TextView tipsNickname;
    private TextView tipsDesc;
    private TextView tipsPayMoney;
    private EditText modifyPayMoney;
    private TextView tipsPayDesc;
    private AwardsMenu tipsPayButton;

    //打赏修改视图容器
    private ImageView modifyAvatar;
    private TextView modifyNickname;
    private TextView modifyDesc;
    private AwardsMenu modifyPayButton;
    private TextView errorTips;

    /**
     * Index into prices of the amount shown on the tips page. It starts at 0, so updateViews shows
     * the first price, and only the random button changes it.
     */
    private int priceIndex = 0;

    /**
     * Receives pay info from either page's button, and also decides whether edits to the amount
     * field update money.
     */
    private PayInfoListener payInfoListener;
    /**
     * Told about taps on any close area or close icon; the dialog does not dismiss itself in
     * onClick.
     */
    private TipsClickListener tipsListener;

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. It anchors the window to the
        // bottom at full width and clears the default background so only the layout's own drawing
        // shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, people and prices stay null, so updateViews skips filling them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            awardDesc = bundle.getString("awardDesc");
            prices = bundle.getParcelableArrayList("price");
            people = bundle.getParcelable("awards");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_awards_dialog, container, false);
    }

    /**
     * Stores the text as given, with no parsing or checks.
     */
    public void setMoney(String message) {
        this.money = message;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flipper = (ViewFlipper) view.findViewById(R.id.vf_award_dialog);

        //提示页的关闭功能
        view.findViewById(R.id.ll_award_tips_container).setOnClickListener(this);
        view.findViewById(R.id.iv_award_tips_close).setOnClickListener(this);

        //打赏一级页面
        tipsAvatar = (ImageView) view.findViewById(R.id.iv_award_tips_avatar);
        tipsNickname = (TextView) view.findViewById(R.id.tv_award_tips_nickname);
        tipsDesc = (TextView) view.findViewById(R.id.tv_award_tips_desc);
        tipsPayMoney = (TextView) view.findViewById(R.id.tv_award_tips_pay_money);
        tipsPayDesc = (TextView) view.findViewById(R.id.tv_award_tips_pay_desc);
        view.findViewById(R.id.tv_award_tips_random_money).setOnClickListener(this);
        view.findViewById(R.id.ll_award_tips_pay_modify).setOnClickListener(this);
        tipsPayButton = (AwardsMenu) view.findViewById(R.id.btn_awards_tips_pay);
        // Each pay button gets this fragment and a relay to payInfoListener. The relay checks the
        // listener when pay info arrives, so a listener set later still receives it.
        tipsPayButton.setAwardDialogFragment(this);
        tipsPayButton.setOnAwardsPayInfoListener(new PayInfoListener() {
            @Override
            public void onPayInfo(String payInfo) {
                if (payInfoListener != null) {
                    payInfoListener.onPayInfo(payInfo);
                }
            }
        });
        //打赏一级页面结束

        //修改页的关闭功能
        view.findViewById(R.id.ll_award_modify_container).setOnClickListener(this);

        view.findViewById(R.id.iv_award_modify_back).setOnClickListener(this);
        view.findViewById(R.id.iv_award_modify_close).setOnClickListener(this);
        //打赏二级页
        errorTips = (TextView) view.findViewById(R.id.tv_award_error_tips);
        modifyAvatar = (ImageView) view.findViewById(R.id.iv_award_modify_avatar);
        modifyNickname = (TextView) view.findViewById(R.id.tv_award_modify_nickname);
        modifyDesc = (TextView) view.findViewById(R.id.tv_award_modify_desc);
        modifyPayMoney = (EditText) view.findViewById(R.id.tv_award_modify_pay_money);
        modifyPayButton = (AwardsMenu) view.findViewById(R.id.btn_awards_modify_pay);
        modifyPayButton.setAwardDialogFragment(this);
        modifyPayButton.setOnAwardsPayInfoListener(new PayInfoListener() {
            @Override
            public void onPayInfo(String payInfo) {
                if (payInfoListener != null) {
                    payInfoListener.onPayInfo(payInfo);
                }
            }
        });
        // Only onTextChanged acts. While a payInfoListener is registered, each edit copies the
        // field's full, untrimmed text into money.
        modifyPayMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (payInfoListener != null) {
                    money = s.toString();
                    setMoney(money);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //打赏二级页面结束
        updateViews();
        setMoney(tipsPayMoney.getText().toString().trim());
    }

    private void updateViews() {
        if (people != null) {
            // Both pages show the same recipient. The avatar is loaded twice with circular
            // cropping and falls back to the default avatar drawable if loading fails.
            Glide.with(getActivity()).load(people.getAvatar())
                    .error(R.drawable.icon_award_default_avatar)
                    .transform(new CircleBitmapTransformation(getActivity())).into(tipsAvatar);
            Glide.with(getActivity()).load(people.getAvatar())
                    .error(R.drawable.icon_award_default_avatar)
                    .transform(new CircleBitmapTransformation(getActivity())).into(modifyAvatar);
            tipsNickname.setText(people.getNickname());
            modifyNickname.setText(people.getNickname());
        }
        // An empty description leaves the layout's text unchanged.
        if (StringUtils.isNotEmpty(awardDesc)) {
            tipsDesc.setText(awardDesc);
            modifyDesc.setText(awardDesc);
        }
        if (prices != null && prices.size() > 0) {
            // When called from onViewCreated, priceIndex is 0, so the first price fills both
            // pages.
            AwardsPrice price = prices.get(priceIndex);
            tipsPayDesc.setText(price.getDesc());
            tipsPayMoney.setText(price.getMoney());
            modifyPayMoney.setText(price.getMoney());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All four targets share one action: tell tipsListener, if one is set.
        if (id == R.id.ll_award_tips_container || id == R.id.ll_award_modify_container ||
                id == R.id.iv_award_tips_close || id == R.id.iv_award_modify_close) {
            if (tipsListener != null) {
                tipsListener.onTipsClick();
            }
        } else if (id == R.id.iv_award_modify_back) {
            // Leaving the modify page resets money from the tips amount. An edit made there drops
            // out of money but stays in the edit field.
            setMoney(tipsPayMoney.getText().toString().trim());
            flipper.setInAnimation(getActivity(), R.anim.in_leftright);
            flipper.setOutAnimation(getActivity(), R.anim.out_leftright);
            flipper.showNext();
        } else if (id == R.id.tv_award_tips_random_money) {
            if (prices == null || prices.isEmpty()) {
                return;
            }
            // The pick differs from the current index whenever there are at least two prices. A
            // collision steps forward and wraps: with 3 prices, current 2 and a draw of 2, it
            // becomes 3 and wraps to 0. With a single price it wraps back to 0, so the amount
            // stays the same.
            int randomIndex = new Random().nextInt(prices.size());
            //避免与当前金额重复
            if (randomIndex == priceIndex) {
                randomIndex++;
                if (randomIndex >= prices.size()) {
                    randomIndex = 0;
                }
            }
            // All three amount views and money are updated together so both pages agree with
            // money.
            AwardsPrice price = prices.get(randomIndex);
            tipsPayDesc.setText(price.getDesc());
            tipsPayMoney.setText(price.getMoney());
            modifyPayMoney.setText(price.getMoney());
            setMoney(price.getMoney());
            // Stored last, so the next random pick avoids this index.
            priceIndex = randomIndex;
        } else if (id == R.id.ll_award_tips_pay_modify) {
            // Entering the modify page takes money from the edit field, which holds whatever was
            // last set or typed there.
            setMoney(modifyPayMoney.getText().toString().trim());
            flipper.setInAnimation(getActivity(), R.anim.in_rightleft);
            flipper.setOutAnimation(getActivity(), R.anim.out_rightleft);
            flipper.showPrevious();
        }
    }

    /**
     * Can be set before or after the view exists, because the button relays read it only when pay
     * info arrives.
     */
    public void setPayInfoListener(PayInfoListener listener) {
        this.payInfoListener = listener;
    }

    public void setTipsListener(TipsClickListener listener) {
        this.tipsListener = listener;
    }

    /**
     * The host implements this to react to close taps, since the fragment never closes itself.
     */
    public interface TipsClickListener {
        void onTipsClick();
    }
}
