/*
 * Wires the app's data layer into one Koin module: preferences, the Room database and its DAOs,
 * the OkHttp, Moshi and Retrofit stack behind ApiService, repositories, mappers, use cases and
 * helpers. dataModule runs one extension function per group on the same ModuleDefinition, so every
 * definition lands in one module and finds the others by type through get(). Most definitions are
 * singles, built on first request and reused after that. The last three in others() are factories.
 * On the network path, OkHttpClient and Moshi both feed Retrofit, and Retrofit then produces
 * ApiService.
 */
package com.norlarex.hunting_app.di

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings

import androidx.room.Room

import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.addDebugInterceptors
import com.norlarex.hunting_app.common.CampaignPicturePositionConverter
import com.norlarex.hunting_app.common.DateConverter
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.HuntingDatabase
import com.norlarex.hunting_app.data.mappers.HuntMapper
import com.norlarex.hunting_app.data.mappers.HuntingGroundMapper
import com.norlarex.hunting_app.data.mappers.ReservationMapper
import com.norlarex.hunting_app.data.mappers.SpotMapper
import com.norlarex.hunting_app.data.other.CampaignPicturePosition
import com.norlarex.hunting_app.data.other.connection.ConnectionLiveData
import com.norlarex.hunting_app.data.other.country.CountryLocalDataSource
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntStateConverter
import com.norlarex.hunting_app.data.other.hunt.ongoing.MyHuntInfoConverter
import com.norlarex.hunting_app.data.other.location.LocationLiveData
import com.norlarex.hunting_app.data.preferences.AdSharedPrefsManager
import com.norlarex.hunting_app.data.preferences.AssociationSharedPrefsManager
import com.norlarex.hunting_app.data.preferences.NewHuntSharedPrefsManager
import com.norlarex.hunting_app.data.remote.ApiService
import com.norlarex.hunting_app.data.remote.interceptors.FirebaseRequestLoggerInterceptor
import com.norlarex.hunting_app.data.repository.AdRepository
import com.norlarex.hunting_app.data.repository.AnimalRepository
import com.norlarex.hunting_app.data.repository.AssociationCodeRepository
import com.norlarex.hunting_app.data.repository.AssociationRepository
import com.norlarex.hunting_app.data.repository.CountryRepository
import com.norlarex.hunting_app.data.repository.CreateEditAssociationRepository
import com.norlarex.hunting_app.data.repository.ExampleRepository
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.data.repository.HuntingGroundRepository
import com.norlarex.hunting_app.data.repository.InappropriateContentRepository
import com.norlarex.hunting_app.data.repository.NotificationRepository
import com.norlarex.hunting_app.data.repository.OngoingHuntRepository
import com.norlarex.hunting_app.data.repository.ReservationRepository
import com.norlarex.hunting_app.data.repository.SettingsRepository
import com.norlarex.hunting_app.data.repository.ShotAnimalRepository
import com.norlarex.hunting_app.data.repository.SpotRepository
import com.norlarex.hunting_app.data.usecase.AvailableSpotsUseCase
import com.norlarex.hunting_app.data.usecase.IndividualHuntingUseCase
import com.norlarex.hunting_app.utils.NotificationBroadcastManager
import com.norlarex.hunting_app.utils.extensions.addDebugInterceptor
import com.norlarex.hunting_app.utils.extensions.removeAllBrackets
import com.norlarex.hunting_app.utils.extensions.removeAllWhitespaces
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Each get() is resolved only when its instance is first built, so a definition can depend on one
 * declared in a later group, as repositories do with DAOs from database() and mappers from
 * mappers().
 */
val dataModule = module {
    sharedPreferences()
    database()
    remote()
    repositories()
    mappers()
    useCases()
    others()
}

internal fun ModuleDefinition.sharedPreferences() {
    // AppPreferenceHelper is built over the application's default SharedPreferences, which
    // getSharedPreferences below returns.
    single { AppPreferenceHelper(getSharedPreferences(androidApplication())) }
}

internal fun ModuleDefinition.database() {
    // There is one HuntingDatabase instance, and each DAO definition below calls
    // get<HuntingDatabase>() on it, so all DAOs come from the same database.
    single { createDatabase() }
    single { get<HuntingDatabase>().associationDao() }
    single { get<HuntingDatabase>().reservationDao() }
    single { get<HuntingDatabase>().spotDao() }
    single { get<HuntingDatabase>().huntingGround() }
    single { get<HuntingDatabase>().huntDao() }
    single { get<HuntingDatabase>().animalDao() }
    single { get<HuntingDatabase>().huntPoint() }
    single { get<HuntingDatabase>().shotAnimal() }
    single { get<HuntingDatabase>().ads() }
}

internal fun ModuleDefinition.remote() {
    // The client is built with the application context, which the Firebase logging interceptor and
    // the debug interceptors also receive.
    single { createOkHttpClient(androidApplication()) }
    single { createMoshi() }
    // Retrofit resolves each endpoint path against this base URL (the backend_base_url setting)
    // and requires it to end with "/".
    single { createRetrofit(get(), get(), androidContext().getString(R.string.backend_base_url)) }
    // Retrofit generates the ApiService implementation from the interface, so every endpoint call
    // goes through the client and Moshi converter given to createRetrofit.
    single { get<Retrofit>().create(ApiService::class.java) }
}

/**
 * Connect and read timeouts are both 8 seconds. Application interceptors run in the order they are
 * added, so FirebaseRequestLoggerInterceptor sees each request after the header interceptor has
 * changed it.
 */
private fun ModuleDefinition.createOkHttpClient(context: Context): OkHttpClient {
    val builder = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .addInterceptor(createHeadersInterceptor())
        .addInterceptor(FirebaseRequestLoggerInterceptor(context))

    // BODY level logs request and response lines, headers and full bodies. It is passed to
    // addDebugInterceptor rather than added directly.
    val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    // With retryOnConnectionFailure(false), a failed connection goes back to the caller as an
    // error and OkHttp does not try the request again on its own.
    return builder
        .addDebugInterceptor(loggingInterceptor)
        .addDebugInterceptors(context)
        .retryOnConnectionFailure(false)
        .build()
}

private fun ModuleDefinition.createHeadersInterceptor(): Interceptor {
    // Every outgoing request is rebuilt with three extra headers, and the User-Agent and language
    // are worked out again on each call. addHeader appends, so a header of the same name already
    // on the request stays next to the new one. "Connection: close" asks the server to close the
    // connection after each response.
    return Interceptor { chain ->
        val request: Request = chain.request().newBuilder()
            .addHeader("User-Agent", buildUserAgentHeader())
            .addHeader("Connection", "close")
            .addHeader("Accept-Language", buildLanguageHeader())
            .build()
        chain.proceed(request)
    }
}

/**
 * Joins the default locale's language and country with a dash, so en_US gives "en-US". A locale
 * with no country gives a trailing dash, for example "en-".
 */
fun buildLanguageHeader(): String {
    val locale = Locale.getDefault()
    var lan = locale.language
    lan += "-" + locale.country
    return lan
}

// Format: AppName/version/build/appId Android/osVersion (device;androidId)
@SuppressLint("HardwareIds")
private fun ModuleDefinition.buildUserAgentHeader(): String {
    // Whitespace is removed so the app name stays a single token in the first slash-separated
    // segment.
    val appName = androidContext().getString(R.string.app_name).removeAllWhitespaces()
    val android = "Android"
    val versionName = "1.0.11"
    val versionCode = 38
    val os = Build.VERSION.RELEASE
    // Brand and model are joined with no separator, and whitespace and brackets are stripped so
    // the value cannot break the parenthesised section. For example, "Pixel" plus "7 (Pro)"
    // becomes "Pixel7Pro".
    val device = (Build.BRAND + Build.MODEL).removeAllWhitespaces().removeAllBrackets()
    val applicationId = "com.example.huntingapp"
    // ANDROID_ID is read from secure settings. The HardwareIds lint warning for this read is
    // suppressed on the function.
    val androidId =
        Settings.Secure.getString(androidContext().contentResolver, Settings.Secure.ANDROID_ID)
    // With app name "Hunting App" on Android 13, this gives
    // "HuntingApp/1.0.11/38/com.example.huntingapp Android/13 (BrandModel;id)".
    return "$appName/$versionName/$versionCode/$applicationId $android/$os ($device;$androidId)"
}

/**
 * Moshi checks its adapters in the order they are added. The reflective Kotlin factory comes
 * first, followed by explicit adapters for Date and CampaignPicturePosition.
 */
internal fun createMoshi(): Moshi {
    return Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(Date::class.java, DateConverter())
        .add(CampaignPicturePosition::class.java, CampaignPicturePositionConverter())
        .build()
}

private fun createRetrofit(
    okHttpClient: OkHttpClient,
    moshi: Moshi,
    baseUrl: String
): Retrofit {
    // The Moshi converter handles request and response bodies for every ApiService method.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}

private fun getSharedPreferences(applicationContext: Context): SharedPreferences {
    return PreferenceManager.getDefaultSharedPreferences(applicationContext)
}

/**
 * The database file is named "HuntingDatabase". The three migrations chain schema versions 17 to
 * 20. No destructive fallback is set, so opening a database that has no migration path to the
 * current version makes Room throw.
 */
private fun ModuleDefinition.createDatabase(): HuntingDatabase {
    return Room.databaseBuilder(
        androidContext(),
        HuntingDatabase::class.java,
        "HuntingDatabase"
    ).addMigrations(
        HuntingDatabase.MIGRATION_17_TO_18,
        HuntingDatabase.MIGRATION_18_TO_19,
        HuntingDatabase.MIGRATION_19_TO_20
    )
        .build()
}

/**
 * Each get() matches a constructor parameter by its declared type. If a constructor gains a
 * parameter, a matching definition has to exist in this module, or resolution fails when that
 * repository is first created.
 */
internal fun ModuleDefinition.repositories() {
    single {
        AdRepository(
            androidContext(), get(), get(), get(),
            get()
        )
    }
    single { ExampleRepository(get()) }
    single { SettingsRepository(get()) }
    single { AssociationRepository(get(), get(), get()) }
    single { ShotAnimalRepository(get()) }
    single { InappropriateContentRepository(get()) }
    single { AssociationCodeRepository(get()) }
    single { CountryRepository(get(), get()) }
    single { CreateEditAssociationRepository(get(), get(), get()) }
    single { SpotRepository(get(), get(), get()) }
    single { HuntingGroundRepository(get(), get(), get()) }
    single { ReservationRepository(get(), get(), get(), get()) }
    single { AnimalRepository(get()) }
    single { HuntRepository(get(), get(), get(), get(), get()) }
    single { OngoingHuntRepository(get(), get(), get(), get(), get()) }
    single { NotificationRepository(get()) }
}

/**
 * Mappers take no constructor arguments, and one instance of each is shared by every repository
 * that requests it.
 */
internal fun ModuleDefinition.mappers() {
    single { SpotMapper() }
    single { ReservationMapper() }
    single { HuntingGroundMapper() }
    single { HuntMapper() }
}

internal fun ModuleDefinition.useCases() {
    single {
        IndividualHuntingUseCase(
            get(), get(), get(),
            get(), get(), get()
        )
    }
    single { AvailableSpotsUseCase(get()) }
}

internal fun ModuleDefinition.others() {
    // Both shared-prefs managers receive the application plus one dependency resolved by type.
    single { AssociationSharedPrefsManager(androidApplication(), get()) }
    single { AdSharedPrefsManager(androidContext()) }
    single { NewHuntSharedPrefsManager(androidApplication(), get()) }
    // Because these are singles, every observer of connection and location state shares one
    // LiveData instance.
    single { ConnectionLiveData(androidApplication()) }
    single { LocationLiveData(androidApplication()) }
    single { NotificationBroadcastManager(androidApplication()) }
    // With factory, a new CountryLocalDataSource and new converters are created on each injection,
    // unlike the singles above.
    factory { CountryLocalDataSource(androidContext(), get()) }
    factory { HuntStateConverter() }
    factory { MyHuntInfoConverter() }
}
