/*
 * Lets the user pick one tag for a post and returns it to the calling screen. The tag can come
 * from a hot list fetched from the server, from the recent tags stored locally through LitePal, or
 * from text the user types. The caller passes the number of tags already chosen and their names.
 * Those values drive the same two checks on every path: at most three tags, and no duplicate. A
 * tag that passes is returned with RESULT_OK under the extra "tag", and the screen finishes. A
 * typed tag must only contain allowed characters, and the server must accept it, before those
 * checks run.
 */
package com.tortemex.hystyle.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.PreferenceUtils;
import com.tortemex.commons.utils.TokenUtil;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.activity.BaseStyleActivity;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.publish.adapter.HotTagAdapter;
import com.tortemex.hystyle.publish.adapter.RecentTagAdapter;
import com.tortemex.hystyle.publish.api.PublishApi;
import com.tortemex.hystyle.publish.model.CustomTag;
import com.tortemex.hystyle.publish.model.HotTag;
import com.tortemex.hystyle.publish.model.RecentlyTag;
import com.tortemex.hystyle.publish.view.MyGridView;

import rx.Observer;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AddTagActivity extends BaseStyleActivity {

    @Bind(R.id.gv_tag_hot)
    MyGridView mgvHotTag; // 热门标签
    @Bind(R.id.gv_tag_recently)
    MyGridView mgvRecentlyTag; // 最近标签
    @Bind(R.id.et_enter_tag)
    EditText etTag; // 自定义标签
    @Bind(R.id.v_line_hottag)
    View lineHottag; // 热门标签中的横线
    @Bind(R.id.v_line_recentlytag)
    View lineRecentlytag; // 最近标签中的横线

    /**
     * Tags the caller has already chosen, read from the "currentTagNum" extra. The value 3 blocks
     * every pick, so the total stays at three.
     */
    int selectedTagCount;
    /**
     * Names already chosen, used to reject a duplicate pick; it comes from the "selectedTags"
     * serializable extra.
     */
    ArrayList<String> selectedTags;
    /**
     * Stays null until the hot tag request delivers data. That causes no trouble, because the grid
     * only shows items once its adapter is set from this same list.
     */
    private ArrayList<String> hotTags;
    private ArrayList<String> recentlyTags;
    private PublishApi tagService;
    private HotTagAdapter hotTagAdapter;
    private RecentTagAdapter recentlyTagAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagService = ApiClient.createService(PublishApi.class);

        // Both extras are read before the init calls below, since every click and editor handler
        // they install checks these values. A missing count falls back to 0.
        selectedTagCount = getIntent().getIntExtra("currentTagNum", 0);
        selectedTags = (ArrayList<String>) getIntent().getSerializableExtra("selectedTags");


        setHomeAsUpEnabled(true);
        setTopRightVisible(false);
        setActionBarTitle("添加标签");
        initRecentlyTags(); // 查询存储在本地的历史标签数据并显示
        initHotTags(); // 获取热门标签数据并显示
        initCustomTagInput(); // 自定义标签
    }


    // 自定义标签
    public void initCustomTagInput() {
        etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
                Logger.log("hahay", "0");
                // Soft keyboards usually send IME_ACTION_DONE with a null event, while hardware
                // Enter arrives as a key event. The null test guards the key code lookup.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    Logger.log("hahay", "1");
                    final String customTag = etTag.getText().toString();
                    if (customTag != null && !"".equals(customTag)) {
                        // 只允许数字、汉字和英文字母
                        for (int i = 0; i < customTag.length(); i++) {
                            char charat = customTag.charAt(i);
                            // Each character must be a digit, a CJK ideograph or an ASCII letter.
                            // For example, "春天a1" passes, but "a b" stops at the space and "好，"
                            // stops at the full-width comma.
                            if (!Character.isDigit(charat) && !isChineseCharacter(charat) && !isEnglishLetter(charat)) {
                                showToast("不能输入特殊字符哦~");
                                // Returning true consumes the key action, so the user stays in the
                                // field to correct the text.
                                return true;
                            }
                        }


                        // 上传自定义标签
                        String sid = (String) PreferenceUtils.get(AddTagActivity.this, "user", "sid", "");
                        String myToken = TokenUtil.getToken(AddTagActivity.this);
                        // The nickname sent with the tag falls back to the stored default nickname
                        // when the user nickname is empty; both lookups default to an empty
                        // string.
                        String nick = (String) PreferenceUtils.get(AddTagActivity.this, "user", "nick", "");
                        String mNick;
                        if (nick == null || "".equals(nick)) {
                            mNick = (String) PreferenceUtils.get(AddTagActivity.this, "user", "defaultNick", "");
                        } else {
                            mNick = nick;
                        }
                        // The request runs on an RxJava IO thread and its callbacks run on the
                        // Android main thread, so the handlers below can touch views and show
                        // toasts directly.
                        tagService.addTag(sid, customTag, mNick, myToken)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .subscribe(new Observer<CustomTag>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        // isAlive guards every callback, so nothing is shown once
                                        // it is false.
                                        if (isAlive) {
                                            showToast("网络不太顺畅，上传标签失败，请再试一次");
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(CustomTag result) {
                                        if (!isAlive) {
                                            return;
                                        }
                                        // Code 0 means the server accepted the tag and 5200 means
                                        // it failed review; any other code leaves the screen
                                        // unchanged.
                                        int c = result.getC();
                                        // 0 表示上传成功
                                        if (c == 0) {
                                            InputMethodManager imm = (InputMethodManager)
                                                    getSystemService(INPUT_METHOD_SERVICE);
                                            //隐藏软键盘
                                            if (imm.isActive()) {
                                                imm.hideSoftInputFromWindow(
                                                        v.getApplicationWindowToken(), 0);
                                            }

                                            // The limit and duplicate checks run only after a
                                            // successful upload, so a tag that is then rejected
                                            // locally has still been sent to the server.
                                            if (selectedTagCount == 3) {
                                                showToast("最多只能选择3个标签");
                                            } else {
                                                if (selectedTags.contains(customTag)) {
                                                    showToast("你已经添加过这个标签了~");
                                                } else {
                                                    // The chosen tag goes back to the caller as the
                                                    // "tag" extra, and finish closes this screen.
                                                    Intent intent = new Intent();
                                                    intent.putExtra("tag", customTag);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            }
                                        } else if (c == 5200) {
                                            showToast("您添加的自定义标签未通过审核~");
                                        }
                                    }
                                });

                        // Returning false here and at the end leaves the editor's default handling
                        // of the action in place.
                        return false;
                    } else {
                        // Empty input fails before any request is made.
                        showToast("请输入自定义标签");
                    }
                }
                return false;
            }
        });
    }

    // 查询存储在本地的历史标签数据并显示
    public void initRecentlyTags() {
        // The cast holds because getRecentlyTagNames always builds an ArrayList. Click positions
        // index straight into this list, since the adapter receives the same instance.
        recentlyTags = (ArrayList<String>) getRecentlyTagNames();
        recentlyTagAdapter = new RecentTagAdapter(AddTagActivity.this, recentlyTags);
        mgvRecentlyTag.setAdapter(recentlyTagAdapter);
        // 历史标签添加点击事件
        mgvRecentlyTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rules as a hot tag pick: a full selection or a name already chosen shows a
                // toast, and otherwise the tag is returned and the screen closes.
                if (selectedTagCount == 3) {
                    showToast("最多只能选择3个标签");
                } else {
                    if (selectedTags.contains(recentlyTags.get(position))) {
                        showToast("你已经添加过这个标签了~");
                    } else {
                        String recentlyTag = recentlyTags.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("tag", recentlyTag);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

            }
        });
    }

    // 处理本地存储的 recentlyTags 数据
    public List<String> getRecentlyTagNames() {
        // Maps every stored RecentlyTag row to its name, in the order the query returns them. It
        // also shows the recent-tag divider when at least one name exists, so the view must
        // already be bound when it runs.
        List<RecentlyTag> tags = queryRecentlyTags();
        List<String> recentlyTags = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            recentlyTags.add(tags.get(i).getRecentlyTag());
        }
        if (recentlyTags.size() > 0) {
            lineRecentlytag.setVisibility(View.VISIBLE);
        }
        Log.i("hahay", "tags.size1 = " + tags.size());
        Log.i("hahay", "tags.size2 = " + recentlyTags.size());
        return recentlyTags;
    }

    // 查询本地存储的 recentlyTags 数据
    private List<RecentlyTag> queryRecentlyTags() {
        // findAll returns every row, with no limit or ordering applied here.
        List<RecentlyTag> tags = DataSupport.findAll(RecentlyTag.class);
        return tags;
    }


    // 获取热门标签
    public void initHotTags() {
        final String myToken = TokenUtil.getToken(AddTagActivity.this);
        // Requests hot tags with argument 1 and the current token. A failed request leaves the hot
        // grid empty and its divider hidden, since onError does nothing.
        tagService.getHotTags(1, myToken)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Observer<HotTag>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HotTag hotTag) {
                        if (!isAlive) {
                            return;
                        }
                        // A missing response or missing list keeps the grid and divider as they
                        // were.
                        if (hotTag == null || hotTag.getD() == null) {
                            return;
                        }

                        hotTags = hotTag.getD();
                        Logger.log("hahay", "hotTags.size = " + hotTags.size());
                        hotTagAdapter = new HotTagAdapter(AddTagActivity.this, hotTags);
                        mgvHotTag.setAdapter(hotTagAdapter);
                        Logger.log("hahay", "adapter.size = " + hotTagAdapter.getCount());

                        // Like the recent list, the divider only appears when there are items to
                        // separate.
                        if (hotTags.size() > 0) {
                            lineHottag.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The listener is registered right away, but clicks can only reach items after onNext has
        // set both hotTags and the adapter.
        mgvHotTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedTagCount == 3) {
                    showToast("最多只能选择3个标签");
                } else {
                    if (selectedTags.contains(hotTags.get(position))) {
                        showToast("你已经添加过这个标签了~");
                    } else {
                        String hotTag = hotTags.get(position);
                        Intent intent = new Intent();
                        intent.putExtra("tag", hotTag);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }


    /**
     * 判断是否是汉字
     */
    public static boolean isChineseChar(char c) {
        // Accepts the three CJK ideograph blocks, but also the general punctuation, CJK symbol and
        // half/full-width form blocks. Callers that want ideographs alone remove the punctuation
        // blocks with isChinesePunctuation.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION     //判断中文的“号
                // CJK标点符号（包括全角中括号、”等）
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是中文标点符号
     */
    public boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Three of these blocks match those in isChineseChar; CJK_COMPATIBILITY_FORMS is also
        // accepted here but is not part of isChineseChar.
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 是否中文
     */
    public boolean isChineseCharacter(char c) {
        // True only for the CJK unified, compatibility and extension A ideograph blocks. For
        // example, '中' is in CJK_UNIFIED_IDEOGRAPHS and is accepted. The full-width '，' is in
        // HALFWIDTH_AND_FULLWIDTH_FORMS, so isChineseChar returns true, but isChinesePunctuation
        // also returns true, and the result is false.
        return isChineseChar(c) && !isChinesePunctuation(c);
    }

    /**
     * 判断是否是字母
     */
    private boolean isEnglishLetter(char c) {
        // Only ASCII letters count; accented Latin letters fail this test.
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }


    /**
     * Closing without setResult leaves the caller with no tag returned.
     */
    @OnClick(R.id.tv_add_tag_cancel)
    public void cancelTv() {
        finish();
    }


}
