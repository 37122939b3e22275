/*
 * Drives the group ledger screen: a horizontal row of groups, a row of the selected group's books,
 * and a paged, date-grouped list of one book's bills for one month. Taps and EventBus events
 * become requests on ManyPeopleRecordModel, whose replies return through success or error, keyed
 * by responseName. A groups reply picks a group, getBookList picks a book and requests page 1 of
 * its bills, and a bills reply fills the totals and the list. Every request reads the shared
 * mGroupId, mBookID, mYear, mMonth and mPage, so handlers set them before calling getBill.
 * initView must run first.
 */
package com.tool.jizhang.many_record.mvvm.view_model

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tool.jizhang.base.BaseRecyclerViewAdapter
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.ManyRecordFragmentManyPeopleRecordBinding
import com.tool.jizhang.detail.adapter.RecentRecordAdapter
import com.tool.jizhang.detail.api.bean.BooksResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse
import com.tool.jizhang.detail.api.bean.GetBillResponse.GetBillDataDTO.BillListDTO
import com.tool.jizhang.detail.event.DateSelectionEvent
import com.tool.jizhang.detail.event.JoinGroupEvent
import com.tool.jizhang.detail.event.RecordingDataEvent
import com.tool.jizhang.detail.mvvm.view_model.DetailViewModel
import com.tool.jizhang.detail.ui.AddBookActivity
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.detail.ui.StatisticalActivity
import com.tool.jizhang.detail.widget.ModifyBillPopupWindow
import com.tool.jizhang.many_record.adapter.GroupBookAdapter
import com.tool.jizhang.many_record.adapter.GroupHeadPortraitAdapter
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse
import com.tool.jizhang.many_record.api.bean.ManyPeopleBooksResponse.ManyPeopleBooksDTO.AccountBookListDTO
import com.tool.jizhang.many_record.event.CreateGroupEvent
import com.tool.jizhang.many_record.mvvm.model.ManyPeopleRecordModel
import com.tool.jizhang.many_record.ui.CreateGroupActivity
import com.tool.jizhang.many_record.ui.ManyPeopleRecordFragment
import com.tool.jizhang.mine.event.AddManyPeopleBooksEvent
import com.tool.jizhang.mine.event.DeleteBooksEvent
import com.tool.jizhang.mine.event.DeleteGroupEvent
import com.tool.jizhang.mine.event.EditBillEvent
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.event.QuitGroupEvent
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.keepTwoDecimals
import com.tool.jizhang.utils.setVisible
import com.tool.jizhang.utils.zeroStr

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Calendar

class ManyPeopleRecordViewModel : BaseViewModel<ManyRecordFragmentManyPeopleRecordBinding>() {
    /**
     * The model is given this view model so its replies come back through success and error below.
     */
    private val mModel = ManyPeopleRecordModel(this)
    private lateinit var mGroupHeadPortraitAdapter: GroupHeadPortraitAdapter
    private lateinit var mGroupBookAdapter: GroupBookAdapter
    private lateinit var mRecentRecordAdapter: RecentRecordAdapter
    private lateinit var mModifyBillPopupWindow: ModifyBillPopupWindow
    /**
     * Bills gathered across the pages loaded so far; cleared when page 1 arrives.
     */
    private var mBillList: MutableList<BillListDTO> = mutableListOf()
    /**
     * Groups from the last groups reply, with an isAdd entry appended at the end for creating a
     * group.
     */
    private var mAccountGroupList: MutableList<AccountBookListDTO> = mutableListOf()
    /**
     * The bill last tapped in the recent list; the edit/delete popup acts on it.
     */
    private var mBillListDTO = BillListDTO()
    /**
     * 0 means no group is chosen yet, which makes the next groups reply select the first group.
     */
    private var mGroupId = 0
    private var mYear: String = ""
    private var mMonth: String = ""
    /**
     * -1 means no book is chosen yet; setBookID can copy this value into DetailViewModel.sBookID.
     */
    private var mBookID = -1
    private var mPage = 1
    /**
     * Lets getBookList skip writing DetailViewModel.sBookID for the first book it selects after
     * initView.
     */
    private var isFirst = true
    /**
     * Set by onAddManyPeopleBooksEvent and consumed by the next getBookList, which then selects
     * the group's last book instead of the first.
     */
    private var isAddBook = false

    fun initView(){
        isFirst = true
        // Paired with the unregister in onCleared; the @Subscribe methods below receive events
        // only after this call.
        EventBus.getDefault().register(this)
        mGroupHeadPortraitAdapter = GroupHeadPortraitAdapter(mContext)
        mGroupHeadPortraitAdapter.iGroupHeadPortraitAdapter = object :GroupHeadPortraitAdapter.IGroupHeadPortraitAdapter{
            override fun groupSwitch(position: Int, bean: AccountBookListDTO) {
                // The trailing isAdd entry opens group creation instead of being selected;
                // CreateGroupEvent later reloads the groups.
                if (bean.isAdd){
                    mContext.startActivity(Intent(mContext,CreateGroupActivity::class.java))
                    return
                }
                // Tapping the group already selected does nothing, so its bills are not reloaded.
                if (bean.isSelect) return
                mAccountGroupList.forEach { it.isSelect = false }
                bean.isSelect = true
                mGroupId = bean.group_id
                // getBookList also selects a book and requests its bills, so switching group
                // reloads the bill list as well.
                mGroupBookAdapter.setData(getBookList(bean))
                mGroupHeadPortraitAdapter.notifyDataSetChanged()
            }
        }
        // Same switching logic as groupSwitch above, reached through a plain item click; a change
        // to one likely belongs in both.
        mGroupHeadPortraitAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<AccountBookListDTO>{
            override fun onItemClick(item: AccountBookListDTO, position: Int) {
                if (item.isAdd){
                    mContext.startActivity(Intent(mContext,CreateGroupActivity::class.java))
                    return
                }
                if (item.isSelect) return
                mAccountGroupList.forEach { it.isSelect = false }
                item.isSelect = true
                mGroupId = item.group_id
                mGroupBookAdapter.setData(getBookList(item))
                mGroupHeadPortraitAdapter.notifyDataSetChanged()
            }

        })
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        mDataBinding.rvGroup.layoutManager = manager
        mDataBinding.rvGroup.adapter = mGroupHeadPortraitAdapter
        mModel.getManyPeopleBooks()

        mGroupBookAdapter = GroupBookAdapter(mContext)
        mGroupBookAdapter.iGroupBookAdapter = object : GroupBookAdapter.IGroupBookAdapter{
            // Selecting a book restarts paging at page 1 and shares the book id through
            // DetailViewModel.sBookID.
            override fun switchBook(account_book_id: Int) {
                mBookID = account_book_id
                DetailViewModel.sBookID = account_book_id
                mPage = 1
                mModel.getBill(mYear,mMonth,mBookID,mPage)
            }

            override fun addBook() {
                val intent = Intent(mContext,AddBookActivity::class.java)
                // The extras tell AddBookActivity to create the book inside the current group.
                intent.putExtra("IS_MANY_PEOPLE",true)
                intent.putExtra("GROUP_ID",mGroupId)
                mContext.startActivity(intent)
            }

        }
        val bookManager = LinearLayoutManager(mContext)
        bookManager.orientation = RecyclerView.HORIZONTAL
        mDataBinding.rvGroupBook.adapter = mGroupBookAdapter
        mDataBinding.rvGroupBook.layoutManager = bookManager

        mRecentRecordAdapter = RecentRecordAdapter(mContext)
        mDataBinding.rvRecentRecord.layoutManager = LinearLayoutManager(mContext)
        mDataBinding.rvRecentRecord.adapter = mRecentRecordAdapter
        mRecentRecordAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<BillListDTO>{
            override fun onItemClick(item: BillListDTO, position: Int) {
                // Stores the tapped bill first, because the popup's callback reads mBillListDTO
                // rather than receiving the item.
                mBillListDTO = item
                mModifyBillPopupWindow.showAsDropDown(mDataBinding.rvGroup.rootView)
            }

        })

        // Built after the adapter listener above, which is fine because that listener reads the
        // popup only when a bill is tapped.
        mModifyBillPopupWindow = ModifyBillPopupWindow(mContext)
        mModifyBillPopupWindow.iModifyBillPopupWindow = object : ModifyBillPopupWindow.IModifyBillPopupWindow{
            override fun modifyOrDelete(position: Int) {
                // Position 1 deletes the stored bill, and the reply reloads page 1 under
                // "deleteBill"; any other position opens RecordingActivity in edit mode with the
                // bill's fields as extras.
                if (position == 1){
                    mModel.deleteBill(mBillListDTO.bill_id)
                }else{
                    val intent = Intent(mContext,RecordingActivity::class.java)
                    intent.putExtra("IS_EDIT",true)
                    intent.putExtra("EDIT_BILL_REMARK",mBillListDTO.remark)
                    intent.putExtra("EDIT_BILL_CREATEDATE",mBillListDTO.create_date)
                    intent.putExtra("EDIT_BILL_AMOUNT",mBillListDTO.amount)
                    intent.putExtra("EDIT_BILL_IS_INCOME",mBillListDTO.is_income)
                    intent.putExtra("EDIT_BILL_CATEGORY_ID",mBillListDTO.category_id)
                    intent.putExtra("EDIT_BILL_ID",mBillListDTO.bill_id)
                    intent.putExtra("EDIT_BILL_PAY_WAY",mBillListDTO.icon)
                    mContext.startActivity(intent)
                }
                mModifyBillPopupWindow.dismiss()
            }
        }

        //获取本月的时间
        val calendar = Calendar.getInstance()
        mYear = calendar[Calendar.YEAR].toString()
        mMonth = (calendar[Calendar.MONTH] + 1).toString()
        // Only the label is zero-padded, while mMonth stays unpadded for requests: March gives the
        // label month "03" but getBill receives "3".
        val s = if (mMonth.length < 2) "0${mMonth}" else mMonth
        mDataBinding.tvCalendarContent.text = mYear + "年" + s + "月"

        mDataBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mModel.getManyPeopleBooks()
                // Groups are always reloaded, but bills only once a book is chosen, since -1 is no
                // book.
                if (mBookID != -1){
                    mPage = 1
                    mModel.getBill(mYear,mMonth,mBookID,mPage)
                }
            }
        })

        mDataBinding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is appended to mBillList by the "getBill" branch of success,
                // because mPage is no longer 1.
                mPage++
                mModel.getBill(mYear,mMonth,mBookID,mPage)
            }

        })
    }

    /**
     * Dispatches on responseName; names other than the three below are left to the base class.
     */
    override fun success(json: BaseResponse) {
        super.success(json)
        when(json.responseName){
            "getManyPeopleBooks" ->{
                json as ManyPeopleBooksResponse
                json.data?.let {
                    val dto = AccountBookListDTO()
                    dto.isAdd = true
                    // mAccountGroupList becomes the reply's own list, so the isAdd entry appended
                    // below ends up in the reply data too.
                    mAccountGroupList = it.account_group_list
                    var index = 0
                    // 0 means no group chosen yet, so the first group is selected; with no group
                    // at all there are no books, only the "add group" entry.
                    if (mAccountGroupList.isEmpty()) mGroupBookAdapter.setData(emptyList()) else if (mGroupId == 0){
                        it.account_group_list[0].isSelect = true
                        mGroupId = mAccountGroupList[0].group_id
                        mGroupBookAdapter.setData(getBookList(mAccountGroupList[0]))
                    }else{
                        // Finds the previously chosen group by id in the fresh list; if it is
                        // gone, index stays 0 and the first group is selected.
                        it.account_group_list.forEachIndexed { position, _ ->
                            if (mAccountGroupList[position].group_id == mGroupId){
                                index = position
                            }
                        }
                        mAccountGroupList[index].isSelect = true
                        mGroupId = mAccountGroupList[index].group_id
                        mGroupBookAdapter.setData(getBookList(mAccountGroupList[index]))
                    }
                    // Appended after selection, so the add entry is always last and never selected
                    // here.
                    mAccountGroupList.add(dto)
                    mGroupHeadPortraitAdapter.setData(mAccountGroupList)
                }
            }
            "getBill" ->{
                // Both spinners are stopped whatever the reply holds, because either a refresh or
                // a load-more may have started this request.
                mDataBinding.refreshLayout.finishRefresh()
                mDataBinding.refreshLayout.finishLoadMore()
                json as GetBillResponse
                json.data?.let {
                    // Page 1 replaces the list, later pages append to it.
                    if (mPage == 1) mBillList.clear()
                    mDataBinding.tvPayNum.text = it.sum_out.keepTwoDecimals().toString().zeroStr()
                    mDataBinding.tvIncomeNum.text = it.sum_in.keepTwoDecimals().toString().zeroStr()
                    // Surplus is income minus expense computed on BigDecimal values, e.g. 100.5 in
                    // and 20.25 out give 80.25.
                    mDataBinding.tvSurplusNum.text = (it.sum_in.toBigDecimal() - it.sum_out.toBigDecimal()).toString().keepTwoDecimals().toString().zeroStr()

                    if (it.bill_list.isNullOrEmpty()){
                        // An empty first page shows the no-data view; an empty later page only
                        // shows a toast and leaves the list as it is.
                        if (mPage == 1){
                            mDataBinding.clNoData.setVisible(true)
                            mDataBinding.rvRecentRecord.setVisible(false)
                        }else{
                            ToastUtil.showShort("数据全部加载完毕")
                        }
                    }else{
                        mDataBinding.clNoData.setVisible(false)
                        mDataBinding.rvRecentRecord.setVisible(true)
                        // Each page is regrouped by date on its own before being appended.
                        mBillList.addAll(dataRefactoring(it.bill_list))
                        mRecentRecordAdapter.setData(mBillList)
                    }
                }
            }
            "deleteBill" ->{
                // Deleting a bill restarts at page 1 so the removed bill drops out of the list and
                // the totals.
                mPage = 1
                mModel.getBill(mYear,mMonth,mBookID,mPage)
            }
        }
    }

    override fun error(json: BaseResponse) {
        super.error(json)
        // Without this a failed request would leave the refresh or load-more spinner running.
        mDataBinding.refreshLayout.finishRefresh()
        mDataBinding.refreshLayout.finishLoadMore()
    }

    override fun onCleared() {
        super.onCleared()
        ManyPeopleRecordFragment.sManyPeopleRecordFragment.setNavigationViewInit(false)
        EventBus.getDefault().unregister(this)
    }

    /**
     * 记一笔回来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingDataEvent(recordingDataEvent: RecordingDataEvent){
        val token: String? = SharedPreferencesTool.getSharedPreferencesString("USER_TOKEN")
        // Bills are reloaded only while a user token is stored.
        if (token.isNullOrEmpty()) return
        mPage = 1
        mModel.getBill(mYear,mMonth,mBookID,mPage)
    }

    /**
     * 创建组成功的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateGroupEvent(createGroupEvent: CreateGroupEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 加入成功回来的刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJoinGroupEvent(joinGroupEvent: JoinGroupEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 登录成功的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 删除组的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGroupEvent(deleteGroupEvent: DeleteGroupEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 删除账本的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteBooksEvent(deleteBooksEvent: DeleteBooksEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 退出组成功的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuitGroupEvent(quitGroupEvent: QuitGroupEvent){
        mModel.getManyPeopleBooks()
    }

    /**
     * 添加多人账本
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddManyPeopleBooksEvent(addManyPeopleBooksEvent: AddManyPeopleBooksEvent){
        // Set before the reload so the groups reply's getBookList selects the newly added book,
        // taken as the group's last one.
        isAddBook = true
        mModel.getManyPeopleBooks()
    }

    /**
     * 编辑账单的刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditBillEvent(editBillEvent: EditBillEvent){
        mPage = 1
        mModel.getBill(mYear,mMonth,mBookID,mPage)
    }

    /**
     * 日期选择的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateSelectionEvent(dateSelectionEvent: DateSelectionEvent){
        // Only events of type 1 apply here; the month is used as received both in the request and
        // in the label, unpadded.
        if (dateSelectionEvent.type == 1){
               mPage = 1
               mYear = dateSelectionEvent.year
               mMonth = dateSelectionEvent.month
               mModel.getBill(mYear,mMonth,mBookID,mPage)
               mDataBinding.tvCalendarContent.text = "$mYear" + "年" + mMonth + "月"
        }
    }

    /**
     * 返回组内的账本列表并选中其中一个账本，管理员额外带一个添加项
     */
    fun getBookList(group: AccountBookListDTO): List<BooksResponse.BooksDataDTO.AccountBookListDTO>{
        // Returns the group's books, plus a trailing isAdd entry when the stored USER_ID belongs
        // to an admin of the group. It marks one book selected, sets mBookID and requests page 1
        // of its bills, so calling it always reloads bills when the group has books.
        val groupAccountBooksDTOS = group.group_account_books
        var isAdmin = 0
        group.group_users.forEach {
            // A user counts as admin only when is_admin is 1 and user_id matches the stored
            // USER_ID; -1 is used when no id is stored.
            if (it.is_admin == 1 && it.user_id == SharedPreferencesTool.getSharedPreferencesInt("USER_ID",-1)){
                isAdmin = 1
            }
        }
        val bookList:MutableList<BooksResponse.BooksDataDTO.AccountBookListDTO> = mutableListOf()
        bookList.addAll(groupAccountBooksDTOS)
        var index = 0
        if (isAddBook){
            isAddBook = false
            // The flag is cleared even when the group is empty and -1 is out of range, so it
            // affects one call only.
            index = groupAccountBooksDTOS.size - 1
        }
        if (isAdmin == 1){
            val dto = BooksResponse.BooksDataDTO.AccountBookListDTO()
            dto.isAdd = true
            bookList.add(dto)
        }
        // A group without books has none to select or fetch bills of; only the admin's add entry
        // is listed.
        if (index !in groupAccountBooksDTOS.indices) return bookList
        bookList[index].isSelect = true
        mBookID = bookList[index].account_book_id
        // The first selection after initView leaves DetailViewModel.sBookID alone; later ones
        // overwrite it.
        if (!isFirst) DetailViewModel.sBookID = bookList[index].account_book_id
        isFirst = false
        mPage = 1
        mModel.getBill(mYear,mMonth,mBookID,mPage)
        return bookList
    }

    /**
     * 跳转统计页面
     */
    fun goStatisticalActivity(){
        val intent = Intent(mContext,StatisticalActivity::class.java)
        mContext.startActivity(intent)
    }

    /**
     * 数据重构：按日期倒序分组，并标记每组的第一条
     */
    private fun dataRefactoring(data: List<BillListDTO>):MutableList<BillListDTO>{
        val dates: MutableList<String> = ArrayList()
        for (i in 0 until data.size){
            val createDate = data[i].create_date
            // Seeds the list with the first date, so the check below finds it and does not add it
            // twice.
            if (dates.isEmpty()) dates.add(createDate)
            var isOne = false
            dates.forEach {
                if (it == createDate) isOne = true
            }
            if (!isOne) dates.add(createDate)
        }
        if (dates.size > 1) {
            // Dates ending "09" and "17" sort as 17 then 9; only the trailing two characters
            // count, so the rest of the date plays no part in the order.
            dates.sortByDescending { it.substring(it.length - 2).toInt() }
        }
        val billList:MutableList<BillListDTO> = ArrayList()
        // Regroups by walking the sorted dates and copying matching bills, so a bill appears once
        // per distinct date it equals.
        dates.forEach {
            data.forEach { that ->
                if (it == that.create_date) {
                    billList.add(that)
                }
            }
        }
        for (i in 0 until billList.size){
            val dto = billList[i]
            if (i == 0){
                dto.isFirstDate = true
            }else{
                // For dates in the order 17, 09, 09 the flags become true, true, and nothing for
                // the third bill.
                if (billList[i - 1].create_date != dto.create_date){
                    dto.isFirstDate = true
                }
            }
        }
        return billList
    }

    /**
     * Publishes the current book id, -1 if none is chosen, to the shared DetailViewModel.sBookID.
     */
    fun setBookID(){ DetailViewModel.sBookID = mBookID}
}
