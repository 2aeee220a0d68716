/*
 * Holds fixed text: fallback names for unknown devices, services, characteristics and descriptors,
 * plus readable names for characteristic properties.
 */
package com.example.tk3plus.ble

object BleConstant {
    const val APP_NAME = "ETWOW TESTER"
    const val UNKNOWN_DEVICE = "Unknown device"
    const val UNKNOWN_CHARACTERISTICS = "Unknown Characteristics"
    const val UNKNOWN_SERVICE = "Unknown Service"
    const val UNKNOWN_DESCRIPTOR = "Unknown Descriptor"

    /**
     * Readable names for the eight property flags a GATT characteristic can declare, Broadcast
     * through Extended Properties.
     */
    const val BROADCAST = "Broadcast"
    const val READ = "Read"
    const val WRITE = "Write"
    const val WRITE_NO_RESPONSE = "Write No Response"
    const val NOTIFY = "Notify"
    const val INDICATE = "Indicate"
    const val AUTHENTICATED_SIGNED_WRITES = "Authenticated Signed Writes"
    const val EXTENDED_PROPERTIES = "Extended Properties"
}
