/*
 * Builds a themed appointment dialog from a layout resource. The Builder setters only record
 * strings and click listeners. create() inflates a fresh layout, fills the title and the date,
 * time, coach and state rows, shows or hides each button and the line between them, and returns
 * the dialog with that layout as its content. Setters must therefore run before create(), and
 * later setter calls do not change a dialog that was already created.
 */
package com.midazo.midazo.second.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.midazo.midazo.R;

public class AppointDialog extends Dialog {








	/**
	 * The plain constructor uses the default theme, while Builder.create() uses the themed
	 * constructor below.
	 */
	public AppointDialog(Context context) {
		super(context);
	}

	public AppointDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects display values, and each setter returns the builder so calls can be chained.
	 */
	public static class Builder{
		private android.content.Context context;
		private String title;
		private String date_value;
		private String time_value;
		private String coach_value;
		private String state_value;
		private String positiveButtonText;
		private String negativeButtonText;
		private android.content.DialogInterface.OnClickListener
				positiveButtonClickListener,
				negativeButtonClickListener;
		/**
		 * These view references are reassigned on every create() call, so they point at the views
		 * of the most recently built dialog.
		 */
		private android.widget.TextView
				tv_title,
				date,
				time,
				coach,
				state;
		private android.widget.Button
				btn_positive,
				btn_negative;
		private android.view.View
				v_btnline;
		public Builder(Context context){
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		public Builder setDate(String value) {
			this.date_value = value;
			return this;
		}
		public Builder setTime(String value) {
			this.time_value = value;
			return this;
		}
		public Builder setCoach(String value) {
			this.coach_value = value;
			return this;
		}
		public Builder setState(String value) {
			this.state_value = value;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
										 android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
										 android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * Each call inflates a new layout and builds a new dialog. The dialog is final so the
		 * click wrappers below can pass it to the listeners.
		 */
		public AppointDialog create() {
			android.view.LayoutInflater inflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final AppointDialog dialog = new AppointDialog(context,
					R.style.AlertDialog);
			View layout = inflater.inflate(R.layout.dialog_appoint, null);
			this.tv_title = (android.widget.TextView) layout
					.findViewById(R.id.tv_alert_title);
			this.btn_positive = (android.widget.Button) layout
					.findViewById(R.id.btn_alert_positive);
			this.btn_negative = (android.widget.Button) layout
					.findViewById(R.id.btn_alert_negative);
			v_btnline = layout.findViewById(R.id.v_btnline);
			this.date = (android.widget.TextView) layout
					.findViewById(R.id.date);
			this.time = (android.widget.TextView) layout
					.findViewById(R.id.time);
			this.coach = (android.widget.TextView) layout
					.findViewById(R.id.coach);
			this.state = (android.widget.TextView) layout
					.findViewById(R.id.state);
			// A null or empty title hides the title view instead of showing blank text.
			if (!(this.title == null || this.title.isEmpty())) {
				this.tv_title.setText(this.title);
			} else {
				this.tv_title.setVisibility(View.GONE);
			}
			// For the four detail rows, a null or empty value leaves whatever text the layout
			// defines, and these views are never hidden.
			if (!(this.date_value == null || this.date_value.isEmpty())){
				this.date.setText(this.date_value);
			}
			if (!(this.time_value == null || this.time_value.isEmpty())){
				this.time.setText(this.time_value);
			}
			if (!(this.coach_value == null || this.coach_value.isEmpty())){
				this.coach.setText(this.coach_value);
			}
			if (!(this.state_value == null || this.state_value.isEmpty())){
				this.state.setText(this.state_value);
			}


			// Only null hides a button, so an empty string such as "" still shows the button with
			// no label.
			if (this.positiveButtonText != null) {
				this.btn_positive.setText(positiveButtonText);
				// With text but no listener, the button shows and does nothing when tapped. The
				// wrapper passes the dialog and BUTTON_POSITIVE and does not dismiss the dialog,
				// so the listener must call dismiss itself.
				if (positiveButtonClickListener != null) {
					this.btn_positive
							.setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
									positiveButtonClickListener
											.onClick(
													dialog,
													android.content.DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// The divider line is hidden whenever either button is. For example, a null
				// positive text with a negative text of "OK" leaves only the negative button, with
				// no line.
				this.btn_positive
						.setVisibility(View.GONE);
				this.v_btnline.setVisibility(View.GONE);
			}

			if (this.negativeButtonText != null) {
				this.btn_negative.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					this.btn_negative
							.setOnClickListener(new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
									negativeButtonClickListener
											.onClick(
													dialog,
													android.content.DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				this.v_btnline.setVisibility(View.GONE);
				this.btn_negative.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
