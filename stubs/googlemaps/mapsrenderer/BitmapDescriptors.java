// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): BitmapDescriptorFactory's
// delegate. A descriptor is kept as an Icon saying where its picture comes from; nothing is decoded.
package mapsrenderer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;

final class BitmapDescriptors extends Binder implements zze {
    @Override
    public IObjectWrapper zza(int resourceId) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.RESOURCE, resourceId));
    }

    @Override
    public IObjectWrapper zza(String assetName) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.ASSET, assetName));
    }

    @Override
    public IObjectWrapper zzb(String fileName) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.FILE, fileName));
    }

    @Override
    public IObjectWrapper zzi() {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.DEFAULT_MARKER, null));
    }

    @Override
    public IObjectWrapper zza(float hue) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.DEFAULT_MARKER, hue));
    }

    @Override
    public IObjectWrapper zza(Bitmap bitmap) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.BITMAP, bitmap));
    }

    @Override
    public IObjectWrapper zzc(String absolutePath) {
        return ObjectWrapper.wrap(new Icon(Icon.Kind.PATH, absolutePath));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
