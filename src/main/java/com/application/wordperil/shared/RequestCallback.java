/*
 * Receives a fetched body, or error text when fetching fails.
 */
package com.application.wordperil.shared;

public interface RequestCallback {
	void onSuccess(String bodyText);
	void onFailure(String message);
}
