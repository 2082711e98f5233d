/*
 * Four plain screen values with no data or behavior attached.
 */
package org.calsadex.app.ui

enum class Screen { HOME, NEW, VIEW, TRAPS }
