/*
 * Provides an abstract base for fragments that show a Google Map: a subclass supplies the MapView
 * and an optional location button, and onMapReady stores the GoogleMap that nearly every helper
 * here reaches through a safe call, so most drawing calls do nothing until the map is ready.
 * Short-lived shapes are kept in the single polygon and polyline fields. Permanent shapes are kept
 * twice, as their options and as the live objects, so that clearMapExceptPermanentObjects can wipe
 * the map and draw them again. Location features depend on ACCESS_FINE_LOCATION:
 * askForLocationPermission either requests it or enables location right away, and a granted result
 * goes through onRequestPermissionsResult to enableLocation. The lifecycle overrides forward each
 * callback to mapView.
 */
package com.norlarex.hunting_app.ui.base

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.data.remote.response.individual.SpotMode
import com.norlarex.hunting_app.ui.permission.PermissionType
import com.norlarex.hunting_app.ui.status.StatusFragment
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.arePermissionsGranted
import com.norlarex.hunting_app.utils.extensions.getDisplayMetrics
import com.norlarex.hunting_app.utils.extensions.getOptimalMapPadding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Because the class is abstract, onMarkerClick from GoogleMap.OnMarkerClickListener is left to
 * concrete subclasses; onMapReady registers this fragment as the marker click listener.
 */
@Suppress("TooManyFunctions")
abstract class MapFragment<T : StatusViewModel> : StatusFragment<T>(),
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    protected abstract override val viewModel: T
    /**
     * A null button means the location button show, hide and click handling is skipped.
     */
    abstract val currentLocationButton: FloatingActionButton?


    var markers: HashMap<Any?, MarkerOptions>? = hashMapOf()
    /**
     * Stays null until onMapReady runs, so helpers called earlier add nothing and return null.
     */
    var map: GoogleMap? = null
    /**
     * Subclasses must assign this, because every lifecycle override forwards to it.
     */
    var mapView: MapView? = null
    /**
     * Only moveToCurrentLocation writes this, with the last fix it moved the camera to.
     */
    var currentLocation: LatLng? = null
    /**
     * A new builder replaces this in onMapReady and on every getCenterFromPolygon call.
     */
    var builder: LatLngBounds.Builder? = null
    /**
     * The single editable polygon, which is not recorded among the permanent shapes;
     * clearMapExceptPermanentObjects sets it back to null.
     */
    var polygon: Polygon? = null
    var polyline: Polyline? = null

    /**
     * Stored options are the source used to redraw permanent polygons after map.clear(); the live
     * list below is what clearPermanentPolygones removes from the map.
     */
    private val permanentPolygonsOptions = mutableListOf<PolygonOptions>()
    private val permanentPolygones = mutableListOf<Polygon>()

    private val permanentPolylinesOptions = mutableListOf<PolylineOptions>()
    private val permanentPolylines = mutableListOf<Polyline>()

    /**
     * Lazy, so the first use needs the fragment attached to an activity.
     */
    private val fusedLocationProvider: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(
            requireActivity()
        )
    }
    /**
     * Order matters: the entries form small/normal pairs for the NEUTRAL, FULL and EMPTY modes,
     * which decideWhichIconTypeUse reads by index.
     */
    val markerIcons: List<Int> by lazy {
        listOf(
            R.drawable.small_pin_neutral,
            R.drawable.pin_neutral,
            R.drawable.small_pin_full,
            R.drawable.pin_full,
            R.drawable.small_pin_empty,
            R.drawable.pin_empty
        )
    }

    fun setOnMapClickListener(onMapClickListener: GoogleMap.OnMapClickListener?) {
        map?.setOnMapClickListener(onMapClickListener)
    }

    /**
     * Records the options in markers keyed by info, so a second marker with an equal info key
     * (null included) replaces the earlier entry. The options are recorded even when the map is
     * not ready yet and the call returns null.
     */
    fun addMarkerOnMap(
        point: LatLng,
        @DrawableRes drawable: Int,
        info: Any? = null,
        draggable: Boolean = false,
        zIndex: Float = 0.0f
    ): Marker? {

        val markerOptions: MarkerOptions = MarkerOptions()
            .position(point)
            .icon(BitmapDescriptorFactory.fromResource(drawable))
            .draggable(draggable)

        markers?.put(info, markerOptions)
        val marker = map?.addMarker(markerOptions)
        marker?.tag = info
        marker?.zIndex = zIndex

        return marker
    }

    /**
     * Draws a straight dashed segment, 10 px wide with 20 px dashes and 20 px gaps. Here color is
     * a packed ARGB value, not a resource id as in createArrow.
     */
    fun createPolyline(startPoint: LatLng, endPoint: LatLng, color: Int): Polyline? {
        return map?.addPolyline(
            PolylineOptions()
                .add(startPoint, endPoint)
                .width(10f)
                .pattern(listOf(Dash(20f), Gap(20f)))
                .color(color)

        )
    }

    /**
     * Unlike the overload above, this neither records the marker in markers nor returns it.
     */
    fun addMarkerOnMap(point: LatLng, @DrawableRes drawable: Int, info: Any? = null) {
        val markerOptions: MarkerOptions = MarkerOptions()
            .position(point)
            .icon(BitmapDescriptorFactory.fromResource(drawable))

        val marker = map?.addMarker(markerOptions)
        marker?.tag = info
    }

    /**
     * Does nothing when no polygon exists; color is a resource id that is resolved against the
     * context.
     */
    fun fillPolygon(@ColorRes color: Int) {
        polygon?.fillColor = ContextCompat.getColor(requireContext(), color)
    }

    /**
     * Picks the icon pair from spotMode and the size from zoomLevel. For example, FULL with
     * ZOOMED_OUT resolves to markerIcons[2], small_pin_full. Each call decodes a new bitmap from
     * resources.
     */
    fun addScaledMarkerOnMap(
        point: LatLng,
        spotMode: SpotMode,
        zoomLevel: MapZoomLevel,
        info: Any? = null
    ): Marker? {

        val (smallDrawable, normalDrawable) = decideWhichIconTypeUse(spotMode)
        val iconSize: BitmapDescriptor =
            getScaledIconSizeFromType(smallDrawable, normalDrawable, zoomLevel)

        val marker = map?.addMarker(MarkerOptions().position(point).icon(iconSize))
        marker?.tag = info

        return marker
    }

    /**
     * The range is inclusive: zoom 15f gives ZOOMED_OUT and 15.5f gives ZOOMED_IN, and values
     * below 1f also give ZOOMED_IN.
     */
    fun getZoomLevel(zoom: Float): MapZoomLevel {
        return if (zoom >= 1f && zoom <= 15f) {
            MapZoomLevel.ZOOMED_OUT
        } else {
            MapZoomLevel.ZOOMED_IN
        }
    }

    private fun decideWhichIconTypeUse(spotMode: SpotMode): Pair<Int, Int> = when (spotMode) {
        SpotMode.NEUTRAL -> Pair(markerIcons[0], markerIcons[1])
        SpotMode.FULL -> Pair(markerIcons[2], markerIcons[3])
        SpotMode.EMPTY -> Pair(markerIcons[4], markerIcons[5])
    }

    private fun getScaledIconSizeFromType(
        @DrawableRes smallDrawable: Int,
        @DrawableRes normalDrawable: Int,
        zoomLevel: MapZoomLevel
    ): BitmapDescriptor {
        // Only ZOOMED_OUT uses the small drawable; every other level gets the normal-size one.
        val bitmap = when (zoomLevel) {
            MapZoomLevel.ZOOMED_OUT -> {
                BitmapFactory.decodeResource(requireContext().resources, smallDrawable)
            }
            else -> BitmapFactory.decodeResource(requireContext().resources, normalDrawable)
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * map.clear() removes the permanent shapes too, so their live lists are rebuilt from the
     * stored options. If map is null, the live lists end up empty while the options are kept for a
     * later call.
     */
    fun clearMapExceptPermanentObjects() {
        markers?.clear()
        map?.clear()

        permanentPolygones.clear()
        permanentPolygonsOptions.forEach { polygonOptions ->
            map?.addPolygon(polygonOptions)?.let { permanentPolygones.add(it) }
        }

        permanentPolylines.clear()
        permanentPolylinesOptions.forEach { polylineOptions ->
            map?.addPolyline(polylineOptions)?.let { permanentPolylines.add(it) }
        }

        // Their map objects were just cleared, so the references are dropped, and the
        // createOrUpdate helpers then draw new shapes.
        polygon = null
        polyline = null
    }

    /**
     * Removes the polygons from the map and also forgets their options, so later clears will not
     * redraw them.
     */
    fun clearPermanentPolygones() {
        permanentPolygones.forEach {
            it.remove()
        }
        permanentPolygones.clear()
        permanentPolygonsOptions.clear()
    }

    fun clearPermanentPolylines() {
        permanentPolylines.forEach {
            it.remove()
        }
        permanentPolylines.clear()
        permanentPolylinesOptions.clear()
    }

    fun removeMarkerOnMap(marker: Marker?) = marker?.remove()

    fun removePolylineOnMap(polyline: Polyline?) = polyline?.remove()

    /**
     * Empty input is ignored. Otherwise the polygon gets a red outline at STROKE_WIDTH and no fill
     * colour is set here.
     */
    fun createPolygonArea(points: List<LatLng>) {
        if (points.isEmpty()) return

        polygon = map?.addPolygon(
            PolygonOptions()
                .addAll(points)
                .strokeWidth(STROKE_WIDTH)
                .strokeColor(ContextCompat.getColor(requireContext(), R.color.redRequired))
        )
    }

    /**
     * Unlike createPolygonArea, this does not check for an empty list.
     */
    fun createPolyline(points: List<LatLng>) {
        polyline = map?.addPolyline(
            PolylineOptions()
                .addAll(points)
                .width(STROKE_WIDTH)
                .color(ContextCompat.getColor(requireContext(), R.color.redRequired))
        )
    }

    /**
     * The options are stored before drawing, so a polygon requested before the map is ready still
     * appears after the next clearMapExceptPermanentObjects.
     */
    fun createPermanentPolygon(
        points: List<LatLng>,
        @ColorRes strokeColorResId: Int,
        @ColorRes fillColorResId: Int
    ) {
        if (points.isEmpty()) return

        val polygonOptions = PolygonOptions()
            .addAll(points)
            .strokeWidth(STROKE_WIDTH)
            .strokeColor(ContextCompat.getColor(requireContext(), strokeColorResId))
            .fillColor(ContextCompat.getColor(requireContext(), fillColorResId))

        permanentPolygonsOptions.add(polygonOptions)

        map?.addPolygon(polygonOptions)?.let {
            permanentPolygones.add(it)
        }
    }

    /**
     * An empty list removes and forgets the polygon. A non-empty list replaces the points of the
     * existing polygon in place, or creates one if none exists.
     */
    fun createOrUpdatePolygonArea(points: List<LatLng>) {
        if (points.isEmpty()) {
            polygon?.remove()
            polygon = null
            return
        }

        if (polygon != null) {
            polygon?.points = points
        } else {
            createPolygonArea(points)
        }

    }

    fun createOrUpdatePolyline(points: List<LatLng>) {
        if (points.isEmpty()) {
            polyline?.remove()
            polyline = null
            return
        }

        if (polyline != null) {
            polyline?.points = points
        } else {
            createPolyline(points)
        }
    }

    /**
     * Uses the MapView's laid-out size and falls back to display metrics while width or height is
     * still 0. The newLatLngBounds form with an explicit size does not need the map to have been
     * laid out. Empty points leave the camera where it is.
     */
    fun moveCameraToCenter(points: List<LatLng>) {
        val bounds = getCenterFromPolygon(points)
        bounds?.let {
            val mapWidth: Int = mapView?.let { mapView -> if (mapView.width > 0) mapView.width else null }
                ?: getDisplayMetrics().first
            val mapHeight: Int =
                mapView?.let { mapView -> if (mapView.height > 0) mapView.height else null }
                    ?: getDisplayMetrics().second

            val padding = getOptimalMapPadding()
            map?.moveCamera(CameraUpdateFactory.newLatLngBounds(it, mapWidth, mapHeight, padding))
        }
    }

    /**
     * Returns the bounding box of the points, or null for an empty list; the shared builder is
     * replaced even then.
     */
    private fun getCenterFromPolygon(points: List<LatLng>): LatLngBounds? {
        builder = LatLngBounds.Builder()

        if (points.isNullOrEmpty()) {
            return null
        }

        for (point in points) {
            builder?.include(point)
        }

        return builder?.build()
    }

    /**
     * Throws NullPointerException when called before onMapReady.
     */
    fun getCenterOfMap(): LatLng {
        return map?.cameraPosition?.target ?: throw NullPointerException()
    }

    private fun checkLocationsPermission(): Boolean {
        return arePermissionsGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    fun askForLocationPermission() {
        if (!checkLocationsPermission()) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PermissionType.Location.LOCATION_PERMISSION_REQ_CODE)
        } else {
            enableLocation()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Only the location request code is handled; a denial or an empty result leaves location
        // off.
        when (requestCode) {
            PermissionType.Location.LOCATION_PERMISSION_REQ_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableLocation()
            }
        }
    }

    fun showMyLocationIfHasPermission() {
        if (checkLocationsPermission()) {
            enableLocation()
        }
    }

    /**
     * Uses a local builder, so the shared builder field is left alone. With no points, build()
     * throws IllegalStateException.
     */
    fun getCenter(points: List<LatLng>): LatLng {
        val builder = LatLngBounds.builder()
        points.forEach { builder.include(it) }
        return builder.build().center
    }

    /**
     * The map's own my-location button is turned off and the fragment's FAB takes its place,
     * recentring on the user when tapped.
     */
    private fun enableLocation() {
        if (checkLocationsPermission()) {
            currentLocationButton?.show()
            map?.isMyLocationEnabled = true
            map?.uiSettings?.isMyLocationButtonEnabled = false

            currentLocationButton?.setOnClickListener {
                moveToCurrentLocation()
            }
        } else {
            currentLocationButton?.hide()
        }
    }

    /**
     * Uses the last known location. A null result, from no fix or no permission, leaves the camera
     * unchanged.
     */
    fun moveToCurrentLocation() {
        getCurrentLocation { location ->
            location?.let {
                currentLocation = it
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
            }
        }
    }

    fun moveCameraToPosition(position: LatLng, zoomLevel: Float = 15f) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel))
    }

    /**
     * Runs when the map becomes available; from then on the helpers draw. The map is set to hybrid
     * tiles and the FAB is shown or hidden by the permission state.
     */
    override fun onMapReady(map: GoogleMap?) {
        builder = LatLngBounds.Builder()

        this.map = map
        this.map?.setOnMarkerClickListener(this)
        this.map?.mapType = GoogleMap.MAP_TYPE_HYBRID
        updateCurrentLocationFabVisibility()
    }

    /**
     * The callback is asynchronous on success, but runs at once with null when permission is
     * missing; lastLocation itself may also yield null.
     */
    private fun getCurrentLocation(onLocationResult: (LatLng?) -> Unit) {
        if (!checkLocationsPermission()) {
            onLocationResult(null)
            return
        }

        fusedLocationProvider.lastLocation.addOnSuccessListener { location: Location? ->
            val result = location?.let { LatLng(it.latitude, it.longitude) }
            onLocationResult(result)
        }
    }

    /**
     * Unlike enableLocation, this does not switch on the map's my-location layer; it only wires
     * the FAB.
     */
    private fun updateCurrentLocationFabVisibility() {
        if (checkLocationsPermission()) {
            currentLocationButton?.show()
            currentLocationButton?.setOnClickListener {
                moveToCurrentLocation()
            }
        } else {
            currentLocationButton?.hide()
        }
    }

    /**
     * Moves without animation to the last location at zoom 15, or to a fixed coordinate when no
     * location is available.
     */
    fun zoomToDefaultPosition() {
        getCurrentLocation { location ->
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location ?: LatLng(
                        50.0839067,
                        14.4047037
                    ), 15f
                )
            )
        }
    }

    /**
     * Draws a 2.5 px line with the arrow_end bitmap as its end cap; color is a resource id, and
     * the line is not kept across clearMapExceptPermanentObjects.
     */
    fun createArrow(startPos: LatLng, endPos: LatLng, @ColorRes color: Int): Polyline? {
        return map?.addPolyline(
            PolylineOptions()
                .addAll(listOf(startPos, endPos))
                .width(2.5f)
                .color(ContextCompat.getColor(requireContext(), color))
                .endCap(createCustomArrowCap())
        )
    }

    /**
     * Same line as createArrow, but its options are stored so clearMapExceptPermanentObjects
     * redraws it until clearPermanentPolylines is called.
     */
    fun createPermanentArrow(startPos: LatLng, endPos: LatLng, @ColorRes color: Int): Polyline? {
        val polylineOptions = PolylineOptions()
            .addAll(listOf(startPos, endPos))
            .width(2.5f)
            .color(ContextCompat.getColor(requireContext(), color))
            .endCap(createCustomArrowCap())

        permanentPolylinesOptions.add(polylineOptions)

        return map?.addPolyline(polylineOptions)?.also {
            permanentPolylines.add(it)
        }
    }

    /**
     * The bitmap is scaled relative to a reference stroke width of 8, so on the 2.5 px arrows it
     * is drawn at 2.5/8 of its native size.
     */
    private fun createCustomArrowCap(): CustomCap {
        return CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.arrow_end), 8f)
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * The MapView is destroyed with the fragment's view rather than in onDestroy, because mapView
     * belongs to that view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.getMapAsync(null)
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    companion object {

        const val DEFAULT_POLYGON_TAG = "DefaultPolygonTag"
        const val ANIMATION_DELAY = 300
        const val STROKE_WIDTH = 5f

        @DrawableRes
        const val NORMAL_MARKER_RES = R.drawable.ic_green_marker

        @DrawableRes
        const val SELECTED_MARKER_RES = R.drawable.ic_white_marker

        const val PADDING = 0.15
    }
}
