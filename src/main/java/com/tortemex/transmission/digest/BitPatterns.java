package com.tortemex.transmission.digest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitPatterns {
	/**
	 * True only when the whole string is exactly threshold+1 ones. For example, threshold 2
	 * matches "111" but not "1111".
	 */
	public static boolean isOnesRun(String bits, int threshold) {
		StringBuilder sb = new StringBuilder();
		sb.append("1{");
		sb.append(threshold+1);
		sb.append("}");
		Pattern p = Pattern.compile(sb.toString());
		Matcher m = p.matcher(bits);
		return m.matches();
	}
	
	// Counts from the second character on; the first one is left out of the ratio
	public static double onesRatio(String bits) {
		int nbOne = 0;
		int nbZero = 0;
		for (int i=1; i<bits.length(); i++) {
			char c = bits.charAt(i);
			// Any character other than '0' counts as a one.
			if (c == '0') nbZero++;
			else nbOne++;
		}
		// Strings shorter than two characters give 0/0, which is NaN.
		double ratio = (double)nbOne / (nbZero + nbOne);
		return ratio;
	}
}
