/*
 * Shows a single image and starts one upload of a local file cut into blocks of 2 * 1024 * 1024
 * bytes (2 MiB), logging the progress that arrives through the listener.
 */
package com.tortemex.transmission.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.util.Log;

import com.tortemex.hystyle.R;
import com.tortemex.transmission.TransmissionClient;
import com.tortemex.transmission.callback.TransferListener;
import com.tortemex.transmission.callback.TransferResult;
import com.tortemex.transmission.upload.UploadTask;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView contentView = new ImageView(this);
		contentView.setImageResource(R.mipmap.app_hystyle);
		setContentView(contentView);

		TransmissionClient client = new TransmissionClient();
		
		// The UploadTask constructor throws IllegalArgumentException when the file is missing or
		// empty, and nothing here catches it, so onCreate fails in that case.
		client.start(this, 
				new UploadTask("/mnt/sdcard/DCIM/Camera/aaaa.mp4", 2 * 1024 * 1024,
						"videoapp", "hello_world_5", "http://www.example",
						"/20140619/15"),
				new TransferListener() {
					@Override
					public void onResult(TransferResult result) {
						// QUERY_FAIL carries progress -1, so it logs -1.0; QUERY_SUCCESS and
						// BLOCK_FAIL fall to default and are ignored.
						switch (result.getType()) {
						case QUERY_FAIL:
						case BLOCK_SUCCESS:
						case FILE_SUCCESS:
							double process = result.getProgress();
							Log.d("Test", process + "");
							break;
						default:
							break;
						}
					}
				});
	}
}
