/*
 * Reads the picker settings from Intent extras and keeps two lists that a GridView adapter draws:
 * images, what the grid shows, and selected, what is ticked. Taps, camera results and permission
 * answers change those lists and then call updateTitle and notifyDataSetChanged so the count in
 * the title and the ticks follow. The selection and a pending camera file survive recreation
 * through the saved state bundle. Device pictures come from MediaStore and need the read
 * permission, asked for once on start; without it only the chosen pictures are shown.
 */
package com.example.bitcoiner.printchicken.widget.ImageSelector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.bitcoiner.printchicken.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The picture picker. It lists the pictures on the device (newest first), after the pictures that
 * were chosen before and are not among them (such as pictures already uploaded, kept as
 * "url,id"); the chosen ones are ticked. A tap ticks or unticks a picture, up to the maximum. The
 * camera cell, when offered, takes a photo into the configured folder below the external storage
 * directory and ticks it. "完成" returns RESULT_OK with the ticked paths, in the order they were
 * chosen, in the extra "select_result"; back returns RESULT_CANCELED.
 */
public class ImageSelectorActivity extends Activity {

    /**
     * Extra keys passed from startForResult to onCreate; the result itself uses
     * ImageSelector.EXTRA_RESULT.
     */
    public static final String EXTRA_MAX_SIZE = "max_size";
    public static final String EXTRA_PATH_LIST = "path_list";
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_IMAGE_LOADER = "image_loader";
    public static final String EXTRA_TITLE_COLOR = "title_color";
    public static final String EXTRA_SUBMIT_COLOR = "submit_color";

    /**
     * Request codes for the camera app and the two permission prompts; onActivityResult and
     * onRequestPermissionsResult tell them apart by these values.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION_READ = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 3;
    private static final String KEY_CAMERA_FILE = "camera_file";

    private ImageLoader imageLoader;
    private int maxSize;
    private String filePath;
    private boolean showCamera;

    /** Pictures listed in the grid (without the camera cell). */
    private final ArrayList<String> images = new ArrayList<String>();
    /** Chosen pictures, in the order they were chosen. */
    private final ArrayList<String> selected = new ArrayList<String>();
    /**
     * File the camera was told to write to; set in openCamera, read and cleared in
     * onActivityResult, and saved in the bundle because this activity may be recreated while the
     * camera app is in front.
     */
    private File cameraFile;

    private TextView tvTitle;
    private ImageGridAdapter adapter;

    /**
     * Every config value is copied into extras, since only the Intent reaches the new activity;
     * the loader travels as a Serializable, so it must hold only serializable state.
     */
    static void startForResult(Activity activity, ImageConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SIZE, config.getMutiSelectMaxSize());
        intent.putStringArrayListExtra(EXTRA_PATH_LIST, config.getPathList());
        intent.putExtra(EXTRA_FILE_PATH, config.getFilePath());
        intent.putExtra(EXTRA_SHOW_CAMERA, config.isShowCamera());
        intent.putExtra(EXTRA_TITLE_COLOR, config.getTitleTextColor());
        intent.putExtra(EXTRA_SUBMIT_COLOR, config.getTitleSubmitTextColor());
        // A null loader is left out, and onCreate then keeps imageLoader null.
        if (config.getImageLoader() != null) {
            intent.putExtra(EXTRA_IMAGE_LOADER, config.getImageLoader());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageselector_activity);

        Intent intent = getIntent();
        if (intent.getSerializableExtra(EXTRA_IMAGE_LOADER) instanceof ImageLoader) {
            imageLoader = (ImageLoader) intent.getSerializableExtra(EXTRA_IMAGE_LOADER);
        }
        // Covers both a missing extra and a zero or negative maximum, so toggle, takePhoto and
        // updateTitle always work with a positive limit.
        maxSize = intent.getIntExtra(EXTRA_MAX_SIZE, 9);
        if (maxSize <= 0) {
            maxSize = 9;
        }
        filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        if (filePath == null) {
            filePath = "/ImageSelector/Pictures";
        }
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // Nulls and duplicates in the passed list are dropped; for example [a, a, null, b] gives
        // selected [a, b].
        ArrayList<String> chosen = intent.getStringArrayListExtra(EXTRA_PATH_LIST);
        if (chosen != null) {
            for (String path : chosen) {
                if (path != null && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }
        // After recreation the saved selection replaces the one from the Intent, so ticks made
        // before a rotation are not lost.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(ImageSelector.EXTRA_RESULT);
            if (saved != null) {
                selected.clear();
                selected.addAll(saved);
            }
            String cameraPath = savedInstanceState.getString(KEY_CAMERA_FILE);
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }

        tvTitle = (TextView) findViewById(R.id.tv_selector_title);
        TextView tvBack = (TextView) findViewById(R.id.tv_selector_back);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_selector_submit);
        // startForResult always sets both colours; an Intent built another way keeps the layout's
        // colours.
        if (intent.hasExtra(EXTRA_TITLE_COLOR)) {
            tvTitle.setTextColor(intent.getIntExtra(EXTRA_TITLE_COLOR, 0));
            tvBack.setTextColor(intent.getIntExtra(EXTRA_TITLE_COLOR, 0));
        }
        if (intent.hasExtra(EXTRA_SUBMIT_COLOR)) {
            tvSubmit.setTextColor(intent.getIntExtra(EXTRA_SUBMIT_COLOR, 0));
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // tvTitle and adapter are both set before updateTitle and loadImages run, since those two
        // use them.
        GridView gridView = (GridView) findViewById(R.id.gv_selector_images);
        adapter = new ImageGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell shown, position 0 is the camera and every picture sits one
                // place later; getItem does that shift.
                if (showCamera && position == 0) {
                    takePhoto();
                } else {
                    toggle(adapter.getItem(position));
                }
            }
        });
        updateTitle();

        // Loads at once with whatever access there is; if the read permission is missing, the grid
        // first shows only chosen pictures and is filled again once the permission is granted.
        loadImages();
        if (!hasReadPermission()) {
            requestPermissionsCompat(new String[]{readPermission()}, REQUEST_PERMISSION_READ);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the result key, which onCreate reads back after recreation.
        outState.putStringArrayList(ImageSelector.EXTRA_RESULT, selected);
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void submit() {
        Intent data = new Intent();
        // A copy of the selection is returned, in the order the pictures were ticked.
        data.putStringArrayListExtra(ImageSelector.EXTRA_RESULT, new ArrayList<String>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    private void toggle(String path) {
        if (path == null) {
            return;
        }
        // A tap on a ticked picture always unticks it, even at the limit; only adding is refused
        // there.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxSize) {
            Toast.makeText(this, "最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateTitle();
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        tvTitle.setText("选择图片(" + selected.size() + "/" + maxSize + ")");
    }

    /**
     * Fills the grid: chosen pictures that are not on the device list first, then the device's
     * pictures, newest first.
     */
    private void loadImages() {
        List<String> device = hasReadPermission() ? queryDeviceImages() : new ArrayList<String>();
        images.clear();
        // Worked example: selected [u, b] and device [c, b] give images [u, c, b]; u is not on the
        // device, so it leads, and b keeps its device place.
        for (String path : selected) {
            if (!device.contains(path) && !images.contains(path)) {
                images.add(path);
            }
        }
        for (String path : device) {
            if (!images.contains(path)) {
                images.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private List<String> queryDeviceImages() {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // Asks only for the file path column, skips entries of size zero and sorts newest
            // first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column ends the loop at once and yields an empty list.
                while (column >= 0 && cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Entries whose file is gone, or that repeat, are dropped, so every listed
                    // path is an existing file.
                    if (path != null && new File(path).exists() && !paths.contains(path)) {
                        paths.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // No media provider or no access: only the chosen pictures are listed.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    private static String readPermission() {
        // From API 33 images need READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasReadPermission() {
        return hasPermission(readPermission());
    }

    private boolean hasPermission(String permission) {
        // Before API 23 permissions are granted at install, so the check always succeeds there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionsCompat(String[] permissions, int requestCode) {
        // Below API 23 nothing is asked, since hasPermission is already true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request here asks for a single permission, so only the first result is looked at;
        // an empty array counts as refused.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_READ) {
            // A refused read permission leaves the grid with the chosen pictures only, with no
            // message.
            if (granted) {
                loadImages();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                Toast.makeText(this, "拍照权限已经被禁止,请去设置中打开", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void takePhoto() {
        // Checked before the camera opens, so no photo is taken that could not be ticked.
        if (selected.size() >= maxSize) {
            Toast.makeText(this, "最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasPermission(Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            requestPermissionsCompat(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, starting it would throw, so the user
        // gets a message instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // filePath is relative, so the default "/ImageSelector/Pictures" becomes that folder below
        // the external storage directory.
        File dir = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!dir.exists() && !dir.mkdirs()) {
            // Shared storage not writable: the app's own external folder instead.
            dir = new File(getExternalFilesDir(null), filePath);
            if (!dir.exists() && !dir.mkdirs()) {
                Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The name is IMG_ followed by the current time down to the second.
        String name = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        cameraFile = new File(dir, name + ".jpg");
        // A second shot within the same second must not overwrite the first.
        for (int i = 1; cameraFile.exists(); i++) {
            // For example, if IMG_x.jpg exists, the next tries are IMG_x_1.jpg, IMG_x_2.jpg and so
            // on until a free name is found.
            cameraFile = new File(dir, name + "_" + i + ".jpg");
        }
        // The camera app writes the photo to this file; the Intent it returns is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // The photo counts only if the file really exists.
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            String path = cameraFile.getAbsolutePath();
            // Lets the gallery list the new photo.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            // Removing first keeps the photo from appearing twice and puts it at the head of the
            // pictures, right after the camera cell.
            images.remove(path);
            images.add(0, path);
            // The photo is ticked only while there is room; otherwise it is listed unticked.
            if (!selected.contains(path) && selected.size() < maxSize) {
                selected.add(path);
            }
            updateTitle();
            adapter.notifyDataSetChanged();
        } else if (cameraFile != null && cameraFile.exists() && cameraFile.length() == 0) {
            cameraFile.delete();
        }
        // Cleared in every case so a later result cannot reuse an old file.
        cameraFile = null;
    }

    private void display(String path, ImageView imageView) {
        // Chosen pictures that are already uploaded are kept as "url,id".
        String shown = path;
        // Only web addresses are cut at the first comma, so a local path that holds a comma is
        // passed unchanged; for "url,id" only url is loaded, and a leading comma cuts nothing.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int comma = path.indexOf(',');
            if (comma > 0) {
                shown = path.substring(0, comma);
            }
        }
        if (imageLoader != null) {
            imageLoader.displayImage(this, shown, imageView);
        } else {
            // Glide is used only when no loader was passed.
            Glide.with(this).load(shown).centerCrop().into(imageView);
        }
    }

    private class ImageGridAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        ImageGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Worked example: with the camera shown, position 3 maps to images[2], and position 0
            // maps to -1 and returns null, which toggle ignores.
            int index = showCamera ? position - 1 : position;
            return index >= 0 && index < images.size() ? images.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep a camera cell's view from being recycled for a picture, though
            // both inflate the same layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.imageselector_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_selector_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_selector_check);
            TextView camera = (TextView) convertView.findViewById(R.id.tv_selector_camera);
            // Every branch sets all three visibilities, because a recycled view may have been used
            // for the other kind of cell.
            if (showCamera && position == 0) {
                camera.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                return convertView;
            }
            String path = getItem(position);
            camera.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            check.setVisibility(View.VISIBLE);
            boolean chosen = selected.contains(path);
            check.setImageResource(chosen ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
            if (chosen) {
                // Darkens a ticked picture with a translucent black tint; the filter is cleared
                // otherwise because recycled views keep it.
                image.setColorFilter(0x55000000);
            } else {
                image.clearColorFilter();
            }
            display(path, image);
            return convertView;
        }
    }
}
