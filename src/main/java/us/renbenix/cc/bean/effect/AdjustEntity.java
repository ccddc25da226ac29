package us.renbenix.cc.bean.effect;

/**
 * One entry of the adjust list: its icon, its name, the effect it stands for, the value shown and
 * its key.
 */
public class AdjustEntity {
    private final String url;
    private final String name;
    private final Object info;
    private String value;
    private final String key;

    public AdjustEntity(String url, String name, Object info, String value, String key) {
        this.url = url;
        this.name = name;
        this.info = info;
        this.value = value;
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public Object getInfo() {
        return info;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
