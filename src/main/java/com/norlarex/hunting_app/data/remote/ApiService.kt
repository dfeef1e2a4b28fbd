/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method returns an unexecuted
 * Call, which the caller runs with execute or enqueue. Bodies and responses are converted by
 * whatever converter the Retrofit instance is built with. Every path is relative, so it resolves
 * against that instance's base URL. Association, hunt, spot, reservation, animal and email
 * operations carry the association's access code in an Access-Code header. Campaigns, search, name
 * checks, forgotten-code, unsubscribe, countries and content reports send none.
 */
package com.norlarex.hunting_app.data.remote

import com.norlarex.hunting_app.data.other.DataLatLngApi
import com.norlarex.hunting_app.data.other.Example
import com.norlarex.hunting_app.data.other.association.DataEmail
import com.norlarex.hunting_app.data.other.association.EmailItem
import com.norlarex.hunting_app.data.other.association.NewAssociation
import com.norlarex.hunting_app.data.remote.request.MyHuntInfo
import com.norlarex.hunting_app.data.remote.response.Campaign
import com.norlarex.hunting_app.data.remote.response.Data
import com.norlarex.hunting_app.data.remote.response.Items
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi
import com.norlarex.hunting_app.data.remote.response.association.AssociationNameAvailabilityAPI
import com.norlarex.hunting_app.data.remote.response.association.AssociationOverviewApi
import com.norlarex.hunting_app.data.remote.response.country.CountryApi
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Animal
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.Hunt
import com.norlarex.hunting_app.data.remote.response.hunt.newedit.HunterId
import com.norlarex.hunting_app.data.remote.response.hunt.ongoing.HuntStateApi
import com.norlarex.hunting_app.data.remote.response.individual.HuntedAnimalApi
import com.norlarex.hunting_app.data.remote.response.individual.IndividualHuntingResponse
import com.norlarex.hunting_app.data.remote.response.individual.LatLngApi
import com.norlarex.hunting_app.data.remote.response.individual.Spot
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservation
import com.norlarex.hunting_app.data.remote.response.individual.SpotReservationResponse
import com.norlarex.hunting_app.data.remote.response.individual.SpotResponse
import com.norlarex.hunting_app.data.remote.response.other.ContentReport
import com.norlarex.hunting_app.data.remote.response.paging.PaginationObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    fun exampleEndpoint() : Call<Example>

    /**
     * The language goes as the lang query parameter, and the campaigns come back wrapped in Items.
     */
    @GET("campaign")
    fun fetchCampaigns(@Query("lang") lang: String) : Call<Items<Campaign>>

    @GET("association/search")
    fun fetchAssociations(
        @Query("page") pageNumber: Long,
        @Query("search") searchQuery: String?,
        @Query("state") countryId: String?
    ): Call<PaginationObject<AssociationOverviewApi>>

    /**
     * The associationId is substituted into the path, and the access code is sent alongside it in
     * the header.
     */
    @GET("association/{associationId}")
    fun fetchAssociationDetail(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long
    ): Call<AssociationDetailApi>

    /**
     * The NewAssociation body goes through the converter, and the reply is the association detail
     * type also used by fetch and create.
     */
    @PUT("association/{associationId}")
    fun updateAssociation(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Body association: NewAssociation
    ): Call<AssociationDetailApi>

    /**
     * Call<Void> means only the status code is of use, because any response body is discarded.
     */
    @DELETE("association/{associationId}")
    fun deleteAssociation(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long
    ): Call<Void>

    /**
     * The address goes as the form field userEmail, and no Access-Code header is sent.
     */
    @FormUrlEncoded
    @POST("association/{associationId}/forgotten-code")
    fun sendForgottenCode(
        @Path("associationId") associationId: Long,
        @Field("userEmail") userEmail: String
    ): Call<Boolean>

    @GET("association/name")
    fun checkAssocNameAvailability(
        @Query("associationName") associationName: String
    ): Call<AssociationNameAvailabilityAPI>

    /**
     * The access code header is sent even when creating, together with the NewAssociation body.
     */
    @POST("association")
    fun createAssociation(
        @Header("Access-Code") accessCode: String,
        @Body association: NewAssociation
    ): Call<AssociationDetailApi>

    /**
     * Sends only the name as a form field, and the Hunt in the reply is what the chase/{id}
     * endpoints below are addressed by.
     */
    @FormUrlEncoded
    @POST("association/{associationId}/chase")
    fun createHunt(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Field("name") name: String
    ): Call<Hunt>

    @GET("chase/{huntId}")
    fun fetchHunt(
        @Header("Access-Code") accessCode: String,
        @Path("huntId") huntId: Long
    ): Call<Hunt>

    /**
     * Unlike the other chase endpoints, this one takes the id as Int rather than Long.
     */
    @DELETE("chase/{chaseId}")
    fun deleteHunt(
        @Header("Access-Code") accessCode: String,
        @Path("chaseId") chaseId: Int
    ): Call<Void>

    /**
     * The reply is a PaginationObject, but no page parameter is sent.
     */
    @GET("association/{associationId}/chase")
    fun fetchAssociationChases(
        @Header("Access-Code")accessCode: String,
        @Path("associationId")associationId: Long
    ): Call<PaginationObject<Hunt>>

    /**
     * A PUT with no body; the path segment start selects the action, and the updated Hunt is
     * returned.
     */
    @PUT("chase/{huntId}/start")
    fun startHunt(
        @Header("Access-Code")accessCode: String,
        @Path("huntId")huntId: Long
    ): Call<Hunt>

    @PUT("chase/{huntId}/end")
    fun endHunt(
        @Header("Access-Code")accessCode: String,
        @Path("huntId")huntId: Long
    ): Call<Hunt>

    /**
     * The PUT shares its path with fetchHunt and deleteHunt, and sends the new name as a form
     * field.
     */
    @PUT("chase/{chaseId}")
    @FormUrlEncoded
    fun updateHuntName(
        @Header("Access-Code")accessCode: String,
        @Path("chaseId")chaseId: Long,
        @Field("name") huntName: String
    ): Call<Hunt>

    /**
     * Posts the MyHuntInfo body and receives the resulting HuntStateApi.
     */
    @POST("chase/{chaseId}/status")
    fun sendMyHuntInfo(
        @Header("Access-Code")accessCode: String,
        @Path("chaseId")chaseId: Long,
        @Body myHuntInfo: MyHuntInfo
    ): Call<HuntStateApi>


    /**
     * The whole point set goes as one DataLatLngApi body, and the stored points come back
     * paginated.
     */
    @POST("association/{associationId}/hunting-ground")
    fun replaceHuntingGround(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Body dataLatLngApi: DataLatLngApi
    ) : Call<PaginationObject<LatLngApi>>

    /**
     * A GET with no parameters and no access code header.
     */
    @GET("chase/unsubscribe")
    fun unsubscribeChase(): Call<Void>

    @GET("association/{associationId}/individual-hunting")
    fun fetchIndividualHunting(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long
    ): Call<IndividualHuntingResponse>

    /**
     * Border points are sent wrapped in Data and returned wrapped in Items, the same pairing used
     * for direction points and hunted animals.
     */
    @POST("chase/{chaseId}/border")
    fun createOrUpdateHuntBorders(
        @Header("Access-Code") accessCode: String,
        @Path("chaseId") chaseId: Long,
        @Body borders: Data<LatLngApi>
    ): Call<Items<LatLngApi>>

    /**
     * Sends only the number of hunters as a form field and receives one HunterId per hunter.
     */
    @FormUrlEncoded
    @POST("chase/{chaseId}/direction")
    fun createOrUpdateHunters(
        @Header("Access-Code") accessCode: String,
        @Path("chaseId") chaseId: Long,
        @Field("number") numberOfHunters: Int
    ): Call<Items<HunterId>>

    /**
     * Addressed by chaseDirectionId rather than by a chase id.
     */
    @POST("direction/{chaseDirectionId}/point")
    fun createOrUpdateHuntersDirectionPoints(
        @Header("Access-Code") accessCode: String,
        @Path("chaseDirectionId") chaseDirectionId: Long,
        @Body points: Data<LatLngApi>
    ): Call<Items<LatLngApi>>

    @POST("chase/{chaseId}/hunted-animal")
    fun createOrUpdateHuntedAnimal(
        @Header("Access-Code") accessCode: String,
        @Path("chaseId") chaseId: Long,
        @Body animals: Data<Animal>
    ): Call<Items<Animal>>

    /**
     * Posts without an association in the path, unlike createHuntedAnimalInAssociation below,
     * which adds associationId.
     */
    @POST("shot-animal")
    fun createHuntedAnimal(
        @Header("Access-Code") accessCode: String,
        @Body huntedAnimal: HuntedAnimalApi
    ): Call<HuntedAnimalApi>

    @POST("shot-animal/{associationId}")
    fun createHuntedAnimalInAssociation(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Body huntedAnimal: HuntedAnimalApi
    ): Call<HuntedAnimalApi>

    @PUT("shot-animal/{shotAnimalId}")
    fun updateHuntedAnimal(
        @Header("Access-Code") accessCode: String,
        @Path("shotAnimalId") shotAnimalId: Long,
        @Body huntedAnimal: HuntedAnimalApi
    ): Call<HuntedAnimalApi>

    @GET("shot-animal/{shotAnimalId}")
    fun fetchHuntedAnimal(
        @Header("Access-Code") accessCode: String,
        @Path("shotAnimalId") shotAnimalId: Long
    ): Call<HuntedAnimalApi>

    /**
     * The deleted animal is expected back as HuntedAnimalApi rather than Void.
     */
    @DELETE("shot-animal/{shotAnimalId}")
    fun deleteHuntedAnimal(
        @Header("Access-Code") accessCode: String,
        @Path("shotAnimalId") shotAnimalId: Long
    ): Call<HuntedAnimalApi>

    /**
     * Coordinates are passed as strings, so the caller decides their formatting.
     */
    @FormUrlEncoded
    @POST("association/{associationId}/hunting-spot")
    fun createHuntingSpot(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Field("name") name: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String
    ): Call<SpotResponse>

    /**
     * The time window goes as the query parameters dateTimeFrom and dateTimeTo in whatever string
     * format the caller builds.
     */
    @GET("association/{associationId}/hunting-spot")
    fun getAvailableHuntingSpots(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Query("dateTimeFrom") timeFrom: String,
        @Query("dateTimeTo") timeTo: String
    ): Call<PaginationObject<Spot>>

    @FormUrlEncoded
    @PUT("hunting-spot/{spotId}")
    fun updateHuntingSpot(
        @Header("Access-Code") accessCode: String,
        @Path("spotId") spotId: Long,
        @Field("name") name: String,
        @Field("lat") lat: String,
        @Field("lng") lng: String
    ): Call<SpotResponse>

    @DELETE("hunting-spot/{spotId}")
    fun deleteHuntingSpot(
        @Header("Access-Code") accessCode: String,
        @Path("spotId") spotId: Long
    ): Call<Void>

    /**
     * The form fields include the caller's firebaseToken beside the user name, time window and
     * comment.
     */
    @FormUrlEncoded
    @POST("hunting-spot/{spotId}/reservation")
    fun createSpotReservation(
        @Header("Access-Code") accessCode: String,
        @Path("spotId") spotId: Long,
        @Field("userName") userName: String,
        @Field("dateTimeFrom") dateTimeFrom: String,
        @Field("dateTimeTo") dateTimeTo: String,
        @Field("comment") comment: String,
        @Field("firebaseToken") firebaseToken: String
    ): Call<SpotReservation>

    @GET("hunting-spot/{spotId}/reservation")
    fun fetchSpotReservation(
        @Header("Access-Code") accessCode: String,
        @Path("spotId") spotId: Long
    ): Call<SpotReservationResponse>

    /**
     * Addressed by reservationId, not spotId, and resends every reservation field.
     */
    @FormUrlEncoded
    @PUT("reservation/{reservationId}")
    fun updateSpotReservation(
        @Header("Access-Code") accessCode: String,
        @Path("reservationId") reservationId: Long,
        @Field("userName") userName: String,
        @Field("dateTimeFrom") dateTimeFrom: String,
        @Field("dateTimeTo") dateTimeTo: String,
        @Field("comment") comment: String,
        @Field("firebaseToken") firebaseToken: String
    ): Call<SpotReservation>

    @DELETE("reservation/{reservationId}")
    fun deleteSpotReservation(
        @Header("Access-Code") accessCode: String,
        @Path("reservationId") reservationId: Long
    ): Call<Void>

    /**
     * The DataEmail body is posted, and the stored addresses come back as a paginated list of
     * EmailItem.
     */
    @POST("association/{associationId}/emails")
    fun updateAdminsEmails(
        @Header("Access-Code") accessCode: String,
        @Path("associationId") associationId: Long,
        @Body data: DataEmail
    ): Call<PaginationObject<EmailItem>>

    @GET("state")
    fun fetchCountries(): Call<PaginationObject<CountryApi>>

    @POST("content-report")
    fun sendContentReport(
        @Body body: ContentReport
    ): Call<ContentReport>
}
