/*
 * Declares shared string keys for a first-login flag, a password and a phone value.
 */
package us.renbenix.cc.user;

public interface CCUserConstant {

	public static final String KEY_FIRST_LOGIN_CC = "key_first_login";
	
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_PHONE = "phone";
}
