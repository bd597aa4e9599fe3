package com.jalberix.wialon.remote.api

/*
 * Data flags of core/search_items and core/update_data_flags: the item sections the app reads (parser/ItemParser.kt).
 * All classes: 0x1 base (nm, cls, id, uacl; mu of units and users; u of groups), 0x2 prp, 0x4 bact, 0x10 uri, ugi.
 * Units: 0x8 flds, 0x80 aflds, 0x100 uid/hw/ph/ph2, 0x200 cmds, 0x400 lmsg/pos, 0x800 sens, 0x1000 cnm/cneh/cnkb,
 * 0x100000 prms, 0x200000 netconn. Resources: 0x400 unf, 0x1000 zl, 0x2000 rep. Users: 0x200 ntf, 0x800 mapps.
 */
const val FLAGS_BASE = 0x1 or 0x10
const val FLAG_UNIT_COMMANDS = 0x200
const val FLAGS_UNIT = FLAGS_BASE or 0x2 or 0x8 or 0x80 or 0x100 or 0x400 or 0x800 or 0x1000 or 0x200000
const val FLAG_MESSAGE_PARAMS = 0x100000
const val FLAG_NOTIFICATIONS = 0x400
const val FLAG_ZONES = 0x1000
const val FLAG_REPORTS = 0x2000
const val FLAGS_RESOURCE = 0x1 or FLAG_NOTIFICATIONS or FLAG_ZONES or FLAG_REPORTS
const val FLAGS_USER = 0x1 or 0x2 or 0x4 or 0x200 or 0x800
