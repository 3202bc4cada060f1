/*
 * Shows one lecturer's details. It reads the LecturerInfo passed under the "item" extra and loads
 * its relative photo path, prefixed with Constants.RES_BASE, through Glide. An empty path falls
 * back to a bundled icon instead. It then fills in the name and description, and a tap on the
 * picture opens ZoomImageActivity with the full photo address.
 */
package com.selsavo.vspeed.ui.home

import android.content.Intent
import com.bumptech.glide.Glide
import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.base.Constants
import com.selsavo.vspeed.databinding.ActivityTeamBinding
import com.selsavo.vspeed.entity.LecturerInfo

class TeamActivity : BaseVBHeadActivity<ActivityTeamBinding>() {

    override fun initBinding(): ActivityTeamBinding = ActivityTeamBinding.inflate(layoutInflater)

    override fun initData() {
        setTitle("专家详情")
        // The cast throws if the extra is missing or is not a LecturerInfo, so every caller must
        // put one under "item".
        val item =  intent.getSerializableExtra("item") as LecturerInfo
        val photo: String = item.photo
        if ("" != photo) {
            Glide.with(this)
                .load(Constants.RES_BASE + photo)
                .into(binding.ivUser)
        } else {
            binding.ivUser.setImageResource(R.drawable.icon_user)
        }
        binding.tvName.text = item.realName
        binding.tvDesc.text = item.description

        binding.ivUser.setOnClickListener {
            // ZoomImageActivity reads this under the key "url" and loads it as given: the full address.
            startActivity(Intent(this, ZoomImageActivity::class.java).putExtra("url", Constants.RES_BASE + photo))
        }
    }
}
