/*
 * Initializes Fresco once when the process starts, with downsampling enabled, so drawee views
 * across the app can use its image pipeline.
 */
package com.tortemex.photopicker.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class PicApp extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(getApplicationContext()).setDownsampleEnabled(true).build());
  }
}
