/*
 * Receives the downloaded picture as a file and hands its path to the fragment's mLongImageView
 * for display.
 */
package com.tortemex.hystyle.detail.fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Downloads a long picture into its file, then shows it in the fragment's scale view.
 */
public class ImageDownloadCallback extends FileAsyncHttpResponseHandler {

    private final ImageFragment fragment;

    public ImageDownloadCallback(ImageFragment fragment, File file) {
        // The parent handler writes the response body into this file, and onSuccess then gets the
        // same file back as response.
        super(file);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File response) {
        // Only a 200 reply is shown, and only while mLongImageView exists. Otherwise the file
        // stays written but nothing displays it.
        if (statusCode == 200 && fragment.mLongImageView != null) {
            fragment.mLongImageView.setImage(ImageSource.uri(response.getAbsolutePath()));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
    }
}
