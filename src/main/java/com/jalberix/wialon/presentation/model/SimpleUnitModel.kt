/*
 * Unit id, name and nullable icon URL, as listed in ClusterController.
 */
package com.jalberix.wialon.presentation.model

data class SimpleUnitModel(val id: Long, val name: String, val iconUrl: String?)
