// Stand-in for play-services-maps' MapView (the real one renders only through Google Play services, absent here):
// a plain FrameLayout that holds a GoogleMap stand-in and hands it out asynchronously, as the real one does.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    // The real view resumes its renderer here; the stand-in renders nothing.
    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }
}
