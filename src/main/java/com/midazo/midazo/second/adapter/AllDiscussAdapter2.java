/*
 * Builds one row per open class, with the same title, image and chat-icon rules as the course
 * list. Here DiscussAc gets type "0" instead of "1". For a logged-in user, the sign button first
 * asks the server whether the current user may book this class. Only when
 * Block.verifyBeanShowAlert accepts the response does it open CourseSignupAc. Tapping the image
 * opens WebAc with type "0".
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midazo.midazo.BMApplication;
import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemAllDiscussBinding;
import com.midazo.midazo.second.activity.CourseSignupAc;
import com.midazo.midazo.second.activity.DiscussAc;
import com.midazo.midazo.second.activity.WebAc;
import com.midazo.midazo.second.bean.OpenListBean;
import com.midazo.midazo.second.bean.WeixinBean;
import com.midazo.midazo.second.util.Block;
import com.midazo.midazo.second.util.ResultCallback;
import com.midazo.midazo.second.util.Urls;
import com.midazo.midazo.utils.AnimationUtil;
import com.midazo.midazo.utils.HttpHelper;
import com.midazo.midazo.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDiscussAdapter2 extends BaseAdapter{
    private Context context;
    private List<OpenListBean.DataBean.OperlistBean> col=new ArrayList<>();
    private ItemAllDiscussBinding binding;

    public AllDiscussAdapter2(Context context, List<OpenListBean.DataBean.OperlistBean> col) {
        this.context=context;
        // The caller's list is held directly, so getCount and every row read its current contents.
        this.col=col;
    }
    @Override
    public int getCount() {
        return col.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            binding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_all_discuss,parent,false);
            convertView=binding.getRoot();
            convertView.setTag(binding);
        }else{
            binding=(ItemAllDiscussBinding)convertView.getTag();
        }
        binding.title.setText(col.get(position).getCoursename());
        Glide.with(context).load(HttpHelper.httpUrl+col.get(position).getFilePath())
                .dontTransform().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.sec_def_banner).into(binding.image);
        //是否可以评论，可以的话有此评论标识
        if(col.get(position).getIsdiscuss()==null){
            // A null isdiscuss shows the chat icon, just as "true" or "1" does.
            binding.chat.setVisibility(View.VISIBLE);
            binding.chat.setOnClickListener(v -> {
                if(MyUtil.judgeLoginState(context)){
                    Intent i=new Intent(context, DiscussAc.class);
                    i.putExtra("type","0");//当前是公开课
                    i.putExtra("id",col.get(position).getId());
                    context.startActivity(i);
                }
            });
        }else {
            if (col.get(position).getIsdiscuss().equals("true") || col.get(position).getIsdiscuss().equals("1")) {
                binding.chat.setVisibility(View.VISIBLE);
                binding.chat.setOnClickListener(v -> {
                    if(MyUtil.judgeLoginState(context)){
                        Intent i=new Intent(context, DiscussAc.class);
                        i.putExtra("type","0");//当前是公开课
                        i.putExtra("id",col.get(position).getId());
                        context.startActivity(i);
                    }
                });
            } else if (col.get(position).getIsdiscuss().equals("false") || col.get(position).getIsdiscuss().equals("0")) {
                // The empty listener removes any handler a recycled row may still carry from an
                // earlier position.
                binding.chat.setVisibility(View.GONE);
                binding.chat.setOnClickListener(v -> {

                });
            } else {
                //其他情况，字段为空
                Log.e("FitnessApp","是否聊天字段为空");
                // Any unrecognised isdiscuss value hides the icon after logging, the same as
                // "false".
                binding.chat.setVisibility(View.GONE);
                binding.chat.setOnClickListener(v -> {

                });
            }
        }
        //跳转到报名界面
        binding.sign.setOnClickListener(v -> {
            if(MyUtil.judgeLoginState(context)) {
                // This sign-up check sends coursetype "2", the class id as opid and the logged-in
                // user's id. Inside the lambda, "this" is the adapter, so the request is tagged
                // with it.
                OkHttpUtils.post()
                        .url(Urls.isReadyAppointment)
                        .tag(this)
                        .addParams("coursetype", "2")
                        .addParams("opid", ""+col.get(position).getId())
                        .addParams("userId",""+BMApplication.getUserData().getmUserInfo().getId())
                        .build()
                        .execute(new ResultCallback<WeixinBean>(context) {
                            @Override
                            public void onResponse(WeixinBean bean, int internetId) {
                                // verifyBeanShowAlert decides from the response whether booking
                                // may go on. Only a true result opens the sign-up screen.
                                boolean flag= Block.verifyBeanShowAlert(context,bean);
                                if(flag){
                                    Intent i=new Intent(context, CourseSignupAc.class);
                                    // id and sourceid are passed as strings. The type "open" marks
                                    // the sign-up as an open class.
                                    i.putExtra("id",""+col.get(position).getId());
                                    i.putExtra("sourceid",""+col.get(position).getSourceId());
                                    i.putExtra("type","open");
                                    context.startActivity(i);
                                }
                            }
                        });
            }
        });
        //跳转到web界面
        binding.image.setOnClickListener(v -> {
            Intent i=new Intent(context,WebAc.class);
            i.putExtra("type","0");
            // WebAc type "0" leads its request to send detailtype "2". The id must parse as an
            // integer, and leading zeros are dropped, so "012" becomes "12".
            i.putExtra("id",""+Integer.parseInt(col.get(position).getId()));
            AnimationUtil.startActivityAnimation(context,i);
        });
        return convertView;
    }
}
