package com.jalberix.wialon.data.repository.gis

/** Addresses from the GIS service; GisRepository asks nothing of it yet. */
interface GisRemote
