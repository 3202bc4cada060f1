/*
 * Adds a clear icon to an EditText: the right compound drawable is shown only while there is text,
 * a release inside the icon's hit zone is reported to a SearchEditTextContent, and a text change
 * that leaves the field empty is reported to an EdittextListener. The icon is remembered from
 * setCompoundDrawables, so hiding it never loses it.
 */
package com.selsavo.vspeed.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.selsavo.vspeed.interface_callback.SearchEditTextContent;

public class DefineEditText extends EditText {
    /**
     * Last non-null right drawable passed to setCompoundDrawables; it stays set while the icon is
     * hidden, so it can be shown again.
     */
    private Drawable mClearDrawble;
    private Rect mBounds;
    private SearchEditTextContent searchEditTextContent;
    /**
     * Told on each text change that leaves the field empty; the field is read at that moment, not
     * at registration.
     */
    private EdittextListener edittextListener;
    public void setDrawableClickListener(SearchEditTextContent searchEditTextContent){
        this.searchEditTextContent = searchEditTextContent;
    }
    public DefineEditText(Context context) {
        super(context);
        initEditText();
    }

    public DefineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText();
    }


    public DefineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText();
    }


    /**
     * Runs after the super constructor, so any right drawable passed in there is already held in
     * mClearDrawble; the first setEditTextDrawable call then hides it for empty starting text.
     */
    private void initEditText() {
        setEditTextDrawable();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the length check so the icon matches the new text first, e.g.
                // deleting the last character hides it.
                setEditTextDrawable();
                //如果是空
                if(s.length()==0){
                    DefineEditText.this.edittextListener.edittextChangeListener();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Passing null on the right keeps mClearDrawble, because the override below stores only
     * non-null values.
     */
    public void setEditTextDrawable() {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, mClearDrawble, null);
        }
    }

    // 当这个View和他的孩子脱嵌到一个窗口，会被调用
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The clear icon is kept, so it shows again once the view is attached again.
        this.mBounds = null;
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a shown icon takes taps: it is hidden while the text is empty.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Refreshed on each qualifying release; only its width is used for the hit zone.
            mBounds = mClearDrawble.getBounds();
            final int x = (int) event.getX();
            // Hit zone is three icon widths from the view's right edge, e.g. width 1000 and icon
            // width 40 accept x above 880 (x is within the view).
            if (x > this.getWidth() - 3 * mBounds.width()) {
                searchEditTextContent.drawableClickListenr();
                // Turns the release into a cancel before the superclass sees it, so the tap is not
                // also handled as a normal release in the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null values are skipped so that hiding the icon does not erase the remembered drawable.
        if (right != null) {
            mClearDrawble = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }


    public void setEdittextChangeListener(EdittextListener edittextListener){
        this.edittextListener = edittextListener;
    }

    /**
     * Callback for the text becoming empty.
     */
    public interface EdittextListener{
        void edittextChangeListener();
    }
}
