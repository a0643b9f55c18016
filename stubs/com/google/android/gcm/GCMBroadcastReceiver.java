// Stand-in for the GCM client library's GCMBroadcastReceiver: the receiver the messaging service
// broadcasts to (registration answers and messages). It hands each broadcast to the app's
// GCMBaseIntentService, found among the services the manifest declares.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String service = getGCMIntentServiceClassName(context);
        if (service != null) {
            context.startService(new Intent(intent).setClassName(context, service));
        }
    }

    protected String getGCMIntentServiceClassName(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
                if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name, false, context.getClassLoader()))) {
                    return service.name;
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // no such service: the broadcast is dropped
        }
        return null;
    }
}
