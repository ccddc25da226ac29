/*
 * Orders EffectParam objects by getOrder, lowest first, for the owner's priority queue of effects.
 */
package us.renbenix.edit.sdk.core;

import java.util.Comparator;

import us.renbenix.edit.sdk.core.effect.EffectParam;

class EffectComparator implements Comparator {

    final PGEditCoreApi owner;

    EffectComparator(PGEditCoreApi api) {
        owner = api;
    }

    /**
     * Returns -1, 1 or 0; e.g. orders 3 and 5 give -1, so order 3 comes first.
     */
    public int comparePriority(EffectParam _p1, EffectParam _p2) {
        return _p1.getOrder() < _p2.getOrder() ? -1 : _p1.getOrder() > _p2.getOrder() ? 1 : 0;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return comparePriority((EffectParam) obj, (EffectParam) obj1);
    }

}
