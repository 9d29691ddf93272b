/*
 * Receives Firebase Cloud Messaging messages and passes each one to the base service's handling,
 * with no processing of its own.
 */
package com.torlara.superpontos.infraestruture.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class DeloreFCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

}
