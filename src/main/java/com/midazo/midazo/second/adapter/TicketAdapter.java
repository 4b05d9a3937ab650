/*
 * Shows ticket rows in a list view in one of two modes, picked by the first entry of typeFlags:
 * "0" renders the gift list, any other value renders the received ticket list. For each row,
 * getView fills the bound item_ticket layout and picks a state icon from the expiry date and the
 * first entry of usedFlags. It then installs a click listener that opens a detail activity with
 * the row's bean as the "content" extra. The timeType field is shared by all rows and rewritten on
 * each bind, so a listener that needs it copies it first.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemTicketBinding;
import com.midazo.midazo.second.activity.ExerciseTicketAc;
import com.midazo.midazo.second.activity.ExperienceTicketAc;
import com.midazo.midazo.second.activity.VipTicketAc;
import com.midazo.midazo.second.bean.GiveTicketListBean;
import com.midazo.midazo.second.bean.TicketListBean;
import com.midazo.midazo.second.util.Block;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends BaseAdapter {

    private List<TicketListBean.RsBean> ticketList = new ArrayList<>();
    private List<GiveTicketListBean.RsBean> giveList = new ArrayList<>();
    private ItemTicketBinding binding;
    private Context context;
    /**
     * Only the first entry is read; it marks every row as unused ("0") or used (any other value).
     */
    private List<String> usedFlags;
    /**
     * Only the first entry is read; "0" selects giveList for both the count and the binding,
     * anything else selects ticketList.
     */
    private List<String> typeFlags;
    /**
     * Row state from the latest bind: 3 expired, 2 unused, 1 used.
     */
    private int timeType;

    public TicketAdapter(Context context, List<TicketListBean.RsBean> ticketList, List<GiveTicketListBean.RsBean> giveList, List<String> usedFlags, List<String> typeFlags) {
        this.context = context;
        this.ticketList = ticketList;
        this.giveList = giveList;
        this.usedFlags = usedFlags;
        this.typeFlags = typeFlags;
    }

    @Override
    public int getCount() {
        // Must pick the same list as the branch in getView, which indexes that list by position.
        return typeFlags.get(0).equals("0") ? giveList.size() : ticketList.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads the lists by position itself, so no item is exposed and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup vg) {

        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_ticket, vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemTicketBinding) contentView.getTag();
        }

        // Gift mode: every row is labelled an experience ticket received as a gift and opens
        // ExperienceTicketAc.
        if (typeFlags.get(0).equals("0")) {
            binding.type.setText("体验券");
            binding.received.setText("(赠送)");
            binding.itemBackground.setOnClickListener(view -> {
                Intent i = new Intent(context, ExperienceTicketAc.class);
                i.putExtra("type", "赠送");
                // The listener captures position, so the bean is fetched from giveList when the
                // row is clicked, not when it is bound.
                i.putExtra("content", giveList.get(position));
                i.putExtra("used", usedFlags.get(0));
                context.startActivity(i);
            });

            binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket1);
            binding.no.setText("券号: " + giveList.get(position).getInvitation_header_id());
            binding.company.setText("会所: " + giveList.get(position).getAva_company_code_str());
            binding.date.setText("失效日期: " + giveList.get(position).getIneffective_date());
            binding.useTime.setText("活动描述: " + giveList.get(position).getEvent_desc());
            // Expiry is tested before the used flag, so an expired ticket shows the expired icon
            // even when usedFlags marks it used. Each of the three branches sets the icon, so a
            // recycled row never keeps its previous one.
            if (Block.isPassed(giveList.get(position).getIneffective_date())) {
                timeType = 3;
                binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_useless));
            } else {
                if (usedFlags.get(0).equals("0")) {//未使用
                    timeType = 2;
                    binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_unuse));
                } else {
                    timeType = 1;
                    binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_use));
                }
            }
        } else {

            // Same state rules as the gift branch, applied to the ticket's expiration date
            // instead.
            if (Block.isPassed(ticketList.get(position).getExpiration_date())) {
                timeType = 3;
                binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_useless));
            } else {
                if (usedFlags.get(0).equals("0")) {//未使用
                    timeType = 2;
                    binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_unuse));
                } else {
                    timeType = 1;
                    binding.state.setImageDrawable(context.getResources().getDrawable(R.drawable.sec_ticket_use));
                }

            }


            // sort_id picks the label, background and click target: "100" a received experience
            // ticket, "150" an event voucher shown by ExerciseTicketAc, "50" a gifted experience
            // ticket, "200" a VIP letter whose target depends on its state.
            if (ticketList.get(position).getSort_id().equals("100")) {
                binding.type.setText("体验券");
                binding.received.setText("(收到)");

                binding.itemBackground.setOnClickListener(view -> {
                    Intent i = new Intent(context, ExperienceTicketAc.class);
                    i.putExtra("type", "收到");
                    i.putExtra("content", ticketList.get(position));
                    i.putExtra("used", usedFlags.get(0));
                    context.startActivity(i);
                });

                binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket1);
            } else if (ticketList.get(position).getSort_id().equals("150")) {
                binding.type.setText("活动赠券");
                binding.received.setText("");
                // Event vouchers pass only the bean; no "type" or "used" extra is sent.
                binding.itemBackground.setOnClickListener(view -> {
                    Intent i = new Intent(context, ExerciseTicketAc.class);
                    i.putExtra("content", ticketList.get(position));
                    context.startActivity(i);
                });
                binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket3);
            } else if (ticketList.get(position).getSort_id().equals("50")) {
                binding.type.setText("体验券");
                binding.received.setText("赠送");

                binding.itemBackground.setOnClickListener(view -> {
                    Intent i = new Intent(context, ExperienceTicketAc.class);
                    i.putExtra("type", "赠送");
                    i.putExtra("content", ticketList.get(position));
                    i.putExtra("used", usedFlags.get(0));
                    context.startActivity(i);
                });

                binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket1);
            } else if (ticketList.get(position).getSort_id().equals("200")) {
                binding.type.setText("vip赠函");
                binding.received.setText("");

                // state of this item, taken at bind time
                final int itemTimeType = timeType;
                // A used VIP letter (state 1) opens the experience-ticket screen as received. An
                // unused or expired one opens VipTicketAc with the state as an int under the
                // "tiemType" key, for example 3 for an expired letter.
                binding.itemBackground.setOnClickListener(view -> {
                    if (itemTimeType == 1) {
                        Intent i = new Intent(context, ExperienceTicketAc.class);
                        i.putExtra("type", "收到");
                        i.putExtra("content", ticketList.get(position));
                        i.putExtra("used", usedFlags.get(0));
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, VipTicketAc.class);
                        i.putExtra("tiemType", itemTimeType);
                        i.putExtra("content", ticketList.get(position));
                        context.startActivity(i);
                    }

                });

                binding.itemBackground.setBackgroundResource(R.drawable.sec_ticket2);
            }

            // Filled for every sort_id after the branch, using the ticket bean's getters, which
            // differ from the gift bean's.
            binding.no.setText("券号: " + ticketList.get(position).getSupport_id());
            binding.company.setText("会所: " + ticketList.get(position).getAva_company_code_str());
            binding.date.setText("失效日期: " + ticketList.get(position).getExpiration_date());
            binding.useTime.setText("活动描述: " + ticketList.get(position).getEvent_detail());
        }

        return contentView;
    }

}
