package com.selsavo.vspeed.utils

import com.alibaba.fastjson.JSON

/**
 * Parses a JSON reply into the type asked for.
 */
object JsonParseUtil {
    inline fun <reified T> parseObject(json: String?): T? = JSON.parseObject(json, T::class.java)
}
