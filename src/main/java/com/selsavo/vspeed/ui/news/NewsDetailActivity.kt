/*
 * Shows a news item passed in the intent: its title goes into a text view and its content is
 * rendered as HTML in the WebView.
 */
package com.selsavo.vspeed.ui.news

import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityNewsDetailBinding
import com.selsavo.vspeed.entity.LatestNews

/**
 * One news item (extra "item", a LatestNews): its title over its HTML content.
 */
class NewsDetailActivity : BaseVBHeadActivity<ActivityNewsDetailBinding>() {

    override fun initBinding(): ActivityNewsDetailBinding = ActivityNewsDetailBinding.inflate(layoutInflater)

    override fun initData() {
        setTitle("新闻详情")
        // The extra must be present, because a missing one makes this non-null cast throw.
        val item = intent.getSerializableExtra("item") as LatestNews
        binding.tvTitle.text = item.title
        // Null content is replaced by "", so the page renders empty.
        binding.webView.loadDataWithBaseURL(null, item.content ?: "", "text/html", "utf-8", null)
    }
}
