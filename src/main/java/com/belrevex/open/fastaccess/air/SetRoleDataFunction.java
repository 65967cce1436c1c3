/*
 * Native function that takes a JSON object string as its first ActionScript argument, flattens it
 * into a map of string values and hands that map to FastSdk as the user's extra data for the
 * context's activity.
 */
package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SetRoleDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String extData = null;
		 try {
		    	extData=args[0].getAsString();
		    } catch (IllegalStateException e) {
				Log.e("fastaccess", "error", e);
				throw new IllegalStateException(e);
			} catch (FRETypeMismatchException e) {
				Log.e("fastaccess", "error", e);
				throw new IllegalStateException(e);
			} catch (FREInvalidObjectException e) {
				Log.e("fastaccess", "error", e);
				throw new IllegalStateException(e);
			} catch (FREWrongThreadException e) {
				Log.e("fastaccess", "error", e);
				throw new IllegalStateException(e);
			}
		 
		 FastSdk.setUserExtData(context.getActivity(), stringToMap(extData));
		return null;
	}
	
	/**
	 * Each top-level key keeps its value as text from fastjson getString, so numbers and nested
	 * values become their JSON text, e.g. {"level":5,"tags":[1]} gives level -> "5" and tags ->
	 * "[1]".
	 */
	private Map<String,String> stringToMap(String extData){
		Map<String,String> map = new HashMap<String,String>();
		JSONObject jsonObj = JSON.parseObject(extData);
		Iterator<Map.Entry<String, Object>> entrySet = jsonObj.entrySet().iterator();
		while (entrySet.hasNext()) {
			Map.Entry<String, Object> entry = entrySet.next();
			map.put(entry.getKey(), jsonObj.getString(entry.getKey()));
		}
		
		return map;
	}

}
