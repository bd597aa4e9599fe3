/*
 * Name-based sort orders for units, groups and visibility items, two plain case-insensitive and
 * two natural.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel

internal val unitComparator = compareBy(String.CASE_INSENSITIVE_ORDER, UnitModel::name)

internal val unitNaturalOrderComparator = Comparator<UnitModel> { a, b -> naturalCompare(a.name, b.name) }

internal val groupNaturalOrderComparator = Comparator<GroupModel> { a, b -> naturalCompare(a.name, b.name) }

internal val contentVisibilityComparator = compareBy(String.CASE_INSENSITIVE_ORDER, ContentVisibilityItem::name)

/**
 * Splits a name into alternating digit and non-digit runs, e.g. "Car10b" into "Car", "10", "b".
 */
private val chunk = Regex("\\d+|\\D+")

// Names compared ignoring case, with runs of digits compared as numbers ("Car 2" before "Car 10")
private fun naturalCompare(a: String, b: String): Int {
    val x = chunk.findAll(a).map { it.value }.toList()
    val y = chunk.findAll(b).map { it.value }.toList()
    for (i in 0 until minOf(x.size, y.size)) {
        val p = x[i]
        val q = y[i]
        val result = if (p[0].isDigit() && q[0].isDigit()) {
            // BigInteger keeps long digit runs from overflowing; "007" and "7" compare equal.
            compareValues(p.toBigInteger(), q.toBigInteger())
        } else {
            p.compareTo(q, ignoreCase = true)
        }
        if (result != 0) return result
    }
    // When the shared chunks are equal, fewer chunks sort first, e.g. "Car 2" before "Car 2b"; an
    // empty name has no chunks and comes first.
    return x.size - y.size
}
