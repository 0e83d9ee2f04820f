/*
 * Turns an inflated layout's resource id plus its root view into the matching binding object for
 * 32 known layouts, and maps tag strings and binding ids back to layout ids and names.
 * getDataBinder first converts the resource id to a local id from 1 to 32 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then requires the root view's tag to equal that layout's expected tag
 * string before constructing its binding class. getLayoutId and convertBrIdToString answer from
 * two nested lookup tables that are built on first use, and collectDependencies returns three
 * further mappers. All tables are filled once in static initializers and only read afterwards, so
 * calls share no changing state.
 */
package zxm.android.car;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxm.android.car.databinding.ActivityAddCarBindingImpl;
import zxm.android.car.databinding.ActivityAddCarTeam2BindingImpl;
import zxm.android.car.databinding.ActivityAddCarTeam3BindingImpl;
import zxm.android.car.databinding.ActivityAddCarTeamBindingImpl;
import zxm.android.car.databinding.ActivityAddClientBindingImpl;
import zxm.android.car.databinding.ActivityAddLongRentalCarBindingImpl;
import zxm.android.car.databinding.ActivityAddOrderBindingImpl;
import zxm.android.car.databinding.ActivityAddOutsideRentalCarBindingImpl;
import zxm.android.car.databinding.ActivityAddRoleBindingImpl;
import zxm.android.car.databinding.ActivityAddStaffBindingImpl;
import zxm.android.car.databinding.ActivityCarDetailBindingImpl;
import zxm.android.car.databinding.ActivityCarListBindingImpl;
import zxm.android.car.databinding.ActivityCarTeamDetailBindingImpl;
import zxm.android.car.databinding.ActivityClientDetailBindingImpl;
import zxm.android.car.databinding.ActivityFeedbackList2BindingImpl;
import zxm.android.car.databinding.ActivityListWithIndexBindingImpl;
import zxm.android.car.databinding.ActivityLongRentalCarDetailBindingImpl;
import zxm.android.car.databinding.ActivityManageAuthorityBindingImpl;
import zxm.android.car.databinding.ActivityOrderList2BindingImpl;
import zxm.android.car.databinding.ActivityOrderListBindingImpl;
import zxm.android.car.databinding.ActivityOutsideRentalCarDetailBindingImpl;
import zxm.android.car.databinding.ActivityPickCarBrandBindingImpl;
import zxm.android.car.databinding.ActivityRentalCarListBindingImpl;
import zxm.android.car.databinding.ActivityRentalLongCarListBindingImpl;
import zxm.android.car.databinding.ActivityStaffDetailBindingImpl;
import zxm.android.car.databinding.ActivityYardmanAuthorityBindingImpl;
import zxm.android.car.databinding.BlockTitlebar2BindingImpl;
import zxm.android.car.databinding.BlockTitlebar3BindingImpl;
import zxm.android.car.databinding.BlockTitlebarBindingImpl;
import zxm.android.car.databinding.CommonChatLayoutBindingImpl;
import zxm.android.car.databinding.VhChatLeftLayoutBindingImpl;
import zxm.android.car.databinding.VhChatRightLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 32 with no gaps or repeats; 0 is never used because SparseIntArray.get
   * returns 0 for a missing key, which getDataBinder reads as a layout this mapper does not
   * handle. Any new layout needs its own unused positive value here.
   */
  private static final int LAYOUT_ACTIVITYADDCAR = 1;

  private static final int LAYOUT_ACTIVITYADDCARTEAM = 2;

  private static final int LAYOUT_ACTIVITYADDCARTEAM2 = 3;

  private static final int LAYOUT_ACTIVITYADDCARTEAM3 = 4;

  private static final int LAYOUT_ACTIVITYADDCLIENT = 5;

  private static final int LAYOUT_ACTIVITYADDLONGRENTALCAR = 6;

  private static final int LAYOUT_ACTIVITYADDORDER = 7;

  private static final int LAYOUT_ACTIVITYADDOUTSIDERENTALCAR = 8;

  private static final int LAYOUT_ACTIVITYADDROLE = 9;

  private static final int LAYOUT_ACTIVITYADDSTAFF = 10;

  private static final int LAYOUT_ACTIVITYCARDETAIL = 11;

  private static final int LAYOUT_ACTIVITYCARLIST = 12;

  private static final int LAYOUT_ACTIVITYCARTEAMDETAIL = 13;

  private static final int LAYOUT_ACTIVITYCLIENTDETAIL = 14;

  private static final int LAYOUT_ACTIVITYFEEDBACKLIST2 = 15;

  private static final int LAYOUT_ACTIVITYLISTWITHINDEX = 16;

  private static final int LAYOUT_ACTIVITYLONGRENTALCARDETAIL = 17;

  private static final int LAYOUT_ACTIVITYMANAGEAUTHORITY = 18;

  private static final int LAYOUT_ACTIVITYORDERLIST = 19;

  private static final int LAYOUT_ACTIVITYORDERLIST2 = 20;

  private static final int LAYOUT_ACTIVITYOUTSIDERENTALCARDETAIL = 21;

  private static final int LAYOUT_ACTIVITYPICKCARBRAND = 22;

  private static final int LAYOUT_ACTIVITYRENTALCARLIST = 23;

  private static final int LAYOUT_ACTIVITYRENTALLONGCARLIST = 24;

  private static final int LAYOUT_ACTIVITYSTAFFDETAIL = 25;

  private static final int LAYOUT_ACTIVITYYARDMANAUTHORITY = 26;

  private static final int LAYOUT_BLOCKTITLEBAR = 27;

  private static final int LAYOUT_BLOCKTITLEBAR2 = 28;

  private static final int LAYOUT_BLOCKTITLEBAR3 = 29;

  private static final int LAYOUT_COMMONCHATLAYOUT = 30;

  private static final int LAYOUT_VHCHATLEFTLAYOUT = 31;

  private static final int LAYOUT_VHCHATRIGHTLAYOUT = 32;

  /**
   * Maps a layout resource id to its local id; the initial capacity 32 matches the 32 entries put
   * below, so the array need not grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Each of the 32 layouts gets exactly one entry; if two resource keys were ever equal, the
    // later put would overwrite the earlier and that layout's binding could not be reached. Adding
    // a layout means adding a constant, an entry here, a case in the single-view getDataBinder and
    // a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_car, LAYOUT_ACTIVITYADDCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_car_team, LAYOUT_ACTIVITYADDCARTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_car_team2, LAYOUT_ACTIVITYADDCARTEAM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_car_team3, LAYOUT_ACTIVITYADDCARTEAM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_client, LAYOUT_ACTIVITYADDCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_long_rental_car, LAYOUT_ACTIVITYADDLONGRENTALCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_order, LAYOUT_ACTIVITYADDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_outside_rental_car, LAYOUT_ACTIVITYADDOUTSIDERENTALCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_role, LAYOUT_ACTIVITYADDROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_staff, LAYOUT_ACTIVITYADDSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_detail, LAYOUT_ACTIVITYCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_list, LAYOUT_ACTIVITYCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_team_detail, LAYOUT_ACTIVITYCARTEAMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_detail, LAYOUT_ACTIVITYCLIENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_list2, LAYOUT_ACTIVITYFEEDBACKLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_with_index, LAYOUT_ACTIVITYLISTWITHINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_long_rental_car_detail, LAYOUT_ACTIVITYLONGRENTALCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_authority, LAYOUT_ACTIVITYMANAGEAUTHORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list2, LAYOUT_ACTIVITYORDERLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_outside_rental_car_detail, LAYOUT_ACTIVITYOUTSIDERENTALCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pick_car_brand, LAYOUT_ACTIVITYPICKCARBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rental_car_list, LAYOUT_ACTIVITYRENTALCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rental_long_car_list, LAYOUT_ACTIVITYRENTALLONGCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_staff_detail, LAYOUT_ACTIVITYSTAFFDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yardman_authority, LAYOUT_ACTIVITYYARDMANAUTHORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_titlebar, LAYOUT_BLOCKTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_titlebar2, LAYOUT_BLOCKTITLEBAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.block_titlebar3, LAYOUT_BLOCKTITLEBAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_chat_layout, LAYOUT_COMMONCHATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_chat_left_layout, LAYOUT_VHCHATLEFTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vh_chat_right_layout, LAYOUT_VHCHATRIGHTLAYOUT);
  }

  /**
   * Returns a new binding for a root view inflated from one of the 32 layouts, or null when
   * layoutId is not among them. For a known layout the view must be non-null and carry the exact
   * expected tag string; for an unknown layout the view is never touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0. Example: R.layout.block_titlebar yields 27, while an id
    // absent from the table yields 0 and goes straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids pass, so the zero from a missing key skips the whole block.
    if(localizedLayoutId > 0) {
      // The tag is checked for null before the switch, so a known layout whose view has no tag
      // fails with a plain RuntimeException rather than the IllegalArgumentException thrown below
      // for a wrong tag; code catching only IllegalArgumentException will not see this case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with equals, which also rejects tags that
      // are not Strings, then either construct that layout's binding class with the same component
      // and view or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDCAR: {
          // Worked case: layoutId R.layout.activity_add_car maps to 1, and a view tagged
          // "layout/activity_add_car_0" yields a new ActivityAddCarBindingImpl; the tag
          // "layout/activity_add_car" or any other string makes the next line throw.
          if("layout/activity_add_car_0".equals(tag)) {
            return new ActivityAddCarBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, so a view tagged
          // "layout/activity_car_list_0" passed here ends with "Received:
          // layout/activity_car_list_0", which shows which layout the view came from.
          throw new IllegalArgumentException("The tag for activity_add_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCARTEAM: {
          if("layout/activity_add_car_team_0".equals(tag)) {
            return new ActivityAddCarTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_car_team is invalid. Received: " + tag);
        }
        // The team2 and team3 variants are separate layouts with their own tags and binding
        // classes; a view tagged for activity_add_car_team is rejected here.
        case  LAYOUT_ACTIVITYADDCARTEAM2: {
          if("layout/activity_add_car_team2_0".equals(tag)) {
            return new ActivityAddCarTeam2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_car_team2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCARTEAM3: {
          if("layout/activity_add_car_team3_0".equals(tag)) {
            return new ActivityAddCarTeam3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_car_team3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCLIENT: {
          if("layout/activity_add_client_0".equals(tag)) {
            return new ActivityAddClientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_client is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDLONGRENTALCAR: {
          if("layout/activity_add_long_rental_car_0".equals(tag)) {
            return new ActivityAddLongRentalCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_long_rental_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDORDER: {
          if("layout/activity_add_order_0".equals(tag)) {
            return new ActivityAddOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDOUTSIDERENTALCAR: {
          if("layout/activity_add_outside_rental_car_0".equals(tag)) {
            return new ActivityAddOutsideRentalCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_outside_rental_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDROLE: {
          if("layout/activity_add_role_0".equals(tag)) {
            return new ActivityAddRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_role is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDSTAFF: {
          if("layout/activity_add_staff_0".equals(tag)) {
            return new ActivityAddStaffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_staff is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDETAIL: {
          if("layout/activity_car_detail_0".equals(tag)) {
            return new ActivityCarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARLIST: {
          if("layout/activity_car_list_0".equals(tag)) {
            return new ActivityCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTEAMDETAIL: {
          if("layout/activity_car_team_detail_0".equals(tag)) {
            return new ActivityCarTeamDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_team_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTDETAIL: {
          if("layout/activity_client_detail_0".equals(tag)) {
            return new ActivityClientDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKLIST2: {
          if("layout/activity_feedback_list2_0".equals(tag)) {
            return new ActivityFeedbackList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLISTWITHINDEX: {
          if("layout/activity_list_with_index_0".equals(tag)) {
            return new ActivityListWithIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_list_with_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLONGRENTALCARDETAIL: {
          if("layout/activity_long_rental_car_detail_0".equals(tag)) {
            return new ActivityLongRentalCarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_long_rental_car_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEAUTHORITY: {
          if("layout/activity_manage_authority_0".equals(tag)) {
            return new ActivityManageAuthorityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_authority is invalid. Received: " + tag);
        }
        // Local id 19 is activity_order_list and 20 is activity_order_list2; the numbers only need
        // to differ, not follow the names.
        case  LAYOUT_ACTIVITYORDERLIST: {
          if("layout/activity_order_list_0".equals(tag)) {
            return new ActivityOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERLIST2: {
          if("layout/activity_order_list2_0".equals(tag)) {
            return new ActivityOrderList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOUTSIDERENTALCARDETAIL: {
          if("layout/activity_outside_rental_car_detail_0".equals(tag)) {
            return new ActivityOutsideRentalCarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_outside_rental_car_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKCARBRAND: {
          if("layout/activity_pick_car_brand_0".equals(tag)) {
            return new ActivityPickCarBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_car_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRENTALCARLIST: {
          if("layout/activity_rental_car_list_0".equals(tag)) {
            return new ActivityRentalCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rental_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRENTALLONGCARLIST: {
          if("layout/activity_rental_long_car_list_0".equals(tag)) {
            return new ActivityRentalLongCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rental_long_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAFFDETAIL: {
          if("layout/activity_staff_detail_0".equals(tag)) {
            return new ActivityStaffDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_staff_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYARDMANAUTHORITY: {
          if("layout/activity_yardman_authority_0".equals(tag)) {
            return new ActivityYardmanAuthorityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yardman_authority is invalid. Received: " + tag);
        }
        // The three title bar blocks each match only their own tag, so a block_titlebar2 view
        // passed with R.layout.block_titlebar's id throws rather than binding.
        case  LAYOUT_BLOCKTITLEBAR: {
          if("layout/block_titlebar_0".equals(tag)) {
            return new BlockTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKTITLEBAR2: {
          if("layout/block_titlebar2_0".equals(tag)) {
            return new BlockTitlebar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_titlebar2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BLOCKTITLEBAR3: {
          if("layout/block_titlebar3_0".equals(tag)) {
            return new BlockTitlebar3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_titlebar3 is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONCHATLAYOUT: {
          if("layout/common_chat_layout_0".equals(tag)) {
            return new CommonChatLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_chat_layout is invalid. Received: " + tag);
        }
        // The left and right chat item layouts map to two distinct binding classes, chosen solely
        // by the layoutId passed in and confirmed by the tag.
        case  LAYOUT_VHCHATLEFTLAYOUT: {
          if("layout/vh_chat_left_layout_0".equals(tag)) {
            return new VhChatLeftLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_chat_left_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VHCHATRIGHTLAYOUT: {
          if("layout/vh_chat_right_layout_0".equals(tag)) {
            return new VhChatRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vh_chat_right_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is when the resource id has no local id;
    // every known layout either returns a binding or throws inside its case.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array,
   * and throws the same RuntimeException when the first view's tag is null for a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any lookup, so an empty array never reaches views[0] and cannot throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on views[1] onward are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still falls through to
      // null, as does any unknown layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its layout resource id, the same kind of id getDataBinder
   * takes; unknown or null tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so that class is not loaded for
    // it.
    if (tag == null) {
      return 0;
    }
    // First access here loads InnerLayoutIdLookup and runs its static block. Example:
    // "layout/vh_chat_left_layout_0" gives R.layout.vh_chat_left_layout; a tag with any other
    // spelling gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; returning tmpVal directly for a missing tag would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0 has a name, "_all"; SparseArray.get returns null for any other id, and that
   * null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call holding three other mappers, one from the androidx data
   * binding base adapters and two from the libraries named below; the capacity 3 matches the three
   * adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cc.taylorzhang.singleclick.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the name table is built only when convertBrIdToString first reads it; the
   * single entry mirrors BR._all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 matches BR._all, so convertBrIdToString(0) returns "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is exactly the tag string a case compares
   * against, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the same
   * layout. Keeping the two in step lets the result of getLayoutId(tag) go straight back into
   * getDataBinder for that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Capacity 32 equals the number of puts; keys are distinct strings, so no entry replaces
      // another.
      sKeys.put("layout/activity_add_car_0", R.layout.activity_add_car);
      sKeys.put("layout/activity_add_car_team_0", R.layout.activity_add_car_team);
      sKeys.put("layout/activity_add_car_team2_0", R.layout.activity_add_car_team2);
      sKeys.put("layout/activity_add_car_team3_0", R.layout.activity_add_car_team3);
      sKeys.put("layout/activity_add_client_0", R.layout.activity_add_client);
      sKeys.put("layout/activity_add_long_rental_car_0", R.layout.activity_add_long_rental_car);
      sKeys.put("layout/activity_add_order_0", R.layout.activity_add_order);
      sKeys.put("layout/activity_add_outside_rental_car_0", R.layout.activity_add_outside_rental_car);
      sKeys.put("layout/activity_add_role_0", R.layout.activity_add_role);
      sKeys.put("layout/activity_add_staff_0", R.layout.activity_add_staff);
      sKeys.put("layout/activity_car_detail_0", R.layout.activity_car_detail);
      sKeys.put("layout/activity_car_list_0", R.layout.activity_car_list);
      sKeys.put("layout/activity_car_team_detail_0", R.layout.activity_car_team_detail);
      sKeys.put("layout/activity_client_detail_0", R.layout.activity_client_detail);
      sKeys.put("layout/activity_feedback_list2_0", R.layout.activity_feedback_list2);
      sKeys.put("layout/activity_list_with_index_0", R.layout.activity_list_with_index);
      sKeys.put("layout/activity_long_rental_car_detail_0", R.layout.activity_long_rental_car_detail);
      sKeys.put("layout/activity_manage_authority_0", R.layout.activity_manage_authority);
      sKeys.put("layout/activity_order_list_0", R.layout.activity_order_list);
      sKeys.put("layout/activity_order_list2_0", R.layout.activity_order_list2);
      sKeys.put("layout/activity_outside_rental_car_detail_0", R.layout.activity_outside_rental_car_detail);
      sKeys.put("layout/activity_pick_car_brand_0", R.layout.activity_pick_car_brand);
      sKeys.put("layout/activity_rental_car_list_0", R.layout.activity_rental_car_list);
      sKeys.put("layout/activity_rental_long_car_list_0", R.layout.activity_rental_long_car_list);
      sKeys.put("layout/activity_staff_detail_0", R.layout.activity_staff_detail);
      sKeys.put("layout/activity_yardman_authority_0", R.layout.activity_yardman_authority);
      sKeys.put("layout/block_titlebar_0", R.layout.block_titlebar);
      sKeys.put("layout/block_titlebar2_0", R.layout.block_titlebar2);
      sKeys.put("layout/block_titlebar3_0", R.layout.block_titlebar3);
      sKeys.put("layout/common_chat_layout_0", R.layout.common_chat_layout);
      sKeys.put("layout/vh_chat_left_layout_0", R.layout.vh_chat_left_layout);
      sKeys.put("layout/vh_chat_right_layout_0", R.layout.vh_chat_right_layout);
    }
  }
}
