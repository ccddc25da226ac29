package us.renbenix.edit.sdk.core.model;

/**
 * A texture image of an effect (a row of eft_texture); index is the renderer slot it is loaded into.
 */
public class PGTexture {
    public String name;
    public String eft_texture_pkg_dir;
    public int index;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PGTexture that = (PGTexture) o;
        return index == that.index && type == that.type && equal(name, that.name)
                && equal(eft_texture_pkg_dir, that.eft_texture_pkg_dir);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (eft_texture_pkg_dir != null ? eft_texture_pkg_dir.hashCode() : 0);
        result = 31 * result + index;
        result = 31 * result + type;
        return result;
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
