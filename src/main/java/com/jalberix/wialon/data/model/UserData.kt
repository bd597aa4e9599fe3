/*
 * Keeps a user's attributes in the fields map from ItemData, keyed by Field, with typed properties
 * acting as views over that map. The full constructor stores every property. The second stores
 * only the id and one given field, leaving the other non-null getters unset. The four flags and
 * resourceId are ordinary fields outside the map.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UserPropertyData

class UserData : ItemData {
    override val availableFields: Set<Field> = setOf(
            Field.ID, Field.NAME, Field.MEASURE_SYSTEM, Field.PROPERTY, Field.USER_ACCESS_LEVEL,
            Field.MOBILE_APP
    )

    /**
     * Reading throws NullPointerException if the ID entry is absent, and ClassCastException if it
     * holds a non-Long; the setters are private, so only the constructors write these entries.
     */
    var id: Long
        get() = fields[Field.ID]!! as Long
        private set(value) {
            fields[Field.ID] = value
        }

    var name: String
        get() = fields[Field.NAME]!! as String
        private set(value) {
            fields[Field.NAME] = value
        }

    var property: UserPropertyData
        get() = fields[Field.PROPERTY]!! as UserPropertyData
        private set(value) {
            fields[Field.PROPERTY] = value
        }

    var userAccessLevel: Long
        get() = fields[Field.USER_ACCESS_LEVEL]!! as Long
        private set(value) {
            fields[Field.USER_ACCESS_LEVEL] = value
        }

    var measureUser: Int
        get() = fields[Field.MEASURE_SYSTEM]!! as Int
        private set(value) {
            fields[Field.MEASURE_SYSTEM] = value
        }

    /**
     * Unlike the others, this cast allows null, so a missing MOBILE_APP entry reads as null rather
     * than throwing; the list's element type is not checked at runtime.
     */
    var mobileApps: List<MobileAppData>?
        get() = fields[Field.MOBILE_APP] as List<MobileAppData>?
        private set(value) {
            fields[Field.MOBILE_APP] = value
        }

    var isGoogleServicesAvailable: Boolean = false
    var isMessagesAvailable: Boolean = false
    var isLocatorAvailable: Boolean = false
    var isDashboardAvailable: Boolean = false
    var resourceId: Long = 0

    constructor(id: Long,
                resourceId: Long,
                name: String,
                measureUser: Int,
                property: UserPropertyData? = null,
                isGoogleServicesAvailable: Boolean = false,
                isMessagesAvailable: Boolean = false,
                isLocatorAvailable: Boolean = false,
                isDashboardAvailable: Boolean = false,
                userAccessLevel: Long = 1,
                mobileApps: List<MobileAppData>? = null) {

        this.id = id
        this.resourceId = resourceId
        this.name = name
        // A null argument is replaced by a default UserPropertyData, so after this constructor the
        // property getter always finds an entry.
        this.property = property ?: UserPropertyData(null, true)
        this.measureUser = measureUser
        this.isGoogleServicesAvailable = isGoogleServicesAvailable
        this.isMessagesAvailable = isMessagesAvailable
        this.isLocatorAvailable = isLocatorAvailable
        this.isDashboardAvailable = isDashboardAvailable
        this.userAccessLevel = userAccessLevel
        this.mobileApps = mobileApps

    }

    constructor(id: Long, field: Field, value: Any) {
        this.id = id
        put(field, value)
        fields[field] = value
    }

}
