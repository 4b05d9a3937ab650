/*
 * Shows one guide image per page. The page marked as last also shows a button that opens
 * LoginActivity and then closes the current activity, using the transitions from AnimationUtil.
 */
package com.midazo.midazo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.midazo.midazo.R;
import com.midazo.midazo.activity.LoginActivity;
import com.midazo.midazo.utils.AnimationUtil;

/**
 * 首次启动的引导页，最后一页显示进入按钮，进入登录页
 */
public class WelcomeFragmentGuide extends Fragment {

    /**
     * Used when the system recreates the fragment. The image and the last-page flag then come back
     * from the saved arguments.
     */
    public WelcomeFragmentGuide() {
    }

    // 图和是否最后一页放在 arguments 里，系统重建页面时也带着
    public WelcomeFragmentGuide(int imageRes, boolean isLast) {
        Bundle args = new Bundle();
        args.putInt("imageRes", imageRes);
        args.putBoolean("isLast", isLast);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads values that the two-argument constructor stored. A fragment restored by the system
        // gets the same Bundle back.
        int imageRes = getArguments().getInt("imageRes");
        boolean isLast = getArguments().getBoolean("isLast");
        View view = inflater.inflate(R.layout.fg_welcome_guide, container, false);
        ImageView iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
        Button bt_guide_enter = (Button) view.findViewById(R.id.bt_guide_enter);
        // The image is set on every page, whatever the value of isLast.
        iv_guide.setImageResource(imageRes);
        if (isLast) {
            bt_guide_enter.setVisibility(View.VISIBLE);
            bt_guide_enter.setOnClickListener(v -> {
                // 登录页在记住密码时自动登录
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Login is started before the host activity finishes, so the guide is not left
                // behind it in the back stack.
                AnimationUtil.startActivityAnimation(getActivity(), intent);
                AnimationUtil.finishActivityAnimation(getActivity());
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space on the
            // earlier pages.
            bt_guide_enter.setVisibility(View.GONE);
        }
        return view;
    }
}
