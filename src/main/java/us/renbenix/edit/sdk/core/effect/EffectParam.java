/*
 * Base type for effect settings: each subclass builds an EffectConfig from its fields, and
 * instances sort by order through compareTo. An instance equals another object only when both have
 * the same class and the same name, with two null names counting as equal.
 */
package us.renbenix.edit.sdk.core.effect;

import java.io.Serializable;

import us.renbenix.edit.sdk.core.model.EffectConfig;

public abstract class EffectParam implements Serializable,Comparable{
    private int order;
    protected String name;
    private int version = 2;
    /**
     * Sorts ascending by order; equal orders return 0 even when names differ, so compareTo does
     * not agree with equals.
     */
    public int compareOrder(EffectParam effectParam) {
        return this.getOrder() < effectParam.getOrder() ? -1 : (this.getOrder() > effectParam.getOrder() ? 1 : 0);
    }
    public abstract EffectConfig buildConfig();

    public void setVersion(int version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Does nothing by default; each overriding subclass decides which keys it reads.
     */
    public void setParam(String key, float value){

    }

    public abstract EffectConfig buildSimpleConfig();
    public String getName() {
        return this.name;
    }
    @Override
    public int compareTo(Object o) {
        return this.compareOrder((EffectParam)o);
    }
    public int getOrder() {
        return this.order;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EffectParam that = (EffectParam) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
