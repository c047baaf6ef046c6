/*
 * Collapsible text: a LinearLayout wrapping one TextView from collapsible_textview, which shows a
 * single ellipsized line when collapsed and all of its lines when expanded. Tapping the text flips
 * isExpand, notifies the OnStateChangeListener, and then resizes the text. setIsExpand applies a
 * state chosen from outside without notifying the listener, and setText trims long text to the
 * collapsed height on first display.
 */
package com.example.bitcoiner.printchicken.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bitcoiner.printchicken.R;
import com.example.bitcoiner.printchicken.api.entity.MessageEntity;

public class MyTextView extends LinearLayout {

    TextView contentView;
    private MessageEntity.DataEntity.MessageListEntity messageListEntity;
    protected boolean isExpand = false;
    private String msgid;
    /**
     * The collapsed height in lines; the collapse branches also call setLines(1) right after it.
     */
    private int defaultLine = 1;//默认行数
    public OnStateChangeListener onStateChangeListener;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet set) {
        super(context, set);
        // inflate with this as the root returns this layout itself, so the -1 top padding is set
        // on the container.
        inflate(context, R.layout.collapsible_textview, this).setPadding(0, -1, 0, 0);
        contentView = (TextView) findViewById(R.id.content_text);
        //TextView被点击后扩展
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the new state before the line count changes, so it sees
                // the state the view is about to show.
                isExpand = !isExpand;
                if(onStateChangeListener != null){
                    onStateChangeListener.onStateChange(isExpand);
                }
                if (isExpand) {
                    // getLineCount gives the lines of the current layout; clearing the ellipsis
                    // and single-line mode lets every one of them show.
                    contentView.setLines(contentView.getLineCount());
                    contentView.setEllipsize(null);
                    contentView.setSingleLine(false);
                    contentView.setSelected(true);
                } else {
                    contentView.setLines(defaultLine);
                    contentView.setLines(1);
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
    }

    public TextView getTextView(){
        return contentView;
    }

    /**
     * Only limits the height: text longer than defaultLine is cut to one line, but no ellipsis is
     * set here, and shorter text keeps its current line settings.
     */
    public void setText(String str) { //在外面根据显示内容的行数设定该View的初始样式

        contentView.setText(str);
        // getLayout is null before the view's first layout pass, so the line count is estimated by
        // measuring instead.
        int line = contentView.getLayout() == null ? getLineNumber():contentView.getLineCount();

        if(line>defaultLine){
            contentView.setLines(defaultLine);
        }
    }

    private int getLineNumber() {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Measures against the full screen width with unbounded height; for example, a measured
        // height of 120 px with a 40 px line height gives 3 lines, which is more than 1, so
        // setText sets a single line.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        contentView.measure(widthMeasureSpec, heightMeasureSpec);// 执行测量

        int lineHeight = contentView.getLineHeight();//财当于lineSpace+textSize

        return contentView.getMeasuredHeight() / lineHeight; //通过总高度除以行高获得行数

    }


    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener){

        this.onStateChangeListener = onStateChangeListener;
    }



    /**
     * Same line changes as a tap, but without calling the listener or setSelected.
     */
    public  void  setIsExpand(boolean isExpand){

        this.isExpand = isExpand;

        if (isExpand) {

            contentView.setLines(contentView.getLineCount());
            contentView.setEllipsize(null);
            contentView.setSingleLine(false);

        } else {
            contentView.setLines(defaultLine);
            contentView.setLines(1);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public  interface OnStateChangeListener{

        void  onStateChange(boolean isExpand);
    }
}
