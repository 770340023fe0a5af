/*
 * Shares text or a local file through the Android system chooser, with a variant for page scripts.
 * shareWithSystem checks the type, then checks either the summary text or a path resolved by
 * getResourcePath. Each failure is reported as a ShareFailImpl code that MyAPIErrors pairs with a
 * message. shareWithSystemByJs rewraps the ShareOptionJSONObject callbacks into a ShareOption and
 * hands it on. Each reported outcome calls fail or success before complete.
 */
package uts.sdk.modules.limeShare

import android.app.Activity
import android.content.Intent
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA
import java.io.File

val UniErrorSubject:String = "lime-share"

fun getResourcePath(path:String):String?{
    if (path.startsWith("http") || path.startsWith("<svg") || path.startsWith("data:image/")){
        return null
    }else if (path.startsWith("file://")){
        return path.substring(7);
    }else
        if (path.startsWith("unifile://")){
        return UTSAndroid.convert2AbsFullPath(path)
    }
    return UTSAndroid.convert2AbsFullPath(path)
}

fun getResourcePathByJs(path: String): String? {
    return getResourcePath(path);
}

fun shareWithSystem(options : ShareOption){
    // The !! throws if no activity is available, before any validation or callback runs.
    val uniActivity: Activity = UTSAndroid.getUniActivity()!!
    val shareIntent = Intent(Intent.ACTION_SEND)
    // Any type outside the four listed gets code 9010001, and no intent is started.
    if (!_uA("image","video","file","text").includes(options.type)){
        val fail = ShareFailImpl(9010001)
        options.fail?.invoke(fail)
        options.complete?.invoke(fail)
    }else{
        if (options.type=="text"){
            if (options.summary==null||options.summary==""){
                val fail = ShareFailImpl(9010004)
                options.fail?.invoke(fail)
                options.complete?.invoke(fail)
                return
            }
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, options.summary);
        }else{
            // 验证文件路径
            val path = options.path ?: options.imageUrl
            // path takes precedence over imageUrl; with neither set, the code is 9010002.
            if (path==null){
                val fail = ShareFailImpl(9010002)
                options.fail?.invoke(fail)
                options.complete?.invoke(fail)
                return
            }
            val resPath = getResourcePath(path)
            // Remote, SVG and data-URI sources cannot be attached, so they get the same code
            // 9010003 as missing files.
            if (resPath==null){
                val fail = ShareFailImpl(9010003)
                options.fail?.invoke(fail)
                options.complete?.invoke(fail)
                return
            }
            val file = File(resPath);
            if (!file.exists()) {
                val fail = ShareFailImpl(9010003)
                options.fail?.invoke(fail)
                options.complete?.invoke(fail)
                return
            }
            // 设置文件类型
            if (options.type=="image"){
                shareIntent.setType("image/*");
            }else if (options.type=="video"){
                shareIntent.setType("video/*");
            }else{
                // Reached only for type "file".
                shareIntent.setType("*/*");
            }
            val fileUri = UTSAndroid.getFileProviderUri(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        }

        val shareDialog = Intent.createChooser(shareIntent, options.title ?: "分享到");
        uniActivity.startActivity(shareDialog)
        // Success fires once the chooser is launched, not when a target app finishes.
        options.success?.invoke("分享成功")
        options.complete?.invoke("分享成功")
    }
}

/**
 * The JSON-side fail callback takes Any?, so each callback is wrapped in a lambda with the
 * ShareOption signature.
 */
fun shareWithSystemByJs(options: ShareOptionJSONObject){
    shareWithSystem(
        ShareOption(
            options.type,
            options.title,
            options.summary,
            options.path,
            options.href,
            options.imageUrl,
            options.imagePaths,
            options.videoPaths,
            options.audioPaths,
            options.filePaths,
            { res:Any? ->
                options.success?.invoke(res)
            },
            { res:ShareFail ->
                options.fail?.invoke(res)
            },
            { res:Any? ->
                options.complete?.invoke(res)
            }
        )
    )
}

/**
 * Messages for the codes passed to ShareFailImpl above, plus -1.
 */
val MyAPIErrors: Map<Number,String> = Map(
    _uA(
        _uA( 9010001, "分享失败：类型不对" ),
        _uA( 9010002, "分享失败：缺少文件路径" ),
        _uA( 9010003, "分享失败：文件路径不正确" ),
        _uA( 9010004, "分享失败：文本内容为空" ),
        _uA( -1, "当前不支持" )
    )
)
