/*
 * Builds xUtils RequestParams from a URL and an optional map. getMyRequestParams creates the
 * params, and when the map is non-null it has addParams copy in every entry, logging each key and
 * value.
 */
package com.movie.bk.bk.utils;

import android.util.Log;

import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

public class MyRequest {

	public static RequestParams getMyRequestParams(
			String uri,  Map<String, Object> para)
			 {
		RequestParams params = new RequestParams(uri);
		// A null map yields params holding only the URI; passing null straight to addParams would
		// throw at keySet().
		if (para != null)
			params = addParams(params, para);
		return params;
	}

	public static RequestParams addParams(RequestParams params, Map<String, Object> para) {
		Set<String> keySet = para.keySet();
		for (String key:keySet){
			LogUtils.e("key",key+"------");
			Log.e("value",para.get(key)+"");
			// Values are passed as Object; the same params instance is changed in place and then
			// returned.
			params.addParameter(key, para.get(key));
		}
		return  params;
	}
}
