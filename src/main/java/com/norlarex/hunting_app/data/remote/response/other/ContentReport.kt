/*
 * Data holder for a content report: reporter name, optional email and description.
 */
package com.norlarex.hunting_app.data.remote.response.other

data class ContentReport(
    val name: String,
    val email: String?,
    val description: String
)
