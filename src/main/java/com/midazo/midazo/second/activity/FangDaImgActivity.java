/*
 * Reads a string array "img" and an int "pic_position" from the starting intent and shows one page
 * per entry in a ViewPager, starting at that position. Each page is a fresh ImageView loaded
 * through Glide from whatever Block.getImgUrl returns for the entry. Pages are added when
 * instantiated and removed when destroyed, so only the pages the pager keeps exist at once.
 * Tapping any image closes the activity.
 */
package com.midazo.midazo.second.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midazo.midazo.R;
import com.midazo.midazo.second.util.Block;

/**
 * 放大看图：左右滑动看评论的全部图片，从点的那张开始，点图片关闭
 */
public class FangDaImgActivity extends NfmomoAc {

    private String[] pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangda_img);
        // The intent must carry extras with the "img" array, because getCount reads pics.length
        // without a check.
        pics = getIntent().getExtras().getStringArray("img");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so an identity comparison matches
                // them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(FangDaImgActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // If loading fails, sec_pic_error is shown instead.
                Glide.with(FangDaImgActivity.this).load(Block.getImgUrl(pics[position]))
                        .error(R.drawable.sec_pic_error).into(image);
                image.setOnClickListener(view -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps pages far from the current one out of the
                // container.
                container.removeView((View) object);
            }
        });
        // With no extra, the first page is shown; ViewPager clamps an index outside the page
        // range.
        pager.setCurrentItem(getIntent().getIntExtra("pic_position", 0));
    }
}
