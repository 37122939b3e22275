/*
 * Shows the user's shared group account books and group members, and lets the user switch groups,
 * invite members or open member management. initView registers for bus events, requests the group
 * list from the model, and builds two horizontal lists for books and members. success keeps the
 * returned groups, picks the one matching groupId, and fills both lists through
 * setAccountGroupList and setGroupUsers. Index, groupId, isAdministrator and mUrl are shared state
 * that each refresh rewrites. Every subscribed event simply requests the list again.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.os.Bundle
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentManyPeopleBooksBinding
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.mine.adapter.ManyPeopleBooksAdapter
import com.tool.jizhang.mine.adapter.MembersAdapter
import com.tool.jizhang.mine.event.AddManyPeopleBooksEvent
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.DeleteGroupEvent
import com.tool.jizhang.mine.event.DeleteMembersEvent
import com.tool.jizhang.mine.event.ModifyBooksEvent
import com.tool.jizhang.mine.event.QuitGroupEvent
import com.tool.jizhang.mine.mvvm.model.ManyPeopleBooksModel
import com.tool.jizhang.mine.widget.GroupNamePopupWindow
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.wxShare
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManyPeopleBooksViewModel : BaseViewModel<MineFragmentManyPeopleBooksBinding>(){

    /**
     * Handed to the books adapter in initView, so it must be set before initView runs. If it is
     * null, goMembersManagementFragment does nothing.
     */
    var controller: NavController? = null

    private val mModel = ManyPeopleBooksModel(this)

    //当前账本所属的群组id
    var groupId = 0

    private val mAccountBookList: MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> = ArrayList()

    private lateinit var mManyPeopleBooksAdapter: ManyPeopleBooksAdapter

    var mGroupUsers: MutableList<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO> = ArrayList()

    private lateinit var mMembersAdapter: MembersAdapter

    /**
     * Stays null until a response arrives. The setters below dereference it with !!, so they may
     * only run after success has stored a non-empty list.
     */
    private var mAccountGroupList: MutableList<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO>? = null

    private var mGroupNamePopupWindow: GroupNamePopupWindow? = null
    //默认选择第一个
    private var index = 0

    private var isAdministrator = false

    /**
     * JSON of the whole last response, passed on to the books adapter and to member management.
     */
    private var mBooksResponseStr = ""

    private var mUrl = ""

    /**
     * EventBus throws if the same object registers twice, so this must run once per instance;
     * onCleared unregisters it.
     */
    fun initView(){
        EventBus.getDefault().register(this)
        mModel.getManyPeopleBooks()


        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mManyPeopleBooksAdapter = ManyPeopleBooksAdapter(mContext)
        mManyPeopleBooksAdapter.controller = controller
        mDataBinding.rvBooks.layoutManager = linearLayoutManager
        mDataBinding.rvBooks.adapter = mManyPeopleBooksAdapter

        val membersLayoutManager = LinearLayoutManager(mContext)
        membersLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mMembersAdapter = MembersAdapter(mContext)
        mDataBinding.rvMembersManagement.layoutManager = membersLayoutManager
        mDataBinding.rvMembersManagement.adapter = mMembersAdapter

        mMembersAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO>{
            override fun onItemClick(item: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO, position: Int) {
                // 1邀请成员 2删除成员
                if (item.status == 1){
                    MobclickAgent.onEvent(mContext,"Um_Event_InvitationStart")
                    wxShare("群组邀请", mUrl,SharedPreferencesTool.getSharedPreferencesString(
                        "USER_NICKNAME"
                    )+"邀请您加入群组一起记账，快和TA一起记账")
                }else{
                    goMembersManagementFragment()
                }
            }
        })

        mManyPeopleBooksAdapter.groupId = groupId
    }

    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun goMembersManagementFragment() {
        val bundle = Bundle()
        bundle.putString("BOOKS_RESPONSE", mBooksResponseStr)
        bundle.putInt("GROUP_ID", groupId)
        controller?.navigate(R.id.action_manyPeopleBooksFragment_to_membersManagementFragment, bundle)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Every response is cast to ManyPeopleBooksResponse, so a different response type would
        // throw here.
        val manyPeopleBooksResponse = json as ManyPeopleBooksResponse
        mAccountGroupList = manyPeopleBooksResponse.data?.account_group_list
        if (!mAccountGroupList.isNullOrEmpty()){
            // Finds the group matching groupId, and a later match overwrites an earlier one. For
            // groups [3, 7, 9] with groupId 7, index becomes 1. With no match, index keeps its old
            // value.
            for ((i, mAccountGroupListDTO) in mAccountGroupList!!.withIndex()) {
                if (mAccountGroupListDTO.group_id == groupId) index = i
            }
            // The popup and its callback are created only once. Later responses only refresh its
            // list and selected index.
            if (mGroupNamePopupWindow == null){
                mGroupNamePopupWindow = GroupNamePopupWindow(mContext)
                mGroupNamePopupWindow?.iGroupNamePopupWindow = object : GroupNamePopupWindow.IGroupNamePopupWindow{
                    // Stores the chosen position, and setAccountGroupList then takes groupId and
                    // mUrl from that entry again.
                    override fun switchGroup(data: ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO, position: Int) {
                        index = position
                        mManyPeopleBooksAdapter.groupId = data.group_id
                        mUrl = data.invite_url
                        setAccountGroupList()
                    }
                }
            }
            mGroupNamePopupWindow?.setGroupNameAdapter(mAccountGroupList!!,index)
            //调用默认群组的数据
            setAccountGroupList()
            val gson = Gson()
            mBooksResponseStr = gson.toJson(manyPeopleBooksResponse,ManyPeopleBooksResponse::class.java)
            mManyPeopleBooksAdapter.booksResponseStr = mBooksResponseStr
        }
    }

    private fun setAccountGroupList(){
        // groupId is overwritten from the selection, so the next refresh tries to keep this same
        // group selected.
        groupId = mAccountGroupList!![index].group_id
        mManyPeopleBooksAdapter.groupId = groupId
        mDataBinding.tvGroupNameContent.text = mAccountGroupList!![index].group_name
        //先设置是否为管理员
        setGroupUsers()
        mUrl = mAccountGroupList!![index].invite_url
        val manyPeopleBooksAdapterData = mAccountGroupList!![index].group_account_books
        // Cleared for every group, so one without books shows none rather than the last group's.
        mAccountBookList.clear()
        if (!manyPeopleBooksAdapterData.isNullOrEmpty()){
            mAccountBookList.addAll(manyPeopleBooksAdapterData)
            // The extra add tile reuses the first book's cover. It is only added when the group
            // already has at least one book.
            if (isAdministrator){
                val booksDataDTO: BooksResponse.BooksDataDTO.AccountBookListDTO = BooksResponse.BooksDataDTO.AccountBookListDTO().apply {
                    isAdd = true
                    account_book_cover = mAccountBookList[0].account_book_cover
                }
                mAccountBookList.add(booksDataDTO)
            }
        }
        mManyPeopleBooksAdapter.isAdministrator = isAdministrator
        mManyPeopleBooksAdapter.setData(mAccountBookList)
    }

    private fun setGroupUsers(){
        mGroupUsers.clear()
        // Reset for each group, so admin rights from the previous group do not carry over.
        isAdministrator = false
        val usersDTO = mAccountGroupList!![index].group_users
        for (groupUsersDTO in usersDTO){
            // An admin is any member with is_admin 1 whose user_id equals the stored USER_ID. If
            // no id is stored, the default is -1.
            if (groupUsersDTO.is_admin == 1 && groupUsersDTO.user_id == SharedPreferencesTool.getSharedPreferencesInt(
                    "USER_ID", -1)){
                isAdministrator = true
            }
        }
        mDataBinding.tvMembersManagementNum.text = "共"+usersDTO.size+"位成员"
        // Only the first four members are shown, while the count text uses the full size. For
        // example, 6 members with an admin viewer gives 4 members, a delete tile and an add tile,
        // under a count of 6.
        if (usersDTO.size >4){
            for (i in 0..3){
                mGroupUsers.add(usersDTO[i])
            }
        }else{
            mGroupUsers.addAll(usersDTO)
        }
        if (isAdministrator){
            mGroupUsers.add(ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO().apply {
                nickname = "删除"
                status = 2
            })
        }
        // The add tile is always last, for admins and non-admins alike.
        mGroupUsers.add(ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO.GroupUsersDTO().apply {
            nickname = "添加"
            status = 1
        })
        mMembersAdapter.setData(mGroupUsers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddManyPeopleBooksEvent(addManyPeopleBooksEvent: AddManyPeopleBooksEvent){
        mModel.getManyPeopleBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyBooksEvent(modifyBooksEvent: ModifyBooksEvent){
        mModel.getManyPeopleBooks()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBooksEvent(deleteBooksEvent: DeleteBooksEvent){
        mModel.getManyPeopleBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGroupEvent(deleteGroupEvent: DeleteGroupEvent){
        //默认选择第一个
        index = 0
        mModel.getManyPeopleBooks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitGroupEvent(quitGroupEvent: QuitGroupEvent){
        //默认选择第一个
        index = 0
        mModel.getManyPeopleBooks()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMembersEvent(deleteMembersEvent: DeleteMembersEvent){
        mModel.getManyPeopleBooks()
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun showGroupNamePopupWindow(){
        // Does nothing until a non-empty response has created the popup.
        mGroupNamePopupWindow?.showAsDropDown(mDataBinding.rvBooks.rootView)
    }
}
