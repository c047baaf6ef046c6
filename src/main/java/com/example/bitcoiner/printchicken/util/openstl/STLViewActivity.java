/*
 * Shows a preview screen for one model file. onCreate reads the file id and type from the starting
 * Intent, sets the header and the back button, and writes both values into two text fields. The
 * type is "obj" only when the "obj" extra equals exactly "obj"; any other value, or no extra,
 * shows "stl".
 */
package com.example.bitcoiner.printchicken.util.openstl;

/*
 * Stand-in for the 3D viewer: the model preview has no STL/OBJ renderer here, so this plain screen
 * only says which model file (id and type) the viewer would show.
 */

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.common.base.base.BaseActivity;

/**
 * Opened by ModelDetails with "modelids" (the model file id) and, for OBJ files, "obj" = "obj";
 * without "obj" the file is an STL file.
 */
public class STLViewActivity extends BaseActivity {
    /**
     * Null when the Intent has no "modelids" extra; the label then shows an empty value after its
     * prefix.
     */
    private String modelids;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stlview_activity);
        if (getIntent() != null) {
            modelids = getIntent().getStringExtra("modelids");
            // "obj".equals puts the constant first, so a missing extra (null) gives "stl" without
            // a null check.
            type = "obj".equals(getIntent().getStringExtra("obj")) ? "obj" : "stl";
        } else {
            type = "stl";
        }
        TextView tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText("模型预览");
        // The back button only finishes this activity.
        ImageButton ib_btnback = (ImageButton) findViewById(R.id.ib_btnback);
        ib_btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_stl_modelid = (TextView) findViewById(R.id.tv_stl_modelid);
        TextView tv_stl_type = (TextView) findViewById(R.id.tv_stl_type);
        tv_stl_modelid.setText("模型文件: " + (modelids == null ? "" : modelids));
        tv_stl_type.setText("文件类型: " + type);
    }

}
