/*
 * Holds the share options in two forms. shareWithSystem reads ShareOption, whose fail callback is
 * typed ShareFail. shareWithSystemByJs converts ShareOptionJSONObject, whose callbacks take Any?,
 * into a ShareOption field by field.
 */
package uts.sdk.modules.limeShare

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class ShareOption (
  // 分享的类型
  @JsonNotNull
  var type: String,
  var title: String? = null,
  var summary: String? = null,
  var path: String? = null,
  var href: String? = null,
  var imageUrl: String? = null,
  var imagePaths: UTSArray<String>? = null,
  var videoPaths: UTSArray<String>? = null,
  var audioPaths: UTSArray<String>? = null,
  var filePaths: UTSArray<String>? = null,
  var success: Function1<Any?, Unit>? = null,
  var fail: Function1<ShareFail, Unit>? = null,
  var complete: Function1<Any?, Unit>? = null,
) : UTSObject() {
  
}

/** The options that the runtime builds from a page script's call to shareWithSystemByJs. */
open class ShareOptionJSONObject (
  var type: String,
  var title: String? = null,
  var summary: String? = null,
  var path: String? = null,
  var href: String? = null,
  var imageUrl: String? = null,
  var imagePaths: UTSArray<String>? = null,
  var videoPaths: UTSArray<String>? = null,
  var audioPaths: UTSArray<String>? = null,
  var filePaths: UTSArray<String>? = null,
  var success: ((Any?) -> Unit)? = null,
  var fail: ((Any?) -> Unit)? = null,
  var complete: ((Any?) -> Unit)? = null,
) : UTSObject()
