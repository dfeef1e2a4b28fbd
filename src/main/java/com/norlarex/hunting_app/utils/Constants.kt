/*
 * Compile-time constants shared across the app: marker index values, numeric error codes, date and
 * time patterns, argument keys, notification channel ids, messaging topic names and per-language
 * video ids.
 */
package com.norlarex.hunting_app.utils

const val ACTION_MARKER_INDEX = 0f

const val USER_MARKER_INDEX = 100f

/**
 * The three error codes hold distinct values, so each can be told apart when compared.
 */
const val PARSING_EXCEPTION = 1002

const val TIMEOUT_EXCEPTION = 1001

const val JOB_EXCEPTION = 1000

/**
 * In these patterns MM is the month and mm the minutes, and HH is the 24-hour clock, so swapping
 * case changes the meaning.
 */
const val API_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

const val API_DAY_MONTH_YEAR_FORMAT = "yyyy-MM-dd"

const val API_HOUR_MIN_SEC_FORMAT = "HH:mm:ss"

/**
 * Unlike API_HOUR_MIN_SEC_FORMAT, this one carries a fraction of a second after a dot.
 */
const val API_TIME_FORMAT = "HH:mm:ss.SS"

const val DAY_MONTH_YEAR_FORMAT = "dd. MM. yyyy"

/**
 * Single letters drop zero padding and the separators have no spaces, so day 5 of month 3 starts
 * 5.3. here but 05. 03. in DAY_MONTH_YEAR_FORMAT.
 */
const val SHORT_DAY_MONTH_YEAR_FORMAT = "d.M.yyyy"

const val DAY_MONTH_FORMAT = "dd. MM."

const val HOUR_MINUTE_FORMAT = "HH:mm"

const val ARG_ANIMAL_ID = "huntedAnimalId"

const val ARG_INDIVIDUAL = "individualHunt"

/**
 * Notification channel ids; the system treats a changed id as a new channel.
 */
const val NotificationChannelMarketing = "notificationChannelMarketingId"

const val NotificationChannelActionId = "notificationChannelActionId"

const val NotificationChannelNewHunt = "notificationChannelNewHuntId"

const val NotificationChannelReservationsEnded = "notificationReservationEnded"

/**
 * Topic names for messaging subscriptions; FcmManager subscribes only to the marketing one.
 */
const val FcmTopicDev = "dev"
const val FcmTopicMarketing = "marketing"

/**
 * One video id per language, with the En, Cs, Fr and De suffixes matching the LANG_ codes in
 * LocaleManager.
 */
const val eduDriveCreationVideoIdEn = "hXb5AcBKySk"
const val eduDriveCreationVideoIdCs = "E1RN_sCsVcM"
const val eduDriveCreationVideoIdFr = "bfdEsrUBcX4"
const val eduDriveCreationVideoIdDe = "Xk2f8reIVpg"

const val eduHighSeatCreationVideoIdEn = "6vJbGOScHu4"
const val eduHighSeatCreationVideoIdCs = "M83RaTjM304"
const val eduHighSeatCreationVideoIdFr = "Nz10O7bYGTE"
const val eduHighSeatCreationVideoIdDe = "BTri54dxkmI"

const val eduHuntersDirectionsVideoIdEn = "mh32klN0yjU"
const val eduHuntersDirectionsVideoIdCs = "o5EwPLDtK-Y"
const val eduHuntersDirectionsVideoIdFr = "9keZSkoS2xg"
const val eduHuntersDirectionsVideoIdDe = "Mu93z1QTT1o"

const val eduHuntingGroundCreationVideoIdEn = "x7gAW2IDyuE"
const val eduHuntingGroundCreationVideoIdCs = "OcGWSFZpJCM"
const val eduHuntingGroundCreationVideoIdFr = "LKyc6x8Ilz4"
const val eduHuntingGroundCreationVideoIdDe = "lcKsxp8slBc"
