/*
 * Sends a device's name, plus its id when one is given, to a server as URL parameters, using the
 * progress and callback flow of RequestHandler.
 */
package com.application.wordperil.shared;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public class PlayerNameRequest extends RequestHandler {
	
	public PlayerNameRequest(Context context, ResultListener listener, String progressMessage)
	{
		super(context, listener, progressMessage);
	}
	
	public void submitPlayer(String deviceId, String deviceName)
	{
		UrlBuilder builder = new UrlBuilder("https://www.wordgame-server.example/player_names.php");

		try {
			builder.addParam("pwd", "PASSWORD_PLACEHOLDER");
			// An empty device id leaves the DeviceID parameter out.
			if (!deviceId.equals(""))
			{
				builder.addParam("DeviceID", deviceId);
			}
			builder.addParam("DeviceName", deviceName);
			super.send(builder.build());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
