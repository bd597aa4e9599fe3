/*
 * Copies a report template field by field between the domain Template and TemplateModel, in both
 * directions, so the report screens and the domain layer each work with their own type. The
 * binding lists are passed on as they are, nulls included.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.presentation.reports.TemplateModel

fun Template.toPresentation(): TemplateModel {
    return TemplateModel(
        id = id,
        resourceId = resourceId,
        name = name,
        isUnit = isUnit,
        unitBindings = unitBindings,
        unitsByGroupBindings = unitsByGroupBindings,
        groupsBindings = groupsBindings
    )
}

fun TemplateModel.toDomain(): Template {
    return Template(
        id = id,
        resourceId = resourceId,
        name = name,
        isUnit = isUnit,
        unitBindings = unitBindings,
        unitsByGroupBindings = unitsByGroupBindings,
        groupsBindings = groupsBindings
    )
}
