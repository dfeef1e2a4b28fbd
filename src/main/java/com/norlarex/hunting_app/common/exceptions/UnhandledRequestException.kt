package com.norlarex.hunting_app.common.exceptions

/**
 * Recorded in crash reports for a request whose error the screen did not handle itself.
 */
class UnhandledRequestException(message: String) : Exception(message)
