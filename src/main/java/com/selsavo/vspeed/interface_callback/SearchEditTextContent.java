package com.selsavo.vspeed.interface_callback;

//搜索框图标点击回调
public interface SearchEditTextContent {
    /**
     * Registered through DefineEditText.setDrawableClickListener (NewsFragment, VideoIDInputActivity).
     */
    void drawableClickListenr();
}
