// Stand-in for the xmediator mediation SDK (not rebuilt): the source of error-attribution rules.
package com.drabenex.xmediator.core.infrastructure.errortracking.common.repository

import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorRule

interface RulesRepository {
    fun findAllRules(): Set<ErrorRule>
}
