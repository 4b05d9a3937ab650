/*
 * Lists wristbands found by a scan, one BluetoothDeviceInfo per row, showing the platform device's
 * name and address. A Holder kept in the view tag caches the two TextViews, so recycled rows skip
 * findViewById. The list and context are stored as given; the context is used only for the
 * fallback name string.
 */
package com.midazo.midazo.wristStrap.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midazo.midazo.R;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;

import java.util.ArrayList;

/**
 * 搜到的手环：名称和蓝牙地址
 */
public class WristbandDeviceAdapter extends BaseAdapter {

    private ArrayList<BluetoothDeviceInfo> list;
    private Context context;
    private LayoutInflater inflater;

    public WristbandDeviceAdapter(ArrayList<BluetoothDeviceInfo> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        // Only a freshly inflated row builds a Holder; every row is made in this branch, so any
        // recycled view already carries one in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_wristband_device, parent, false);
            holder = new Holder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // getName on the platform BluetoothDevice can return null, and TextUtils.isEmpty treats
        // null and "" the same.
        BluetoothDevice device = list.get(position).getmBleDevice();
        // 没有名字的设备显示为手环
        String name = device.getName();
        holder.tv_name.setText(TextUtils.isEmpty(name) ? context.getString(R.string.wristband) : name);
        holder.tv_address.setText(device.getAddress());
        return view;
    }

    class Holder {
        TextView tv_name, tv_address;
    }
}
