/*
 * Maps layout resource ids and root-view tags to the binding class to construct, so the data
 * binding library can create the right binding object for an inflated layout. A static
 * SparseIntArray first turns a layout resource id into a dense internal id from 1 to 105.
 * getDataBinder then reads the root view's tag and passes control, in blocks of 50 ids, to one of
 * three private switch methods; these match the exact tag string and construct the binding, or
 * throw when the tag fits no listed variant. getLayoutId maps a tag string back to a layout id,
 * and convertBrIdToString maps a numeric variable id to its name, each through a lookup table held
 * in a nested class. collectDependencies adds the base adapters mapper, and all tables are filled
 * once in static initializers and only read afterwards.
 */
package ru.gs.sscclient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.gs.sscclient.databinding.ActivityCustomFieldsBindingImpl;
import ru.gs.sscclient.databinding.ActivityStickersBindingImpl;
import ru.gs.sscclient.databinding.AddServerListItemBindingImpl;
import ru.gs.sscclient.databinding.BaseLoadListFragmentBindingImpl;
import ru.gs.sscclient.databinding.DepartmentListItemBindingImpl;
import ru.gs.sscclient.databinding.DetailScheduleFragmentBindingImpl;
import ru.gs.sscclient.databinding.DetailScheduleFragmentBindingSw600dpLandImpl;
import ru.gs.sscclient.databinding.DetailScheduleFragmentBindingSw800dpImpl;
import ru.gs.sscclient.databinding.DialogActivityRecognitionRationaleBindingImpl;
import ru.gs.sscclient.databinding.DialogAskForRootAccessBindingImpl;
import ru.gs.sscclient.databinding.DialogBackgroundLocationRationaleBindingImpl;
import ru.gs.sscclient.databinding.DialogBackgroundLocationRequsetBindingImpl;
import ru.gs.sscclient.databinding.DialogCreateScheduleBindingImpl;
import ru.gs.sscclient.databinding.DialogDeadlineTimePickerBindingImpl;
import ru.gs.sscclient.databinding.DialogEnterPasswordBindingImpl;
import ru.gs.sscclient.databinding.DialogLayerObjectsFilterVariantsBindingImpl;
import ru.gs.sscclient.databinding.DialogLayerObjectsSortingVariantsBindingImpl;
import ru.gs.sscclient.databinding.DialogObjectChangeDiffrentsBindingImpl;
import ru.gs.sscclient.databinding.DialogProgressBindingImpl;
import ru.gs.sscclient.databinding.DialogScheduleTitleEditBindingImpl;
import ru.gs.sscclient.databinding.DialogSetServerBindingImpl;
import ru.gs.sscclient.databinding.DialogUploadingTasksQueueBindingImpl;
import ru.gs.sscclient.databinding.FieldContractBindingImpl;
import ru.gs.sscclient.databinding.FieldServiceObjectBindingImpl;
import ru.gs.sscclient.databinding.FieldUploadingTaskProgressBindingImpl;
import ru.gs.sscclient.databinding.FooterLoadStateBindingImpl;
import ru.gs.sscclient.databinding.FragmentAccountInfoBindingImpl;
import ru.gs.sscclient.databinding.FragmentAnalyticBindingImpl;
import ru.gs.sscclient.databinding.FragmentAuthWithPasswordBindingImpl;
import ru.gs.sscclient.databinding.FragmentAuthWithPasswordBindingSw600dpImpl;
import ru.gs.sscclient.databinding.FragmentBaseMapBindingImpl;
import ru.gs.sscclient.databinding.FragmentBaseMapBindingSw600dpImpl;
import ru.gs.sscclient.databinding.FragmentBoundingBoxLayerObjectsSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentChangeServerBindingImpl;
import ru.gs.sscclient.databinding.FragmentChangeServerBindingSw600dpImpl;
import ru.gs.sscclient.databinding.FragmentContractsBindingImpl;
import ru.gs.sscclient.databinding.FragmentEditAccountBindingImpl;
import ru.gs.sscclient.databinding.FragmentEditLayerObjectFieldsBindingImpl;
import ru.gs.sscclient.databinding.FragmentEditingLayerObjectFieldBindingImpl;
import ru.gs.sscclient.databinding.FragmentInviteMailBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayerObjectDetailsSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayerObjectsBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayerObjectsFilterSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayerObjectsSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentLayersSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentMapBindingImpl;
import ru.gs.sscclient.databinding.FragmentMapSelectedUserInfoBindingImpl;
import ru.gs.sscclient.databinding.FragmentMapUsersBindingImpl;
import ru.gs.sscclient.databinding.FragmentMapUsersFilterBottomSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentPhoneConfirmingBindingImpl;
import ru.gs.sscclient.databinding.FragmentPhoneConfirmingBindingSw600dpImpl;
import ru.gs.sscclient.databinding.FragmentPhoneEnteringBindingImpl;
import ru.gs.sscclient.databinding.FragmentPhoneEnteringBindingSw600dpImpl;
import ru.gs.sscclient.databinding.FragmentSearchLayerObjectsSheetBindingImpl;
import ru.gs.sscclient.databinding.FragmentSearchServiceObjectsBindingImpl;
import ru.gs.sscclient.databinding.FragmentServiceObjectReviewMapBindingImpl;
import ru.gs.sscclient.databinding.FragmentSettingsBindingImpl;
import ru.gs.sscclient.databinding.FragmentTourBindingImpl;
import ru.gs.sscclient.databinding.FragmentWelcomeBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoAvatarBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoEmailBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoLoginBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoMainOrganizationBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoMonitoringControlBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoPhoneNumberBindingImpl;
import ru.gs.sscclient.databinding.ItemAccountInfoRoleBindingImpl;
import ru.gs.sscclient.databinding.ItemAddFilterConfigurationBindingImpl;
import ru.gs.sscclient.databinding.ItemAddFilterVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemConditionListEmptyHeaderBindingImpl;
import ru.gs.sscclient.databinding.ItemContractBindingImpl;
import ru.gs.sscclient.databinding.ItemDepartmentBindingImpl;
import ru.gs.sscclient.databinding.ItemFilterCustomFieldCreatableBindingImpl;
import ru.gs.sscclient.databinding.ItemFilterVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemForGaugeListBindingImpl;
import ru.gs.sscclient.databinding.ItemForPointsListBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerCheckableBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerGroupExpandableBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerGroupExpandableWithoutActiveBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerMoreMenuVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerObjectsSortVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerSortVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemLayerTouchableBindingImpl;
import ru.gs.sscclient.databinding.ItemMapUserBindingImpl;
import ru.gs.sscclient.databinding.ItemObjectsListChildBindingImpl;
import ru.gs.sscclient.databinding.ItemObjectsListGroupBindingImpl;
import ru.gs.sscclient.databinding.ItemOrHeaderBindingImpl;
import ru.gs.sscclient.databinding.ItemPopUpVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemSearchServiceObjectBindingImpl;
import ru.gs.sscclient.databinding.ItemSelectedUserInfoAvatarBindingImpl;
import ru.gs.sscclient.databinding.ItemSelectedUserInfoEmailBindingImpl;
import ru.gs.sscclient.databinding.ItemSelectedUserInfoPhoneNumberBindingImpl;
import ru.gs.sscclient.databinding.ItemSelectedUserInfoTasksCountBindingImpl;
import ru.gs.sscclient.databinding.ItemServerListBindingImpl;
import ru.gs.sscclient.databinding.ItemServiceObjectBindingImpl;
import ru.gs.sscclient.databinding.ItemServiceObjectDraftDividerBindingImpl;
import ru.gs.sscclient.databinding.ItemStickerBindingImpl;
import ru.gs.sscclient.databinding.ItemTagChipBindingImpl;
import ru.gs.sscclient.databinding.ItemTaskDataTypeVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemTimeHeaderBindingImpl;
import ru.gs.sscclient.databinding.ItemUploadingTaskQueueBindingImpl;
import ru.gs.sscclient.databinding.ItemUserInfoTagsBindingImpl;
import ru.gs.sscclient.databinding.ItemUserInfoWorkgroupDepartmentsBindingImpl;
import ru.gs.sscclient.databinding.ItemUserSortVariantBindingImpl;
import ru.gs.sscclient.databinding.ItemUsersDividerBindingImpl;
import ru.gs.sscclient.databinding.ItemUsersFilterVariantBindingImpl;
import ru.gs.sscclient.databinding.NavigationHeaderBindingImpl;
import ru.gs.sscclient.databinding.NavigationQrCodeHeaderBindingImpl;
import ru.gs.sscclient.databinding.SchedulesListFragmentBindingImpl;
import ru.gs.sscclient.databinding.SchedulesListItemBindingImpl;
import ru.gs.sscclient.databinding.StartTimeCalendarViewBindingImpl;
import ru.gs.sscclient.databinding.StartTimeItemBindingImpl;

/**
 * Holds no instance state: every field is static and final, and each method reads only its
 * arguments and the static tables, so separate instances answer identically. The runtime calls
 * getDataBinder with a layout id and the inflated root view. The other overrides answer the
 * reverse lookup from tag to layout id, the lookup from variable id to name, and the list of
 * further mappers to consult.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 to 105 with no gaps, in alphabetical order of the layout names. 0 is
   * never assigned because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads
   * 0 as a layout this mapper does not handle. The dispatcher picks a helper by (id - 1) / 50, so
   * whoever adds or renumbers a constant must put its case in the helper for its block: ids 1–50
   * in the first, 51–100 in the second, 101 and up in the third.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMFIELDS = 1;

  private static final int LAYOUT_ACTIVITYSTICKERS = 2;

  private static final int LAYOUT_ADDSERVERLISTITEM = 3;

  private static final int LAYOUT_BASELOADLISTFRAGMENT = 4;

  private static final int LAYOUT_DEPARTMENTLISTITEM = 5;

  /**
   * Id 6 stands for one layout resource that has three folder variants (default, sw600dp-land,
   * sw800dp). All three share this single internal id, and internalGetViewDataBinding0 tells them
   * apart only by the root view's tag, building a different binding class for each.
   */
  private static final int LAYOUT_DETAILSCHEDULEFRAGMENT = 6;

  private static final int LAYOUT_DIALOGACTIVITYRECOGNITIONRATIONALE = 7;

  private static final int LAYOUT_DIALOGASKFORROOTACCESS = 8;

  private static final int LAYOUT_DIALOGBACKGROUNDLOCATIONRATIONALE = 9;

  private static final int LAYOUT_DIALOGBACKGROUNDLOCATIONREQUSET = 10;

  private static final int LAYOUT_DIALOGCREATESCHEDULE = 11;

  private static final int LAYOUT_DIALOGDEADLINETIMEPICKER = 12;

  private static final int LAYOUT_DIALOGENTERPASSWORD = 13;

  private static final int LAYOUT_DIALOGLAYEROBJECTSFILTERVARIANTS = 14;

  private static final int LAYOUT_DIALOGLAYEROBJECTSSORTINGVARIANTS = 15;

  private static final int LAYOUT_DIALOGOBJECTCHANGEDIFFRENTS = 16;

  private static final int LAYOUT_DIALOGPROGRESS = 17;

  private static final int LAYOUT_DIALOGSCHEDULETITLEEDIT = 18;

  private static final int LAYOUT_DIALOGSETSERVER = 19;

  private static final int LAYOUT_DIALOGUPLOADINGTASKSQUEUE = 20;

  private static final int LAYOUT_FIELDCONTRACT = 21;

  private static final int LAYOUT_FIELDSERVICEOBJECT = 22;

  private static final int LAYOUT_FIELDUPLOADINGTASKPROGRESS = 23;

  private static final int LAYOUT_FOOTERLOADSTATE = 24;

  private static final int LAYOUT_FRAGMENTACCOUNTINFO = 25;

  private static final int LAYOUT_FRAGMENTANALYTIC = 26;

  /**
   * Ids 27, 28, 30, 46 and 47 each cover a layout with a default and an sw600dp folder variant. As
   * with id 6, there is one internal id per layout and one entry in INTERNAL_LAYOUT_ID_LOOKUP, and
   * the variant is chosen later by tag rather than by id.
   */
  private static final int LAYOUT_FRAGMENTAUTHWITHPASSWORD = 27;

  private static final int LAYOUT_FRAGMENTBASEMAP = 28;

  private static final int LAYOUT_FRAGMENTBOUNDINGBOXLAYEROBJECTSSHEET = 29;

  private static final int LAYOUT_FRAGMENTCHANGESERVER = 30;

  private static final int LAYOUT_FRAGMENTCONTRACTS = 31;

  private static final int LAYOUT_FRAGMENTEDITACCOUNT = 32;

  private static final int LAYOUT_FRAGMENTEDITLAYEROBJECTFIELDS = 33;

  private static final int LAYOUT_FRAGMENTEDITINGLAYEROBJECTFIELD = 34;

  private static final int LAYOUT_FRAGMENTINVITEMAIL = 35;

  private static final int LAYOUT_FRAGMENTLAYEROBJECTDETAILS = 36;

  private static final int LAYOUT_FRAGMENTLAYEROBJECTDETAILSSHEET = 37;

  private static final int LAYOUT_FRAGMENTLAYEROBJECTS = 38;

  private static final int LAYOUT_FRAGMENTLAYEROBJECTSFILTERSHEET = 39;

  private static final int LAYOUT_FRAGMENTLAYEROBJECTSSHEET = 40;

  private static final int LAYOUT_FRAGMENTLAYERSSHEET = 41;

  private static final int LAYOUT_FRAGMENTMAP = 42;

  private static final int LAYOUT_FRAGMENTMAPSELECTEDUSERINFO = 43;

  private static final int LAYOUT_FRAGMENTMAPUSERS = 44;

  private static final int LAYOUT_FRAGMENTMAPUSERSFILTERBOTTOMSHEET = 45;

  private static final int LAYOUT_FRAGMENTPHONECONFIRMING = 46;

  private static final int LAYOUT_FRAGMENTPHONEENTERING = 47;

  private static final int LAYOUT_FRAGMENTSEARCHLAYEROBJECTSSHEET = 48;

  private static final int LAYOUT_FRAGMENTSEARCHSERVICEOBJECTS = 49;

  /**
   * Id 50 is the last id of the first block: (50 - 1) / 50 = 0, so it is dispatched to
   * internalGetViewDataBinding0, and that switch holds its case.
   */
  private static final int LAYOUT_FRAGMENTSERVICEOBJECTREVIEWMAP = 50;

  /**
   * Id 51 starts the second block: (51 - 1) / 50 = 1, so settings and every id up to 100 go to
   * internalGetViewDataBinding1. A case for 51 placed in the first helper would never be reached.
   */
  private static final int LAYOUT_FRAGMENTSETTINGS = 51;

  private static final int LAYOUT_FRAGMENTTOUR = 52;

  private static final int LAYOUT_FRAGMENTWELCOME = 53;

  private static final int LAYOUT_ITEMACCOUNTINFOAVATAR = 54;

  private static final int LAYOUT_ITEMACCOUNTINFOEMAIL = 55;

  private static final int LAYOUT_ITEMACCOUNTINFOLOGIN = 56;

  private static final int LAYOUT_ITEMACCOUNTINFOMAINORGANIZATION = 57;

  private static final int LAYOUT_ITEMACCOUNTINFOMONITORINGCONTROL = 58;

  private static final int LAYOUT_ITEMACCOUNTINFOPHONENUMBER = 59;

  private static final int LAYOUT_ITEMACCOUNTINFOROLE = 60;

  private static final int LAYOUT_ITEMADDFILTERCONFIGURATION = 61;

  private static final int LAYOUT_ITEMADDFILTERVARIANT = 62;

  private static final int LAYOUT_ITEMCONDITIONLISTEMPTYHEADER = 63;

  private static final int LAYOUT_ITEMCONTRACT = 64;

  private static final int LAYOUT_ITEMDEPARTMENT = 65;

  private static final int LAYOUT_ITEMFILTERCUSTOMFIELDCREATABLE = 66;

  private static final int LAYOUT_ITEMFILTERVARIANT = 67;

  private static final int LAYOUT_ITEMFORGAUGELIST = 68;

  private static final int LAYOUT_ITEMFORPOINTSLIST = 69;

  private static final int LAYOUT_ITEMLAYERCHECKABLE = 70;

  private static final int LAYOUT_ITEMLAYERGROUPEXPANDABLE = 71;

  private static final int LAYOUT_ITEMLAYERGROUPEXPANDABLEWITHOUTACTIVE = 72;

  private static final int LAYOUT_ITEMLAYERMOREMENUVARIANT = 73;

  private static final int LAYOUT_ITEMLAYEROBJECTSSORTVARIANT = 74;

  private static final int LAYOUT_ITEMLAYERSORTVARIANT = 75;

  private static final int LAYOUT_ITEMLAYERTOUCHABLE = 76;

  private static final int LAYOUT_ITEMMAPUSER = 77;

  private static final int LAYOUT_ITEMOBJECTSLISTCHILD = 78;

  private static final int LAYOUT_ITEMOBJECTSLISTGROUP = 79;

  private static final int LAYOUT_ITEMORHEADER = 80;

  private static final int LAYOUT_ITEMPOPUPVARIANT = 81;

  private static final int LAYOUT_ITEMSEARCHSERVICEOBJECT = 82;

  private static final int LAYOUT_ITEMSELECTEDUSERINFOAVATAR = 83;

  private static final int LAYOUT_ITEMSELECTEDUSERINFOEMAIL = 84;

  private static final int LAYOUT_ITEMSELECTEDUSERINFOPHONENUMBER = 85;

  private static final int LAYOUT_ITEMSELECTEDUSERINFOTASKSCOUNT = 86;

  private static final int LAYOUT_ITEMSERVERLIST = 87;

  private static final int LAYOUT_ITEMSERVICEOBJECT = 88;

  private static final int LAYOUT_ITEMSERVICEOBJECTDRAFTDIVIDER = 89;

  private static final int LAYOUT_ITEMSTICKER = 90;

  private static final int LAYOUT_ITEMTAGCHIP = 91;

  private static final int LAYOUT_ITEMTASKDATATYPEVARIANT = 92;

  private static final int LAYOUT_ITEMTIMEHEADER = 93;

  private static final int LAYOUT_ITEMUPLOADINGTASKQUEUE = 94;

  private static final int LAYOUT_ITEMUSERINFOTAGS = 95;

  private static final int LAYOUT_ITEMUSERINFOWORKGROUPDEPARTMENTS = 96;

  private static final int LAYOUT_ITEMUSERSORTVARIANT = 97;

  private static final int LAYOUT_ITEMUSERSDIVIDER = 98;

  private static final int LAYOUT_ITEMUSERSFILTERVARIANT = 99;

  /**
   * Id 100 is the last id of the second block, since (100 - 1) / 50 = 1; this is why
   * navigation_header's case sits in internalGetViewDataBinding1 and not next to
   * navigation_qr_code_header.
   */
  private static final int LAYOUT_NAVIGATIONHEADER = 100;

  /**
   * Id 101 opens the third block: (101 - 1) / 50 = 2, which selects internalGetViewDataBinding2.
   * The split between helpers follows the number alone, so two layouts with neighbouring names can
   * land in different helpers.
   */
  private static final int LAYOUT_NAVIGATIONQRCODEHEADER = 101;

  private static final int LAYOUT_SCHEDULESLISTFRAGMENT = 102;

  private static final int LAYOUT_SCHEDULESLISTITEM = 103;

  private static final int LAYOUT_STARTTIMECALENDARVIEW = 104;

  /**
   * Id 105 is the highest id. The third block holds only ids 101–105, and (105 - 1) / 50 = 2 still
   * selects case 2 of the dispatcher. An id of 151 or more would give 3, which has no case, and
   * getDataBinder would return null for it.
   */
  private static final int LAYOUT_STARTTIMEITEM = 105;

  /**
   * Maps each R.layout id to its internal id. The constructor argument is an initial capacity
   * equal to the 105 entries put below, not a limit. SparseIntArray keeps its keys sorted and
   * finds them by binary search, and get returns 0 for any key that was never put; the lookup
   * methods rely on that 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(105);

  static {
    // Java runs static initializers in textual order, so the field above already holds its array
    // when these puts run. Each layout resource appears once. Folder variants of one layout share
    // a single R.layout id, so they share one entry here; the variant is resolved afterwards from
    // the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_fields, LAYOUT_ACTIVITYCUSTOMFIELDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stickers, LAYOUT_ACTIVITYSTICKERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_server_list_item, LAYOUT_ADDSERVERLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_load_list_fragment, LAYOUT_BASELOADLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.department_list_item, LAYOUT_DEPARTMENTLISTITEM);
        // Only one entry for detail_schedule_fragment, although three tag strings exist for it.
        // The default, sw600dp-land and sw800dp copies all carry the same R.layout id, so all
        // three reach internal id 6 through this single put.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_schedule_fragment, LAYOUT_DETAILSCHEDULEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_activity_recognition_rationale, LAYOUT_DIALOGACTIVITYRECOGNITIONRATIONALE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_for_root_access, LAYOUT_DIALOGASKFORROOTACCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_background_location_rationale, LAYOUT_DIALOGBACKGROUNDLOCATIONRATIONALE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_background_location_requset, LAYOUT_DIALOGBACKGROUNDLOCATIONREQUSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_schedule, LAYOUT_DIALOGCREATESCHEDULE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_deadline_time_picker, LAYOUT_DIALOGDEADLINETIMEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enter_password, LAYOUT_DIALOGENTERPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layer_objects_filter_variants, LAYOUT_DIALOGLAYEROBJECTSFILTERVARIANTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layer_objects_sorting_variants, LAYOUT_DIALOGLAYEROBJECTSSORTINGVARIANTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_object_change_diffrents, LAYOUT_DIALOGOBJECTCHANGEDIFFRENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_schedule_title_edit, LAYOUT_DIALOGSCHEDULETITLEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_server, LAYOUT_DIALOGSETSERVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_uploading_tasks_queue, LAYOUT_DIALOGUPLOADINGTASKSQUEUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.field_contract, LAYOUT_FIELDCONTRACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.field_service_object, LAYOUT_FIELDSERVICEOBJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.field_uploading_task_progress, LAYOUT_FIELDUPLOADINGTASKPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_load_state, LAYOUT_FOOTERLOADSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_info, LAYOUT_FRAGMENTACCOUNTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_analytic, LAYOUT_FRAGMENTANALYTIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_with_password, LAYOUT_FRAGMENTAUTHWITHPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_map, LAYOUT_FRAGMENTBASEMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bounding_box_layer_objects_sheet, LAYOUT_FRAGMENTBOUNDINGBOXLAYEROBJECTSSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_server, LAYOUT_FRAGMENTCHANGESERVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contracts, LAYOUT_FRAGMENTCONTRACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_account, LAYOUT_FRAGMENTEDITACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_layer_object_fields, LAYOUT_FRAGMENTEDITLAYEROBJECTFIELDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_editing_layer_object_field, LAYOUT_FRAGMENTEDITINGLAYEROBJECTFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_mail, LAYOUT_FRAGMENTINVITEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layer_object_details, LAYOUT_FRAGMENTLAYEROBJECTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layer_object_details_sheet, LAYOUT_FRAGMENTLAYEROBJECTDETAILSSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layer_objects, LAYOUT_FRAGMENTLAYEROBJECTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layer_objects_filter_sheet, LAYOUT_FRAGMENTLAYEROBJECTSFILTERSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layer_objects_sheet, LAYOUT_FRAGMENTLAYEROBJECTSSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layers_sheet, LAYOUT_FRAGMENTLAYERSSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_selected_user_info, LAYOUT_FRAGMENTMAPSELECTEDUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_users, LAYOUT_FRAGMENTMAPUSERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_users_filter_bottom_sheet, LAYOUT_FRAGMENTMAPUSERSFILTERBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_confirming, LAYOUT_FRAGMENTPHONECONFIRMING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_entering, LAYOUT_FRAGMENTPHONEENTERING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_layer_objects_sheet, LAYOUT_FRAGMENTSEARCHLAYEROBJECTSSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_service_objects, LAYOUT_FRAGMENTSEARCHSERVICEOBJECTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_object_review_map, LAYOUT_FRAGMENTSERVICEOBJECTREVIEWMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tour, LAYOUT_FRAGMENTTOUR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_avatar, LAYOUT_ITEMACCOUNTINFOAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_email, LAYOUT_ITEMACCOUNTINFOEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_login, LAYOUT_ITEMACCOUNTINFOLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_main_organization, LAYOUT_ITEMACCOUNTINFOMAINORGANIZATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_monitoring_control, LAYOUT_ITEMACCOUNTINFOMONITORINGCONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_phone_number, LAYOUT_ITEMACCOUNTINFOPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_info_role, LAYOUT_ITEMACCOUNTINFOROLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_filter_configuration, LAYOUT_ITEMADDFILTERCONFIGURATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_filter_variant, LAYOUT_ITEMADDFILTERVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_condition_list_empty_header, LAYOUT_ITEMCONDITIONLISTEMPTYHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contract, LAYOUT_ITEMCONTRACT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_department, LAYOUT_ITEMDEPARTMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_custom_field_creatable, LAYOUT_ITEMFILTERCUSTOMFIELDCREATABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_variant, LAYOUT_ITEMFILTERVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_gauge_list, LAYOUT_ITEMFORGAUGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_for_points_list, LAYOUT_ITEMFORPOINTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_checkable, LAYOUT_ITEMLAYERCHECKABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_group_expandable, LAYOUT_ITEMLAYERGROUPEXPANDABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_group_expandable_without_active, LAYOUT_ITEMLAYERGROUPEXPANDABLEWITHOUTACTIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_more_menu_variant, LAYOUT_ITEMLAYERMOREMENUVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_objects_sort_variant, LAYOUT_ITEMLAYEROBJECTSSORTVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_sort_variant, LAYOUT_ITEMLAYERSORTVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layer_touchable, LAYOUT_ITEMLAYERTOUCHABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_user, LAYOUT_ITEMMAPUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_objects_list_child, LAYOUT_ITEMOBJECTSLISTCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_objects_list_group, LAYOUT_ITEMOBJECTSLISTGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_or_header, LAYOUT_ITEMORHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pop_up_variant, LAYOUT_ITEMPOPUPVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_service_object, LAYOUT_ITEMSEARCHSERVICEOBJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_user_info_avatar, LAYOUT_ITEMSELECTEDUSERINFOAVATAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_user_info_email, LAYOUT_ITEMSELECTEDUSERINFOEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_user_info_phone_number, LAYOUT_ITEMSELECTEDUSERINFOPHONENUMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_user_info_tasks_count, LAYOUT_ITEMSELECTEDUSERINFOTASKSCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_list, LAYOUT_ITEMSERVERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_object, LAYOUT_ITEMSERVICEOBJECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service_object_draft_divider, LAYOUT_ITEMSERVICEOBJECTDRAFTDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tag_chip, LAYOUT_ITEMTAGCHIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_data_type_variant, LAYOUT_ITEMTASKDATATYPEVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time_header, LAYOUT_ITEMTIMEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_uploading_task_queue, LAYOUT_ITEMUPLOADINGTASKQUEUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_info_tags, LAYOUT_ITEMUSERINFOTAGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_info_workgroup_departments, LAYOUT_ITEMUSERINFOWORKGROUPDEPARTMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_sort_variant, LAYOUT_ITEMUSERSORTVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_users_divider, LAYOUT_ITEMUSERSDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_users_filter_variant, LAYOUT_ITEMUSERSFILTERVARIANT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_header, LAYOUT_NAVIGATIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_qr_code_header, LAYOUT_NAVIGATIONQRCODEHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedules_list_fragment, LAYOUT_SCHEDULESLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedules_list_item, LAYOUT_SCHEDULESLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_time_calendar_view, LAYOUT_STARTTIMECALENDARVIEW);
        // Last of the 105 puts, matching the capacity given to the array. Adding a layout beyond
        // that count only makes the array grow. Each new put needs a matching constant, a case in
        // the helper for its block, and a key in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_time_item, LAYOUT_STARTTIMEITEM);
  }

  /**
   * Builds bindings for internal ids 1–50. The caller has already rejected a null tag, so every
   * comparison here runs on a real object. The method returns a new binding when the tag matches,
   * and throws IllegalArgumentException when the id is known but the tag is not one of that case's
   * literals. It returns null only for an id outside 1–50.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case handles one internal id, and inside a case the tag decides the binding class. No
    // case falls through to the next one, because every path in a case either returns or throws.
    switch(internalId) {
      case  LAYOUT_ACTIVITYCUSTOMFIELDS: {
        // Tags have the form folder/name_index. This layout exists only in the plain layout folder
        // with index 0, so a string such as "layout-land/activity_custom_fields_0" matches no
        // literal and reaches the throw below. The literal is the receiver of equals, so a tag of
        // any type simply fails the test.
        if ("layout/activity_custom_fields_0".equals(tag)) {
          return new ActivityCustomFieldsBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, keeps a wrongly tagged view from looking like
        // an unknown layout: getDataBinder returns null only when the layout id is not in the
        // table. The message names the expected layout and appends the tag that was received.
        throw new IllegalArgumentException("The tag for activity_custom_fields is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTICKERS: {
        if ("layout/activity_stickers_0".equals(tag)) {
          return new ActivityStickersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_stickers is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDSERVERLISTITEM: {
        if ("layout/add_server_list_item_0".equals(tag)) {
          return new AddServerListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_server_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BASELOADLISTFRAGMENT: {
        if ("layout/base_load_list_fragment_0".equals(tag)) {
          return new BaseLoadListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_load_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DEPARTMENTLISTITEM: {
        if ("layout/department_list_item_0".equals(tag)) {
          return new DepartmentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for department_list_item is invalid. Received: " + tag);
      }
      // The only case in this helper with three accepted tags. Each tag produces its own binding
      // class, so code that casts the result must allow for the variant inflated on the current
      // device configuration.
      case  LAYOUT_DETAILSCHEDULEFRAGMENT: {
        if ("layout/detail_schedule_fragment_0".equals(tag)) {
          return new DetailScheduleFragmentBindingImpl(component, view);
        }
        // Matches the copy in the sw600dp-land folder. Android picks which folder's layout it
        // inflates from the device configuration, and the tag records that choice, so this branch
        // runs on configurations that resolve to that folder.
        if ("layout-sw600dp-land/detail_schedule_fragment_0".equals(tag)) {
          return new DetailScheduleFragmentBindingSw600dpLandImpl(component, view);
        }
        // Matches the copy in the sw800dp folder. The three literals differ, so at most one branch
        // can match a given tag, and the order of these checks does not change the result.
        if ("layout-sw800dp/detail_schedule_fragment_0".equals(tag)) {
          return new DetailScheduleFragmentBindingSw800dpImpl(component, view);
        }
        // Reached for any other string. For example, "layout-sw600dp/detail_schedule_fragment_0",
        // without -land, equals none of the three literals and ends here, even though it names the
        // same layout.
        throw new IllegalArgumentException("The tag for detail_schedule_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVITYRECOGNITIONRATIONALE: {
        if ("layout/dialog_activity_recognition_rationale_0".equals(tag)) {
          return new DialogActivityRecognitionRationaleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_activity_recognition_rationale is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGASKFORROOTACCESS: {
        if ("layout/dialog_ask_for_root_access_0".equals(tag)) {
          return new DialogAskForRootAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ask_for_root_access is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBACKGROUNDLOCATIONRATIONALE: {
        if ("layout/dialog_background_location_rationale_0".equals(tag)) {
          return new DialogBackgroundLocationRationaleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_background_location_rationale is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBACKGROUNDLOCATIONREQUSET: {
        if ("layout/dialog_background_location_requset_0".equals(tag)) {
          return new DialogBackgroundLocationRequsetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_background_location_requset is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATESCHEDULE: {
        if ("layout/dialog_create_schedule_0".equals(tag)) {
          return new DialogCreateScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEADLINETIMEPICKER: {
        if ("layout/dialog_deadline_time_picker_0".equals(tag)) {
          return new DialogDeadlineTimePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_deadline_time_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGENTERPASSWORD: {
        if ("layout/dialog_enter_password_0".equals(tag)) {
          return new DialogEnterPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enter_password is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAYEROBJECTSFILTERVARIANTS: {
        if ("layout/dialog_layer_objects_filter_variants_0".equals(tag)) {
          return new DialogLayerObjectsFilterVariantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_layer_objects_filter_variants is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLAYEROBJECTSSORTINGVARIANTS: {
        if ("layout/dialog_layer_objects_sorting_variants_0".equals(tag)) {
          return new DialogLayerObjectsSortingVariantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_layer_objects_sorting_variants is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOBJECTCHANGEDIFFRENTS: {
        if ("layout/dialog_object_change_diffrents_0".equals(tag)) {
          return new DialogObjectChangeDiffrentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_object_change_diffrents is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROGRESS: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new DialogProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCHEDULETITLEEDIT: {
        if ("layout/dialog_schedule_title_edit_0".equals(tag)) {
          return new DialogScheduleTitleEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_schedule_title_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETSERVER: {
        if ("layout/dialog_set_server_0".equals(tag)) {
          return new DialogSetServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_set_server is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPLOADINGTASKSQUEUE: {
        if ("layout/dialog_uploading_tasks_queue_0".equals(tag)) {
          return new DialogUploadingTasksQueueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_uploading_tasks_queue is invalid. Received: " + tag);
      }
      // Most cases follow this one-literal shape. A new folder variant needs a branch here with
      // its exact tag and a matching key in InnerLayoutIdLookup. If only one of the two is added,
      // getLayoutId and getDataBinder disagree about that tag: one returns 0 while the other
      // builds a binding, or the other way round.
      case  LAYOUT_FIELDCONTRACT: {
        if ("layout/field_contract_0".equals(tag)) {
          return new FieldContractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDSERVICEOBJECT: {
        if ("layout/field_service_object_0".equals(tag)) {
          return new FieldServiceObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_service_object is invalid. Received: " + tag);
      }
      case  LAYOUT_FIELDUPLOADINGTASKPROGRESS: {
        if ("layout/field_uploading_task_progress_0".equals(tag)) {
          return new FieldUploadingTaskProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for field_uploading_task_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTERLOADSTATE: {
        if ("layout/footer_load_state_0".equals(tag)) {
          return new FooterLoadStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for footer_load_state is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNTINFO: {
        if ("layout/fragment_account_info_0".equals(tag)) {
          return new FragmentAccountInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTANALYTIC: {
        if ("layout/fragment_analytic_0".equals(tag)) {
          return new FragmentAnalyticBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_analytic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHWITHPASSWORD: {
        // Here the sw600dp tag is tested before the default one, while the phone_entering case
        // tests the default first. Either order gives the same outcome, because equals on fixed
        // literals lets each tag match at most one branch.
        if ("layout-sw600dp/fragment_auth_with_password_0".equals(tag)) {
          return new FragmentAuthWithPasswordBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_auth_with_password_0".equals(tag)) {
          return new FragmentAuthWithPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_with_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASEMAP: {
        if ("layout-sw600dp/fragment_base_map_0".equals(tag)) {
          return new FragmentBaseMapBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_base_map_0".equals(tag)) {
          return new FragmentBaseMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOUNDINGBOXLAYEROBJECTSSHEET: {
        if ("layout/fragment_bounding_box_layer_objects_sheet_0".equals(tag)) {
          return new FragmentBoundingBoxLayerObjectsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bounding_box_layer_objects_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGESERVER: {
        // "layout-sw600dp/fragment_change_server_0" yields the Sw600dp binding and
        // "layout/fragment_change_server_0" the default one. Any other qualifier on this layout
        // name is rejected by the throw below, because only these two literals are listed.
        if ("layout-sw600dp/fragment_change_server_0".equals(tag)) {
          return new FragmentChangeServerBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_change_server_0".equals(tag)) {
          return new FragmentChangeServerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_server is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTRACTS: {
        if ("layout/fragment_contracts_0".equals(tag)) {
          return new FragmentContractsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contracts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITACCOUNT: {
        if ("layout/fragment_edit_account_0".equals(tag)) {
          return new FragmentEditAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITLAYEROBJECTFIELDS: {
        if ("layout/fragment_edit_layer_object_fields_0".equals(tag)) {
          return new FragmentEditLayerObjectFieldsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_layer_object_fields is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITINGLAYEROBJECTFIELD: {
        if ("layout/fragment_editing_layer_object_field_0".equals(tag)) {
          return new FragmentEditingLayerObjectFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_editing_layer_object_field is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVITEMAIL: {
        if ("layout/fragment_invite_mail_0".equals(tag)) {
          return new FragmentInviteMailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_mail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYEROBJECTDETAILS: {
        if ("layout/fragment_layer_object_details_0".equals(tag)) {
          return new FragmentLayerObjectDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layer_object_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYEROBJECTDETAILSSHEET: {
        if ("layout/fragment_layer_object_details_sheet_0".equals(tag)) {
          return new FragmentLayerObjectDetailsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layer_object_details_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYEROBJECTS: {
        if ("layout/fragment_layer_objects_0".equals(tag)) {
          return new FragmentLayerObjectsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layer_objects is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYEROBJECTSFILTERSHEET: {
        if ("layout/fragment_layer_objects_filter_sheet_0".equals(tag)) {
          return new FragmentLayerObjectsFilterSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layer_objects_filter_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYEROBJECTSSHEET: {
        if ("layout/fragment_layer_objects_sheet_0".equals(tag)) {
          return new FragmentLayerObjectsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layer_objects_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLAYERSSHEET: {
        if ("layout/fragment_layers_sheet_0".equals(tag)) {
          return new FragmentLayersSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_layers_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAP: {
        if ("layout/fragment_map_0".equals(tag)) {
          return new FragmentMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPSELECTEDUSERINFO: {
        if ("layout/fragment_map_selected_user_info_0".equals(tag)) {
          return new FragmentMapSelectedUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_selected_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPUSERS: {
        if ("layout/fragment_map_users_0".equals(tag)) {
          return new FragmentMapUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_users is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAPUSERSFILTERBOTTOMSHEET: {
        if ("layout/fragment_map_users_filter_bottom_sheet_0".equals(tag)) {
          return new FragmentMapUsersFilterBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_users_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONECONFIRMING: {
        // Phone confirming also has two variants, and its sw600dp branch returns a separate
        // binding class. Callers that hold the result as the base type work with either.
        if ("layout-sw600dp/fragment_phone_confirming_0".equals(tag)) {
          return new FragmentPhoneConfirmingBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_phone_confirming_0".equals(tag)) {
          return new FragmentPhoneConfirmingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_confirming is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEENTERING: {
        // For phone entering the default literal comes first. If both branches fail, the exception
        // names fragment_phone_entering and shows the received tag.
        if ("layout/fragment_phone_entering_0".equals(tag)) {
          return new FragmentPhoneEnteringBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_phone_entering_0".equals(tag)) {
          return new FragmentPhoneEnteringBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_entering is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHLAYEROBJECTSSHEET: {
        if ("layout/fragment_search_layer_objects_sheet_0".equals(tag)) {
          return new FragmentSearchLayerObjectsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_layer_objects_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHSERVICEOBJECTS: {
        if ("layout/fragment_search_service_objects_0".equals(tag)) {
          return new FragmentSearchServiceObjectsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_service_objects is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICEOBJECTREVIEWMAP: {
        if ("layout/fragment_service_object_review_map_0".equals(tag)) {
          return new FragmentServiceObjectReviewMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_object_review_map is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases in this switch. Through getDataBinder
    // that cannot happen, since every id that maps to case 0 of the dispatcher has a case here.
    // Whatever this returns, getDataBinder returns unchanged.
    return null;
  }

  /**
   * Builds bindings for internal ids 51–100, settings through navigation_header. Every layout in
   * this block has a single folder variant, so each case accepts exactly one tag string and throws
   * IllegalArgumentException for any other.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51, the first case this helper can receive. The tag has already been checked for null
      // by getDataBinder before this method is called.
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOUR: {
        if ("layout/fragment_tour_0".equals(tag)) {
          return new FragmentTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tour is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELCOME: {
        if ("layout/fragment_welcome_0".equals(tag)) {
          return new FragmentWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOAVATAR: {
        if ("layout/item_account_info_avatar_0".equals(tag)) {
          return new ItemAccountInfoAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOEMAIL: {
        if ("layout/item_account_info_email_0".equals(tag)) {
          return new ItemAccountInfoEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOLOGIN: {
        if ("layout/item_account_info_login_0".equals(tag)) {
          return new ItemAccountInfoLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOMAINORGANIZATION: {
        if ("layout/item_account_info_main_organization_0".equals(tag)) {
          return new ItemAccountInfoMainOrganizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_main_organization is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOMONITORINGCONTROL: {
        if ("layout/item_account_info_monitoring_control_0".equals(tag)) {
          return new ItemAccountInfoMonitoringControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_monitoring_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOPHONENUMBER: {
        if ("layout/item_account_info_phone_number_0".equals(tag)) {
          return new ItemAccountInfoPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACCOUNTINFOROLE: {
        if ("layout/item_account_info_role_0".equals(tag)) {
          return new ItemAccountInfoRoleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_info_role is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDFILTERCONFIGURATION: {
        if ("layout/item_add_filter_configuration_0".equals(tag)) {
          return new ItemAddFilterConfigurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_filter_configuration is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDFILTERVARIANT: {
        if ("layout/item_add_filter_variant_0".equals(tag)) {
          return new ItemAddFilterVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_filter_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONDITIONLISTEMPTYHEADER: {
        if ("layout/item_condition_list_empty_header_0".equals(tag)) {
          return new ItemConditionListEmptyHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_condition_list_empty_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONTRACT: {
        if ("layout/item_contract_0".equals(tag)) {
          return new ItemContractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEPARTMENT: {
        if ("layout/item_department_0".equals(tag)) {
          return new ItemDepartmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_department is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERCUSTOMFIELDCREATABLE: {
        if ("layout/item_filter_custom_field_creatable_0".equals(tag)) {
          return new ItemFilterCustomFieldCreatableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_custom_field_creatable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERVARIANT: {
        if ("layout/item_filter_variant_0".equals(tag)) {
          return new ItemFilterVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFORGAUGELIST: {
        if ("layout/item_for_gauge_list_0".equals(tag)) {
          return new ItemForGaugeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_for_gauge_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFORPOINTSLIST: {
        if ("layout/item_for_points_list_0".equals(tag)) {
          return new ItemForPointsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_for_points_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERCHECKABLE: {
        if ("layout/item_layer_checkable_0".equals(tag)) {
          return new ItemLayerCheckableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_checkable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERGROUPEXPANDABLE: {
        if ("layout/item_layer_group_expandable_0".equals(tag)) {
          return new ItemLayerGroupExpandableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_group_expandable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERGROUPEXPANDABLEWITHOUTACTIVE: {
        if ("layout/item_layer_group_expandable_without_active_0".equals(tag)) {
          return new ItemLayerGroupExpandableWithoutActiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_group_expandable_without_active is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERMOREMENUVARIANT: {
        if ("layout/item_layer_more_menu_variant_0".equals(tag)) {
          return new ItemLayerMoreMenuVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_more_menu_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYEROBJECTSSORTVARIANT: {
        if ("layout/item_layer_objects_sort_variant_0".equals(tag)) {
          return new ItemLayerObjectsSortVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_objects_sort_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERSORTVARIANT: {
        if ("layout/item_layer_sort_variant_0".equals(tag)) {
          return new ItemLayerSortVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_sort_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYERTOUCHABLE: {
        if ("layout/item_layer_touchable_0".equals(tag)) {
          return new ItemLayerTouchableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layer_touchable is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMAPUSER: {
        if ("layout/item_map_user_0".equals(tag)) {
          return new ItemMapUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOBJECTSLISTCHILD: {
        if ("layout/item_objects_list_child_0".equals(tag)) {
          return new ItemObjectsListChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_objects_list_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOBJECTSLISTGROUP: {
        if ("layout/item_objects_list_group_0".equals(tag)) {
          return new ItemObjectsListGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_objects_list_group is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORHEADER: {
        if ("layout/item_or_header_0".equals(tag)) {
          return new ItemOrHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_or_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPUPVARIANT: {
        if ("layout/item_pop_up_variant_0".equals(tag)) {
          return new ItemPopUpVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_up_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHSERVICEOBJECT: {
        if ("layout/item_search_service_object_0".equals(tag)) {
          return new ItemSearchServiceObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_service_object is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTEDUSERINFOAVATAR: {
        if ("layout/item_selected_user_info_avatar_0".equals(tag)) {
          return new ItemSelectedUserInfoAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_user_info_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTEDUSERINFOEMAIL: {
        if ("layout/item_selected_user_info_email_0".equals(tag)) {
          return new ItemSelectedUserInfoEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_user_info_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTEDUSERINFOPHONENUMBER: {
        if ("layout/item_selected_user_info_phone_number_0".equals(tag)) {
          return new ItemSelectedUserInfoPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_user_info_phone_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTEDUSERINFOTASKSCOUNT: {
        if ("layout/item_selected_user_info_tasks_count_0".equals(tag)) {
          return new ItemSelectedUserInfoTasksCountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selected_user_info_tasks_count is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVERLIST: {
        if ("layout/item_server_list_0".equals(tag)) {
          return new ItemServerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_server_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICEOBJECT: {
        if ("layout/item_service_object_0".equals(tag)) {
          return new ItemServiceObjectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_object is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICEOBJECTDRAFTDIVIDER: {
        if ("layout/item_service_object_draft_divider_0".equals(tag)) {
          return new ItemServiceObjectDraftDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service_object_draft_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTICKER: {
        if ("layout/item_sticker_0".equals(tag)) {
          return new ItemStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
      }
      // As in every case, the message pairs the plain layout name, without folder or _0 suffix,
      // with the full received tag. A mismatch such as "layout-land/item_tag_chip_0" can be read
      // directly from the message.
      case  LAYOUT_ITEMTAGCHIP: {
        if ("layout/item_tag_chip_0".equals(tag)) {
          return new ItemTagChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTASKDATATYPEVARIANT: {
        if ("layout/item_task_data_type_variant_0".equals(tag)) {
          return new ItemTaskDataTypeVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_task_data_type_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTIMEHEADER: {
        if ("layout/item_time_header_0".equals(tag)) {
          return new ItemTimeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_time_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPLOADINGTASKQUEUE: {
        if ("layout/item_uploading_task_queue_0".equals(tag)) {
          return new ItemUploadingTaskQueueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_uploading_task_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERINFOTAGS: {
        if ("layout/item_user_info_tags_0".equals(tag)) {
          return new ItemUserInfoTagsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info_tags is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERINFOWORKGROUPDEPARTMENTS: {
        if ("layout/item_user_info_workgroup_departments_0".equals(tag)) {
          return new ItemUserInfoWorkgroupDepartmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info_workgroup_departments is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERSORTVARIANT: {
        if ("layout/item_user_sort_variant_0".equals(tag)) {
          return new ItemUserSortVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_sort_variant is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERSDIVIDER: {
        if ("layout/item_users_divider_0".equals(tag)) {
          return new ItemUsersDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_users_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERSFILTERVARIANT: {
        if ("layout/item_users_filter_variant_0".equals(tag)) {
          return new ItemUsersFilterVariantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_users_filter_variant is invalid. Received: " + tag);
      }
      // Id 100, the last case in this block. Although navigation_qr_code_header follows
      // alphabetically, its id is 101, so it is handled by internalGetViewDataBinding2.
      case  LAYOUT_NAVIGATIONHEADER: {
        if ("layout/navigation_header_0".equals(tag)) {
          return new NavigationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_header is invalid. Received: " + tag);
      }
    }
    // Same fallback as the first helper: returned only for an id outside 51–100, which the
    // dispatcher never passes here.
    return null;
  }

  /**
   * Builds bindings for internal ids 101–105, the five layouts left after the two full blocks of
   * 50. Its contract is the same as the other helpers: a binding on a matching tag,
   * IllegalArgumentException on a mismatch, and null for an id outside its range.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101 is the first case of the third block, reached when (101 - 1) / 50 = 2 in
      // getDataBinder.
      case  LAYOUT_NAVIGATIONQRCODEHEADER: {
        if ("layout/navigation_qr_code_header_0".equals(tag)) {
          return new NavigationQrCodeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for navigation_qr_code_header is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULESLISTFRAGMENT: {
        if ("layout/schedules_list_fragment_0".equals(tag)) {
          return new SchedulesListFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedules_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULESLISTITEM: {
        if ("layout/schedules_list_item_0".equals(tag)) {
          return new SchedulesListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for schedules_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_STARTTIMECALENDARVIEW: {
        if ("layout/start_time_calendar_view_0".equals(tag)) {
          return new StartTimeCalendarViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for start_time_calendar_view is invalid. Received: " + tag);
      }
      // Id 105 is the highest internal id and the last case of the mapper. A layout added after it
      // must get a case in this helper, as long as its id stays at or below 150.
      case  LAYOUT_STARTTIMEITEM: {
        if ("layout/start_time_item_0".equals(tag)) {
          return new StartTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for start_time_item is invalid. Received: " + tag);
      }
    }
    // Returned only for an id with no case here. getDataBinder passes the value on as its own
    // result.
    return null;
  }

  /**
   * Builds the binding for an inflated root view in three steps: map the layout id to an internal
   * id, require a tag on the view, then dispatch by block of 50. It has three outcomes: null for a
   * layout id not in the table, RuntimeException for a known layout whose view has no tag, and
   * IllegalArgumentException from a helper when the tag matches no listed variant.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_map maps to 42. Any layout id never put into the table, such as
    // one from another module, gives 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 can only mean absent, because the internal ids start at 1. Skipping the body makes the
    // method return null, which tells the caller that this mapper does not handle the layout.
    if(internalId > 0) {
      // The tag on the root view names the folder and layout that were inflated, for example
      // "layout-sw600dp/fragment_base_map_0". That string, not the layout id, picks among the
      // variant binding classes.
      Object tag = view.getTag();
      // Checked once here so the helpers never compare against null. A missing tag is reported as
      // a RuntimeException, while a present but unmatched tag gives an IllegalArgumentException
      // from a helper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50 internal ids
      switch((internalId - 1) / 50) {
        // Worked examples: id 1 gives (1 - 1) / 50 = 0 and id 50 gives 49 / 50 = 0, so both come
        // here. Integer division truncates, so the first block is exactly ids 1–50.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Id 51 gives 50 / 50 = 1 and id 100 gives 99 / 50 = 1, which selects the second helper
        // for ids 51–100.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        // Id 101 gives 100 / 50 = 2 and id 105 gives 104 / 50 = 2. No other quotient is possible
        // for ids 1–105, so the switch has no default.
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
      }
    }
    // Reached for a layout id missing from the table. It would also be reached for a quotient
    // outside 0–2, which no current internal id produces.
    return null;
  }

  /**
   * The overload that receives an array of root views instead of one. It returns null for every
   * input: none of this mapper's layouts has a case here. Its only other effect is the tag check
   * on the first view for a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below: a null or empty array returns null before any index is
    // read, so it cannot throw ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is examined. Tags on the other views in the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null whether or not the layout id is known, once the tag check has passed.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id. Several tags can give the same result:
   * "layout/fragment_base_map_0" and "layout-sw600dp/fragment_base_map_0" both return
   * R.layout.fragment_base_map. Returns 0 for null or for any string not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value an unknown tag yields after the lookup below.
    if (tag == null) {
      return 0;
    }
    // The first call here makes the JVM initialize InnerLayoutIdLookup, which runs its static
    // block and fills the map. Later calls only read it. Matching is exact and case-sensitive on
    // the whole string.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an absent key. Testing for null before unboxing avoids a
    // NullPointerException, and 0 matches the "no layout" value used by getDataBinder.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable id to its name using InnerBrLookup. Example: 81 gives "viewModel" and 0 gives
   * "_all". Any id outside 0–83, including negatives, gives null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and builds its table. The lookup itself neither
    // allocates nor changes anything.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one new instance of the base adapters mapper. The
   * runtime can then also resolve bindings and variable ids from that library. The capacity of 1
   * matches the single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this class; the short name would refer to this class itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class used as a lazy holder. Java initializes a class on first active use, so this
   * table is built on the first convertBrIdToString call and not when the outer class loads. The
   * JVM runs that initialization once, even when several threads race to it.
   */
  private static class InnerBrLookup {
    /**
     * Keys 0–83 are contiguous and each appears once, so the 84 given as capacity equals the entry
     * count. Names after id 0 are in alphabetical order, and each id is the position of its name
     * in that order.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(84);

    static {
      // Id 0 is the "_all" entry. It sorts first because every other name starts with a lowercase
      // letter, and the underscore character sorts before lowercase letters.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "appAccount");
      sKeys.put(3, "bboxObject");
      sKeys.put(4, "bindingViewModel");
      sKeys.put(5, "buttonText");
      sKeys.put(6, "configuration");
      sKeys.put(7, "consistsInOrganization");
      sKeys.put(8, "createButtonVisible");
      sKeys.put(9, "customFieldFilterable");
      sKeys.put(10, "customFieldMeta");
      sKeys.put(11, "depId");
      sKeys.put(12, "department");
      sKeys.put(13, "departmentClickListenerCallback");
      sKeys.put(14, "departments");
      sKeys.put(15, "divider");
      sKeys.put(16, "eventAction");
      sKeys.put(17, "filterVariant");
      sKeys.put(18, "gauge");
      sKeys.put(19, "haveMonitoring");
      sKeys.put(20, "haveTag");
      sKeys.put(21, "isBoss");
      sKeys.put(22, "isCerebellumSupportCreating");
      sKeys.put(23, "isCerebellumSupportMultiServiceObject");
      sKeys.put(24, "isChecked");
      sKeys.put(25, "isEmpty");
      sKeys.put(26, "isError");
      sKeys.put(27, "isErrorLayerNotFound");
      sKeys.put(28, "isLayersBtnVisible");
      sKeys.put(29, "isLoading");
      sKeys.put(30, "isMapinformer");
      sKeys.put(31, "isResetButtonVisible");
      sKeys.put(32, "isServiceLayersSwitchVisible");
      sKeys.put(33, "isShowObjectsVisible");
      sKeys.put(34, "isShowSelectedButtonVisible");
      sKeys.put(35, "isUsersFragmentLoading");
      sKeys.put(36, "item");
      sKeys.put(37, "layer");
      sKeys.put(38, "layerGroup");
      sKeys.put(39, "layerGroupsCount");
      sKeys.put(40, "layerObject");
      sKeys.put(41, "layersCount");
      sKeys.put(42, "login");
      sKeys.put(43, "loginInput");
      sKeys.put(44, "mainOrganization");
      sKeys.put(45, "message");
      sKeys.put(46, "navigationOnClickListener");
      sKeys.put(47, "onClickListener");
      sKeys.put(48, "organizationName");
      sKeys.put(49, "passwordInput");
      sKeys.put(50, "phoneNumber");
      sKeys.put(51, "role");
      sKeys.put(52, "roleInOrganization");
      sKeys.put(53, "scheduleCard");
      sKeys.put(54, "selectedPosition");
      sKeys.put(55, "server");
      sKeys.put(56, "serverUrl");
      sKeys.put(57, "showBooleanBottomSheet");
      sKeys.put(58, "state");
      sKeys.put(59, "sticker");
      sKeys.put(60, "tagChip");
      sKeys.put(61, "time");
      sKeys.put(62, "timeHeader");
      sKeys.put(63, "timesListEmpty");
      sKeys.put(64, "title");
      sKeys.put(65, "titleText");
      sKeys.put(66, "trackPoint");
      sKeys.put(67, "uiContract");
      sKeys.put(68, "uiLayerObject");
      sKeys.put(69, "user");
      sKeys.put(70, "userIds");
      sKeys.put(71, "userInfoAvatar");
      sKeys.put(72, "userInfoEmail");
      sKeys.put(73, "userInfoPhoneNumber");
      sKeys.put(74, "userLogins");
      sKeys.put(75, "userNames");
      sKeys.put(76, "userTags");
      sKeys.put(77, "userTasksCountInfo");
      sKeys.put(78, "userType");
      sKeys.put(79, "usersCount");
      sKeys.put(80, "variant");
      sKeys.put(81, "viewModel");
      sKeys.put(82, "vm");
      // 83 is the highest key. An id of 84 or more finds no entry, and convertBrIdToString returns
      // null for it.
      sKeys.put(83, "watcher");
    }
  }

  /**
   * Another lazy holder, built on the first getLayoutId call. It holds 112 keys: one per layout
   * for the 105 layouts, plus 7 extra folder-variant tags (two more for detail_schedule_fragment
   * and one each for auth_with_password, base_map, change_server, phone_confirming and
   * phone_entering).
   */
  private static class InnerLayoutIdLookup {
    /**
     * 112 is an initial capacity hint, not a limit. With HashMap's default load factor the table
     * grows during the puts below, and the stored contents are the same either way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(112);

    static {
      // Keys are the same tag strings the switch helpers compare against, and values are R.layout
      // ids. A key present here but missing from the helpers, or the reverse, makes getLayoutId
      // and getDataBinder disagree about that tag.
      sKeys.put("layout/activity_custom_fields_0", ru.gs.sscclient.R.layout.activity_custom_fields);
      sKeys.put("layout/activity_stickers_0", ru.gs.sscclient.R.layout.activity_stickers);
      sKeys.put("layout/add_server_list_item_0", ru.gs.sscclient.R.layout.add_server_list_item);
      sKeys.put("layout/base_load_list_fragment_0", ru.gs.sscclient.R.layout.base_load_list_fragment);
      sKeys.put("layout/department_list_item_0", ru.gs.sscclient.R.layout.department_list_item);
      sKeys.put("layout/detail_schedule_fragment_0", ru.gs.sscclient.R.layout.detail_schedule_fragment);
      // The sw600dp-land and sw800dp tags map to the same layout id as the default one, so
      // getLayoutId drops the folder and returns detail_schedule_fragment for all three.
      sKeys.put("layout-sw600dp-land/detail_schedule_fragment_0", ru.gs.sscclient.R.layout.detail_schedule_fragment);
      sKeys.put("layout-sw800dp/detail_schedule_fragment_0", ru.gs.sscclient.R.layout.detail_schedule_fragment);
      sKeys.put("layout/dialog_activity_recognition_rationale_0", ru.gs.sscclient.R.layout.dialog_activity_recognition_rationale);
      sKeys.put("layout/dialog_ask_for_root_access_0", ru.gs.sscclient.R.layout.dialog_ask_for_root_access);
      sKeys.put("layout/dialog_background_location_rationale_0", ru.gs.sscclient.R.layout.dialog_background_location_rationale);
      sKeys.put("layout/dialog_background_location_requset_0", ru.gs.sscclient.R.layout.dialog_background_location_requset);
      sKeys.put("layout/dialog_create_schedule_0", ru.gs.sscclient.R.layout.dialog_create_schedule);
      sKeys.put("layout/dialog_deadline_time_picker_0", ru.gs.sscclient.R.layout.dialog_deadline_time_picker);
      sKeys.put("layout/dialog_enter_password_0", ru.gs.sscclient.R.layout.dialog_enter_password);
      sKeys.put("layout/dialog_layer_objects_filter_variants_0", ru.gs.sscclient.R.layout.dialog_layer_objects_filter_variants);
      sKeys.put("layout/dialog_layer_objects_sorting_variants_0", ru.gs.sscclient.R.layout.dialog_layer_objects_sorting_variants);
      sKeys.put("layout/dialog_object_change_diffrents_0", ru.gs.sscclient.R.layout.dialog_object_change_diffrents);
      sKeys.put("layout/dialog_progress_0", ru.gs.sscclient.R.layout.dialog_progress);
      sKeys.put("layout/dialog_schedule_title_edit_0", ru.gs.sscclient.R.layout.dialog_schedule_title_edit);
      sKeys.put("layout/dialog_set_server_0", ru.gs.sscclient.R.layout.dialog_set_server);
      sKeys.put("layout/dialog_uploading_tasks_queue_0", ru.gs.sscclient.R.layout.dialog_uploading_tasks_queue);
      sKeys.put("layout/field_contract_0", ru.gs.sscclient.R.layout.field_contract);
      sKeys.put("layout/field_service_object_0", ru.gs.sscclient.R.layout.field_service_object);
      sKeys.put("layout/field_uploading_task_progress_0", ru.gs.sscclient.R.layout.field_uploading_task_progress);
      sKeys.put("layout/footer_load_state_0", ru.gs.sscclient.R.layout.footer_load_state);
      sKeys.put("layout/fragment_account_info_0", ru.gs.sscclient.R.layout.fragment_account_info);
      sKeys.put("layout/fragment_analytic_0", ru.gs.sscclient.R.layout.fragment_analytic);
      // Both auth_with_password tags map to one id. The order of puts does not matter here,
      // because the keys differ and each put adds a separate entry.
      sKeys.put("layout-sw600dp/fragment_auth_with_password_0", ru.gs.sscclient.R.layout.fragment_auth_with_password);
      sKeys.put("layout/fragment_auth_with_password_0", ru.gs.sscclient.R.layout.fragment_auth_with_password);
      sKeys.put("layout-sw600dp/fragment_base_map_0", ru.gs.sscclient.R.layout.fragment_base_map);
      sKeys.put("layout/fragment_base_map_0", ru.gs.sscclient.R.layout.fragment_base_map);
      sKeys.put("layout/fragment_bounding_box_layer_objects_sheet_0", ru.gs.sscclient.R.layout.fragment_bounding_box_layer_objects_sheet);
      sKeys.put("layout-sw600dp/fragment_change_server_0", ru.gs.sscclient.R.layout.fragment_change_server);
      sKeys.put("layout/fragment_change_server_0", ru.gs.sscclient.R.layout.fragment_change_server);
      sKeys.put("layout/fragment_contracts_0", ru.gs.sscclient.R.layout.fragment_contracts);
      sKeys.put("layout/fragment_edit_account_0", ru.gs.sscclient.R.layout.fragment_edit_account);
      sKeys.put("layout/fragment_edit_layer_object_fields_0", ru.gs.sscclient.R.layout.fragment_edit_layer_object_fields);
      sKeys.put("layout/fragment_editing_layer_object_field_0", ru.gs.sscclient.R.layout.fragment_editing_layer_object_field);
      sKeys.put("layout/fragment_invite_mail_0", ru.gs.sscclient.R.layout.fragment_invite_mail);
      sKeys.put("layout/fragment_layer_object_details_0", ru.gs.sscclient.R.layout.fragment_layer_object_details);
      sKeys.put("layout/fragment_layer_object_details_sheet_0", ru.gs.sscclient.R.layout.fragment_layer_object_details_sheet);
      sKeys.put("layout/fragment_layer_objects_0", ru.gs.sscclient.R.layout.fragment_layer_objects);
      sKeys.put("layout/fragment_layer_objects_filter_sheet_0", ru.gs.sscclient.R.layout.fragment_layer_objects_filter_sheet);
      sKeys.put("layout/fragment_layer_objects_sheet_0", ru.gs.sscclient.R.layout.fragment_layer_objects_sheet);
      sKeys.put("layout/fragment_layers_sheet_0", ru.gs.sscclient.R.layout.fragment_layers_sheet);
      sKeys.put("layout/fragment_map_0", ru.gs.sscclient.R.layout.fragment_map);
      sKeys.put("layout/fragment_map_selected_user_info_0", ru.gs.sscclient.R.layout.fragment_map_selected_user_info);
      sKeys.put("layout/fragment_map_users_0", ru.gs.sscclient.R.layout.fragment_map_users);
      sKeys.put("layout/fragment_map_users_filter_bottom_sheet_0", ru.gs.sscclient.R.layout.fragment_map_users_filter_bottom_sheet);
      sKeys.put("layout-sw600dp/fragment_phone_confirming_0", ru.gs.sscclient.R.layout.fragment_phone_confirming);
      sKeys.put("layout/fragment_phone_confirming_0", ru.gs.sscclient.R.layout.fragment_phone_confirming);
      sKeys.put("layout/fragment_phone_entering_0", ru.gs.sscclient.R.layout.fragment_phone_entering);
      sKeys.put("layout-sw600dp/fragment_phone_entering_0", ru.gs.sscclient.R.layout.fragment_phone_entering);
      sKeys.put("layout/fragment_search_layer_objects_sheet_0", ru.gs.sscclient.R.layout.fragment_search_layer_objects_sheet);
      sKeys.put("layout/fragment_search_service_objects_0", ru.gs.sscclient.R.layout.fragment_search_service_objects);
      sKeys.put("layout/fragment_service_object_review_map_0", ru.gs.sscclient.R.layout.fragment_service_object_review_map);
      sKeys.put("layout/fragment_settings_0", ru.gs.sscclient.R.layout.fragment_settings);
      sKeys.put("layout/fragment_tour_0", ru.gs.sscclient.R.layout.fragment_tour);
      sKeys.put("layout/fragment_welcome_0", ru.gs.sscclient.R.layout.fragment_welcome);
      sKeys.put("layout/item_account_info_avatar_0", ru.gs.sscclient.R.layout.item_account_info_avatar);
      sKeys.put("layout/item_account_info_email_0", ru.gs.sscclient.R.layout.item_account_info_email);
      sKeys.put("layout/item_account_info_login_0", ru.gs.sscclient.R.layout.item_account_info_login);
      sKeys.put("layout/item_account_info_main_organization_0", ru.gs.sscclient.R.layout.item_account_info_main_organization);
      sKeys.put("layout/item_account_info_monitoring_control_0", ru.gs.sscclient.R.layout.item_account_info_monitoring_control);
      sKeys.put("layout/item_account_info_phone_number_0", ru.gs.sscclient.R.layout.item_account_info_phone_number);
      sKeys.put("layout/item_account_info_role_0", ru.gs.sscclient.R.layout.item_account_info_role);
      sKeys.put("layout/item_add_filter_configuration_0", ru.gs.sscclient.R.layout.item_add_filter_configuration);
      sKeys.put("layout/item_add_filter_variant_0", ru.gs.sscclient.R.layout.item_add_filter_variant);
      sKeys.put("layout/item_condition_list_empty_header_0", ru.gs.sscclient.R.layout.item_condition_list_empty_header);
      sKeys.put("layout/item_contract_0", ru.gs.sscclient.R.layout.item_contract);
      sKeys.put("layout/item_department_0", ru.gs.sscclient.R.layout.item_department);
      sKeys.put("layout/item_filter_custom_field_creatable_0", ru.gs.sscclient.R.layout.item_filter_custom_field_creatable);
      sKeys.put("layout/item_filter_variant_0", ru.gs.sscclient.R.layout.item_filter_variant);
      sKeys.put("layout/item_for_gauge_list_0", ru.gs.sscclient.R.layout.item_for_gauge_list);
      sKeys.put("layout/item_for_points_list_0", ru.gs.sscclient.R.layout.item_for_points_list);
      sKeys.put("layout/item_layer_checkable_0", ru.gs.sscclient.R.layout.item_layer_checkable);
      sKeys.put("layout/item_layer_group_expandable_0", ru.gs.sscclient.R.layout.item_layer_group_expandable);
      sKeys.put("layout/item_layer_group_expandable_without_active_0", ru.gs.sscclient.R.layout.item_layer_group_expandable_without_active);
      sKeys.put("layout/item_layer_more_menu_variant_0", ru.gs.sscclient.R.layout.item_layer_more_menu_variant);
      sKeys.put("layout/item_layer_objects_sort_variant_0", ru.gs.sscclient.R.layout.item_layer_objects_sort_variant);
      sKeys.put("layout/item_layer_sort_variant_0", ru.gs.sscclient.R.layout.item_layer_sort_variant);
      sKeys.put("layout/item_layer_touchable_0", ru.gs.sscclient.R.layout.item_layer_touchable);
      sKeys.put("layout/item_map_user_0", ru.gs.sscclient.R.layout.item_map_user);
      sKeys.put("layout/item_objects_list_child_0", ru.gs.sscclient.R.layout.item_objects_list_child);
      sKeys.put("layout/item_objects_list_group_0", ru.gs.sscclient.R.layout.item_objects_list_group);
      sKeys.put("layout/item_or_header_0", ru.gs.sscclient.R.layout.item_or_header);
      sKeys.put("layout/item_pop_up_variant_0", ru.gs.sscclient.R.layout.item_pop_up_variant);
      sKeys.put("layout/item_search_service_object_0", ru.gs.sscclient.R.layout.item_search_service_object);
      sKeys.put("layout/item_selected_user_info_avatar_0", ru.gs.sscclient.R.layout.item_selected_user_info_avatar);
      sKeys.put("layout/item_selected_user_info_email_0", ru.gs.sscclient.R.layout.item_selected_user_info_email);
      sKeys.put("layout/item_selected_user_info_phone_number_0", ru.gs.sscclient.R.layout.item_selected_user_info_phone_number);
      sKeys.put("layout/item_selected_user_info_tasks_count_0", ru.gs.sscclient.R.layout.item_selected_user_info_tasks_count);
      sKeys.put("layout/item_server_list_0", ru.gs.sscclient.R.layout.item_server_list);
      sKeys.put("layout/item_service_object_0", ru.gs.sscclient.R.layout.item_service_object);
      sKeys.put("layout/item_service_object_draft_divider_0", ru.gs.sscclient.R.layout.item_service_object_draft_divider);
      sKeys.put("layout/item_sticker_0", ru.gs.sscclient.R.layout.item_sticker);
      sKeys.put("layout/item_tag_chip_0", ru.gs.sscclient.R.layout.item_tag_chip);
      sKeys.put("layout/item_task_data_type_variant_0", ru.gs.sscclient.R.layout.item_task_data_type_variant);
      sKeys.put("layout/item_time_header_0", ru.gs.sscclient.R.layout.item_time_header);
      sKeys.put("layout/item_uploading_task_queue_0", ru.gs.sscclient.R.layout.item_uploading_task_queue);
      sKeys.put("layout/item_user_info_tags_0", ru.gs.sscclient.R.layout.item_user_info_tags);
      sKeys.put("layout/item_user_info_workgroup_departments_0", ru.gs.sscclient.R.layout.item_user_info_workgroup_departments);
      sKeys.put("layout/item_user_sort_variant_0", ru.gs.sscclient.R.layout.item_user_sort_variant);
      sKeys.put("layout/item_users_divider_0", ru.gs.sscclient.R.layout.item_users_divider);
      sKeys.put("layout/item_users_filter_variant_0", ru.gs.sscclient.R.layout.item_users_filter_variant);
      sKeys.put("layout/navigation_header_0", ru.gs.sscclient.R.layout.navigation_header);
      sKeys.put("layout/navigation_qr_code_header_0", ru.gs.sscclient.R.layout.navigation_qr_code_header);
      sKeys.put("layout/schedules_list_fragment_0", ru.gs.sscclient.R.layout.schedules_list_fragment);
      sKeys.put("layout/schedules_list_item_0", ru.gs.sscclient.R.layout.schedules_list_item);
      sKeys.put("layout/start_time_calendar_view_0", ru.gs.sscclient.R.layout.start_time_calendar_view);
      // Last of the 112 keys. A tag added to a switch helper without a key here makes getLayoutId
      // return 0 for it.
      sKeys.put("layout/start_time_item_0", ru.gs.sscclient.R.layout.start_time_item);
    }
  }
}
