// Stand-in for play-services-maps' CameraUpdate (see MapView): the new camera computed from the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Transform {
        CameraPosition apply(GoogleMap map);
    }

    final Transform transform;

    CameraUpdate(Transform transform) {
        this.transform = transform;
    }
}
