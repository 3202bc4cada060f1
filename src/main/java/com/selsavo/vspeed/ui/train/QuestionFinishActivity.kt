/*
 * Shows the result of a finished quiz. It reads the AnswerVO passed under the "item" extra,
 * changes the result text when passFlag is not 1, and closes when tvClose is tapped.
 */
package com.selsavo.vspeed.ui.train

import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityQuestionFinishBinding
import com.selsavo.vspeed.entity.AnswerVO

class QuestionFinishActivity: BaseVBHeadActivity<ActivityQuestionFinishBinding>() {
    override fun initBinding(): ActivityQuestionFinishBinding {
        return ActivityQuestionFinishBinding.inflate(layoutInflater)
    }

    override fun initData() {
        setTitle("考试结果")
        // The cast to the non-null type throws if the extra is missing or is not an AnswerVO.
        val item = intent.getSerializableExtra("item") as AnswerVO
        if (item.passFlag != 1) {
            binding.tvResult.text = "很遗憾本次答题未通过！"
        }
        binding.tvClose.setOnClickListener{
            finish()
        }
    }

}
