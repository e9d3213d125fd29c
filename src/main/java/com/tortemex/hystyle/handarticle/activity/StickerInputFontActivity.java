/*
 * Lets the user type sticker text, pick its color and font, and hand the edited sticker back to
 * the caller. onCreate reads an optional sticker, index and font list from the intent extras and
 * builds a default sticker when none is passed. It then fills the color grid and the font list
 * from that sticker. The sticker object is the shared state: color and font clicks write its
 * color, position, font path and resource type, and the confirm click copies the typed text into
 * it and returns it as the activity result. A font list is fetched from the server only when the
 * extras brought none, and it is used to fill in missing download links.
 */
package com.tortemex.hystyle.handarticle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.tortemex.commons.activity.BaseActivity;
import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.core.di.ApiClient;
import com.tortemex.hystyle.handarticle.adapter.TextColorAdapter;
import com.tortemex.hystyle.handarticle.adapter.TextFontAdapter;
import com.tortemex.hystyle.handarticle.api.FontService;
import com.tortemex.hystyle.handarticle.dialog.FontDownloadDialog;
import com.tortemex.hystyle.handarticle.download.FontHelper;
import com.tortemex.hystyle.handarticle.keyboard.util.KeyboardLinkage;
import com.tortemex.hystyle.handarticle.keyboard.util.KeyboardUtil;
import com.tortemex.hystyle.handarticle.keyboard.widget.KPSwitchFSPanelLinearLayout;
import com.tortemex.hystyle.handarticle.model.ColorItem;
import com.tortemex.hystyle.handarticle.model.FontItem;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.ResType;
import com.tortemex.hystyle.handarticle.model.fontlist.FontList;
import com.tortemex.hystyle.handarticle.model.fontlist.FontObject;
import com.tortemex.hystyle.home.view.FullyGridLayoutManager;
import com.tortemex.hystyle.home.view.FullyLinearLayoutManager;
import com.tortemex.hystyle.utils.ApiAddresses;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 描述:<p>手写文章字体、颜色、文字输入</p><br>
 */

public class StickerInputFontActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recyclerView_sticker_text_color)
    RecyclerView mRecyclerViewTextColor;
    @Bind(R.id.recyclerView_sticker_text_font)
    RecyclerView mRecyclerViewTextFont;
    @Bind(R.id.ll_hand_sticker_text_send)
    LinearLayout mLinearTextSend;
    private KPSwitchFSPanelLinearLayout inputPanel;
    private EditText textInput;
    /**
     * Edited in place by the color and font handlers, then returned under "stickerText" when the
     * user confirms.
     */
    private HandArticleStickerText sticker;
    private ImageView keyboardSwitch;
    private ArrayList<FontItem> fontItems;
    private ArrayList<ColorItem> colorItems;
    private TextFontAdapter fontAdapter;
    private TextColorAdapter colorAdapter;
    private ImageView fontSwitch;
    private ImageView colorSwitch;
    private View fontPanel;
    private View colorPanel;
    /**
     * -1 means the intent carried no index; the value is echoed back in the result only when it is
     * set.
     */
    private int stickerIndex = -1;
    /**
     * Per-position download info for the fonts. Its links are used only when it has exactly as
     * many entries as fontItems.
     */
    private ArrayList<FontList> fontLists = new ArrayList<>();
    private FontService fontService;
    /**
     * Kept so onDestroy can cancel the font-list request if it is still running.
     */
    private Subscription fontSubscription;
    /**
     * Fallback download names, indexed like fontItems. setupFontList prefixes entries 2 to 5 with
     * ApiAddresses.rootUrl. Entries 0 and 1 stay empty because those two fonts are marked as
     * already available.
     */
    private String[] fontFileNames = {"", "", "fzse.zip", "fzzy.zip", "zkgdh.zip", "zkklt.zip"};

    /**
     * Tapping the root area closes the screen without calling setResult, so the caller gets the
     * platform's default cancelled result.
     */
    @OnClick(R.id.kpSwitchRootListenerLayout)
    public void root(View view) {
        finish();
    }


    /**
     * Reads the extras, builds the two pickers and wires keyboard and panel switching plus the
     * send button state. The views used below, including the bound mLinearTextSend, must exist
     * once super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        textInput = (EditText) findViewById(R.id.et_hand_sticker_text_input);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sticker = extras.getParcelable("stickerText");
            stickerIndex = extras.getInt("index", -1);
            // An incoming font list replaces the field only when it is non-empty. Otherwise the
            // field stays empty and loadFontList fetches a list.
            if (extras.containsKey("fontList")) {
                ArrayList<FontList> fontLists = extras.getParcelableArrayList("fontList");
                if (fontLists != null && fontLists.size() > 0) {
                    this.fontLists.clear();
                    this.fontLists.addAll(fontLists);
                }
            }
        }
        // Runs after the extras are read, because it checks whether they already supplied the font
        // list.
        loadFontList();
        // Defaults for a new sticker. fontPosition 0 checks the first font item. textColorPosition
        // -1 matches no color item, so no color is checked and the input keeps its layout color.
        if (sticker == null) {
            sticker = new HandArticleStickerText();
            sticker.text = "";
            sticker.fontSize = 18;
            sticker.textColor = Color.BLACK;
            sticker.fontPosition = 0;
            sticker.textColorPosition = -1;
        }

        inputPanel = (KPSwitchFSPanelLinearLayout) findViewById(R.id.panel_root_hand_sticker_text);
        keyboardSwitch = (ImageView) findViewById(R.id.cb_hand_sticker_text_keyboard);
        fontSwitch = (ImageView) findViewById(R.id.cb_hand_sticker_text_font);
        colorSwitch = (ImageView) findViewById(R.id.cb_hand_sticker_text_color);
        //确定
        findViewById(R.id.ll_hand_sticker_text_send).setOnClickListener(this);
        fontPanel = findViewById(R.id.ll_hand_sticker_font);
        colorPanel = findViewById(R.id.ll_hand_sticker_color);
        keyboardSwitch.setOnClickListener(this);
        fontSwitch.setOnClickListener(this);
        colorSwitch.setOnClickListener(this);
        textInput.setText(sticker.text);
        Editable text = textInput.getText();
        // Puts the cursor after pre-filled text so typing continues at the end; skipped when the
        // text is empty.
        if (StringUtils.isNotEmpty(text.toString())) {
            Selection.setSelection(text, text.length());
        }

        // Send starts disabled for empty text. The text watcher keeps it in sync afterwards.
        if (textInput.getText().toString().length() > 0) {
            mLinearTextSend.setEnabled(true);
        } else {
            mLinearTextSend.setEnabled(false);
        }

        // Opening the keyboard marks the keyboard toggle as selected and deselects the others;
        // closing it changes nothing here.
        KeyboardUtil.setVisibilityListener(this, inputPanel, new KeyboardUtil.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isOpen) {
                Log.d("", String.format("Keyboard is %s", (isOpen ? "showing" : "hiding")));
                if (isOpen) {//软键盘弹出
                    keyboardSwitch.setSelected(true);
                    fontSwitch.setSelected(false);
                    colorSwitch.setSelected(false);
                }
            }
        });
        // KeyboardLinkage pairs each style panel with its toggle. onPanelClick shows the matching
        // panel and disables that panel's own toggle so it can't be pressed again while active.
        // The other two toggles are re-enabled.
        KeyboardLinkage.link(inputPanel, textInput, new KeyboardLinkage.KeyboardSwitchListener() {
            @Override
            public void onSwitch(boolean isKeyboardShowing) {
                // Focus is dropped when the flag is true and requested when it is false.
                if (isKeyboardShowing) {
                    textInput.clearFocus();
                } else {
                    textInput.requestFocus();
                }
            }

            @Override
            public void onPanelClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_hand_sticker_text_font:
                        KeyboardLinkage.showPanel(fontPanel);
                        keyboardSwitch.setSelected(false);
                        fontSwitch.setSelected(true);
                        colorSwitch.setSelected(false);
                        keyboardSwitch.setEnabled(true);
                        fontSwitch.setEnabled(false);
                        colorSwitch.setEnabled(true);
                        break;
                    case R.id.cb_hand_sticker_text_color:
                        KeyboardLinkage.showPanel(colorPanel);
                        keyboardSwitch.setSelected(false);
                        fontSwitch.setSelected(false);
                        colorSwitch.setSelected(true);
                        keyboardSwitch.setEnabled(true);
                        fontSwitch.setEnabled(true);
                        colorSwitch.setEnabled(false);
                        break;
                    default:
                        break;
                }
            }
        }, new KeyboardLinkage.StyleViewPair(fontPanel, fontSwitch),
                new KeyboardLinkage.StyleViewPair(colorPanel, colorSwitch));

        keyboardSwitch.setSelected(true);
        // Both setup methods read sticker positions, so they must run after the default sticker
        // above is built.
        setupColorList();
        setupFontList();

        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send button enabled exactly while the input holds at least one
                // character.
                if (s.length() > 0) {
                    mLinearTextSend.setEnabled(true);
                } else {
                    mLinearTextSend.setEnabled(false);
                }
                Logger.log("lines=lineHeight==" + textInput.getLineHeight());
                Logger.log("lines=" + textInput.getLineCount());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests the font list only when the extras gave none. The Rx chain unwraps the FontObject
     * into its list and copies it into fontLists through onNext. The copy happens only while the
     * activity is still active and the list is non-empty. onError does nothing, so after a failure
     * fontLists stays empty and font clicks fall back to fontFileNames.
     */
    private void loadFontList() {
        if (fontLists == null || fontLists.size() == 0) {
            fontService = ApiClient.createService(FontService.class);
            fontSubscription = fontService.getFontList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .flatMap(new Func1<FontObject, Observable<ArrayList<FontList>>>() {
                        @Override
                        public Observable<ArrayList<FontList>> call(FontObject fontObject) {
                            return toFontLists(fontObject);
                        }

                        private Observable<ArrayList<FontList>> toFontLists(FontObject fontObject) {
                            return Observable.just(fontObject.getFontList());

                        }
                    })
                    .subscribe(new Subscriber<ArrayList<FontList>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ArrayList<FontList> fontLists) {
                            applyFontLists(fontLists);
                        }

                        private void applyFontLists(ArrayList<FontList> fontLists) {
                            if (StickerInputFontActivity.this.isActive && fontLists != null && fontLists.size() > 0) {
                                StickerInputFontActivity.this.fontLists.clear();
                                StickerInputFontActivity.this.fontLists.addAll(fontLists);
                            }
                        }
                    });
        }
    }

    /**
     * Each time the screen resumes, toggles the keyboard 300 ms later through KeyboardLinkage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        KeyboardLinkage.toggleKeyboard(inputPanel, textInput);
                    }
                }, 300);
    }

    /**
     * Resolves a color resource by name at run time. Resources.getIdentifier returns 0 when no
     * resource has that name.
     */
    private int getColorResId(Context context, String colorName) {
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    //设置颜色列表
    private void setupColorList() {
        // Reads 30 colors from resources named sticker_font_color_ followed by a row digit 1 to 6
        // and a column digit 1 to 5, in row-major order. For example, j=2 and k=3 give
        // "sticker_font_color_23", stored at index (2-1)*5+(3-1)=7.
        int colorSize = 30;
        int[] textColors = new int[colorSize];
        int colorIndex = 0;
        for (int j = 1; j <= 6; j++) {
            for (int k = 1; k <= 5; k++) {
                int resId = getColorResId(this, "sticker_font_color_" + j + k);
                textColors[colorIndex] = getResources().getColor(resId);
                colorIndex++;
            }

        }

        colorItems = new ArrayList<>();
        for (int i = 0; i < colorSize; i++) {
            ColorItem item = new ColorItem();
            // Only the item matching the saved textColorPosition is checked, and its color is
            // applied to the input. With -1, no item is checked.
            if (sticker.textColorPosition == i) {
                item.setChecked(true);
                textInput.setTextColor(textColors[i]);//设置输入框文字颜色
            } else {
                item.setChecked(false);
            }
            item.setColor(textColors[i]);
            colorItems.add(item);
        }
        // Five columns, matching the inner loop above, so the 30 colors show as 6 rows.
        FullyGridLayoutManager mGridLayoutManager = new FullyGridLayoutManager(this, 5);
        mRecyclerViewTextColor.setLayoutManager(mGridLayoutManager);
        colorAdapter = new TextColorAdapter(this, colorItems);
        mRecyclerViewTextColor.setAdapter(colorAdapter);
        colorAdapter.setColorClickListener(new TextColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(View v, int position) {
                colorAdapter.selectColor(position);
                sticker.textColorPosition = position;
                // Position 0 applies Color.WHITE directly instead of reading the item's color.
                // Every other position copies the item's color to both the input and the sticker.
                if (position == 0) {
                    textInput.setTextColor(Color.WHITE);//第一项使用白色
                    sticker.textColor = Color.WHITE;
                } else {
                    textInput.setTextColor(colorItems.get(position).getColor());//设置输入框文字颜色
                    sticker.textColor = colorItems.get(position).getColor();
                }
            }
        });
    }

    /**
     * Builds six font items whose arrays are all indexed alike. Items 0 and 1 are ASSETS and
     * marked downloaded: item 0 uses the marker path "normal" and item 1 a .ttf under fonts/.
     * Items 2 to 5 are LOCAL, and each either points at its downloaded file or starts with an
     * empty path.
     */
    private void setupFontList() {
        // Turns entries 2 to 5 into full addresses by prefixing the root URL; entries 0 and 1 keep
        // their empty names.
        for (int i = 2; i < fontFileNames.length; i++) {
            fontFileNames[i] = ApiAddresses.rootUrl + fontFileNames[i];
        }

        String[] fontNames = new String[]{"苹方常规", "方正稚艺简体", "方正少儿简体",
                "方正准圆简体", "站酷高端黑", "站酷快乐体"};
        String[] fontEnNames = new String[]{"pfcg", "fzzyjt", "fzsejt", "zjyjt", "zkgdh", "zkklt"};
        // All six network paths are empty. A LOCAL item that isn't downloaded therefore starts
        // with an empty path, which the click handler later fills from fontLists or fontFileNames.
        ArrayList<String> fontNetPaths = new ArrayList<>();
        fontNetPaths.add("");
        fontNetPaths.add("");
        fontNetPaths.add("");
        fontNetPaths.add("");
        fontNetPaths.add("");
        fontNetPaths.add("");
        // Sizes are given in dp and converted to pixels. Each font has a small and a large preview
        // width, and all fonts share the two heights.
        int fontHeight = DisplayUtils.dp2px(this, 18);
        int fontLargeHeight = DisplayUtils.dp2px(this, 30);
        int[] fontWidths = new int[]{65, 100, 98, 100, 91, 90};
        int[] fontLargeWidths = new int[]{109, 167, 164, 167, 152, 149};
        for (int i = 0; i < fontWidths.length; i++) {
            fontWidths[i] = DisplayUtils.dp2px(this, fontWidths[i]);
        }
        for (int i = 0; i < fontLargeWidths.length; i++) {
            fontLargeWidths[i] = DisplayUtils.dp2px(this, fontLargeWidths[i]);
        }

        int[] fontIds = new int[]{R.drawable.img_font_pfcg, R.drawable.img_font_fzzzy,
                R.drawable.img_font_fzse, R.drawable.img_font_fzzy, R.drawable.img_font_zkgdh,
                R.drawable.img_font_zkklt};

        fontItems = new ArrayList<>();

        for (int i = 0; i < fontIds.length; i++) {

            FontItem item = new FontItem();
            item.setFontWidth(fontWidths[i]);
            item.setFontHeight(fontHeight);
            item.setFontLargeWidth(fontLargeWidths[i]);
            item.setFontLargeHeight(fontLargeHeight);
            if (i == 0 || i == 1) {

                item.setResType(FontItem.ASSETS);
                item.setDownloaded(true);
                if (i == 0) {
                    item.setFontPath("normal");
                } else if (i == 1) {
                    item.setFontPath("fonts/" + fontEnNames[i] + ".ttf");
                }
            } else {
                item.setResType(FontItem.LOCAL);
                // FontHelper decides from the English name whether the font file already exists on
                // the device and where it is.
                if (FontHelper.isFontDownloaded(this, fontEnNames[i])) {
                    item.setDownloaded(true);
                    item.setFontPath(FontHelper.getFontFilePath(this, fontEnNames[i]));
                } else {
                    item.setDownloaded(false);
                    item.setFontPath(fontNetPaths.get(i));
                }
            }
            item.setFontImgId(fontIds[i]);
            item.setEnName(fontEnNames[i]);
            item.setName(fontNames[i]);
            // Only the item at the saved fontPosition is checked, and its typeface is applied to
            // the input right away.
            if (sticker.fontPosition == i) {
                item.setChecked(true);
                textInput.setTypeface(FontHelper.loadTypeface(this, item));
            } else {
                item.setChecked(false);
            }
            fontItems.add(item);
        }
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewTextFont.setLayoutManager(fullyLinearLayoutManager);
        fontAdapter = new TextFontAdapter(this, fontItems);
        mRecyclerViewTextFont.setAdapter(fontAdapter);
        fontAdapter.setItemClickListener(new TextFontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The clicked font is highlighted before any download starts, so it stays
                // highlighted even if the download is not finished.
                fontAdapter.selectFont(position);
                if (!fontItems.get(position).isDownloaded()) {  //没有下载，先下载
                    //字体链接为空，补全链接
                    if (StringUtils.isEmpty(fontItems.get(position).getFontPath())) {

                        if (fontLists.size() == fontItems.size()) {
                            fontItems.get(position).setFontPath(fontLists.get(position).getUrl());
                        }
                        //仍为空，使用默认链接
                        if (StringUtils.isEmpty(fontItems.get(position).getFontPath())) {
                            if (fontItems.size() == fontFileNames.length) {
                                fontItems.get(position).setFontPath(fontFileNames[position]);
                            }
                            //链接失效
                            if (StringUtils.isEmpty(fontItems.get(position).getFontPath())) {
                                ToastUtils.show(StickerInputFontActivity.this, "下载链接失效");
                                return;
                            }
                        }
                    }

                    // The dialog gets the position under "index" together with the item, and its
                    // finish callback receives a position back.
                    FontDownloadDialog downloadProgressDialog = new FontDownloadDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putParcelable("fontItem", fontItems.get(position));
                    downloadProgressDialog.setArguments(bundle);
                    downloadProgressDialog.show(getSupportFragmentManager(), "downloadProgressDialog");
                    downloadProgressDialog.setListener(new FontDownloadDialog.DownloadFinishListener() {
                        @Override
                        public void onDownloaded(int position) {
                            sticker.fontPosition = position;
                            FontItem font = fontItems.get(position);
                            fontItems.get(position).setDownloaded(true);
                            String fontPath = FontHelper.getFontFilePath(StickerInputFontActivity.this, font);
                            //重新设置路径
                            fontItems.get(position).setFontPath(fontPath);
                            textInput.setTypeface(FontHelper.loadTypeface(StickerInputFontActivity.this, font));
                            // Refreshes the whole list so the changed download state and path are
                            // shown.
                            fontAdapter.notifyDataSetChanged();
                            sticker.fontName = fontPath;
                            int resType = font.getResType();
                            if (resType == FontItem.ASSETS) {
                                sticker.resType = ResType.ASSETS;
                            } else if (resType == FontItem.LOCAL) {
                                sticker.resType = ResType.LOCAL;
                            }
                        }
                    });
                } else {
                    // Font already available. The path "normal" resets the input to the default
                    // typeface, and any other non-empty path loads through FontHelper. An empty
                    // path leaves the typeface unchanged but is still stored as fontName.
                    sticker.fontPosition = position;
                    FontItem fonItem = fontItems.get(position);
                    if (fonItem != null) {
                        String fontFileName = fonItem.getFontPath();
                        if (StringUtils.isNotEmpty(fontFileName)) {
                            if ("normal".equals(fontFileName)) {
                                textInput.setTypeface(null);
                            } else {
                                textInput.setTypeface(FontHelper.loadTypeface(StickerInputFontActivity.this, fonItem));
                            }
                        }
                        sticker.fontName = fontFileName;
                        // Maps the item's type to the sticker's ResType. Any other value leaves
                        // sticker.resType as it was.
                        int resType = fonItem.getResType();
                        if (resType == FontItem.ASSETS) {
                            sticker.resType = ResType.ASSETS;
                        } else if (resType == FontItem.LOCAL) {
                            sticker.resType = ResType.LOCAL;
                        }
                    }
                }

            }

        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sticker_input_font;
    }

    /**
     * The keyboard toggle mirrors the panel toggles: it selects and disables itself and re-enables
     * font and color. Send is the only path that returns a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_hand_sticker_text_keyboard://键盘
                KeyboardLinkage.toggleKeyboard(inputPanel, textInput);
                keyboardSwitch.setSelected(true);
                fontSwitch.setSelected(false);
                colorSwitch.setSelected(false);
                keyboardSwitch.setEnabled(false);
                fontSwitch.setEnabled(true);
                colorSwitch.setEnabled(true);
                break;
            case R.id.ll_hand_sticker_text_send://确定发送
                String text = textInput.getText().toString();
                Bundle textExtras = new Bundle();
                // The typed text is copied into the sticker only here, so edits reach the caller
                // only on confirm.
                sticker.text = text;
                textExtras.putParcelable("stickerText", sticker);
                // The index goes back only when editing an existing sticker. For a new sticker the
                // caller receives just "stickerText".
                if (stickerIndex != -1) {
                    textExtras.putInt("index", stickerIndex);
                }
                Intent textIntent = new Intent();
                textIntent.putExtras(textExtras);
                setResult(RESULT_OK, textIntent);
                finish();
                break;
        }

    }

    /**
     * On Back key-up, finish is called first and the event is still passed to super afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        finish();
                        break;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * After finishing, hides the input panel and plays bottom_font_out as the exit animation; 0
     * means no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        KeyboardLinkage.hidePanel(inputPanel);
        overridePendingTransition(0, R.anim.bottom_font_out);
    }

    /**
     * Stops the font-list request if it is still pending when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fontSubscription != null && !fontSubscription.isUnsubscribed()) {
            fontSubscription.unsubscribe();
        }
    }
}
