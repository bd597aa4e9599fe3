package com.jalberix.wialon.domain.interactor.dashboard

// Motion states (MOVING..NO_DATA) and connection states (ONLINE, OFFLINE) on the dashboard
enum class UnitStatus {
    MOVING, STOPPED, PARKED, NO_DATA, ONLINE, OFFLINE
}
