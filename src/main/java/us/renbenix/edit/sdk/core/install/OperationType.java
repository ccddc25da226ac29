/*
 * Operations an index's usage may name; All resets, then inserts.
 */
package us.renbenix.edit.sdk.core.install;

public enum OperationType {
    All,
    INSERT,
    DELETE,
    UPDATE
}
