/*
 * Extracts query parameters from a URL string. truncateUrlPage returns the text after the first
 * '?', and getRequestParamMap splits that text on '&' and splits each piece at its first '=' into
 * a map. Both return null for empty input.
 */
package com.movie.bk.bk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class URLUtil {

	public static String truncateUrlPage(String strURL){
		String strAllParam=null;
		if(TextUtils.isEmpty(strURL)){
			return null;
		}
		String[] arrSplit=null;
		// Splitting on every '?' means that for "a?b=1?c=2" only "b=1" is returned, the text
		// between the first and second '?'.
		arrSplit=strURL.trim().split("[?]");
		if(arrSplit.length>1){
			if(arrSplit[1]!=null){
				strAllParam=arrSplit[1];
			}
		}
		return strAllParam;
	}
	
	public static Map<String, String> getRequestParamMap(String URL){
		if(TextUtils.isEmpty(URL))
			return null;
		String strAllParam = truncateUrlPage(URL);
		// A URL with no query, such as "a?" or "a", gives null, not an empty map.
		if(TextUtils.isEmpty(strAllParam))
			return null;
		
		Map<String, String> mapRequest = new HashMap<String, String>();
		String[] arrSplit=null;
		arrSplit = strAllParam.split("[&]");
		String[] arrSplitEqual=null;
		for(String strSplit:arrSplit){
			// The limit of 2 keeps later '=' in the value, so "t=a=b" maps t to "a=b". Pieces with
			// no '=' are skipped, and a repeated key keeps its last value.
			arrSplitEqual= strSplit.split("[=]", 2);
			//解析出键值  
			if(arrSplitEqual.length>1){
				//正确解析  
				if(!TextUtils.isEmpty(arrSplitEqual[1]))
					mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
				else{
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
			
		}
		return mapRequest;
	}

}
