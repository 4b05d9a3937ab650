/*
 * Pages a banner of pre-built image views in a ViewPager. The page count is reported as
 * effectively endless when there are two or more views, so the pager can keep swiping, and page
 * indexes are folded back onto the list with a modulo. Each shown view opens AllDiscussAc with
 * type "1" when tapped.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.midazo.midazo.second.activity.AllDiscussAc;

import java.util.List;

public class SearchBannerAdapter extends PagerAdapter {

    private List<View> viewList;
    private Context context;

    public SearchBannerAdapter(List<View> list, Context context) {
        viewList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // With two or more views the count is Integer.MAX_VALUE, so swiping never reaches an end.
        // With zero or one view the real size is used.
        return viewList.size() > 1 ? Integer.MAX_VALUE : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int positionnew = position % viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the pager index onto the list. For example, with 3 views, position 7 maps to view
        // 1. The negative check is a guard that adds the size back.
        int positionnew = position % viewList.size();
        if (positionnew < 0) {
            positionnew += viewList.size();
        }
        ImageView view = (ImageView) viewList.get(positionnew);

        // A View can have only one parent, so the view is detached from wherever it is before
        // being added. Otherwise addView would throw.
        final ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        // addView accepts an index of at most the current child count. A larger index is skipped,
        // which leaves the view unattached for that call.
        if (container.getChildCount() >= positionnew) {
            container.addView(view, positionnew);
        }
        // The listener is set again each time the view is shown. It starts AllDiscussAc with the
        // "type" extra set to "1".
        view.setOnClickListener(v -> {
            Intent i = new Intent(context, AllDiscussAc.class);
            i.putExtra("type", "1");

            context.startActivity(i);
        });
        return view;
    }
}
