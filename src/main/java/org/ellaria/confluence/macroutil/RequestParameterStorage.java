package org.ellaria.confluence.macroutil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ellaria.confluence.scriptutil.exception.InvalidParameterException;

/**
 * A class that wraps an Http Request Parameter Storage .
 */
public class RequestParameterStorage {
	/**
	 * Logs under the ScriptUtils logger name rather than this class.
	 */
	protected final static Logger log = LoggerFactory.getLogger("org.ellaria.confluence.scriptutil.ScriptUtils");

	private final HttpServletRequest request;

	public RequestParameterStorage(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * Return a boolean value of web request parameter
	 *
	 * @Method getBoolean
	 * @Parameters String name , boolean def
	 */
	public Boolean getBoolean(String name, boolean def) {
		try {
			if (request.getParameter(name) != null) {
				// Any value other than "true" (case-insensitive) gives false; this never throws.
				return Boolean.valueOf(request.getParameter(name));
			} else {
				return def;
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new InvalidParameterException(name, e);
		}
	}

	/**
	 * Return a Double value of web request parameter
	 *
	 * @Method getDouble
	 * @Parameter String name , double def
	 */
	public Double getDouble(String name, double def) {
		try {
			if (request.getParameter(name) != null)
				return Double.valueOf(request.getParameter(name));
			else
				return def;
		} catch (NumberFormatException e) {
			log.error(e.getMessage());
			throw new InvalidParameterException("Value for '" + name + "' is not a valid double: "
					+ request.getParameter(name), e);
		}
	}

	/**
	 * Return a Integer value of web request parameter
	 *
	 * @param name the property name of the web request parameter
	 * @param def  the default value to return
	 */
	public Integer getInteger(String name, Integer def) {
		try {
			if (request.getParameter(name) != null)
				return Integer.valueOf(request.getParameter(name));
			else
				return def;
		} catch (NumberFormatException e) {
			log.error(e.getMessage());
			throw new InvalidParameterException("Value for '" + name + "' is not a valid Integer: "
					+ request.getParameter(name), e);
		}
	}

	/**
	 * The map returned by the container; the servlet API defines it as immutable.
	 */
	public Map<String, String[]> getParams() {
		return request.getParameterMap();
	}

	/**
	 * Return a string value of web request parameter
	 *
	 * @param name the property name of the web request parameter
	 * @param def  the default value to return if the value is not set
	 */
	public String getString(String name, String def) {
		try {
			if (request.getParameter(name) != null)
				return request.getParameter(name);
			else
				return def;
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new InvalidParameterException(name, e);
		}
	}


	/**
	 * Return a Array of string value of web request parameter
	 *
	 * @Method getStringArray
	 * @Parameters String name , String[] def
	 */
	public String[] getStringArray(String name, String[] def) {
		// Presence is checked through the first value only; all values of the name are returned.
		if (request.getParameter(name) != null)
			return request.getParameterValues(name);
		else
			return def;
	}
}
