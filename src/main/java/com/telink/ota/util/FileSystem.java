/*
 * Declares FileSystem as an abstract class with no members, so it cannot be instantiated directly.
 */
package com.telink.ota.util;

public abstract class FileSystem {
}
