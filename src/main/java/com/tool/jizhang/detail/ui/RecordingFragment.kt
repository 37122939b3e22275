/*
 * Drives a bill-entry screen in which keypad taps go to the view model's calculation and the tab
 * strip switches the data shown between tabs. The finish key either evaluates a pending "=" or
 * saves the bill: editBill for an edit launch, recordingData otherwise. Setup in onActivityCreated
 * runs only while isNavigationViewInit() is false, and every branch sets it true. That setup wires
 * the listeners and tracks keyboard visibility. It then reads the launch intent: NOTIFICATION
 * equal to 1 opens tab 1, IS_EDIT prefills from the EDIT_BILL_* extras, and any other launch
 * prefills from the Voice_bill_* extras through editContent.
 */
package com.tool.jizhang.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.DetailFragmentRecordingBinding
import com.tool.jizhang.detail.mvvm.view_model.RecordingViewModel
import com.tool.jizhang.utils.SoftKeyBoardListener
import com.tool.jizhang.utils.hideKeyboard
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordingFragment : BaseFragment<DetailFragmentRecordingBinding, RecordingViewModel>(),
    View.OnClickListener,
    OnTabSelectListener {

    companion object {
        fun newInstance(): RecordingFragment {
            return RecordingFragment()
        }
    }

    /**
     * Set from EDIT_BILL_ID only on edit launches, -1 if that extra is absent. The finish key
     * passes it to editBill; on other launches it stays 0 and is never read.
     */
    private var mBillId = 0
    private var isEdit = false
    /**
     * Stays empty unless this is an edit launch. The finish key reads it only when isEdit is true.
     */
    private var mBillCreateDate: String = ""
    /**
     * Written by the soft-keyboard callbacks below. The back and date clicks read it to hide the
     * keyboard first.
     */
    private var isShowKeyboard = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding created here supplies the root view returned two lines later.
        setDataBinding(R.layout.detail_fragment_recording, inflater, container)
        initDataBindingViewModel(RecordingViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Skips all setup once the flag has been set by either branch at the end of this block.
        if (!isNavigationViewInit()) {
            MobclickAgent.onEvent(requireContext(), "Um_Event_AccountStart");

            // Gives the view model this fragment's NavController.
            mViewModel.controller = findNavController()
            val intent = requireActivity().intent

            mDataBinding.ivBack.setOnClickListener(this)

            mDataBinding.ctRecording.setOnTabSelectListener(this)

            mDataBinding.tvOne.setOnClickListener(this)
            mDataBinding.tvTwo.setOnClickListener(this)
            mDataBinding.tvThree.setOnClickListener(this)
            mDataBinding.tvFour.setOnClickListener(this)
            mDataBinding.tvFive.setOnClickListener(this)
            mDataBinding.tvSix.setOnClickListener(this)
            mDataBinding.tvSeven.setOnClickListener(this)
            mDataBinding.tvEight.setOnClickListener(this)
            mDataBinding.tvNine.setOnClickListener(this)
            mDataBinding.tvPoint.setOnClickListener(this)
            mDataBinding.tvZero.setOnClickListener(this)
            mDataBinding.linClear.setOnClickListener(this)
            mDataBinding.tvAdd.setOnClickListener(this)
            mDataBinding.tvLess.setOnClickListener(this)
            mDataBinding.tvFinish.setOnClickListener(this)
            mDataBinding.clPay.setOnClickListener(this)
            mDataBinding.tvBookType.setOnClickListener(this)
            mDataBinding.tvDate.setOnClickListener(this)

            // The tab titles come from the view model, so its tab order defines the positions used
            // by switchData(1) and onTabSelect.
            mDataBinding.ctRecording.setTabData(mViewModel.getTabEntities())

            // 监听输入法
            SoftKeyBoardListener.setListener(requireActivity(), object :
                SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    isShowKeyboard = true
                }

                override fun keyBoardHide(height: Int) {
                    isShowKeyboard = false
                }
            })

            // 编辑数据点击item时数据传递
            isEdit = intent.getBooleanExtra("IS_EDIT", false)
            // A notification launch opens tab 1 with no prefill and ignores IS_EDIT.
            if (intent.getIntExtra("NOTIFICATION", -1) == 1) {
                switchData(1)
                setNavigationViewInit(true)
            } else {
                if (isEdit) {
                    // An edited bill keeps its book, so the book selector is hidden but still
                    // takes up layout space.
                    mDataBinding.tvBookType.visibility = View.INVISIBLE
                    mDataBinding.ivBookType.visibility = View.INVISIBLE
                    val billName = intent.getStringExtra("EDIT_BILL_REMARK")
                    // An edit launch must carry EDIT_BILL_CREATEDATE or this throws. The value
                    // fills the form's date, which editBill saves unless another is picked.
                    mBillCreateDate = intent.getStringExtra("EDIT_BILL_CREATEDATE")!!
                    val billAmount = intent.getStringExtra("EDIT_BILL_AMOUNT")
                    val billIsIncome = intent.getIntExtra("EDIT_BILL_IS_INCOME", -1)
                    val billCategoryId = intent.getIntExtra("EDIT_BILL_CATEGORY_ID", -1)
                    val billPayWay = intent.getIntExtra("EDIT_BILL_PAY_WAY", -1)
                    // Extras that are absent come back as null for strings and -1 for ints.
                    mBillId = intent.getIntExtra("EDIT_BILL_ID", -1)

                    editContent(
                        billIsIncome,
                        billName,
                        mBillCreateDate,
                        billAmount,
                        billCategoryId,
                        billPayWay
                    )
                } else {
                    // A voice launch has no pay-way extra, so editContent receives a fixed 1 for
                    // it.
                    val billName = intent.getStringExtra("Voice_bill_name")
                    val billCreateData = intent.getStringExtra("Voice_bill_createDate")
                    val billAmount = intent.getStringExtra("Voice_bill_amount")
                    val billIsIncome = intent.getIntExtra("Voice_bill_is_income", -1)
                    val billCategoryId = intent.getIntExtra("Voice_bill_category_id", -1)

                    editContent(
                        billIsIncome,
                        billName,
                        billCreateData,
                        billAmount,
                        billCategoryId,
                        1
                    )
                }

                setNavigationViewInit(true)
            }
        }
    }

    /**
     * Moves the tab widget and the view model together for a switch made in code. A user tap goes
     * through onTabSelect instead.
     */
    private fun switchData(position: Int) {
        mDataBinding.ctRecording.currentTab = position
        mViewModel.switchData(position)

    }

    private fun editContent(
        billIsIncome: Int,
        billName: String?,
        billCreateData: String?,
        billAmount: String?,
        billCategoryId: Int,
        billPayWay: Int
    ) {
        // When billIsIncome is 2, name, date and amount must all be non-null or the !! throws. Any
        // other value loads the user categories first and forwards the prefill only when a date is
        // present. For example, a plain launch with no extras gives -1 and a null date, so only
        // getUserCategory runs.
        when (billIsIncome) {
            2 -> {
                switchData(1)
                mViewModel.voiceBillContent(
                    billName!!,
                    billCreateData!!,
                    billAmount!!,
                    billIsIncome,
                    billCategoryId,
                    billPayWay
                )
            }
            else -> {
                mViewModel.getUserCategory()
                if (!billCreateData.isNullOrEmpty()) {
                    mViewModel.voiceBillContent(
                        billName!!,
                        billCreateData,
                        billAmount!!,
                        billIsIncome,
                        billCategoryId,
                        billPayWay
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // Hides the keyboard before closing the activity.
                if (isShowKeyboard) {
                    hideKeyboard(requireContext())
                }
                requireActivity().finish()
            }

            // Each digit, the point and the operators reach the view model as single-character
            // strings.
            R.id.tvOne -> {
                mViewModel.calculation("1")
            }

            R.id.tvTwo -> {
                mViewModel.calculation("2")
            }

            R.id.tvThree -> {
                mViewModel.calculation("3")
            }

            R.id.tvFour -> {
                mViewModel.calculation("4")
            }

            R.id.tvFive -> {
                mViewModel.calculation("5")
            }

            R.id.tvSix -> {
                mViewModel.calculation("6")
            }

            R.id.tvSeven -> {
                mViewModel.calculation("7")
            }

            R.id.tvEight -> {
                mViewModel.calculation("8")
            }

            R.id.tvNine -> {
                mViewModel.calculation("9")
            }

            R.id.tvPoint -> {
                mViewModel.calculation(".")
            }

            R.id.tvZero -> {
                mViewModel.calculation("0")
            }

            // Backspace removes the last character of the expression text. For "12+3" the text
            // becomes "12+". Because indexAdd 2 and indexLess -1 are both below 3, tvFinishStatus
            // is called with 2 and then with -1.
            R.id.linClear -> {
                val accountData = mDataBinding.tvCalculation.text.toString()
                val indexAdd = accountData.indexOf("+")
                val indexLess = accountData.indexOf("-")

                if (accountData.isNotEmpty()) {
                    val remainingData = accountData.substring(0, accountData.length - 1)
                    // Deleting the only character shows "0" and sets the finish key back to its
                    // save label.
                    if (remainingData.isEmpty()) {
                        mDataBinding.tvCalculation.text = "0"
                        mDataBinding.tvFinish.text = getString(R.string.detail_finish)
                    } else {
                        mDataBinding.tvCalculation.text = remainingData
                        if (indexAdd < accountData.length - 1) {
                            mViewModel.tvFinishStatus(indexAdd)
                        }
                        if (indexLess < accountData.length - 1) {
                            mViewModel.tvFinishStatus(indexLess)
                        }
                    }
                }
            }

            R.id.tvAdd -> {
                mViewModel.calculation("+")
            }

            R.id.tvLess -> {
                mViewModel.calculation("-")
            }

            R.id.tvFinish -> {
                // A label of "=" means an expression is pending, so the key evaluates it instead
                // of saving.
                if (mDataBinding.tvFinish.text.toString() == "=") {
                    mViewModel.calculation("=")
                } else {
                    // Edit launches save with the stored id and create date. New bills go through
                    // recordingData.
                    if (isEdit) {
                        mViewModel.editBill(mBillCreateDate, mBillId)
                    } else {
                        mViewModel.recordingData()
                    }
                }
            }

            R.id.clPay -> {  //支付方式
                mViewModel.showPayNamePopupWindow()
            }

            R.id.tvBookType -> {
                mViewModel.showBooksNamePopupWindow()
            }

            R.id.tvDate -> {
                if (isShowKeyboard) {
                    hideKeyboard(requireContext())
                }

                // The calendar popup opens on Main after a 500 ms pause, following the keyboard
                // hide above, unless the fragment's view is gone by then.
                val scope = viewLifecycleOwner.lifecycleScope
                scope.launch {
                    delay(500)
                    withContext(Dispatchers.Main) {
                        mViewModel.showCalendarPopupWindow()
                    }
                }
            }
        }
    }

    /**
     * The widget has already moved to the tapped tab, so only the view model is switched.
     */
    override fun onTabSelect(position: Int) {
        mViewModel.switchData(position)
    }

    /**
     * Tapping the current tab again does nothing.
     */
    override fun onTabReselect(position: Int) {
    }
}
