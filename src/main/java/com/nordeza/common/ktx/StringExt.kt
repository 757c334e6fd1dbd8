/*
 * String helpers for single-letter answers and marker removal. isSingleSelect accepts exactly one
 * of six letters. isSingleRight compares a given string with an expected answer, also accepting
 * lookalike characters for B, C and D. The two remove functions delete a four-letter marker and
 * turn null into an empty string.
 */
package com.nordeza.common.ktx

fun String.isSingleSelect(): Boolean {
    // The comparison is case-sensitive, so "a" or "t" returns false.
    return this == "A" || this == "B" || this == "C" || this == "D" || this == "T" || this == "F"
}

fun String?.remove_wwee(): String {
    if (this == null) return ""
    // This first replace already removes every occurrence, including ones next to spaces or
    // newlines, but the whitespace itself stays.
    var result = if (this.contains("wwee")) this.replace("wwee", "") else this
    result = if (result.contains("wwee ")) result.replace("wwee ", "") else result
    result = if (result.contains("wwee\n")) result.replace("wwee\n", "") else result
    result = if (result.contains(" wwee")) result.replace(" wwee", "") else result
    result = if (result.contains("\nwwee")) result.replace("\nwwee", "") else result
    return result
}

fun String?.remove_WWEE(): String {
    if (this == null) return ""
    // Only the upper-case marker is removed here; lower-case "wwee" is handled by remove_wwee.
    var result = if (this.contains("WWEE")) this.replace("WWEE", "") else this
    result = if (result.contains("WWEE ")) result.replace("WWEE ", "") else result
    result = if (result.contains("WWEE\n")) result.replace("WWEE\n", "") else result
    result = if (result.contains(" WWEE")) result.replace(" WWEE", "") else result
    result = if (result.contains("\nWWEE")) result.replace("\nWWEE", "") else result
    return result
}

fun String.isSingleRight(answer: String): Boolean {
    // lookalike characters also count as the answer letter
    if (answer == "B") {
        // The two-character string "13" is accepted as well as the letter itself.
        if (this == "13") return true
        if (this == "B") return true
    }
    if (answer == "C") {
        if (this == "(") return true
        if (this == "C") return true
        if (this == "G") return true
        if (this == "[") return true
        if (this == "c") return true
        if (this == "{") return true
        if (this == "（") return true
    }
    if (answer == "D") {
        if (this == "0") return true
        if (this == "D") return true
        if (this == "b") return true
        if (this == "d") return true
        if (this == "O") return true
        if (this == "P") return true
        if (this == "o") return true
        if (this == "p") return true
    }
    // Used for any other answer or input, ignoring case: for example, "a" matches "A", and "c"
    // would match "C" even without the lookalike list.
    if (this.equals(answer,true)) {
        return true
    }
    return false
}
