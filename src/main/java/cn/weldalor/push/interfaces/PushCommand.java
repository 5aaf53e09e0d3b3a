/*
 * Defines the binder interface between the push client and the push service, in the standard AIDL
 * shape. The service side extends Stub, whose onTransact reads the interface token and arguments
 * from the incoming Parcel and calls the matching method. asInterface gives callers either the
 * local object or a Proxy. The Proxy writes the token and arguments, sends them with transact, and
 * reads back any exception and result. Both sides agree on the TRANSACTION_ codes and on sending a
 * nullable parcelable as an int flag followed by the object.
 */
package cn.weldalor.push.interfaces;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PushCommand extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements PushCommand
    {
        /**
         * Interface token that each proxy call writes and enforceInterface checks in onTransact;
         * both ends must use the same string.
         */
        private static final String DESCRIPTOR = "cn.weldalor.push.interfaces.PushCommand";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering the descriptor lets queryLocalInterface find this object, so callers in
            // the same process skip the proxy.
            this.attachInterface(this, PushCommand.Stub.DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an cn.weldalor.push.interfaces.PushCommand interface,
         * generating a proxy if needed.
         */
        public static PushCommand asInterface(IBinder obj)
        {
            // A null binder gives a null interface.
            if ((obj==null)) {
                return null;
            }
            // In the same process the binder returns this Stub itself; across processes
            // queryLocalInterface gives null and a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof PushCommand))) {
                return ((PushCommand)iin);
            }
            return new PushCommand.Stub.Proxy(obj);
        }
        @Override public IBinder asBinder()
        {
            return this;
        }
        /**
         * Returns true for every code it handles; unknown codes go to Binder.onTransact. Each
         * branch calls writeNoException before any result, which matches the proxy's readException
         * followed by readInt.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code) {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the framework's descriptor query without an interface check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_start:
                {
                    // enforceInterface throws if the caller's token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendData:
                {
                    data.enforceInterface(DESCRIPTOR);
                    cn.weldalor.push.interfaces.PushData _arg0;
                    // A leading int of 0 marks a null argument; any other value means a PushData
                    // follows.
                    if ((0!=data.readInt())) {
                        _arg0 = cn.weldalor.push.interfaces.PushData.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    boolean _result = this.sendData(_arg0);
                    reply.writeNoException();
                    // Booleans cross the binder as an int, 1 for true and 0 for false.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_isRunning:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_keepAlive:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.keepAlive();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startForeground:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    // Arguments are read in the order the proxy writes them: the id, then the null
                    // flag, then the notification.
                    _arg0 = data.readInt();
                    Notification _arg1;
                    if ((0!=data.readInt())) {
                        _arg1 = android.app.Notification.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg1 = null;
                    }
                    this.startForeground(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDebugMode:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any non-zero int reads as true.
                    _arg0 = (0!=data.readInt());
                    this.setDebugMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Fallback the proxy uses when transact reports that the remote side did not handle the
         * code.
         */
        public static PushCommand getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        /**
         * Client-side implementation that packs a call into a Parcel and sends it to the remote
         * binder.
         */
        private static class Proxy implements PushCommand
        {
            private IBinder remote;
            Proxy(IBinder remote)
            {
                this.remote = remote;
            }
            @Override public IBinder asBinder()
            {
                return remote;
            }
            public void start() throws RemoteException {
                // Parcels come from the pool and go back with recycle in the finally block, even
                // when transact throws.
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only when a default implementation is set, is the call redirected
                    // to it.
                    boolean _status = remote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    if ((!_status)&&(Stub.getDefaultImpl()!=null)) {
                        Stub.getDefaultImpl().start();
                        return;
                    }
                    // Rethrows an exception that the service reported through the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void stop() throws RemoteException
            {
            }
            @Override
            public boolean sendData(PushData rawData) throws RemoteException
            {
                return false;
            }
            @Override
            public void setDebugMode(boolean debug) throws RemoteException
            {
            }
            @Override
            public boolean isRunning() throws android.os.RemoteException
            {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(Stub.TRANSACTION_isRunning, _data, _reply, 0);
                    if ((!_status)&&(Stub.getDefaultImpl()!=null)) {
                        return Stub.getDefaultImpl().isRunning();
                    }
                    _reply.readException();
                    // Reads the 0 or 1 that the isRunning branch of onTransact writes after
                    // writeNoException.
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void keepAlive() throws RemoteException
            {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(Stub.TRANSACTION_keepAlive, _data, _reply, 0);
                    if ((!_status)&&(Stub.getDefaultImpl()!=null)) {
                        Stub.getDefaultImpl().keepAlive();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startForeground(int id, Notification not) throws RemoteException
            {
                android.os.Parcel _data = Parcel.obtain();
                android.os.Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Uses the same null convention that onTransact reads: 1 followed by the
                    // notification's parcel form, or 0 alone.
                    if ((not!=null)) {
                        _data.writeInt(1);
                        not.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(Stub.TRANSACTION_startForeground, _data, _reply, 0);
                    if ((!_status)&&(Stub.getDefaultImpl()!=null)) {
                        Stub.getDefaultImpl().startForeground(id, not);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static PushCommand sDefaultImpl;
        }
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and onTransact chooses the method by code
         * alone, so both ends of the binder need the same numbering.
         */
        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_keepAlive = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_startForeground = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setDebugMode = (IBinder.FIRST_CALL_TRANSACTION + 6);
    }

    public void setDebugMode(boolean debug) throws RemoteException;

    public void start() throws RemoteException;

    public void stop() throws RemoteException;

    public boolean sendData(PushData data) throws RemoteException;

    public boolean isRunning() throws RemoteException;

    public void keepAlive() throws RemoteException;

    public void startForeground(int id, Notification not) throws RemoteException;

    /**
     * Implementation with no behaviour: the void methods do nothing, the boolean ones return false
     * and asBinder returns null.
     */
    class Default implements PushCommand
    {

        @Override
        public void setDebugMode(boolean debug) throws RemoteException {

        }

        @Override
        public void start() throws RemoteException {
        }

        @Override
        public void stop() throws RemoteException {
        }

        @Override
        public boolean sendData(PushData data) throws RemoteException {
            return false;
        }

        @Override
        public boolean isRunning() throws RemoteException {
            return false;
        }

        @Override
        public void keepAlive() throws RemoteException {
        }

        public void startForeground(int id, Notification not) throws android.os.RemoteException
        {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
