/*
 * Lists tickets whose state, label and origin all come from each bean, using the item_ticket
 * layout through data binding. getView maps the bean's status text to a state icon and a numeric
 * state, then fills the text fields. Its click listener opens VipTicketAc for sort_id "200" and
 * ExperienceTicketAc otherwise, passing the bean as "content". The Context is taken from the
 * parent view, so the constructor needs only the list.
 */
package com.midazo.midazo.second.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemTicketBinding;
import com.midazo.midazo.second.activity.ExperienceTicketAc;
import com.midazo.midazo.second.activity.VipTicketAc;
import com.midazo.midazo.second.bean.GiveTicketListBeanNew;

import java.util.List;

public class TicketAdapterNew extends BaseAdapter {

    private List<GiveTicketListBeanNew.RsBean> beanList;
    private ItemTicketBinding binding;
    private String timeType;


    public TicketAdapterNew(List<GiveTicketListBeanNew.RsBean> beanList){
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view asks getView for no position and
        // getItem's null result is never reached there.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public GiveTicketListBeanNew.RsBean getItem(int position) {
        return beanList != null ? beanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_ticket, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemTicketBinding) convertView.getTag();
        }

        GiveTicketListBeanNew.RsBean itemEntity = getItem(position);
        // timeType is "1" for used, "3" for expired and "2" for usable. An empty or unrecognised
        // status leaves timeType null and the icon empty.
        timeType = null;
        // Cleared before the status match, so a recycled row whose new status matches none of the
        // three shows no icon left from its previous row.
        binding.state.setImageDrawable(null);
        if(!TextUtils.isEmpty(itemEntity.getStatus())){
            if(itemEntity.getStatus().equals("已使用")){
                timeType = "1";
                binding.state.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.sec_ticket_use));
            }else if(itemEntity.getStatus().equals("已过期")){
                timeType = "3";
                binding.state.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.sec_ticket_useless));
            }else if(itemEntity.getStatus().equals("可使用")){
                timeType = "2";
                binding.state.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.sec_ticket_unuse));
            }
        }

        binding.type.setText(itemEntity.getVoucher_name());
        binding.received.setText(itemEntity.getVoucher_from());
        binding.no.setText("券号: " + itemEntity.getSupport_id());
        binding.company.setText("会所: " + itemEntity.getAva_company_code_str());
        binding.date.setText("失效日期: " + itemEntity.getExpiration_date());
        binding.useTime.setText("活动描述: " + itemEntity.getEvent_desc());
        // state of this item, taken at bind time
        final String itemTimeType = timeType;
        binding.itemBackground.setOnClickListener(view -> {
            Intent i = new Intent();
            if(itemEntity.getSort_id().equals("200")){
                i.setClass(parent.getContext(), VipTicketAc.class);
                // Sent as an int, as TicketAdapter sends it and VipTicketAc reads it.
                i.putExtra("tiemType", itemTimeType == null ? 0 : Integer.parseInt(itemTimeType));
            }else{
                i.setClass(parent.getContext(), ExperienceTicketAc.class);
                // The "type" extra is omitted when voucher_from is empty, while support_id is sent
                // for every non-VIP ticket.
                if (!TextUtils.isEmpty(itemEntity.getVoucher_from())) {
                    i.putExtra("type", itemEntity.getVoucher_from());
                }
                i.putExtra("support_id", itemEntity.getSupport_id());
            }
            i.putExtra("content", itemEntity);
            parent.getContext().startActivity(i);
        });

        return convertView;
    }
}
