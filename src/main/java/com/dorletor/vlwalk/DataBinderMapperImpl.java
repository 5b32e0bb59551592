/*
 * Turns an Android layout resource id plus an inflated root view into the matching data-binding
 * object for the app's layouts, and answers the reverse lookups the androidx DataBinderMapper
 * contract asks for. Static initialisers fill two tables once at class load. One maps R.layout ids
 * to dense local indexes 1–90; the other maps root-view tag strings back to R.layout ids.
 * getDataBinder reads the local index and the root view's tag, then sends the call to one of two
 * switch methods by index range; each case checks the tag string and either builds the binding or
 * throws. getLayoutId, convertBrIdToString and collectDependencies are small lookups over the
 * static tables and the base adapters mapper.
 */
package com.dorletor.vlwalk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityAboutUsBindingImpl;
import app.databinding.ActivityAddAddressBinding;
import app.databinding.ActivityAddrListBinding;
import app.databinding.ActivityBodyBinding;
import app.databinding.ActivityChallengeBinding;
import app.databinding.ActivityCloseDialogBinding;
import app.databinding.ActivityCongratulationPrizeBinding;
import app.databinding.ActivityDialogPolicyBinding;
import app.databinding.ActivityDoubleCardBinding;
import app.databinding.ActivityEmptyBinding;
import app.databinding.ActivityFeedBackBinding;
import app.databinding.ActivityGetCashBinding;
import app.databinding.ActivityGetCashToastBinding;
import app.databinding.ActivityGetCoinBinding;
import app.databinding.ActivityGetCoinFirstBinding;
import app.databinding.ActivityGoodBinding;
import app.databinding.ActivityHighTaskDetailBinding;
import app.databinding.ActivityInputInviteCodeBinding;
import app.databinding.ActivityInviteShareBinding;
import app.databinding.ActivityLoginBinding;
import app.databinding.ActivityLoginMobileBinding;
import app.databinding.ActivityMessageDetailBinding;
import app.databinding.ActivityMessageListBinding;
import app.databinding.ActivityMyHighTaskBinding;
import app.databinding.ActivityNewRedBagBinding;
import app.databinding.ActivityNewRegRedBagBinding;
import app.databinding.ActivityNinePanBinding;
import app.databinding.ActivityOrderDetailBinding;
import app.databinding.ActivityOrderListBinding;
import app.databinding.ActivityPersonDataBinding;
import app.databinding.ActivityReInstateBinding;
import app.databinding.ActivitySecretGiftBinding;
import app.databinding.ActivitySettingBinding;
import app.databinding.ActivityShowImageBinding;
import app.databinding.ActivitySleepRiseBinding;
import app.databinding.ActivitySleepRiseTipsBinding;
import app.databinding.ActivitySleepRiseWarnBinding;
import app.databinding.ActivityTaskBinding;
import app.databinding.ActivityThreeMaoBinding;
import app.databinding.ActivityToReInstateBinding;
import app.databinding.ActivityTopBinding;
import app.databinding.ActivityTurntableBinding;
import app.databinding.ActivityEvvitraBinding;
import app.databinding.ActivityWaitVideoBinding;
import app.databinding.ActivityWebBinding;
import app.databinding.ActivityWelcomeBinding;
import app.databinding.ActivityWelfareBinding;
import app.databinding.DialogTitleTwoChooseBinding;
import app.databinding.DialogTwoChooseBinding;
import app.databinding.FloatWindowBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.FragmentProfileBinding;
import app.databinding.FragmentRecreationBinding;
import app.databinding.FragmentTaskEveryBinding;
import app.databinding.FragmentTaskHighBinding;
import app.databinding.FragmentTaskHighNotAccessBinding;
import app.databinding.FragmentTaskHighReceiveBinding;
import app.databinding.FragmentTaskHighVerifyBinding;
import app.databinding.FragmentTaskHighWaitBinding;
import app.databinding.FragmentTaskHighWaitReceiveBinding;
import app.databinding.FragmentTaskNewBinding;
import app.databinding.FragmentWebBinding;
import app.databinding.GreenActivityAwardBinding;
import app.databinding.GreenActivityNinePanBinding;
import app.databinding.GreenActivityTopBinding;
import app.databinding.GreenFragmentHealthBinding;
import app.databinding.GreenFragmentHomeBinding;
import app.databinding.GreenFragmentProfileBinding;
import app.databinding.GreenFragmentReadBinding;
import app.databinding.ItemAddressBinding;
import app.databinding.ItemBannerActBinding;
import app.databinding.ItemCashBinding;
import app.databinding.ItemDailyActBinding;
import app.databinding.ItemFriendBinding;
import app.databinding.ItemGoodBinding;
import app.databinding.ItemGoodHeaderBinding;
import app.databinding.ItemHighTaskBinding;
import app.databinding.ItemHighTaskDetailBinding;
import app.databinding.ItemHighTaskDetailEditBinding;
import app.databinding.ItemHomeSmallBannerBinding;
import app.databinding.ItemIconActBinding;
import app.databinding.ItemIconActNineBinding;
import app.databinding.ItemMessageBinding;
import app.databinding.ItemOrderBinding;
import app.databinding.ItemPlayBinding;
import app.databinding.MyTaskTabItemBinding;
import app.databinding.PagerItemImageBinding;
import app.databinding.TabItemBinding;
import app.databinding.TaskClassifyItemBinding;
import app.databinding.TaskTabItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table lives in static fields filled during class initialisation, so instances carry no
 * state of their own, and any number of instances see the same lookups. A new data-bound layout
 * needs four matching edits: a LAYOUT_ constant, a put in the static block, a case in the switch
 * method for its index range, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local LAYOUT_ indexes below. SparseIntArray.get
   * returns 0 for a key that was never put, so 0 means "not a layout of this module". That is why
   * the indexes start at 1 and getDataBinder tests for a value above 0. The capacity of 90 matches
   * the 90 puts, so filling the array does not need to grow it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

  /**
   * The local indexes run densely from 1 to 90 in alphabetical order of layout name. Their only
   * job is to pick a switch case, and the value also picks the switch method: 1–50 go to
   * getDataBinderFirstHalf and 51–90 to getDataBinderSecondHalf. Each value must stay unique and
   * nonzero. Renumbering one means moving its case to whichever half now covers the new number.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYADDADDRESS = 2;

  private static final int LAYOUT_ACTIVITYADDRLIST = 3;

  private static final int LAYOUT_ACTIVITYBODY = 4;

  private static final int LAYOUT_ACTIVITYCHALLENGE = 5;

  private static final int LAYOUT_ACTIVITYCLOSEDIALOG = 6;

  private static final int LAYOUT_ACTIVITYCONGRATULATIONPRIZE = 7;

  private static final int LAYOUT_ACTIVITYDIALOGPOLICY = 8;

  private static final int LAYOUT_ACTIVITYDOUBLECARD = 9;

  private static final int LAYOUT_ACTIVITYEMPTY = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 11;

  private static final int LAYOUT_ACTIVITYGETCASH = 12;

  private static final int LAYOUT_ACTIVITYGETCASHTOAST = 13;

  private static final int LAYOUT_ACTIVITYGETCOIN = 14;

  private static final int LAYOUT_ACTIVITYGETCOINFIRST = 15;

  private static final int LAYOUT_ACTIVITYGOOD = 16;

  private static final int LAYOUT_ACTIVITYHIGHTASKDETAIL = 17;

  private static final int LAYOUT_ACTIVITYINPUTINVITECODE = 18;

  private static final int LAYOUT_ACTIVITYINVITESHARE = 19;

  private static final int LAYOUT_ACTIVITYLOGIN = 20;

  private static final int LAYOUT_ACTIVITYLOGINMOBILE = 21;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 22;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 23;

  private static final int LAYOUT_ACTIVITYMYHIGHTASK = 24;

  private static final int LAYOUT_ACTIVITYNEWREDBAG = 25;

  private static final int LAYOUT_ACTIVITYNEWREGREDBAG = 26;

  private static final int LAYOUT_ACTIVITYNINEPAN = 27;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 28;

  private static final int LAYOUT_ACTIVITYORDERLIST = 29;

  private static final int LAYOUT_ACTIVITYPERSONDATA = 30;

  private static final int LAYOUT_ACTIVITYREINSTATE = 31;

  private static final int LAYOUT_ACTIVITYSECRETGIFT = 32;

  private static final int LAYOUT_ACTIVITYSETTING = 33;

  private static final int LAYOUT_ACTIVITYSHOWIMAGE = 34;

  private static final int LAYOUT_ACTIVITYSLEEPRISE = 35;

  private static final int LAYOUT_ACTIVITYSLEEPRISETIPS = 36;

  private static final int LAYOUT_ACTIVITYSLEEPRISEWARN = 37;

  private static final int LAYOUT_ACTIVITYTASK = 38;

  private static final int LAYOUT_ACTIVITYTHREEMAO = 39;

  private static final int LAYOUT_ACTIVITYTOREINSTATE = 40;

  private static final int LAYOUT_ACTIVITYTOP = 41;

  private static final int LAYOUT_ACTIVITYTURNTABLE = 42;

  /**
   * Index 43. The static block, the first switch and the tag table all pair this constant with the
   * activity_evvitra layout and ActivityEvvitraBinding, so those are the names to search for when
   * tracing it.
   */
  private static final int LAYOUT_ACTIVITYVLION = 43;

  private static final int LAYOUT_ACTIVITYWAITVIDEO = 44;

  private static final int LAYOUT_ACTIVITYWEB = 45;

  private static final int LAYOUT_ACTIVITYWELCOME = 46;

  private static final int LAYOUT_ACTIVITYWELFARE = 47;

  private static final int LAYOUT_DIALOGTITLETWOCHOOSE = 48;

  private static final int LAYOUT_DIALOGTWOCHOOSE = 49;

  /**
   * Index 50 is the last value handled by getDataBinderFirstHalf, because (50 - 1) / 50 is 0. A
   * layout added after this one in alphabetical order would shift later indexes across the
   * boundary.
   */
  private static final int LAYOUT_FLOATWINDOW = 50;

  /**
   * Index 51 is the first value routed to getDataBinderSecondHalf, since (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_FRAGMENTHOME = 51;

  private static final int LAYOUT_FRAGMENTPROFILE = 52;

  private static final int LAYOUT_FRAGMENTRECREATION = 53;

  private static final int LAYOUT_FRAGMENTTASKEVERY = 54;

  private static final int LAYOUT_FRAGMENTTASKHIGH = 55;

  private static final int LAYOUT_FRAGMENTTASKHIGHNOTACCESS = 56;

  private static final int LAYOUT_FRAGMENTTASKHIGHRECEIVE = 57;

  private static final int LAYOUT_FRAGMENTTASKHIGHVERIFY = 58;

  private static final int LAYOUT_FRAGMENTTASKHIGHWAIT = 59;

  private static final int LAYOUT_FRAGMENTTASKHIGHWAITRECEIVE = 60;

  private static final int LAYOUT_FRAGMENTTASKNEW = 61;

  private static final int LAYOUT_FRAGMENTWEB = 62;

  private static final int LAYOUT_GREENACTIVITYAWARD = 63;

  private static final int LAYOUT_GREENACTIVITYNINEPAN = 64;

  private static final int LAYOUT_GREENACTIVITYTOP = 65;

  private static final int LAYOUT_GREENFRAGMENTHEALTH = 66;

  private static final int LAYOUT_GREENFRAGMENTHOME = 67;

  private static final int LAYOUT_GREENFRAGMENTPROFILE = 68;

  private static final int LAYOUT_GREENFRAGMENTREAD = 69;

  private static final int LAYOUT_ITEMADDRESS = 70;

  private static final int LAYOUT_ITEMBANNERACT = 71;

  private static final int LAYOUT_ITEMCASH = 72;

  private static final int LAYOUT_ITEMDAILYACT = 73;

  private static final int LAYOUT_ITEMFRIEND = 74;

  private static final int LAYOUT_ITEMGOOD = 75;

  private static final int LAYOUT_ITEMGOODHEADER = 76;

  private static final int LAYOUT_ITEMHIGHTASK = 77;

  private static final int LAYOUT_ITEMHIGHTASKDETAIL = 78;

  private static final int LAYOUT_ITEMHIGHTASKDETAILEDIT = 79;

  private static final int LAYOUT_ITEMHOMESMALLBANNER = 80;

  private static final int LAYOUT_ITEMICONACT = 81;

  private static final int LAYOUT_ITEMICONACTNINE = 82;

  private static final int LAYOUT_ITEMMESSAGE = 83;

  private static final int LAYOUT_ITEMORDER = 84;

  private static final int LAYOUT_ITEMPLAY = 85;

  private static final int LAYOUT_MYTASKTABITEM = 86;

  private static final int LAYOUT_PAGERITEMIMAGE = 87;

  private static final int LAYOUT_TABITEM = 88;

  private static final int LAYOUT_TASKCLASSIFYITEM = 89;

  /**
   * Index 90 is the highest local index and matches the capacity hints of 90 used for both lookup
   * tables. Its block number, (90 - 1) / 50 = 1, is still inside the second switch, so no third
   * method exists.
   */
  private static final int LAYOUT_TASKTABITEM = 90;

  static {
    // The static block runs once, before any method of the class can be called, so getDataBinder
    // never sees a half-filled table. SparseIntArray keeps its keys sorted and uses binary search,
    // so the order of these puts does not affect lookups. Two distinct R.layout ids always get
    // distinct values here, and a put with a key already present would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address, LAYOUT_ACTIVITYADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addr_list, LAYOUT_ACTIVITYADDRLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body, LAYOUT_ACTIVITYBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_challenge, LAYOUT_ACTIVITYCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_close_dialog, LAYOUT_ACTIVITYCLOSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_congratulation_prize, LAYOUT_ACTIVITYCONGRATULATIONPRIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialog_policy, LAYOUT_ACTIVITYDIALOGPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_card, LAYOUT_ACTIVITYDOUBLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty, LAYOUT_ACTIVITYEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_cash, LAYOUT_ACTIVITYGETCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_cash_toast, LAYOUT_ACTIVITYGETCASHTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_coin, LAYOUT_ACTIVITYGETCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_coin_first, LAYOUT_ACTIVITYGETCOINFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_good, LAYOUT_ACTIVITYGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_high_task_detail, LAYOUT_ACTIVITYHIGHTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_invite_code, LAYOUT_ACTIVITYINPUTINVITECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_share, LAYOUT_ACTIVITYINVITESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_mobile, LAYOUT_ACTIVITYLOGINMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_high_task, LAYOUT_ACTIVITYMYHIGHTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_red_bag, LAYOUT_ACTIVITYNEWREDBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_reg_red_bag, LAYOUT_ACTIVITYNEWREGREDBAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nine_pan, LAYOUT_ACTIVITYNINEPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_data, LAYOUT_ACTIVITYPERSONDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_instate, LAYOUT_ACTIVITYREINSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secret_gift, LAYOUT_ACTIVITYSECRETGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_image, LAYOUT_ACTIVITYSHOWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_rise, LAYOUT_ACTIVITYSLEEPRISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_rise_tips, LAYOUT_ACTIVITYSLEEPRISETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_rise_warn, LAYOUT_ACTIVITYSLEEPRISEWARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task, LAYOUT_ACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_three_mao, LAYOUT_ACTIVITYTHREEMAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_to_re_instate, LAYOUT_ACTIVITYTOREINSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top, LAYOUT_ACTIVITYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_turntable, LAYOUT_ACTIVITYTURNTABLE);
    // The activity_evvitra layout is stored under LAYOUT_ACTIVITYVLION (43). The first switch
    // therefore finds this layout under that constant's case, not under a constant spelled after
    // the layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evvitra, LAYOUT_ACTIVITYVLION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wait_video, LAYOUT_ACTIVITYWAITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welfare, LAYOUT_ACTIVITYWELFARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_title_two_choose, LAYOUT_DIALOGTITLETWOCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_choose, LAYOUT_DIALOGTWOCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.float_window, LAYOUT_FLOATWINDOW);
    // The fragment layouts begin here at index 51. From this put onward, every entry resolves
    // through getDataBinderSecondHalf rather than the first switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recreation, LAYOUT_FRAGMENTRECREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_every, LAYOUT_FRAGMENTTASKEVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high, LAYOUT_FRAGMENTTASKHIGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high_not_access, LAYOUT_FRAGMENTTASKHIGHNOTACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high_receive, LAYOUT_FRAGMENTTASKHIGHRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high_verify, LAYOUT_FRAGMENTTASKHIGHVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high_wait, LAYOUT_FRAGMENTTASKHIGHWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_high_wait_receive, LAYOUT_FRAGMENTTASKHIGHWAITRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_new, LAYOUT_FRAGMENTTASKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_activity_award, LAYOUT_GREENACTIVITYAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_activity_nine_pan, LAYOUT_GREENACTIVITYNINEPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_activity_top, LAYOUT_GREENACTIVITYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_fragment_health, LAYOUT_GREENFRAGMENTHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_fragment_home, LAYOUT_GREENFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_fragment_profile, LAYOUT_GREENFRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.green_fragment_read, LAYOUT_GREENFRAGMENTREAD);
    // The item_ layouts, indexes 70–84, are all in the second block. Their tag strings appear in
    // both the second switch and InnerLayoutIdLookup, and each of those copies must match exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_act, LAYOUT_ITEMBANNERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cash, LAYOUT_ITEMCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_act, LAYOUT_ITEMDAILYACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good, LAYOUT_ITEMGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good_header, LAYOUT_ITEMGOODHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_task, LAYOUT_ITEMHIGHTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_task_detail, LAYOUT_ITEMHIGHTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_high_task_detail_edit, LAYOUT_ITEMHIGHTASKDETAILEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_small_banner, LAYOUT_ITEMHOMESMALLBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icon_act, LAYOUT_ITEMICONACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_icon_act_nine, LAYOUT_ITEMICONACTNINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order, LAYOUT_ITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play, LAYOUT_ITEMPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_task_tab_item, LAYOUT_MYTASKTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pager_item_image, LAYOUT_PAGERITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_item, LAYOUT_TABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_classify_item, LAYOUT_TASKCLASSIFYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_tab_item, LAYOUT_TASKTABITEM);
  }

  /**
   * Handles local indexes 1–50. Each case accepts exactly one tag string of the form
   * "layout/<name>_0" and constructs that layout's binding with the given component and view. Any
   * other tag, including a non-String object, throws IllegalArgumentException. For example, index
   * 20 with tag "layout/activity_login_0" returns a new ActivityLoginBinding, while the same index
   * with "layout/activity_login_mobile_0" throws. An index outside 1–50 matches no case and falls
   * through to null.
   */
  public final ViewDataBinding getDataBinderFirstHalf(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYABOUTUS: {
        // The literal is the receiver of equals, so a null or non-String tag compares false and
        // reaches the throw instead of raising NullPointerException. getDataBinder already rejects
        // a null tag, but a direct caller of this public method might not.
        if ("layout/activity_about_us_0".equals(tag)) {
          // This case builds ActivityAboutUsBindingImpl, while every other case in both switches
          // builds the class named in its import without an Impl suffix. Renaming either class
          // means updating this line and its import together.
          return new ActivityAboutUsBindingImpl(component, view);
        }
        // The message names the expected layout and repeats the tag that was received. A mismatch
        // between the view's tag and the layout id passed in can then be read straight from the
        // exception.
        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDADDRESS: {
        if ("layout/activity_add_address_0".equals(tag)) {
          return new ActivityAddAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRLIST: {
        if ("layout/activity_addr_list_0".equals(tag)) {
          return new ActivityAddrListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addr_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBODY: {
        if ("layout/activity_body_0".equals(tag)) {
          return new ActivityBodyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_body is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHALLENGE: {
        if ("layout/activity_challenge_0".equals(tag)) {
          return new ActivityChallengeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_challenge is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOSEDIALOG: {
        if ("layout/activity_close_dialog_0".equals(tag)) {
          return new ActivityCloseDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_close_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONGRATULATIONPRIZE: {
        if ("layout/activity_congratulation_prize_0".equals(tag)) {
          return new ActivityCongratulationPrizeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_congratulation_prize is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGPOLICY: {
        if ("layout/activity_dialog_policy_0".equals(tag)) {
          return new ActivityDialogPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialog_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOUBLECARD: {
        if ("layout/activity_double_card_0".equals(tag)) {
          return new ActivityDoubleCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_card is invalid. Received: " + tag);
      }
      // Index 10. The tag is compared as a whole string, so a tag for a similarly named layout
      // such as "layout/activity_empty_1" would be rejected by this case rather than matched by
      // prefix.
      case  LAYOUT_ACTIVITYEMPTY: {
        if ("layout/activity_empty_0".equals(tag)) {
          return new ActivityEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feed_back_0".equals(tag)) {
          return new ActivityFeedBackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCASH: {
        if ("layout/activity_get_cash_0".equals(tag)) {
          return new ActivityGetCashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_cash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCASHTOAST: {
        if ("layout/activity_get_cash_toast_0".equals(tag)) {
          return new ActivityGetCashToastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_cash_toast is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCOIN: {
        if ("layout/activity_get_coin_0".equals(tag)) {
          return new ActivityGetCoinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCOINFIRST: {
        if ("layout/activity_get_coin_first_0".equals(tag)) {
          return new ActivityGetCoinFirstBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_coin_first is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGOOD: {
        if ("layout/activity_good_0".equals(tag)) {
          return new ActivityGoodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_good is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHIGHTASKDETAIL: {
        if ("layout/activity_high_task_detail_0".equals(tag)) {
          return new ActivityHighTaskDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_high_task_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTINVITECODE: {
        if ("layout/activity_input_invite_code_0".equals(tag)) {
          return new ActivityInputInviteCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_invite_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITESHARE: {
        if ("layout/activity_invite_share_0".equals(tag)) {
          return new ActivityInviteShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_share is invalid. Received: " + tag);
      }
      // Index 20, the login layout. Its neighbour activity_login_mobile at 21 has a tag that
      // starts with this name; equals keeps the two apart, and a startsWith test here would not.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINMOBILE: {
        if ("layout/activity_login_mobile_0".equals(tag)) {
          return new ActivityLoginMobileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_mobile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
        if ("layout/activity_message_detail_0".equals(tag)) {
          return new ActivityMessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGELIST: {
        if ("layout/activity_message_list_0".equals(tag)) {
          return new ActivityMessageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYHIGHTASK: {
        if ("layout/activity_my_high_task_0".equals(tag)) {
          return new ActivityMyHighTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_high_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWREDBAG: {
        if ("layout/activity_new_red_bag_0".equals(tag)) {
          return new ActivityNewRedBagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_red_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWREGREDBAG: {
        if ("layout/activity_new_reg_red_bag_0".equals(tag)) {
          return new ActivityNewRegRedBagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_reg_red_bag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNINEPAN: {
        if ("layout/activity_nine_pan_0".equals(tag)) {
          return new ActivityNinePanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nine_pan is invalid. Received: " + tag);
      }
      // Indexes 28 and 29 are the order screens. Like every case, each block either returns a
      // binding or throws, so control never falls from one case into the next.
      case  LAYOUT_ACTIVITYORDERDETAIL: {
        if ("layout/activity_order_detail_0".equals(tag)) {
          return new ActivityOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERLIST: {
        if ("layout/activity_order_list_0".equals(tag)) {
          return new ActivityOrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONDATA: {
        if ("layout/activity_person_data_0".equals(tag)) {
          return new ActivityPersonDataBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_person_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREINSTATE: {
        if ("layout/activity_re_instate_0".equals(tag)) {
          return new ActivityReInstateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_re_instate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECRETGIFT: {
        if ("layout/activity_secret_gift_0".equals(tag)) {
          return new ActivitySecretGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secret_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOWIMAGE: {
        if ("layout/activity_show_image_0".equals(tag)) {
          return new ActivityShowImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPRISE: {
        if ("layout/activity_sleep_rise_0".equals(tag)) {
          return new ActivitySleepRiseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_rise is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPRISETIPS: {
        if ("layout/activity_sleep_rise_tips_0".equals(tag)) {
          return new ActivitySleepRiseTipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_rise_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPRISEWARN: {
        if ("layout/activity_sleep_rise_warn_0".equals(tag)) {
          return new ActivitySleepRiseWarnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_rise_warn is invalid. Received: " + tag);
      }
      // Index 38. The activity_ layouts run from 1 to 47, all inside this first switch.
      case  LAYOUT_ACTIVITYTASK: {
        if ("layout/activity_task_0".equals(tag)) {
          return new ActivityTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTHREEMAO: {
        if ("layout/activity_three_mao_0".equals(tag)) {
          return new ActivityThreeMaoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_three_mao is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOREINSTATE: {
        if ("layout/activity_to_re_instate_0".equals(tag)) {
          return new ActivityToReInstateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_to_re_instate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOP: {
        if ("layout/activity_top_0".equals(tag)) {
          return new ActivityTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTURNTABLE: {
        if ("layout/activity_turntable_0".equals(tag)) {
          return new ActivityTurntableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_turntable is invalid. Received: " + tag);
      }
      // The case constant and the tag differ in spelling. The tag and the constructed class follow
      // the activity_evvitra layout, and the constant follows the name it was declared with.
      case  LAYOUT_ACTIVITYVLION: {
        if ("layout/activity_evvitra_0".equals(tag)) {
          return new ActivityEvvitraBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evvitra is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAITVIDEO: {
        if ("layout/activity_wait_video_0".equals(tag)) {
          return new ActivityWaitVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wait_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEB: {
        if ("layout/activity_web_0".equals(tag)) {
          return new ActivityWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELFARE: {
        if ("layout/activity_welfare_0".equals(tag)) {
          return new ActivityWelfareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welfare is invalid. Received: " + tag);
      }
      // Indexes 48 and 49 are the two dialog layouts. They sit in the first switch only because of
      // their alphabetical position in the numbering.
      case  LAYOUT_DIALOGTITLETWOCHOOSE: {
        if ("layout/dialog_title_two_choose_0".equals(tag)) {
          return new DialogTitleTwoChooseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_title_two_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTWOCHOOSE: {
        if ("layout/dialog_two_choose_0".equals(tag)) {
          return new DialogTwoChooseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_two_choose is invalid. Received: " + tag);
      }
      // Index 50, the last case this method covers. getDataBinder never sends index 51 or higher
      // here, because those values give a block number of 1.
      case  LAYOUT_FLOATWINDOW: {
        if ("layout/float_window_0".equals(tag)) {
          return new FloatWindowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for float_window is invalid. Received: " + tag);
      }
    }
    // Reached only when the index matches no case above, which getDataBinder's routing prevents
    // for indexes 1–50. A direct caller passing 0, a negative value or 51–90 gets null.
    return null;
  }

  /**
   * Handles local indexes 51–90 with the same contract as the first switch: an exact tag match
   * returns a new binding, any other tag throws IllegalArgumentException, and an index with no
   * case returns null. For example, index 88 with tag "layout/tab_item_0" returns a new
   * TabItemBinding.
   */
  public final ViewDataBinding getDataBinderSecondHalf(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 51, the first value covered by this method, matching the routing in getDataBinder.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECREATION: {
        if ("layout/fragment_recreation_0".equals(tag)) {
          return new FragmentRecreationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recreation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKEVERY: {
        if ("layout/fragment_task_every_0".equals(tag)) {
          return new FragmentTaskEveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_every is invalid. Received: " + tag);
      }
      // Indexes 55–60 are the fragment_task_high family. Several of their tags share a prefix (for
      // example fragment_task_high_wait and fragment_task_high_wait_receive), which the
      // whole-string equals keeps distinct.
      case  LAYOUT_FRAGMENTTASKHIGH: {
        if ("layout/fragment_task_high_0".equals(tag)) {
          return new FragmentTaskHighBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHIGHNOTACCESS: {
        if ("layout/fragment_task_high_not_access_0".equals(tag)) {
          return new FragmentTaskHighNotAccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high_not_access is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHIGHRECEIVE: {
        if ("layout/fragment_task_high_receive_0".equals(tag)) {
          return new FragmentTaskHighReceiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHIGHVERIFY: {
        if ("layout/fragment_task_high_verify_0".equals(tag)) {
          return new FragmentTaskHighVerifyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHIGHWAIT: {
        if ("layout/fragment_task_high_wait_0".equals(tag)) {
          return new FragmentTaskHighWaitBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high_wait is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKHIGHWAITRECEIVE: {
        if ("layout/fragment_task_high_wait_receive_0".equals(tag)) {
          return new FragmentTaskHighWaitReceiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_high_wait_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKNEW: {
        if ("layout/fragment_task_new_0".equals(tag)) {
          return new FragmentTaskNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEB: {
        if ("layout/fragment_web_0".equals(tag)) {
          return new FragmentWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
      }
      // Indexes 63–69 are the green_ layouts. Both halves use the same per-case rule, so the
      // one-to-one pairing of index, tag string and binding class has to hold here as well.
      case  LAYOUT_GREENACTIVITYAWARD: {
        if ("layout/green_activity_award_0".equals(tag)) {
          return new GreenActivityAwardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_activity_award is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENACTIVITYNINEPAN: {
        if ("layout/green_activity_nine_pan_0".equals(tag)) {
          return new GreenActivityNinePanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_activity_nine_pan is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENACTIVITYTOP: {
        if ("layout/green_activity_top_0".equals(tag)) {
          return new GreenActivityTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_activity_top is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENFRAGMENTHEALTH: {
        if ("layout/green_fragment_health_0".equals(tag)) {
          return new GreenFragmentHealthBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_fragment_health is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENFRAGMENTHOME: {
        if ("layout/green_fragment_home_0".equals(tag)) {
          return new GreenFragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENFRAGMENTPROFILE: {
        if ("layout/green_fragment_profile_0".equals(tag)) {
          return new GreenFragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_GREENFRAGMENTREAD: {
        if ("layout/green_fragment_read_0".equals(tag)) {
          return new GreenFragmentReadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for green_fragment_read is invalid. Received: " + tag);
      }
      // Index 70 starts the item_ layouts. They run through 85, all handled by this second switch.
      case  LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new ItemAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANNERACT: {
        if ("layout/item_banner_act_0".equals(tag)) {
          return new ItemBannerActBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner_act is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCASH: {
        if ("layout/item_cash_0".equals(tag)) {
          return new ItemCashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cash is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDAILYACT: {
        if ("layout/item_daily_act_0".equals(tag)) {
          return new ItemDailyActBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_daily_act is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIEND: {
        if ("layout/item_friend_0".equals(tag)) {
          return new ItemFriendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOOD: {
        if ("layout/item_good_0".equals(tag)) {
          return new ItemGoodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_good is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGOODHEADER: {
        if ("layout/item_good_header_0".equals(tag)) {
          return new ItemGoodHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_good_header is invalid. Received: " + tag);
      }
      // Indexes 77–79 share the item_high_task prefix. Each one is chosen by its own integer case
      // first, so the tag check only confirms that the view really came from that layout.
      case  LAYOUT_ITEMHIGHTASK: {
        if ("layout/item_high_task_0".equals(tag)) {
          return new ItemHighTaskBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_high_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHIGHTASKDETAIL: {
        if ("layout/item_high_task_detail_0".equals(tag)) {
          return new ItemHighTaskDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_high_task_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHIGHTASKDETAILEDIT: {
        if ("layout/item_high_task_detail_edit_0".equals(tag)) {
          return new ItemHighTaskDetailEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_high_task_detail_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMESMALLBANNER: {
        if ("layout/item_home_small_banner_0".equals(tag)) {
          return new ItemHomeSmallBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_small_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMICONACT: {
        if ("layout/item_icon_act_0".equals(tag)) {
          return new ItemIconActBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_icon_act is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMICONACTNINE: {
        if ("layout/item_icon_act_nine_0".equals(tag)) {
          return new ItemIconActNineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_icon_act_nine is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new ItemMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDER: {
        if ("layout/item_order_0".equals(tag)) {
          return new ItemOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAY: {
        if ("layout/item_play_0".equals(tag)) {
          return new ItemPlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play is invalid. Received: " + tag);
      }
      // Index 86. The remaining layouts, 86–90, are tab and pager items that sort after the item_
      // names.
      case  LAYOUT_MYTASKTABITEM: {
        if ("layout/my_task_tab_item_0".equals(tag)) {
          return new MyTaskTabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_task_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PAGERITEMIMAGE: {
        if ("layout/pager_item_image_0".equals(tag)) {
          return new PagerItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pager_item_image is invalid. Received: " + tag);
      }
      case  LAYOUT_TABITEM: {
        if ("layout/tab_item_0".equals(tag)) {
          return new TabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKCLASSIFYITEM: {
        if ("layout/task_classify_item_0".equals(tag)) {
          return new TaskClassifyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for task_classify_item is invalid. Received: " + tag);
      }
      // Index 90 is the last case and the highest index in the static table.
      case  LAYOUT_TASKTABITEM: {
        if ("layout/task_tab_item_0".equals(tag)) {
          return new TaskTabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for task_tab_item is invalid. Received: " + tag);
      }
    }
    // Returned for any index with no case here, including 1–50. getDataBinder only sends 51–90 to
    // this method.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId never put in the static block reads back as 0, SparseIntArray's default for a
    // missing key. That includes layouts outside this module's table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Skips all tag handling for unknown layouts and falls to the final null.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the "layout/<name>_0" string that the switch cases compare
      // against. Only the root is read, not any child views.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a RuntimeException here, before routing. A tag that is
        // present but wrong is reported later by the switch case as IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 by separate methods.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: index 1 gives (1 - 1) / 50 = 0, index 50 gives 49 / 50 = 0, index 51 gives
      // 50 / 50 = 1, and index 90 gives 89 / 50 = 1. Subtracting 1 before dividing keeps 50 in
      // block 0 together with 1–49.
      if (methodIndex == 0) {
        return getDataBinderFirstHalf(component, view, localizedLayoutId, tag);
      }
      // Block 1 covers 51–90. Since the highest index is 90, no block number above 1 can occur.
      if (methodIndex == 1) {
        return getDataBinderSecondHalf(component, view, localizedLayoutId, tag);
      }
    }
    // Returned when the layout id is unknown to this mapper. Known ids always return from one of
    // the two switch calls or throw.
    return null;
  }

  /**
   * The overload for layouts represented by an array of root views. A null or empty array returns
   * null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws
      // the same RuntimeException as the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here. None of this module's layouts has a case in this
    // overload, so it returns null whether or not the layout id is known.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Kept as an Integer so a miss can be detected. Unboxing a missing value directly would throw
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags return 0, the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the three local binding-variable ids 0–2 and their names, read only by
   * convertBrIdToString. The capacity hint of 3 matches the three puts.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is "_all". The other two ids are the variable names itemClick and viewModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemClick");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Tag string to R.layout id, used by getLayoutId. Each key must equal, character for character,
   * the string the corresponding switch case compares against; otherwise the two directions of
   * lookup disagree. HashMap rounds the requested 90 up to a 128-bucket table with a resize
   * threshold of 96, so the 90 puts below never trigger a resize.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

    static {
      // Filled once at class initialisation in the same alphabetical order as the index table.
      // Order does not matter for a HashMap, but it makes the three lists easy to compare line by
      // line.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_add_address_0", R.layout.activity_add_address);
      sKeys.put("layout/activity_addr_list_0", R.layout.activity_addr_list);
      sKeys.put("layout/activity_body_0", R.layout.activity_body);
      sKeys.put("layout/activity_challenge_0", R.layout.activity_challenge);
      sKeys.put("layout/activity_close_dialog_0", R.layout.activity_close_dialog);
      sKeys.put("layout/activity_congratulation_prize_0", R.layout.activity_congratulation_prize);
      sKeys.put("layout/activity_dialog_policy_0", R.layout.activity_dialog_policy);
      sKeys.put("layout/activity_double_card_0", R.layout.activity_double_card);
      sKeys.put("layout/activity_empty_0", R.layout.activity_empty);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_get_cash_0", R.layout.activity_get_cash);
      sKeys.put("layout/activity_get_cash_toast_0", R.layout.activity_get_cash_toast);
      sKeys.put("layout/activity_get_coin_0", R.layout.activity_get_coin);
      sKeys.put("layout/activity_get_coin_first_0", R.layout.activity_get_coin_first);
      sKeys.put("layout/activity_good_0", R.layout.activity_good);
      sKeys.put("layout/activity_high_task_detail_0", R.layout.activity_high_task_detail);
      sKeys.put("layout/activity_input_invite_code_0", R.layout.activity_input_invite_code);
      sKeys.put("layout/activity_invite_share_0", R.layout.activity_invite_share);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_mobile_0", R.layout.activity_login_mobile);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_message_list_0", R.layout.activity_message_list);
      sKeys.put("layout/activity_my_high_task_0", R.layout.activity_my_high_task);
      sKeys.put("layout/activity_new_red_bag_0", R.layout.activity_new_red_bag);
      sKeys.put("layout/activity_new_reg_red_bag_0", R.layout.activity_new_reg_red_bag);
      sKeys.put("layout/activity_nine_pan_0", R.layout.activity_nine_pan);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_list_0", R.layout.activity_order_list);
      sKeys.put("layout/activity_person_data_0", R.layout.activity_person_data);
      sKeys.put("layout/activity_re_instate_0", R.layout.activity_re_instate);
      sKeys.put("layout/activity_secret_gift_0", R.layout.activity_secret_gift);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_show_image_0", R.layout.activity_show_image);
      sKeys.put("layout/activity_sleep_rise_0", R.layout.activity_sleep_rise);
      sKeys.put("layout/activity_sleep_rise_tips_0", R.layout.activity_sleep_rise_tips);
      sKeys.put("layout/activity_sleep_rise_warn_0", R.layout.activity_sleep_rise_warn);
      sKeys.put("layout/activity_task_0", R.layout.activity_task);
      sKeys.put("layout/activity_three_mao_0", R.layout.activity_three_mao);
      sKeys.put("layout/activity_to_re_instate_0", R.layout.activity_to_re_instate);
      sKeys.put("layout/activity_top_0", R.layout.activity_top);
      sKeys.put("layout/activity_turntable_0", R.layout.activity_turntable);
      // The tag and the R id both use the activity_evvitra name, matching the case that
      // LAYOUT_ACTIVITYVLION selects in the first switch.
      sKeys.put("layout/activity_evvitra_0", R.layout.activity_evvitra);
      sKeys.put("layout/activity_wait_video_0", R.layout.activity_wait_video);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_welfare_0", R.layout.activity_welfare);
      sKeys.put("layout/dialog_title_two_choose_0", R.layout.dialog_title_two_choose);
      sKeys.put("layout/dialog_two_choose_0", R.layout.dialog_two_choose);
      sKeys.put("layout/float_window_0", R.layout.float_window);
      // From here the tags belong to layouts whose indexes are 51 or higher. The matching cases
      // for these are in getDataBinderSecondHalf.
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_recreation_0", R.layout.fragment_recreation);
      sKeys.put("layout/fragment_task_every_0", R.layout.fragment_task_every);
      sKeys.put("layout/fragment_task_high_0", R.layout.fragment_task_high);
      sKeys.put("layout/fragment_task_high_not_access_0", R.layout.fragment_task_high_not_access);
      sKeys.put("layout/fragment_task_high_receive_0", R.layout.fragment_task_high_receive);
      sKeys.put("layout/fragment_task_high_verify_0", R.layout.fragment_task_high_verify);
      sKeys.put("layout/fragment_task_high_wait_0", R.layout.fragment_task_high_wait);
      sKeys.put("layout/fragment_task_high_wait_receive_0", R.layout.fragment_task_high_wait_receive);
      sKeys.put("layout/fragment_task_new_0", R.layout.fragment_task_new);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/green_activity_award_0", R.layout.green_activity_award);
      sKeys.put("layout/green_activity_nine_pan_0", R.layout.green_activity_nine_pan);
      sKeys.put("layout/green_activity_top_0", R.layout.green_activity_top);
      sKeys.put("layout/green_fragment_health_0", R.layout.green_fragment_health);
      sKeys.put("layout/green_fragment_home_0", R.layout.green_fragment_home);
      sKeys.put("layout/green_fragment_profile_0", R.layout.green_fragment_profile);
      sKeys.put("layout/green_fragment_read_0", R.layout.green_fragment_read);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_banner_act_0", R.layout.item_banner_act);
      sKeys.put("layout/item_cash_0", R.layout.item_cash);
      sKeys.put("layout/item_daily_act_0", R.layout.item_daily_act);
      sKeys.put("layout/item_friend_0", R.layout.item_friend);
      sKeys.put("layout/item_good_0", R.layout.item_good);
      sKeys.put("layout/item_good_header_0", R.layout.item_good_header);
      sKeys.put("layout/item_high_task_0", R.layout.item_high_task);
      sKeys.put("layout/item_high_task_detail_0", R.layout.item_high_task_detail);
      sKeys.put("layout/item_high_task_detail_edit_0", R.layout.item_high_task_detail_edit);
      sKeys.put("layout/item_home_small_banner_0", R.layout.item_home_small_banner);
      sKeys.put("layout/item_icon_act_0", R.layout.item_icon_act);
      sKeys.put("layout/item_icon_act_nine_0", R.layout.item_icon_act_nine);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_order_0", R.layout.item_order);
      sKeys.put("layout/item_play_0", R.layout.item_play);
      sKeys.put("layout/my_task_tab_item_0", R.layout.my_task_tab_item);
      sKeys.put("layout/pager_item_image_0", R.layout.pager_item_image);
      sKeys.put("layout/tab_item_0", R.layout.tab_item);
      sKeys.put("layout/task_classify_item_0", R.layout.task_classify_item);
      // The last of the 90 entries, one for each index in INTERNAL_LAYOUT_ID_LOOKUP. A layout
      // added without a line here could still be bound, but getLayoutId would return 0 for its
      // tag.
      sKeys.put("layout/task_tab_item_0", R.layout.task_tab_item);
    }
  }
}
