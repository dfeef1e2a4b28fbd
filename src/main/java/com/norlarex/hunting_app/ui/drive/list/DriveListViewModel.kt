package com.norlarex.hunting_app.ui.drive.list

import androidx.lifecycle.LiveData
import com.norlarex.hunting_app.data.AppPreferenceHelper
import com.norlarex.hunting_app.data.db.dao.HuntDao
import com.norlarex.hunting_app.data.other.association.UserRole
import com.norlarex.hunting_app.data.other.drive.HuntOverview
import com.norlarex.hunting_app.data.repository.HuntRepository
import com.norlarex.hunting_app.ui.status.StatusViewModel
import com.norlarex.hunting_app.utils.extensions.mapTransform
import kotlinx.coroutines.launch

class DriveListViewModel(private val huntRepository: HuntRepository,
                         private val huntDao: HuntDao,
                         private val prefs: AppPreferenceHelper) : StatusViewModel() {

    // The hunts of the association as stored in Room
    fun fetchAssociationHunts(associationId: Long): LiveData<List<HuntOverview>> =
        huntDao.fetchHunts(associationId).mapTransform { hunts ->
            hunts.map { HuntOverview(it.id, it.chaseName, HuntOverview.getStateByInt(it.huntState)) }
        }

    // Refreshes the hunts from the server and stores them in Room
    fun fetchAssociationHunts(accessCode: String, associationId: Long) {
        runLongOperation(
            operation = { huntRepository.fetchAssociationHunts(accessCode, associationId) },
            onSuccess = {
                launch { huntRepository.insertHunts(it?.items ?: listOf(), associationId) }
            }
        )
    }

    // Hunt session read by the choose-role and ongoing-hunt screens; userRole is the association role
    fun saveHuntDataToPreference(accessCode: String, huntId: Long, userRole: UserRole) {
        prefs.accessCode = accessCode
        prefs.huntId = huntId
        prefs.userRole = userRole.id
    }
}
