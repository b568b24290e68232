// Stand-in for com.google.android.gms.common.internal.a (the library's base service client, renamed
// there): only the members this app calls. There is no service broker here to connect to.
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

public abstract class a {
    // The requested scopes.
    public final Set x = new HashSet();
    // Holds the failure listener; null when none was given.
    public final ObjectRef o;

    public a(Context context, Looper looper, int apiId, ClientConfig config, ConnectionListener connectionListener,
            ConnectionFailedListener failureListener) {
        if (failureListener != null) {
            o = new ObjectRef();
            o.target = failureListener;
        } else {
            o = null;
        }
    }

    // Asks the service for its interface with these scopes; the stand-in has no service to ask.
    public void h(Object accountAccessor, Set scopes) {
    }

    public abstract IInterface a(IBinder binder);

    public abstract String j();

    public abstract String k();

    public abstract Feature[] d();

    public abstract boolean l();

    public abstract int g();
}
