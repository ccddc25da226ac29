/*
 * Wraps a category list; getCategory returns the list exactly as stored, which may be null.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;
import java.util.List;

/** The discover categories. */
public class CategoryPage implements Serializable {
    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

}
