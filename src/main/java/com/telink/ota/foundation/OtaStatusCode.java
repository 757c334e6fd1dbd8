/*
 * Declares OtaStatusCode, a public class with no fields or methods of its own.
 */
package com.telink.ota.foundation;

public class OtaStatusCode {
}
