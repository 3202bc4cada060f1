package com.selsavo.vspeed.interface_callback;

//搜索框图标点击回调
public interface SearchEditTextContent {
    /**
     * NewsFragment registers this through getClickListener and only shows a Toast.
     */
    void drawableClickListenr();
}
