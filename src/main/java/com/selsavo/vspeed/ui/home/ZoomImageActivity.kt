/*
 * Previews a single image: reads the complete address passed under the "url" extra and has Glide
 * load it, as given, into binding.zoomView.
 */
package com.selsavo.vspeed.ui.home

import com.bumptech.glide.Glide
import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityZoomImageBinding

class ZoomImageActivity : BaseVBHeadActivity<ActivityZoomImageBinding>(){

    override fun initBinding(): ActivityZoomImageBinding = ActivityZoomImageBinding.inflate(layoutInflater)

    override fun initData() {
        setTitle("图片预览")
        val url = intent.getStringExtra("url")
        Glide.with(this).load(url).into(binding.zoomView)
    }
}
