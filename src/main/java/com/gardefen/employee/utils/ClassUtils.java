package com.gardefen.employee.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Copies server JSON values onto the public fields of the objects package by name. Keys that the
 * object has no field for are passed over, since the server sends more than each object keeps.
 */
public class ClassUtils {

	public static void objectMapping(Object object, String field, String value) {
		Field target = findField(object, field);
		if (target != null && target.getType() == String.class) {
			set(target, object, value);
		}
	}

	/** Maps every key of a server JSON object, each value read as text. */
	public static void objectMapping(Object object, JSONObject json) {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String field = keys.next();
			objectMapping(object, field, json.optString(field));
		}
	}

	public static void arrayObjectMapping(Object object, String field, ArrayList<Object> values) {
		Field target = findField(object, field);
		if (target != null && target.getType().isAssignableFrom(ArrayList.class)) {
			set(target, object, values);
		}
	}

	private static Field findField(Object object, String name) {
		try {
			return object.getClass().getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private static void set(Field target, Object object, Object value) {
		try {
			target.set(object, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
