/*
 * Once bound to the delete service, asks it to kill this very process and then remove the app's
 * shared_prefs directory, so the files are deleted only after this process can no longer write
 * them.
 */
package com.obvalia.log.safe;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import java.io.File;
import java.util.Collections;

class SafeDataServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DeleteDataInterface dataInterface = DeleteDataInterface.Stub.asInterface(service);
        try {
            // dataDir is joined to the name without a separator, so it must already end with one;
            // for example "/data/x/" gives "/data/x/shared_prefs".
            File shared_prefs = new File(SafeUtil.dataDir + "shared_prefs");
            dataInterface.deleteData(Process.myPid(), Collections.singletonList(shared_prefs.getAbsolutePath()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
