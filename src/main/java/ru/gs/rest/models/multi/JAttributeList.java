/*
 * Builds a list of JAttributes from a JSON object whose values are attribute objects; the keys
 * themselves are discarded. getTitleTag and getRusTag scan the parsed items on first use and cache
 * their answers. Both caches depend on fillWithJsonData having run first.
 */
package ru.gs.rest.models.multi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import ru.gs.rest.json.ParsableJson;
import ru.gs.rest.json.ReceivableArrayJsonAsJsonObject;

@Deprecated
public class JAttributeList extends ReceivableArrayJsonAsJsonObject {

  /**
   * Lazy caches. A null value means not yet found, so a failed lookup is repeated on the next
   * call.
   */
  String rusTag;
  String titleTag;
  protected int layerId;

    public JAttributeList(int layerId) {
        this.layerId = layerId;
    }

    public JAttributeList() {
    }


    @Override
    protected ParsableJson createNewItem() {
        return new JAttributes();
    }


    @Override
    public void fillWithJsonData(JSONObject json) throws Exception {
        Iterator iterator = json.keys();
        // Items are appended without clearing, so filling twice duplicates entries. Their order
        // follows the iteration order of the JSONObject keys.
        while (iterator.hasNext()) {
            // keys are names; each value holds one attribute object
            String key = (String) iterator.next();
            JSONObject jsonObject = json.getJSONObject(key);
            ParsableJson item = createNewItem();
            item.fillWithJsonData(jsonObject);
            items.add(item);
        }
    }

    @Override
    public List<? extends JAttributes> getItems() {
        return (List<? extends JAttributes>) super.getItems();
    }


    /**
     * Takes the name of the first attribute whose isTitle is true. With none, it returns null and
     * rescans on each call.
     */
    public String getTitleTag() {
        if (titleTag == null) {
            for (JAttributes jAttributes : getItems()) {
                if (jAttributes.isTitle()) {
                    titleTag = jAttributes.getName();
                    return  titleTag;
                }
            }
        }
        return titleTag;
    }


    public String getRusTag() {
        // Takes the first entry of getRusTags, or stays null when that list is empty.
        if (rusTag == null) {
            List<String> rusTags = getRusTags();
            if (!rusTags.isEmpty()) {
                rusTag = rusTags.get(0);
            }
        }
        return rusTag;
    }

    public List<String> getRusTags() {
        List<String> ruses = new ArrayList<>();
        for (JAttributes jAttributes : getItems()) {
            // Attributes with id 0 are skipped, so an item parsed without an id never contributes
            // a Russian name.
            if (jAttributes.getId()!=0) {
                ruses.add(jAttributes.getNameRu());
            }
        }
        return ruses;
    }


    @Override
    public String getInnerTag() {
        return "fields";
    }

    @Override
    public String getRestPath() {
        return null;
    }
}
