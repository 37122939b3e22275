/*
 * Shows a keypad popup for entering an amount, with a calendar button and a remarks field, and
 * keeps the whole expression as text in tvCalculation. Every key goes through onClick: digit,
 * point and operator keys call calculation, which reads the current text, finds the operator,
 * checks limits and writes new text back. Pressing an operator while one is pending evaluates it
 * through addOrLessCalculation. tvFinishStatus switches tvFinish between "=" and the finish label,
 * so the same key either evaluates or dismisses.
 */
package com.tool.jizhang.detail.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tool.jizhang.R
import com.tool.jizhang.utils.dp2px

import java.util.Locale

class RecordingPopupWindow(private val mContext: Context, private val mClRecording: ConstraintLayout) : PopupWindow(), View.OnClickListener {

    /**
     * Opened below mClRecording when clCalendar is tapped.
     */
    private val calendarPopupWindow = CalendarPopupWindow(mContext, false)

    /**
     * Kept as fields because calculation and its helpers read and rewrite them on every key press.
     */
    private lateinit var tvFinish: TextView
    private lateinit var tvCalculation: TextView
    private lateinit var etRemarks: EditText

    init {
        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.detail_popupwindow_recording, null)
        contentView = view

        val tvOne = contentView.findViewById<TextView>(R.id.tvOne)
        val tvTwo = contentView.findViewById<TextView>(R.id.tvTwo)
        val tvThree = contentView.findViewById<TextView>(R.id.tvThree)
        val tvFour = contentView.findViewById<TextView>(R.id.tvFour)
        val tvFive = contentView.findViewById<TextView>(R.id.tvFive)
        val tvSix = contentView.findViewById<TextView>(R.id.tvSix)
        val tvSeven = contentView.findViewById<TextView>(R.id.tvSeven)
        val tvEight = contentView.findViewById<TextView>(R.id.tvEight)
        val tvNine = contentView.findViewById<TextView>(R.id.tvNine)
        val tvPoint = contentView.findViewById<TextView>(R.id.tvPoint)
        val tvZero = contentView.findViewById<TextView>(R.id.tvZero)
        val tvClear = contentView.findViewById<TextView>(R.id.tvClear)
        val tvAdd = contentView.findViewById<TextView>(R.id.tvAdd)
        val tvLess = contentView.findViewById<TextView>(R.id.tvLess)
        val clCalendar = contentView.findViewById<ConstraintLayout>(R.id.clCalendar)
        val clRecordingWindow = contentView.findViewById<ConstraintLayout>(R.id.clRecordingWindow)
        tvFinish = contentView.findViewById(R.id.tvFinish)
        tvCalculation = contentView.findViewById(R.id.tvCalculation)
        etRemarks = contentView.findViewById(R.id.etRemarks)

        tvOne.setOnClickListener(this)
        tvTwo.setOnClickListener(this)
        tvThree.setOnClickListener(this)
        tvFour.setOnClickListener(this)
        tvFive.setOnClickListener(this)
        tvSix.setOnClickListener(this)
        tvSeven.setOnClickListener(this)
        tvEight.setOnClickListener(this)
        tvNine.setOnClickListener(this)
        tvPoint.setOnClickListener(this)
        tvZero.setOnClickListener(this)
        tvClear.setOnClickListener(this)
        tvAdd.setOnClickListener(this)
        tvLess.setOnClickListener(this)
        clCalendar.setOnClickListener(this)
        etRemarks.setOnClickListener(this)
        tvFinish.setOnClickListener(this)



        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fixed height from dp2px of 360 instead of matching the parent.
        height = dp2px(mContext,360).toInt()
        // Focusable so etRemarks can take keyboard input; outside touches do not close it, leaving
        // tvFinish as the key that dismisses.
        isFocusable = true
        isOutsideTouchable = false
        update()
        // 背景透明 点击周边可以退出pop
        setBackgroundDrawable(BitmapDrawable())

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvOne -> calculation("1")
            R.id.tvTwo -> calculation("2")
            R.id.tvThree -> calculation("3")
            R.id.tvFour -> calculation("4")
            R.id.tvFive -> calculation("5")
            R.id.tvSix -> calculation("6")
            R.id.tvSeven -> calculation("7")
            R.id.tvEight -> calculation("8")
            R.id.tvNine -> calculation("9")
            R.id.tvPoint -> calculation(".")
            R.id.tvZero -> calculation("0")
            R.id.tvClear -> {
                // Deletes the last character; if nothing remains, the display falls back to "0"
                // and tvFinish to its finish label.
                val calculationValue = tvCalculation.text.toString()
                val indexAdd = calculationValue.indexOf("+")
                // As in calculation, a leading minus is a result's sign, not an operator.
                val indexLess = calculationValue.indexOf("-", 1)
                if (calculationValue.isNotEmpty()) {
                    val value =
                        calculationValue.substring(0, calculationValue.length - 1)
                    if (value.isEmpty()) {
                        tvCalculation.text = "0"
                        tvFinish.text = mContext.getString(R.string.detail_finish)
                    } else {
                        tvCalculation.text = value
                        // The indices come from the text before deletion; comparing them with the
                        // old last position skips an operator that was itself just deleted, and
                        // otherwise tvFinishStatus rechecks the shortened text, e.g. "3+4" becomes
                        // "3+" and the key shows the finish label again.
                        if (indexAdd < calculationValue.length - 1) {
                            tvFinishStatus(indexAdd)
                        }
                        if (indexLess < calculationValue.length - 1) {
                            tvFinishStatus(indexLess)
                        }
                    }
                }
            }
            R.id.tvAdd -> calculation("+")
            R.id.tvLess -> calculation("-")
            R.id.clCalendar -> calendarPopupWindow.showAsDropDown(mClRecording)
            R.id.tvFinish -> {
                // "=" is only set by tvFinishStatus once an operator has a right operand, so this
                // branch evaluates, while any other label closes the popup.
                if (tvFinish.text.toString() == "=") {
                    calculation("=")
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * 数字拼接运算
     */
    private fun calculation(value: String) {
        var calculationValue = tvCalculation.text.toString()
        val indexAdd = calculationValue.indexOf("+")
        var indexLess = calculationValue.indexOf("-")
        // A "-" at index 0 is the sign of an earlier negative result, such as "-5" from "3-8", so
        // the search for the operator restarts from index 1.
        if (indexLess == 0) {
            indexLess = calculationValue.indexOf("-", 1)
        }
        val indexPoint = calculationValue.indexOf(".")

        // 是否的是数字
        val isNumber = try {
            value.toInt()
            true
        } catch (e: NumberFormatException) {
            false
        }

        // 防止init为0
        try {
            // A lone "0" is cleared so the next digit replaces it, e.g. "0" then 7 gives "7",
            // while operators, the point and "=" are ignored on it; text such as "0.5" fails toInt
            // and is left alone.
            if (indexAdd == -1 && indexLess == -1 && calculationValue.toInt() == 0) {
                calculationValue = ""

                if (!isNumber) {
                    return
                }
            }
        } catch (e: NumberFormatException) {

        }

        // 如果是数字则判断长度
        if (isNumber) {

            // 超过长度限制则不给输入了
            val overDigit = if (indexAdd == -1 && indexLess == -1) {
                isOverLength(0, calculationValue)
            } else if (indexAdd != -1) {
                isOverLength(indexAdd, calculationValue)
            } else {
                isOverLength(indexLess, calculationValue)
            }

            if (!overDigit) {
                return
            }
        }
        when (value) {
            "+" -> {
                // Pressing "+" on a complete expression evaluates it and shows only the result,
                // e.g. "3+4" becomes "7" with no trailing "+"; "3-" with no right operand has its
                // "-" swapped to "+".
                if (indexAdd != -1) {
                    addOrLessCalculation(calculationValue, indexAdd, true)
                } else if (indexLess != -1) {
                    val value = calculationValue.substring(indexLess + 1, calculationValue.length)
                    if (value.isNotEmpty()) {
                        addOrLessCalculation(calculationValue, indexLess, false)
                    } else {
                        tvCalculation.text = calculationValue.replaceRange(indexLess, indexLess + 1, "+")
                    }
                } else {
                    // No operator yet, so the "+" is appended, e.g. "12" becomes "12+".
                    tvCalculation.text = "$calculationValue$value"

                    tvFinishStatus(indexAdd)
                    tvFinishStatus(indexLess)
                }
            }

            "-" -> {
                // Mirror of the "+" case: "3+4" evaluates to "7", and "3+" is turned into "3-".
                if (indexLess != -1) {
                    addOrLessCalculation(calculationValue, indexLess, false)
                } else if (indexAdd != -1) {
                    val value = calculationValue.substring(indexAdd + 1, calculationValue.length)
                    if (value.isNotEmpty()) {
                        addOrLessCalculation(calculationValue, indexAdd, true)
                    } else {
                        tvCalculation.text = calculationValue.replace("+", "-")
                    }
                } else {
                    tvCalculation.text = "$calculationValue$value"

                    tvFinishStatus(indexAdd)
                    tvFinishStatus(indexLess)
                }
            }

            "." -> {
                // A point is allowed once per operand: with no point anywhere it is appended,
                // otherwise pointJudgment appends only after an operator whose right operand has
                // none, e.g. "1.5+2" becomes "1.5+2." while "1.5" stays as is.
                if (indexPoint == -1) {

                    tvCalculation.text = "$calculationValue$value"
                } else {
                    pointJudgment(indexAdd, calculationValue, value)
                    pointJudgment(indexLess, calculationValue, value)
                }
            }

            "=" -> {
                if (indexAdd != -1) {
                    addOrLessCalculation(calculationValue, indexAdd, true)
                } else {
                    addOrLessCalculation(calculationValue, indexLess, false)
                }
            }

            else -> {
                // Digits are appended, and tvFinishStatus, using operator positions from before
                // the append, turns the key to "=" as soon as an operand follows the operator,
                // e.g. "3+" then 4.
                tvCalculation.text = "$calculationValue$value"
                tvFinishStatus(indexAdd)
                tvFinishStatus(indexLess)
            }
        }
    }

    /**
     * 加减运算
     */
    private fun addOrLessCalculation(calculationValue: String, startIndex: Int, isAdd: Boolean) {
        // Does nothing while the right operand is empty, e.g. "3+".
        val value = calculationValue.substring(startIndex + 1, calculationValue.length)
        if (value.isNotEmpty()) {
            val result: String
            // number1 keeps any leading sign, so "-5-3" computes -5 minus 3 and shows "-8".
            val number1 = calculationValue.substring(0, startIndex)
            val number2 = calculationValue.substring(startIndex + 1, calculationValue.length)
            if (isAdd) {
                // Formatted with Locale.US so the decimal separator stays "." and toFloat can
                // parse the result later; ".00" is then stripped, so 3+4 gives "7" while 1.5+1
                // stays "2.50".
                result =
                    java.lang.String.format(Locale.US, "%.2f", number1.toFloat() + number2.toFloat())
                tvCalculation.text = result.replace(".00", "")
                tvFinish.text = mContext.getString(R.string.detail_finish)
            } else {
                result =
                    java.lang.String.format(Locale.US, "%.2f", number1.toFloat() - number2.toFloat())
                tvCalculation.text = result.replace(".00", "")
                tvFinish.text = mContext.getString(R.string.detail_finish)
            }
        }
    }

    /**
     * 小数点判断，一次输入一个小数点
     */
    private fun pointJudgment(indexOP: Int, calculationValue: String, value: String) {
        // For -1 nothing is appended, which is how a second point is refused in text with no
        // operator.
        if (indexOP != -1) {
            val calculationValue1 =
                calculationValue.substring(indexOP + 1, calculationValue.length)
            val indexPoint1 = calculationValue1.indexOf(".")
            if (indexPoint1 == -1) {
                tvCalculation.text = "$calculationValue$value"

                tvFinishStatus(indexOP)
            }
        }
    }

    /**
     * 运算符后方有输入数值则改变finish文本为等于
     */
    private fun tvFinishStatus(indexOP: Int) {
        val calculationValue = tvCalculation.text.toString()
        // Does nothing for -1; otherwise shows "=" when characters follow the operator and the
        // finish label when the operator is last.
        if (indexOP != -1) {
            val value =
                calculationValue.substring(indexOP + 1, calculationValue.length)
            if (value.isNotEmpty()) {
                tvFinish.text = "="
            } else {
                tvFinish.text = mContext.getString(R.string.detail_finish)
            }
        }
    }

    /**
     * 判断输入长度是否超出限制
     */
    private fun isOverLength(indexOP: Int, calculationValue: String): Boolean {
        // Returns false to refuse another digit; when the operator is the last character, or a
        // lone character has no operator, input is never limited.
        if (indexOP < calculationValue.length - 1) { // 运算符不在末尾
            // Index 0 stands for "no operator" here, so the whole text is measured.
            val str = if (indexOP == 0) { // 运算符在首位
                calculationValue.substring(indexOP, calculationValue.length)
            } else {
                calculationValue.substring(indexOP + 1, calculationValue.length)
            }

            if (str.indexOf(".") != -1) { // 如果包含小数点
                val substring = str.substring(
                    str.indexOf(".") + 1,
                    str.length
                )
                // Two decimal places is the cap, e.g. "12.34" refuses further digits while "12.3"
                // accepts one.
                if (substring.length >= 2) { // 小数点后两位
                    return false
                }
            } else { // 不包含小数点
                // Without a point, six characters is the cap: "12345" accepts a sixth digit,
                // "123456" refuses.
                if (str.length >= 6) { // 达到6位直接不给输入
                    return false
                }
            }
        }
        return true
    }

}
