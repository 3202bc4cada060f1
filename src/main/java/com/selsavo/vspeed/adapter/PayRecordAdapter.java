/*
 * Fills item_pay_record rows from a list of PayOrder objects with the amount, title, a fixed
 * success status, the update date and an order number built from that date and the order id. The
 * list passed to the constructor is read live by getItemCount and onBindViewHolder. Taps reach an
 * optional listener set through setListener, and are ignored while none is set.
 */
package com.selsavo.vspeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.entity.PayOrder;
import com.selsavo.vspeed.utils.DateUtil;

import java.util.List;

/**
 * 支付记录
 **/
public class PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Optional; onBindViewHolder's click handler checks it for null, so taps before setListener is
     * called do nothing.
     */
    ItemClickListener mListener;

    /**
     * The caller's list, held by reference; call a notify method after changing it.
     */
    private List<PayOrder> dataList;
    public PayRecordAdapter(List<PayOrder> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        PayOrder data = dataList.get(position);
        // Joining the amount to an empty string turns it into its text form before it is shown.
        viewHolder.tv_account.setText(""+data.getPayAmount());
        viewHolder.tv_userName.setText(data.getTitle());
        // The status line is the same fixed "status: payment successful" text for every record; no
        // field of the order is read for it.
        viewHolder.tv_state.setText("状态:支付成功");
        viewHolder.tv_payTime.setText("时间:"+DateUtil.DateToString(data.getUpdateTime(),"yyyy-MM-dd"));
        // The order number is the update date as yyyyMMdd followed by at most six characters of
        // the id: an id of "9f8e7d6c" contributes "9f8e7d", while "12345" is used whole; an id of
        // exactly six characters gives the same result through either branch.
        if(data.getId()!=null&&data.getId().length()>6) {
            viewHolder.tv_orderFormNo.setText("订单编号:" + DateUtil.DateToString(data.getUpdateTime(),
                    "yyyyMMdd") + data.getId().substring(0,6));
        } else{
            viewHolder.tv_orderFormNo.setText("订单编号:" + DateUtil.DateToString(data.getUpdateTime(),
                    "yyyyMMdd") + data.getId());
        }

        // The listener is attached to the whole row, and the position captured at bind time is
        // what it receives.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the five text views once per inflated row so binding only sets their text.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_userName, tv_account, tv_state, tv_payTime,tv_orderFormNo;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            this.tv_userName = itemView.findViewById(R.id.tv_userName);
            this.tv_account = itemView.findViewById(R.id.tv_account);
            this.tv_state = itemView.findViewById(R.id.tv_state);
            this.tv_payTime = itemView.findViewById(R.id.tv_payTime);
            this.tv_orderFormNo = itemView.findViewById(R.id.tv_orderFormNo);
        }
    }

    public interface ItemClickListener{
        void onClick(int position);
    }

    /**
     * May be called at any time; later taps use the listener most recently set.
     */
    public void setListener(ItemClickListener listener){
        this.mListener = listener;
    }


}
