/*
 * Callbacks that custom field blocks use to push edits and read required capabilities.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

public interface ICustomFieldsDecorator {

     String getRequiredCapabilities();
     void updateMapValue(CustomFieldBlock cfb);

}
