/*
 * Stand-in for the share board com.yzwd.view.umeng.CustomShareBoard over Umeng social (neither is
 * to be had here): a bottom popup whose "share" button hands the title, content and link set on it
 * to Android's share chooser, and whose "cancel" button closes it.
 */
package com.yzwd.view.umeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.midazo.midazo.R;

public class CustomShareBoard extends PopupWindow {

    private final Activity activity;
    private final Button share;
    private String title;
    private String content;
    private String url;
    private Intent shareIntent;

    public CustomShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        share = new Button(activity);
        share.setText(R.string.share_board_share);
        // setParams 之后才有可分享的内容
        share.setEnabled(false);
        share.setOnClickListener(v -> {
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_board_share)));
            dismiss();
        });
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        board.addView(share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        board.addView(cancel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(board);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setSharedTitle(String title) {
        this.title = title;
    }

    public void setSharedContent(String content) {
        this.content = content;
    }

    public void setSharedUrl(String url) {
        this.url = url;
    }

    /** 只分享一个链接 */
    public void setUrl(String url) {
        setSharedUrl(url);
    }

    /** 把标题、内容、链接装进分享 */
    public void setParams() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{content, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        share.setEnabled(true);
    }
}
