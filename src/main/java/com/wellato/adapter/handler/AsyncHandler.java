package com.wellato.adapter.handler;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.model.Context;

/**
 * This defines Asynchronous response handling which invokes caller on completion (success
 * or failure).
 *
 * @param <T> The type of returned output
 */
public interface AsyncHandler<T> {
	
	/**
	 * Invoked on completing the operation successfully.
	 * @param output output of the operation
	 * @param runtimeContext the context information
	 */
	void onSuccess(T output, Context runtimeContext);
	
	/**
	 * Invoked on completing the operation with a failure.
	 * @param exception the exception that occurred
	 * @param runtimeContext the context information
	 */
	void onError(DataAdapterException exception, Context runtimeContext);
}
