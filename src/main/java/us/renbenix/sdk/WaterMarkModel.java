package us.renbenix.sdk;

/**
 * 水印对象
 *
 */
public class WaterMarkModel {
}
