/*
 * Builds a bottom sheet for a web page with two one-row grids: share targets, and page actions
 * (refresh, favorite, open in browser, copy link). The constructor inflates the layout and fills
 * both item lists from the parallel icon and title arrays. getDialog wraps that view lazily in a
 * bottom-gravity dialog. Taps go from each grid's adapter into onShareItemClick or
 * onOtherItemClick, which route them to sharing, the host's listeners or system services. Sharing
 * requires setShareContent to have run first; otherwise a toast is shown and nothing is sent.
 */
package com.tortemex.hystyle.core.widget.h5dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.widget.dialog.base.DialogBuilder;
import com.tortemex.hystyle.core.widget.dialog.base.DialogContentView;
import com.tortemex.hystyle.core.widget.dialog.base.DialogListener;
import com.tortemex.hystyle.core.widget.h5dialog.listener.FavorListener;
import com.tortemex.hystyle.core.widget.h5dialog.listener.RefreshListener;
import com.tortemex.hystyle.core.widget.h5dialog.adapter.H5ShareGridAdapter;
import com.tortemex.hystyle.home.listener.ItemClickListener;
import com.tortemex.hystyle.home.model.share.ShareModel;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.loginsharesdk.share.ShareHelper;
import com.tortemex.loginsharesdk.share.ShareListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5ShareDialog implements DialogListener {
    private LinearLayout rootView = null;
    private RecyclerView shareRecyclerView;
    private RecyclerView otherRecyclerView;
    private H5ShareGridAdapter shareAdapter;
    private H5ShareGridAdapter otherAdapter;
    private TextView cancelView;
    private View dividerView;
    private Context context;
    private ArrayList<ShareModel> shareModels;
    private ArrayList<ShareModel> otherModels;

    private DialogBuilder dialog;

    /**
     * Icons and titles are parallel arrays: shareIcons[i] pairs with shareTitles[i], and the share
     * position also drives the channel switches in onShareItemClick, so a reorder must be made in
     * all of them together.
     */
    private int[] shareIcons = {R.drawable.btn_h5_wechat_default,
            R.drawable.btn_h5_friend_default,
            R.drawable.btn_h5_qq_default,
            R.drawable.btn_h5_weibo_default};
    private int[] otherIcons = {R.drawable.btn_h5_refresh_default,
            R.drawable.btn_h5_collect,
            R.drawable.btn_h5_browser_default,
            R.drawable.btn_h5_copy_default
    };

    private String[] shareTitles = {"微信", "微信朋友圈", "QQ", "微博"};
    /**
     * These titles also act as keys, because onOtherItemClick and the adapter's favorite styling
     * match these exact strings, so editing a title changes behaviour.
     */
    private String[] otherTitles = {"刷新", "收藏", "用浏览器打开", "复制"};


    private RefreshListener refreshListener;
    private FavorListener favorListener;

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    private String h5Url;
    /**
     * Favorite flag kept as a string; only "1" and "0" are acted on.
     */
    private String isFavor;

    /**
     * Set only by setShareContent; until then share taps just show a toast.
     */
    private boolean shareEnabled = false;


    /**
     * Views and both item lists are built here, so the isFavor passed now decides whether the
     * favorite item starts checked.
     */
    public H5ShareDialog(Context context, String isFavor) {
        this.context = context;
        this.isFavor = isFavor;
        initViews();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setFavorListener(FavorListener favorListener) {
        this.favorListener = favorListener;
    }

    /**
     * Stores the share payload and enables sharing. url is the base link that onShareItemClick
     * tags per channel, while h5Url is used unchanged by the browser and copy actions.
     */
    public void setShareContent(String title, String content, String url, String imageUrl, String isFavor, String h5Url) {
        this.shareEnabled = true;


        this.shareTitle = title;
        this.shareContent = content;
        this.shareUrl = url;
        this.shareImageUrl = imageUrl;
        this.isFavor = isFavor;
        this.h5Url = h5Url;
    }

    /**
     * Hides the share grid and its divider and drops index 1, the favorite item, from the action
     * list. The adapter holds this same list, so notifyDataSetChanged is enough to redraw it.
     */
    public void hideCollectItem() {
        shareRecyclerView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        otherModels.remove(1);
        otherAdapter.notifyDataSetChanged();
    }


    public void initViews() {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_h5_dialog, null);
        shareRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_h5_share);
        otherRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_h5_other);
        cancelView = (TextView) rootView.findViewById(R.id.tv_h5_cancel);
        dividerView = rootView.findViewById(R.id.view_line_h5_dialog);

        shareModels = new ArrayList<ShareModel>();
        otherModels = new ArrayList<ShareModel>();


        for (int i = 0; i < shareIcons.length; i++) {
            ShareModel shareModel = new ShareModel();
            shareModel.setImageId(shareIcons[i]);
            shareModel.setTitle(shareTitles[i]);
            shareModels.add(shareModel);
        }
        for (int i = 0; i < otherIcons.length; i++) {
            ShareModel otherModel = new ShareModel();
            otherModel.setImageId(otherIcons[i]);
            otherModel.setTitle(otherTitles[i]);
            // index 1 is the favorite item
            if (i == 1 && "1".equals(isFavor)) {
                otherModel.setIsChecked(true);
                Logger.d("hahaha", "isFavor = " + isFavor);
            }
            otherModels.add(otherModel);
        }

        shareAdapter = new H5ShareGridAdapter(context, shareModels);
        otherAdapter = new H5ShareGridAdapter(context, otherModels);

        // Span count equals item count, so each grid lays all its items out in a single row (four
        // columns for each list as built).
        FullyGridLayoutManager shareManager = new FullyGridLayoutManager(context, shareModels.size());
        FullyGridLayoutManager otherManager = new FullyGridLayoutManager(context, otherModels.size());

        shareRecyclerView.setLayoutManager(shareManager);
        shareRecyclerView.setAdapter(shareAdapter);
        otherRecyclerView.setLayoutManager(otherManager);
        otherRecyclerView.setAdapter(otherAdapter);
        shareAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onShareItemClick(position);
            }
        });
        otherAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onOtherItemClick(position);
            }
        });

        // dialog is assigned only in getDialog, so this tap relies on getDialog having been called
        // to show the sheet.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Created on the first call and reused afterwards; the dialog reports its dismissal to this
     * object's onDismiss.
     */
    public DialogBuilder getDialog() {
        if (dialog == null) {
            dialog = DialogBuilder
                    .newDialog(context)
                    .setGravity(Gravity.BOTTOM)
                    .setOnDismissListener(this)
                    .setContentHolder(new DialogContentView(rootView))
                    .create();
        }
        return dialog;
    }


    /**
     * Dismisses first, then dispatches on the tapped item's title rather than its index, so the
     * switch still works after hideCollectItem removes an item; position 1 then holds the
     * open-in-browser item.
     */
    public void onOtherItemClick(int position) {
        getDialog().dismiss();
        switch (otherModels.get(position).getTitle()) {
            case "刷新":
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            case "收藏":
                if (favorListener != null) {
                    // Requests the opposite state: "1" sends "0" and "0" sends "1". Any other
                    // value, including null, sends nothing, and isFavor itself is not changed
                    // here.
                    if ("1".equals(isFavor)) {
                        favorListener.onFavorChanged("0");
                    } else if ("0".equals(isFavor)) {
                        favorListener.onFavorChanged("1");
                    }
                    Logger.d("hahaha", "isFavor2 = " + isFavor);

                }
                break;
            case "用浏览器打开":
                // h5Url is parsed as-is into a VIEW intent that is started from the dialog's
                // context.
                if (h5Url != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(h5Url));
                    context.startActivity(intent);
                }
                break;
            case "复制":
                ClipboardManager copyManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only a non-empty h5Url, and only when the clipboard service was returned.
                if (h5Url != null && !h5Url.isEmpty() && copyManager != null) {
                    ClipData copyData = ClipData.newPlainText("h5UrlCopy", h5Url);
                    copyManager.setPrimaryClip(copyData);
                    ToastUtils.show(context, "已复制");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the flag on the action adapter; no redraw is triggered, so the greyed favorite
     * icon appears on the next bind.
     */
    public void setOtherEnabled(boolean enabled) {
        if (otherAdapter != null) {
            otherAdapter.setCheckEnabled(enabled);
        }
    }

    /**
     * Without prior setShareContent, shows a toast and keeps the dialog open. Otherwise it
     * dismisses, fills a ShareHelper with the title, text and result listener, tags the link by
     * channel, and sends it through that platform's branch.
     */
    public void onShareItemClick(int position) {
        if (!shareEnabled) {
            ToastUtils.show(context, "没有设置分享的内容");
            return;
        }
        getDialog().dismiss();
        ShareHelper helper = new ShareHelper(context);
        helper.setShareListener(this.shareListener);
        helper.setTitle(this.shareTitle);
        helper.setText(this.shareContent);
        String sz_ch = "";
        // Position maps to the sz_ch tag: 0 friend, 1 wc_moments, 2 qq, 3 weibo; any other
        // position leaves it empty. For position 2, a link with a query gets
        // "&sz_ch=qq&sz_platform=2" appended, and one without a query gets
        // "?sz_ch=qq&sz_platform=2".
        switch (position) {
            case 0: {
                sz_ch = "friend";
                break;
            }
            case 1: {
                sz_ch = "wc_moments";
                break;
            }
            case 2: {
                sz_ch = "qq";
                break;
            }
            case 3: {
                sz_ch = "weibo";
                break;
            }
            default:
                break;
        }
        // tag the shared link with its target channel
        String shareUrl = this.shareUrl + (this.shareUrl != null && this.shareUrl.contains("?") ? "&" : "?") + "sz_ch=" + sz_ch + "&sz_platform=2";
        Logger.d("hahaha","***shareUrl = " + shareUrl);

        // From here the local shareUrl shadows the field, so every branch sends the tagged link.
        switch (position) {
            case 0: {//==微信好友
                helper.setWechatShareType(3);
                helper.setShareType(3);
                helper.setImageUrl(shareImageUrl);
                helper.setUrl(shareUrl);
                helper.shareToWechat();
                break;
            }
            case 1: {//==微信朋友圈
                helper.setWechatShareType(3);
                helper.setShareType(3);
                helper.setImageUrl(shareImageUrl);
                helper.setUrl(shareUrl);
                helper.shareToWechatMoments();
                break;
            }
            case 2: {//==QQ分享
                // This branch passes the link through setTitleUrl instead of setUrl, and the image
                // URL is sent without resizing.
                helper.setTitleUrl(shareUrl);
                helper.setShareType(3);
                helper.setImageUrl(this.shareImageUrl);
                helper.shareToQQ();
                break;
            }
            case 3: {//==微博分享
                // Replaces the text set earlier with the title and link on two lines, and attaches
                // a resized image only when an image URL exists.
                helper.setText(shareTitle + "\n" + shareUrl);
                if (shareImageUrl != null) {
                    helper.setImageUrl(resizeImageUrl(shareImageUrl));
                }
                helper.shareToWeibo(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing; it exists because getDialog registers this object as the dismiss listener.
     */
    @Override
    public void onDismiss() {

    }

    /**
     * Shared by every ShareHelper this dialog creates; results are toasted through the global
     * context rather than the dialog's context.
     */
    ShareListener shareListener = new ShareListener() {
        @Override
        public void onSuccess(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享成功");
        }

        @Override
        public void onError(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform) {
            ToastUtils.show(GlobalConfig.getContext(), "分享取消");
        }
    };

    // replaces the first path segment after the image host with "q75"
    public String resizeImageUrl(String imgUrl) {
        // The lookbehind anchors on the image host prefix, so only a URL on that host matches, and
        // URLs on other hosts come back unchanged.
        String regBefore = "(?<=http://images.example/)[^/]+";
        Pattern p = Pattern.compile(regBefore);
        Matcher m = p.matcher(imgUrl);
        if (m.find()) {
            // replaceAll treats the matched segment as a pattern and rewrites every occurrence of
            // it in the URL, so a URL of the form host/abc/x.jpg becomes host/q75/x.jpg.
            return imgUrl.replaceAll(m.group(), String.format("q75"));
        } else {
            return imgUrl;
        }
    }
}
