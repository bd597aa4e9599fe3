/*
 * Holds a unit as an ItemData. Each property is delegated to the shared fields map under its Field
 * key, so a partial server update carries only the keys it has, and ItemData.update copies them
 * in. Getters cast whatever the map holds to the declared type.
 */
package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.SensorData

class UnitData(id: Long) : ItemData() {
    /**
     * These are the keys put() accepts. MOBILE_APP is the only Field not listed, so updates that
     * carry it are dropped. The property delegates write the map directly and do not check this
     * set.
     */
    override val availableFields: Set<Field> = setOf(
        Field.ID, Field.NAME, Field.UID, Field.HARDWARE, Field.PHONE, Field.PHONE2, Field.ICON_URL,
        Field.ICON_COUNTER, Field.USER_ACCESS_LEVEL, Field.MEASURE_SYSTEM, Field.POSITION, Field.SENSORS,
        Field.MILEAGE, Field.ENGINE_HOURS, Field.GPRS, Field.DRIVERS, Field.TRAILERS, Field.PARAMETERS,
        Field.CUSTOM_FIELDS, Field.ADMIN_FIELDS, Field.PROPERTY, Field.CONNECTION_STATUS,
        Field.MESSAGE_TIME
    )

    /**
     * Reads and writes fields[Field.ID]; the init block below stores the constructor's id there.
     */
    var id: Long by field(Field.ID)
    var name: String? by field(Field.NAME)
    var uid: String? by field(Field.UID)
    var hardware: Long? by field(Field.HARDWARE)
    var firstPhoneNumber: String? by field(Field.PHONE)
    var secondPhoneNumber: String? by field(Field.PHONE2)
    var iconUrl: String? by field(Field.ICON_URL)
    var changeIconCounter: Int? by field(Field.ICON_COUNTER)
    var userAccessLevel: Long? by field(Field.USER_ACCESS_LEVEL)
    var measureSystem: Int? by field(Field.MEASURE_SYSTEM)
    var position: PositionData? by field(Field.POSITION)
    var sensors: List<SensorData>? by field(Field.SENSORS)
    var mileageCounter: Long? by field(Field.MILEAGE)
    var engineHoursCounter: Long? by field(Field.ENGINE_HOURS)
    var gprsCounter: Long? by field(Field.GPRS)
    var drivers: List<DriverData>? by field(Field.DRIVERS)
    var trailer: List<TrailerData>? by field(Field.TRAILERS)
    var customFields: Map<String, String>? by field(Field.CUSTOM_FIELDS)
    var adminFields: Map<String, String>? by field(Field.ADMIN_FIELDS)
    var property: UnitPropertyData? by field(Field.PROPERTY)
    var unitConnectionStatus: Int? by field(Field.CONNECTION_STATUS)
    var messageTime: Long? by field(Field.MESSAGE_TIME)

    /** The parameters of the last message (empty when not loaded). */
    var parameters: Map<String, String>
        get() = (fields[Field.PARAMETERS] as Map<String, String>?) ?: emptyMap()
        set(value) {
            // Stored as given: an update that puts PARAMETERS replaces the whole map rather than
            // merging its keys.
            fields[Field.PARAMETERS] = value
        }

    /**
     * Runs after the property initializers, so the delegates exist when the id is written through
     * them.
     */
    init {
        this.id = id
    }
}

data class DriverData(val name: String?, val phone: String?)

data class TrailerData(val id: Long?, val name: String?)

data class UnitPropertyData(val imageRotation: Boolean?)
