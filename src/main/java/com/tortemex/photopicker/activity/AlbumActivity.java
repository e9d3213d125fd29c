/*
 * Hosts the album picker: it reads selection limits and crop settings from the launching intent,
 * and wires the album fragment's adapter to enforce the selection limit. It also loads photo
 * folders into a dropdown list that switches the fragment's current folder. Folder data is loaded
 * through a callback and shared in place by the dropdown adapter and the fragment adapter. The
 * static limit and crop fields are overwritten on each onCreate that has an intent, and the next
 * button hands off to the fragment's cropLastPhoto.
 */
package com.tortemex.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tortemex.photopicker.R;
import com.tortemex.photopicker.adapter.DirectoryAdapter;
import com.tortemex.photopicker.callback.PhotoCheckListener;
import com.tortemex.photopicker.callback.PhotoListListener;
import com.tortemex.photopicker.fragment.AlbumFragment;
import com.tortemex.photopicker.model.Photo;
import com.tortemex.photopicker.model.PhotoDirectory;
import com.tortemex.photopicker.utils.AlbumLoader;
import com.tortemex.photopicker.utils.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册Activity
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Static and public, so they keep the last launching intent's values across instances;
     * onCreate reassigns all four when an intent is present.
     */
    public static int maxCount = 9;
    public static boolean needCrop = true;

    /**
     * 裁剪尺寸
     **/
    public static int cropX;
    public static int cropY;


    ArrayList<PhotoDirectory> directories;//fragment和ListView共用
    DirectoryAdapter directoryAdapter;

    PhotoListListener selectionListener;
    TextView directoryText;
    LinearLayout directoryContainer;
    //记住选中的photo
    private ArrayList<Photo> selectedPhotos;
    //直接控制目录列表的显示隐藏
    LinearLayout directoryListLayout;

    //目录列表的容器
    private ListView directoryListView;
    //目录列表容器的遮罩
    View coverView;
    //顶部bar的返回按钮
    TextView cancelText;
    //底部bar的下一步按钮
    TextView nextText;

    /**
     * Index of the folder shown in the fragment; reset to 0 on each create, so the fragment
     * adapter starts on index 0.
     */
    int selectedDirectory = 0;
    private AlbumFragment albumFragment;

    private boolean showGif = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which is replaced by an empty list below, so the next
            // button can always show a count.
            selectedPhotos = (ArrayList<Photo>) intent.getSerializableExtra("SeletedPhotos");
            maxCount = intent.getIntExtra("MAX_COUNT", 9);
            needCrop = intent.getBooleanExtra("IS_NEED_CROP", false);
            cropX = intent.getIntExtra("CROP_X", 600);
            cropY = intent.getIntExtra("CROP_Y", 600);
            // Cropping only applies to single selection: with MAX_COUNT 9 any IS_NEED_CROP is
            // overridden to false, while with 1 it is kept.
            if (maxCount != 1) {
                needCrop = false;
            }
            showGif = intent.getBooleanExtra("SHOW_GIF", true);
        }
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        StoragePaths.deleteRecursively(StoragePaths.condensedDir);

        selectedDirectory = 0;
        setShowGif(showGif);
        albumFragment = (AlbumFragment) getSupportFragmentManager()
                .findFragmentById(R.id.albumFragment);
        // selectionListener is only set through setSelectionListener, so it is notified here only
        // if that ran before onCreate reached this point.
        if (selectionListener != null) {
            selectionListener.onPhotosLoaded(selectedPhotos);
        } else {
            Log.i("haha", "photopickeractivity datachangelistener == null");
        }

        albumFragment.getAdapter().setCheckable(true);
        albumFragment.getAdapter().setCurrentDirectoryIndex(selectedDirectory);
        albumFragment.getAdapter().setOnPhotoCheckListener(new PhotoCheckListener() {
            @Override
            public boolean onPhotoChecked(int position, Photo photo, boolean isChecked, int selectedItemCount) {

                // Treating isChecked as the photo's current state, this is the count after the
                // toggle: with 9 selected and maxCount 9, checking a new photo gives 10 and is
                // refused, while unchecking one gives 8.
                int totalSelectedCount = selectedItemCount + (isChecked ? -1 : 1);
                // At 1 or below, a photo not already selected clears the adapter's selected list
                // so only the new photo remains, and the toggle is always allowed.
                if (maxCount <= 1) {
                    //单选时只保留当前选中的图片
                    List<Photo> photos = albumFragment.getAdapter().getSelectedPhotos();
                    if (!photos.contains(photo)) {
                        photos.clear();
                        albumFragment.getAdapter().notifyDataSetChanged();
                    }
                    return true;
                } else {
                    if (totalSelectedCount <= maxCount) {
                        return true;
                    } else {
                        showToast("你最多可以选择" + maxCount + "张图片");
                        return false;
                    }
                }
            }
        });

        initDirectoryList();

        nextText = (TextView) findViewById(R.id.tv_album_next);
        cancelText = (TextView) findViewById(R.id.tv_album_top_cancel);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The initial label shows the preselected count from the intent, for example 下一步(2) for
        // two photos.
        nextText.setText("下一步(" + selectedPhotos.size() + ")");
        albumFragment.getAdapter().setNextButton(nextText);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumFragment.cropLastPhoto();
            }
        });
    }


    /**
     * Builds the folder dropdown. The adapter wraps the directories list itself, and the loader
     * callback clears and refills that same list, so both the dropdown adapter and the fragment
     * adapter see the loaded folders without being rebuilt.
     */
    public void initDirectoryList() {
        directoryListView = (ListView) findViewById(R.id.listview_directories);
        directoryContainer = (LinearLayout) findViewById(R.id.linear_direct_container);
        directories = new ArrayList<>();
        directoryAdapter = new DirectoryAdapter(this, directories);
        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", showGif);
        AlbumLoader.loadAlbums(this, args, new AlbumLoader.AlbumCallback() {
            @Override
            public void onAlbumsLoaded(List<PhotoDirectory> directories) {
                AlbumActivity.this.directories.clear();
                AlbumActivity.this.directories.addAll(directories);
                directoryAdapter.notifyDataSetChanged();
                albumFragment.getAdapter().setDirectories((List<PhotoDirectory>) AlbumActivity.this.directories);
                albumFragment.getAdapter().notifyDataSetChanged();
            }
        });
        Log.i("haha", "------------" + directoryAdapter.getCount());
        directoryListView.setAdapter(directoryAdapter);
        directoryListView.setDividerHeight(0);
        // Clicking a folder switches the fragment to the same position, hides the list and its
        // cover, and shows the folder's name as the title; positions match because both adapters
        // use the same directories list.
        directoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //目录列表点击事件
                albumFragment.getAdapter().setCurrentDirectoryIndex(position);
                albumFragment.getAdapter().notifyDataSetChanged();
                if (directoryListLayout.getVisibility() == View.VISIBLE) {
                    translateQuickOut(directoryListLayout);
                }
                coverView.setVisibility(View.GONE);
                directoryText.setText(directories.get(position).getName());
            }
        });
        // These views are looked up after the listeners above are attached, which works because
        // those listeners read the fields only when clicked.
        directoryListLayout = (LinearLayout) findViewById(R.id.linear_directories);
        coverView = findViewById(R.id.layout_cover);
        directoryText = (TextView) findViewById(R.id.tv_directory);
        // Tapping the title shows the list with its cover; tapping the cover, like choosing a
        // folder, hides both.
        directoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击显示文件夹列表
                if (View.GONE == directoryListLayout.getVisibility()) {
                    translateQuickIn(directoryListLayout);
                }
                coverView.setVisibility(View.VISIBLE);
            }
        });
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverView.setVisibility(View.GONE);
                if (directoryListLayout.getVisibility() == View.VISIBLE) {
                    translateQuickOut(directoryListLayout);
                }
            }
        });
    }

    Toast toast;

    /**
     * One toast instance is reused, so repeated limit warnings replace the text instead of
     * queueing.
     */
    public void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setSelectionListener(PhotoListListener listener) {
        this.selectionListener = listener;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button sends the current selection through the fragment before going
        // back, and returns false.
        if (item.getItemId() == android.R.id.home) {
            albumFragment.sendSelectedPhotos();
            super.onBackPressed();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Any running animation is cleared first so the new slide starts fresh; visibility changes at
     * once while the animation plays.
     */
    public void translateQuickIn(View view) {
        view.clearAnimation();
        Animation an = AnimationUtils.loadAnimation(this, R.anim.top_in);
        view.setAnimation(an);
        view.setVisibility(View.VISIBLE);
    }

    public void translateQuickOut(View view) {
        view.clearAnimation();
        Animation an = AnimationUtils.loadAnimation(this, R.anim.top_out);
        view.setAnimation(an);
        view.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded to the fragment; other results are handled by the base
        // class alone.
        if (requestCode == 1) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
