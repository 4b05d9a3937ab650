/*
 * Lets the user see and replace their avatar. initialise shows the current image from the server,
 * and the title bar's right button opens a PhotoPop offering camera or album. The chosen image
 * goes to PhotoUtils.startPhotoZoom. The cropped result returns in onActivityResult, is saved to a
 * file whose path goes into head, is previewed, and is then posted by upDataHead. A verified
 * server reply updates the shared user info and closes the screen with result 999.
 */
package com.midazo.midazo.wristStrap.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.second.bean.BaseBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.wristStrap.http.wristResultCallback;
import com.midazo.midazo.wristStrap.http.wristUrls;
import com.midazo.midazo.wristStrap.pop.PhotoPop;
import com.midazo.midazo.wristStrap.utils.PhotoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class HeadImageAc extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.img_head)
	private ImageView img_head;
	private PhotoPop photoPop;
	/**
	 * Path of the saved cropped image; upDataHead builds its upload from this, so it must be set
	 * before that call.
	 */
	private String head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.activity_head_image);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		setTitle(R.string.mine_avatar);
		setRightBtn();
		setRightBtnListion(this);
		// The image address is picUrl, a slash and the avatar value currently held in the
		// application's user info.
		String headImage = wristUrls.picUrl
				+ "/"
				+ BMApplication.getUserData().getmUserInfo()
						.getAvatar();
		Glide.with(BMApplication.context).load(headImage).into(img_head);
	}

	private void upDataHead() {
		File file = new File(this.head);
		PostFormBuilder builder = OkHttpUtils.post();
		if (file != null) {
			builder.addFile("file", file.getName(), file);
			builder.addParams("cid", "" + BMApplication.getUserData().getmUserInfo().getId());
			builder.addParams("avatars", "avatars.png");
		}
		// The form sends the image as "file" and the user id as "cid", and the request is tagged
		// with this activity.
		builder.url(wristUrls.updateFace).tag(this).build()
				.execute(new wristResultCallback<BaseBean>(this) {

					@Override
					public void onResponse(BaseBean response, int id) {
						if (Block.verifyBean(HeadImageAc.this, response)) {
							// On a verified reply, data is taken as the new image URL and written
							// to both headimg and avatar so the two fields agree.
							String faceUrl = ((String) response.getData()).toString();
							BMApplication.getUserData().getmUserInfo()
									.setHeadimg(faceUrl);
							BMApplication.getUserData().getmUserInfo()
									.setAvatar(faceUrl);
							HeadImageAc.this.setResult(999);
							HeadImageAc.this.finish();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_right_tv:
			if (photoPop == null) {
				photoPop = new PhotoPop(this, this);
			}
			photoPop.show(img_head);
			break;

		// These two branches dismiss photoPop, so they rely on it having been created by an
		// earlier right-button click.
		case R.id.btn_photo:
			PhotoUtils.talkPhoto(this);
			photoPop.dismiss();
			break;
		case R.id.btn_photo_album:
			PhotoUtils.getPhoto(this);
			photoPop.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album picks use the Uri in data, camera shots use the shared PhotoUtils.imageUri, and
		// both are handed to startPhotoZoom.
		switch (requestCode) {
		case 110: // 直接从相册获取
			if (data != null) {
				Uri path = data.getData();
				PhotoUtils.startPhotoZoom(this, path, 400);
			}
			break;
		case 111: // 照相获取

			// -1 is Activity.RESULT_OK, so a cancelled capture starts no crop.
			if (resultCode == -1) {
				PhotoUtils.startPhotoZoom(this, PhotoUtils.imageUri, 400);
			}
			break;
		case 112:// 取得裁剪后的图片
			System.out.println("requestCode " + requestCode + "requestCode "
					+ requestCode);
			if (resultCode == -1) {
				InputStream inputStream = null;
				try {
					inputStream = getContentResolver().openInputStream(
							PhotoUtils.uritempFile);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				// The cropped image is decoded and its stream closed. It is saved under a name
				// built from System.currentTimeMillis() plus .jpg, and that path then drives both
				// the preview and the upload.
				if (inputStream != null) {
					Bitmap bit = BitmapFactory.decodeStream(inputStream);
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					head = PhotoUtils.savaBitmapSDCard(bit,
							System.currentTimeMillis() + ".jpg");
					Glide.with(this).load(new File(head)).into(img_head);
					upDataHead();
				}
			}

			break;
		default:
			break;
		}
	}
}
