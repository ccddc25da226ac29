/*
 * Groups three int result codes with consecutive hex values, 0x1001001 to 0x1001003, so each one
 * is distinct.
 */
package us.renbenix.cc.gallery.uitl;

public interface PhotoEditConstants {
  int RESULT_CODE_CAMERA360_CHANGE = 0x1001001;
  int RESULT_CODE_CAMERA360_OVERLAY = 0x1001002;
  int RESULT_CODE_OTHER_OVERLAY = 0x1001003;
}
