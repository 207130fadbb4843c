package ru.gs.sscclient.mymodels;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.Category;
import ru.gs.sscclient.jext.multi.CategoryList;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.jext.multi.NewsType;
import ru.gs.sscclient.jext.multi.NewsTypeList;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.jext.multi.User;
import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.mngrs.task.CacheFiles;
import ru.gs.sscclient.mngrs.task.ConfirmType;

/**
 * The choices of a spinner, made from one of the catalog lists. With {@code withEmptyItem} the
 * first choice is an empty one (id 0, value ""), which filters read as "no filter". Pictures are
 * taken from the file cache only; nothing is downloaded here.
 */
public class Catalog {

    /**
     * getItems returns this list itself, so adapters built on it see later additions.
     */
    private final List<CatalogItem> items = new ArrayList<>();

    public Catalog(boolean withEmptyItem) {
        if (withEmptyItem) {
            // Id 0 is the "no filter" choice, so real entries are expected to use other ids.
            items.add(new CatalogItem(0, "", null));
        }
    }

    public Catalog(boolean withEmptyItem, UserList users, Resources resources) {
        this(withEmptyItem);
        for (User user : users.getItems()) {
            items.add(new CatalogItem(user.getUserId(), user.getFio(), null));
        }
    }

    /** With {@code withIcons} each type shows its cached 3D icon. */
    public Catalog(boolean withEmptyItem, NewsTypeList newsTypes, boolean withIcons) {
        this(withEmptyItem);
        for (NewsType type : newsTypes.getItems()) {
            // A type gets a picture only with withIcons and a non-null icon name, and only if
            // CacheFiles finds one.
            Bitmap icon = withIcons && type.getIcon3dName() != null ? CacheFiles.getNewsTypeIcon(type.getIcon3dName()) : null;
            items.add(new CatalogItem(type.getNewsTypeId(), type.getName(), icon));
        }
    }

    public Catalog(boolean withEmptyItem, DepartmentList departments, Resources resources) {
        this(withEmptyItem);
        for (Department department : departments.getItems()) {
            String logo = department.getLogoName();
            // Departments without a logo name, null or empty, skip the cache lookup and get no
            // picture.
            Bitmap icon = logo != null && !logo.isEmpty() ? CacheFiles.getDepartmentLogo(logo) : null;
            items.add(new CatalogItem(department.getDepId(), department.getName(), icon));
        }
    }

    public Catalog(boolean withEmptyItem, CategoryList categories) {
        this(withEmptyItem);
        for (Category category : categories.getItems()) {
            // The category's picture is looked up in the cache by its id.
            items.add(new CatalogItem(category.getCategoryId(), category.getName(),
                    CacheFiles.getCategory(category.getCategoryId())));
        }
    }

    public Catalog(boolean withEmptyItem, StatusList statuses) {
        this(withEmptyItem);
        for (Status status : statuses.getItems()) {
            items.add(new CatalogItem(status.getStatusId(), status.getName(), null));
        }
    }

    /** Adds the confirmation states (rejected, in work, completed), each with its index as id. */
    public Catalog fillWithConfirmedData(Resources resources) {
        // The three states are appended in this fixed order after any empty item; the method
        // returns this so it can follow a constructor, as in new
        // Catalog(true).fillWithConfirmedData(resources).
        for (ConfirmType type : new ConfirmType[]{ConfirmType.REJECT, ConfirmType.PROCESS, ConfirmType.COMPLETED}) {
            items.add(new CatalogItem(type.getIndex(), type.getText(resources), null));
        }
        return this;
    }

    /** Adds the groupings of the statistics screen; their texts are what the screen compares. */
    public Catalog fillWithMiddleFilterTypeData(Resources resources) {
        int[] texts = {R.string.by_categories, R.string.by_task_types, R.string.by_work_steps,
                R.string.by_assigned_organizations, R.string.by_organizations};
        for (int i = 0; i < texts.length; i++) {
            // Ids run from 1 in array order: categories 1, task types 2, work steps 3, assigned
            // organizations 4, organizations 5; 0 is left to the empty item.
            items.add(new CatalogItem(i + 1, resources.getString(texts[i]), null));
        }
        return this;
    }

    /** The groupings of the detailed statistics screen: the same ones as the middle filter. */
    public Catalog fillWithHugeFilterTypeData(Resources resources) {
        return fillWithMiddleFilterTypeData(resources);
    }

    public List<CatalogItem> getItems() {
        return items;
    }

    /** True when an item with the same id is present. */
    public boolean contains(CatalogItem item) {
        if (item == null) {
            return false;
        }
        for (CatalogItem i : items) {
            // Matches by id only, ignoring names and pictures.
            if (i.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    public void add(CatalogItem item) {
        items.add(item);
    }

    /** The position of the item with this id, or 0 (the first item) when there is none. */
    public int getSelectedPosition(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                return i;
            }
        }
        // Falling back to 0 selects the first item, which is the empty item when the catalog has
        // one.
        return 0;
    }
}
