package us.renbenix.cc.bean;

import java.io.Serializable;

/** A city of the city picker, with its pinyin forms for the search. */
public class City implements Serializable {
    private String province;
    private String city;
    private String firstPY;
    private String allPY;
    private String allFristPY;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public String getAllPY() {
        return allPY;
    }

    public String getAllFristPY() {
        return allFristPY;
    }

}
