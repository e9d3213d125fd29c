/*
 * Walks the user through downloading one font. It first shows the font's name, preview and fetched
 * size, then on request downloads and unzips the font while showing progress, and finally reports
 * the font's index back to the caller. The FontItem and index come from the arguments in onCreate
 * and are used in onViewCreated, so the arguments must be set before the dialog is shown.
 * FontDownloader callbacks never touch views themselves; they pack their values into a Bundle and
 * post them to one of two Handlers, which update the text views and the progress bar. The dialog
 * cannot be cancelled while a download runs and becomes cancelable again when unzipping completes.
 */
package com.tortemex.hystyle.handarticle.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.commons.utils.ToastUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.download.FontDownloader;
import com.tortemex.hystyle.handarticle.model.FontItem;

public class FontDownloadDialog extends DialogFragment implements View.OnClickListener {

    private View tipsLayout;
    private View downloadLayout;
    private TextView startDownloadButton;
    private TextView fontNameText;
    private TextView fontSizeText;
    private ImageView previewImage;
    private TextView downloadTitle;
    private ContentLoadingProgressBar progressBar;
    private TextView progressText;
    private TextView sizeProgressText;
    //字体对象
    private FontItem fontItem;
    private int index;

    private FontDownloader downloader;
    private DownloadFinishListener listener;

    /**
     * Handles only the size lookup result posted from onSizeFetched with what 0; an empty or
     * missing size is shown as "--" instead of a number.
     */
    private Handler sizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String size = bundle.getString("size");
                        fontSizeText.setText(StringUtils.isEmpty(size) ? "字体大小:--(建议WiFi环境下载)" : "字体大小:" + size + "(建议WiFi环境下载)");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setListener(DownloadFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Stretches the dialog window to the full width of its parent and clears the window
     * background, so only the layout's own drawing shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Message codes for the handler below; they only need to differ from each other, since
     * sizeHandler handles its own messages separately.
     */
    private final int MSG_DOWNLOAD_PROGRESS = 0;
    private final int MSG_UNZIP_START = 1;
    private final int MSG_ERROR = 2;
    private final int MSG_UNZIP_PROGRESS = 3;
    private final int MSG_UNZIP_DONE = 4;
    /**
     * Applies each download and unzip step to the views. Each case reads back the Bundle keys its
     * callback wrote, so key names on both sides must match.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS://下载进度
                    Bundle bundle = msg.getData();
                    float currentSize = bundle.getFloat("currentSize");
                    float totalSize = bundle.getFloat("totalSize");
                    float progress = bundle.getFloat("progress");
                    progressText.setText(progress + "%");
                    sizeProgressText.setText(currentSize + "M/" + totalSize + "M");
                    // The bar takes whole numbers, so the float percentage is truncated: 57.9
                    // shows as 57 on the bar while the text keeps 57.9%.
                    progressBar.setProgress((int) progress);
                    break;
                case MSG_UNZIP_START://解压开始
                    bundle = msg.getData();
                    totalSize = bundle.getFloat("totalSize");
                    downloadTitle.setText("开始解压...");
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    sizeProgressText.setText("0M/" + totalSize + "M");
                    break;
                case MSG_ERROR://下载失败
                    ToastUtils.show(getActivity(), "字体下载失败");
                    dismiss();
                    break;
                case MSG_UNZIP_PROGRESS://解压进度
                    bundle = msg.getData();
                    progress = bundle.getFloat("progress");
                    totalSize = bundle.getFloat("totalSize");
                    progressBar.setProgress((int) progress);
                    progressText.setText(progress + "%");
                    // Derives the unzipped megabytes from the percentage, rounded to two decimals.
                    // For example, progress 33.3 with totalSize 2.0 gives 0.666; times 100 is
                    // 66.6, rounded to 67, and divided by 100 is 0.67.
                    currentSize = Math.round(progress * totalSize / 100f * 100f) / 100f;
                    sizeProgressText.setText(currentSize + "M/" + totalSize + "M");
                    break;
                // Restores the cancelability that startDownload turned off, reports the index read
                // from the arguments, then closes the dialog.
                case MSG_UNZIP_DONE://解压完成
                    bundle = msg.getData();
                    totalSize = bundle.getFloat("totalSize");
                    downloadTitle.setText("解压完成");
                    progressBar.setProgress(100);
                    progressText.setText("100%");
                    sizeProgressText.setText(totalSize + "M/" + totalSize + "M");
                    setCancelable(true);
                    if (listener != null) {
                        listener.onDownloaded(index);
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public FontDownloadDialog() {
    }

    /**
     * index falls back to 0 if its key is absent, since Bundle.getInt defaults to 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            index = args.getInt("index");
            fontItem = args.getParcelable("fontItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hand_sticker_text_font_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipsLayout = view.findViewById(R.id.layout_sticker_font_download_tips);
        downloadLayout = view.findViewById(R.id.layout_sticker_font_download);
        fontNameText = (TextView) view.findViewById(R.id.tv_sticker_text_font_name);
        fontSizeText = (TextView) view.findViewById(R.id.tv_sticker_text_font_size);
        previewImage = (ImageView) view.findViewById(R.id.iv_sticker_text_font_preview);

        // The preview takes its pixel size from the FontItem and is centred horizontally, so
        // fontItem must already be set when this runs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fontItem.getFontLargeWidth(), fontItem.getFontLargeHeight());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        previewImage.setLayoutParams(params);

        startDownloadButton = (TextView) view.findViewById(R.id.tv_sticker_text_font_start_download);
        view.findViewById(R.id.iv_sticker_font_cancel_download).setOnClickListener(this);
        startDownloadButton.setOnClickListener(this);

        downloadTitle = (TextView) view.findViewById(R.id.tv_sticker_text_font_download_title);
        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.clpb_sticker_text_font_download_progress);
        progressText = (TextView) view.findViewById(R.id.tv_sticker_text_font_download_progress);
        sizeProgressText = (TextView) view.findViewById(R.id.tv_sticker_text_font_download_size_progress);

        //初始化布局
        if (fontItem != null) {
            fontNameText.setText("字体名称:" + fontItem.getName());
            // The image id is boxed with Integer.valueOf so that Glide loads it as a resource id.
            Glide.with(getActivity()).load(Integer.valueOf(fontItem.getFontImgId())).into(previewImage);
        }
        // The size lookup uses its own FontDownloader, separate from the one startDownload
        // creates. Its result is posted to sizeHandler, so the text view is updated by that
        // handler rather than inside the listener.
        FontDownloader fontDownloader = new FontDownloader();
        fontDownloader.fetchFontSize(fontItem.getFontPath()).setSizeListener(new FontDownloader.SizeListener() {
            @Override
            public void onSizeFetched(String size) {
                Message msg = sizeHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("size", size);
                msg.setData(bundle);
                sizeHandler.sendMessage(msg);
            }
        });
        // The dialog is cancelable while only the tips are shown; startDownload turns this off.
        setCancelable(true);
    }


    /**
     * Blocks dismissal by the back key or an outside touch for the whole transfer; the handler
     * turns it back on only in the unzip-done case. Each callback below copies its arguments into
     * a Bundle and posts it to the handler with the matching message code.
     */
    private void startDownload(final FontItem fontItem) {
        setCancelable(false);
        downloader = new FontDownloader()
                .withFont(getActivity(), fontItem).downloadFont(fontItem.getFontPath());
        downloader.setCallback(new FontDownloader.DownloadCallback() {
            @Override
            public void onDownloadProgress(float currentSize, float totalSize, float progress) {//下载进度
                Bundle bundle = new Bundle();
                bundle.putFloat("currentSize", currentSize);
                bundle.putFloat("totalSize", totalSize);
                bundle.putFloat("progress", progress);
                //下载进度
                Message msg = handler.obtainMessage();
                msg.what = MSG_DOWNLOAD_PROGRESS;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure() {
            }

            // progress is a percentage; the handler derives the unzipped size from it and
            // totalSize.
            @Override
            public void onUnzipProgress(float progress, float totalSize) {
                Bundle bundle = new Bundle();
                bundle.putFloat("progress", progress);
                bundle.putFloat("totalSize", totalSize);
                Message msg = handler.obtainMessage();
                msg.what = MSG_UNZIP_PROGRESS;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            // The end of the download is reported as the start of unzipping, so the title changes
            // and the progress views reset to 0 at this point.
            @Override
            public void onDownloadFinished(float totalSize) {
                Bundle bundle = new Bundle();
                bundle.putFloat("totalSize", totalSize);
                //解压开始
                Message msg = handler.obtainMessage();
                msg.what = MSG_UNZIP_START;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onUnzipFinished(float totalSize) {
                Bundle bundle = new Bundle();
                bundle.putFloat("totalSize", totalSize);
                //解压完成
                Message msg = handler.obtainMessage();
                msg.what = MSG_UNZIP_DONE;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Start swaps the tips layout for the progress layout, then begins downloading the font taken
     * from the arguments.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sticker_font_cancel_download:
                dismiss();
                break;
            case R.id.tv_sticker_text_font_start_download:
                tipsLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                if (fontItem != null) {
                    startDownload(fontItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to learn which font, identified by the index passed in the
     * arguments, finished unzipping.
     */
    public interface DownloadFinishListener {
        void onDownloaded(int fontIndex);
    }
}
