/*
 * Checks how push messages are wired: an Intent with the Firebase messaging action, limited to the
 * app's package, must resolve to exactly one service, DeloreFCMService. Robolectric then builds
 * and creates that service and hands it a RemoteMessage built from a Bundle, and the test passes
 * if onMessageReceived returns without throwing.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.torlara.superpontos.infraestruture.services.DeloreFCMService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 14: push messages reach DeloreFCMService.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Test
    public void messagingEventResolvesToTheServiceWhichTakesTheMessage() {
        // setPackage limits the query to the app's own services.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(DeloreFCMService.class.getName(), services.get(0).serviceInfo.name);

        // The bundle's keys become the message content; nothing is asserted about how they are
        // handled.
        Bundle bundle = new Bundle();
        bundle.putString("from", "superpontos");
        bundle.putString("message", "Nova pontuação");
        DeloreFCMService service = Robolectric.buildService(DeloreFCMService.class, event).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));
    }
}
