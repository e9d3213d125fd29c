/*
 * Adapter over a list of picked photos plus a parallel list of paths. It shows one cell per photo
 * and an extra trailing add cell while the photo count differs from maxCount. Photo cells load a
 * downsized image through Fresco. Tapping a photo opens SelectedPicActivity with request code 2,
 * and the delete button removes the photo and the path at the same index. getCount sets
 * showAddButton, and getView reads it to decide whether the last position is the add cell. Both
 * lists are held by reference, so a delete also changes the caller's lists.
 */
package com.tortemex.hystyle.publish.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.tortemex.commons.utils.Logger;
import com.tortemex.hystyle.R;
import com.tortemex.photopicker.activity.SelectedPicActivity;
import com.tortemex.photopicker.model.Photo;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    private Context context;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    private ArrayList<Photo> photos;
    private ArrayList<String> paths;
    /**
     * Rewritten on every getCount call and read by getView. When true, the position equal to
     * photos.size() is the add cell.
     */
    private boolean showAddButton = false;
    /**
     * Photo limit that getCount compares against. The two-argument constructor leaves it at 0, so
     * an empty list there yields zero cells.
     */
    private int maxCount = 0;
    public OnAddClickListener listener;

    public interface OnAddClickListener {
        void onAddClick();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }


    /**
     * Sets only context and photos. paths stays unset and maxCount stays 0.
     */
    public AlbumAdapter(Context context, ArrayList<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * size becomes maxCount. paths must line up index for index with photos, because delete
     * removes the same position from both.
     */
    public AlbumAdapter(Context context, ArrayList<Photo> photos, ArrayList<String> paths, LinearLayout leftLayout,
                        LinearLayout rightLayout, int size) {
        this.context = context;
        setPhotosAndPaths(photos, paths);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.maxCount = size;
    }

    public void setPhotosAndPaths(ArrayList<Photo> photos, ArrayList<String> paths) {
        this.photos = photos;
        this.paths = paths;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    /**
     * Sets showAddButton as a side effect, using an exact equality test. Example: with maxCount 9
     * and 3 photos it returns 4 cells, the last being the add cell. With 9 photos it returns 9
     * cells and no add cell.
     */
    @Override
    public int getCount() {
        int size;
        if (photos.size() == maxCount) {
            showAddButton = false;
            size = photos.size();
        } else {
            showAddButton = true;
            size = photos.size() + 1;
        }
        return size;
    }

    /**
     * Only positions below photos.size() map to a photo. The add cell's position has no item here.
     */
    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the default single view type, so add cells and photo cells are recycled into each
     * other. getView therefore resets the visibility of all three children on every bind.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Reuses the holder cached on convertView when one is given, otherwise inflates a new cell. It
     * then configures the cell either as the add cell or as a photo cell.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_photo, null);
            holder = new AlbumViewHolder();
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_album_photo_delete);
            holder.photoView = (SimpleDraweeView) convertView.findViewById(R.id.item_album_photo_imageview);
            holder.addButton = (ImageView) convertView.findViewById(R.id.item_album_photo_add_more);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Relies on showAddButton from the latest getCount call. For example, with 3 photos and
        // the add cell shown, position 3 is the add cell.
        if (showAddButton && position == photos.size()) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onAddClick();
                    // After notifying the listener, hides the soft keyboard. The cast requires
                    // context to be an Activity.
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(((Activity) context).getWindow()
                                .getDecorView().getWindowToken(), 0);
                }
            });
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.VISIBLE);
            // Photo paths are local files, so they become file URIs for Fresco.
            Uri uri = Uri.parse("file://" + photos.get(position).getPath());
            // Asks Fresco to decode each thumbnail at about 512 by 512 rather than at full size.
            ResizeOptions size = new ResizeOptions(512, 512);
            com.facebook.imagepipeline.request.ImageRequest request =
                    com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(size).setProgressiveRenderingEnabled(true).build();
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setTapToRetryEnabled(false).setAutoPlayAnimations(true).build();
            holder.photoView.setController(controller);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectedPicActivity.class);
                    // Passes the whole photo list and the tapped index. The result comes back to
                    // the Activity's onActivityResult with request code 2.
                    intent.putExtra("photoList", photos);
                    intent.putExtra("currentPosition", position);
                    ((Activity) context).startActivityForResult(intent, 2);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this cell was bound. Removing that index
                    // from both lists keeps them aligned, and notifyDataSetChanged rebinds every
                    // cell so the later cells pick up their shifted indices.
                    photos.remove(position);
                    paths.remove(position);
                    notifyDataSetChanged();
                    Logger.log("haha", "photoList.size = " + photos.size());
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the three child views on each cell through setTag, so recycled cells skip
     * findViewById.
     */
    static class AlbumViewHolder {
        ImageView deleteButton;
        SimpleDraweeView photoView;
        ImageView addButton;
    }
}
