/*
 * Lists member cards by card number and hands the chosen card's details to the host. Tapping a row
 * passes six fields of that card to BindCard.bind, and nothing happens until setBindCard has been
 * called.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemChooseCardBinding;
import com.midazo.midazo.second.bean.ChooseCardBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCardAdapter extends BaseAdapter {

    private ItemChooseCardBinding binding;
    private Context context;
    private List<ChooseCardBean.DataBean.RowsBean> col = new ArrayList<>();
    /**
     * Stays null until setBindCard is called, and taps are ignored while it is null.
     */
    private BindCard bindCard;

    public void setBindCard(BindCard bindCard) {
        this.bindCard = bindCard;
    }

    public ChooseCardAdapter(Context context, ArrayList<ChooseCardBean.DataBean.RowsBean> col) {
        this.context = context;
        this.col = col;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_choose_card, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemChooseCardBinding) convertView.getTag();
        }

        // Only the card number is shown. The other fields are read at tap time from the same
        // entry.
        binding.cardNum.setText(col.get(position).getErp_cardid());
        binding.item.setOnClickListener(view -> {
            if (bindCard!=null){
                // The arguments follow the interface's order. The member code goes into the
                // erpMemberId parameter and the gender into sex.
                bindCard.bind(col.get(position).getErp_mobile(),col.get(position).getErp_cardid(),col.get(position).getErp_membercode(),col.get(position).getErp_membername(),col.get(position).getErp_idno(),col.get(position).getErp_gendor());
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped card's mobile, card number, member code, member name, id number and
     * gender, in that order.
     */
    public interface BindCard{
         void bind(String mobile,String cardNumber,String erpMemberId,String userName,String idNumber,String sex);
    }

}
