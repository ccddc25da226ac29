/*
 * Holds a fixed auto-login switch that is always off, plus one user record embedded as JSON text.
 * isAutoLogin therefore always returns false, and autoLogin has an empty body.
 */
package us.renbenix.cc.data.manager;

public class AutoLoginManager {
	/**
	 * A compile-time false, so isAutoLogin returns false for every caller.
	 */
	private static final boolean IS_AUTO_LOGIN = false;
	private static final AutoLoginManager INSTANCE = new AutoLoginManager();

	/**
	 * JSON for a single user record with fields such as userId, token, nickname and mobile. This
	 * class never parses it.
	 */
	private static final String USER_STRING = "{\n" +
			"    \"addr\": \"Example City\",\n" +
			"    \"avatar\": \"http://cdn.example/avatar-200\",\n" +
			"    \"birthday\": \"\",\n" +
			"    \"userId\": \"000000000000000000000000\",\n" +
			"    \"description\": \"Example description\",\n" +
			"    \"email\": \"\",\n" +
			"    \"first\": \"0\",\n" +
			"    \"token\": \"<TOKEN>\",\n" +
			"    \"language\": \"\",\n" +
			"    \"lastLoginTime\": \"1445329258\",\n" +
			"    \"mobile\": \"10000000000\",\n" +
			"    \"nickname\": \"example_user\",\n" +
			"    \"regDateTime\": \"1420460990\",\n" +
			"    \"regHx\": true,\n" +
			"    \"relation\": 0,\n" +
			"    \"setName\": 1,\n" +
			"    \"setPass\": 1,\n" +
			"    \"likeTags\": true,\n" +
			"    \"gender\": 1,\n" +
			"    \"forgetPass\": 0,\n" +
			"    \"certificated\": 2\n" +
			"}";

	private AutoLoginManager() {
	}

	public static AutoLoginManager getInstance() {
		return INSTANCE;
	}

	public boolean isAutoLogin() {
		return IS_AUTO_LOGIN;
	}

	/**
	 * The body is empty, so calling this has no effect.
	 */
	public void autoLogin() {
	}
}
