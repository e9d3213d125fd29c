/*
 * Feeds a RecyclerView that shows one topic as a list of typed rows: title, author bar, text,
 * pictures, video, tags, purchase info, vote, goods card, reward panel, long-article preview,
 * comment header and comments. Each TopicDetail's uiType picks both the layout and the bind
 * method. Row taps are either forwarded to the registered listeners as action codes or turned into
 * Activity launches on the host Activity. The reward panel drives a payment flow: the chosen
 * amount goes to PayRequest, the result is posted to payHandler, and a success sends a WeChat pay
 * request through wxApi. The comment header stores its holder and copies its hot-switch state into
 * isHot, which comment rows bound after it read to decide whether to show replies.
 */
package com.tortemex.hystyle.detail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortemex.awards.AwardsLayout;
import com.tortemex.awards.AwardsPeople;
import com.tortemex.awards.AwardsPeopleAdapter;
import com.tortemex.awards.AwardsPrice;
import com.tortemex.awards.AwardsActionListener;
import com.tortemex.awards.CircleBitmapTransformation;
import com.tortemex.awards.PayInfoListener;
import com.tortemex.awards.PositionChangeListener;
import com.tortemex.commons.utils.DateUtils;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.listener.ItemClickListener;
import com.tortemex.hystyle.detail.activity.AwardsDetailActivity;
import com.tortemex.hystyle.detail.componnet.MSwitchButton;
import com.tortemex.hystyle.detail.componnet.vote.VoteView;
import com.tortemex.hystyle.detail.comment.LinkUtils;
import com.tortemex.hystyle.detail.model.GoodsItem;
import com.tortemex.hystyle.detail.model.TopicDetail;
import com.tortemex.hystyle.detail.model.TopicType;
import com.tortemex.hystyle.detail.model.commentlist.TopicCommentFloor;
import com.tortemex.hystyle.detail.model.content.VideoPicUrl;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.detail.model.goodslist.UserItem;
import com.tortemex.hystyle.detail.model.reward.Price;
import com.tortemex.hystyle.detail.model.reward.Reward;
import com.tortemex.hystyle.detail.view.SubCommentBinder;
import com.tortemex.hystyle.home.model.ExtContent;
import com.tortemex.hystyle.home.model.Pictures;
import com.tortemex.hystyle.home.model.Tags;
import com.tortemex.hystyle.home.view.flowlayout.FlowLayout;
import com.tortemex.hystyle.home.view.flowlayout.TagAdapter;
import com.tortemex.hystyle.home.view.flowlayout.TagFlowLayout;
import com.tortemex.hystyle.livedetail.listener.ContainerListener;
import com.tortemex.hystyle.login.activity.LoginActivity;
import com.tortemex.hystyle.login.activity.WebViewActivity;
import com.tortemex.hystyle.longarticle.holder.PreviewViewHolder;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.longarticle.view.RichPreview;
import com.tortemex.hystyle.pay.PayInfo;
import com.tortemex.hystyle.pay.request.PayRequest;
import com.tortemex.hystyle.publish.view.LargeImageView;
import com.tortemex.hystyle.search.activity.SearchTagResultActivity;
import com.tortemex.hystyle.usercenter.action.ProfileAction;
import com.tortemex.hystyle.usercenter.action.ProfileActionListener;
import com.tortemex.hystyle.usercenter.activity.UserCenterActivity;
import com.tortemex.hystyle.utils.ApiAddresses;
import com.tortemex.hystyle.utils.CountFormatter;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题详情的adapter
 */
public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives picture taps (onItemClick2) and long presses together with the row's layout
     * position; the pic listeners read this field at tap time.
     */
    private ItemClickListener itemClickListener;
    /**
     * Backing rows, one TopicDetail per adapter position. The list is kept by reference, so the
     * public setters below and any edits the host makes act on the same objects, and they only
     * show on screen after a notify call.
     */
    private List<TopicDetail> details;
    /**
     * Host Activity: the Context for created views, images and preferences, and the launcher for
     * every startActivity and startActivityForResult call in this adapter.
     */
    private Activity activity;
    /**
     * Handed to the reward panel in bindAward; when it is null, reward rows bind nothing at all.
     */
    private FragmentManager fragmentManager;
    /**
     * Receives row actions as ProfileAction codes plus an extra map carrying values such as pos,
     * uid, isSelf, cid or tagId, depending on the action.
     */
    private ProfileActionListener userActionListener;
    /**
     * Content width in pixels, used as the width of the video and picture rows and inside the
     * resized image URLs.
     */
    private int screenWidth;
    /**
     * WeChat API handle created once per adapter; startWechatPay sends every pay request through
     * it.
     */
    private IWXAPI wxApi;
    /**
     * Passed to each bound VoteView as its result listener at bind time.
     */
    private VoteView.VoteSubmitListener voteListener;
    /**
     * Last comment-header holder bound, so code holding the adapter can reach the header views
     * through getCommentTopHolder.
     */
    private TopicCommentTopViewHolder commentTopHolder;
    /**
     * Long-article content for the rich preview row; until it is set, that row is left unbound.
     */
    private TotalEditData totalEditData;
    /**
     * Told the row position and inner widget container when a video frame is tapped.
     */
    private ContainerListener videoClickListener;

    /**
     * Hot-mode state copied from the comment header switch in bindCommentTop. Comment rows bound
     * after it hide their reply lists while it is true, so the header must be bound before the
     * comments for the two to agree.
     */
    private boolean isHot = false;
    /**
     * Handler() without a Looper argument attaches to the Looper of the thread that builds the
     * adapter, so payment results posted from requestPay are handled on that thread. Code 0
     * carries a PayInfo under "pay"; any other code is a failure.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle data = msg.getData();
                // The key must match the "pay" key written in requestPay.
                PayInfo payInfo = data.getParcelable("pay");
                startWechatPay(payInfo);
            } else {
                // Failure toast shown for every nonzero code, whatever the reason value was.
                ToastUtils.show(activity, "此次打赏暂时无法完成，金主请稍后再试~");
            }
        }
    };


    /**
     * fm may be null, which turns reward rows off; details is stored as given, not copied.
     */
    public TopicDetailAdapter(Activity activity, FragmentManager fm, List<TopicDetail> details) {
        this.details = details;
        this.fragmentManager = fm;
        this.activity = activity;
        // Worked once here and never updated: for a 1080px screen at density 3 it is 1080 − 32 × 3
        // = 984.
        this.screenWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 32.0F);
        // Created once per adapter; startWechatPay checks its reported support level before
        // sending a request.
        wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
        //shareSDK初始化
        ShareSDK.initSDK(activity);
    }

    /**
     * Listeners built during binding read this field when tapped, so setting it after rows are
     * bound still takes effect.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read at click time by the row listeners, so it may be set after binding; with it null most
     * taps do nothing.
     */
    public void setUserActionListener(ProfileActionListener userActionListener) {
        this.userActionListener = userActionListener;
    }

    /**
     * Unlike the click listeners, this value is copied into each VoteView at bind time, so it has
     * to be set before vote rows bind or be followed by a rebind.
     */
    public void setVoteListener(VoteView.VoteSubmitListener voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * The row's uiType is used as the RecyclerView view type, so onCreateViewHolder and
     * onBindViewHolder switch on the same TopicType constants.
     */
    @Override
    public int getItemViewType(int position) {
        return details.get(position).getUiType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case, so every uiType placed in details must be one
        // of the cases below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TopicType.TYPE_TITLE:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_title, parent, false);
                viewHolder = new TopicTitleViewHolder(titleView);
                break;
            case TopicType.TYPE_CONTENT:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_content, parent, false);
                viewHolder = new TopicContentViewHolder(contentView);
                break;
            case TopicType.TYPE_PIC:
                View picView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_pic, parent, false);
                viewHolder = new TopicPicViewHolder(picView);
                break;
            case TopicType.TYPE_TAG:
                View tagsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_tag, parent, false);
                viewHolder = new TopicTagViewHolder(tagsView);
                break;
            case TopicType.TYPE_COMMENT_TOP:
                View commentTopView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_comment_top, parent, false);
                viewHolder = new TopicCommentTopViewHolder(commentTopView);
                break;
            case TopicType.TYPE_COMMENT_LIST:
                View commentListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_comment_list, parent, false);
                viewHolder = new TopicCommentListViewHolder(commentListView);
                break;
            case TopicType.TYPE_TOP_USER:
                View topUserView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_top_user, parent, false);
                viewHolder = new TopUserViewHolder(topUserView);
                break;
            case TopicType.TYPE_VIDEO:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_video, parent, false);
                viewHolder = new TopicVideoViewHolder(videoView);
                break;
            case TopicType.TYPE_BUY_INFO:
                View buyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_buy_info, parent, false);
                viewHolder = new BuyInfoViewHolder(buyView);
                break;
            case TopicType.TYPE_VOTE:
                View voteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_vote, parent, false);
                viewHolder = new TopicCommentVoteHolder(voteView);
                break;
            case TopicType.TYPE_GOODS:
                viewHolder = new TopicGoodsHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_topic_detail_goodsitem,parent,false));
                break;
            case TopicType.TYPE_AWARD:
                View awardsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topic_detail_award, parent, false);
                viewHolder = new TopicAwardViewHolder(awardsView);
                break;
            case TopicType.TYPE_LONG_ARTICLE:
                View richPreview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_long_article_detail_rich_preview, parent, false);
                viewHolder = new PreviewViewHolder(richPreview);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Casts the holder by the row's uiType; the cast matches because the holder was created from
     * the same value returned by getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopicDetail topicDetail = details.get(position);
        int type = topicDetail.getUiType();
        Logger.log("Content=uiType=" + type);
        switch (type) {
            case TopicType.TYPE_TITLE:
                bindTitle(topicDetail, (TopicTitleViewHolder) viewHolder);
                break;
            case TopicType.TYPE_CONTENT:
                bindContent(topicDetail, (TopicContentViewHolder) viewHolder);
                break;
            case TopicType.TYPE_PIC:
                bindPic(topicDetail, (TopicPicViewHolder) viewHolder);
                break;
            case TopicType.TYPE_TAG:
                bindTags(topicDetail, (TopicTagViewHolder) viewHolder);
                break;
            case TopicType.TYPE_COMMENT_TOP:
                bindCommentTop(topicDetail, (TopicCommentTopViewHolder) viewHolder);
                break;
            case TopicType.TYPE_COMMENT_LIST:
                bindCommentList(topicDetail, (TopicCommentListViewHolder) viewHolder);
                break;
            case TopicType.TYPE_TOP_USER:
                bindTopUser(topicDetail, (TopUserViewHolder) viewHolder);
                break;
            case TopicType.TYPE_VIDEO:
                bindVideo(topicDetail, (TopicVideoViewHolder) viewHolder);
                break;
            case TopicType.TYPE_BUY_INFO:
                bindBuyInfo(topicDetail, (BuyInfoViewHolder) viewHolder);
                break;
            case TopicType.TYPE_VOTE:
                bindVote(topicDetail, (TopicCommentVoteHolder) viewHolder);
                break;
            case TopicType.TYPE_GOODS:
                bindGoods(topicDetail, (TopicGoodsHolder) viewHolder);
                break;
            case TopicType.TYPE_AWARD:
                bindAward(topicDetail, (TopicAwardViewHolder) viewHolder);
                break;
            case TopicType.TYPE_LONG_ARTICLE:
                // Long-article rows ignore their TopicDetail and show the adapter-wide
                // totalEditData instead.
                bindRichPreview((PreviewViewHolder) viewHolder);
                break;
            default:
                break;
        }
    }

    /**
     * Binds nothing until setTotalEditData has supplied content; that setter calls
     * notifyDataSetChanged, so this runs again afterwards. The listeners open the preview at a
     * tapped position, search with a tag bundle, and save a long-pressed picture.
     */
    private void bindRichPreview(final PreviewViewHolder previewViewHolder) {
        if (totalEditData != null) {
            previewViewHolder.preview.setData(totalEditData);
            previewViewHolder.preview.setOnPositionListener(new RichPreview.OnPositionListener() {
                @Override
                public void onPositionClick(int position) {
                    previewViewHolder.preview.openPreview(activity, position);
                }
            });
            previewViewHolder.preview.setOnTagsClickListener(new RichPreview.OnTagsClickListener() {
                @Override
                public void onTagsClick(Bundle bundle) {
                    // The bundle built by the preview is passed unchanged as the extras of
                    // SearchTagResultActivity.
                    startActivity(SearchTagResultActivity.class, bundle);
                }
            });

            previewViewHolder.preview.setOnPicLongClickListener(new RichPreview.OnPicLongClickListener() {
                @Override
                public void onPicLongClick(String picUrl) {
                    previewViewHolder.preview.savePicture(activity, picUrl);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Builds the reward panel from the topic's Reward: the topic author as the person to reward,
     * past rewarders as avatars, and preset prices. Nothing is bound when fragmentManager or the
     * reward is null. It then wires login, self-reward, rewarder list, avatar and pay callbacks;
     * the pay callback starts requestPay.
     */
    private void bindAward(final TopicDetail topicDetail, final TopicAwardViewHolder awardViewHolder) {
        if (fragmentManager != null) {
            awardViewHolder.mAwardsLayout.setFragmentManager(fragmentManager);
            ArrayList<AwardsPeople> peoples = new ArrayList<AwardsPeople>();
            ArrayList<AwardsPrice> prices = new ArrayList<AwardsPrice>();
            // Describes the topic author, the one receiving rewards, filled from the topic's own
            // user fields rather than from the reward list.
            AwardsPeople awardsPeople = new AwardsPeople();
            Reward reward = topicDetail.getReward();
            if (reward != null) {
                awardsPeople.setUserId(topicDetail.getUserId());
                awardsPeople.setHead(topicDetail.getHead());
                awardsPeople.setNick(topicDetail.getNick());
                String content = reward.getContent();
                ArrayList<UserItem> awardsPeopleList = reward.getUserList();
                if (awardsPeopleList != null && awardsPeopleList.size() > 0) {
                    for (int i = 0; i < awardsPeopleList.size(); i++) {
                        UserItem userItem = awardsPeopleList.get(i);
                        AwardsPeople awardsPeopleUser = new AwardsPeople();
                        awardsPeopleUser.setUserId(userItem.getUserId());
                        awardsPeopleUser.setHead(userItem.getHead());
                        awardsPeopleUser.setNick(userItem.getNick());
                        peoples.add(awardsPeopleUser);
                    }
                }

                ArrayList<Price> priceList = reward.getPrice();
                if (priceList != null && priceList.size() > 0) {
                    for (int i = 0; i < priceList.size(); i++) {
                        Price price = priceList.get(i);
                        AwardsPrice p = new AwardsPrice();
                        // Each price text is divided by 100 and printed with two decimals, e.g.
                        // "500" → 500 / 100 = 5.0 → "5.00". Float.valueOf throws
                        // NumberFormatException on text that is not a number.
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String pr = decimalFormat.format(Float.valueOf(price.getPrice()) / 100);
                        p.setPrice(pr);
                        // Adds the 打赏 prefix unless the description already begins with it, so "X"
                        // and "打赏X" both end up as "打赏X".
                        if (!price.getDesc().startsWith("打赏")) {
                            p.setDesc("打赏" + price.getDesc());
                        } else {
                            p.setDesc(price.getDesc());
                        }
                        prices.add(p);
                    }

                }
                awardViewHolder.mAwardsLayout.setAwardsPeople(awardsPeople);
                awardViewHolder.mAwardsLayout.setTextAwardDesc(content);
                awardViewHolder.mAwardsLayout.setAwardsPeoples(peoples);
                awardViewHolder.mAwardsLayout.setPrice(prices);


                // A count that is null or not an integer makes Integer.valueOf throw; the
                // exception is swallowed and the people count is simply left unset.
                try {
                    awardViewHolder.mAwardsLayout.setAwardPeopleNum(Integer.valueOf(reward.getCount()));
                } catch (Exception e) {
                }

                // Login is judged only by a non-empty stored sid; the stored uid then decides
                // whether the viewer is the author, in which case the panel is marked as self.
                String sid = String.valueOf(PreferenceUtils.getValue(activity, "user", "sid", ""));

                if (StringUtils.isEmpty(sid)) {
                    awardViewHolder.mAwardsLayout.setHasLogin(false);
                } else {
                    awardViewHolder.mAwardsLayout.setHasLogin(true);
                    String thisUid = String.valueOf(PreferenceUtils.getValue(activity, "user", "uid", ""));
                    if (thisUid.equals(topicDetail.getUserId())) {
                        awardViewHolder.mAwardsLayout.setIsSelf(true);
                    } else {
                        awardViewHolder.mAwardsLayout.setIsSelf(false);
                    }
                }

                // onConfirm opens LoginActivity with flag 300 under request code 300, so the host
                // Activity receives the outcome in onActivityResult; onCancel shows the toast
                // saying one cannot reward oneself.
                awardViewHolder.mAwardsLayout.setOnUserStatusListener(new AwardsActionListener() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 300);
                        startActivityForResult(LoginActivity.class, bundle, 300);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.show(activity, "自己不能给自己打赏");
                    }
                });

                // Only a tap on the people-count container with a positive count opens
                // AwardsDetailActivity, passing the topic's tid and title; taps elsewhere or with
                // a zero count do nothing.
                awardViewHolder.mAwardsLayout.setOnAwardsViewClickListener(new PositionChangeListener() {
                    @Override
                    public void onPositionChanged(int clickPos, int count) {
                        if (clickPos == R.id.ll_award_people_num_container) {
                            if (count > 0) {
                                Bundle bundle = new Bundle();
                                String tid = topicDetail.getTid();
                                String title = topicDetail.getTitle();
                                bundle.putString("tid", tid);
                                bundle.putString("title", title);
                                startActivity(AwardsDetailActivity.class, bundle);

                            }
                        }
                    }

                });

                // payInfo is the chosen amount as decimal text; it is multiplied by 100 and
                // rounded, e.g. "5.00" → 500.0, and String.valueOf on that Double yields "500.0",
                // which is the amount text sent. Non-numeric text throws from Double.valueOf.
                awardViewHolder.mAwardsLayout.setOnAwardsPayInfoListener(new PayInfoListener() {
                    @Override
                    public void onPayInfo(String payInfo) {
                        String amount;
                        Double pay = (double) Math.round(Double.valueOf(payInfo) * 100);
                        amount = String.valueOf(pay);
                        //此处返回支付金额，进行支付
                        requestPay(topicDetail.getTid(), topicDetail.getUserId(), amount);
                    }
                });

                //小头像点击事件回调
                awardViewHolder.mAwardsLayout.setAwardsPeopleAvatarClickListener(new AwardsPeopleAdapter.PeopleClickListener() {
                    // Opens the rewarder's user center with their uid; an empty varargs array or a
                    // null first element is ignored.
                    @Override
                    public void onItemClick(int position, AwardsPeople... awardsPeople) {
                        if (awardsPeople.length > 0 && awardsPeople[0] != null) {
                            AwardsPeople p = awardsPeople[0];
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", p.getUserId());
                            startActivity(UserCenterActivity.class, bundle);
                        }
                    }
                });
            }

        }
    }


    /**
     * Sends the reward order to the pay endpoint with the topic id, amount, author id and the
     * viewer's stored uid and sid. The callback touches no views itself: it posts to payHandler,
     * using code 0 plus a PayInfo for success and the failure reason as the message code
     * otherwise.
     */
    private void requestPay(String tid, String userId, String amount) {
        String uid = String.valueOf(PreferenceUtils.getValue(activity, "user", "uid", ""));
        String sid = String.valueOf(PreferenceUtils.getValue(activity, "user", "sid", ""));
        PayRequest.send(ApiAddresses.wxPayUrl, tid, amount, userId, uid, sid, new PayRequest.PayCallback() {
            @Override
            public void onPayResult(boolean isSucc, int reason, PayInfo payInfo) {
                if (isSucc) {
                    Message message = payHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pay", payInfo);
                    message.setData(bundle);
                    message.what = 0;
                    payHandler.sendMessage(message);
                } else {
                    // Only the code is sent; no PayInfo travels with a failure message.
                    payHandler.sendEmptyMessage(reason);
                }
            }
        });
    }

    /**
     * Copies the server's PayInfo into a PayReq field by field and sends it through wxApi when the
     * installed client reports a support level at or above the threshold constant. Otherwise it
     * picks a toast using the ShareSDK Wechat platform: a valid client means the version cannot
     * pay, anything else means no client is installed.
     */
    public void startWechatPay(PayInfo payInfo) {
        if (wxApi != null && wxApi.getWXAppSupportAPI() >= 570425345) {
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerId();
            req.prepayId = payInfo.getPrepayId();
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimeStamp();
            req.packageValue = payInfo.getPackageValue();
            req.sign = payInfo.getSign();
            req.extData = "";
            wxApi.sendReq(req);
        } else {
            Platform wechat = ShareSDK.getPlatform("Wechat");
            if (wechat != null && wechat.isClientValid())
                ToastUtils.show(activity, "当前微信版本不支持支付");
            else
                ToastUtils.show(activity, "您未安装微信客户端");
        }
    }


    /**
     * The VoteView gets this topic's vote data and the adapter-wide voteListener.
     */
    private void bindVote(TopicDetail topicDetail, TopicCommentVoteHolder voteHolder) {
        voteHolder.voteView.setVoteData(topicDetail.getVote());
        voteHolder.voteView.setIOnVoteResult(voteListener);
    }

    /**
     * Shows the first tag as a tappable label and the ExtContent place, date range and item name,
     * hiding each line whose value is empty and the whole info group when ExtContent is null. A
     * null topicDetail hides the entire block.
     */
    private void bindBuyInfo(final TopicDetail topicDetail, final BuyInfoViewHolder buyInfoViewHolder) {
        if (topicDetail != null) {
            buyInfoViewHolder.mLinearBuyContainer.setVisibility(View.VISIBLE);
            final ArrayList<Tags> tages = topicDetail.getTags();
            if (tages != null && tages.size() > 0) {
                buyInfoViewHolder.mTextBuyTag.setVisibility(View.VISIBLE);
                // The click handler below reads tages.get(0) again; it can only fire while this
                // label is visible, that is when a tag exists.
                String tag = tages.get(0).getName();
                buyInfoViewHolder.mTextBuyTag.setText(tag);
            } else {
                buyInfoViewHolder.mTextBuyTag.setVisibility(View.GONE);
            }

            ExtContent extContent = topicDetail.getExtContent();
            if (extContent != null) {
                buyInfoViewHolder.mLinearBuyInfoContainer.setVisibility(View.VISIBLE);
                String address = extContent.getLocal();
                if (StringUtils.isEmpty(address)) {
                    buyInfoViewHolder.mLinearBuyLocationContainer.setVisibility(View.GONE);
                } else {
                    buyInfoViewHolder.mLinearBuyLocationContainer.setVisibility(View.VISIBLE);
                    buyInfoViewHolder.mTextBuyLocation.setText("地标:  " + address);
                }

                // Both values are numeric text handed to DateUtils.formatDate as longs; an empty
                // or "0" value on either side hides the time line.
                String startTime = extContent.getStart();
                String endTime = extContent.getEnd();
                if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                    buyInfoViewHolder.mLinearBuyTimeContainer.setVisibility(View.GONE);
                } else {
                    if ("0".equals(startTime) || "0".equals(endTime)) {
                        buyInfoViewHolder.mLinearBuyTimeContainer.setVisibility(View.GONE);
                    } else {
                        buyInfoViewHolder.mLinearBuyTimeContainer.setVisibility(View.VISIBLE);
                        // Long.parseLong throws on non-numeric text; only empty and "0" values are
                        // screened out above.
                        String start = DateUtils.formatDate(Long.parseLong(startTime), "yyyy.MM.dd");
                        String end = DateUtils.formatDate(Long.parseLong(endTime), "yyyy.MM.dd");
                        // The same formatted day prints a single date. Otherwise, if the
                        // four-digit year prefixes match, the end drops its first five characters
                        // ("yyyy."), giving "start-MM.dd"; across different years both full dates
                        // are shown.
                        if (start.equals(end)) {
                            buyInfoViewHolder.mTextBuyTime.setText("时间:  " + start);
                        } else {
                            String startTimeYear = start.substring(0, 4);
                            String endTimeYear = end.substring(0, 4);
                            if (startTimeYear.equals(endTimeYear)) {//如果是同一年的就截取后边的时间格式
                                end = end.substring(5, end.length());
                            }
                            buyInfoViewHolder.mTextBuyTime.setText("时间:  " + start + "-" +
                                    end);
                            Logger.log("hahaha", "startTimeYear = " + startTimeYear + ",endTimeYear = " + endTimeYear);
                        }
                    }
                }
                String name = extContent.getGoods();
                if (StringUtils.isEmpty(name)) {
                    buyInfoViewHolder.mLinearBuyNameContainer.setVisibility(View.GONE);
                } else {
                    buyInfoViewHolder.mLinearBuyNameContainer.setVisibility(View.VISIBLE);
                    buyInfoViewHolder.mTextBuyName.setText("物品:  " + name);
                }
            } else {
                buyInfoViewHolder.mLinearBuyInfoContainer.setVisibility(View.GONE);
            }

            // Sends BUY_TAG with the first tag's id under "tagId" and the displayed tag text under
            // "tag"; tages is captured from this bind call.
            buyInfoViewHolder.mTextBuyTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userActionListener != null) {
                        HashMap<String, Object> extra = new HashMap<String, Object>();
                        String tag = buyInfoViewHolder.mTextBuyTag.getText().toString().trim();
                        extra.put("tagId", tages.get(0).getTagId());
                        extra.put("tag", tag);
                        userActionListener.onAction(buyInfoViewHolder, view, ProfileAction.BUY_TAG, extra);
                    }
                }
            });
        } else {
            buyInfoViewHolder.mLinearBuyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the bundle as extras when it is not null and launches target from the host Activity.
     */
    private void startActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startActivity, but the host Activity receives the result under requestCode.
     */
    private void startActivityForResult(Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fills the author bar: Fresco avatar, nickname, level badge, shortened city, publish time and
     * follow button. The follow button is hidden when the stored viewer uid equals the topic's
     * userId. Avatar and nickname taps send AVATAR; the follow button sends SUBSCRIBE with the row
     * position.
     */
    private void bindTopUser(final TopicDetail topicDetail, final TopUserViewHolder topUserViewHolder) {
        String head = topicDetail.getHead();
        // An empty head still gets a fresh controller with an empty Uri, so a recycled row drops
        // the previous avatar's request.
        Uri uri = Uri.parse(StringUtils.isEmpty(head) ? "" : head);
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(request)
                .build();
        topUserViewHolder.mSimpleDraweeViewUserAvatar.setController(controller);

        String nickname = topicDetail.getNick();
        topUserViewHolder.mTextUserNickName.setText(StringUtils.isEmpty(nickname) ? "" : nickname);

        String identity = topicDetail.getLevel();
        // Level text maps to badges: "-1", "1" and "2" each show their own drawable, while "0",
        // empty and any other value hide the badge.
        identity = StringUtils.isEmpty(identity) ? "0" : identity;
        if ("-1".equals(identity)) {
            topUserViewHolder.mImageUserIdentity.setVisibility(View.VISIBLE);
            topUserViewHolder.mImageUserIdentity.setImageResource(R.drawable.icon_guan_blue);
        } else if ("0".equals(identity)) {
            topUserViewHolder.mImageUserIdentity.setVisibility(View.GONE);
        } else if ("1".equals(identity)) {
            topUserViewHolder.mImageUserIdentity.setVisibility(View.VISIBLE);
            topUserViewHolder.mImageUserIdentity.setImageResource(R.drawable.icon_xing);
        } else if ("2".equals(identity)) {
            topUserViewHolder.mImageUserIdentity.setVisibility(View.VISIBLE);
            topUserViewHolder.mImageUserIdentity.setImageResource(R.drawable.icon_square_red);
        } else {
            topUserViewHolder.mImageUserIdentity.setVisibility(View.GONE);
        }

        String sex = topicDetail.getSex();
        if (StringUtils.isEmpty(sex)) {
        }

        // Strips administrative suffixes in a fixed order: the two-, three-, four- and
        // five-character forms, then one trailing 市, 省 or 区. Each check sees the result of the
        // previous one, e.g. "X市" becomes "X". An empty city shows a fixed fallback label instead.
        String placeStr = topicDetail.getCity();
        if (StringUtils.isNotEmpty(placeStr)) {
            if (placeStr.endsWith("自治")) {
                placeStr = placeStr.substring(0, placeStr.length() - 2);
            }
            if (placeStr.endsWith("自治区") || placeStr.endsWith("自治州")) {
                placeStr = placeStr.substring(0, placeStr.length() - 3);
            }
            if (placeStr.endsWith("特别行政")) {
                placeStr = placeStr.substring(0, placeStr.length() - 4);
            }
            // Checked after the four-character form, so a name ending in 特别行政区 reaches this branch
            // (it does not end in 特别行政) and loses five characters.
            if (placeStr.endsWith("特别行政区")) {
                placeStr = placeStr.substring(0, placeStr.length() - 5);
            }
            if (placeStr.endsWith("市") || placeStr.endsWith("省") || placeStr.endsWith("区")) {
                placeStr = placeStr.substring(0, placeStr.length() - 1);
            }
        }else{
            placeStr = "时髦星";
        }
        topUserViewHolder.mTextPublishPlace.setText(placeStr);

        String time = DateUtils.formatDate(topicDetail.getPublishTime(), "MM-dd", "yyyy-MM-dd");
        topUserViewHolder.mTextPublishTime.setText(StringUtils.isEmpty(time) ? "" : time);

        String isFollow = topicDetail.getIsFollow();
        // A missing follow flag counts as "0", meaning not followed.
        isFollow = StringUtils.isEmpty(isFollow) ? "0" : isFollow;
        Logger.log("isFollow=" + isFollow);

        String uid = String.valueOf(PreferenceUtils.getValue(activity, "user", "uid", ""));
        String userId = topicDetail.getUserId();

        Logger.log("TopicDetailAdapter", "userId=" + userId);
        Logger.log("TopicDetailAdapter", "uid=" + uid);

        // uid defaults to empty text, so a logged-out viewer still sees the follow button unless
        // the topic's userId is empty too.
        if (uid.equals(userId)) {
            topUserViewHolder.mLinearSubscribeContainer.setVisibility(View.GONE);
        } else {
            topUserViewHolder.mLinearSubscribeContainer.setVisibility(View.VISIBLE);
            // "0" gives the follow style and "1" the followed style; any other value keeps
            // whatever text and background the recycled view last had.
            if ("0".equals(isFollow)) {
                topUserViewHolder.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_follow_new);
                topUserViewHolder.mTextSubscribe.setText("关注");
                topUserViewHolder.mTextSubscribe.setTextColor(0xFFFCC700);
            } else if ("1".equals(isFollow)) {
                topUserViewHolder.mLinearSubscribeContainer.setBackgroundResource(R.drawable.shape_followed_new);
                topUserViewHolder.mTextSubscribe.setText("已关注");
                topUserViewHolder.mTextSubscribe.setTextColor(0xFFFFFFFF);
            }
        }

        // The layout position goes out as "pos", read at tap time, so the host can call
        // setFollowState on the same index.
        topUserViewHolder.mLinearSubscribeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userActionListener != null) {
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("pos", topUserViewHolder.getLayoutPosition());
                    userActionListener.onAction(topUserViewHolder, view, ProfileAction.SUBSCRIBE, expand);
                }
            }
        });

        topUserViewHolder.mSimpleDraweeViewUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userActionListener != null) {
                    userActionListener.onAction(topUserViewHolder, view, ProfileAction.AVATAR, null);
                }
            }
        });
        topUserViewHolder.mTextUserNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userActionListener != null) {
                    userActionListener.onAction(topUserViewHolder, view, ProfileAction.AVATAR, null);
                }
            }
        });
    }

    /**
     * A null or empty title is shown as empty text.
     */
    private void bindTitle(final TopicDetail topicDetail, final TopicTitleViewHolder titleViewHolder) {
        String title = topicDetail.getTitle();
        titleViewHolder.mTextTopicTitle.setText(StringUtils.isNotEmpty(title) ? title : "");
    }

    /**
     * Splits the content on <center> tags into stacked TextViews: text between <center> and
     * </center> becomes a centered HTML view, and any other text becomes a linkified, selectable
     * content view. The container is cleared on every bind because views are added fresh rather
     * than reused.
     */
    private void bindContent(TopicDetail topicDetail, final TopicContentViewHolder contentViewHolder) {
        String content = topicDetail.getContent();

        // A single space counts as empty and hides the container.
        if (StringUtils.isEmpty(content) || " ".equals(content)) {
            contentViewHolder.mLinearTopicContentContainer.removeAllViews();
            contentViewHolder.mLinearTopicContentContainer.setVisibility(View.GONE);
            return;
        }
        contentViewHolder.mLinearTopicContentContainer.setVisibility(View.VISIBLE);
        contentViewHolder.mLinearTopicContentContainer.removeAllViews();

        // Example: "intro<center>cap</center>rest" splits into "intro" and "cap</center>rest",
        // giving views for intro, centered cap, then rest. Segments that are empty or a single
        // space add nothing.
        String[] strs = content.split("<center>");
        for (int i = 0; i < strs.length; i++) {
            if (StringUtils.isNotEmpty(strs[i]) && !" ".equals(strs[i])) {
                if (strs[i].contains("</center>")) {
                    int index = strs[i].indexOf("</center>");
                    String centerStr = strs[i].substring(0, index);
                    // 9 is the length of "</center>", so remainStr starts right after the closing
                    // tag; indexOf finds only the first closing tag in a segment. An empty
                    // remainder still adds an empty content view.
                    String remainStr = strs[i].substring(index + 9, strs[i].length());
                    TextView centerText = createCenteredTextView();
                    // Html.fromHtml renders the markup inside the centered part; the other parts
                    // go through LinkUtils.linkify instead.
                    centerText.setText(Html.fromHtml(centerStr));
                    contentViewHolder.mLinearTopicContentContainer.addView(centerText);

                    TextView textView = createContentTextView();
                    String result = remainStr;
                    textView.setText(LinkUtils.linkify(activity, result));
                    contentViewHolder.mLinearTopicContentContainer.addView(textView);
                } else {
                    TextView textView = createContentTextView();
                    String result = strs[i];
                    textView.setText(LinkUtils.linkify(activity, result));
                    contentViewHolder.mLinearTopicContentContainer.addView(textView);
                }
            }
        }

    }

    /**
     * Sizes the video frame, its cover and the thumbnail to screenWidth by a fixed-ratio height
     * and loads the thumbnail with Fresco. When the thumbnail URL matches the image-host pattern,
     * its first path segment is replaced with a size spec. No videos, or a null topicDetail, hides
     * the frame. A frame tap reports the row position and widget container to videoClickListener.
     */
    private void bindVideo(final TopicDetail topicDetail, final TopicVideoViewHolder videoViewHolder) {
        int height;
        if (topicDetail != null) {
            Videos videos = topicDetail.getVideos();
            if (videos != null) {
                VideoPicUrl videoPicUrl = videos.getPicUrl();
                // Integer math, e.g. 610 × 984 / 1000 = 600240 / 1000 = 600; the thumbnail's own w
                // and h are not used for sizing.
                height = 610 * screenWidth / 1000;
                if (videoPicUrl != null) {
                    videoViewHolder.mFrameVideoContainer.setVisibility(View.VISIBLE);
                    String w = videoPicUrl.getW();
                    String h = videoPicUrl.getH();
                    String videoUrl = videoPicUrl.getUrl();

                    if (StringUtils.isNotEmpty(videoUrl)) {
                        if (StringUtils.isNotEmpty(w) && StringUtils.isNotEmpty(h)) {
                            //w240_h180_q75_webp
                            Pattern pattern = Pattern.compile("(?<=http://d.images.example/)[^/]+");
                            Matcher matcher = pattern.matcher(videoUrl);
                            // The lookbehind matches the first path segment after the host prefix;
                            // it is replaced by "w<width>_h<height>_q75_webp", e.g.
                            // "w984_h600_q75_webp".
                            if (matcher.find()) {
                                String objString = matcher.group();
                                Logger.debug("", objString);
                                videoUrl = videoUrl.replaceAll(objString, String.format("w%s_h%s_q75_webp", screenWidth, height));
                            }

                            // All three views get the same centered size so the cover and the
                            // frame line up with the image.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    screenWidth,
                                    height);
                            layoutParams.gravity = Gravity.CENTER;

                            videoViewHolder.mSimpleDraweeView.setLayoutParams(layoutParams);
                            videoViewHolder.mViewVideoCover.setLayoutParams(layoutParams);
                            videoViewHolder.mFrameVideoContainer.setLayoutParams(layoutParams);

                            videoViewHolder.mSimpleDraweeView.requestLayout();
                            videoViewHolder.mViewVideoCover.requestLayout();
                            videoViewHolder.mFrameVideoContainer.requestLayout();

                            com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(videoUrl))
                                    .setProgressiveRenderingEnabled(true)
                                    .build();
                            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setImageRequest(imageRequest)
                                    .build();
                            videoViewHolder.mSimpleDraweeView.setController(controller);
                        } else {
                            // Same URL rewrite and sizing as the branch above; whether w and h are
                            // present only selects the branch.
                            Pattern pattern = Pattern.compile("(?<=http://d.images.example/)[^/]+");
                            Matcher matcher = pattern.matcher(videoUrl);
                            if (matcher.find()) {
                                String objString = matcher.group();
                                Logger.debug("", objString);
                                videoUrl = videoUrl.replaceAll(objString, String.format("w%s_h%s_q75_webp", screenWidth, height));
                            }
                            //改变布局
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    screenWidth,
                                    height);
                            layoutParams.gravity = Gravity.CENTER;

                            videoViewHolder.mSimpleDraweeView.setLayoutParams(layoutParams);
                            videoViewHolder.mViewVideoCover.setLayoutParams(layoutParams);
                            videoViewHolder.mFrameVideoContainer.setLayoutParams(layoutParams);

                            videoViewHolder.mSimpleDraweeView.requestLayout();
                            videoViewHolder.mViewVideoCover.requestLayout();
                            videoViewHolder.mFrameVideoContainer.requestLayout();

                            com.facebook.imagepipeline.request.ImageRequest image = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(videoUrl))
                                    .setProgressiveRenderingEnabled(true)
                                    .build();
                            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setImageRequest(image)
                                    .build();
                            videoViewHolder.mSimpleDraweeView.setController(controller);
                        }
                    } else {
                        //改变布局
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                screenWidth,
                                height);
                        layoutParams.gravity = Gravity.CENTER;

                        videoViewHolder.mSimpleDraweeView.setLayoutParams(layoutParams);
                        videoViewHolder.mViewVideoCover.setLayoutParams(layoutParams);
                        videoViewHolder.mFrameVideoContainer.setLayoutParams(layoutParams);

                        videoViewHolder.mSimpleDraweeView.requestLayout();
                        videoViewHolder.mViewVideoCover.requestLayout();
                        videoViewHolder.mFrameVideoContainer.requestLayout();

                        // No thumbnail URL: the frame is still sized and given a controller with
                        // an empty Uri, replacing any image a recycled holder showed.
                        com.facebook.imagepipeline.request.ImageRequest image = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(""))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setImageRequest(image)
                                .build();
                        videoViewHolder.mSimpleDraweeView.setController(controller);
                    }
                } else {
                    //改变布局
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            screenWidth,
                            height);
                    layoutParams.gravity = Gravity.CENTER;

                    videoViewHolder.mSimpleDraweeView.setLayoutParams(layoutParams);
                    videoViewHolder.mViewVideoCover.setLayoutParams(layoutParams);
                    videoViewHolder.mFrameVideoContainer.setLayoutParams(layoutParams);

                    videoViewHolder.mSimpleDraweeView.requestLayout();
                    videoViewHolder.mViewVideoCover.requestLayout();
                    videoViewHolder.mFrameVideoContainer.requestLayout();

                    com.facebook.imagepipeline.request.ImageRequest image = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(""))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setImageRequest(image)
                            .build();
                    videoViewHolder.mSimpleDraweeView.setController(controller);
                }
            }else{
                // No videos: the frame is hidden; this method sets it back to VISIBLE only in the
                // branch where a thumbnail object exists.
                videoViewHolder.mFrameVideoContainer.setVisibility(View.GONE);
            }
        }else{
            videoViewHolder.mFrameVideoContainer.setVisibility(View.GONE);
        }

        // The position is read at tap time, so it stays correct after rows above it are inserted
        // or removed.
        videoViewHolder.mFrameVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoClickListener != null) {
                    int position = videoViewHolder.getLayoutPosition();
                    videoClickListener.onContainerReady(position, videoViewHolder.mFrameDetailVideoWidgetContainer);
                }
            }
        });
    }

    /**
     * Shows one goods card with picture, name, price and a buy button; nothing is bound when the
     * topic has no goods.
     */
    private void bindGoods(TopicDetail topicDetail,TopicGoodsHolder goodsHolder) {
        GoodsItem goods = topicDetail.getGoods();
        if (goods != null){
            GoodsItem.Thumbnail thumbnail = goods.getThumbnail();
            if (thumbnail != null && !TextUtils.isEmpty(thumbnail.url)){
                // Glide loads the thumbnail only when a URL exists.
                com.bumptech.glide.Glide.with(activity).load(thumbnail.url).into(goodsHolder.imageGoodsPic);
            }
            goodsHolder.tvGoodsName.setText(goods.getGoodsName());
            // The price text is the money value after a yuan sign.
            goodsHolder.tvGoodsPrice.setText("￥"+goods.getMoney());
            final String buyUrl = goods.getBuyUrl();
            // Without a buy URL the listener is cleared, so a recycled holder cannot open the
            // previous item's page.
            if (!TextUtils.isEmpty(buyUrl)){
                goodsHolder.tvGoodsBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the in-app web view with h5Type 2, the buy URL as path and an
                        // empty from value.
                        Intent intent = new Intent(activity,WebViewActivity.class);
                        intent.putExtra("h5Type",2);
                        intent.putExtra("path",buyUrl);
                        intent.putExtra("from","");
                        activity.startActivity(intent);
                    }
                });
            } else {
                goodsHolder.tvGoodsBuy.setOnClickListener(null);
            }
        }
    }

    /**
     * Builds a full-width, centered, selectable 16sp black TextView for <center> parts. It has no
     * LinkMovementMethod, so link spans inside it do not respond to taps.
     */
    private TextView createCenteredTextView() {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextIsSelectable(true);
        textView.setLineSpacing(10, 1);
        textView.setTextSize(16.0F);
        textView.setHighlightColor(activity.getResources().getColor(R.color.mainColorAccent));
        textView.setClickable(true);
        return textView;
    }

    /**
     * Builds a full-width, selectable 16sp black TextView for ordinary content; LinkMovementMethod
     * makes the spans from LinkUtils.linkify respond to taps.
     */
    private TextView createContentTextView(){
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.BLACK);
        textView.setTextIsSelectable(true);
        textView.setLineSpacing(16, 1);
        textView.setTextSize(16.0F);
        textView.setPadding(0,10,0,10);
        textView.setHighlightColor(activity.getResources().getColor(R.color.mainColorAccent));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    /**
     * Sizes the picture to screenWidth and its aspect ratio, capped at 4000px, requests a resized
     * image and wires tap and long press to itemClickListener. A picture missing w or h is hidden;
     * one without a URL gets an empty controller. This method only ever hides mLargeImagePic.
     */
    private void bindPic(final TopicDetail topicDetail, final TopicPicViewHolder picViewHolder) {

        Pictures pictures = topicDetail.getPicture();
        int height = 4000;
        if (pictures != null) {
            String picUrl = pictures.getUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                if (StringUtils.isEmpty(pictures.getW()) || StringUtils.isEmpty(pictures.getH())) {
                    picViewHolder.mImagePic.setVisibility(View.GONE);
                } else {
                    picViewHolder.mImagePic.setVisibility(View.VISIBLE);
                    picViewHolder.mLargeImagePic.setVisibility(View.GONE);

                    Pattern pattern = Pattern.compile("(?<=http://d.images.example/)[^/]+");
                    Matcher matcher = pattern.matcher(picUrl);

                    // w and h must parse as integers and w must be nonzero. Example: h 800, w 600,
                    // screenWidth 984 → 800 × 984 / 600 = 1312; any result above 4000 leaves
                    // height at 4000.
                    int h = Integer.valueOf(pictures.getH());
                    int w = Integer.valueOf(pictures.getW());
                    int scaledHeight = h * screenWidth / w;
                    // 高度上限为4000
                    if (scaledHeight <= 4000) {
                        height = scaledHeight;
                    }
                    if (matcher.find()) {
                        String objString = matcher.group();
                        Logger.debug("", objString);
                        // The size spec uses the final height, including the capped value.
                        picUrl = picUrl.replaceAll(objString, String.format("w%s_h%s_q75_webp", screenWidth, height));
                    }

                    Logger.debug("----------->pic==onItemClick==middleImage=screenWidth=" + screenWidth);

                    Logger.debug("----------->pic==onItemClick==getMiddleImageUrl=" + picUrl);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, height);
                    picViewHolder.mImagePic.setLayoutParams(layoutParams);
                    picViewHolder.mImagePic.requestLayout();

                    com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(picUrl))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                            .setAutoPlayAnimations(true)
                            .setImageRequest(imageRequest)
                            .build();
                    picViewHolder.mImagePic.setController(controller);
                }
            } else {
                com.facebook.imagepipeline.request.ImageRequest imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(""))
                        .setProgressiveRenderingEnabled(true)
                        .build();
                com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(imageRequest)
                        .build();
                picViewHolder.mImagePic.setController(controller);
            }
        }

        picViewHolder.mImagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int pos = picViewHolder.getLayoutPosition();
                    // Sends the tapped view and the current layout position; what opens is up to
                    // the host.
                    itemClickListener.onItemClick2(v, pos);
                }
            }
        });
        picViewHolder.mImagePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = picViewHolder.getLayoutPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, pos);
                }
                // The long press is consumed even with no listener set, so no further long-click
                // handling runs.
                return true;
            }
        });
    }

    /**
     * Shows every tag name in a TagFlowLayout built from layout_tag; a tap opens
     * SearchTagResultActivity with the tapped name under "content". With no tags the container is
     * hidden.
     */
    private void bindTags(final TopicDetail topicDetail, final TopicTagViewHolder tagViewHolder) {
        final ArrayList<Tags> tags = topicDetail.getTags();
        if (tags != null && tags.size() > 0) {
            tagViewHolder.mLinearTagContainer.setVisibility(View.VISIBLE);
            // Names are copied into mVals so the click handler can look up the text by position.
            final String[] mVals = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                mVals[i] = tags.get(i).getName();
            }
            // Inflates one layout_tag per name with the flow layout as parent but not attached,
            // then sets its text.
            tagViewHolder.mTagFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    LinearLayout tv = (LinearLayout)
                            LayoutInflater.from(activity)
                                    .inflate(R.layout.layout_tag, tagViewHolder.mTagFlowLayout, false);
                    TextView tagName = (TextView) tv.findViewById(R.id.text_item_square_tag);
                    tagName.setText(s);
                    return tv;
                }
            });
            tagViewHolder.mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    Bundle bundle = new Bundle();
                    // position indexes mVals, which follows the same order as the adapter built
                    // from it.
                    bundle.putString("content",  mVals[position]);
                    startActivity(SearchTagResultActivity.class, bundle);
                    return true;
                }
            });

        } else {
            tagViewHolder.mLinearTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the comment header: clamped counts, refresh button and the hot switch. It records this
     * holder through setCommentTopHolder and copies the switch's current state into isHot, which
     * comment rows bound later read.
     */
    private void bindCommentTop(final TopicDetail topicDetail, final TopicCommentTopViewHolder commentTopViewHolder) {
        setCommentTopHolder(commentTopViewHolder);
        String commentNum = topicDetail.getCommentCount();
        String praiseNum = topicDetail.getPraiseCount();

        //小于0也不让显示
        String praiseShow = "0";
        // Negative or non-numeric counts show as "0": "-3" and "abc" both give "0", while "12"
        // stays "12". The result then goes to CountFormatter with "0" as the second argument.
        try {
            praiseShow = Integer.parseInt(praiseNum) < 0 ? "0" : praiseNum;
        } catch (Exception e) {
        }
        String commentShow = "0";
        try {
            commentShow = Integer.parseInt(commentNum) < 0 ? "0" : commentNum;
        } catch (Exception e) {
        }

        commentTopViewHolder.mTextCommentNum.setText(CountFormatter.formatCount(commentShow, "0"));
        commentTopViewHolder.mTextPraiseNum.setText(CountFormatter.formatCount(praiseShow, "0"));

        commentTopViewHolder.mImageCommendRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userActionListener != null) {
                    userActionListener.onAction(commentTopViewHolder, view, ProfileAction.COMMENT_REFRESH, null);
                }
            }
        });

        // Read at bind time only; flipping the switch later does not change isHot here, the switch
        // listener only reports to the host.
        isHot = commentTopViewHolder.switchBtn.isHotChecked();
        Logger.log("hahaha", "isHot1 = "+isHot);

        // onSwitched sends COMMENT_STATE_CHANGED and onReselected sends COMMENT_DOUBLECLICK, both
        // with the switch as source; neither checks userActionListener for null, so it must be set
        // before the switch is used.
        commentTopViewHolder.switchBtn.setOnChangedListner(new MSwitchButton.SwitchListener() {
                                                               @Override
                                                               public void onSwitched(boolean check) {
                                                                   userActionListener.onAction(commentTopViewHolder,
                                                                           commentTopViewHolder.switchBtn, ProfileAction.COMMENT_STATE_CHANGED, null);
                                                               }

                                                               @Override
                                                               public void onReselected(boolean check) {
                                                                   userActionListener.onAction(commentTopViewHolder, commentTopViewHolder.switchBtn, ProfileAction.COMMENT_DOUBLECLICK, null);
                                                               }
                                                           }


        );
    }


    /**
     * Binds one comment row: round Glide avatar, sofa badge, nickname, level badge, shortened
     * city, praise state and count, time, content with an optional colored reply prefix, and the
     * reply list. A null comment binds nothing.
     */
    private void bindCommentList(final TopicDetail topicDetail, final TopicCommentListViewHolder commentListViewHolder) {
        TopicCommentFloor commentList = topicDetail.getTopicComment();
        if (commentList == null)
            return;

        String avatarUrl = commentList.getHead();
        avatarUrl = StringUtils.isEmpty(avatarUrl) ? "" : avatarUrl;
        // An empty avatar URL falls back to Glide's error drawable, and images pass through the
        // circle transform.
        com.bumptech.glide.Glide.with(activity)
                .load(avatarUrl)
                .error(R.drawable.img_square_default)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBitmapTransformation(activity)})
                .into(commentListViewHolder.mImageCommentUserAvatar);

        // The sofa badge follows isSofa on every bind, so recycled rows do not keep it.
        boolean isSitted = commentList.isSofa();
        if (isSitted) {
            commentListViewHolder.mImageCommentSofa.setVisibility(View.VISIBLE);
        } else {
            commentListViewHolder.mImageCommentSofa.setVisibility(View.GONE);
        }

        String nickName = commentList.getNick();
        // A missing nickname shows a fixed default name.
        commentListViewHolder.mTextUserNickName.setText(StringUtils.isNotEmpty(nickName) ? nickName : "网友");

        String identity = commentList.getLevel();
        identity = StringUtils.isEmpty(identity) ? "0" : identity;
        if ("-1".equals(identity)) {
            commentListViewHolder.mImageIdentity.setVisibility(View.VISIBLE);
            commentListViewHolder.mImageIdentity.setImageResource(R.drawable.icon_guan_blue);
        } else if ("0".equals(identity)) {
            commentListViewHolder.mImageIdentity.setVisibility(View.GONE);
        } else if ("1".equals(identity)) {
            commentListViewHolder.mImageIdentity.setVisibility(View.VISIBLE);
            commentListViewHolder.mImageIdentity.setImageResource(R.drawable.icon_xing);
        } else if ("2".equals(identity)) {
            commentListViewHolder.mImageIdentity.setVisibility(View.VISIBLE);
            commentListViewHolder.mImageIdentity.setImageResource(R.drawable.icon_square_red);
        } else {
            commentListViewHolder.mImageIdentity.setVisibility(View.GONE);
        }

        String sex = commentList.getSex();
        if (StringUtils.isEmpty(sex)) {
        }

        // Same suffix stripping and fallback label as the author bar in bindTopUser.
        String placeStr = commentList.getCity();
        if (StringUtils.isNotEmpty(placeStr)) {
            if (placeStr.endsWith("自治")) {
                placeStr = placeStr.substring(0, placeStr.length() - 2);
            }
            if (placeStr.endsWith("自治区") || placeStr.endsWith("自治州")) {
                placeStr = placeStr.substring(0, placeStr.length() - 3);
            }
            if (placeStr.endsWith("特别行政")) {
                placeStr = placeStr.substring(0, placeStr.length() - 4);
            }
            if (placeStr.endsWith("特别行政区")) {
                placeStr = placeStr.substring(0, placeStr.length() - 5);
            }
            if (placeStr.endsWith("市") || placeStr.endsWith("省") || placeStr.endsWith("区")) {
                placeStr = placeStr.substring(0, placeStr.length() - 1);
            }
        } else {
            placeStr = "时髦星";
        }
        commentListViewHolder.mTextPublishPlace.setText(placeStr);

        String isPraise = commentList.getIsPraise();
        // Only "1" shows the pressed icon and accent color; any other value shows the default
        // look.
        if ("1".equals(isPraise)) {
            commentListViewHolder.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_pressed);
            commentListViewHolder.mTextCommentPraiseNum.setTextColor(Color.parseColor("#fcc700"));
        } else {
            commentListViewHolder.mImageCommentPraise.setImageResource(R.drawable.btn_home_like_default);
            commentListViewHolder.mTextCommentPraiseNum.setTextColor(Color.parseColor("#BABABA"));
        }

        String praiseNum = commentList.getPraiseNum();
        commentListViewHolder.mTextCommentPraiseNum.setText(CountFormatter.formatCount(praiseNum));

        String time = DateUtils.formatDate(commentList.getCreateTime(), "MM-dd", "yyyy-MM-dd");
        commentListViewHolder.mTextPublishTime.setText(StringUtils.isEmpty(time) ? "" : time);

        final String replyUserId = commentList.getReplyUserId();
        // A reply is marked by a non-empty replyUserId other than "0".
        if (StringUtils.isNotEmpty(replyUserId) && !"0".equals(replyUserId)) {
            String replyUserNick = commentList.getReplyUserNick();
            replyUserNick = StringUtils.isEmpty(replyUserNick) ? "网友" : replyUserNick;
            // The prefix is colored from index 0 to its length, e.g. nick "Ann" gives 2 + 1 + 3 +
            // 1 = 7 characters, spanning 0–7; the comment content after it keeps the default
            // color.
            String replyName = "回复@" + replyUserNick + "：";
            String tempStr = replyName + commentList.getContent();
            commentListViewHolder.mTextCommentContent.setText(tempStr);

            SpannableString spannableString = new SpannableString(commentListViewHolder.mTextCommentContent.getText());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fcc700"));
            spannableString.setSpan(span, 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentListViewHolder.mTextCommentContent.setText(spannableString);
        } else {
            String content = commentList.getContent();
            commentListViewHolder.mTextCommentContent.setText(StringUtils.isNotEmpty(content) ? content : "");
        }

        int replycount = 0;
        // A null or empty reply count stays 0; non-numeric text throws from parseInt.
        if (topicDetail.getTopicComment().getReplyCount() != null && !"".equals(topicDetail.getTopicComment().getReplyCount())) {
            replycount = Integer.parseInt(topicDetail.getTopicComment().getReplyCount());
        }

        // Hot mode clears and hides the replies; otherwise SubCommentBinder fills the container
        // from the reply list, the count and this row's position.
        if (isHot) {
            // removeAllViews drops replies a recycled holder showed for a different comment.
            commentListViewHolder.subCommentContainer.removeAllViews();
            commentListViewHolder.subCommentContainer.setVisibility(View.GONE);
        } else {
            commentListViewHolder.subCommentContainer.setVisibility(View.VISIBLE);
            SubCommentBinder subCommentBinder =
                    new SubCommentBinder(activity,
                            topicDetail.getTopicComment(),
                            topicDetail.getTopicComment().getReplyList(), replycount,
                            commentListViewHolder.getLayoutPosition());
            subCommentBinder.bindSubComments(commentListViewHolder.subCommentContainer);
        }
    }

    /**
     * 更新指定位置的关注状态
     */
    public void setFollowState(int position, String isFollow) {
        // Only updates the model; the row shows the change after the caller notifies the adapter.
        details.get(position).setIsFollow(isFollow);
    }

    /**
     * 更新指定位置评论的点赞状态和点赞数
     */
    public void updatePraiseState(int position, String isPraise, long num) {
        // num is the count before the toggle: with num 7, "1" stores "8" and any other value
        // stores "6". No notify is sent, and the row at position must hold a topic comment.
        details.get(position).getTopicComment().setIsPraise(isPraise);
        if ("1".equals(isPraise)) {
            details.get(position).getTopicComment().setPraiseNum(num + 1 + "");
        } else {
            details.get(position).getTopicComment().setPraiseNum(num - 1 + "");
        }
    }

    /**
     * Null until a comment header has been bound.
     */
    public TopicCommentTopViewHolder getCommentTopHolder() {
        return commentTopHolder;
    }

    public void setCommentTopHolder(TopicCommentTopViewHolder commentTopHolder) {
        this.commentTopHolder = commentTopHolder;
    }

    /**
     * A null argument leaves the matching count unchanged; the header row shows the new values on
     * its next bind.
     */
    public void updateCommentCounts(int position, String commentNum, String praisetNum) {
        if (commentNum != null) {
            details.get(position).setCommentCount(commentNum);
        }
        if (praisetNum != null) {
            details.get(position).setPraiseCount(praisetNum);
        }
    }

    /**
     * Stores the long-article data and rebinds every row so the rich preview row can show it.
     */
    public void setTotalEditData(TotalEditData totalEditData) {
        this.totalEditData = totalEditData;
        notifyDataSetChanged();
    }

    /**
     * Read when a video frame is tapped, so it may be set after binding.
     */
    public void setVideoClickListener(ContainerListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Holder for a goods card; ButterKnife fills the annotated fields from the item view.
     */
    public class TopicGoodsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_goods_pic)
        ImageView imageGoodsPic;
        @Bind(R.id.tv_detail_goods_buy)
        TextView tvGoodsBuy;
        @Bind(R.id.goods_name)
        TextView tvGoodsName;
        @Bind(R.id.goods_price)
        TextView tvGoodsPrice;

        public TopicGoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the reward panel that bindAward configures.
     */
    public class TopicAwardViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.awardsLayout_topic_detail_award)
        AwardsLayout mAwardsLayout;

        public TopicAwardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TopicTitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_item_topic_title)
        TextView mTextTopicTitle;
        public TopicTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Author bar holder; the follow text and its container are public fields, reachable through
     * the holder sent with SUBSCRIBE actions.
     */
    public class TopUserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_detail_user_avatar)
        SimpleDraweeView mSimpleDraweeViewUserAvatar;
        @Bind(R.id.image_detail_user_identity)
        ImageView mImageUserIdentity;
        @Bind(R.id.text_detail_user_nickname)
        TextView mTextUserNickName;
        @Bind(R.id.text_detail_user_publish_place)
        TextView mTextPublishPlace;
        @Bind(R.id.text_detail_user_publish_time)
        TextView mTextPublishTime;
        @Bind(R.id.text_topic_detail_subscribe)
        public TextView mTextSubscribe;
        @Bind(R.id.linear_topic_detail_subscribe)
        public LinearLayout mLinearSubscribeContainer;

        public TopUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the container into which bindContent adds its generated TextViews.
     */
    public class TopicContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_topic_content_container)
        LinearLayout mLinearTopicContentContainer;

        public TopicContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Video holder; as an inner class it reads the adapter's activity in its constructor.
     */
    public class TopicVideoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_item_topic_detail_video)
        SimpleDraweeView mSimpleDraweeView;
        @Bind(R.id.view_item_topic_detail_video_cover)
        View mViewVideoCover;
        @Bind(R.id.frame_topic_detail_video_container)
        FrameLayout mFrameVideoContainer;
        @Bind(R.id.image_topic_detail_video_play)
        ImageView mImageVideoPlay;
        @Bind(R.id.frame_detail_video_root_container)
        FrameLayout mFrameDetailVideoRootContainer;// 最外层的容器
        @Bind(R.id.frame_detail_video_widget_container)
        FrameLayout mFrameDetailVideoWidgetContainer;//放置内容的容器

        public TopicVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            //改变布局
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFrameVideoContainer.getLayoutParams();
            // Starting frame height is 0.5652 times the full screen width, e.g. 1080 → 610;
            // bindVideo replaces it with screenWidth × 610 / 1000 when the topic has a thumbnail
            // object.
            layoutParams.height = (int) (DisplayUtils.getScreenWidth(activity) * 0.5652f);
            mFrameVideoContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Picture holder; bindPic shows mImagePic and hides mLargeImagePic.
     */
    public class TopicPicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_item_topic_pic)
        SimpleDraweeView mImagePic;
        @Bind(R.id.large_image_item_topic_pic)
        LargeImageView mLargeImagePic;

        public TopicPicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holds the purchase block: outer container, the place/time group, and the name, time and
     * place lines with their text views.
     */
    public class BuyInfoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.linear_item_buy_container)
        LinearLayout mLinearBuyContainer;
        @Bind(R.id.linear_item_buy_name_container)
        LinearLayout mLinearBuyNameContainer;
        @Bind(R.id.linear_item_buy_time_container)
        LinearLayout mLinearBuyTimeContainer;
        @Bind(R.id.linear_item_buy_location_container)
        LinearLayout mLinearBuyLocationContainer;
        @Bind(R.id.linear_item_buy_loc_time_container)
        LinearLayout mLinearBuyInfoContainer;
        @Bind(R.id.text_item_buy_name)
        TextView mTextBuyName;
        @Bind(R.id.text_item_buy_tag)
        TextView mTextBuyTag;
        @Bind(R.id.text_item_buy_time)
        TextView mTextBuyTime;
        @Bind(R.id.text_item_buy_location)
        TextView mTextBuyLocation;

        public BuyInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Comment header holder; its public fields let code that gets it from getCommentTopHolder
     * update the counts and read the switch.
     */
    public class TopicCommentTopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_comment_refresh)
        public ImageView mImageCommendRefresh;
        @Bind(R.id.text_item_comment_num)
        public TextView mTextCommentNum;
        @Bind(R.id.text_item_comment_praise_num)
        public TextView mTextPraiseNum;
        @Bind(R.id.comment_mswitch)
        public MSwitchButton switchBtn;

        public TopicCommentTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TopicTagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tagFlowLayout_item_topic_detail)
        TagFlowLayout mTagFlowLayout;
        @Bind(R.id.linear_item_topic_tag_container)
        LinearLayout mLinearTagContainer;

        public TopicTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TopicCommentVoteHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.topicdetail_vote_view)
        VoteView voteView;

        public TopicCommentVoteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /*************************
     *  评论回复容器布局  *
     *************************/
    public class TopicCommentListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * 点赞
         */
        @Bind(R.id.image_item_topic_comment_support)
        public ImageView mImageCommentPraise;
        @Bind(R.id.text__item_topic_comment_support_num)
        public TextView mTextCommentPraiseNum;
        @Bind(R.id.linear_item_topic_comment_support)
        LinearLayout mLinearCommentPraiseContainer;
        /**
         * 头像
         */
        @Bind(R.id.image_item_topic_user_avatar)
        ImageView mImageCommentUserAvatar;
        @Bind(R.id.image_item_topic_identity)
        ImageView mImageIdentity;
        /**
         * 小沙发
         */
        @Bind(R.id.image_item_topic_sofa)
        ImageView mImageCommentSofa;
        /**
         * 昵称和性别
         */
        @Bind(R.id.ll_topic_comment_nameandsex_container)
        LinearLayout mLinearCommentNameContainer;
        /**
         * 昵称
         */
        @Bind(R.id.text_item_topic_user_nickname)
        TextView mTextUserNickName;
        /**
         * 评论内容
         */
        @Bind(R.id.text_item_topic_comment_list_content)
        TextView mTextCommentContent;
        @Bind(R.id.text_item_topic_user_publish_place)
        TextView mTextPublishPlace;
        /**
         * 发布时间
         */
        @Bind(R.id.text_item_topic_user_publish_time)
        TextView mTextPublishTime;

        /**
         * 回复容器
         */
        @Bind(R.id.comment_sbu_container)
        LinearLayout subCommentContainer;
        /**
         * 整个head
         */
        @Bind(R.id.head_topicdetail_item)
        RelativeLayout layoutHead;


        /**
         * Listeners are attached once when the holder is created; the handlers look up the current
         * row through getLayoutPosition instead of capturing a position.
         */
        public TopicCommentListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bindClickListeners();
        }


        /**
         * The holder is the click listener for five views and the long-click listener for two;
         * onClick and onLongClick tell them apart by identity.
         */
        private void bindClickListeners() {
            layoutHead.setOnClickListener(this);
            mTextCommentContent.setOnClickListener(this);
            mImageCommentUserAvatar.setOnClickListener(this);
            mLinearCommentNameContainer.setOnClickListener(this);
            mLinearCommentPraiseContainer.setOnClickListener(this);
            //长按事件初始化

            layoutHead.setOnLongClickListener(this);
            mTextCommentContent.setOnLongClickListener(this);
        }

        /**
         * Header and content taps send COMMENT_LIST with isSelf and pos, avatar and name taps send
         * COMMENT_AVATAR with the comment's uid and pos, and the praise area sends COMMENT_PRAISE
         * with isPraise, cid and pos. The row at the current position must have a topic comment.
         */
        @Override
        public void onClick(View view) {
            if (userActionListener != null) {
                // isSelf is read once per tap from the comment at the tapped row, before the
                // branches.
                String isSelf = details.get(getLayoutPosition()).getTopicComment().getIsSelf();
                if (view == layoutHead) {//中部布局
                    int pos = getLayoutPosition();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("isSelf", isSelf);
                    expand.put("pos", pos);
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_LIST, expand);
                } else if (view == mTextCommentContent) {//文字简介
                    int pos = getLayoutPosition();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("isSelf", isSelf);
                    expand.put("pos", pos);
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_LIST, expand);
                } else if (view == mImageCommentUserAvatar) {//头像
                    int pos = getLayoutPosition();
                    String uid = details.get(getLayoutPosition()).getTopicComment().getUserId();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("uid", uid);
                    expand.put("pos", getLayoutPosition());
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_AVATAR, expand);
                } else if (view == mLinearCommentNameContainer) {//昵称名
                    String uid = details.get(getLayoutPosition()).getTopicComment().getUserId();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("uid", uid);
                    expand.put("pos", getLayoutPosition());
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_AVATAR, expand);
                } else if (view == mLinearCommentPraiseContainer) {//点赞
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("isPraise", details.get(getLayoutPosition()).getTopicComment().getIsPraise());
                    expand.put("cid", details.get(getLayoutPosition()).getTopicComment().getCid());
                    expand.put("pos", getLayoutPosition());
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_PRAISE, expand);
                }
            }
        }

        /**
         * Header and content long presses send COMMENT_LIST_LONG with isSelf and pos. Returns
         * true, consuming the event, whenever a listener is set, and false otherwise so the
         * default handling runs.
         */
        @Override
        public boolean onLongClick(View view) {
            boolean res = false;
            if (userActionListener != null) {
                String isSelf = details.get(getLayoutPosition()).getTopicComment().getIsSelf();
                if (view == layoutHead) {//中部布局
                    int pos = getLayoutPosition();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("isSelf", isSelf);
                    expand.put("pos", pos);
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_LIST_LONG, expand);
                } else if (view == mTextCommentContent) {//文字简介
                    int pos = getLayoutPosition();
                    HashMap<String, Object> expand = new HashMap<String, Object>();
                    expand.put("isSelf", isSelf);
                    expand.put("pos", pos);
                    userActionListener.onAction(this, view, ProfileAction.COMMENT_LIST_LONG, expand);
                }
                res = true;
            }
            return res;
        }
    }

}
