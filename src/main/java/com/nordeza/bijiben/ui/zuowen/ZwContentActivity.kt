/*
 * Lets the user edit an essay recognised from a photo, choose a grade and an essay type, and
 * submit it for marking, then opens the result page. The "from" value picks one of two modes: mode
 * 1 uses a title, the type selector and a 50-character minimum, and any other value uses a school
 * stage, no title or type, and a 10-character minimum. initData fills the grade and form from the
 * "ocr" JSON, then asks the view model for base data. The text watcher keeps "number" current, and
 * the observers store base data or open the result link.
 */
package com.nordeza.bijiben.ui.zuowen

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.nordeza.bijiben.R
import com.nordeza.bijiben.bean.zuowen.OcrResult
import com.nordeza.bijiben.bean.zuowen.PigaiResult
import com.nordeza.bijiben.bean.zuowen.ZuowenBaseResult
import com.nordeza.bijiben.databinding.ActivityZwContentBinding
import com.nordeza.bijiben.popup.ZuowenSelectPopup
import com.nordeza.bijiben.viewmodel.ZuowenViewModel
import com.nordeza.common.base.BaseVmActivity
import com.nordeza.common.support.Event
import com.nordeza.common.support.IClickListener
import com.nordeza.common.support.Zuowen
import com.nordeza.common.utils.EventBusUtils
import com.nordeza.common.utils.GradeUtil
import com.nordeza.common.utils.LogUtil
import com.nordeza.common.utils.SpUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZwContentActivity : BaseVmActivity<ActivityZwContentBinding>() {


    /**
     * Grade id sent with a non-mode-1 submit. It stays at its previous value, starting at 0, if no
     * list entry matches gradeName.
     */
    var gradeId = 0  //英语：年级
    /**
     * Length of the content text, set by the text watcher. It drives both the submit-button state
     * and the minimum-length check on submit.
     */
    var number = 0
    val mViewModel by viewModel<ZuowenViewModel>()
    /**
     * Injected from the route extras under the key "from". If nothing is passed it stays 1, so
     * mode 1 is the default.
     */
    @Autowired(name = "from")
    @JvmField
    var from = 1
    /**
     * JSON text parsed into OcrResult by setInfo. It supplies the marking id, the title and the
     * body.
     */
    @Autowired(name = "ocr")
    @JvmField
    var ocr = ""
    /**
     * Label matched against the view model's lists in setBase and on submit. It starts from the
     * stored grade, may be rewritten by initData, and is replaced by the grade picked in the
     * popup.
     */
    var gradeName = ""
    /**
     * Word-count hint taken from the matching mode-1 list entry in setBase. While it is empty, the
     * counter shows only the length.
     */
    var tips = ""
    /**
     * Marking id from the OCR result, sent with either submit call.
     */
    var correctId = ""

    override fun getLayoutId(): Int = R.layout.activity_zw_content


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The stored grade defaults to "7" when none is saved.
        val gradeName = GradeUtil.getGradeName(SpUtils.getString("user_grade","7"))
        this.gradeName = gradeName

        // Only these three names are rewritten. Any other grade name is kept as GradeUtil returned
        // it.
        when(gradeName){
            "七年级"->{
                this.gradeName = "初一"
            }
            "八年级"->{
                this.gradeName = "初二"
            }
            "九年级"->{
                this.gradeName = "初三"
            }
        }
        when(from){
            1->{
                mBinding?.run {
                    textGrade.text = this@ZwContentActivity.gradeName
                    linearType.visibility = View.VISIBLE
                    linearTitle.visibility = View.VISIBLE
                }
            }
            else->{
                // toInt throws if the stored grade is not numeric. A value above 12 matches no
                // branch and keeps the name from GradeUtil. For example, "8" falls through "<= 6"
                // and lands in the second bucket.
                val grade = SpUtils.getString("user_grade","7")!!
                val gradeInt = grade.toInt()


                mBinding?.run {
                    when{
                        gradeInt <= 6 ->{ this@ZwContentActivity.gradeName = "小学" }
                        gradeInt <= 9 ->{ this@ZwContentActivity.gradeName = "初中"  }
                        gradeInt <= 12 ->{ this@ZwContentActivity.gradeName = "高中"  }
                    }
                    textGrade.text = this@ZwContentActivity.gradeName
                    linearType.visibility = View.GONE
                    linearTitle.visibility = View.GONE
                }
            }
        }
        mBinding?.run {
            editContent.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Runs on every edit, including the setText calls in setInfo, so the count and
                // button are already correct before the user types.
                override fun afterTextChanged(s: Editable) {
                    number = s.length
                    if(tips.isNotEmpty()){
                        textNumber.text = "($tips，当前作文字数：$number)"
                    }else{
                        textNumber.text = "(当前作文字数：$number)"
                    }
                    changeText()
                }
            })
        }

        // setInfo runs before the observers are attached and before the base request, so tips is
        // still empty at this point. setBase sets tips later, once the base data arrives.
        setInfo()
        initObserver()
        initClick()
        showLoading()
        mViewModel.requestZuowenBase()
    }

    private fun setInfo(){
        // The ocr string must parse to an object that has my_zuoWenOcrResult, because its fields
        // are read directly.
        val result = GsonUtils.fromJson(ocr, OcrResult::class.java)

        correctId = result.my_zuoWenOcrResult.piGaiID

        mBinding?.run {
            if(from == 1){
                // Only mode 1 has a visible title field. The other mode fills the body alone.
                editTitle.setText(result.my_zuoWenOcrResult.piGaiTitle)
            }
            editContent.setText(result.my_zuoWenOcrResult.piGaiBody)
            if(tips.isNotEmpty()){
                textNumber.text = "($tips，当前作文字数：$number)"
            }
            changeText()
        }
    }

    private fun initObserver(){
        // When errors is non-null, only the loading indicator is dismissed. On success, the base
        // result must be stored before setBase runs, because setBase reads the lists built from
        // it.
        mViewModel.zuowenBaseLiveData.observe(this, Observer {
            dismissLoading()
            if (it.errors != null) {

            } else {
                mViewModel.zuowenBaseResult =  it.data as ZuowenBaseResult
                setBase()
                // The type selector starts at the first entry of the type-2 list for the current
                // mode.
                mBinding?.textZuowenType?.text = mViewModel.getStrList(2,from)[0]
            }
        })


        mViewModel.engSubmitLiveData.observe(this, Observer {
            dismissLoading()
            if (it.errors != null) {

            } else {
                // Clears the shared English collections before leaving, so the next session starts
                // empty.
                Zuowen.zuowenEngCorrectBeans.clear()
                Zuowen.zuowenEngIds.clear()
                LogUtil.e("英语作文模块 -数据已清除。${Zuowen.zuowenEngCorrectBeans.size} - ${Zuowen.zuowenEngIds.size}")

                val data = it.data as PigaiResult

                val link = data.my_submitEnglishZuoWenPiGai.resultLink
                jumpWeb(link)
            }
        })
        mViewModel.yuwenSubmitLiveData.observe(this, Observer {
            dismissLoading()
            if (it.errors != null) {

            } else {
                // Same cleanup for the shared Chinese collections, then the result link is opened.
                Zuowen.zuowenCorrectBeans.clear()
                Zuowen.zuowenIds.clear()

                val data = it.data as PigaiResult

                val link = data.my_zuoWenPiGai.resultLink
                jumpWeb(link)
            }
        })
    }

    private fun initClick(){
        mBinding?.run {
            imageBack.setOnClickListener(object :IClickListener(){
                override fun onIClick(v: View) {
                    finish()
                }
            })
            textGrade.setOnClickListener(object :IClickListener(){
                override fun onIClick(v: View) {
                    showSelectPopup(1)
                }
            })
            textZuowenType.setOnClickListener(object :IClickListener(){
                override fun onIClick(v: View) {
                    showSelectPopup(2)
                }
            })
            textSubmit.setOnClickListener(object :IClickListener(){
                override fun onIClick(v: View) {


                    // Below the mode's minimum, the click does nothing. The grey button from
                    // changeText is the only hint. For example, 49 characters in mode 1 returns
                    // here, and 50 submits.
                    if(number < if(from==1) 50 else 10){
                        return
                    }
                    when(from){
                        1->{
                            showLoading()
                            mViewModel.yuwenSubmit(
                                correctId,
                                editTitle.text.toString(),
                                editContent.text.toString(),
                                gradeName,
                                textZuowenType.text.toString(),
                                number
                            )
                        }
                        else->{
                            // Linear scan for the English entry whose name equals gradeName. The
                            // first match wins.
                            for (i in 0 until mViewModel.getEngList().size){
                                if(gradeName == mViewModel.getEngList()[i]!!.name){
                                    gradeId = mViewModel.getEngList()[i]!!.id
                                    break
                                }
                            }

                            showLoading()
                            mViewModel.engSubmit(correctId,editContent.text.toString(),gradeId)
                        }
                    }
                }
            })
        }
    }
    /**
     * Mirrors the submit guard, using the same thresholds: grey with a minimum-length prompt below
     * 50 (mode 1) or 10 (otherwise), blue with the plain label at or above.
     */
    private fun changeText(){
        mBinding?.run {
            when(from){
                1->{
                    if(number<50){
                        textSubmit.text = "提交测评（作文字数最少50个字哦）"
                        textSubmit.setBackgroundColor(Color.parseColor("#999999"))
                    }else{
                        textSubmit.text = "提交测评"
                        textSubmit.setBackgroundColor(Color.parseColor("#40adff"))
                    }
                }
                else->{
                    if(number<10){
                        textSubmit.text = "提交测评（作文字数最少10个字母哦）"
                        textSubmit.setBackgroundColor(Color.parseColor("#999999"))
                    }else{
                        textSubmit.text = "提交测评"
                        textSubmit.setBackgroundColor(Color.parseColor("#40adff"))
                    }
                }
            }
        }
    }
    /**
     * Opens the full-screen web route with the result link and posts a close event. It then
     * finishes this screen, so back navigation skips the editor.
     */
    private fun jumpWeb(url:String){
        ARouter.getInstance().build("/web/FullWebActivity")
            .withString("url", url)
            .navigation()
        EventBusUtils.postEvent(Event.CloseBean("CloseCorrect"))
        finish()
    }

    /**
     * 展示弹窗
     * type = 1 选择年级    2 选择作文类型
     */
    private fun showSelectPopup(type: Int) {
        // The popup receives the current value so it can show it as the starting choice.
        var str:String
        if(type==1){
            str = gradeName
        }else{
            str = mBinding?.textZuowenType?.text.toString()
        }
        ZuowenSelectPopup(this,type,str,mViewModel.getStrList(type,from))
            .setBtnClick { _, str ->
                if(type==1){
                    // A new grade reruns setBase, which updates the shown name and, in mode 1, the
                    // word-count hint.
                    gradeName = str
                    setBase()
                }else{
                    mBinding?.textZuowenType?.text = str
                }
            }
            .showPopupWindow()
    }

    private fun setBase(){
        when(from){
            1->{
                for(i in 0 until mViewModel.getYuwenList().size){
                    // In mode 1 the match uses the entry's value, but the label shown is its name.
                    // So gradeName keeps the matched value while textGrade shows the name.
                    if(gradeName == mViewModel.getYuwenList()[i]!!.value){
                        mBinding?.run {
                            textGrade.text = mViewModel.getYuwenList()[i]!!.name
                            tips = mViewModel.getYuwenList()[i]!!.wordObj.name
                            textNumber.text = "($tips,当前作文字数：$number)"
                        }
                        break
                    }
                }
            }
            else->{
                // In the other mode, name is used both to match and to display. If nothing
                // matches, the grade text and counter stay unchanged.
                for(i in 0 until mViewModel.getEngList().size){
                    if(gradeName == mViewModel.getEngList()[i]?.name){
                        mBinding?.run {
                            textGrade.text = mViewModel.getEngList()[i]?.name
                            textNumber.text = "(当前作文字数：$number)"
                        }
                        break
                    }
                }
            }
        }
    }
}
