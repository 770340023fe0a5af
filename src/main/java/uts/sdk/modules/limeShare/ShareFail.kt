package uts.sdk.modules.limeShare

/** The failure handed to fail and complete. */
interface ShareFail {
  val errSubject: String
  val errCode: Number
  val errMsg: String
}

class ShareFailImpl(override val errCode: Number) : ShareFail {
  override val errSubject: String = UniErrorSubject
  override val errMsg: String = MyAPIErrors[errCode]!!
}
