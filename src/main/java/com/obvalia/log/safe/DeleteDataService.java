/*
 * Bound service that, when deleteData arrives, kills the given process, deletes each listed path
 * recursively through SafeUtil, and then stops and kills its own process.
 */
package com.obvalia.log.safe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import java.util.List;

public class DeleteDataService extends Service {
    private final DeleteDataInterface.Stub binder = new DeleteDataInterface.Stub() {
        @Override
        public void deleteData(int processId, List<String> files) throws RemoteException {
            // Kill the requesting process first so it cannot rewrite the files, then exit ourselves.
            Process.killProcess(processId);
            for (String s : files) {
                SafeUtil.deletePath(s);
            }
            stopSelf();
            // Ending this process here means control does not return to onTransact, so no reply is
            // written to the caller.
            Process.killProcess(Process.myPid());
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
