/*
 * Binds each People record to one sign-up row showing avatar, name, member label, sign-in label
 * and order time. getView reuses inflated rows through the ViewHolder kept in each row's tag.
 * Avatars are loaded by xUtils BitmapUtils with one shared display config. The one
 * SimpleDateFormat both parses the stored order time and prints it back.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.People;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.view.RoundedCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 签到信息列表适配器（签到界面）
 */
public class SignUpInfoListAdapter extends BaseAdapter {
    /**
     * Scratch holder for the row being bound; each getView call overwrites it, so it carries no
     * state between calls.
     */
    private ViewHolder viewHolder;
    private List<People> dataList;
    private Context context;
    private SimpleDateFormat sf;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;

    //报名信息列表构造函数
    @SuppressLint("SimpleDateFormat")
    public SignUpInfoListAdapter(Context context, List<People> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The same sec_face drawable stands in while the avatar loads and when loading fails.
        Drawable failBtm = context.getResources().getDrawable(R.drawable.sec_face);

        displayConfig = new BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(failBtm);
        displayConfig.setLoadFailedDrawable(failBtm);

        bitmapUtils = new BitmapUtils(context);
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);

    }

    @Override
    public long getItemId(int position) {
        //得到的是Item的下标值
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //利用历史缓存View
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_up_info, null);
            viewHolder.iv_img = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_is_member = (TextView) convertView.findViewById(R.id.tv_is_member);
            viewHolder.tv_is_sigin = (TextView) convertView.findViewById(R.id.tv_is_sigin);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //显示图片
        String url = dataList.get(position).getHeadimg();
        // getHeadimg() is appended to HttpHelper.httpUrl, so it is treated as a path under that
        // base.
        bitmapUtils.display(viewHolder.iv_img, HttpHelper.httpUrl + url, displayConfig);
        //显示姓名
        viewHolder.tv_name.setText(dataList.get(position).getUsername());
        //显示是否是会员
        String erp_cardid = dataList.get(position).getErp_cardid();
        // A non-empty ERP card id marks the person as a member; null and "" both count as
        // non-member.
        if (!TextUtils.isEmpty(erp_cardid)) {
            viewHolder.tv_is_member.setText(context.getResources().getString(R.string.member));
        } else {
            viewHolder.tv_is_member.setText(context.getResources().getString(R.string.nonmember));
        }
        //显示是否签到
        String sign_lon_lat = dataList.get(position).getSign_lon_lat();
        // Sign-in is judged only by whether a sign-in coordinate string exists; its content is not
        // checked.
        if (!TextUtils.isEmpty(sign_lon_lat)) {
            viewHolder.tv_is_sigin.setText(context.getResources().getString(R.string.sign_in));
        } else {
            viewHolder.tv_is_sigin.setText(context.getResources().getString(R.string.no_sign_in));
        }

        //报名时间
        Date date = new Date();
        String evaluation_time = dataList.get(position).getOrder_date();
        // getOrder_date() must not be null, since equals is called on it.
        if (!evaluation_time.equals("")) {
            try {
                // DateFormat.parse(String) only needs the text to begin with the pattern, so a
                // value with seconds after the minutes still parses and the seconds are dropped
                // when formatted.
                date = sf.parse(evaluation_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        viewHolder.tv_time.setText(sf.format(date));
        //返回获取的View
        return convertView;
    }

    //ViewHolder封装类
    public class ViewHolder {
        public RoundedCornerImageView iv_img;
        public TextView tv_name, tv_is_member, tv_is_sigin, tv_time;
    }

}
