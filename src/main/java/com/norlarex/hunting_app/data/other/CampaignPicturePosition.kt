/*
 * Campaign picture placement options: cover or contain.
 */
package com.norlarex.hunting_app.data.other

enum class CampaignPicturePosition {
    COVER,
    CONTAIN
}
