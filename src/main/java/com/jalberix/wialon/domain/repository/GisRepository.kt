package com.jalberix.wialon.domain.repository

// Only constructed for GetAddress and ResolveAddress, which nothing runs
interface GisRepository
