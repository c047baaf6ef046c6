/*
 * Scans one camera frame for a QR code each time scan runs. The frame comes from
 * FrameSource.nextFrame and is shown in the image view, and decode turns its pixels into a zxing
 * luminance source and reads it. onCreate wires the back and scan buttons and then scans at once,
 * so a readable frame ends the activity during its creation. A hit stores the text as the result
 * and finishes; a miss only updates the status line, and the scan button can try again.
 */
package com.example.bitcoiner.printchicken.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import stubs.camera.FrameSource;

/**
 * QR scanner, opened by HomeFragment for request 1. It takes one frame from the camera when it
 * starts (and again on the "扫描" button), decodes a QR code in it with zxing and finishes with
 * result 100 and the decoded text in the extra "result". Without a code the screen says
 * "未检测到二维码" and stays.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The caller must match this code. It is not RESULT_OK, so a check for RESULT_OK never sees a
     * scan.
     */
    public static final int RESULT_SCANNED = 100;

    private TextView tv_capture_status;
    private ImageView iv_capture_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        TextView tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("扫一扫");
        ImageButton ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(this);
        findViewById(R.id.btn_capture_scan).setOnClickListener(this);
        tv_capture_status = (TextView) findViewById(R.id.tv_capture_status);
        iv_capture_frame = (ImageView) findViewById(R.id.iv_capture_frame);
        // Runs only after both views are found, since scan writes to the status text and the frame
        // view.
        scan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_btnback:
                finish();
                break;
            case R.id.btn_capture_scan:
                scan();
                break;
        }
    }

    /**
     * Reads one frame and decodes it; a QR code ends the screen with its text.
     */
    private void scan() {
        tv_capture_status.setText("正在扫描...");
        Bitmap frame = FrameSource.nextFrame();
        // A null frame leaves the previous picture shown; decode then returns null and the miss
        // text appears.
        if (frame != null) {
            iv_capture_frame.setImageBitmap(frame);
        }
        String text = decode(frame);
        if (text == null) {
            tv_capture_status.setText("未检测到二维码");
            return;
        }
        tv_capture_status.setText(text);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        intent.putExtras(bundle);
        // setResult has to come before finish, or the caller receives no data.
        setResult(RESULT_SCANNED, intent);
        finish();
    }

    /**
     * Returns the text of the QR code in the picture, or null when there is none.
     */
    static String decode(Bitmap bitmap) {
        // A missing or empty bitmap counts as a miss, not an error, and no pixel array is made for
        // it.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel in row order, with the stride equal to the width. A 300 by
        // 300 frame gives 90,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried. TRY_HARDER trades speed for accuracy, and the payload is read
        // as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer turns luminance into black and white by local thresholds before the
            // reader searches for the code.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs on a hit and on a miss alike.
            reader.reset();
        }
    }
}
