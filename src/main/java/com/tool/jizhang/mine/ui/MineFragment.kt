/*
 * Builds the "mine" tab. The view model's initView runs once per instance, and the tab's rows and
 * icons share one click handler. Every click first reads the saved user token, and a null or empty
 * token opens LoginActivity instead of the target. With a token present, most targets start their
 * own activity directly. The avatar, name and ID views log an analytics event before opening
 * personal information.
 */
package com.tool.jizhang.mine.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseFragment
import com.tool.jizhang.databinding.MineFragmentMineLayoutBinding
import com.tool.jizhang.mine.mvvm.view_model.MineViewModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.umeng.analytics.MobclickAgent

/**
 * 描述:我的页面
 */
class MineFragment : BaseFragment<MineFragmentMineLayoutBinding, MineViewModel>(), View.OnClickListener {

    companion object {
        /**
         * A single shared instance, created when the companion object is first loaded; the
         * property is a var, so it can be replaced.
         */
        var sMineFragment = MineFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setDataBinding(R.layout.mine_fragment_mine_layout, inflater, container)
        initDataBindingViewModel(MineViewModel::class.java)

        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isNavigationViewInit()) {
            mViewModel.initView()

            mDataBinding.clGroupManagement.setOnClickListener(this)
            mDataBinding.ivAvatar.setOnClickListener(this)
            mDataBinding.tvName.setOnClickListener(this)
            mDataBinding.clIndividualBooks.setOnClickListener(this)
            mDataBinding.ivScore.setOnClickListener(this)
            mDataBinding.ivSupport.setOnClickListener(this)
            mDataBinding.ivInviteFriends.setOnClickListener(this)
            mDataBinding.ivParitiesTool.setOnClickListener(this)
            mDataBinding.tvID.setOnClickListener(this)
            mDataBinding.ivSetting.setOnClickListener(this)
            mDataBinding.clFeedback.setOnClickListener(this)

            // The flag is raised only after all listeners are attached, so a later
            // onActivityCreated on this instance does not register them again.
            setNavigationViewInit(true)
        }
    }

    override fun onClick(v: View) {
        val token = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        // The token check comes before the when, so no target below is reached while the user is
        // logged out.
        if (token.isNullOrEmpty()) {
            startActivity(Intent(requireActivity(), LoginActivity::class.java))
            return
        }

        when (v.id) {
            R.id.clGroupManagement -> {
                val intent = Intent(requireActivity(), BooksManagementActivity::class.java)
                // With IS_MANY_PEOPLE set to true, BooksManagementActivity is opened for shared
                // books; the individual books row opens the same activity without the extra.
                intent.putExtra("IS_MANY_PEOPLE", true)
                startActivity(intent)
            }
            // Three views lead to the same page and send the same analytics event.
            R.id.ivAvatar,
            R.id.tvName,
            R.id.tvID -> {
                MobclickAgent.onEvent(requireContext(), "Um_Page_InformationUser")
                startActivity(Intent(requireActivity(), PersonalInformationActivity::class.java))
            }
            R.id.clIndividualBooks -> startActivity(Intent(requireActivity(), BooksManagementActivity::class.java))
            R.id.ivScore -> mViewModel.byIntentOpen()
            R.id.ivSupport -> startActivity(Intent(requireActivity(), PayActivity::class.java))
            R.id.ivParitiesTool -> startActivity(Intent(requireActivity(), ExchangeRateActivity::class.java))
            R.id.ivInviteFriends -> startActivity(Intent(requireActivity(), InviteFriendsActivity::class.java))
            R.id.ivSetting -> startActivity(Intent(requireActivity(), SettingActivity::class.java))
            R.id.clFeedback -> startActivity(Intent(activity, FeedbackActivity::class.java))
            // Request code 1001 starts LoginActivity for a result.
            R.id.tvLogin -> startActivityForResult(Intent(activity, LoginActivity::class.java), 1001)
        }
    }

}
