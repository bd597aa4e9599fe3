package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Location

// The last known location, shown at once; none yet: the first update brings it
class BaseMapPresenterLastLocationLoadedClosure(val outer: BaseMapPresenter) : (Either<Failure, Location>) -> Unit {
    override fun invoke(result: Either<Failure, Location>) {
        // A failure changes nothing, and the location reaches the map only while a view is
        // attached.
        result.either({}, { location -> outer.ifViewAttached { it.onLocationLoaded(location) } })
    }
}
