/*
 * Classifies a user name by its shape, testing mobile before email.
 */
package com.tortemex.loginsharesdk.log;

/**
 * The account type the login form sends for a user name.
 */
public class LoginUtil {

	/**
	 * "mobile" for an 11-digit number, "email" for an address with '@', otherwise "name".
	 */
	public static String getLoginType(String userName) {
		// matches tests the whole string, so a 12-digit number or one with a plus sign falls
		// through; null skips both checks and gives name.
		if (userName != null && userName.matches("\\d{11}")) {
			return "mobile";
		}
		if (userName != null && userName.contains("@")) {
			return "email";
		}
		return "name";
	}
}
