/*
 * Receives Amazon Device Messaging callbacks. Incoming message extras go to
 * NotificationDispatcher, and a new registration id is stored through LoginDataSource and logged.
 * Registration errors and unregistrations are only logged.
 */
package com.drabenex.gamescommon.notification.adm;

import android.content.Intent;
import android.os.Bundle;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.notification.NotificationDispatcher;
import com.drabenex.logging.Logger;

public class ADMMessageHandler extends ADMMessageHandlerBase{
    
    /**
     * Broadcast receiver that sends ADM intents to ADMMessageHandler, the class passed to its base
     * constructor.
     */
    public static class MessageAlertReceiver extends ADMMessageReceiver{

        public MessageAlertReceiver() {
            super(ADMMessageHandler.class);
        }
        
        
    }
    
    public ADMMessageHandler(){
        // Passes the class name to the base as the handler's name.
        super(ADMMessageHandler.class.getName());
    }

	@Override
	protected void onMessage(Intent intent) {
		Bundle extras = intent.getExtras();

		NotificationDispatcher.dispatch(getApplicationContext(), extras);
	}

	@Override
	protected void onRegistered(String registrationId) {
        LoginDataSource.getInstance(getApplicationContext()).setRegistrationId(registrationId);
		Logger.debug("ADMMessageHandler", registrationId);
	}

	@Override
	protected void onRegistrationError(String error) {
		Logger.error("ADMMessageHandler", error);
	}

	@Override
	protected void onUnregistered(String registrationId) {
		Logger.debug("ADMMessageHandler", registrationId);
	}

}
