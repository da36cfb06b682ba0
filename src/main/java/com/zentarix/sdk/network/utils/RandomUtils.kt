/*
 * Maps ints onto a 62-character alphabet of digits, lowercase and uppercase letters, and builds
 * random alphanumeric or digit strings from one shared time-seeded Random.
 */
package com.zentarix.sdk.network.utils

import java.util.Random

private val rnd = Random(System.currentTimeMillis())

/**
 * 10 digits + 26 lowercase + 26 uppercase = 62 symbols.
 */
private const val alphaNumericCount = 10 + ('z' - 'a' + 1) + ('Z' - 'A' + 1)

internal fun encodeToAlphaNumeric(value: Int): Char {
    // Example: value 40 gives base 40, which is at least 36, so the result is 'A' + 4 = 'E'.
    val base = value % alphaNumericCount
    return when {
        base < 10 -> base.toString()[0]
        base < 36 -> 'a' + base - 10
        else -> 'A' + base - 36
    }
}

internal fun intToAlphaNumeric(value: Int): Char {
    return encodeToAlphaNumeric(value)
}

// the argument is not used
internal fun genAlphaNumeric(count: Int): Char {
    return encodeToAlphaNumeric(rnd.nextInt(alphaNumericCount))
}

internal fun Random.alphaNumericString(count: Int): String {
    val source = IntArray(count) {
        nextInt(alphaNumericCount)
    }
    return source.map { intValue -> intToAlphaNumeric(intValue) }.joinToString("")
}

internal fun genAlphaNumericString(count: Int): String {
    return rnd.alphaNumericString(count)
}

internal fun generateNumber(count: Int, prefix: String = ""): String {
    // Each position is a digit from 0 to 9 placed after the prefix, so count 3 with prefix "x"
    // gives "x" plus three digits.
    return (0 until count).map {
        rnd.nextInt(10)
    }.joinToString(separator = "", prefix = prefix) { it.toString() }
}
