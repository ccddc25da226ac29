/*
 * Texture folder of one effect with its rule and its texture rows; equality and hashing cover
 * every field, including the item list, whose elements compare through PGTexture.equals.
 */
package us.renbenix.edit.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The textures of one effect (a row of eft_texture_pkg and its eft_texture rows), kept in folder dir.
 */
public class PGTexturePkg {
    public String dir;
    public String eft_key;
    public int rule;
    public List<PGTexture> items = new ArrayList<PGTexture>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PGTexturePkg that = (PGTexturePkg) o;
        // items compare through List.equals, so the same textures in another order are not equal,
        // and a null list equals only another null list.
        return rule == that.rule && PGTexture.equal(dir, that.dir) && PGTexture.equal(eft_key, that.eft_key)
                && PGTexture.equal(items, that.items);
    }

    @Override
    public int hashCode() {
        int result = dir != null ? dir.hashCode() : 0;
        result = 31 * result + (eft_key != null ? eft_key.hashCode() : 0);
        result = 31 * result + rule;
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
