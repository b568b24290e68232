// Stand-in for Play services' GmsClient, the library's base service client: only the members this
// app calls. There is no service broker here to connect to.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import unnamed.ClientConfig;
import unnamed.ConnectionFailedListener;
import unnamed.ConnectionListener;
import unnamed.Feature;
import unnamed.ObjectRef;

public abstract class GmsClient {
    // The requested scopes.
    public final Set scopes = new HashSet();
    // Holds the failure listener; null when none was given.
    public final ObjectRef failureListener;

    public GmsClient(Context context, Looper looper, int apiId, ClientConfig config, ConnectionListener connectionListener,
            ConnectionFailedListener failureListener) {
        if (failureListener != null) {
            this.failureListener = new ObjectRef();
            this.failureListener.target = failureListener;
        } else {
            this.failureListener = null;
        }
    }

    // Asks the service for its interface with these scopes; the stand-in has no service to ask.
    public void getRemoteService(Object accountAccessor, Set scopes) {
    }

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract Feature[] getApiFeatures();

    public abstract boolean getUseDynamicLookup();

    public abstract int getMinApkVersion();
}
