/*
 * Name and description of an item in one locale, compared field by field, so that two
 * display-information language maps holding these values can be compared entry by entry.
 */
package us.renbenix.edit.sdk.core.model;

import java.io.Serializable;

/**
 * Name and description of an item in one locale ("zh_CN", "en_US", ...).
 */
public class PGLanguageInfo implements Serializable {
    public String locale;
    public String name;
    public String desc;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PGLanguageInfo that = (PGLanguageInfo) o;
        return PGTexture.equal(locale, that.locale) && PGTexture.equal(name, that.name)
                && PGTexture.equal(desc, that.desc);
    }

    @Override
    public int hashCode() {
        // desc is left out of the hash; instances that are equal still share locale and name, so
        // their hashes agree.
        return (locale != null ? locale.hashCode() : 0) * 31 + (name != null ? name.hashCode() : 0);
    }
}
