/*
 * Compares two custom-field JSON strings to produce ChangedDataItem entries, but as written it
 * always returns a new empty list whatever it is given. Its two private lookup helpers return null
 * and are not called from it.
 */
package ru.gs.sscclient.activities.task.data;

import java.util.ArrayList;

import ru.gs.sscclient.activities.task.fieldblocks.custom.CustomFieldMeta;
import ru.gs.sscclient.activities.task.fieldblocks.custom.FieldGroup;
import ru.gs.sscclient.mngrs.task.ChangedDataItem;

public class CustomFieldsComparator {

    public static ArrayList<ChangedDataItem> getUpdatesInCustomFields(String customFieldsDataBefore,
                                                                      String customFieldsDataAfter) {
        return new ArrayList<>();
    }

    private static CustomFieldMeta findFieldByTranslit(String translit) {
        return null;
    }


    private static FieldGroup findFieldGroupByFieldTranslit(String translit) {
        return null;
    }
}
