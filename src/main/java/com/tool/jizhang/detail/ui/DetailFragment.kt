/*
 * Main detail tab. On the first onActivityCreated, guarded by the navigation-init flag, it sets up
 * the view model, hands it the host activity and wires the calendar and statistics taps. Every tap
 * first checks the stored "USER_TOKEN"; without one it opens the login screen instead. Calendar
 * taps ask the hosting MainActivity to show its time picker with 0, and the statistics tap goes
 * through the view model.
 */
package com.tool.jizhang.detail.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.DetailFragmentDetailLayoutBinding
import com.tool.jizhang.detail.mvvm.view_model.DetailViewModel
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.utils.SharedPreferencesTool

class DetailFragment : BaseFragment<DetailFragmentDetailLayoutBinding,
        DetailViewModel>(),
    View.OnClickListener{

    companion object{
        /**
         * Shared instance kept on the companion object, created once when the class is loaded.
         */
        var sDetailFragment = DetailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setDataBinding(R.layout.detail_fragment_detail_layout, inflater, container)
        initDataBindingViewModel(DetailViewModel::class.java)
        return getMDataBinding()?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!isNavigationViewInit()) {
            setNavigationViewInit(true)
            getMViewModel().initView()
            getMViewModel().activity = activity
            // 获取点击事件
            getMDataBinding().ivCalendar.setOnClickListener(this)
            getMDataBinding().tvCalendarContent.setOnClickListener(this)
            getMDataBinding().ivStatisticalBtn.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        //如果用户是未登录状态 则不允许切换时间
        val userToken = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        if (userToken.isNullOrEmpty()){
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            return
        }

        when (v.id) {
            R.id.ivCalendar,R.id.tvCalendarContent -> {
                (requireActivity() as MainActivity).showTimePickerView(0)
            }

            R.id.ivStatisticalBtn -> {
                getMViewModel().goStatisticalActivity()
            }
        }
    }

    fun setBookID() {
        // Calls arriving before onActivityCreated has done its setup are dropped rather than
        // queued.
        if (isNavigationViewInit()) {
            getMViewModel().setBookID()
        }
    }
}
