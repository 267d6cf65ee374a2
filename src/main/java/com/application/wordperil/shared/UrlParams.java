package com.application.wordperil.shared;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Builds one key=value1,value2 query segment with each value URL-encoded.
 */
public class UrlParams { // segment for URL encoded as parameters
	Vector<String> values = new Vector<String>(); // of strings
	String key; // e.g. ('id' will make segment to yield '...&id=1,2,3')

	public UrlParams(String key)
	 { this.key = key; }
	
	public String buildValues()
	 {
		String values = "";
		for (int i = 0; i < size(); i++)
		 {
			// The joining commas are left unencoded, while commas inside values are encoded.
			values += (i > 0)? "," : ""; // include comma before all but first value
			String value = this.values.elementAt(i);
			values += value;
		 }
		return values;
	 }

	public String buildQueryString(boolean withAmpersand)
	 {
		String query;		
		query = ((withAmpersand)? "&" : "") + key; // insert separators if necessary
		query += "=";
		query += buildValues();
		return query;
	 }
	
	public void addInt(int value)
	 { addEncoded(Integer.valueOf(value).toString()); }

	public void addLong(long value)
	 { addEncoded(Long.valueOf(value).toString()); }

	public void addEncoded(String value)
	 {
		try
		 {
			// UTF-8 is always supported, so the catch never drops a value in practice.
			value = URLEncoder.encode(value, "UTF-8");
			values.add(value);
		 }
		catch (UnsupportedEncodingException e1)
		 {  }
	 }
	
	public void clearValues()
	 { values.clear(); }

	public int size()
	 { return values.size(); }
}
