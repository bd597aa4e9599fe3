/*
 * Implements GisRepository with an empty body, so it adds nothing to what the interface itself
 * defines.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.domain.repository.GisRepository

class GisDataRepository : GisRepository
