// Stand-in for Fresco's imagepipeline-okhttp3 OkHttpImagePipelineConfigFactory (0.12.0 is not
// served): hands on to ImagePipelineConfig.newBuilder, so Fresco fetches with its own HTTP client.
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
