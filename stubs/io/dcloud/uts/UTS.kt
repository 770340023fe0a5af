// Stand-in for the uni-app runtime (package io.dcloud.uts) that loads this plug-in and is served by
// no registry: only what the plug-in calls.
package io.dcloud.uts

import android.app.Activity
import android.net.Uri
import java.io.File

annotation class JsonNotNull

open class UTSObject

class UTSArray<E> : ArrayList<E>() {
    fun includes(element: E): Boolean = contains(element)
}

fun <E> _uA(vararg elements: E): UTSArray<E> = UTSArray<E>().apply { addAll(elements) }

/** A map built from [key, value] pairs. */
@Suppress("UNCHECKED_CAST")
class Map<K, V>(pairs: UTSArray<out List<*>>) : LinkedHashMap<K, V>() {
    init {
        pairs.forEach { put(it[0] as K, it[1] as V) }
    }
}

object UTSAndroid {
    /** The Activity that the host hands to the runtime. */
    var hostActivity: Activity? = null

    fun getUniActivity(): Activity? = hostActivity

    fun convert2AbsFullPath(path: String): String {
        val activity = hostActivity!!
        return when {
            path.startsWith("/") -> path
            path.startsWith("unifile://cache/") -> File(activity.cacheDir, path.removePrefix("unifile://cache/")).path
            else -> File(activity.filesDir, path.removePrefix("unifile://")).path
        }
    }

    fun getFileProviderUri(file: File): Uri =
        Uri.Builder().scheme("content").authority(hostActivity!!.packageName + ".fileprovider")
            .path(file.path).build()
}
