/*
 * Path constants for the Wialon remote API. URL_ values are appended to a server endpoint. SVC_
 * values name the service, sent either as the svc parameter of ajax calls or as an entry in a
 * batch request.
 */
package com.jalberix.wialon.remote.api

const val URL_WIALON_AJAX = "/wialon/ajax.html"
const val URL_LOAD_AVL_EVENTS = "/avl_evts"
/**
 * This has the same path as URL_LOAD_AVL_EVENTS, so changing one does not change the other.
 */
const val URL_CHECK_SESSION = "/avl_evts"

//requests
const val SVC_TOKEN_UPDATE = "token/update"
const val SVC_LOGIN_TOKEN = "token/login"
/**
 * This has the same value as SVC_TOKEN_UPDATE, so both names send the token/update service.
 */
const val SVC_LOCATOR_TOKEN = "token/update"
/**
 * The value already carries an empty params argument after the service name, unlike the other SVC_
 * constants.
 */
const val SVC_LOGOUT = "core/logout&params={}"

const val SVC_EXPORT_REPORT = "report/export_result"
const val SVC_GET_REPORT_DATA = "report/get_report_data"
const val SVC_CLEAR_REPORTS = "report/cleanup_result"
const val SVC_EXEC_REPORT = "report/exec_report"

const val SVC_UPDATE_MOBILE_APP = "user/update_mobile_app"
const val SVC_UPDATE_USER_NOTIFICATION = "user/update_user_notification"
const val SVC_UPDATE_DATA_FLAGS = "core/update_data_flags"

const val SVC_UPDATE_CUSTOM_PROPERTY = "item/update_custom_property"
const val SVC_GET_LOCALE = "user/get_locale"
const val SVC_GET_DST_TIME = "user/get_dst_time"

const val SVC_CORE_BATCH = "core/batch"

const val SVC_SEARCH_ITEMS = "core/search_items"

//messages
const val SVC_MESSAGES_GET = "messages/get_messages"
const val SVC_MESSAGES_LOAD_INTERVAL = "messages/load_interval"
const val SVC_MESSAGES_LOAD_LAST = "messages/load_last"
const val SVC_MESSAGES_UNLOAD = "messages/unload"
/**
 * Despite the name, this is the packed-messages service, and getPacketMessages in EventsApiImpl
 * sends it as svc.
 */
const val SVC_MESSAGES_GET_MESSAGES = "messages/get_packed_messages"

//events
const val SVC_EVENTS_CHECK_UPDATES = "/events/check_updates"
/**
 * subscribeToUnitsEvents and unsubscribeToUnitsEvents add this to a batch, with mode "add" or
 * "remove" in the params.
 */
const val SVC_EVENTS_UPDATE_UNITS = "/events/update_units"
const val SVC_EVENTS_GET = "/unit/get_events"
const val SVC_EVENTS_LOAD = "/events/load"


const val SVC_CORE_GET_HARDWARE_TYPE = "core/get_hw_types"

//executeCommand
const val SVC_EXECUTE_COMMANDS = "unit/exec_cmd"
const val SVC_GET_HARDWARE_COMMANDS = "core/get_hw_cmds"

//notifications
const val SVC_GET_UNIT_DRIVERS = "resource/get_unit_drivers"
const val SVC_GET_UNIT_TAILERS = "resource/get_unit_trailers"
const val SVC_UPDATE_NOTIFICATION = "resource/update_notification"
const val SVC_GET_NOTIFICATION_DATA = "resource/get_notification_data"

const val SVC_GET_ACCOUNT_DATA = "core/get_account_data"

const val SVC_GET_REPORT_SETTINGS = "unit/get_report_settings"

//zones
const val SVC_GET_ZONE_DATA = "resource/get_zone_data"
const val SVC_GET_ZONE_BY_POINT = "resource/get_zones_by_point"
const val SVC_UPDATE_ZONE = "resource/update_zone"

const val SVC_SET_LOCALE = "render/set_locale"
const val SVC_CREATE_ZONES_LAYER = "render/create_zones_layer"
const val SVC_REMOVE_ZONES_LAYER = "render/remove_layer"
