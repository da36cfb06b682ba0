/*
 * Compares strings so that embedded numbers sort by value. Each string is split into a prefix, its
 * first digit run and the rest. Prefixes are compared case-insensitively with the default-locale
 * collator, then the numbers, then the rests recursively.
 */
package com.zentarix.sdk.core.utils

import java.text.Collator
import java.util.Locale
import java.util.regex.Pattern

object NaturalOrderSorting {
   private val userLocale: Locale = Locale.getDefault()
   private val cachedCollator: Collator = Collator.getInstance(userLocale)
   private val sPattern: Pattern = Pattern.compile("(.*?)(\\d+)(.*?)")
   private val GROUPS_IN_PATTERN = 3

   @JvmStatic
   fun compare(str1: String?, str2: String?): Int {
     // Null strings sort after all non-null ones.
     if (str1 == null && str2 == null) return 0 else if (str1 == null) return 1 else if (str2 == null) return -1
     // This is kept when either string is empty or either pattern fails to match, because the
     // pattern needs at least one digit.
     var result = compareWithUserLocale(str1, str2)
     if (str1.isNotEmpty() && str2.isNotEmpty()) {
       val m1 = sPattern.matcher(str1)
       val m2 = sPattern.matcher(str2)
       if (m1.matches() && m1.groupCount() == GROUPS_IN_PATTERN && m2.matches() && m2.groupCount() == GROUPS_IN_PATTERN) {
         result = compareWithUserLocale(m1.group(1), m2.group(1))
         if (result == 0) {
           val num1 = parseLongSafety(m1.group(2))
           val num2 = parseLongSafety(m2.group(2))
           // For "file9" and "file10" the prefixes are equal and 9 < 10 gives -1, where plain
           // collation would put "file10" first.
           result = if (num1 < num2) -1 else if (num1 == num2) 0 else 1
           if (result == 0) result = compare(m1.group(3), m2.group(3))
         }
       }
     }
     return result
   }

   fun compareWithUserLocale(a: String, b: String): Int {
     val (s1, s2) = listOf(a, b).map { it.toUpperCase(userLocale) }
     return cachedCollator.compare(s1, s2)
   }

   /**
    * Digit runs too long for a Long count as 0.
    */
   private fun parseLongSafety(value: String) = try {
     value.toLong()
   } catch (e: Exception) {
     0L
   }
}
