/*
 * Defines a Binder IPC contract with one call, deleteData, which carries a process id and a list
 * of path strings between processes. Callers turn an IBinder into the interface through
 * Stub.asInterface, which returns the local object when it lives in the same process or wraps the
 * binder in Proxy otherwise. Proxy writes the interface token, the int and the list into a Parcel,
 * and Stub.onTransact reads them back in the same order before calling the implementation. Default
 * is an implementation that does nothing.
 */
package com.obvalia.log.safe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface DeleteDataInterface extends IInterface {
    static abstract public class Stub extends Binder implements DeleteDataInterface {
        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object when caller and service share a process.
            this.attachInterface(this, "com.obvalia.log.safe.DeleteDataInterface");
        }

        public static DeleteDataInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local match skips parceling entirely; otherwise the binder belongs to another
            // process and every call goes through Proxy.
            IInterface iin = obj.queryLocalInterface("com.obvalia.log.safe.DeleteDataInterface");
            if (iin != null && iin instanceof DeleteDataInterface) {
                return (DeleteDataInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.obvalia.log.safe.DeleteDataInterface");
                    return true;
                case TRANSACTION_deleteData:
                    // Rejects a Parcel whose leading token does not match the descriptor; the
                    // reads below must follow the exact order Proxy writes, the int first and then
                    // the string list.
                    data.enforceInterface("com.obvalia.log.safe.DeleteDataInterface");
                    int _arg0 = data.readInt();
                    List<String> _arg1 = data.createStringArrayList();
                    this.deleteData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements DeleteDataInterface {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void deleteData(int processId, List<String> files)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.obvalia.log.safe.DeleteDataInterface");
                    _data.writeInt(processId);
                    _data.writeStringList(files);
                    // Flags of 0 make a blocking two-way call; when transact returns false, a
                    // default implementation registered in defaultImpl runs locally instead.
                    boolean _status = remote.transact(Stub.TRANSACTION_deleteData, _data, _reply, 0);
                    if (!_status && DeleteDataInterface.Stub.getDefaultImpl() != null) {
                        DeleteDataInterface.Stub.getDefaultImpl().deleteData(processId, files);
                        return;
                    }
                    // Throws any exception the remote side wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and are handed back here on every path,
                    // including the early return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static DeleteDataInterface defaultImpl;
        }

        public static DeleteDataInterface getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        /**
         * Shared by Proxy and onTransact so both ends agree on the code; FIRST_CALL_TRANSACTION is
         * the first code available for user-defined calls.
         */
        static final int TRANSACTION_deleteData = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void deleteData(int processId, List<String> files)
            throws RemoteException;

    class Default implements DeleteDataInterface {
        @Override
        public void deleteData(int processId, List<String> files) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
