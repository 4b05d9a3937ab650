/*
 * Shows either a club detail page or a QR page in a WebView, chosen by the "pagerTag" intent
 * extra. For "club" or "clubERP" it builds a club info URL carrying the id as parameter "i" or
 * "con". It also makes the right title button open the club's course list. Any other tag loads a
 * fixed QR page instead. obtainData posts the same club parameters plus the device location
 * through HttpHelper, and handler parses a JSON Club reply to render its resume text as local HTML
 * and load its top image.
 */
package com.midazo.midazo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Club;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.umeng.socialize.utils.Log;

import java.lang.ref.WeakReference;

@SuppressLint("SetJavaScriptEnabled")
public class QRActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.webView)
	private WebView webView;
	@InjectView(R.id.iv_img)
	private ImageView iv_img;
	/**
	 * Chooses the screen mode; null or any value other than "club" and "clubERP" falls through to
	 * the QR page.
	 */
	private String pagerTag;
	private Gson gson = new Gson();
	private Club club;
	/**
	 * Held as a string in both modes; onClick parses it with Integer.parseInt, so it must hold
	 * only digits when the course button is pressed.
	 */
	private String clubId;
	private String clubName;
	private String clubAdd;
	private String clubTel;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addChildView(R.layout.ac_club_detail);
		Injector.get(this).inject();
		initialise();
	}

	@Override
	public void initialise() {
		Intent intent = getIntent();
		pagerTag = intent.getStringExtra("pagerTag");
		if (pagerTag != null
				&& (pagerTag.equals("club") || pagerTag.equals("clubERP"))) {
			setTitle(R.string.clubDetails);
			if (pagerTag.equals("club")) {
				// In "club" mode the id arrives as an int extra, so a missing extra yields 0 and
				// clubId becomes "0".
				clubId =  intent.getIntExtra("id", 0)+"";
			} else if (pagerTag.equals("clubERP")) {
				clubId = intent.getStringExtra("id");
			}
			clubName = intent.getStringExtra("name");
			clubAdd = intent.getStringExtra("clubAdd");
			clubTel = intent.getStringExtra("clubTel");
         	iv_img.setVisibility(View.GONE);
			setBt_rightText(R.string.lookingForCourse);
		
		
			// Example: tag "club" with id 12 gives "mobi/club/club!info.action?app=a&i=12", which
			// is then appended to HttpHelper.httpUrl; tag "clubERP" with id "A7" ends in "con=A7".
			String url ="mobi/club/club!info.action?app=a&";
			if (pagerTag.equals("club")) {
				url += "i=" +clubId;
			}else{
				url += "con=" +clubId;
			}
			setWebUrl(HttpHelper.httpUrl+url);
			Log.e("地址1", HttpHelper.httpUrl+url);
			Bt_rightOnClickListener(this);
			
			
		}else {
			setTitle(R.string.QR);
			iv_img.setVisibility(View.GONE);
			setWebUrl(HttpHelper.httpUrl+"mobi/ad/ad!qr.action");
			Log.e("地址2", HttpHelper.httpUrl+"mobi/ad/ad!qr.action");
		}
	}

	/**
	 * Wraps the given text in a minimal HTML page with no-cache meta tags and white text, and
	 * loads it with a null base URL, so relative references in the text have no server base.
	 */
	private void setWebView(String url) {
		StringBuffer sb = new StringBuffer();
		sb.append("<!DOCTYPE html><html><head lang='en'><meta charset='UTF-8'>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0'>"
				+ "<meta name='apple-mobile-web-app-capable' content='yes'><meta name='apple-mobile-web-app-status-bar-style' content='black'><meta name='format-detection' content='telephone=no'>"
				+"<meta http-equiv='Expires' CONTENT='-1'><meta http-equiv='Cache-Control' CONTENT='no-cache'><meta http-equiv='Pragma' CONTENT='no-cache'>"
				+"<title> </title><style>"
				+ ".imglist{width:100%;height: 100%}"
				+ ".imglist img{width:100%;height: 100% }"
				+ "</style></head><body><div class='imglist'>");
		sb.append("<div style='color:#ffffff'>");
		sb.append("<li>" + url + "</li>");
		sb.append("</div></div></body></html>");
		// 获取WebView设置对象
		WebSettings setting = webView.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Colour 0 is fully transparent ARGB, so the activity background shows behind the page.
		webView.setBackgroundColor(0);
		webView.loadDataWithBaseURL(null, sb.toString(), "text/html",
				"utf-8", null);
	}
	
	public  void setWebUrl(String url){
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves any cached copy even if stale, so a changed page may keep
		// showing its old version.
		setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setBackgroundColor(0);
		webView.loadUrl(url);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Only what 0 is handled: msg.obj holds the JSON reply; other codes are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				club = gson.fromJson(msg.obj.toString(), Club.class);
				setWebView(club.getResume());
				setImg(club.getTopimg());
				Bt_rightOnClickListener(QRActivity.this);
				break;
			}
		}

		private void setImg(String url) {
			// The same placeholder drawable is used while loading and on failure; the image URL is
			// the relative topimg path appended to httpUrl.
			WeakReference<Drawable> weak_default = new WeakReference<Drawable>(
					getResources().getDrawable(R.drawable.club_img2));
			BitmapDisplayConfig config = new BitmapDisplayConfig();
			config.setLoadingDrawable(weak_default.get());
			config.setLoadFailedDrawable(weak_default.get());
			new BitmapUtils(QRActivity.this).display(iv_img, HttpHelper.httpUrl+url, config);
		}
	};

	/**
	 * Uses the same rule as initialise: "clubERP" sends the id as "con", every other tag as "i";
	 * pagerTag must be non-null here or equals throws.
	 */
	private void obtainData(String id) {
		BMApplication myApplication = (BMApplication) getApplication();
		String url = "mobi/club/club!info.action";
		RequestParams params = new RequestParams();
		params.addBodyParameter("app", "a");
		if (pagerTag.equals("clubERP")) {
			params.addBodyParameter("con", id);
		} else {
			params.addBodyParameter("i", id);
		}

		// Latitude and longitude are turned into strings by concatenation, so they are sent in
		// Java's default number text form.
		params.addBodyParameter("lat", myApplication.getLat() + "");
		params.addBodyParameter("lon", myApplication.getLon() + "");
		new HttpHelper(url, params, this, true, handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看课程
		case R.id.bt_right:
			Intent intent = new Intent(this, ClubQueryResultActivity.class);
			intent.putExtra("name", clubName);
			// Hands the course list the club's name, contact details and the id as an int.
			intent.putExtra("clubId", Integer.parseInt(clubId));
			intent.putExtra("clubAdd", clubAdd);
			intent.putExtra("clubTel", clubTel);
			AnimationUtil.startActivityAnimation(this, intent);
			break;
		}
	}

}
