/*
 * Parses the bundled countries JSON into Country objects named for the default locale and sorted
 * by name. It also resolves country codes against that list.
 */
package com.norlarex.hunting_app.data.other.country

import android.content.Context

import com.norlarex.hunting_app.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.text.Normalizer
import java.util.Locale

import kotlin.io.readText

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountryLocalDataSource(private val appCtx: Context, private val moshi: Moshi) {

    private var allCountries: List<Country>? = null

    /**
     * Output follows the order of the input codes. Unknown codes are dropped and repeated codes
     * repeat, so ["DE", "XX"] gives just the German entry.
     */
    suspend fun mapCodesToCountries(countryCodes: List<String>): List<Country> {
        val countries = getCountries()
        return countryCodes.mapNotNull { code -> countries.firstOrNull { it.id == code } }
    }

    /**
     * A null code returns null without loading the list.
     */
    suspend fun mapCodeToCountry(countryCode: String?): Country? =
        countryCode?.let { mapCodesToCountries(listOf(it)).firstOrNull() }

    suspend fun getCountries(): List<Country> = allCountries ?: fetchCountries()

    private fun isCzech(): Boolean = Locale.getDefault().language == "cs"

    private suspend fun fetchCountries() = withContext(Dispatchers.IO) {
        val json = appCtx.resources.openRawResource(R.raw.countries).reader().use { it.readText() }
        val type = Types.newParameterizedType(List::class.java, CountryFromJson::class.java)
        // The !! throws if the resource holds a JSON null.
        moshi.adapter<List<CountryFromJson>>(type).fromJson(json)!!
            .map {
                // Any other language, such as "fr", falls back to the English name.
                val name = when (Locale.getDefault().language) {
                    "de" -> it.deName
                    "cs" -> it.czName
                    else -> it.enName
                }
                Country(id = it.id, name = name)
            }
            .sortedBy {
                // NFD splits accented letters into a base letter plus a combining mark. So "Čad"
                // sorts among the c names instead of after z.
                Normalizer.normalize(
                    it.name.lowercase(Locale.getDefault()),
                    Normalizer.Form.NFD
                )
            }
    }
}
