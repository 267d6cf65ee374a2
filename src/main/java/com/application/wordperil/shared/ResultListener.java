/*
 * Displays a request's result text or its error message.
 */
package com.application.wordperil.shared;

public interface ResultListener {
	void showResult(String result);
	void showError(String errorMessage);
}
