/*
 * Binds a list of Evaluate reviews to rows showing a partly masked phone number, a five-star
 * score, the reviewer's avatar, the review text and date, and an optional reply block. Each row's
 * views are cached in a ViewHolder kept as the row's tag. Avatars load through xUtils BitmapUtils,
 * using one placeholder for both the loading and failed states. A single yyyy-MM-dd
 * SimpleDateFormat both parses and formats the dates.
 */
package com.midazo.midazo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.midazo.midazo.R;
import com.midazo.midazo.bean.Evaluate;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.view.RoundedCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价列表
 */
public class ECEvaluateDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<Evaluate> dataList;
    private ViewHolder viewHolder;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;
    /**
     * With this pattern, parsing reads only the leading date part of a string, and formatting
     * shows the day without a time.
     */
    private SimpleDateFormat sf;

    @SuppressLint("SimpleDateFormat")
    public ECEvaluateDetailsAdapter(Context context, List<Evaluate> dataList) {
        this.context = context;
        this.dataList = dataList;

        // The same drawable serves as the loading and the load-failed image for every avatar.
        Drawable failBtm = context.getResources().getDrawable(R.drawable.photo_all_shop);

        displayConfig = new BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(failBtm);
        displayConfig.setLoadFailedDrawable(failBtm);

        bitmapUtils = new BitmapUtils(context);

        sf = new SimpleDateFormat("yyyy-MM-dd");
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_details, null);

            viewHolder.tv_id_num = (TextView) convertView.findViewById(R.id.tv_id_num);
            viewHolder.iv_start_one = (ImageView) convertView.findViewById(R.id.iv_start_one);
            viewHolder.iv_start_two = (ImageView) convertView.findViewById(R.id.iv_start_two);
            viewHolder.iv_start_three = (ImageView) convertView.findViewById(R.id.iv_start_three);
            viewHolder.iv_start_four = (ImageView) convertView.findViewById(R.id.iv_start_four);
            viewHolder.iv_start_five = (ImageView) convertView.findViewById(R.id.iv_start_five);
            viewHolder.iv_img = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.ll_reply = (LinearLayout) convertView.findViewById(R.id.ll_reply);
            viewHolder.tv_content_reply = (TextView) convertView.findViewById(R.id.tv_content_reply);
            viewHolder.tv_date_reply = (TextView) convertView.findViewById(R.id.tv_date_reply);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //手机号中间部分以****显示
        String phone = dataList.get(position).getTelephone();
        // An empty number is shown as is. When the length minus four is odd, ll = (l - 4) / 2
        // characters are kept at the front, ll + 1 at the end, and the middle becomes ****; an
        // 11-digit number gives ll = 3, keeping the first three and last four digits. When the
        // length minus four is even, the number is shown whole.
        if (!phone.equals("")) {
            int l = phone.length();
            if ((l - 4) % 2 != 0) {
                int ll = (l - 4) / 2;
                phone = phone.substring(0, ll) + "****" + phone.substring(l - ll - 1, l);
            }
        }
        viewHolder.tv_id_num.setText(phone);

        List<ImageView> ImageViewList = new ArrayList<>();

        ImageViewList.add(viewHolder.iv_start_one);
        ImageViewList.add(viewHolder.iv_start_two);
        ImageViewList.add(viewHolder.iv_start_three);
        ImageViewList.add(viewHolder.iv_start_four);
        ImageViewList.add(viewHolder.iv_start_five);

        // The score is the number of red stars. The five-icon list takes 0 to 5, and a higher
        // score makes get in estimateStartLevel throw.
        int evaluateStart = dataList.get(position).getScore();
        estimateStartLevel(ImageViewList, evaluateStart);

        String url = dataList.get(position).getHeadimg();
        // The avatar URL is HttpHelper.httpUrl with the stored path appended.
        bitmapUtils.display(viewHolder.iv_img, HttpHelper.httpUrl + url, displayConfig);

        viewHolder.tv_content.setText(dataList.get(position).getEvaluation_content());

        // The date starts as now, so an empty evaluation time, or one that fails to parse, shows
        // the current day.
        Date date = new Date();
        String evaluation_time = dataList.get(position).getEvaluation_time();
        if (!evaluation_time.equals("")) {
            try {
                date = sf.parse(evaluation_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        viewHolder.tv_date.setText(sf.format(date));

        String replyDate = dataList.get(position).getReply_content();

        // The reply block shows only when the reply text is non-null and not "null", empty or a
        // single space. The else branch hides it again, because rows are recycled.
        if (replyDate != null && !replyDate.equals("null") && !replyDate.equals("") && !replyDate.equals(" ")) {
            viewHolder.ll_reply.setVisibility(View.VISIBLE);
            viewHolder.tv_content_reply.setText(dataList.get(position).getReply_content());
            String s = dataList.get(position).getEvaluation_time();
            if (!s.equals("")) {
                try {
                    date = sf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            viewHolder.tv_date_reply.setText(sf.format(date));
        } else {
            viewHolder.ll_reply.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * All five icons are reset to gray first, since a recycled row may still show red stars from a
     * higher score; then the first evaluateStart icons are painted red.
     */
    private void estimateStartLevel(List<ImageView> ImageViewList, int evaluateStart) {
        for (ImageView i : ImageViewList) {
            i.setImageResource(R.drawable.icon_gray_shop_star);
        }
        for (int i = 0; i < evaluateStart; i++) {
            ImageViewList.get(i).setImageResource(R.drawable.icon_red_shop_star);
        }
    }

    /**
     * Holds one review row's child views, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public TextView tv_id_num;
        public ImageView iv_start_one;
        public ImageView iv_start_two;
        public ImageView iv_start_three;
        public ImageView iv_start_four;
        public ImageView iv_start_five;
        public RoundedCornerImageView iv_img;
        public TextView tv_content;
        public TextView tv_date;

        public LinearLayout ll_reply;
        public TextView tv_content_reply;
        public TextView tv_date_reply;

    }
}
