// The README's start: the server stand-in with its data, then the app's launcher activity under
// Robolectric (the host), following the activities it opens, and the screen it reaches printed.
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import appserver.AppServer
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app under Robolectric from its launcher activity and follows each activity it starts.
 * It then prints the last screen's visible texts, tab state and list sizes. main starts a local
 * server before the run.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun open() {
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent from the manifest; its component names the first activity to build.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity? = null
        // Runs 200 rounds, each idling the main looper and then sleeping 50 ms. This gives started
        // activities and background work at least ten seconds in all. A round whose intent is null
        // keeps the current activity.
        for (i in 0 until 200) {
            if (intent?.component != null) {
                println("opens ${intent.component!!.className}")
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                    .setup().get()
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            // Picks up an activity that the current one launched, if any, since Robolectric
            // records such launches instead of performing them.
            intent = shadowOf(activity).nextStartedActivity
        }
        println("screen: ${activity!!.javaClass.simpleName}, title: ${activity.title}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  " + view.text)
        if (view is TabLayout && view.isShown) println("  tabs: ${view.tabCount}, selected ${view.selectedTabPosition}")
        // A RecyclerView whose parent is a ViewPager2 is the pager's own inner list, so it is
        // skipped.
        if (view is RecyclerView && view.parent !is ViewPager2 && view.isShown) println("  list of ${view.adapter?.itemCount} items")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Port 0 lets the system choose a free port, and the port actually bound is read back
            // for server.url.
            val server = AppServer.start(0, File("stubs/appserver/data"))
            System.setProperty("server.url", "http://127.0.0.1:${server.address.port}")
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            server.stop(0)
            // The exit status is 0 only when the test passed, and the server has already stopped
            // by then.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
