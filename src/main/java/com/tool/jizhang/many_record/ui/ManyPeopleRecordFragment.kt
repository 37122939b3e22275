/*
 * Shows the multi-person bookkeeping tab. onCreateView inflates the layout and attaches a
 * ManyPeopleRecordViewModel. onActivityCreated then sets up the view model and click listeners,
 * guarded by isNavigationViewInit. Every click first needs a saved USER_TOKEN, and setBookID
 * reaches the view model only after that setup.
 */
package com.tool.jizhang.many_record.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.ManyRecordFragmentManyPeopleRecordBinding
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.many_record.mvvm.view_model.ManyPeopleRecordViewModel
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.utils.SharedPreferencesTool

/** 多人记账fragment*/
class ManyPeopleRecordFragment :
    BaseFragment<ManyRecordFragmentManyPeopleRecordBinding, ManyPeopleRecordViewModel>(), View.OnClickListener {
    companion object {
        /**
         * A single shared instance kept in the companion and created the first time the companion
         * is used.
         */
        var sManyPeopleRecordFragment: ManyPeopleRecordFragment = ManyPeopleRecordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDataBinding(R.layout.many_record_fragment_many_people_record, inflater, container)
        initDataBindingViewModel(ManyPeopleRecordViewModel::class.java)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Once the flag is set, later calls skip setup, so initView and the listeners run once for
        // this fragment instance.
        if (isNavigationViewInit) {
            return
        }
        isNavigationViewInit = true
        mViewModel.initView()
        mDataBinding.tvCalendarContent.setOnClickListener(this)
        mDataBinding.ivCalendar.setOnClickListener(this)
        mDataBinding.ivStatisticalBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val token = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        // A null or empty token opens LoginActivity instead of the action of the clicked view.
        if (token.isNullOrEmpty()) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        } else {
            when (v.id) {
                // Both calendar views open the host's time picker with argument 1, and the cast
                // needs the host activity to be MainActivity.
                R.id.tvCalendarContent, R.id.ivCalendar -> (requireActivity() as MainActivity).showTimePickerView(1)
                R.id.ivStatisticalBtn -> mViewModel.goStatisticalActivity()
            }
        }
    }

    /** 设置账本id*/
    fun setBookID() {
        // A call made before setup is dropped, not queued, so the book id is not passed on until a
        // later call.
        if (isNavigationViewInit) {
            mViewModel.setBookID()
        }
    }
}
