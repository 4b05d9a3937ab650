/*
 * Builds an option dialog with three tappable rows. create() inflates the layout, routes taps on
 * the picture and video rows to the listeners set through setPic and setVideo, and makes the
 * cancel row dismiss the dialog. The wrappers read the listener fields when a row is tapped, not
 * when create() runs, so a setter called after create() still takes effect.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.midazo.midazo.R;

public class ItemDialog extends Dialog{



	public ItemDialog(Context context) {
		super(context);
	}

	public ItemDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the context and the two listeners, and create() fills in the TextView fields.
	 */
	public static class Builder{
		private android.content.Context context;
		private android.widget.TextView pic,video,cancel;
		private DialogInterface.OnClickListener picListener;
		private DialogInterface.OnClickListener videoListener;

		public Builder(Context context){
			this.context = context;
		}

		public Builder setPic(android.content.DialogInterface.OnClickListener pic) {
			this.picListener = pic;
			return this;
		}
		public Builder setVideo(android.content.DialogInterface.OnClickListener video) {
			this.videoListener = video;
			return this;
		}
		public ItemDialog create() {
			android.view.LayoutInflater inflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ItemDialog dialog = new ItemDialog(context,
					R.style.OptionButtonDialog);
			View layout = inflater.inflate(R.layout.dialog_item, null);
			this.pic = (android.widget.TextView) layout
					.findViewById(R.id.pic_and_word);
			// Both rows pass 0 as the which argument, so a listener cannot tell the rows apart by
			// it; using separate listeners is what separates them. Neither row dismisses the
			// dialog itself.
			this.pic
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							picListener
									.onClick(
											dialog,
											0);
						}
					});
			this.video = (android.widget.TextView) layout
					.findViewById(R.id.video_and_word);
			this.video
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							videoListener
									.onClick(
											dialog,
											0);
						}
					});
			this.cancel = (android.widget.TextView) layout
					.findViewById(R.id.cancel);
			// Cancel needs no listener and only dismisses the dialog.
			this.cancel
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
