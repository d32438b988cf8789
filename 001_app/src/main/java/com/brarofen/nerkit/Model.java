package com.brarofen.nerkit;

import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.structure.Type;

import java.util.Map;

/**
 * Each model has a type and a name, and extracts named fields from one SMS.
 */
public interface Model {

	public Type getType();

	public String getName();

	public Map<String, Object> extract(Sms sms);

}
