package com.jalberix.wialon.data.model.item

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Wialon item as a set of fields: an update from the server carries only the fields that changed. */
abstract class ItemData {

    enum class Field {
        ID, NAME, MEASURE_SYSTEM, PROPERTY, USER_ACCESS_LEVEL, MOBILE_APP,
        UID, HARDWARE, PHONE, PHONE2, ICON_URL, ICON_COUNTER, POSITION, SENSORS, MILEAGE, ENGINE_HOURS, GPRS,
        DRIVERS, TRAILERS, PARAMETERS, CUSTOM_FIELDS, ADMIN_FIELDS, CONNECTION_STATUS,
        MESSAGE_TIME
    }

    abstract val availableFields: Set<Field>

    val fields: MutableMap<Field, Any?> = mutableMapOf()

    fun put(field: Field, value: Any?) {
        if (field in availableFields) fields[field] = value
    }

    /** Takes over the fields that [update] carries. */
    fun update(update: ItemData) {
        update.fields.forEach { put(it.key, it.value) }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> field(field: Field) = object : ReadWriteProperty<ItemData, T> {
        override fun getValue(thisRef: ItemData, property: KProperty<*>): T = fields[field] as T
        override fun setValue(thisRef: ItemData, property: KProperty<*>, value: T) {
            fields[field] = value
        }
    }
}
