/*
 * Converts strings to and from a reversible text form. setReferenceJSS Base64-encodes the UTF-8
 * bytes and then shifts the letters with encodeName; getReferenceJSS undoes the shift with
 * decodeName and then Base64-decodes the result. Decoded results are kept in mCache, keyed by the
 * encoded input, so a repeated lookup of the same value skips the work.
 */
package com.galsavik.jss.uitls

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.util.WeakHashMap

object JSS_URLGenerator {
    /**
     * WeakHashMap holds its keys weakly, so an entry may vanish once its encoded key string is no
     * longer strongly referenced elsewhere; a miss just decodes again.
     */
    var mCache = WeakHashMap<String, String>()

    private fun encodeName(input: String?): String? {
        if (input == null || input.isEmpty()) {
            return input
        }
        // Example: "ab.c" reverses to "c.ba" and splits into "c" and "ba". Each lowercase letter
        // moves two places forward, with y and z wrapping to a and b, which gives "e:dc:".
        // Characters that are not lowercase letters pass through unchanged.
        val reversedName = StringBuffer(input).reverse().toString()
        val transrulesStr = StringBuffer()
        val reversedNamearr = reversedName.replace(".", ":").split(":").toTypedArray()
        if (reversedNamearr.isNotEmpty()) {
            for (domainname in reversedNamearr) {
                for (index in domainname.indices) {
                    val encodeId = domainname[index].toInt()
                    if (encodeId in 97..120) {
                        transrulesStr.append((encodeId + 2).toChar())
                    } else if (encodeId == 121) {
                        transrulesStr.append('a')
                    } else if (encodeId == 122) {
                        transrulesStr.append('b')
                    } else {
                        transrulesStr.append(domainname[index])
                    }
                }
                // Every piece, the last one included, is followed by ':', so non-empty input
                // always yields output ending in ':'.
                transrulesStr.append(':')
            }
        }
        transrulesStr.toString()
        return transrulesStr.toString()
    }

    private fun decodeName(input: String?): String? {
        if (input == null || input.isEmpty()) {
            return input
        }
        // Example: "e:dc" splits into "e" and "dc". Letters move back two places, with a and b
        // wrapping to y and z, and the pieces are joined with '.'. The trailing '.' is cut off,
        // and reversing gives "ab.c".
        val temp = input.split(":").toTypedArray()
        val stringBuffer = StringBuffer()
        if (temp.isNotEmpty()) {
            for (domainname in temp) {
                for (index in domainname.indices) {
                    var decodeval = domainname[index].toInt()
                    if (decodeval in 99..122) {
                        decodeval -= 2
                        stringBuffer.append(decodeval.toChar())
                    } else if (decodeval == 97) {
                        decodeval = 121
                        stringBuffer.append(decodeval.toChar())
                    } else if (decodeval == 98) {
                        decodeval = 'z'.toInt()
                        stringBuffer.append(decodeval.toChar())
                    } else {
                        stringBuffer.append(domainname[index])
                    }
                }
                stringBuffer.append('.')
            }
        }
        val lastIndex = stringBuffer.length
        // split always returns at least one piece, so at least one '.' was appended and the length
        // here is never below one.
        val rdomainName1 = stringBuffer.substring(0, lastIndex - 1)
        val sb = StringBuffer(rdomainName1)
        return sb.reverse().toString()
    }

    fun setReferenceJSS(value: String): String? {
        try {
            val bytesToEncode = value.toByteArray(charset("UTF-8"))
            // Flag 0 is Base64.DEFAULT.
            val encodedjss = Base64.encodeToString(bytesToEncode, 0)
            return encodeName(encodedjss)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    fun getReferenceJSS(value: String?): String? {
        if (value == null)  return value
        // A cache hit returns the stored decoded text without running decodeName or Base64 again.
        var decodedJss = mCache[value]
        if (decodedJss == null) {
            val encodedReferenceJss = decodeName(value)
            decodedJss = String(Base64.decode(encodedReferenceJss, 0), Charsets.UTF_8)
            mCache[value] = decodedJss
        }
        return decodedJss
    }

}
