/*
 * Formats a numeric string with comma grouping and at most two decimals, using the default
 * locale's symbols, so "1234567.891" becomes "1,234,567.89".
 */
package com.selnono.reutersclient.util;

import java.text.DecimalFormat;

public class NumberFormatter {
	public static String formatNumber(String number) {
		// Empty input gives an empty string. Text that fails to parse is printed in the catch
		// below and also yields an empty string.
		if (number.length() == 0)
			return "";
		
		String numberString = "";
		try {
			DecimalFormat df = new DecimalFormat();  
			df.applyPattern(",###.##");  
			numberString = df.format(Double.parseDouble(number));  
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    } 
		
		return numberString;
	}
}
