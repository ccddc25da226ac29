/*
 * An empty type with no fields or methods.
 */
package us.renbenix.cc.sdk.api.setting.bean;

public class OnPushSettingChange {
}
