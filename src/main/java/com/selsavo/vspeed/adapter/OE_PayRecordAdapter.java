/*
 * Binds a list of purchase records to rows of a RecyclerView. Each row shows the amount, project
 * name, order state, purchase time and order number. The state text is coloured by whether the
 * payment succeeded. The adapter keeps the caller's list and reads it on every bind and count, so
 * the caller must notify it after changing that list.
 */
package com.selsavo.vspeed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.bean.OE_BuyRecordBean;

import java.util.List;

/**
 * 支付记录
 */
public class OE_PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OE_BuyRecordBean> dataList;

    /**
     * The list is kept as given, not copied. Its size sets the row count, and each bind reads the
     * entry at the row's position.
     */
    public OE_PayRecordAdapter(List<OE_BuyRecordBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the item's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oe_pay_record_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        viewHolder.tv_account.setText(dataList.get(position).getPayMoney());
        viewHolder.tv_userName.setText(dataList.get(position).getProjectName());
        // The state, time and order-number rows get a fixed Chinese label in front of the bean
        // value, for example "状态:" followed by the state.
        viewHolder.tv_state.setText("状态:" + dataList.get(position).getOrderFormState());
        viewHolder.tv_payTime.setText("时间:" + dataList.get(position).getBuyDate());
        viewHolder.tv_orderFormNo.setText("订单编号:" + dataList.get(position).getOrderFormNo());

        // Only the exact text "支付成功" turns blue; any other state shows red. A null state throws
        // here, although the 状态 line above would print it as "null".
        if (dataList.get(position).getOrderFormState().equals("支付成功")) {
            viewHolder.tv_state.setTextColor(Color.parseColor("#3571F7"));
        } else {
            viewHolder.tv_state.setTextColor(Color.parseColor("#ff0000"));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the five text views once when the row is created, so binding a recycled row only
     * sets text and colour.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_userName;
        private TextView tv_account;
        private TextView tv_payTime;
        private TextView tv_state;
        private TextView tv_orderFormNo;

        RecyclerViewHolder(View view) {
            super(view);
            tv_userName = view.findViewById(R.id.tv_userName);
            tv_account = view.findViewById(R.id.tv_account);
            tv_state = view.findViewById(R.id.tv_state);
            tv_payTime = view.findViewById(R.id.tv_payTime);
            tv_orderFormNo = view.findViewById(R.id.tv_orderFormNo);
        }
    }
}
