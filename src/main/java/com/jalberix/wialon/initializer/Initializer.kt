package com.jalberix.wialon.initializer

// One step of the app's start, run by AppInitializer when the Application is created
interface Initializer {
    /**
     * Takes and returns nothing, so a step can report failure only by throwing.
     */
    fun init()
}
