/*
 * Centre popup that asks for privacy consent. Once the popup has created its content, onCreate
 * binds the layout and wires four buttons. Two of them pass agree and decline to the OnDismissPop
 * the screen supplied, and two open the agreement pages in WebActivity.
 */
package com.selsavo.vspeed.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.Constants;
import com.selsavo.vspeed.databinding.DialogPrivacyLayoutBinding;
import com.selsavo.vspeed.ui.web.WebActivity;

/**
 * The privacy popup of the first start: agree (btnKnow) or decline (btnCancel) go to the
 * OnDismissPop the screen sets; the two agreement links open in WebActivity.
 */
public class PrivacyDialog extends CenterPopupView {
    private OnDismissPop dismissPop;

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public void setDismissPop(OnDismissPop dismissPop) {
        this.dismissPop = dismissPop;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        DialogPrivacyLayoutBinding binding = DialogPrivacyLayoutBinding.bind(getChildAt(0));
        // The lambdas read dismissPop only when a button is tapped. So setDismissPop may be called
        // after the popup is built, but it must be called before the user can tap agree or
        // decline.
        binding.btnKnow.setOnClickListener(v -> dismissPop.dismiss());
        binding.btnCancel.setOnClickListener(v -> dismissPop.cancel());
        // Each link hands WebActivity.start a page title and one of the two URL constants. Neither
        // link calls dismissPop, so opening an agreement page gives no consent answer.
        binding.xieyi.setOnClickListener(v -> WebActivity.start(getContext(), "服务协议", Constants.FUWU));
        binding.yinsi.setOnClickListener(v -> WebActivity.start(getContext(), "隐私政策", Constants.YINSI));
    }

    public interface OnDismissPop {
        void dismiss();

        void cancel();
    }
}
