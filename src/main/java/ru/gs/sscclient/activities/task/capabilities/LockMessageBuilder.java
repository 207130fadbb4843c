/*
 * Builds the status-bar text that explains why a task field is locked, from localized descriptions
 * of capability and state keys. CapabilitiesManager creates one on each initialization. When the
 * account holds none of the required capabilities it calls capabilityMissingMessage with the
 * missing names. Otherwise it calls stateMissingMessage with the solutions from getVariants. The
 * capability map also serves as the set of names that CapabilitiesManager.getRequiredCapabilities
 * accepts. stateMissingMessage edits the passed solutions in place.
 */
package ru.gs.sscclient.activities.task.capabilities;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.text.StringsKt;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.task.Roles;
import ru.gs.sscclient.mymodels.AppAccount;

/** Класс по получению сообщения о разблокировке поля формирует понятное сообщение из 2 частей -
 * блока требуемых прав (отсутствующих) и ограничений основных состояний. */
public class LockMessageBuilder {

    AppAccount account;
    Resources resources;
    /**
     * Keyed by capability name. Besides giving descriptions, its key set decides which names
     * getRequiredCapabilities accepts, so a capability missing here makes that parsing throw
     * IllegalArgumentException.
     */
    HashMap<String, String> mCapabilities;
    /**
     * Keyed by the state names that Variant holds. A state missing here is still shown, as its raw
     * name in brackets.
     */
    HashMap<String, String> mStates;

    public LockMessageBuilder(Resources resources, AppAccount account){
        mCapabilities = new HashMap<>();
        mStates = new HashMap<>();
        this.account = account;
        this.resources = resources;



        // Texts are read from the given Resources once, here, so messages use the locale in effect
        // when the builder was created.
        mCapabilities.put("show", resources.getString(R.string.task_browse));
        mCapabilities.put("delete", resources.getString(R.string.task_delete));
        mCapabilities.put("edit", resources.getString(R.string.edit_main_info));
        mCapabilities.put("edit_files", resources.getString(R.string.delete_media_files));
        mCapabilities.put("confirm", resources.getString(R.string.change_task_stage));
        mCapabilities.put("assign_department", resources.getString(R.string.assign_task_to_organization));
        mCapabilities.put("assign_user", resources.getString(R.string.assign_task_to_employee));
        mCapabilities.put("assign_status", resources.getString(R.string.change_task_work_step));
        mCapabilities.put("update", resources.getString(R.string.change_additional_fields_and_add_media));
        mCapabilities.put("show_owner", resources.getString(R.string.browse_task_creator_info));

        mCapabilities.put("update_custom_fields", resources.getString(R.string.update_custom_fields));
        mCapabilities.put("attach_photo_video_from_camera", resources.getString(R.string.attach_media_from_camera));
        mCapabilities.put("attach_photo_video_from_gallery", resources.getString(R.string.attach_media_from_gallery));
        mCapabilities.put("update_text", resources.getString(R.string.update_text));
        mCapabilities.put("update_type", resources.getString(R.string.update_type));
        mCapabilities.put("update_priority", resources.getString(R.string.update_priority));
        mCapabilities.put("update_point", resources.getString(R.string.update_point));
        mCapabilities.put("update_deadline", resources.getString(R.string.change_deadline));

        // states
        mStates.put("confirmed", resources.getString(R.string.in_work));
        mStates.put("assigned", resources.getString(R.string.assigned));
        mStates.put("assigned_to_user", resources.getString(R.string.assigned_to_user));
        mStates.put("assigned_my_department", resources.getString(R.string.assigned_to_my_department));
        mStates.put("assigned_me", resources.getString(R.string.assigned_to_me));
        mStates.put("belongs_to_me", resources.getString(R.string.belongs_to_me));
        mStates.put("belongs_to_my_department", resources.getString(R.string.belongs_to_my_organization));
        mStates.put("closed", resources.getString(R.string.closed_stage));
        mStates.put("not_assigned", resources.getString(R.string.not_assigned));
        mStates.put("not_closed", resources.getString(R.string.any_step_except_closed));
        mStates.put("people_department", resources.getString(R.string.from_people_department));
        mStates.put("not_confirmed", resources.getString(R.string.not_at_work_stage));
        mStates.put("isRestricted", resources.getString(R.string.limited_access));
        mStates.put("not_restricted", resources.getString(R.string.unlimited_access));
        mStates.put("not_people_department", resources.getString(R.string.not_from_people_department));
        mStates.put("user_from_people_dep", resources.getString(R.string.user_from_people_department));
        mStates.put("user_not_from_people_dep", resources.getString(R.string.user_not_from_people_department));
        mStates.put("is_new", resources.getString(R.string.draft_is_not_sent));
        mStates.put("not_is_new", resources.getString(R.string.sent_to_server));

        mStates.put("in_review", resources.getString(R.string.in_review));
        mStates.put("not_in_review", resources.getString(R.string.not_in_review));
        mStates.put("in_process", resources.getString(R.string.execution_stage));
        mStates.put("not_in_process", resources.getString(R.string.not_at_execution_stage));
        mStates.put("frozen", resources.getString(R.string.qualification_stage));
        mStates.put("not_frozen", resources.getString(R.string.not_at_qualification_stage));
    }


    /** Какие capability отсутствуют и какая роль */
    public SpannedString capabilityMissingMessage(List<String> missingCapabilities){
        // The role header is the role name, the no-right phrase, a colon and a blank line. The
        // role id string must parse as an integer in getRoleDescription.
        String roleString = String.format("%s %s:\n\n", getRoleDescription(account.getRoleIdAsString(), resources), resources.getString(R.string.has_no_right));
        StringBuilder clause1 = new StringBuilder();

        for(String capability: missingCapabilities)
            clause1.append(String.format(" \u2022 %s\n", getCapabilityDescription(capability)));

        // Only the bullet list goes through stylingClause, so the header keeps normal size.
        return (SpannedString) TextUtils.concat(roleString, stylingClause(clause1.toString()));
    }

    /** Что нужно для конкретного capability */
    public SpannedString stateMissingMessage(List<CapabilitySolution> cso){


        // 1 улучшение: только добавить в задачу хоть что-то
        if (onlyBlankNeeded(cso))
            return SpannedString.valueOf(String.format("%s %s", getRoleDescription(account.getRoleIdAsString(), resources), resources.getString(R.string.only_creating_task))) ;


        // Strips is_new from every variant so a draft-only condition never becomes a bullet. This
        // changes the caller's solutions, not a copy.
        removeBlankState(cso);

        String roleString = String.format("%s\n\n", resources.getString(R.string.for_getting_rights));

        StringBuilder clause2 = new StringBuilder();
        // в читабельном виде вывожу
        for(CapabilitySolution cs: cso){
            // A solution with an already satisfied variant needs nothing from the user, so it adds
            // no text.
            if (cs.allowedVariantExist())
                continue;

            for(Variant variant: cs) {
                for (String row : variant)
                    if (!StringsKt.isBlank(getStateDescription(row)))
                        clause2.append(String.format(" \u2022 %s\n",
                                getStateDescription(row)));

                // Every variant ends with an "or" separator, including the last. The block below
                // trims it.
                clause2.append(String.format("\n%s\n\n", resources.getString(R.string.or)));
            }


            // удаляем крайнее или понятие
            int pos = clause2.lastIndexOf(String.format("\n%s\n\n", resources.getString(R.string.or)));
            // Example: variants [assigned_me] and [belongs_to_me, not_closed] give one bullet,
            // "or", two bullets, then a trailing "or". That last "or" is cut and "and_more" is
            // appended, so the next solution's block follows an "and also".
            if (pos!=-1) // защита от дурака
            {
                // удаляем последнее "или"
                clause2 = new StringBuilder(clause2.substring(0, pos));

                // заменяем "или" на "а также"
                clause2.append(String.format("\n%s\n\n", resources.getString(R.string.and_more)));
            }
        }

        // The last appended "and_more" is found and cut, leaving no dangling conjunction after the
        // final solution.
        int pos = clause2.lastIndexOf(String.format("\n%s\n\n", resources.getString(R.string.and_more)));
        // удаляем последнее "а также "


        clause2 = new StringBuilder(clause2.substring(0, pos));
        CharSequence msg = TextUtils.concat(roleString, stylingClause(clause2.toString()));

        return (SpannedString) msg;
    }

    // ============================== Impl ====================================================

    /** Убирает состояние is_new из вариантов; варианты, ставшие пустыми, удаляются из решений */
    private void removeBlankState(List<CapabilitySolution> cso){
        // First pass removes is_new from each variant and remembers the variants that held it.
        // Only those can have become empty.
        List<Variant> withIsNew = new LinkedList<>();
        for(CapabilitySolution sol: cso) {
            for (Variant variant : sol)
                if (variant.remove("is_new"))
                    withIsNew.add(variant);
        }

        // An emptied variant would make allowedVariantExist true, so stateMissingMessage would
        // skip that solution. Removing it from every solution keeps draft-only variants from
        // counting as satisfied.
        for(Variant variant: withIsNew) {
            if (variant.isEmpty()) {
                for(CapabilitySolution sol: cso) {
                    sol.remove(variant);
                }
            }
        }

    }

    /** Разрешено только пустое состояние */
    public boolean onlyBlankNeeded(List<CapabilitySolution> cso){
        // One matching solution is enough. stateMissingMessage then returns the short "only
        // creating a task" text instead of listing states.
        for(CapabilitySolution solution: cso){
            if (onlyBlankNeeded(solution))
            return true;
        }

        return false;
    }

    /** Вариант разрешения только в несуществующем состоянии */
    public boolean onlyBlankNeeded(CapabilitySolution cs){
        // True only for exactly one variant holding exactly one state, is_new. For example
        // [[is_new]] matches, but [[is_new, assigned_me]] or [[is_new],[closed]] do not.
        return (cs.size() ==1 && cs.get(0).size()==1 && cs.get(0).get(0).equals("is_new"));
    }

    public Spannable stylingClause(String str){
        Spannable spannable = new SpannableString(str);
        // Shrinks the whole clause to 80% of the surrounding text size. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge unstyled.
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }



    /* ================================= misc =========================================== */
    private String getStateDescription(String key){
        // An unmapped key returns " [key]", which is not blank, so stateMissingMessage still
        // prints it as a bullet.
        String str = mStates.get(key);
        if (str==null)
            return String.format(" [%s]", key);  // сразу виден дефект
        return str;
    }

    private String getCapabilityDescription(String key){
        String str = mCapabilities.get(key);
        if (str == null)
            str = "capability";
        // The raw key in brackets is always appended, known or not. For example "edit" becomes its
        // description followed by " [edit]", and an unmapped key becomes "capability [key]".
        str += String.format(" [%s]", key);
        return str;
    }

    private String getRoleDescription(String key, Resources resources){
        // Integer.parseInt throws NumberFormatException for a non-numeric role id. A null name
        // falls back to "roleId " plus the key.
        Roles roles = Roles.valueOf(Integer.parseInt(key));
        String str = roles.getName(resources);
        if (str==null)
            str = "roleId " + key;
        return str;
    }


}
