// Stand-in for the XPopup library (com.lxj.xpopup): a popup is a view shown in a dialog window.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract void onCreate();

    protected abstract void initPopupContent();

    public BasePopupView show() {
        if (dialog == null) {
            initPopupContent();
            onCreate();
            dialog = new Dialog(getContext());
            // Back press never closes this popup, unlike XPopup's default of dismissing on back.
            dialog.setCancelable(false);
            dialog.setContentView(this);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
