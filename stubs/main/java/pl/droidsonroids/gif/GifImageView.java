// Stand-in for android-gif-drawable's GifImageView: a plain ImageView (no native GIF decoding).
package pl.droidsonroids.gif;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the library does: a file is shown through a GifDrawable, anything else as ImageView shows it. */
    @Override
    public void setImageURI(Uri uri) {
        // Only file URIs are tried as GIFs; the library tries any URI through the ContentResolver.
        if (uri != null && "file".equals(uri.getScheme())) {
            try {
                setImageDrawable(new GifDrawable(uri.getPath()));
                return;
            } catch (IOException e) {
                // not a readable file: ImageView's own handling
            }
        }
        super.setImageURI(uri);
    }
}
