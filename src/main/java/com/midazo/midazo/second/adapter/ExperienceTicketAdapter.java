/*
 * Lists experience tickets given to invitees, showing each one's name, phone, expiry date and
 * whether the invitation is verified. Unverified rows show a cancel button. Tapping it reports the
 * invitation line id and position to the CancelInterface set through setCancelInterface, and the
 * caller does the actual cancellation.
 */
package com.midazo.midazo.second.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.ItemExperienceTicketBinding;
import com.midazo.midazo.second.bean.GiveTicketListBean;

import java.util.ArrayList;
import java.util.List;

public class ExperienceTicketAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor. Rows follow that list by index.
     */
    private List<GiveTicketListBean.RsBean.ListBean> col = new ArrayList<>();

    private Context context;

    private ItemExperienceTicketBinding binding;

    public ExperienceTicketAdapter(Context context, List<GiveTicketListBean.RsBean.ListBean> col) {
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
    public View getView(final int position, View contentView, ViewGroup vg) {
        if (contentView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_experience_ticket,
                    vg, false);
            contentView = binding.getRoot();
            contentView.setTag(binding);
        } else {
            binding = (ItemExperienceTicketBinding) contentView.getTag();
        }

        binding.name.setText(col.get(position).getInvitee_name());
        binding.phone.setText(col.get(position).getInvitee_mobile());
        binding.time.setText(col.get(position).getLine_ineffective_date());
        // Only the exact value "Y" counts as verified. Any other value shows the unverified label.
        binding.active.setText(col.get(position).getInvitation_verified_flag().equals("Y") ? "已验证" : "未验证");

        // Verified tickets hide the cancel button with GONE. Unverified ones show it again, which
        // matters when a recycled row was last a verified ticket.
        if (col.get(position).getInvitation_verified_flag().equals("Y")) {
            binding.cancel.setVisibility(View.GONE);
        } else {
            binding.cancel.setVisibility(View.VISIBLE);
        }

        // The listener is attached on every row, but it can only be tapped while the button is
        // visible, that is, on unverified tickets.
        binding.cancel.setOnClickListener(view -> {
            // Does nothing until setCancelInterface has supplied a handler.
            if (cancelInterface != null) {
                cancelInterface.cancel(col.get(position).getInvitation_line_id(), position);
            }
        });
        return contentView;
    }

    private CancelInterface cancelInterface;

    /**
     * Receives the invitation line id to cancel and the row position, so the caller can remove
     * that row.
     */
    public interface CancelInterface {
        void cancel(String lineId, int position);
    }

    public void setCancelInterface(CancelInterface cancelInterface) {
        this.cancelInterface = cancelInterface;
    }
}
