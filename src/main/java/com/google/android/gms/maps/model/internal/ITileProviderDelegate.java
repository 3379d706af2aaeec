/*
 * Defines a Binder interface that fetches one map tile by x, y and zoom across processes. The
 * serving side extends Stub, whose onTransact decodes each call, invokes getTile and writes the
 * result. Proxy wraps a remote IBinder and writes the same fields in the same order. Both halves
 * must agree on the descriptor, the transaction code and the layout: token and three ints in, then
 * an exception header, a presence flag and an optional Tile out.
 */
package com.google.android.gms.maps.model.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface ITileProviderDelegate
  extends IInterface
{
  public abstract Tile getTile(int x, int y, int zoom)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements ITileProviderDelegate
  {
    public Stub()
    {
      // Registers this object under the descriptor, so that asInterface in the same process finds
      // it through queryLocalInterface.
      attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }
    
    /**
     * Returns the local implementation when the binder lives in this process, which avoids
     * parceling; otherwise it wraps the binder in a Proxy. A null binder yields null.
     */
    public static ITileProviderDelegate asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      if ((localInterface != null) && ((localInterface instanceof ITileProviderDelegate))) {
        return (ITileProviderDelegate)localInterface;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      case IBinder.INTERFACE_TRANSACTION: 
        reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        return true;
      case IBinder.FIRST_CALL_TRANSACTION: 
        data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        // Java evaluates arguments left to right, so the three reads take x, y and zoom in the
        // order Proxy wrote them.
        Tile tile = getTile(data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        // The flag 1 or 0 tells Proxy whether a Tile parcel follows, which lets a null result
        // cross the boundary.
        if (tile != null)
        {
          reply.writeInt(1);
          tile.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        reply.writeInt(0);
        return true;
      }
    }
    
    private static class Proxy
      implements ITileProviderDelegate
    {
      private IBinder remote;
      
      Proxy(IBinder binder)
      {
        this.remote = binder;
      }
      
      public IBinder asBinder()
      {
        return this.remote;
      }
      
      public Tile getTile(int x, int y, int zoom)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
          data.writeInt(x);
          data.writeInt(y);
          data.writeInt(zoom);
          // Flags 0 make a blocking call that waits for the reply; readException then rethrows any
          // exception the other side reported, before the flag is read.
          this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          reply.readException();
          if (reply.readInt() != 0) {
            return Tile.CREATOR.createFromParcel(reply);
          }
          return null;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
