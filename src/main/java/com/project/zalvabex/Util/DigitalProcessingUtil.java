/*
 * Formats a numeric string as a count; null or empty reads as 0. Values below 100000 come back
 * unchanged, values below 100000000 are divided by 10000 with 万 (123456 gives 12.3456万), and
 * larger values are divided by 100000000 with 亿.
 */
package com.project.zalvabex.Util;

public class DigitalProcessingUtil {
	public static String processing(String massge){

        String b="";
        if(null==massge||"".equals(massge)){
            b="0";
        }else {
            b = massge;
        }
        // Null or empty input counts as 0; non-numeric input throws NumberFormatException.
        long aLong = Long.valueOf(b);
		if(aLong<100000){
			return String.valueOf(aLong);
		}
        if(aLong<100000000){
			double integer = aLong/10000.0;
			return String.valueOf(integer)+"万";
		}else{
			double integer = aLong/100000000.0;
			return String.valueOf(integer)+"亿";
		}
	}

}
