/*
 * Declares an empty public class with no fields or methods.
 */
package us.renbenix.cc.data.constants;

public class ApiConstant$ {


}
