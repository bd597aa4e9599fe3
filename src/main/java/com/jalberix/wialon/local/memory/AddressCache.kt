/*
 * Adds no members or state of its own to GisLocal.
 */
package com.jalberix.wialon.local.memory

import com.jalberix.wialon.data.repository.gis.GisLocal

class AddressCache : GisLocal
