/*
 * Runs a test one question at a time. initData reads testId, registers three observers and calls
 * questionBuild, and the built test fixes examId, itemList and count. Each question's options are
 * then requested by questionId and rendered by typeId as radio buttons, checkboxes or a true/false
 * group. Selections collect in answerList, and the next button submits them joined by commas. Each
 * answer reply either advances pos and loads the next options or, after the last question, opens
 * QuestionFinishActivity with the result and closes this screen.
 */
package com.selsavo.vspeed.ui.train

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseHeadVMActivity
import com.selsavo.vspeed.databinding.ActivityQuestionBinding
import com.selsavo.vspeed.entity.AnswerVO
import com.selsavo.vspeed.entity.QuestionAnswer
import com.selsavo.vspeed.entity.TestQuestion
import com.selsavo.vspeed.entity.TestQuestionItem
import com.selsavo.vspeed.ui.train.viewmodel.TrainViewModel
import com.selsavo.vspeed.utils.ScreenUtil

class QuestionActivity : BaseHeadVMActivity<ActivityQuestionBinding, TrainViewModel>() {

    /**
     * Id of the built test, taken from TestQuestion.id and sent with every answer.
     */
    private var examId = ""
    private var itemList : List<TestQuestionItem>? = null
    private var count = 0
    /**
     * Zero-based index of the current question in itemList, shown to the user as pos + 1 out of
     * count.
     */
    private var pos = 0
    private var dp10 = 0
    private var dp1 = 0
    /**
     * Option ids chosen for the current question. Single-choice groups keep at most one, and the
     * list is cleared whenever pos advances.
     */
    private lateinit var answerList : MutableList<String>
    private lateinit var inflater: LayoutInflater
    /**
     * Holds 26 letters, so the letter labels cover option indexes 0 through 25.
     */
    private val SERNUM : List<String> = ('A'..'Z').map { it.toString() }

    override fun initBinding(): ActivityQuestionBinding {
        return ActivityQuestionBinding.inflate(layoutInflater)
    }

    override fun initVM(): TrainViewModel {
        return ViewModelProvider(this)[TrainViewModel::class.java]
    }

    override fun initData() {
        val testId = intent.getStringExtra("testId")!!
        setTitle(intent.getStringExtra("testName").toString())
        answerList = ArrayList()

        // These pixel sizes are computed once, for the padding and the one-unit divider height
        // used by every rendered option.
        dp10 = ScreenUtil.dip2px(this, 10f)
        dp1 = ScreenUtil.dip2px(this, 1f)
        inflater = LayoutInflater.from(this)

        mVM.dataTestQuestion.observe(this) { testQuestion ->
            onSuccessTestQuestion(testQuestion)
        }
        mVM.dataQuestionList.observe(this){ questionList ->
            onSuccessQuestionList(questionList)
        }
        mVM.dataQuestionAnswer.observe(this){ questionAnswer ->
            onSuccessQuestionAnswer(questionAnswer)
        }
        // Starts the chain: the reply reaches onSuccessTestQuestion, which requests the first
        // question's options.
        mVM.questionBuild(testId)

        binding.tvNext.setOnClickListener {
            if (itemList != null){
                if (answerList.size > 0 ){
                    if (pos < count){
                        val sb = StringBuilder()
                        for (ans in answerList) {
                            sb.append(ans)
                            sb.append(",")
                        }
                        // Joins the ids with a trailing comma, then drops the last character:
                        // ["a1","a3"] gives "a1,a3,", which is sent as "a1,a3".
                        mVM.questionAnswer(examId, itemList!![pos].questionId, sb.substring(0, sb.length -1))
                    }
                }else{
                    Toast.makeText(this@QuestionActivity, "本题还未作答", Toast.LENGTH_SHORT).show()
                }

            }
        }

    }

    /**
     * A null result is ignored. Otherwise state resets to the first question, so 5 items show 1/5,
     * and that question's options are requested.
     */
    private fun onSuccessTestQuestion(data: TestQuestion?) {
        if (data != null) {
            binding.llBottom.visibility = View.VISIBLE

            examId = data.id
            itemList = data.itemList
            count = itemList!!.size
            pos = 0
            binding.tvProg.text = (pos + 1).toString() + "/" + count

            mVM.answerList(itemList!![pos].questionId)
        }
    }

    /**
     * Reads itemList at pos, so it depends on onSuccessTestQuestion having run first. typeId 1, 2
     * and 3 choose single, multiple and true/false rendering; any other value leaves the previous
     * options in place.
     */
    private fun onSuccessQuestionList(data: List<QuestionAnswer>?) {
        if (data != null) {
            val item = itemList!![pos]
            binding.tvTitle.text = (pos + 1).toString() + "、" + item.content
            binding.tvProg.text = (pos + 1).toString() + "/" + count

            when(item.typeId){
                "1" -> addRadio(data)
                "2" -> addCheckBox(data)
                "3" -> addSelect(data)
            }
        }
    }

    /**
     * With count 3, the replies at pos 0 and 1 advance to the next question. The reply at pos 2
     * ends the test, but only when the result is non-null.
     */
    private fun onSuccessQuestionAnswer(data: AnswerVO?) {
        if (pos == count - 1){
            if (data != null){
                startActivity(
                    Intent(this, QuestionFinishActivity::class.java)
                        .putExtra("item", data)
                )
                finish()
            }
        }else{
            pos++
            answerList.clear()
            mVM.answerList(itemList!![pos].questionId)
        }
    }

    /**
     * 添加单选
     */
    private fun addRadio(data : List<QuestionAnswer>){
        binding.llQuestion.removeAllViews()
        val size : Int = data.size

        // The listener replaces answerList with the tapped option's id. checkedId equals the
        // option index because each button's id is set to i below.
        val rg = RadioGroup(this)
        rg.setOnCheckedChangeListener { _, checkedId ->
            answerList.clear()
            answerList.add(data[checkedId].id)
        }
        binding.llQuestion.addView(rg)

        // One divider goes above the first option and another follows each option, so n options
        // give n + 1 dividers.
        var v = View(this)
        var lp = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            dp1
        )
        v.layoutParams = lp
        v.setBackgroundResource(R.color.line)
        v.setPadding(dp10, 0, dp10, 0)
        rg.addView(v)
        // Options are labelled A, B, C and on, one letter each.
        for (i in 0 until size) {
            val question = data[i]
            val rb = RadioButton(this)
            rb.id = i
            rg.addView(rb)
            rb.text = SERNUM[i] + "、" + question.content
            rb.setPadding(dp10, dp10, dp10, dp10)

            v = View(this)
            lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                dp1
            )
            v.layoutParams = lp
            v.setBackgroundResource(R.color.line)
            v.setPadding(dp10, 0, dp10, 0)
            rg.addView(v)

        }
    }

    /**
     * 添加多选
     */
    private fun addCheckBox(data : List<QuestionAnswer>){
        // Checkboxes go straight into llQuestion with no group, so any number can be ticked at
        // once.
        binding.llQuestion.removeAllViews()

        var v = View(this)
        var lp = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            dp1
        )
        v.layoutParams = lp
        v.setBackgroundResource(R.color.line)
        v.setPadding(dp10, 0, dp10, 0)
        binding.llQuestion.addView(v)

        val size : Int = data.size
        for (i in 0 until size) {
            val question = data[i]
            val cb = CheckBox(this)
            // button.id is the option index set just below, so it maps back to data. The contains
            // checks keep each id at most once, and answerList keeps the order in which boxes were
            // ticked.
            cb.setOnCheckedChangeListener { button, isChecked ->
                val an = data[button.id].id
                if (isChecked){
                    if (!answerList.contains(an))
                        answerList.add(an)
                }else{
                    if (answerList.contains(an))
                        answerList.remove(an)
                }
            }
            cb.id = i
            binding.llQuestion.addView(cb)
            cb.text = SERNUM[i] + "、" + question.content
            cb.setPadding(dp10, dp10, dp10, dp10)

            v = View(this)
            lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                dp1
            )
            v.layoutParams = lp
            v.setBackgroundResource(R.color.line)
            v.setPadding(dp10, 0, dp10, 0)
            binding.llQuestion.addView(v)

        }
    }

    /**
     * 添加判断
     */
    private fun addSelect(data : List<QuestionAnswer>){
        // Built the same way as addRadio, but the options show their content without a letter
        // prefix.
        binding.llQuestion.removeAllViews()
        val size : Int = data.size
        val rg = RadioGroup(this)
        rg.setOnCheckedChangeListener { _, checkedId ->
            answerList.clear()
            answerList.add(data[checkedId].id)
        }
        binding.llQuestion.addView(rg)

        var v = View(this)
        var lp = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            dp1
        )
        v.layoutParams = lp
        v.setBackgroundResource(R.color.line)
        v.setPadding(dp10, 0, dp10, 0)
        rg.addView(v)
        for (i in 0 until size) {
            val question = data[i]
            val rb = RadioButton(this)
            rb.id = i
            rg.addView(rb)
            rb.text = question.content.toString()
            rb.setPadding(dp10, dp10, dp10, dp10)

            v = View(this)
            lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                dp1
            )
            v.layoutParams = lp
            v.setBackgroundResource(R.color.line)
            v.setPadding(dp10, 0, dp10, 0)
            rg.addView(v)

        }
    }




}
