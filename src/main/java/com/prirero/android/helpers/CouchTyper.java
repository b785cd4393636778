package com.prirero.android.helpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import common.AppLog;

/**
* Converts raw values (as read from JSON documents) to typed values.
*/
public final class CouchTyper {
	
	/**
	 * Log tag passed first in every message this class logs, taken from the class's simple name.
	 */
	private static String TAG = CouchTyper.class.getSimpleName();

	/**
	 * Returns null for null input and for types other than Boolean and String, logging only the
	 * latter; strings follow Boolean.valueOf, so "TRUE" gives true and "yes" gives false rather
	 * than null.
	 */
	public static Boolean toBoolean(Object raw) {
		Boolean result = null;
		if (raw == null)
			result = null;
		else if (raw instanceof Boolean)
			result = (Boolean) raw;
		else if (raw instanceof String)
			result = Boolean.valueOf((String) raw);
		else
			AppLog.log(TAG, "Can't convert raw object to Boolean : " + raw);

		return result;
	}

	/**
	 * Falls back to def only when toBoolean yields null, so a string like "no" gives false, not
	 * def.
	 */
	public static boolean toBoolean(Object raw, boolean def) {
		Boolean parsed = toBoolean(raw);
		return parsed != null ? parsed.booleanValue() : def;
	}

	public static Float toFloat(Object raw) {
		Float result = null;
		if (raw == null)
			result = null;
		else
			try {
				// Numbers are narrowed with floatValue and strings are parsed; on failure the
				// exception is logged and result stays null.
				result = parseFloat(raw);
			} catch(NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to Float : " + raw, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		
		return result;
	}
	
	/**
	 * Numbers pass through; other values are parsed as a Float, with null for null or unparsable input.
	 */
	public static Number toNumber(Object raw) {
		if (raw instanceof Number)
			return (Number) raw;
		// An Integer 5 comes back as the same Integer, while the string "5" becomes Float 5.0.
		return toFloat(raw);
	}

	public static float toFloatOrDefault(Object raw) {
		// 1.0f is returned both for null and for unparsable input, e.g. "abc" is logged and gives
		// 1.0.
		float result = 1.0f;
		if (raw != null)
			try {
				result = parseFloat(raw);
			} catch (NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to float : " + raw + "; use default value: " + result, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		return result;
	}
	
	/**
	 * Shared by the float converters; every failure, including null, surfaces as
	 * NumberFormatException, so callers need a single catch.
	 */
	private static float parseFloat(Object raw) throws NumberFormatException {
		if (raw == null)
			throw new NumberFormatException("Object to parse is null");
		else if (raw instanceof Number)
			return ((Number)raw).floatValue();
		else if (raw instanceof String)
			return Float.parseFloat((String) raw);
		else
			throw new NumberFormatException("Raw object can't be converted to float: " + raw);
	}
	
	/**
	 * Same contract as parseFloat for longs; a Double 3.9 gives 3 via longValue, but the string
	 * "3.9" throws because Long.parseLong accepts only integers.
	 */
	private static long parseLong(Object raw) throws NumberFormatException {
		if (raw == null)
			throw new NumberFormatException("Object to parse is null");
		else if (raw instanceof Number)
			return ((Number)raw).longValue();
		else if (raw instanceof String)
			return Long.parseLong((String) raw);
		else
			throw new NumberFormatException("Raw object can't be converted to long: " + raw);
	}

	public static Long toLong(Object raw) {
		Long result = null;
		if (raw == null)
			result = null;
		else
			try {
				result = parseLong(raw);
			} catch(NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to Long : " + raw, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		
		return result;
	}

	public static long toLong(Object raw, long def) {
		// def stays in result when parsing throws, so the logged message reports it as the value
		// used.
		long result = def;
		if (raw != null)
			try {
				result = parseLong(raw);
			} catch (NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to long : " + raw + "; use default value: " + result, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		
		return result;
	}
	
	public static Integer toInteger(Object raw) {
		Integer result = null;
		if (raw == null)
			result = null;
		else
			try {
				// Reuses parseLong, so the string "7" parses but "7.0" throws and yields null.
				result = (int) parseLong(raw);
			} catch(NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to Integer : " + raw, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		
		return result;
	}

	public static int toIntOrDefault(Object raw, int defaultValue) {
		int result = defaultValue;
		if (raw == null)
			result = defaultValue;
		else
			try {
				// A null raw and a parse failure both leave defaultValue in result.
				result = (int) parseLong(raw);
			} catch(NumberFormatException e) {
				AppLog.logException(new Object[]{TAG, "Can't convert raw object to int : " + raw + "; use default value: " + result, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
			}
		
		return result;
	}
	
	/**
	 * Selects whether toMap logs a failed cast (LOG) or returns null silently (SKIP).
	 */
	public enum FAIL { LOG, SKIP };
	
	public static String toStringOrEmpty(Object raw) {
		return raw == null ? "" : raw.toString();
	}

	public static <T> List<T> toList(Object raw) {
		
	    // A List is returned as is, not copied; any other non-null value is wrapped in an
	    // immutable one-element list.
	    return raw == null ? Collections.<T>emptyList() 
	    				   : (raw instanceof List) ?
	    							(List<T>) raw : Collections.singletonList((T) raw);
	}

	// Returns the first element when raw is a list, raw itself otherwise
    @SuppressWarnings("unchecked")
	public static <T> T toObject(Object raw) {
	    return (raw instanceof List) ? ((List<T>) raw).get(0) : (T) raw; 
	}
    
    @SuppressWarnings("unchecked")
	public static <K, V> Map<K, V> toMap(Object raw, FAIL fail) {
    	Map<K, V> result = null;
	    if (raw != null)
	    	try {
	    		// At runtime the cast checks only against Map, not its key or value types, so a
	    		// non-Map throws ClassCastException here while a Map of other element types
	    		// passes.
	    		result = (Map<K, V>) raw;
	    	} catch(ClassCastException e) {
	    	    if (fail == FAIL.LOG)
					AppLog.logException(new Object[]{TAG, "Can't convert raw object to Map : " + raw, e}, -1999120823, 1999120824, (int) System.currentTimeMillis());
	    	}
	    
	    return result;
	}
    
    public static <K, V> Map<K, V> toMapOrEmpty(Object raw) {
    	Map<K, V> result = toMap(raw, FAIL.LOG);
    	// A null from toMap, whether from null input or a failed cast, becomes an immutable empty
    	// map.
    	return result != null ? result : Collections.<K, V>emptyMap();
	}


	/** The raw value as a list of strings: each element of a list, or the value alone; null gives an empty list. */
	public static List<String> asStringList(Object raw) {
		List<String> result = new java.util.ArrayList<>();
		// Null elements are dropped, so [1, null, "a"] gives ["1", "a"].
		for (Object item : toList(raw)) {
			if (item != null) {
				result.add(item.toString());
			}
		}
		return result;
	}

}
