/*
 * Display information of a package; two instances are equal when key, icon, colour and the
 * per-locale name map all match, with a null on both sides counting as a match.
 */
package us.renbenix.edit.sdk.core.model;

/**
 * Display information of a package (a row of eft_pkg_disp_info).
 */
public class PGEftPkgDispInfo extends PGDispInfo {
    public String eft_pkg_key;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PGEftPkgDispInfo that = (PGEftPkgDispInfo) o;
        return PGTexture.equal(eft_pkg_key, that.eft_pkg_key) && PGTexture.equal(icon, that.icon)
                && PGTexture.equal(color, that.color) && PGTexture.equal(language, that.language);
    }

    @Override
    public int hashCode() {
        // Only the key feeds the hash; instances that are equal share a key, so this agrees with
        // equals.
        return eft_pkg_key != null ? eft_pkg_key.hashCode() : 0;
    }
}
