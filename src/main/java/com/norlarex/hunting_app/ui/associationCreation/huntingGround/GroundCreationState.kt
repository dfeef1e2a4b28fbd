/*
 * Lists the hint stages shown while a hunting-ground border is being drawn, and pairs each stage
 * with a title and a description.
 */
package com.norlarex.hunting_app.ui.associationCreation.huntingGround

import androidx.annotation.StringRes
import com.norlarex.hunting_app.R

/**
 * Both values are string resource ids, not text, so callers must resolve them through resources
 * before showing them.
 */
enum class GroundCreationState(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
) {
    FIRST_POINT(
        R.string.hint_add_first_point_title,
        R.string.hint_add_first_point_desc
    ),
    CONNECT_ANOTHER_POINTS(
        R.string.hint_connect_points_title,
        R.string.hint_connect_points_desc
    ),
    CONTINUE_CONNECTING_POINTS(
        R.string.hint_continue_creating_border_title,
        R.string.hint_continue_creating_border_desc
    ),
    REFINE_BORDER(
        R.string.hint_refine_border_title,
        R.string.hint_refine_border_desc
    )
}
