/*
 * Serves the bill-entry screen: it sends bill and category requests and runs a two-operand
 * calculator shown in a TextView. Each request method builds its payload and subscribes a Retrofit
 * Single on the IO scheduler, with results delivered on the main thread. Results go to
 * networkCallback: untie gets the Disposable, success gets code 10000, error gets other codes, and
 * failure gets thrown errors. A responseName tag lets one callback tell the calls apart. The
 * calculator keeps all its state in the text of tvCalculation, so mContext, tvCalculation and
 * tvFinish must be assigned before calculation or tvFinishStatus runs, or lateinit access throws.
 */
package com.tool.jizhang.detail.mvvm.model

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.AddBillRequest
import com.tool.jizhang.detail.api.bean.GetUserCategoryResponse
import com.tool.jizhang.statistical.api.bean.EditBillRequest
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class RecordingModel(var networkCallback: IBaseNetworkCallback) {

    /**
     * Used only to load the finish-button string when a result is shown or an operator has nothing
     * after it.
     */
    lateinit var mContext: Context
    lateinit var tvCalculation: TextView//计算框
    /**
     * Its label switches between "=" and the finish string, depending on whether the expression
     * can be evaluated.
     */
    lateinit var tvFinish: TextView//完成


    //获取当前用户自定义分类
    fun getUserCategory(is_income: String) {
        RetrofitApi.DETAIL_API.getUserCategory(is_income, "xh").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<GetUserCategoryResponse> {
                override fun onSubscribe(d: Disposable) {
                    // The Disposable is handed to the callback as soon as the request is
                    // subscribed, before any result arrives.
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: GetUserCategoryResponse) {
                    // The responseName is set only on the success path, so error(t) receives this
                    // response untagged.
                    if (t.code == 10000) {
                        t.responseName = "getUserCategory"
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    //添加账单
    fun addBill(
        amount: String,//金额
        category_id: Int,//分类
        is_income: Int,//收支类型
        date: String,//日期
        remark: String,//备注
        account_book_id: Int,//账本id
        icon: Int,//分类图标
        is_one: Int,//是否为个人账单
        name: String//分类名称
    ) {
        // Exactly one BillDetailsDTO is added to bill_details, so each call submits a single bill.
        val addBillRequest = AddBillRequest()
        val billDetailsDTO = AddBillRequest.BillDetailsDTO()
        billDetailsDTO.amount = amount
        billDetailsDTO.category_id = category_id
        billDetailsDTO.is_income = is_income
        billDetailsDTO.create_date = date
        billDetailsDTO.remark = remark
        billDetailsDTO.account_book_id = account_book_id
        billDetailsDTO.icon = icon
        billDetailsDTO.is_one = is_one
        billDetailsDTO.name = name
        // The nickname and cover come from SharedPreferences; a missing entry is sent as an empty
        // string instead of null.
        billDetailsDTO.user_name = SharedPreferencesTool.getSharedPreferencesString("USER_NICKNAME") ?: ""
        billDetailsDTO.user_cover = SharedPreferencesTool.getSharedPreferencesString("USER_COVER") ?: ""
        addBillRequest.bill_details.add(billDetailsDTO)
        RetrofitApi.DETAIL_API.addBill(addBillRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    if (t.code == 10000) {
                        t.responseName = "addBill"
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    @SuppressLint("SetTextI18n")
    fun calculation(num: String) {
        // The display text is the calculator's only state; every key press is interpreted against
        // it and then written back.
        var text = tvCalculation.text.toString()//计算框的文字
        val indexAdd = text.indexOf("+")//加号的位置
        var indexLess = text.indexOf("-")//负号的位置
        //判断负号的位置第一个是否为负号
        if (indexLess == 0) {
            // A leading minus belongs to a negative earlier result, not an operator, so the search
            // restarts after it; "-5-3" gives 2, and "-5" gives -1.
            indexLess = text.indexOf("-", indexLess + 1)//去掉第一个负号的位置
        }
        val indexPoint = text.indexOf(".")//小数点的位置
        var isNum = false//是否为数字
        //判断字符串 是否是数字
        isNum = try {
            // Digit keys parse and the "+", "-", "." and "=" keys throw, so isNum separates digits
            // from operators.
            Integer.parseInt(num)
            true//是数字
        } catch (nfe: NumberFormatException) {
            false//不是数字
        }

        // With no operator present, a display that parses to zero is cleared so that a typed digit
        // replaces it, and "+", "-" and "=" return without change. Text that is empty or has
        // decimals fails parseInt and is left as it is.
        if (indexAdd == -1 && indexLess == -1) {
            try {
                val index = text.indexOf(".00")//是否有多余的小数位数.00
                if (index != -1) {//有多余的小数位数 去掉
                    text = text.replace(".00", "")
                }
                val parseInt = Integer.parseInt(text)
                if (parseInt == 0) {//点击第一个数字为0 点击符号也无效
                    text = ""
                    if (num != "." && !isNum) {//0后面不具备输入“.”
                        return
                    }
                }
            } catch (e: NumberFormatException) {
            }
        }

        //判断是否输入数字
        if (isNum) {
            // The length check applies to the operand being typed: the whole text before any
            // operator, otherwise the part after it. For example, "12345678" rejects a ninth
            // digit.
            if (indexAdd == -1 && indexLess == -1) {//未输入过操作符
                //判断之前输入的数字是否超出长度
                if (!isOverLength(0, text)) {
                    return
                }
            } else if (indexAdd != -1) {//输入过"+"
                //判断符号之后输入的数字是否超出长度
                if (!isOverLength(indexAdd, text)) {
                    return
                }
            } else {//输入过"-"
                //判断符号之后输入的数字是否超出长度
                if (!isOverLength(indexLess, text)) {
                    return
                }
            }
        }
        when (num) {
            "+" -> {
                // A second "+" first evaluates the pending sum, and the pressed key is not
                // appended: "2+3" then "+" shows "5".
                if (indexAdd != -1) {//已有加号 先计算
                    addOrLessCalculation(text, indexAdd, true)
                } else if (indexLess != -1) {//判断第一个符号后面是否还有数字
                    val number = text.substring(indexLess + 1)
                    if (number.isNotEmpty()) {
                        addOrLessCalculation(text, indexLess, false)
                    } else {
                        // With "-" as the last character, pressing "+" swaps the operator instead
                        // of appending a second one: "5-" becomes "5+".
                        val replace = text.replaceRange(indexLess, indexLess + 1, "+")
                        tvCalculation.text = replace
                    }
                } else {
                    text = "$text$num"
                    tvCalculation.text = text
                    tvFinishStatus(indexAdd)
                    tvFinishStatus(indexLess)
                }
            }
            "-" -> {
                if (indexLess != -1) {//已有减号 先计算
                    addOrLessCalculation(text, indexLess, false)
                } else if (indexAdd != -1) {//判断第一个符号后面是否还有数字
                    val number = text.substring(indexAdd + 1)
                    if (number.isNotEmpty()) {
                        addOrLessCalculation(text, indexAdd, true)
                    } else {
                        // Only one operator can be in the text at a time, so replacing every "+"
                        // swaps just the trailing one.
                        val replace = text.replace("+", "-")
                        tvCalculation.text = replace
                    }
                } else {
                    text = "$text$num"
                    tvCalculation.text = text
                    tvFinishStatus(indexAdd)
                    tvFinishStatus(indexLess)
                }
            }
            "." -> {//判断某段|某个数字是否是小数
                // A dot is added only to an operand that has none yet. "1.5+2" becomes "1.5+2.",
                // while "1.5" on its own is left unchanged.
                if (indexPoint != -1) {//已有小数点 判断符号后的数字是否是小数
                    pointJudgment(indexAdd, text, num)
                    pointJudgment(indexLess, text, num)
                } else {
                    text = "$text$num"
                    tvCalculation.text = text
                }
            }
            "=" -> {//等于
                // "=" evaluates with whichever operator is present, addition first.
                if (indexAdd != -1) {//加法运算
                    addOrLessCalculation(text, indexAdd, true)
                } else {//减法运算
                    addOrLessCalculation(text, indexLess, false)
                }
            }
            else -> {
                // Digits are appended, and then the finish button is updated against the new text.
                text = "$text$num"
                tvCalculation.text = text

                tvFinishStatus(indexAdd)
                tvFinishStatus(indexLess)
            }
        }
    }

    //运算
    @SuppressLint("SetTextI18n")
    private fun addOrLessCalculation(
        text: String,//需要计算总文字
        indexOperationAdd: Int,//操作符位置(+、-)
        isAdd: Boolean//true:执行加法运算  false:执行减法运算
    ) {
        var number = text.substring(indexOperationAdd + 1)
        // An operator with nothing after it, such as "5+", leaves the display unchanged.
        if (number.isNotEmpty()) {//操作符后面有数字才运算
            //两个操作对象
            val previousNumber =
                text.substring(0, indexOperationAdd)//前面数字
            val afterNumber =
                text.substring(indexOperationAdd + 1, text.length)//后面数字
            //运算
            val total: Float = if (isAdd) {
                previousNumber.toFloat() + afterNumber.toFloat()
            } else {
                previousNumber.toFloat() - afterNumber.toFloat()
            }
            //保留两位小数
            val sumTotal = String.format(Locale.US, "%.2f", total)
            var replace = sumTotal.replace(".00", "")
            tvCalculation.text = replace
            // After a result only one operand remains, so the button goes back to the finish text.
            tvFinish.text = mContext.getString(R.string.detail_finish)
        }
    }

    /**
     * 小数点判断
     */
    private fun pointJudgment(indexOperation: Int, text: String, num: String) {
        // It is called once for each operator index, and an index of -1 is skipped, so only the
        // operator actually present takes effect.
        if (indexOperation != -1) {//存在该操作符
            //操作符之后的文字
            val addNumber = text.substring(indexOperation + 1, text.length)
            if (addNumber.indexOf(".") == -1) {//判断操作符后面的数字是否含有"."
                tvCalculation.text = "$text$num"
                tvFinishStatus(indexOperation)
            }
        }
    }

    //操作符后面有数字时设置为"=" 否则设置为"完成"
    fun tvFinishStatus(indexOperation: Int) {
        // It reads the updated display; operator positions from before an append are still valid
        // because appending never shifts earlier characters.
        val text = tvCalculation.text.toString()
        if (indexOperation != -1) {
            //符号之后的文字
            val indexOperationText = text.substring(indexOperation + 1, text.length)
            if (indexOperationText.isNotEmpty()) {
                // "5+3" shows "=", while "5+" shows the finish text.
                tvFinish.text = "="
            } else {
                tvFinish.text = mContext.getString(R.string.detail_finish)
            }
        }
    }

    /* 判断是否超出长度
     * index（符号的位置）
     * num（判断的文字）
     * 超出返回false 没有超出返回true
     */
    private fun isOverLength(index: Int, num: String): Boolean {
        // When the operator is the last character, or text with no operator has under two
        // characters, there is nothing to limit and the result is true.
        if (index < num.length - 1) {
            var text = ""
            // Index 0 means the whole text is the operand, so a leading minus counts toward the
            // eight characters; "-1234567" blocks further digits.
            if (index == 0) {//没有符号
                text = num.substring(index, num.length)
            } else {
                text = num.substring(index + 1, num.length)
            }
            val indexNum = text.indexOf(".")
            if (indexNum != -1) {//判断是否有小数位数
                val substring =
                    text.substring(indexNum + 1, text.length)//小数位数
                // Two decimals is the maximum, so "3.14" rejects another digit.
                if (substring.length >= 2) {//超出小数位数
                    return false
                }
            } else {//没有小数 判断是否超出整数位数(最多8位)
                // Integer operands stop at eight characters: "1234567" accepts one more digit, and
                // "12345678" accepts none.
                if (text.length >= 8) {
                    return false
                }
            }
        }
        return true
    }

    //修改账单
    fun editBill(
        remark: String,
        create_date: String,
        amount: String,
        is_income: Int,
        category_id: Int,
        bill_id: Int
    ){
        val editBillRequest=EditBillRequest()
        editBillRequest.remark=remark
        editBillRequest.create_date=create_date
        editBillRequest.amount=amount
        editBillRequest.is_income=is_income
        editBillRequest.category_id=category_id
        editBillRequest.bill_id=bill_id
        RetrofitApi.STATISTICAL_API.editBill(editBillRequest).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    // Here the tag is set before the code check, so error(t) also receives
                    // "editBill".
                    t.responseName="editBill"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    //获取账本
    @SuppressLint("CheckResult")
    fun getBooks() {
        // The getBooks, getManyPeopleBooks and signIn requests follow the editBill pattern of
        // tagging before branching.
        RetrofitApi.DETAIL_API.getBooks().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getBooks"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    //获取多人账本列表
    @SuppressLint("ShowToast")
    fun getManyPeopleBooks() {
        RetrofitApi.DETAIL_API.getManyPeopleBooks().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "getManyPeopleBooks"
                    if (t.code == 10000) {
                        networkCallback.success(t)
                    } else {
                        networkCallback.error(t)
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

    //签到
    fun signIn() {
        RetrofitApi.DETAIL_API.signIn().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<BaseResponse> {
                override fun onSubscribe(d: Disposable) {
                    networkCallback.untie(d)
                }

                override fun onSuccess(t: BaseResponse) {
                    t.responseName = "signIn"
                    when (t.code) {
                        10000 -> {
                            networkCallback.success(t)
                        }
                        // Code 102 reaches neither success nor error, so the caller gets no
                        // callback for it.
                        102 -> {//不回调
                        }
                        else -> {
                            networkCallback.error(t)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    networkCallback.failure(e)
                }

            })
    }

}
