package com.selsavo.vspeed.online_education;

import com.selsavo.vspeed.utils.RequestUrlUtils;

/**
 * Shows a study-hours record online: the path (extra "path") on the online-education server.
 */
public class OE_XueShiCheckActivity extends OE_NewsWebViewActivity {

    @Override
    protected String pageTitle() {
        return "学时证明";
    }

    @Override
    protected String pageUrl() {
        return RequestUrlUtils.OE_BASE_URL + getIntent().getStringExtra("path");
    }
}
