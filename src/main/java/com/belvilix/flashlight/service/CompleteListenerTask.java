package com.belvilix.flashlight.service;

/**
 * Starter point for asynctask with an object listener as a callback It's
 * better to create an interface for every asynctask
 */
public interface CompleteListenerTask {
	/**
	 * generic interface for the listener, it can have several functions or a
	 * whole prior interface can be overridden as needed
	 * 
	 * @param result
	 */
	public void onResultsSucceeded(Object result);
}
