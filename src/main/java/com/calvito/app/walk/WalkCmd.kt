/*
 * One saved entry that a walk through ui.json hands on: its key and its value as text.
 */
package com.calvito.app.walk

class WalkCmd(val key: String, val value: String)
