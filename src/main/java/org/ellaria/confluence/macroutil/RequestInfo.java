package org.ellaria.confluence.macroutil;

import com.atlassian.core.filters.ServletContextThreadLocal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A class that wraps request specific information like the current request and 
 * the current session.
 */
public class RequestInfo {
	/**
	 * Each field is looked up lazily and cached until close.
	 */
	private HttpServletRequest request;
	private HttpSession session;
	private RequestParameterStorage requestParameters;
	private RequestAttributeStorage requestAttributes;

	/**
	 * Returns a suitable storage for request specific properties.
	 */
	public RequestParameterStorage getRequestParams() {

		// Stays null when no request is bound to the thread, and is retried on the next call.
		if (requestParameters == null) {
			HttpServletRequest req = getRequest();
			if (req != null) {
				requestParameters = new RequestParameterStorage(getRequest());
			}
		}
		return requestParameters;
	}

	/**
	 * Returns a suitable storage for request specific properties.
	 */
	public RequestAttributeStorage getRequestAttributes() {

		if (requestAttributes == null) {
			HttpServletRequest req = getRequest();
			if (req != null) {
				requestAttributes = new RequestAttributeStorage(getRequest());
			}
		}
		return requestAttributes;
	}

	/**
	 * Returns the current request from the web client.
	 * 
	 * @return the HttpServletRequest or null if there isn't one
	 */
	public HttpServletRequest getRequest() {
		if (this.request == null) {
			// Taken from the thread-local, so the same request is only available on the thread
			// serving it.
			this.request = ServletContextThreadLocal.getRequest();
		}

		return this.request;
	}

	/**
	 * Returns the Http session associated with this transaction.
	 * 
	 * @return the HttpSession or null if there isn't one
	 */
	public HttpSession getSession() {
		if (this.session == null) {
			HttpServletRequest req = getRequest();
			if (req != null) {
				// getSession() creates a session if the request has none.
				this.session = req.getSession();
			}
		}

		return this.session;
	}

	/**
	 * Close and dispose of the instance.
	 */
	public void close() {
		// The cached parameter and attribute storages are not cleared and keep their request.
		this.request = null;
		this.session = null;
	}

	/**
	 * Releases the request and session references on finalization.
	 */
	@Override
	protected void finalize() throws Throwable {
		this.close();
	}
}
