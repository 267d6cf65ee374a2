/*
 * Dialog button handler that opens the app market through the owner only for the positive button;
 * other presses do nothing.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class ConfirmUpgradeClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	ConfirmUpgradeClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	 {
    	switch (which)	{
			case DialogInterface.BUTTON_POSITIVE:
	    		owner.openAppMarket();
    	}
	 }
}
