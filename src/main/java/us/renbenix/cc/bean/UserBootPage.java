/*
 * Wraps the list of UserBoot categories; the setter stores the given list reference as is.
 */
package us.renbenix.cc.bean;

import java.util.List;

public class UserBootPage {
    private List<UserBoot> category;

    public void setCategory(List<UserBoot> category) {
        this.category = category;
    }

    public List<UserBoot> getCategory() {
        return category;
    }
}
