package com.jalberix.wialon.data.repository.gis

/** Address cache; GisRepository asks nothing of it yet. */
interface GisLocal
