/*
 * Declares Crc, a public class with no fields or methods of its own.
 */
package com.telink.ota.util;

public class Crc {
}
