/*
 * Shows the photos of one album, chosen by index from the directory list, as square cells a third
 * of the screen wide, with an optional leading camera cell. A tap on a photo asks the check
 * listener, then adds or removes it in the selection list, rebuilds the parallel path list and
 * refreshes the done and next labels. The selection list can be the caller's own object, so both
 * sides see the same changes. Neither setDirectories nor setCurrentDirectoryIndex calls notify.
 */
package com.tortemex.photopicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortemex.photopicker.activity.PhotoPickerActivity;
import com.tortemex.photopicker.callback.PhotoCheckListener;
import com.tortemex.photopicker.callback.PhotoItemListener;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.model.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片网格：当前相簿的照片，可多选；设置了拍照监听时第一格为拍照。
 * 选中列表与调用者共用（setPhotos），选中路径列表由 getPhotoPaths 返回。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * View type of the leading cell, present only while footerClickListener is set.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PHOTO = 2;

    private final Context context;
    private List<PhotoDirectory> directories;
    /**
     * Replaced by setPhotos with the caller's list; toggle edits whichever list is held.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Always the same list object, emptied and refilled in selection order, so a reference from
     * getPhotoPaths stays current.
     */
    private final ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Not range-checked when set; currentPhotos treats a bad index as an empty album.
     */
    private int currentDirectoryIndex = 0;
    private boolean checkable = true;
    private PhotoCheckListener checkListener;
    private PhotoItemListener itemListener;
    /**
     * Both handles taps on the first cell and decides, through cameraOffset, whether that cell
     * exists.
     */
    private View.OnClickListener footerClickListener;
    private TextView footerView;
    private TextView nextButton;
    private final int itemSize;

    public PhotoAdapter(Context context, List<PhotoDirectory> directories) {
        this.context = context;
        this.directories = directories;
        // A third of the screen width, so a 1080 px wide screen gives 360 px cells.
        this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setDirectories(List<PhotoDirectory> directories) {
        this.directories = directories;
    }

    public void setCurrentDirectoryIndex(int index) {
        this.currentDirectoryIndex = index;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnPhotoCheckListener(PhotoCheckListener listener) {
        this.checkListener = listener;
    }

    public void setItemListener(PhotoItemListener listener) {
        this.itemListener = listener;
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        this.footerClickListener = listener;
    }

    /**
     * 完成按钮，显示 (已选/最多) 完成
     */
    public void setFooterView(TextView view) {
        this.footerView = view;
        // Refreshes the label at once, so a view attached after photos were chosen shows the right
        // count.
        updateButtons();
    }

    /**
     * 下一步按钮，显示 下一步(已选)
     */
    public void setNextButton(TextView view) {
        this.nextButton = view;
        updateButtons();
    }

    /**
     * 使用调用者的选中列表（共用同一个对象）
     */
    public void setPhotos(ArrayList<Photo> photos) {
        // Paths and labels are rebuilt here; later edits the caller makes directly to this list
        // update them only at the next toggle or setPhotos.
        this.selectedPhotos = photos;
        updateSelection();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    private List<Photo> currentPhotos() {
        // A null list or an index out of range gives an empty grid.
        if (directories == null || currentDirectoryIndex < 0 || currentDirectoryIndex >= directories.size()) {
            return new ArrayList<>();
        }
        return directories.get(currentDirectoryIndex).getPhotos();
    }

    private int cameraOffset() {
        // 1 while a footer click listener is set, else 0; every cell-to-photo index mapping
        // subtracts this.
        return footerClickListener != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cameraOffset() ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // 20 photos with the camera cell on gives 21 cells.
        return currentPhotos().size() + cameraOffset();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Width and height are both itemSize, so cells are square.
        cell.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        PhotoViewHolder holder = new PhotoViewHolder(cell);
        if (viewType == TYPE_CAMERA) {
            TextView camera = new TextView(context);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setOnClickListener(footerClickListener);
        } else {
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.check = new CheckBox(context);
            // Not clickable, so taps fall through to the cell, whose listener does the toggling.
            holder.check.setClickable(false);
            cell.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Camera cells have no image view, so there is nothing to bind.
        if (holder.image == null) {
            return;
        }
        // Shifts past the camera cell: cell 1 with the camera on shows photo 0.
        final Photo photo = currentPhotos().get(position - cameraOffset());
        Glide.with(context).load(photo.getPath()).centerCrop().into(holder.image);
        holder.check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // contains compares with Photo's equals, so a matching photo in the list shows as checked.
        holder.check.setChecked(selectedPhotos.contains(photo));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkable) {
                    // Reads the position at tap time, not bind time, so a moved cell is refreshed
                    // at its current place.
                    toggle(holder.getAdapterPosition(), photo);
                }
            }
        });
    }

    private void toggle(int position, Photo photo) {
        boolean isChecked = selectedPhotos.contains(photo);
        // isChecked and the size passed are the values before the change; a false return leaves
        // the selection as it is.
        if (checkListener != null && !checkListener.onPhotoChecked(position, photo, isChecked, selectedPhotos.size())) {
            return;
        }
        // Tests the list again, since the listener may have changed it during the call.
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else {
            selectedPhotos.add(photo);
        }
        updateSelection();
        // Refreshes only the tapped cell, after paths and labels are rebuilt.
        notifyItemChanged(position);
    }

    private void updateSelection() {
        // Rebuilt from scratch on every change, so paths follow selection order.
        photoPaths.clear();
        for (Photo photo : selectedPhotos) {
            photoPaths.add(photo.getPath());
        }
        updateButtons();
    }

    private void updateButtons() {
        if (footerView != null) {
            // With 3 chosen and a cap of 9 this reads (3/9) 完成.
            footerView.setText("(" + selectedPhotos.size() + "/" + PhotoPickerActivity.maxSelectCount + ") 完成");
        }
        if (nextButton != null) {
            // With 3 chosen this reads 下一步(3).
            nextButton.setText("下一步(" + selectedPhotos.size() + ")");
        }
    }

    /**
     * image and check stay null for the camera cell, and onBindViewHolder tests image for that.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CheckBox check;

        PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
