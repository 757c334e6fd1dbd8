/*
 * Picks a carrier group by op, takes one of that group's three-digit prefixes at random, and
 * appends eight random digits.
 */
package com.nordeza.login

import kotlin.random.Random

/**
 * A made-up mainland mobile number for a guest account: an 11-digit number whose first three
 * digits are a prefix of the chosen carrier (0 China Mobile, 1 China Unicom, 2 China Telecom).
 */
object RandomPhoneNumber {

    private val prefixes = arrayOf(
        arrayOf("134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159", "178", "182", "183", "184", "187", "188", "198"),
        arrayOf("130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186"),
        arrayOf("133", "149", "153", "173", "177", "180", "181", "189", "191", "199")
    )

    @JvmStatic
    fun createMobile(op: Int): String {
        // op outside 0..2 is clamped: -1 uses group 0 and 5 uses group 2.
        val carrier = prefixes[op.coerceIn(0, prefixes.size - 1)]
        val sb = StringBuilder(carrier[Random.nextInt(carrier.size)])
        // Three prefix digits plus eight more give 11; any of the eight may be 0.
        repeat(8) { sb.append(Random.nextInt(10)) }
        return sb.toString()
    }
}
