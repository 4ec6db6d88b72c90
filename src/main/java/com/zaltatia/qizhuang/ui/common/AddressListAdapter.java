/*
 * Binds the activity's address list to list rows. Each row shows name, phone and address and gets
 * fresh edit and delete listeners tied to its position. Rows are recycled through a ListItemHolder
 * stored in the view tag, so findViewById runs only when a row is first inflated. The adapter
 * reads activity.addresses directly, so counts and items follow that list's current contents.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;

final class AddressListAdapter extends BaseAdapter {
    final AddressChooseActivity activity;

    AddressListAdapter(AddressChooseActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.addresses.size();
    }

    public final Object getItem(int position) {
        return activity.addresses.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever rows before an item are added or
     * removed.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AddressInfo info;
        ListItemHolder holder;
        info = (AddressInfo) activity.addresses.get(position);
        if (convertView == null) {
            // Inflating with a null parent means the layout's root does not receive parent layout
            // params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_xlv, null);
            holder = new ListItemHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_ItemAddressXlv_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_ItemAddressXlv_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_ItemAddressXlv_address);
            holder.editButton = (TextView) convertView.findViewById(R.id.tv_ItemAddressXlv_edit);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_ItemAddressXlv_del);
            convertView.setTag(holder);
        } else {
           holder = (ListItemHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind because a recycled row may have shown another
        // position; keeping the old ones would act on that other address.
        holder.editButton.setOnClickListener(new AddressEditClickListener(this, position, info));
        holder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this, position));
        // Concatenating with "" makes each value a String, so a null field shows as the text
        // "null".
        holder.nameView.setText("" + info.name);
        holder.phoneView.setText("" + info.phone);
        holder.addressView.setText("" + info.address);
        return convertView;
    }
}
