/*
 * Collects a reason and up to three photos for an order's return request and posts them to the
 * server. Each image slot opens a popup whose choice starts either the gallery picker or the
 * camera. The picked image is scaled to the screen, rotated if needed, compressed to JPEG at
 * quality 60 and stored Base64-encoded in imgOne, imgTwo or imgTree. clickPosition records which
 * slot was tapped, so the next activity result lands in that slot. HttpHelper reports the
 * request's outcome as messages to handler, which show a success or failure dialog.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.CallBack;
import com.midazo.midazo.utils.DialogHelper;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.midazo.midazo.view.PohotoPopwindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 申请退货页面
 */
public class ApplyGoodsActivity extends BaseActivity implements TextWatcher, View.OnClickListener, CallBack {
	/* 拍照 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
	/* 相册 */
	private static final int PHOTO_REQUEST_GALLERY = 2;
	@InjectView(R.id.tv_num)
	private TextView tv_num;
	@InjectView(R.id.et_reason)
	private EditText et_reason;
	@InjectView(R.id.iv_one)
	private ImageView iv_one;
	@InjectView(R.id.iv_two)
	private ImageView iv_two;
	@InjectView(R.id.iv_three)
	private ImageView iv_three;
	@InjectView(R.id.bt_apply_goods)
	private Button bt_apply_return;
	@InjectView(R.id.ll_layout)
	private LinearLayout ll_layout;
	private DialogHelper dialogHelper;
	private File tempFile;
	/**
	 * -1 means no slot has been tapped yet; setPicToView then matches no case and stores nothing.
	 */
	private int clickPosition = -1;
	/**
	 * Base64 JPEG data for the three slots, null until that slot is filled.
	 */
	private String imgOne, imgTwo, imgTree;
	private String order_no;
	private PohotoPopwindow popwindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_apply_goods);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void initialise() {
		setTitle(R.string.apply_goods);
		order_no = getIntent().getStringExtra("order_no");
		et_reason.addTextChangedListener(this);
		iv_one.setOnClickListener(this);
		iv_two.setOnClickListener(this);
		iv_three.setOnClickListener(this);
		bt_apply_return.setOnClickListener(this);
		popwindow = new PohotoPopwindow(this, this);

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 shows the success hint, closes the screen when the dialog callback runs,
			// and writes a fixed status code into the static MyIndentDetailsActivity.order_state.
			// Message 1 toasts msg.obj. Message 2 shows the failure hint and keeps the screen
			// open.
			switch (msg.what) {
			case 0:
				showHint(getResources().getString(R.string.my_indent_refund_success_hint), true);
				MyIndentDetailsActivity.order_state = "10705";
				break;
			case 1:
				showToast(msg.obj.toString());
				break;
			case 2:
				showHint(getResources().getString(R.string.my_indent_refund_fail), false);
				break;
			}
		}
	};

	private void commitTheReturnApplication() {
		String reason = et_reason.getText().toString();
		// Only an exactly empty reason is refused, so whitespace-only text is still submitted; no
		// request is sent on refusal.
		if (reason.equals("")) {
			showHint(getResources().getString(R.string.my_indent_refund_reason), false);
		} else {
			// Each stored image gets ".jpg" appended and a comma before it when the slot before it
			// is also filled. With all three set the result is "A.jpg,B.jpg,C.jpg"; with only slot
			// two it is "B.jpg".
			StringBuffer imgs = new StringBuffer();
			if (imgOne != null) {
				imgs.append(imgOne + ".jpg");
			}
			if (imgTwo != null && imgOne != null) {
				imgs.append("," + imgTwo + ".jpg");
			} else if (imgTwo != null) {
				imgs.append(imgTwo + ".jpg");
			}
			if (imgTree != null && imgTwo != null) {
				imgs.append("," + imgTree + ".jpg");
			} else if (imgTree != null) {
				imgs.append(imgTree + ".jpg");
			}
			int userId = BMApplication.getUserData().mUserInfo.getId();
			String url = "mobi/order/order!returngoods.action";
			RequestParams params = new RequestParams();
			params.addBodyParameter("app", "a");
			params.addBodyParameter("cid", userId + "");
			params.addBodyParameter("orderno", order_no);
			params.addBodyParameter("reason", reason);
			params.addBodyParameter("images", imgs.toString());
			// The outcome comes back as a message to handler.
			new HttpHelper(url, params, ApplyGoodsActivity.this, true, handler);

		}

	}

	/**
	 * isExit decides whether confirming the dialog also finishes the activity; only the success
	 * path passes true.
	 */
	private void showHint(String content, final boolean isExit) {
		dialogHelper = new DialogHelper(ApplyGoodsActivity.this, new CallBack() {
			@Override
			public void callBackFunction() {
				if (isExit) {
					finish();
				}
			}
		});
		dialogHelper.showDialog(getResources().getString(R.string.hint), content,true,false);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_one:
			// The slot is recorded before the popup opens so that onActivityResult, reached
			// through callBackFunction, fills this slot.
			clickPosition = 0;
			popwindow.show(ll_layout);
			break;
		case R.id.iv_two:
			clickPosition = 1;
			popwindow.show(ll_layout);
			break;
		case R.id.iv_three:
			clickPosition = 2;
			popwindow.show(ll_layout);
			break;
		case R.id.bt_apply_goods:
			commitTheReturnApplication();
			break;
		default:
			break;
		}

	}

	@Override
	public void callBackFunction() {
		// popwindow.tag selects the image source: 0 opens the gallery picker, and 1 opens the
		// camera when external storage is mounted.
		switch (popwindow.tag) {
		case 0:// 点击从相册选择
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			break;
		case 1:// 点击照相
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,如果有则取得存储路径
				Intent intents = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File pathdir = new File(Environment.getExternalStorageDirectory(), "YZWD");
				if (!pathdir.exists()) {
					pathdir.mkdirs();
				}
				// The camera writes the full image to tempFile through EXTRA_OUTPUT, so the result
				// is read back from this field rather than from the returned intent.
				tempFile = new File(pathdir, getPhotoFileName());
				Uri tempUri = Uri.fromFile(tempFile);
				intents.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
				startActivityForResult(intents, PHOTO_REQUEST_TAKEPHOTO);// 启动摄像头
			} else {
				showToast(getResources().getString(R.string.SDcard));
				return;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 用当前日期命名图片名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The name is the quoted IMG literal followed by the date and time to the second, so two
		// shots taken in the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 调用相机拍照
			// A cancelled capture, or a missing tempFile, leaves the slot unchanged.
			if (tempFile != null && resultCode == RESULT_OK) {
				Bitmap photo = resolvePic(tempFile.getAbsolutePath());
				setPicToView(photo);
			}

			break;
		case PHOTO_REQUEST_GALLERY:// 直接从相册获取图片
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// The picked URI is queried for its file path; moveToFirst guards against an empty
				// cursor, and finally closes the cursor on every path.
				Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), uri, null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							String imgPath = cursor.getString(1); // 图片文件路径
							Bitmap bitmap = resolvePic(imgPath);
							setPicToView(bitmap);
						}
					} finally {
						cursor.close();
					}
				}
			}

			break;

		default:
			break;
		}
	}

	private Bitmap resolvePic(String filePath) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Decoding is bounded to 70% of the screen; a 1080x1920 display gives 756x1344.
		int width = (int) (dm.widthPixels * 0.7);
		int height = (int) (dm.heightPixels * 0.7);
		// 压缩
		Bitmap bm = MyUtil.getBitmapFromPath(filePath, width, height);
		// 旋转角度
		int degree = MyUtil.readPictureDegree(filePath);
		// 旋转
		if (degree != 0) {
			// When the file reports a non-zero rotation, the bitmap is rotated by that amount
			// before display.
			bm = MyUtil.rotaingImageView(degree, bm);
		}
		return bm;
	}

	/**
	 * 显示所选图片,并将其压缩为JPEG后转为Base64保存
	 * 
	 * @param photo
	 *            所选图片
	 */
	private void setPicToView(Bitmap photo) {
		// The popup is closed first, so it goes away even when no slot matches.
		popwindow.dismiss();
		Bitmap bitmap = MyUtil.imageZoom(photo);
		ByteArrayOutputStream stream;
		// Filling slot 0 reveals iv_two, and filling slot 1 reveals iv_three, so slots become
		// available one at a time in order; slot 2 reveals nothing further.
		switch (clickPosition) {
		case 0:
			iv_one.setImageBitmap(bitmap);
			iv_two.setVisibility(View.VISIBLE);
			iv_one.getDrawingCache();
			stream = new ByteArrayOutputStream();
			// Base64.DEFAULT inserts line breaks into the encoded text, and that text is sent
			// as-is inside the images parameter.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			imgOne = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			iv_two.setImageBitmap(bitmap);
			iv_three.setVisibility(View.VISIBLE);
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			imgTwo = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			iv_three.setImageBitmap(bitmap);
			stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			imgTree = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		if (bitmap != null) {
			bitmap.isRecycled();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Recomputed from the full current text after each edit, so 15 characters show as
		// "(15/200)".
		tv_num.setText("(" + s.length() + "/" + 200 + ")");
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
