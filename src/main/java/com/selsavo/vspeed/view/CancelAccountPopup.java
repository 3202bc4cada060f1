package com.selsavo.vspeed.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.databinding.DialogCancelLayoutBinding;

/**
 * Asks the user to confirm cancelling the account (dialog_cancel_layout): tvYes confirms,
 * tvCancel backs out; both are handed to the OnDismissPop listener.
 */
public class CancelAccountPopup extends CenterPopupView {
    private OnDismissPop dismissPop;

    public CancelAccountPopup(@NonNull Context context) {
        super(context);
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_cancel_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DialogCancelLayoutBinding binding = DialogCancelLayoutBinding.bind(getChildAt(0));
        binding.tvYes.setOnClickListener(v -> {
            if (dismissPop != null) {
                dismissPop.dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (dismissPop != null) {
                dismissPop.cancel();
            }
        });
    }

    public interface OnDismissPop {
        /** The user confirmed. */
        void dismiss();

        /** The user backed out. */
        void cancel();
    }
}
