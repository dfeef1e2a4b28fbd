/*
 * Declares an empty class with no members.
 */
package com.norlarex.hunting_app.data.other

class Example {
}
