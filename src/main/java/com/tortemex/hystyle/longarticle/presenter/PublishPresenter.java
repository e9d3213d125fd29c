/*
 * Connects the editor activity to the publish and picture-picking models. Both publish paths take
 * article data, one in memory and one from a saved draft's JSON. Each creates the starter on first
 * use, runs validate and then checkLoginState, shows loading and calls startPublish 200 ms later.
 * pickPic likewise creates its picker on first use.
 */
package com.tortemex.hystyle.longarticle.presenter;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tortemex.commons.utils.NetworkUtils;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.longarticle.LongArticleEditActivity;
import com.tortemex.hystyle.longarticle.contract.EditorView;
import com.tortemex.hystyle.longarticle.contract.PicPicker;
import com.tortemex.hystyle.longarticle.contract.PublishStarter;
import com.tortemex.hystyle.longarticle.html.GsonUtils;
import com.tortemex.hystyle.longarticle.model.EditData;
import com.tortemex.hystyle.longarticle.model.LongArticlePickPicModel;
import com.tortemex.hystyle.longarticle.model.LongArticlePublishModel;
import com.tortemex.hystyle.longarticle.model.TotalEditData;
import com.tortemex.hystyle.longarticle.util.ArticleConverter;
import com.tortemex.hystyle.publish.model.Draft;

import org.litepal.crud.DataSupport;

/**
 * 描述：文章编辑Presenter
 */
public class PublishPresenter {

    private EditorView view;
    private Activity activity;
    private PublishStarter starter;
    private PicPicker picker;

    /**
     * 初始化
     */
    public PublishPresenter(Activity activity) {
        // The constructor casts the activity, so it throws ClassCastException unless the activity
        // implements EditorView.
        this.view = (EditorView) activity;
        this.activity = activity;
    }

    /**
     * 发布数据
     */
    public void publish(final TotalEditData data) {
        if (null == starter) {
            starter = new LongArticlePublishModel();
        }
        // && short-circuits, so login, mute and network are checked, and their messages shown,
        // only after the content passes validation.
        if (validate(data) && checkLoginState(activity)) {
            view.showLoading();
            // new Handler() is tied to the calling thread's looper, so publish must be called on a
            // thread that has one. The task runs 200 ms after showLoading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    starter.startPublish(activity, data, view);
                }
            }, 200);
        }
    }

    /**
     * 发布草稿
     */
    public void publishDraft(long id) {
        // If no draft has this id, LitePal's find returns null and the method does nothing,
        // showing no message.
        Draft draft = DataSupport.find(Draft.class, id);
        if (null != draft) {
            String json = draft.getContent2();
            if (null == starter) {
                starter = new LongArticlePublishModel();
            }
            // The draft's content2 is parsed as TotalEditData JSON. A null result shows an error
            // and stops before any check or loading.
            final TotalEditData data = GsonUtils.fromJson(json, TotalEditData.class);
            if (null == data) {
                view.showMessage("数据解析错误，请重试", 0);
                return;
            }
            if (validate(data) && checkLoginState(activity)) {
                view.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        starter.startPublish(activity, data, view);
                    }
                }, 200);
            }
        }
    }

    /**
     * 图片选择
     */
    public void pickPic() {
        if (null == picker) {
            picker = new LongArticlePickPicModel();
        }
        // This cast fails unless the presenter was built with a LongArticleEditActivity.
        picker.pickAspectPic((LongArticleEditActivity) activity, view);

    }

    /**
     * 数据校验
     */
    public boolean validate(TotalEditData data) {
        // Checks run in the order cover, title, body and stop at the first failure, so only one
        // message is shown. The body passes with 1 to 20000 counted characters, or with 0 when
        // some block is an image. For example, a body of a single img block is accepted, while
        // 20001 characters are rejected.
        boolean issuable = true;
        //封面
        if (TextUtils.isEmpty(data.getCover().getUrl())) {
            view.showMessage("请添加封面图", 1);
            issuable = false;
            //标题
        } else if (TextUtils.isEmpty(data.getTitle().trim())) {
            view.showMessage("请填写标题", 1);
            issuable = false;
            //正文
        } else {
            int length = ArticleConverter.countWords(data);
            if (length > 20000) {
                view.showMessage("正文字数" + length + "个超过20000限制", 1);
                issuable = false;
            } else if (length <= 0) {
                boolean hasImg = false;
                for (EditData editData : data.getBody()) {
                    if (editData.getRichType().equals("img")) {
                        hasImg = true;
                        break;
                    }
                }
                if (!hasImg) {
                    view.showMessage("请录入正文", 1);
                    issuable = false;
                }
            }
        }
        return issuable;
    }

    //检查登录状态
    public boolean checkLoginState(Activity act) {
        boolean logined = true;
        // The uid in the "user" preferences must be non-empty. A nospeak value of exactly "0" is
        // treated as muted. Network availability is checked last.
        if (TextUtils.isEmpty((String) PreferenceUtils.get(act, "user", "uid", ""))) {
            view.showMessage("获取用户信息失败，请稍后再试", 0);
            logined = false;
        } else if (TextUtils.equals("0", (String) PreferenceUtils.get(act, "user", "nospeak", ""))) {
            view.showMessage("由于用户举报，你已被禁言。", 0);
            logined = false;
        } else if (!NetworkUtils.isNetworkAvailable(act)) {
            view.showMessage(act.getResources().getString(R.string.without_network), 0);
            logined = false;
        }

        return logined;
    }
}
