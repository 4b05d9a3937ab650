/*
 * Displays a single product photo by having xUtils BitmapUtils load the server base URL plus the
 * photo path into the image view, with one placeholder drawable for both loading and failure. The
 * path comes from the ShopMallPhoto passed to setImage or, when the fragment is recreated without
 * it, from the saved state bundle.
 */
package com.midazo.midazo.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.ShopMallPhoto;
import com.midazo.midazo.utils.HttpHelper;

import java.lang.ref.WeakReference;

/**
 * Shows one product photo. setImage must be called before the first onCreateView; the photo path is kept across recreation.
 */
public class ShopMallDetailsImageFragment extends Fragment  {

	private BitmapDisplayConfig displayConfig;
	private ShopMallPhoto shop;
	private static final String KEY_PHOTO = "photo";
	private String photo;

	public void setImage(ShopMallPhoto shop) {
		this.shop = shop;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores only when setImage has not supplied a photo, so a newly given object wins over
		// the saved path.
		if (savedInstanceState != null && shop == null) {
			photo = savedInstanceState.getString(KEY_PHOTO);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whichever path is current so a further recreation can still restore it.
		outState.putString(KEY_PHOTO, shop != null ? shop.getPhoto() : photo);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_shop_mall_details_image, null);
		ImageView iv = (ImageView) view.findViewById(R.id.fg_shop_mall_details_image);
		
		//Placeholder shown while loading and when loading fails
		WeakReference<Drawable> weak = new WeakReference<Drawable>(getActivity().getResources().getDrawable(R.drawable.photo_home_page_bg));
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(weak.get());
		displayConfig.setLoadFailedDrawable(weak.get());
		
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		// If neither source is set, string concatenation appends the text null to the base URL.
		bitmapUtils.display(iv, HttpHelper.httpUrl + (shop != null ? shop.getPhoto() : photo), displayConfig);
		
		return view;
	}

}
