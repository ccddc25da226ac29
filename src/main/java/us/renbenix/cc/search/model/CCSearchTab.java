/*
 * Plain holder of two public int fields, with no behaviour.
 */
package us.renbenix.cc.search.model;

public class CCSearchTab {
    public int tabType;
    public int sp;
}
