/*
 * Starts a FetchTask for a URL with itself as the callback, and forwards the body or error text to
 * a ResultListener's showResult or showError.
 */
package com.application.wordperil.shared;

import android.content.Context;

public class RequestHandler implements RequestCallback {
	
	private Context context = null;
	private String progressMessage = "";
	private ResultListener listener = null;
	
	public RequestHandler(Context context, ResultListener listener, String progressMessage)
	{
		this.context = context;
		this.listener = listener;
		this.progressMessage = progressMessage;
	}
	
	public void send(String url)
	{
		// FetchTask reads only the first array element, as the URL.
		new FetchTask(context, this, progressMessage).
			execute(new String[]{url, null, ""});
	}

	@Override
	public void onSuccess(String bodyText) {
		listener.showResult(bodyText);
	}

	@Override
	public void onFailure(String message) {
		listener.showError(message);
	}
}
