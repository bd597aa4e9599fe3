// Stand-in for play-services-maps' BitmapDescriptor (see com.google.android.gms.maps.MapView): the marker image, not
// kept, as nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
