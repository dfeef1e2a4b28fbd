/*
 * Stores CampaignPicturePosition as its constant name in a text column and reads it back with
 * valueOf, which throws IllegalArgumentException for an unknown name.
 */
package com.norlarex.hunting_app.data.db.converters

import androidx.room.TypeConverter

import com.norlarex.hunting_app.data.other.CampaignPicturePosition

class CampaignPicturePositionConvertor {

    @TypeConverter
    fun toAdState(name: String) = CampaignPicturePosition.valueOf(name)

    @TypeConverter
    fun fromAdState(campaignPicturePosition: CampaignPicturePosition) =
        campaignPicturePosition.name

}
