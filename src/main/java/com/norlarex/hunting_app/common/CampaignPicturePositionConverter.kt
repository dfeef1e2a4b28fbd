package com.norlarex.hunting_app.common

import com.norlarex.hunting_app.data.other.CampaignPicturePosition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads and writes the picture position of a campaign as its constant name ("COVER", "CONTAIN").
 */
class CampaignPicturePositionConverter : JsonAdapter<CampaignPicturePosition>() {

    override fun fromJson(reader: JsonReader): CampaignPicturePosition? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        return CampaignPicturePosition.valueOf(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: CampaignPicturePosition?) {
        if (value == null) writer.nullValue() else writer.value(value.name)
    }
}
