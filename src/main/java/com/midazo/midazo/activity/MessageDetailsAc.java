/*
 * Shows a single message's text, taken from the "messageContent" extra, under a top bar whose back
 * button finishes the screen and whose right image is hidden.
 */
package com.midazo.midazo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.MessageDetailsLauoutBinding;
import com.midazo.midazo.second.activity.NfmomoAc;

public class MessageDetailsAc extends NfmomoAc {
    private MessageDetailsLauoutBinding bindView;
    private String messageContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView = DataBindingUtil.setContentView(this, R.layout.message_details_lauout);
        if (getIntent() != null)
            messageContent = getIntent().getStringExtra("messageContent");
        bindView.topbar.title.setText(R.string.message_top_title);
        bindView.topbar.back.setOnClickListener(view -> finish());
        bindView.topbar.rightImg.setVisibility(View.GONE);
        // Without the extra, messageContent stays null and the text view is given null.
        bindView.tvMessge.setText(messageContent);
    }
}
