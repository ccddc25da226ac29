/*
 * Holds the result of an update check as a nested object: the outer type wraps one WaterLib whose
 * url and zipName strings are filled by setters and read back unchanged.
 */
package us.renbenix.cc.bean;

public class WaterLibCheckUpdate {

    private WaterLib waterlib;

    public static class WaterLib {

        private String url;
        private String zipName;

        public String getUrl() {
            return url;
        }

        public String getZipName() {
            return zipName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setZipName(String zipName) {
            this.zipName = zipName;
        }
    }

    public WaterLib getWaterlib() {
        return waterlib;
    }

    public void setWaterlib(WaterLib waterlib) {
        this.waterlib = waterlib;
    }
}
