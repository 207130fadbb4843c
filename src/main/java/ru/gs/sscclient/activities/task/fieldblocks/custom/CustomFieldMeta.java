/*
 * Holds the metadata of one custom task field parsed from a server JSON object. From that metadata
 * it derives which task types show the field, the selectable list values and the filter conditions
 * offered for its format. The constructor does all parsing at once through setFieldInfo, so every
 * value is set before any getter runs, and a missing key read with getInt, getString or
 * getJSONArray aborts construction with JSONException. Boolean flags arrive as strings and count
 * as true only when equal to "t".
 */
package ru.gs.sscclient.activities.task.fieldblocks.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.gs.rest.json.JSONHelper;
import ru.gs.sscclient.R;

public class CustomFieldMeta implements ICustomFieldMeta{


    protected int id;
    protected String name;
    protected String translit;
    protected String format;
    protected String groupName;
    protected String possibleValues;

    private boolean required;
    protected String regexp;
    protected int minLength;
    protected int maxLength;
    protected boolean isRequired;
    protected String defaultValue;
    protected boolean visible;
    protected boolean isForAll;
    protected int order;
    /**
     * Stays null when news_type_ids is an empty array, and needForThisTask then treats the field
     * as matching no listed type.
     */
    protected int newsTypeIds[];

    public static final String VALUE = "value";
    private List<Condition> conditions;

    public List<Condition> getConditions() {
        return conditions;
    }

    public CustomFieldMeta(JSONObject dataJO) throws JSONException {
        setFieldInfo(dataJO);
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public boolean needForThisTask(int taskType) {
        // Visibility wins: a hidden field is never shown, even with is_for_all set. Otherwise a
        // for-all field matches any type, and the rest match only listed ids. For example, ids [3,
        // 5] with taskType 5 returns true, while taskType 4 returns false.
        if(!visible)return false;
        if(isForAll)return true;
        if(newsTypeIds!=null) {
            for (int type : newsTypeIds) {
                if(type == taskType)
                    return true;
            }
        }
        return false;
    }


    private void setFieldInfo(JSONObject dataJO) throws JSONException {
        id = dataJO.getInt("id");
        name = dataJO.getString("name");
        translit = dataJO.getString("translit");
        format = dataJO.getString("format");
        groupName = dataJO.getString("group_name");
        possibleValues = JSONHelper.parseString(dataJO, "possible_values");
        regexp = JSONHelper.parseString(dataJO, "regexp");
        minLength = dataJO.getInt("min_length");
        maxLength = dataJO.getInt("max_length");
        // Any string other than "t", for example "f", yields false, and the same rule applies to
        // visible and is_for_all below.
        isRequired = dataJO.getString("is_required").equals("t");
        defaultValue = JSONHelper.parseString(dataJO, "default_value");
        visible =dataJO.getString("visible").equals("t");
        isForAll = dataJO.getString("is_for_all").equals("t");
        order =dataJO.getInt("order");
        JSONArray ids = dataJO.getJSONArray("news_type_ids");
        // An empty array leaves newsTypeIds null rather than allocating a zero-length array.
        if(ids.length()>0) {
            newsTypeIds = new int[ids.length()];
            for(int i=0;i<ids.length();i++)
                newsTypeIds[i] = ids.getInt(i);
        }
        // Formats map to condition sets. bool gets four, text, string and telephone get six text
        // conditions, and int, float and date get eight comparison conditions. Any other format,
        // list included, falls back to the text set.
        if(format.equals("bool"))
            conditions = getConditionOfBoolean();
        else if(format.equals("text")
                || format.equals("string")
                || format.equals("telephone"))
            conditions = getConditionOfText();
        else if(format.equals("int")
                || format.equals("float")
                || format.equals("date"))
            conditions = getConditionsOfNumber();
        else conditions = getConditionOfText();

    }

    @Override
    public String getErrorMessage() {
        return String.format("Поле:%s\n>%s", name, "не реализовано еще");
    }

    @Override
    public boolean dataIsCorrect() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomFieldMeta)) return false;
        CustomFieldMeta that = (CustomFieldMeta) o;
        // Compares the parsed values member by member, with newsTypeIds compared by content
        // through Arrays.equals, so the same ids in the same order match.
        return id == that.id &&
                minLength == that.minLength &&
                maxLength == that.maxLength &&
                visible == that.visible &&
                isForAll == that.isForAll &&
                order == that.order &&
                isRequired() == that.isRequired() &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getTranslit(), that.getTranslit()) &&
                Objects.equals(getFormat(), that.getFormat()) &&
                Objects.equals(getGroupName(), that.getGroupName()) &&
                Objects.equals(getPossibleValues(), that.getPossibleValues()) &&
                Objects.equals(regexp, that.regexp) &&
                Objects.equals(getDefaultValue(), that.getDefaultValue()) &&
                Arrays.equals(newsTypeIds, that.newsTypeIds) &&
                Objects.equals(getConditions(), that.getConditions());
    }

    @Override
    public int hashCode() {
        // Built from the same members as equals, with the id array hashed by content in the next
        // step so arrays with equal content give equal hashes.
        int result = Objects.hash(id, getName(), getTranslit(), getFormat(), getGroupName(), getPossibleValues(), regexp, minLength, maxLength, isRequired(), getDefaultValue(), visible, isForAll, order, isRequired(), getConditions());
        result = 31 * result + Arrays.hashCode(newsTypeIds);
        return result;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    public String getTranslit() {
        return translit;
    }

    public String getPossibleValues() {
        return possibleValues;
    }

    public String[] getPossibleValuesArray() {
        // Only list fields have selectable values, and other formats get an empty array rather
        // than null.
        if(!format.equals("list"))
            return new String[]{};
        // Values are stored one per line in possible_values.
        String values[] = possibleValues.split("\n");
        if(isRequired())
            return values;

        // Optional fields get a leading empty choice so the user can leave the value unset. For
        // example, "a\nb" becomes ["", "a", "b"], while a required field returns ["a", "b"].
        List<String> blankPlusValues = new ArrayList<>(values.length+1);
        blankPlusValues.add("");
        Collections.addAll(blankPlusValues, values);
        String[] res = new String[blankPlusValues.size()];
        blankPlusValues.toArray(res);
        return res;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getFieldId() {
        return id;
    }

    /**
     * Each factory builds a new list with new Condition objects on every call, so each meta owns
     * its own condition list.
     */
    private List<Condition> getConditionOfBoolean() {
        ArrayList<Condition> list = new ArrayList<>();
        Collections.addAll(list,
                new Condition("EQ", "Равно", R.string.equal),
                new Condition("NE", "Не равно", R.string.not_equal),
                new Condition("EMPTY", "Пустое", R.string.empty),
                new Condition("NOT EMPTY", "Не пустое", R.string.not_empty)
        );
        return list;
    }

    private List<Condition> getConditionOfText() {
        ArrayList<Condition> list = new ArrayList<>();
        Collections.addAll(list,
        new Condition("CONTAINS", "Содержит", R.string.contains),
        new Condition("BEGINS", "Начинается с", R.string.begin_with),
        new Condition("ENDS", "Заканчивается на", R.string.ends_with),
        new Condition("EQ", "Равно", R.string.equal),
        new Condition("EMPTY", "Пустое", R.string.empty),
        new Condition("NOT EMPTY", "Не пустое", R.string.not_empty));
        return list;
    }

    private List<Condition> getConditionsOfNumber() {
        ArrayList<Condition> list = new ArrayList<>();
        Collections.addAll(list,
                new Condition("EQ", "Равно", R.string.equal),
                new Condition("NE", "Не равно", R.string.not_equal),
                new Condition("GT", "Больше", R.string.more),
                new Condition("LT", "Меньше", R.string.smaller),
                new Condition("LE", "Меньше или равно", R.string.smaller_or_equal),
                new Condition("GE", "Больше или равно", R.string.more_or_equal),
                new Condition("EMPTY", "Пустое", R.string.empty),
                new Condition("NOT EMPTY", "Не пустое", R.string.not_empty)
        );
        return list;
    }

}
