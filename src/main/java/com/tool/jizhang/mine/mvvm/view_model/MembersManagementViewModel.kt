/*
 * Drives the member-management screen of a shared account book. It parses the serialized books
 * response, finds the group matching groupId, fills the member list and sets the single action
 * button by whether the current user is that group's admin. The button's text doubles as the mode:
 * groupManagement reads it to pick between deleting the group, deleting selected members or
 * quitting. success then updates the list and button, or leaves the screen, when a model request
 * returns. groupId and booksResponseStr must be set before initView, and controller before any
 * response arrives.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentMembersManagementBinding
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO
import com.tool.jizhang.mine.adapter.MembersManagementAdapter
import com.tool.jizhang.mine.event.DeleteGroupEvent
import com.tool.jizhang.mine.event.DeleteMembersEvent
import com.tool.jizhang.mine.event.QuitGroupEvent
import com.tool.jizhang.mine.mvvm.model.MembersManagementModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

class MembersManagementViewModel : BaseViewModel<MineFragmentMembersManagementBinding>() {

    private val mModel = MembersManagementModel(this)
    /**
     * True when at least one non-admin member is selected; it is recomputed on every item tap and
     * gates the member-delete request.
     */
    private var isHaveSelect = false
    /**
     * User ids of the currently selected members, rebuilt on each tap. deleteMembers sends them,
     * and success uses them to drop those members locally.
     */
    private var mUserIds = ArrayList<Int>()
    private lateinit var mMembersManagementAdapter: MembersManagementAdapter
    /**
     * Members of the chosen group. Removals made here are followed by notifyDataSetChanged to
     * refresh the list.
     */
    private var mGroupUsers = ArrayList<GroupUsersDTO>()
    var controller: NavController? = null
    var groupId = 0
    var booksResponseStr: String? = null

    fun initView() {
        mMembersManagementAdapter = MembersManagementAdapter(mContext)
        mMembersManagementAdapter.setOnItemClickListener(object :
            BaseRecyclerViewAdapter.OnItemClickListener<GroupUsersDTO> {
            // Admin rows cannot be toggled. After a toggle, all members are rescanned rather than
            // adjusted one by one, so mUserIds always matches the isSelect flags. For example,
            // selecting users 5 and 7 and then unselecting 5 leaves mUserIds = [7].
            override fun onItemClick(item: GroupUsersDTO, position: Int) {
                //点击了管理员身份就不做任何操作
                if (item.isAdministrator) return
                item.isSelect = !item.isSelect
                mMembersManagementAdapter.notifyItemChanged(position)
                isHaveSelect = false;
                mUserIds.clear();
                for (dto in mGroupUsers) {
                    if (dto.isSelect) {
                        isHaveSelect = dto.isSelect
                        mUserIds.add(dto.user_id)
                    }
                }
                // A red background marks a usable delete; gray marks an empty selection.
                if (isHaveSelect) {
                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_red_bg_radius_20dp)
                    mDataBinding.tvGroupManagement.text =
                        mContext.getString(R.string.statistical_edit_delete)
                } else {
                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_gray_bg_radius_20dp)
                    mDataBinding.tvGroupManagement.text =
                        mContext.getString(R.string.statistical_edit_delete)
                }
            }
        })
        mDataBinding.rvMembers.adapter = mMembersManagementAdapter
        mDataBinding.rvMembers.layoutManager = LinearLayoutManager(mContext)
        // Gson returns null for a null string, hence the safe calls below. A null or empty group
        // list leaves the list and button untouched.
        val response =
            Gson().fromJson(booksResponseStr, ManyPeopleBooksResponse::class.java)
        val accountGroupList = response?.data?.account_group_list
        if (!accountGroupList.isNullOrEmpty()) {
            var isAdministrator = false
            // Only the first group whose id equals groupId is used; the loop breaks once it is
            // handled.
            for (dto in accountGroupList) {
                if (dto.group_id == groupId) {
                    mGroupUsers.addAll(dto.group_users)
                    var hasAdmin = false
                    // Only the first member with is_admin == 1 is checked. If that member is the
                    // current user (id read from preferences, -1 when absent), the adapter enters
                    // admin mode. The button then becomes delete-group for a lone admin, or delete
                    // otherwise.
                    for (groupUsersDTO in mGroupUsers) {
                        //拿到是管理员的用户，看当前用户的ID和管理员的id是否相同，如果相同则是管理员
                        if (groupUsersDTO.is_admin == 1) {
                            hasAdmin = true
                            val currentUserId = SharedPreferencesTool.getSharedPreferencesInt("USER_ID", -1)
                            if (groupUsersDTO.user_id == currentUserId) {
                                mMembersManagementAdapter.isAdministrator = true
                                isAdministrator = true
                                if (mGroupUsers.size == 1) {
                                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_red_bg_radius_20dp)
                                    mDataBinding.tvGroupManagement.text = "删除群组"
                                } else {
                                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_gray_bg_radius_20dp)
                                    mDataBinding.tvGroupManagement.text = "删除"
                                }
                            }
                            break
                        }
                    }
                    //群组中没有管理员时不设置列表数据
                    if (!hasAdmin) break
                    mMembersManagementAdapter.setData(mGroupUsers)
                    break
                }
            }
            // A user who is not the checked admin, or a group that was not found, gets the quit
            // action.
            if (!isAdministrator) {
                mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_red_bg_radius_20dp)
                mDataBinding.tvGroupManagement.text = "退出群组"
            }
        }
    }


    //群组中的操作
    fun groupManagement() {
        // Dispatches on the exact button text set in initView and success; any other text does
        // nothing.
        when (mDataBinding.tvGroupManagement.text) {
            "删除群组" -> {
                mModel.deleteGroup(groupId)
            }
            "删除" -> {
                // Members are deleted only when something is selected; a gray delete button sends
                // nothing.
                if (isHaveSelect) mModel.deleteMembers(
                    groupId,
                    mUserIds
                )
            }
            "退出群组" -> {
                mModel.quitGroup(groupId)
            }
        }
    }

    /**
     * Routes on the request name carried by the response. Each branch logs an analytics event and
     * posts an EventBus event so other screens can react.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            //退出群组
            "quitGroup" -> {
                MobclickAgent.onEvent(mContext, "Um_Event_GroupOut")
                // The user is no longer in this group, so the screen is popped instead of
                // refreshed.
                controller?.popBackStack()
                ToastUtil.showShort("退出群组成功")
                EventBus.getDefault().post(QuitGroupEvent())
            }
            //删除成员
            "deleteMembers" -> {
                MobclickAgent.onEvent(mContext, "Um_Event_GroupDeleteUser")
                //先把已经删除的用户从总集合中删除
                for (id in mUserIds)
                    for (dto in mGroupUsers) {
                        if (id == dto.user_id) {
                            mGroupUsers.remove(dto)
                            break
                        }
                    }
                isHaveSelect = false
                //当只剩下管理员一个的时候变成删除群组
                if (mGroupUsers.size == 1) {
                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_red_bg_radius_20dp)
                    mDataBinding.tvGroupManagement.text = "删除群组"
                } else {
                    mDataBinding.tvGroupManagement.setBackgroundResource(R.drawable.app_gray_bg_radius_20dp)
                    mDataBinding.tvGroupManagement.text = "删除"
                }
                mMembersManagementAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(DeleteMembersEvent())
            }
            //删除群组
            "deleteGroup" -> {
                MobclickAgent.onEvent(mContext, "Um_Event_GroupDelete")
                // The group is gone, so the screen is popped rather than refreshed.
                controller?.popBackStack()
                ToastUtil.showShort("删除群组成功")
                EventBus.getDefault()
                    .post(DeleteGroupEvent())
            }
        }
    }
}
