/*
 * A confirm dialog that inflates its own layout, displays itself as soon as it is constructed, and
 * forwards taps on its cancel and confirm views to a DialogClick callback. Neither tap closes the
 * dialog here; the callback decides that.
 */
package com.selsavo.vspeed.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selsavo.vspeed.R;

public class MyDialog extends Dialog {

    private LayoutInflater inflater;
    private TextView tv_content;
    private DialogClick dialogClick;

    public MyDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Needs init to have run first, since tv_content is assigned there.
     */
    private void setContent(String content) {
        tv_content.setText(content);
    }


    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.choice_dialog,null);
        tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        // Construction alone displays the layout, in this dialog, so show() and dismiss() act on it.
        setContentView(dialogView);
        show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogClick is read when the tap happens, so setDialogClick may be called after
                // construction, while the dialog is already visible.
                dialogClick.cancelClick();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.sureClick();
            }
        });


    }



    /**
     * Replaces any earlier callback; one receiver handles both buttons.
     */
    public void setDialogClick(DialogClick dialogClick){
        this.dialogClick=dialogClick;
    }

    public interface DialogClick {
        void cancelClick();
        void sureClick();
    }


}
