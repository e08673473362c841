package org.ellaria.confluence.macroutil;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ellaria.confluence.scriptutil.exception.InvalidParameterException;

/**
 * A class that wraps a Http Request Attribute Storage .
 */
public class RequestAttributeStorage {
	/**
	 * Logs under the ScriptUtils logger name rather than this class.
	 */
	protected final static Logger log = LoggerFactory.getLogger("org.ellaria.confluence.scriptutil.ScriptUtils");

	private final HttpServletRequest request;

	public RequestAttributeStorage(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * Return a boolean value of web request attribute
	 *
	 * @Method getBoolean
	 * @Parameters String name , boolean def
	 */
	public Boolean getBoolean(String name, boolean def) {
		try {
			if (request.getAttribute(name) != null) {
				return (Boolean) request.getAttribute(name);
			} else {
				return def;
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new InvalidParameterException(name, e);
		}
	}

	/**
	 * Return a Double value of web request attribute
	 *
	 * @Method getDouble
	 * @Parameter String name , double def
	 */
	public Double getDouble(String name, double def) {
		try {
			if (request.getAttribute(name) != null)
				return (Double) request.getAttribute(name);
			else
				return def;
		} catch (ClassCastException e) {
			log.error(e.getMessage());
			throw new InvalidParameterException("Value for '" + name + "' is not a valid double: "
					+ request.getAttribute(name), e);
		}
	}

	/**
	 * Return a Integer value of web request attribute
	 *
	 * @param name the name of the web request attribute
	 * @param def  the default value to return
	 */
	public Integer getInteger(String name, Integer def) {
		try {
			if (request.getAttribute(name) != null)
				return (Integer) request.getAttribute(name);
			else
				return def;
		} catch (ClassCastException e) {
			log.error(e.getMessage());
			throw new InvalidParameterException("Value for '" + name + "' is not a valid integer: "
					+ request.getAttribute(name), e);
		}
	}

	public Enumeration<String> getRequestAttributes() {
		return request.getAttributeNames();
	}

	/**
	 * Return a string value of web request attribute
	 *
	 * @param name the name of the web request attribute
	 * @param def  the default value to return if the value is not set
	 */
	public String getString(String name, String def) {
		// Any non-null attribute is converted with String.valueOf, so any type is accepted.
		try {
			if (request.getAttribute(name) != null)
				return String.valueOf(request.getAttribute(name));
			else
				return def;
		} catch (Exception e) {
			throw new InvalidParameterException(name, e);
		}
	}

	/**
	 * Return a String array value of web request attribute
	 *
	 * @Method getStringArray
	 * @Parameters String name , String[] def
	 */
	public String[] getStringArray(String name, String[] def) {
		if (request.getAttribute(name) != null)
			return (String[]) request.getAttribute(name);
		else
			return def;
	}

	/**
	 * Set the Integer value for a web request attribute
	 *
	 * @Method setInteger
	 * @Parameters String name , Integer value
	 */
	public void setInteger(String name, Integer value) {
		request.setAttribute(name, value);
	}

	/**
	 * Set the String value for a web request attribute
	 *
	 * @Method setString
	 * @Parameters String name , String value
	 */
	public void setString(String name, String value) {
		request.setAttribute(name, value);
	}


	/**
	 * Set the boolean value for a web request attribute
	 *
	 * @Method setBoolean
	 * @Parameters String name , Boolean value
	 */
	public void setBoolean(String name, Boolean value) {
		request.setAttribute(name, value);
	}

	/**
	 * Return an object
	 *
	 * @return the attribute value, or 'def' if the attribute is not set
	 */
	public Object getObject(String name, Object def) {
		if (this.request.getAttribute(name) != null) {
			return this.request.getAttribute(name);
		}
		return def;
	}

	/**
	 * Returns a boolean value that indicates whether the property storage is readonly
	 *
	 * @return false always
	 */
	public boolean isReadOnly() {
		// Attributes can always be written through the setters.
		return false;
	}

	/**
	 * @Method setObject
	 * @Parameters String name, Object value
	 */
	public void setObject(String name, Object value) {
		request.setAttribute(name, value);
	}

	/**
	 * Returns a snapshot; later attribute changes are not reflected.
	 */
	public Set<String> baseNameSet() {
		Enumeration<String> e = request.getAttributeNames();
		Set<String> names = new HashSet<String>();
		while (e.hasMoreElements()) {
			names.add(e.nextElement());
		}
		return names;
	}
}
