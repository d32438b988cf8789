/*
 * Serializable holder of online configuration strings, each empty by default; toMap returns every
 * declared field keyed by its name.
 */
package com.brarofen.roshan.shortcut.config.http;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OnlineConfigResult implements Serializable
{
	private String cfg_version="";
	private String update="";
	private String white_app_list="";
	private String black_app_list="";
	private String phone_ring_black_list="";
	
	public Map<String, String> toMap()
	{
		Map<String, String> map = new HashMap<String, String>();
		for (Field field : OnlineConfigResult.class.getDeclaredFields())
		{
			try
			{
				// Reflection may read private fields because this is the declaring class; any
				// field that throws an access or argument error is left out of the map.
				map.put(field.getName(), (String)field.get(this));
			}
			catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}
		}
		return map;
	}
	
	public String getUpdate()
	{
		return update;
	}
	
	
	
}
