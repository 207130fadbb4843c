/*
 * Builds and holds the custom fields that apply to one task type, grouped, and iterates them flat
 * across groups. buildNewList loads every stored custom field for the current account from the
 * database and turns each JSON description into a block by its format. It keeps only the blocks
 * whose meta accepts the type id and places each into the first group that accepts it, creating a
 * group if none does. An iterator captures the list present when it was created, so a later
 * buildNewList does not affect it.
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.BarCodeField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.BooleanField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.DateField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.FloatField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.GeometryField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.IntField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.PhoneField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.SearchableCustomFieldsSpinnerField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.StringField;
import ru.gs.sscclient.activities.task.fieldblocks.custom.fields.TextField;
import ru.gs.sscclient.jext.multi.CustomField;
import ru.gs.sscclient.jext.multi.CustomFieldList;
import ru.gs.sscclient.mymodels.AppAccount;

public class CustomBlocksContainer implements Iterable<CustomFieldBlock> {
	/**
	 * Starts empty, so iteration yields nothing until buildNewList runs.
	 */
	private List<FieldGroup> groups = new LinkedList<>();
	Context context;
	ICustomFieldsDecorator customFieldsDecorator;

	public List<FieldGroup> getGroups() {
		return groups;
	}

	public CustomBlocksContainer(Context context, ICustomFieldsDecorator customFieldsDecorator) {
		this.customFieldsDecorator = customFieldsDecorator;
		this.context = context;
	}


	public void buildNewList(int typeId) throws JSONException {
		// Replaces the whole list instead of merging; if building throws, the assignment never
		// happens and the previous groups stay.
		groups = new CustomFieldsBuilder().buildGroups(typeId);
	}


	@Override
	public Iterator<CustomFieldBlock> iterator() {
		return new FieldsIterator();
	}

	/**
	 * Walks each group's fields in order, then moves on; hasNext drops a finished group iterator
	 * so that next opens the following group.
	 */
	private class FieldsIterator implements Iterator<CustomFieldBlock> {
		Iterator<FieldGroup> groupsIterator;
		Iterator<CustomFieldBlock> fieldsInGroupIterator;

		public FieldsIterator() {
			this.groupsIterator = groups.iterator();
		}

		@Override
		public boolean hasNext() {
			if (fieldsInGroupIterator != null) {
				if (fieldsInGroupIterator.hasNext()) {
					return true;
				} else {
					fieldsInGroupIterator = null;
				}
			}
			return groupsIterator.hasNext();
		}

		@Override
		public CustomFieldBlock next() {
			// Opens a group only when none is in progress, which relies on hasNext having cleared
			// the finished one.
			if (fieldsInGroupIterator == null) fieldsInGroupIterator = groupsIterator.next().iterator();
			return fieldsInGroupIterator.next();
		}

		@Override
		public void remove() {
		}
	}

	class CustomFieldsBuilder {
		FieldsFactory fieldsFactory = new FieldsFactory();
		CustomFieldList customFieldList;
		private List<FieldGroup> groups;

		CustomFieldsBuilder() {
			// Loads the account's custom fields at construction, so each buildNewList call reads
			// the database again through a new builder.
			customFieldList = new CustomFieldList(AppAccount.get().get_Id());
			customFieldList.fillFromDb();
		}

		/**
		 * Every field gets a block, even one later dropped because its meta rejects newsTypeId.
		 * Groups appear in the order of their first accepted field; for example, accepted fields
		 * in groups A, B, A give group A then group B.
		 */
		public List<FieldGroup> buildGroups(int newsTypeId) throws JSONException {
			groups = new LinkedList<>();

			for (CustomField customField : customFieldList.getItems()) {
				JSONObject jsonObject = customField.getJsonObject();

				CustomFieldBlock customFieldBlock = fieldsFactory.createField(jsonObject);

				CustomFieldMeta meta = customFieldBlock.getMeta();
				if (meta.needForThisTask(newsTypeId)) {
					addField(customFieldBlock);
				}
			}

			return groups;
		}

		private void addField(CustomFieldBlock field) {
			FieldGroup fieldGroup = getFieldGroup(field);
			fieldGroup.add(field);
		}

		/**
		 * Takes the first existing group whose inThisGroup accepts the meta; otherwise creates one
		 * named after the meta's group name and appends it.
		 */
		private FieldGroup getFieldGroup(CustomFieldBlock field) {
			FieldGroup needfieldGroup = null;
			String groupName = field.getMeta().getGroupName();
			for (FieldGroup fieldGroup : groups) {
				if (fieldGroup.inThisGroup(field.getMeta())) {
					needfieldGroup = fieldGroup;
					break;
				}
			}
			if (needfieldGroup == null) {
				needfieldGroup = new FieldGroup(groupName);
				groups.add(needfieldGroup);
			}
			return needfieldGroup;
		}

		private class FieldsFactory {

			CustomFieldBlock createField(JSONObject jsonObject) throws JSONException {
				// getString throws JSONException when format is absent, which aborts the whole
				// build.
				String format = jsonObject.getString("format");

				CustomFieldMeta meta = new CustomFieldMeta(jsonObject);

				CustomFieldBlock customFieldBlock = init(format, meta);

				if (customFieldBlock == null)
					throw new IllegalArgumentException("Программа не может работать с динамическими полями тип которых - " + format);

				return customFieldBlock;
			}

			/**
			 * Formats are compared exactly and case-sensitively, so "Date" does not match "date"
			 * and reaches the last branch.
			 */
			private CustomFieldBlock init(String format, CustomFieldMeta meta) {
				if (format.equals("string"))
					return new StringField(context, customFieldsDecorator, meta);
				else if (format.equals("text"))
					return new TextField(context, customFieldsDecorator, meta);
				else if (format.equals("bool"))
					return new BooleanField(context, customFieldsDecorator, meta);
				else if (format.equals("int"))
					return new IntField(context, customFieldsDecorator, meta);
				else if (format.equals("float"))
					return new FloatField(context, customFieldsDecorator, meta);
				else if (format.equals("date"))
					return new DateField(context, customFieldsDecorator, meta);
				else if (format.equals("list"))
					return new SearchableCustomFieldsSpinnerField(context, customFieldsDecorator, meta);
				else if (format.equals("geometry")) return new GeometryField(context, customFieldsDecorator, meta);
				else if (format.equals("telephone")) return new PhoneField(context, customFieldsDecorator, meta);
				else if (format.equals("bar-code")) return new BarCodeField(context, customFieldsDecorator, meta);
				else {
					// unknown formats are kept as hidden string fields
					meta.visible = false;
					return new StringField(context, customFieldsDecorator, meta);
				}
			}
		}

	}

}
