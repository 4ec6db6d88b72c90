/*
 * Shows a user's order rows in an XListView through OrderAdapter, which groups the rows by order
 * number. The list arrives through the constructor and is also saved in the arguments, so a
 * re-created fragment can restore it in onCreateView; updateOrders can replace it later. Tapping a
 * row lets OrderItemClickListener fill selectedOrders with that order's rows and start a detail
 * screen with request code 1. onActivityResult then updates those same rows, drops them from
 * orders and rebuilds the adapter.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.view.XListView;

import java.util.ArrayList;
import java.util.List;

public final class MyOrderFragment extends Fragment
        implements
        View.OnClickListener {
    private XListView listView;
    private TextView emptyView;
    private Handler handler = new Handler();

    /**
     * Raw list of OrderInfo rows. The adapter copies it before grouping, so removals here take
     * effect only when a new adapter is built.
     */
    private List orders;

    OrderAdapter adapter;
    /**
     * OrderItemClickListener fills this before each detail screen starts, and onActivityResult
     * reads it back, so its order must match the order of the result extras.
     */
    ArrayList<OrderInfo> selectedOrders = new ArrayList<>();
    private String name;


    public MyOrderFragment() {
    }

    /**
     * The cast below requires orders to be an ArrayList; any other List type throws
     * ClassCastException.
     */
    public MyOrderFragment(List orders, String name) {
        this.orders = orders;
        this.name = name;
        Bundle args = new Bundle();
        args.putSerializable("orders", (ArrayList) orders);
        args.putString("name", name);
        setArguments(args);
    }

    public final void updateOrders(List orders) {
        this.orders = orders;
        // Before onViewCreated there is no list to fill; the stored list is used once the view
        // exists.
        if (listView == null) {
            return;
        }
        adapter = new OrderAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setVisibility(orders.size() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // This is null when the system re-created the fragment through the no-arg constructor, so
        // the list and name come back from the arguments.
        if (orders == null) {
            orders = (List) getArguments().getSerializable("orders");
            name = getArguments().getString("name");
        }
        Logger.log("MyOrderFragment.onCreateView.name:" + name);
        View view = inflater.inflate(R.layout.my_order_fragment, null);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) view.findViewById(R.id.list_view);
        emptyView = (TextView) view.findViewById(R.id.empty_text_view);
        emptyView.setText("暂无订单数据");
        adapter = new OrderAdapter(this, orders);
        listView.setAdapter(adapter);
        if (orders.size() > 0) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new OrderItemClickListener(this));
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public final void onClick(View view) {
        view.getId();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("MyOrderFragment.onActivityResult...");
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 1, which OrderItemClickListener sends, is handled.
        switch (requestCode) {
            case 1:
                String status = data.getStringExtra("status");
                // Status "5" moves every selected row out of this list and hands each one to the
                // host activity, which must be a MyOrderActivity.
                if (status != null && status.equals("5")) {
                    int len = selectedOrders.size();
                    for (int i = 0; i < len; i++) {
                        selectedOrders.get(i).status = "5";
                        orders.remove(selectedOrders.get(i));
                        ((MyOrderActivity) getActivity()).onGoodsReceived(selectedOrders
                                .get(i));
                    }
                    adapter = new OrderAdapter(this, orders);
                    listView.setAdapter(adapter);
                } else {
                    // Entry i is paired with selectedOrders index i, so the extra must have no
                    // more entries than were selected, and in the same order.
                    ArrayList<String> iscommentLis = data.getStringArrayListExtra("iscomment");
                    int len = iscommentLis.size();
                    for (int i = 0; i < len; i++) {
                        Logger.log("MyOrderFragment.i:" + i + "  iscomment:"
                                + iscommentLis.get(i));
                        selectedOrders.get(i).iscomment = iscommentLis.get(i);
                        orders.remove(selectedOrders.get(i));
                    }
                    adapter = new OrderAdapter(this, orders);
                    listView.setAdapter(adapter);
                }

                break;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
