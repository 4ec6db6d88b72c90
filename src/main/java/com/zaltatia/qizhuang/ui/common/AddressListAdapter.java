package com.zaltatia.qizhuang.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;

/**
 * Lists saved addresses, each with edit and delete buttons.
 */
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

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        AddressInfo addressinfo;
        ListItemHolder listitemholder;
        // Position here is a data index; the item click listener subtracts one for the header, but
        // these buttons do not.
        addressinfo = (AddressInfo) activity.addresses.get(position);
        if (view == null) {
            // Rows are inflated once and their holder kept in the tag for reuse.
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_address_xlv, null);
            listitemholder = new ListItemHolder(this);
            listitemholder.titleView = (TextView) view.findViewById(R.id.tv_ItemAddressXlv_name);
            listitemholder.subtitleView = (TextView) view.findViewById(R.id.tv_ItemAddressXlv_phone);
            listitemholder.dateView = (TextView) view.findViewById(R.id.tv_ItemAddressXlv_address);
            listitemholder.countView = (TextView) view.findViewById(R.id.tv_ItemAddressXlv_edit);
            listitemholder.statusView = (TextView) view.findViewById(R.id.tv_ItemAddressXlv_del);
            view.setTag(listitemholder);
        } else {
           listitemholder = (ListItemHolder) view.getTag();
        }

        // Listeners are set on each bind so a recycled row acts on its current address and
        // position.
        listitemholder.countView.setOnClickListener(new AddressEditClickListener(this, position, addressinfo));
        // Delete keeps only the position, so it acts on whatever is at that index when clicked.
        listitemholder.statusView.setOnClickListener(new AddressDeleteClickListener(this, position));
        listitemholder.titleView.setText(new StringBuilder()
                .append(addressinfo.name).toString());
        listitemholder.subtitleView.setText(new StringBuilder()
                .append(addressinfo.phone).toString());
        listitemholder.dateView.setText(new StringBuilder()
                .append(addressinfo.address).toString());
        return view;
    }
}
