// Stand-in for the Google Maps renderer of Google Play services (see MapsRenderer): the ICreator that makes map
// fragments, map views, camera updates and bitmap descriptors.
package mapsrenderer;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate;
import com.google.android.gms.maps.internal.zze;

final class Creator extends Binder implements zze {
    private final CameraUpdates cameraUpdates = new CameraUpdates();
    private final BitmapDescriptors bitmapDescriptors = new BitmapDescriptors();

    @Override
    public IMapFragmentDelegate zzc(IObjectWrapper activity) {
        return new RendererFragmentDelegate();
    }

    @Override
    public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
        return new RendererMapViewDelegate((Context) ObjectWrapper.unwrap(context), options);
    }

    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return cameraUpdates;
    }

    @Override
    public com.google.android.gms.internal.maps.zze zzf() {
        return bitmapDescriptors;
    }

    @Override
    public void zza(IObjectWrapper resources, int clientVersion) {
    }

    @Override
    public IStreetViewPanoramaViewDelegate zza(IObjectWrapper context, StreetViewPanoramaOptions options) {
        // Street View views and fragments always throw in this stub, where the Maps SDK makes a
        // working panorama.
        throw new UnsupportedOperationException("Street View is not part of this renderer stand-in");
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzd(IObjectWrapper activity) {
        throw new UnsupportedOperationException("Street View is not part of this renderer stand-in");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
