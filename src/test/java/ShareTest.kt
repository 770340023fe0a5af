/*
 * Tests call shareWithSystem with callbacks that append "name result" lines to got, then check
 * those lines and the chooser that the Activity's shadow recorded. Each share has to be followed
 * by told, chooser or assertFailed, because they clear got and take the next started activity.
 * Without that, later checks would see stale entries.
 */
import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.limeShare.*

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    // The Activity becomes the runtime's host before any share runs, because the path and URI
    // helpers read it.
    private val activity = Robolectric.buildActivity(Activity::class.java).get().also { UTSAndroid.hostActivity = it }
    private val got = mutableListOf<String>()
    private val record = { name: String -> { res: Any? -> got += "$name " + if (res is ShareFail) "${res.errCode} ${res.errMsg} ${res.errSubject}" else res } }

    private fun share(type: String, title: String? = null, summary: String? = null, path: String? = null, imageUrl: String? = null) =
        shareWithSystem(ShareOption(type, title, summary, path, imageUrl = imageUrl, success = record("success"), fail = record("fail"), complete = record("complete")))

    // Compares the calls in order, then clears got so the next share starts from empty.
    private fun told(vararg calls: String) = assertEquals(calls.toList(), got).also { got.clear() }

    /** The chooser's title and inner intent, once success and complete were told. */
    private fun chooser(): Pair<CharSequence?, Intent> {
        told("success 分享成功", "complete 分享成功")
        val chooser = shadowOf(activity).nextStartedActivity
        return chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) to chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    // A failure reports the same ShareFail to both fail and complete, with subject lime-share, and
    // starts no chooser.
    private fun assertFailed(code: Int) {
        "$code ${MyAPIErrors[code]} lime-share".let { told("fail $it", "complete $it") }
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun sharesText() {
        share("text", "Pick", "Hello")
        val (title, inner) = chooser()
        assertEquals("Pick", title)
        assertEquals(Intent.ACTION_SEND, inner.action)
        assertEquals("text/plain", inner.type)
        assertEquals("Hello", inner.getStringExtra(Intent.EXTRA_TEXT))
        // With no title given, the chooser falls back to 分享到.
        share("text", summary = "Hello")
        assertEquals("分享到", chooser().first)
        // An empty summary counts as having no text and fails with 9010004.
        share("text", summary = "")
        assertFailed(9010004)
    }

    @Test fun sharesFiles() {
        val file = File(activity.filesDir, "a.png").apply { writeText("x") }
        val uri = UTSAndroid.getFileProviderUri(file)
        for ((type, mime) in listOf("image" to "image/*", "video" to "video/*", "file" to "*/*")) {
            share(type, path = file.path)
            assertEquals(mime to uri, chooser().second.let { it.type to it.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) })
        }
        // A relative imageUrl resolves into filesDir, so it gives the same URI as the full path.
        share("image", imageUrl = "a.png")
        assertEquals(uri, chooser().second.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        share("image")
        assertFailed(9010002)
        // A remote URL and a name that doesn't exist under filesDir both fail with 9010003, while
        // no path at all fails with 9010002.
        share("image", path = "https://example.com/a.png")
        assertFailed(9010003)
        share("file", path = "missing.txt")
        assertFailed(9010003)
    }

    @Test fun failsOnUnknownType() {
        share("audio", summary = "Hello")
        assertFailed(9010001)
        assertEquals("分享失败：类型不对", MyAPIErrors[9010001])
    }

    @Test fun resolvesResourcePaths() {
        for (path in listOf("https://a/b.png", "<svg></svg>", "data:image/png;base64,AA")) assertNull(getResourcePath(path))
        assertEquals("/sdcard/a.png", getResourcePathByJs("file:///sdcard/a.png"))
        for (path in listOf("unifile://cache/a.png", "static/a.png")) assertEquals(UTSAndroid.convert2AbsFullPath(path), getResourcePath(path))
    }

    @Test fun forwardsPageCallbacks() {
        // The JSON-object form forwards its callbacks the same way, and callbacks that are left
        // out are not recorded.
        shareWithSystemByJs(ShareOptionJSONObject("text", summary = "Hello", success = record("success"), complete = record("complete")))
        assertEquals("Hello", chooser().second.getStringExtra(Intent.EXTRA_TEXT))
        shareWithSystemByJs(ShareOptionJSONObject("text", fail = record("fail"), complete = record("complete")))
        assertFailed(9010004)
    }
}
