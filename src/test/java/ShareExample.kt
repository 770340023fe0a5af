// The start: does the part of the uni-app runtime that loads the plug-in, under Robolectric.
import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.limeShare.*

@RunWith(RobolectricTestRunner::class)
class ShareExample {
    // Reads type, title, summary, path and imageUrl from JVM system properties, shares them
    // through the page-facing entry point, then prints each callback and the chooser intent that
    // Robolectric recorded.
    @Test fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).get().also { UTSAndroid.hostActivity = it }
        // Builds one callback per name: a ShareFail prints as its code and message, and any other
        // result prints as is.
        val print = { name: String -> { res: Any? -> println("$name: " + if (res is ShareFail) "${res.errCode} ${res.errMsg}" else res) } }
        val prop = { name: String -> System.getProperty(name) }
        shareWithSystemByJs(ShareOptionJSONObject(prop("type") ?: "", prop("title"), prop("summary"), prop("path"), imageUrl = prop("imageUrl"),
            success = print("success"), fail = print("fail"), complete = print("complete")))
        // A failed share starts no activity, so the run stops after the fail and complete lines.
        val chooser = shadowOf(activity).nextStartedActivity ?: return println("no chooser opened")
        val inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        println("chooser \"${chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)}\": ${inner.action} ${inner.type} " +
            (inner.getStringExtra(Intent.EXTRA_TEXT) ?: inner.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)))
    }
}
