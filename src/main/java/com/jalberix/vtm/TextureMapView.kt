/*
 * Shows a VTM map inside a TextureView. The constructor sets up VTM's Android backends and builds
 * the map. Touches go to the gesture handler or to the map's input. A private thread owns the EGL
 * context and draws into the view's SurfaceTexture, living from onSurfaceTextureAvailable until
 * onSurfaceTextureDestroyed. Meanwhile requestRender and size changes set flags under one lock
 * that the thread waits on, so frames are drawn only when asked.
 */
package com.jalberix.vtm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TextureView
import org.oscim.android.AndroidAssets
import org.oscim.android.canvas.AndroidGraphics
import org.oscim.android.gl.AndroidGL
import org.oscim.android.input.AndroidMotionEvent
import org.oscim.android.input.GestureHandler
import org.oscim.backend.CanvasAdapter
import org.oscim.backend.DateTime
import org.oscim.backend.DateTimeAdapter
import org.oscim.backend.GLAdapter
import org.oscim.core.Tile
import org.oscim.renderer.MapRenderer
import org.oscim.utils.Parameters

// VTM's map view on a TextureView, so it moves and fades with the views around it: set up as VTM's MapView is,
// drawn by its own GL thread into the view's surface texture.
class TextureMapView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs), TextureView.SurfaceTextureListener {
    private val map: AndroidMap
    private val gestureDetector: GestureDetector
    /**
     * A single wrapper is reused for every touch and recycled after each dispatch, so it must not
     * be kept past onTouchEvent.
     */
    private val motionEvent = AndroidMotionEvent()
    private var renderThread: RenderThread? = null

    /**
     * The native library, backend adapters, dpi and tile size are set before AndroidMap is built,
     * as the map reads them. dpi is density times 160, so a density of 2.0 gives 320.
     */
    init {
        System.loadLibrary("vtm-jni")
        AndroidGraphics.init()
        AndroidAssets.init(context)
        DateTimeAdapter.init(DateTime())
        CanvasAdapter.dpi = resources.displayMetrics.density * 160
        if (!Parameters.CUSTOM_TILE_SIZE) Tile.SIZE = Tile.calculateTileSize()
        isClickable = true
        isFocusable = true
        map = AndroidMap(this)
        val gestureHandler = GestureHandler(map)
        // The handler is also registered for double taps, which GestureDetector reports only
        // through its separate listener.
        gestureDetector = GestureDetector(context, gestureHandler).apply { setOnDoubleTapListener(gestureHandler) }
        surfaceTextureListener = this
        map.clearMap()
        map.updateMap(false)
    }

    fun map() = map

    fun onPause() = map.pause(true)

    fun onResume() {
        map.pause(false)
        map.updateMap(true)
    }

    /**
     * Before the surface exists or after it is destroyed the thread is null, and the request is
     * dropped.
     */
    fun requestRender() {
        renderThread?.requestRender()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events the detector consumes stop here; the rest are wrapped, fired to the map's input
        // with no target, then recycled.
        if (!isClickable) return false
        if (gestureDetector.onTouchEvent(event)) return true
        map.input.fire(null, motionEvent.wrap(event))
        motionEvent.recycle()
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes are not passed on to the viewport.
        if (w > 0 && h > 0) map.viewport().setViewSize(w, h)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The size is set before start, so the thread's first pass sees sizeChanged and calls
        // onSurfaceChanged before its first onDrawFrame.
        renderThread = RenderThread(surface, MapRenderer(map)).apply {
            resize(width, height)
            start()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        renderThread?.resize(width, height)
    }

    /**
     * finish blocks until the thread has released EGL; returning true then lets the TextureView
     * release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        renderThread?.finish()
        renderThread = null
        return true
    }

    // each frame is drawn on request (requestRender), not per texture update
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    // An EGL context on the surface texture; draws a frame when asked and when the size changes
    private class RenderThread(private val surface: SurfaceTexture, private val renderer: MapRenderer) : Thread("vtm-gl") {
        /**
         * Guards the size and the three flags below, which the UI thread writes and the GL thread
         * reads and clears.
         */
        private val lock = Object()
        private var width = 0
        private var height = 0
        private var sizeChanged = false
        /**
         * True at start, so the first pass draws without a request.
         */
        private var renderRequested = true
        private var done = false

        /**
         * Several resizes before the thread wakes collapse into one onSurfaceChanged with the last
         * size.
         */
        fun resize(w: Int, h: Int) = synchronized(lock) {
            width = w
            height = h
            sizeChanged = true
            lock.notifyAll()
        }

        fun requestRender() = synchronized(lock) {
            renderRequested = true
            lock.notifyAll()
        }

        /**
         * Joins the thread, so the caller waits until EGL is torn down.
         */
        fun finish() {
            synchronized(lock) {
                done = true
                lock.notifyAll()
            }
            join()
        }

        override fun run() {
            val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            EGL14.eglInitialize(display, IntArray(1), 0, IntArray(1), 0)
            val configs = arrayOfNulls<EGLConfig>(1)
            // Asks for one RGBA 8888 config with 16-bit depth and 8-bit stencil that supports
            // OpenGL ES 2.
            EGL14.eglChooseConfig(display, intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
            ), 0, configs, 0, 1, IntArray(1), 0)
            val context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
            val eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
            // The context must be current on this thread before onSurfaceCreated issues GL calls
            // through the adapter set next.
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)
            GLAdapter.init(AndroidGL())
            renderer.onSurfaceCreated()
            while (true) {
                var w = 0
                var h = 0
                var resized = false
                // The size is copied and both flags cleared inside the lock. A request arriving
                // during a draw therefore brings one more frame, while many requests during one
                // wait give a single frame. done wins over any pending work.
                val stop = synchronized(lock) {
                    while (!done && !renderRequested && !sizeChanged) lock.wait()
                    resized = sizeChanged
                    w = width
                    h = height
                    sizeChanged = false
                    renderRequested = false
                    done
                }
                if (stop) break
                if (resized) renderer.onSurfaceChanged(w, h)
                renderer.onDrawFrame()
                EGL14.eglSwapBuffers(display, eglSurface)
            }
            // The context is unbound first, then surface and context are destroyed, and the
            // display is terminated last.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(display, eglSurface)
            EGL14.eglDestroyContext(display, context)
            EGL14.eglTerminate(display)
        }
    }
}
