/*
 * Maps layout resource IDs and view tags to the binding class for each of 38 layouts, so the data
 * binding runtime can turn an inflated root view into a typed binding object. getDataBinder
 * converts a resource ID into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * switches on that number, checks the root view's tag against the one string expected for that
 * layout, and constructs the matching BindingImpl. getLayoutId goes the other way, from a tag
 * string back to a resource ID, through InnerLayoutIdLookup. The tables are filled once in static
 * initializers and only read afterwards, and they must stay in step: a layout missing from a table
 * or from the switch makes lookups for it end in null or 0.
 */
package com.tool.jizhang;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tool.jizhang.databinding.ActivityExchangeRateBindingImpl;
import com.tool.jizhang.databinding.ActivityMainBindingImpl;
import com.tool.jizhang.databinding.DetailActivityAdBindingImpl;
import com.tool.jizhang.databinding.DetailActivityAddBookBindingImpl;
import com.tool.jizhang.databinding.DetailActivityCategoryDetailBindingImpl;
import com.tool.jizhang.databinding.DetailActivityInvitationWindowBindingImpl;
import com.tool.jizhang.databinding.DetailActivitySignInBindingImpl;
import com.tool.jizhang.databinding.DetailActivityStatisticalBindingImpl;
import com.tool.jizhang.databinding.DetailActivityVoiceBillBindingImpl;
import com.tool.jizhang.databinding.DetailFragmentAddCategoryBindingImpl;
import com.tool.jizhang.databinding.DetailFragmentCategorySettingBindingImpl;
import com.tool.jizhang.databinding.DetailFragmentDetailLayoutBindingImpl;
import com.tool.jizhang.databinding.DetailFragmentRecordingBindingImpl;
import com.tool.jizhang.databinding.ManyRecordActivityCreateGroupBindingImpl;
import com.tool.jizhang.databinding.ManyRecordFragmentManyPeopleRecordBindingImpl;
import com.tool.jizhang.databinding.MineActivityFeedbackBindingImpl;
import com.tool.jizhang.databinding.MineActivityInviteFriendsBindingImpl;
import com.tool.jizhang.databinding.MineActivityPayBindingImpl;
import com.tool.jizhang.databinding.MineActivityPersonalInformationBindingImpl;
import com.tool.jizhang.databinding.MineActivityPhoneBindBindingImpl;
import com.tool.jizhang.databinding.MineActivitySettingBindingImpl;
import com.tool.jizhang.databinding.MineActivityStartPageBindingImpl;
import com.tool.jizhang.databinding.MineFragmentBooksBindingImpl;
import com.tool.jizhang.databinding.MineFragmentEditBooksBindingImpl;
import com.tool.jizhang.databinding.MineFragmentHistoryRecordBindingImpl;
import com.tool.jizhang.databinding.MineFragmentLoginBindingImpl;
import com.tool.jizhang.databinding.MineFragmentLoginMethodBindingImpl;
import com.tool.jizhang.databinding.MineFragmentManyPeopleBooksBindingImpl;
import com.tool.jizhang.databinding.MineFragmentMembersManagementBindingImpl;
import com.tool.jizhang.databinding.MineFragmentMineLayoutBindingImpl;
import com.tool.jizhang.databinding.MineFragmentSelectCoverBindingImpl;
import com.tool.jizhang.databinding.MineFragmentWalletBindingImpl;
import com.tool.jizhang.databinding.MineFragmentWithdrawBindingImpl;
import com.tool.jizhang.databinding.StatisticalActivityEditBillBindingImpl;
import com.tool.jizhang.databinding.StatisticalActivityStatisticalCategoryBindingImpl;
import com.tool.jizhang.databinding.StatisticalFragmentStatisticalLayoutBindingImpl;
import com.tool.jizhang.databinding.WelfareFragmentStatisticalBindingImpl;
import com.tool.jizhang.databinding.WelfareFragmentWelfareLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers DataBinderMapper queries for this package's layouts. Anything it does not cover can be
 * found through collectDependencies, which names one further mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 and run without gaps to 38. Zero is left unused because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads that 0 as "not a
   * layout of this mapper". A new layout takes the next number, 39, plus a lookup entry and a
   * switch case that use it.
   */
  private static final int LAYOUT_ACTIVITYEXCHANGERATE = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DETAILACTIVITYAD = 3;

  private static final int LAYOUT_DETAILACTIVITYADDBOOK = 4;

  private static final int LAYOUT_DETAILACTIVITYCATEGORYDETAIL = 5;

  private static final int LAYOUT_DETAILACTIVITYINVITATIONWINDOW = 6;

  private static final int LAYOUT_DETAILACTIVITYSIGNIN = 7;

  private static final int LAYOUT_DETAILACTIVITYSTATISTICAL = 8;

  private static final int LAYOUT_DETAILACTIVITYVOICEBILL = 9;

  private static final int LAYOUT_DETAILFRAGMENTADDCATEGORY = 10;

  private static final int LAYOUT_DETAILFRAGMENTCATEGORYSETTING = 11;

  private static final int LAYOUT_DETAILFRAGMENTDETAILLAYOUT = 12;

  private static final int LAYOUT_DETAILFRAGMENTRECORDING = 13;

  private static final int LAYOUT_MANYRECORDACTIVITYCREATEGROUP = 14;

  private static final int LAYOUT_MANYRECORDFRAGMENTMANYPEOPLERECORD = 15;

  private static final int LAYOUT_MINEACTIVITYFEEDBACK = 16;

  private static final int LAYOUT_MINEACTIVITYINVITEFRIENDS = 17;

  private static final int LAYOUT_MINEACTIVITYPAY = 18;

  private static final int LAYOUT_MINEACTIVITYPERSONALINFORMATION = 19;

  private static final int LAYOUT_MINEACTIVITYPHONEBIND = 20;

  private static final int LAYOUT_MINEACTIVITYSETTING = 21;

  private static final int LAYOUT_MINEACTIVITYSTARTPAGE = 22;

  /**
   * Constants are grouped by layout name prefix, but only their distinct positive values matter to
   * the lookup and the switch.
   */
  private static final int LAYOUT_MINEFRAGMENTBOOKS = 23;

  private static final int LAYOUT_MINEFRAGMENTEDITBOOKS = 24;

  private static final int LAYOUT_MINEFRAGMENTHISTORYRECORD = 25;

  private static final int LAYOUT_MINEFRAGMENTLOGIN = 26;

  private static final int LAYOUT_MINEFRAGMENTLOGINMETHOD = 27;

  private static final int LAYOUT_MINEFRAGMENTMANYPEOPLEBOOKS = 28;

  private static final int LAYOUT_MINEFRAGMENTMEMBERSMANAGEMENT = 29;

  private static final int LAYOUT_MINEFRAGMENTMINELAYOUT = 30;

  private static final int LAYOUT_MINEFRAGMENTSELECTCOVER = 31;

  private static final int LAYOUT_MINEFRAGMENTWALLET = 32;

  private static final int LAYOUT_MINEFRAGMENTWITHDRAW = 33;

  private static final int LAYOUT_STATISTICALACTIVITYEDITBILL = 34;

  private static final int LAYOUT_STATISTICALACTIVITYSTATISTICALCATEGORY = 35;

  private static final int LAYOUT_STATISTICALFRAGMENTSTATISTICALLAYOUT = 36;

  private static final int LAYOUT_WELFAREFRAGMENTSTATISTICAL = 37;

  /**
   * Highest local number, equal to the capacity of 38 given to both lookup tables. A new layout
   * pushes the tables past that initial size, which both containers handle by growing.
   */
  private static final int LAYOUT_WELFAREFRAGMENTWELFARELAYOUT = 38;

  /**
   * Keys are R.layout resource IDs and values are the local numbers above. The capacity matches
   * the entry count, so the static block fills the backing arrays without reallocating them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // SparseIntArray keeps its keys sorted for binary search, so the order of these puts has no
    // effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_rate, LAYOUT_ACTIVITYEXCHANGERATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_ad, LAYOUT_DETAILACTIVITYAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_add_book, LAYOUT_DETAILACTIVITYADDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_category_detail, LAYOUT_DETAILACTIVITYCATEGORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_invitation_window, LAYOUT_DETAILACTIVITYINVITATIONWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_sign_in, LAYOUT_DETAILACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_statistical, LAYOUT_DETAILACTIVITYSTATISTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_activity_voice_bill, LAYOUT_DETAILACTIVITYVOICEBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_add_category, LAYOUT_DETAILFRAGMENTADDCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_category_setting, LAYOUT_DETAILFRAGMENTCATEGORYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_detail_layout, LAYOUT_DETAILFRAGMENTDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_fragment_recording, LAYOUT_DETAILFRAGMENTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.many_record_activity_create_group, LAYOUT_MANYRECORDACTIVITYCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.many_record_fragment_many_people_record, LAYOUT_MANYRECORDFRAGMENTMANYPEOPLERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_feedback, LAYOUT_MINEACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_invite_friends, LAYOUT_MINEACTIVITYINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_pay, LAYOUT_MINEACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_personal_information, LAYOUT_MINEACTIVITYPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_phone_bind, LAYOUT_MINEACTIVITYPHONEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting, LAYOUT_MINEACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_start_page, LAYOUT_MINEACTIVITYSTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_books, LAYOUT_MINEFRAGMENTBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_edit_books, LAYOUT_MINEFRAGMENTEDITBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_history_record, LAYOUT_MINEFRAGMENTHISTORYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_login, LAYOUT_MINEFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_login_method, LAYOUT_MINEFRAGMENTLOGINMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_many_people_books, LAYOUT_MINEFRAGMENTMANYPEOPLEBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_members_management, LAYOUT_MINEFRAGMENTMEMBERSMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_mine_layout, LAYOUT_MINEFRAGMENTMINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_select_cover, LAYOUT_MINEFRAGMENTSELECTCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_wallet, LAYOUT_MINEFRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_withdraw, LAYOUT_MINEFRAGMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistical_activity_edit_bill, LAYOUT_STATISTICALACTIVITYEDITBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistical_activity_statistical_category, LAYOUT_STATISTICALACTIVITYSTATISTICALCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistical_fragment_statistical_layout, LAYOUT_STATISTICALFRAGMENTSTATISTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welfare_fragment_statistical, LAYOUT_WELFAREFRAGMENTSTATISTICAL);
    // After this put the table holds 38 pairs, one for each local number, because every line uses
    // a different layout resource.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welfare_fragment_welfare_layout, LAYOUT_WELFAREFRAGMENTWELFARELAYOUT);
  }

  /**
   * Returns the binding for a layout with a single root view, or null when layoutId is not in the
   * lookup table. For example, layoutId R.layout.activity_main gives local number 2, which selects
   * case LAYOUT_ACTIVITYMAIN. With tag "layout/activity_main_0", the result is a new
   * ActivityMainBindingImpl built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource ID yields 0 from SparseIntArray.get, which is below every local number.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For IDs that are not in the table, the method skips straight to returning null without
    // reading the view's tag, so an untagged view from another layout does not throw here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with a RuntimeException instead of returning
      // null, so a missing tag can be told apart from a layout this mapper does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with a fixed string, then either construct
      // the binding or throw IllegalArgumentException naming the layout and the received tag. No
      // case falls through, since each branch ends in return or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXCHANGERATE: {
          // The literal is the receiver of equals, so a tag of another type, such as an Integer,
          // compares unequal and reaches the throw rather than causing a ClassCastException.
          if ("layout/activity_exchange_rate_0".equals(tag)) {
            // A new binding object is created on each successful call; nothing is cached per view
            // in this method.
            return new ActivityExchangeRateBindingImpl(component, view);
          }
          // Reached when the view's tag names a different layout than layoutId. For example, tag
          // "layout/mine_activity_pay_0" arriving with R.layout.activity_exchange_rate throws
          // here, and the message shows the tag's string form.
          throw new IllegalArgumentException("The tag for activity_exchange_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYAD: {
          if ("layout/detail_activity_ad_0".equals(tag)) {
            return new DetailActivityAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYADDBOOK: {
          if ("layout/detail_activity_add_book_0".equals(tag)) {
            return new DetailActivityAddBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_add_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYCATEGORYDETAIL: {
          if ("layout/detail_activity_category_detail_0".equals(tag)) {
            return new DetailActivityCategoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_category_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYINVITATIONWINDOW: {
          if ("layout/detail_activity_invitation_window_0".equals(tag)) {
            return new DetailActivityInvitationWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_invitation_window is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYSIGNIN: {
          if ("layout/detail_activity_sign_in_0".equals(tag)) {
            return new DetailActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYSTATISTICAL: {
          if ("layout/detail_activity_statistical_0".equals(tag)) {
            return new DetailActivityStatisticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_statistical is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILACTIVITYVOICEBILL: {
          if ("layout/detail_activity_voice_bill_0".equals(tag)) {
            return new DetailActivityVoiceBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_activity_voice_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTADDCATEGORY: {
          if ("layout/detail_fragment_add_category_0".equals(tag)) {
            return new DetailFragmentAddCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_add_category is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTCATEGORYSETTING: {
          if ("layout/detail_fragment_category_setting_0".equals(tag)) {
            return new DetailFragmentCategorySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_category_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTDETAILLAYOUT: {
          if ("layout/detail_fragment_detail_layout_0".equals(tag)) {
            return new DetailFragmentDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILFRAGMENTRECORDING: {
          if ("layout/detail_fragment_recording_0".equals(tag)) {
            return new DetailFragmentRecordingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_fragment_recording is invalid. Received: " + tag);
        }
        // The string in each case must equal the key stored for the same layout in
        // InnerLayoutIdLookup. Otherwise getLayoutId would map a tag that this switch then
        // rejects.
        case  LAYOUT_MANYRECORDACTIVITYCREATEGROUP: {
          if ("layout/many_record_activity_create_group_0".equals(tag)) {
            return new ManyRecordActivityCreateGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for many_record_activity_create_group is invalid. Received: " + tag);
        }
        case  LAYOUT_MANYRECORDFRAGMENTMANYPEOPLERECORD: {
          if ("layout/many_record_fragment_many_people_record_0".equals(tag)) {
            return new ManyRecordFragmentManyPeopleRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for many_record_fragment_many_people_record is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYFEEDBACK: {
          if ("layout/mine_activity_feedback_0".equals(tag)) {
            return new MineActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYINVITEFRIENDS: {
          if ("layout/mine_activity_invite_friends_0".equals(tag)) {
            return new MineActivityInviteFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_invite_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYPAY: {
          if ("layout/mine_activity_pay_0".equals(tag)) {
            return new MineActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYPERSONALINFORMATION: {
          if ("layout/mine_activity_personal_information_0".equals(tag)) {
            return new MineActivityPersonalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYPHONEBIND: {
          if ("layout/mine_activity_phone_bind_0".equals(tag)) {
            return new MineActivityPhoneBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_phone_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTING: {
          if ("layout/mine_activity_setting_0".equals(tag)) {
            return new MineActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSTARTPAGE: {
          if ("layout/mine_activity_start_page_0".equals(tag)) {
            return new MineActivityStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_start_page is invalid. Received: " + tag);
        }
        // The constructor argument order, component then view, is the same in every case.
        case  LAYOUT_MINEFRAGMENTBOOKS: {
          if ("layout/mine_fragment_books_0".equals(tag)) {
            return new MineFragmentBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_books is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTEDITBOOKS: {
          if ("layout/mine_fragment_edit_books_0".equals(tag)) {
            return new MineFragmentEditBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_edit_books is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTHISTORYRECORD: {
          if ("layout/mine_fragment_history_record_0".equals(tag)) {
            return new MineFragmentHistoryRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_history_record is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTLOGIN: {
          if ("layout/mine_fragment_login_0".equals(tag)) {
            return new MineFragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTLOGINMETHOD: {
          if ("layout/mine_fragment_login_method_0".equals(tag)) {
            return new MineFragmentLoginMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_login_method is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTMANYPEOPLEBOOKS: {
          if ("layout/mine_fragment_many_people_books_0".equals(tag)) {
            return new MineFragmentManyPeopleBooksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_many_people_books is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTMEMBERSMANAGEMENT: {
          if ("layout/mine_fragment_members_management_0".equals(tag)) {
            return new MineFragmentMembersManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_members_management is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTMINELAYOUT: {
          if ("layout/mine_fragment_mine_layout_0".equals(tag)) {
            return new MineFragmentMineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTSELECTCOVER: {
          if ("layout/mine_fragment_select_cover_0".equals(tag)) {
            return new MineFragmentSelectCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_select_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTWALLET: {
          if ("layout/mine_fragment_wallet_0".equals(tag)) {
            return new MineFragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTWITHDRAW: {
          if ("layout/mine_fragment_withdraw_0".equals(tag)) {
            return new MineFragmentWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALACTIVITYEDITBILL: {
          if ("layout/statistical_activity_edit_bill_0".equals(tag)) {
            return new StatisticalActivityEditBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_activity_edit_bill is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALACTIVITYSTATISTICALCATEGORY: {
          if ("layout/statistical_activity_statistical_category_0".equals(tag)) {
            return new StatisticalActivityStatisticalCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_activity_statistical_category is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALFRAGMENTSTATISTICALLAYOUT: {
          if ("layout/statistical_fragment_statistical_layout_0".equals(tag)) {
            return new StatisticalFragmentStatisticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_fragment_statistical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WELFAREFRAGMENTSTATISTICAL: {
          if ("layout/welfare_fragment_statistical_0".equals(tag)) {
            return new WelfareFragmentStatisticalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welfare_fragment_statistical is invalid. Received: " + tag);
        }
        // Last case. A local number that has a lookup entry but no case here leaves the switch and
        // ends at the return of null below.
        case  LAYOUT_WELFAREFRAGMENTWELFARELAYOUT: {
          if ("layout/welfare_fragment_welfare_layout_0".equals(tag)) {
            return new WelfareFragmentWelfareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welfare_fragment_welfare_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId. It is reached only when
    // the lookup gave 0 or no case matched.
    return null;
  }

  /**
   * Variant for a layout given as an array of root views. It only validates its input; none of the
   * 38 layouts here has a case in this method, so every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; later entries in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first root is untagged throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a root view's tag string into its R.layout resource ID, the inverse of the tag check
   * in getDataBinder. Null and unknown tags both give 0: "layout/activity_main_0" gives
   * R.layout.activity_main, while "layout/activity_main_1" gives 0 because only the exact string
   * is stored.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key. The conditional below turns that into 0 before
    // unboxing, since unboxing null would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a name for a binding variable ID. The only entry maps 0 to "_all"; SparseArray.get
   * returns null for any other ID, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers consulted for layouts and variables this one does not cover. A new list is
   * built on each call, with capacity 1 for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class defers filling it until convertBrIdToString first touches
   * sKeys, because the JVM initializes a nested class only on its first use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Uses the same deferred initialization as InnerBrLookup; the map is built on the first
   * getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The standard HashMap rounds the requested 38 up to 64 buckets. At the default 0.75 load
     * factor that gives a resize threshold of 48, so all 38 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is "layout/" plus the layout resource name plus "_0", the same strings compared
      // in getDataBinder. Each value is the R.layout ID that INTERNAL_LAYOUT_ID_LOOKUP maps to a
      // local number, which links a tag through to its binding class.
      sKeys.put("layout/activity_exchange_rate_0", R.layout.activity_exchange_rate);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/detail_activity_ad_0", R.layout.detail_activity_ad);
      sKeys.put("layout/detail_activity_add_book_0", R.layout.detail_activity_add_book);
      sKeys.put("layout/detail_activity_category_detail_0", R.layout.detail_activity_category_detail);
      sKeys.put("layout/detail_activity_invitation_window_0", R.layout.detail_activity_invitation_window);
      sKeys.put("layout/detail_activity_sign_in_0", R.layout.detail_activity_sign_in);
      sKeys.put("layout/detail_activity_statistical_0", R.layout.detail_activity_statistical);
      sKeys.put("layout/detail_activity_voice_bill_0", R.layout.detail_activity_voice_bill);
      sKeys.put("layout/detail_fragment_add_category_0", R.layout.detail_fragment_add_category);
      sKeys.put("layout/detail_fragment_category_setting_0", R.layout.detail_fragment_category_setting);
      sKeys.put("layout/detail_fragment_detail_layout_0", R.layout.detail_fragment_detail_layout);
      sKeys.put("layout/detail_fragment_recording_0", R.layout.detail_fragment_recording);
      sKeys.put("layout/many_record_activity_create_group_0", R.layout.many_record_activity_create_group);
      sKeys.put("layout/many_record_fragment_many_people_record_0", R.layout.many_record_fragment_many_people_record);
      sKeys.put("layout/mine_activity_feedback_0", R.layout.mine_activity_feedback);
      sKeys.put("layout/mine_activity_invite_friends_0", R.layout.mine_activity_invite_friends);
      sKeys.put("layout/mine_activity_pay_0", R.layout.mine_activity_pay);
      sKeys.put("layout/mine_activity_personal_information_0", R.layout.mine_activity_personal_information);
      sKeys.put("layout/mine_activity_phone_bind_0", R.layout.mine_activity_phone_bind);
      sKeys.put("layout/mine_activity_setting_0", R.layout.mine_activity_setting);
      sKeys.put("layout/mine_activity_start_page_0", R.layout.mine_activity_start_page);
      sKeys.put("layout/mine_fragment_books_0", R.layout.mine_fragment_books);
      sKeys.put("layout/mine_fragment_edit_books_0", R.layout.mine_fragment_edit_books);
      sKeys.put("layout/mine_fragment_history_record_0", R.layout.mine_fragment_history_record);
      sKeys.put("layout/mine_fragment_login_0", R.layout.mine_fragment_login);
      sKeys.put("layout/mine_fragment_login_method_0", R.layout.mine_fragment_login_method);
      sKeys.put("layout/mine_fragment_many_people_books_0", R.layout.mine_fragment_many_people_books);
      sKeys.put("layout/mine_fragment_members_management_0", R.layout.mine_fragment_members_management);
      sKeys.put("layout/mine_fragment_mine_layout_0", R.layout.mine_fragment_mine_layout);
      sKeys.put("layout/mine_fragment_select_cover_0", R.layout.mine_fragment_select_cover);
      sKeys.put("layout/mine_fragment_wallet_0", R.layout.mine_fragment_wallet);
      sKeys.put("layout/mine_fragment_withdraw_0", R.layout.mine_fragment_withdraw);
      sKeys.put("layout/statistical_activity_edit_bill_0", R.layout.statistical_activity_edit_bill);
      sKeys.put("layout/statistical_activity_statistical_category_0", R.layout.statistical_activity_statistical_category);
      sKeys.put("layout/statistical_fragment_statistical_layout_0", R.layout.statistical_fragment_statistical_layout);
      sKeys.put("layout/welfare_fragment_statistical_0", R.layout.welfare_fragment_statistical);
      // Final entry. A new layout needs a line here with its exact tag, as well as a local
      // constant, a SparseIntArray entry and a switch case.
      sKeys.put("layout/welfare_fragment_welfare_layout_0", R.layout.welfare_fragment_welfare_layout);
    }
  }
}
