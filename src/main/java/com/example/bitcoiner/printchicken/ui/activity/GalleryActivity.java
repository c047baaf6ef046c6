/*
 * Shows one entry of the shared static Constant.tempSelectBitmap list and lets the user drop it
 * from that list. onCreate checks the position against the list before reading it, shows a counter
 * that starts at 1, and loads the picture through pictureUri. onClick either leaves or removes the
 * entry. Because the list is shared, the caller sees the removal in the list itself, and the
 * result code only signals that it changed.
 */
package com.example.bitcoiner.printchicken.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.Constant;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Shows one picture of Constant.tempSelectBitmap (extra "position"), as EditModel and EditingWorks
 * open it for request 1004. An entry is a local file path or "url,pic_id" for a picture already on
 * the server. The delete button removes the entry and returns Constant.IMAGE_DELETETwo (104); going
 * back without deleting returns RESULT_CANCELED.
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    private int position;
    private SimpleDraweeView iv_gallery_image;
    private TextView tv_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        // Set before any early return so that finishing on a bad position, or pressing back,
        // reports a cancel.
        setResult(RESULT_CANCELED);
        position = getIntent() == null ? -1 : getIntent().getIntExtra("position", -1);
        // A missing extra gives -1, which fails this check, and the screen closes without touching
        // the list. Example: with 3 entries, positions 0 to 2 are valid and the title reads 1/3 to
        // 3/3.
        if (position < 0 || position >= Constant.tempSelectBitmap.size()) {
            finish();
            return;
        }
        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText((position + 1) + "/" + Constant.tempSelectBitmap.size());
        ImageButton ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(this);
        findViewById(R.id.tv_gallery_delete).setOnClickListener(this);
        iv_gallery_image = (SimpleDraweeView) findViewById(R.id.iv_gallery_image);
        iv_gallery_image.setImageURI(pictureUri(Constant.tempSelectBitmap.get(position)));
    }

    /**
     * A server picture is kept as "url,pic_id"; anything else is a local path.
     */
    static Uri pictureUri(String entry) {
        // Example: for an entry "<url>,17" the part after the last comma is dropped and the rest
        // is parsed. With no comma, or a comma only at index 0, the whole entry is used.
        if (entry.contains("http://") || entry.contains("https://")) {
            int index = entry.lastIndexOf(",");
            String url = index > 0 ? entry.substring(0, index) : entry;
            return Uri.parse(url.trim());
        }
        // Any entry without an http or https marker, including an empty one, is treated as a file
        // path.
        return Uri.fromFile(new File(entry));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
            case R.id.tv_gallery_delete:
                // Checked again because the static list may have shrunk while this screen was
                // open. The delete result is set only when an entry was actually removed.
                if (position >= 0 && position < Constant.tempSelectBitmap.size()) {
                    Constant.tempSelectBitmap.remove(position);
                    setResult(Constant.IMAGE_DELETETwo);
                }
                finish();
                break;
        }
    }
}
