/*
 * Maps layout resource ids and view tags to the data-binding classes of the app's layouts, and
 * maps binding-resource ids to their names. getDataBinder takes an inflated root view plus a
 * layout id and dispatches to the matching binding class's static bind method, passing the
 * DataBindingComponent through unchanged. getLayoutId turns a tag string of the form
 * "layout/<name>_0" back into that layout id by switching on the string's hash and then confirming
 * the text with equals. convertBrIdToString reads a fixed name table held in a nested class. No
 * state changes between calls, so the methods can be called in any order and any number of times.
 */
package android.databinding;

import android.view.View;

import com.midazo.midazo.R;
import com.midazo.midazo.databinding.AcMyCourseBinding;
import com.midazo.midazo.databinding.ActivityAddBinding;
import com.midazo.midazo.databinding.ActivityAllDiscussBinding;
import com.midazo.midazo.databinding.ActivityAppointmentBinding;
import com.midazo.midazo.databinding.ActivityAppointmentPayBinding;
import com.midazo.midazo.databinding.ActivityChooseCardBinding;
import com.midazo.midazo.databinding.ActivityCourseSignupBinding;
import com.midazo.midazo.databinding.ActivityCourseTimetableBinding;
import com.midazo.midazo.databinding.ActivityDiscussBinding;
import com.midazo.midazo.databinding.ActivityDiscussVideoBinding;
import com.midazo.midazo.databinding.ActivityExerciseTicketBinding;
import com.midazo.midazo.databinding.ActivityExperienceTicketBinding;
import com.midazo.midazo.databinding.ActivityFollowMeBinding;
import com.midazo.midazo.databinding.ActivityGoodListBinding;
import com.midazo.midazo.databinding.ActivityMarkingBinding;
import com.midazo.midazo.databinding.ActivityMyTicketBinding;
import com.midazo.midazo.databinding.ActivityMyTicketNewBinding;
import com.midazo.midazo.databinding.ActivityOneDiscussBinding;
import com.midazo.midazo.databinding.ActivityOrderdBinding;
import com.midazo.midazo.databinding.ActivityPersonalBinding;
import com.midazo.midazo.databinding.ActivitySignMapBinding;
import com.midazo.midazo.databinding.ActivityTestBinding;
import com.midazo.midazo.databinding.ActivityTestResultBinding;
import com.midazo.midazo.databinding.ActivityTryBinding;
import com.midazo.midazo.databinding.ActivityUploadPicBinding;
import com.midazo.midazo.databinding.ActivityUploadVideoBinding;
import com.midazo.midazo.databinding.ActivityVipTicketBinding;
import com.midazo.midazo.databinding.ActivityWebBinding;
import com.midazo.midazo.databinding.FragmentAppointBinding;
import com.midazo.midazo.databinding.FragmentFinishBinding;
import com.midazo.midazo.databinding.FragmentFormBinding;
import com.midazo.midazo.databinding.ItemAddBinding;
import com.midazo.midazo.databinding.ItemAllDiscussBinding;
import com.midazo.midazo.databinding.ItemAppointBinding;
import com.midazo.midazo.databinding.ItemAppointmentActivityBinding;
import com.midazo.midazo.databinding.ItemAppointmentCourseBinding;
import com.midazo.midazo.databinding.ItemChooseCardBinding;
import com.midazo.midazo.databinding.ItemCourseTimetableBinding;
import com.midazo.midazo.databinding.ItemCourseTimetableTagBinding;
import com.midazo.midazo.databinding.ItemDiscussBinding;
import com.midazo.midazo.databinding.ItemDiscussOneBinding;
import com.midazo.midazo.databinding.ItemDiscussPicBinding;
import com.midazo.midazo.databinding.ItemExperienceTicketBinding;
import com.midazo.midazo.databinding.ItemFinishBinding;
import com.midazo.midazo.databinding.ItemFollowMeBinding;
import com.midazo.midazo.databinding.ItemGoodListBinding;
import com.midazo.midazo.databinding.ItemMyCourseBinding;
import com.midazo.midazo.databinding.ItemMyselfBinding;
import com.midazo.midazo.databinding.ItemTestResultBinding;
import com.midazo.midazo.databinding.ItemTicketBinding;
import com.midazo.midazo.databinding.MessageDetailsLauoutBinding;
import com.midazo.midazo.databinding.ScanListLayoutBinding;
import com.midazo.midazo.databinding.TopbarBinding;
import com.midazo.midazo.databinding.WebLayoutBinding;

/**
 * Holds no instance fields; every answer comes from switch tables over the R.layout constants and
 * from the static key array, so one instance gives the same results to all callers.
 */
class DataBinderMapper {
  /**
   * Minimum platform API level, 21, kept as a static final int initialized with a literal, so it
   * is a compile-time constant inlined wherever it is read.
   */
  final static int TARGET_MIN_SDK = 21;
  /**
   * Empty no-argument constructor; creating an instance does no work, because all lookup data
   * lives in switch cases or static fields.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding object for one root view whose layout was inflated from layoutId. Each
   * case hands the view and component to that layout's own static bind method; for example a
   * layoutId equal to R.layout.activity_web reaches the activity_web case and returns
   * ActivityWebBinding.bind(view, bindingComponent). Every case returns directly, so none falls
   * through to the next.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants, so this switch depends on the R.layout fields
    // being final ints; renaming or adding a layout means the matching case and import must change
    // with it.
    switch(layoutId) {
        case R.layout.ac_my_course:
          return AcMyCourseBinding.bind(view, bindingComponent);
        case R.layout.activity_add:
          return ActivityAddBinding.bind(view, bindingComponent);
        case R.layout.activity_all_discuss:
          return ActivityAllDiscussBinding.bind(view, bindingComponent);
        case R.layout.activity_appointment:
          return ActivityAppointmentBinding.bind(view, bindingComponent);
        case R.layout.activity_appointment_pay:
          return ActivityAppointmentPayBinding.bind(view, bindingComponent);
        case R.layout.activity_choose_card:
          return ActivityChooseCardBinding.bind(view, bindingComponent);
        case R.layout.activity_course_signup:
          return ActivityCourseSignupBinding.bind(view, bindingComponent);
        case R.layout.activity_course_timetable:
          return ActivityCourseTimetableBinding.bind(view, bindingComponent);
        case R.layout.activity_discuss:
          return ActivityDiscussBinding.bind(view, bindingComponent);
        case R.layout.activity_discuss_video:
          return ActivityDiscussVideoBinding.bind(view, bindingComponent);
        case R.layout.activity_exercise_ticket:
          return ActivityExerciseTicketBinding.bind(view, bindingComponent);
        case R.layout.activity_experience_ticket:
          return ActivityExperienceTicketBinding.bind(view, bindingComponent);
        case R.layout.activity_follow_me:
          return ActivityFollowMeBinding.bind(view, bindingComponent);
        case R.layout.activity_good_list:
          return ActivityGoodListBinding.bind(view, bindingComponent);
        case R.layout.activity_marking:
          return ActivityMarkingBinding.bind(view, bindingComponent);
        case R.layout.activity_my_ticket:
          return ActivityMyTicketBinding.bind(view, bindingComponent);
        case R.layout.activity_my_ticket_new:
          return ActivityMyTicketNewBinding.bind(view, bindingComponent);
        case R.layout.activity_one_discuss:
          return ActivityOneDiscussBinding.bind(view, bindingComponent);
        case R.layout.activity_orderd:
          return ActivityOrderdBinding.bind(view, bindingComponent);
        case R.layout.activity_personal:
          return ActivityPersonalBinding.bind(view, bindingComponent);
        case R.layout.activity_sign_map:
          return ActivitySignMapBinding.bind(view, bindingComponent);
        case R.layout.activity_test:
          return ActivityTestBinding.bind(view, bindingComponent);
        case R.layout.activity_test_result:
          return ActivityTestResultBinding.bind(view, bindingComponent);
        case R.layout.activity_try:
          return ActivityTryBinding.bind(view, bindingComponent);
        case R.layout.activity_upload_pic:
          return ActivityUploadPicBinding.bind(view, bindingComponent);
        case R.layout.activity_upload_video:
          return ActivityUploadVideoBinding.bind(view, bindingComponent);
        case R.layout.activity_vip_ticket:
          return ActivityVipTicketBinding.bind(view, bindingComponent);
        case R.layout.activity_web:
          return ActivityWebBinding.bind(view, bindingComponent);
        // Fragment layouts are bound exactly as activity layouts are; the mapper distinguishes
        // layouts only by their id, not by the kind of screen that uses them.
        case R.layout.fragment_appoint:
          return FragmentAppointBinding.bind(view, bindingComponent);
        case R.layout.fragment_finish:
          return FragmentFinishBinding.bind(view, bindingComponent);
        case R.layout.fragment_form:
          return FragmentFormBinding.bind(view, bindingComponent);
        // Item layouts follow the same one-line pattern, keyed only by their layout constant.
        case R.layout.item_add:
          return ItemAddBinding.bind(view, bindingComponent);
        case R.layout.item_all_discuss:
          return ItemAllDiscussBinding.bind(view, bindingComponent);
        case R.layout.item_appoint:
          return ItemAppointBinding.bind(view, bindingComponent);
        case R.layout.item_appointment_activity:
          return ItemAppointmentActivityBinding.bind(view, bindingComponent);
        case R.layout.item_appointment_course:
          return ItemAppointmentCourseBinding.bind(view, bindingComponent);
        case R.layout.item_choose_card:
          return ItemChooseCardBinding.bind(view, bindingComponent);
        case R.layout.item_course_timetable:
          return ItemCourseTimetableBinding.bind(view, bindingComponent);
        case R.layout.item_course_timetable_tag:
          return ItemCourseTimetableTagBinding.bind(view, bindingComponent);
        case R.layout.item_discuss:
          return ItemDiscussBinding.bind(view, bindingComponent);
        case R.layout.item_discuss_one:
          return ItemDiscussOneBinding.bind(view, bindingComponent);
        case R.layout.item_discuss_pic:
          return ItemDiscussPicBinding.bind(view, bindingComponent);
        case R.layout.item_experience_ticket:
          return ItemExperienceTicketBinding.bind(view, bindingComponent);
        case R.layout.item_finish:
          return ItemFinishBinding.bind(view, bindingComponent);
        case R.layout.item_follow_me:
          return ItemFollowMeBinding.bind(view, bindingComponent);
        case R.layout.item_good_list:
          return ItemGoodListBinding.bind(view, bindingComponent);
        case R.layout.item_my_course:
          return ItemMyCourseBinding.bind(view, bindingComponent);
        case R.layout.item_myself:
          return ItemMyselfBinding.bind(view, bindingComponent);
        case R.layout.item_test_result:
          return ItemTestResultBinding.bind(view, bindingComponent);
        case R.layout.item_ticket:
          return ItemTicketBinding.bind(view, bindingComponent);
        case R.layout.message_details_lauout:
          return MessageDetailsLauoutBinding.bind(view, bindingComponent);
        case R.layout.scan_list_layout:
          return ScanListLayoutBinding.bind(view, bindingComponent);
        case R.layout.topbar:
          return TopbarBinding.bind(view, bindingComponent);
        case R.layout.web_layout:
          return WebLayoutBinding.bind(view, bindingComponent);
    }
    // Reached only when layoutId matches none of the cases, so a layout not listed here yields
    // null instead of an exception and the caller has to handle that null.
    return null;
  }
  /**
   * Overload for a layout inflated into several root views; it returns null for every argument, so
   * none of the layouts listed above can be bound through this path.
   */
  android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Converts a root view tag back into a layout id, or 0 when the tag is not recognized. Every tag
   * it accepts has the form "layout/" plus the layout name plus "_0"; for example
   * "layout/topbar_0" returns R.layout.topbar, while "layout/topbar" or "layout/topbar_1" ends at
   * return 0.
   */
  int getLayoutId(String tag) {
    // A view without a tag has nothing to look up, and returning here keeps the hashCode call
    // below from throwing a NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode lets the lookup jump to one case instead of comparing the tag
    // against every name; because different strings can share a hash, each case still confirms the
    // exact text with equals.
    final int code = tag.hashCode();
    switch(code) {
      // Each case pairs one hash value with the one tag string it was taken from; a tag that
      // reaches this case but is not that string hits break, leaves the switch and ends at return
      // 0.
      case -2097604985: {
        if(tag.equals("layout/activity_experience_ticket_0")) {
          return R.layout.activity_experience_ticket;
        }
        break;
      }
      case -2021525240: {
        if(tag.equals("layout/activity_upload_pic_0")) {
          return R.layout.activity_upload_pic;
        }
        break;
      }
      case -1903133150: {
        if(tag.equals("layout/activity_discuss_video_0")) {
          return R.layout.activity_discuss_video;
        }
        break;
      }
      case -1865487577: {
        if(tag.equals("layout/ac_my_course_0")) {
          return R.layout.ac_my_course;
        }
        break;
      }
      case -1735167073: {
        if(tag.equals("layout/scan_list_layout_0")) {
          return R.layout.scan_list_layout;
        }
        break;
      }
      case -1659896729: {
        if(tag.equals("layout/activity_add_0")) {
          return R.layout.activity_add;
        }
        break;
      }
      case -1641912575: {
        if(tag.equals("layout/activity_try_0")) {
          return R.layout.activity_try;
        }
        break;
      }
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return R.layout.activity_web;
        }
        break;
      }
      case -1554818602: {
        if(tag.equals("layout/activity_sign_map_0")) {
          return R.layout.activity_sign_map;
        }
        break;
      }
      case -1471992775: {
        if(tag.equals("layout/activity_course_timetable_0")) {
          return R.layout.activity_course_timetable;
        }
        break;
      }
      case -1445508048: {
        if(tag.equals("layout/item_follow_me_0")) {
          return R.layout.item_follow_me;
        }
        break;
      }
      case -1417156679: {
        if(tag.equals("layout/message_details_lauout_0")) {
          return R.layout.message_details_lauout;
        }
        break;
      }
      case -1173095585: {
        if(tag.equals("layout/fragment_form_0")) {
          return R.layout.fragment_form;
        }
        break;
      }
      case -1103533813: {
        if(tag.equals("layout/item_finish_0")) {
          return R.layout.item_finish;
        }
        break;
      }
      case -1041260789: {
        if(tag.equals("layout/item_experience_ticket_0")) {
          return R.layout.item_experience_ticket;
        }
        break;
      }
      case -968808208: {
        if(tag.equals("layout/activity_test_result_0")) {
          return R.layout.activity_test_result;
        }
        break;
      }
      case -919106522: {
        if(tag.equals("layout/activity_my_ticket_new_0")) {
          return R.layout.activity_my_ticket_new;
        }
        break;
      }
      case -829266006: {
        if(tag.equals("layout/activity_vip_ticket_0")) {
          return R.layout.activity_vip_ticket;
        }
        break;
      }
      case -677909735: {
        if(tag.equals("layout/activity_exercise_ticket_0")) {
          return R.layout.activity_exercise_ticket;
        }
        break;
      }
      case -606633163: {
        if(tag.equals("layout/item_course_timetable_0")) {
          return R.layout.item_course_timetable;
        }
        break;
      }
      case -556896534: {
        if(tag.equals("layout/item_discuss_0")) {
          return R.layout.item_discuss;
        }
        break;
      }
      case -490747586: {
        if(tag.equals("layout/activity_choose_card_0")) {
          return R.layout.activity_choose_card;
        }
        break;
      }
      case -428590511: {
        if(tag.equals("layout/item_discuss_one_0")) {
          return R.layout.item_discuss_one;
        }
        break;
      }
      case -427817867: {
        if(tag.equals("layout/item_discuss_pic_0")) {
          return R.layout.item_discuss_pic;
        }
        break;
      }
      case -334365136: {
        if(tag.equals("layout/item_myself_0")) {
          return R.layout.item_myself;
        }
        break;
      }
      case -329317255: {
        if(tag.equals("layout/activity_upload_video_0")) {
          return R.layout.activity_upload_video;
        }
        break;
      }
      case -270535765: {
        if(tag.equals("layout/web_layout_0")) {
          return R.layout.web_layout;
        }
        break;
      }
      case -40254834: {
        if(tag.equals("layout/activity_appointment_pay_0")) {
          return R.layout.activity_appointment_pay;
        }
        break;
      }
      // The labels are signed 32-bit ints listed from most negative to most positive; their order
      // in the source has no effect on which case a given hash selects.
      case 9593011: {
        if(tag.equals("layout/item_appointment_course_0")) {
          return R.layout.item_appointment_course;
        }
        break;
      }
      case 14247028: {
        if(tag.equals("layout/item_test_result_0")) {
          return R.layout.item_test_result;
        }
        break;
      }
      case 186464487: {
        if(tag.equals("layout/item_appointment_activity_0")) {
          return R.layout.item_appointment_activity;
        }
        break;
      }
      case 267186876: {
        if(tag.equals("layout/activity_personal_0")) {
          return R.layout.activity_personal;
        }
        break;
      }
      case 372714328: {
        if(tag.equals("layout/item_my_course_0")) {
          return R.layout.item_my_course;
        }
        break;
      }
      case 405631782: {
        if(tag.equals("layout/activity_good_list_0")) {
          return R.layout.activity_good_list;
        }
        break;
      }
      case 441929275: {
        if(tag.equals("layout/activity_marking_0")) {
          return R.layout.activity_marking;
        }
        break;
      }
      case 447289490: {
        if(tag.equals("layout/activity_orderd_0")) {
          return R.layout.activity_orderd;
        }
        break;
      }
      case 479458021: {
        if(tag.equals("layout/activity_appointment_0")) {
          return R.layout.activity_appointment;
        }
        break;
      }
      case 492307650: {
        if(tag.equals("layout/item_choose_card_0")) {
          return R.layout.item_choose_card;
        }
        break;
      }
      case 541150338: {
        if(tag.equals("layout/activity_course_signup_0")) {
          return R.layout.activity_course_signup;
        }
        break;
      }
      case 628154894: {
        if(tag.equals("layout/activity_test_0")) {
          return R.layout.activity_test;
        }
        break;
      }
      case 869563848: {
        if(tag.equals("layout/activity_all_discuss_0")) {
          return R.layout.activity_all_discuss;
        }
        break;
      }
      case 941910536: {
        if(tag.equals("layout/fragment_appoint_0")) {
          return R.layout.fragment_appoint;
        }
        break;
      }
      case 1008812109: {
        if(tag.equals("layout/activity_one_discuss_0")) {
          return R.layout.activity_one_discuss;
        }
        break;
      }
      case 1083928814: {
        if(tag.equals("layout/fragment_finish_0")) {
          return R.layout.fragment_finish;
        }
        break;
      }
      case 1187904491: {
        if(tag.equals("layout/item_add_0")) {
          return R.layout.item_add;
        }
        break;
      }
      case 1256444262: {
        if(tag.equals("layout/activity_discuss_0")) {
          return R.layout.activity_discuss;
        }
        break;
      }
      // The number in each label must equal the hashCode of the exact string tested beneath it; if
      // a label and its string disagree, that layout's real tag never reaches its equals check and
      // getLayoutId returns 0 for it.
      case 1283059732: {
        if(tag.equals("layout/topbar_0")) {
          return R.layout.topbar;
        }
        break;
      }
      case 1429521744: {
        if(tag.equals("layout/item_course_timetable_tag_0")) {
          return R.layout.item_course_timetable_tag;
        }
        break;
      }
      case 1507495236: {
        if(tag.equals("layout/item_ticket_0")) {
          return R.layout.item_ticket;
        }
        break;
      }
      case 1541849002: {
        if(tag.equals("layout/item_good_list_0")) {
          return R.layout.item_good_list;
        }
        break;
      }
      case 1542222213: {
        if(tag.equals("layout/activity_my_ticket_0")) {
          return R.layout.activity_my_ticket;
        }
        break;
      }
      case 1713242028: {
        if(tag.equals("layout/activity_follow_me_0")) {
          return R.layout.activity_follow_me;
        }
        break;
      }
      case 1850045835: {
        if(tag.equals("layout/item_appoint_0")) {
          return R.layout.item_appoint;
        }
        break;
      }
      case 1852619084: {
        if(tag.equals("layout/item_all_discuss_0")) {
          return R.layout.item_all_discuss;
        }
        break;
      }
    }
    // Reached by any non-null tag whose hash has no case, or whose hash matched but whose text did
    // not; 0 is also the value returned for a null tag, so a caller cannot tell these outcomes
    // apart.
    return 0;
  }
  /**
   * Returns the name for a binding-resource id by using the id directly as an index into the
   * static key table, or null when the id falls outside it.
   */
  String convertBrIdToString(int id) {
    // Guards both ends so a negative or too-large id returns null instead of throwing
    // ArrayIndexOutOfBoundsException; with the one-entry table, id 0 gives "_all" while 1 or -1
    // gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested static class holding the key table; being a separate class, its array is built when
   * InnerBrLookup is first initialized, which happens on the first call to convertBrIdToString
   * rather than when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the id and the element is its name; it holds one entry, "_all", at
     * index 0, and any added names must keep their id order because the lookup uses position
     * alone.
     */
    static String[] sKeys = new String[] {
      "_all"};
  }
}
