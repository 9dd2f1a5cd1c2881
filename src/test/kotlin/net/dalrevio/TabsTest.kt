/*
 * Checks the wallpapers and categories tabs of the main screen against the local server's data.
 * The wallpapers list must show every image the server lists, swap in a new adapter when a refresh
 * finds an added file, and open details on the tapped item with the whole list. A category card
 * must open its store page. Lists are read only after loaded has seen the expected count and a
 * laid-out first row.
 */
package net.dalrevio

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.io.File
import net.dalrevio.activity.ActivityDetails
import net.dalrevio.activity.MainActivity
import net.dalrevio.fragment.FragmentCategories
import net.dalrevio.fragment.FragmentWallpaper
import net.dalrevio.model.ModelWallpaper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestHost.data
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * first() throws if the pager has not attached a fragment of type F yet.
     */
    private inline fun <reified F> fragment() = activity.supportFragmentManager.fragments.filterIsInstance<F>().first()

    /**
     * Waits until the adapter holds count items and row 0 is laid out, since rows appear over
     * several looper steps.
     */
    private fun loaded(list: RecyclerView, count: Int): RecyclerView {
        TestHost.idleUntil { list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    @Test
    fun wallpapersListTheServersImagesAndRefresh() {
        // The server data starts with four images, so four rows.
        val list = loaded(fragment<FragmentWallpaper>().binding.recyclerView, 4)
        val first = list.adapter

        // The data copy is shared by every test in the JVM, so the extra image is deleted in
        // finally to keep later tests at four.
        val added = File(TestHost.data, "images/plants/tree.png")
        File(TestHost.data, "images/plants/fern.png").copyTo(added)
        try {
            val swipe = fragment<FragmentWallpaper>().binding.swipeRefresh
            // The refresh listener is private, so it is read by reflection and called as a swipe
            // would call it.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            loaded(list, 5)
            // The refresh builds a new adapter instead of adding to the old one.
            assertNotSame(first, list.adapter)
        } finally {
            added.delete()
        }
    }

    @Test
    fun wallpaperTapOpensDetailsOnThatItem() {
        val list = loaded(fragment<FragmentWallpaper>().binding.recyclerView, 4)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var next: Intent? = null
        TestHost.idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(ActivityDetails::class.java.name, next!!.component!!.className)
        val details = next!!.getParcelableArrayListExtra<ModelWallpaper>("details")!!
        assertEquals(4, details.size)
        assertEquals(details[1].id, next!!.getStringExtra("id"))
        // The server sorts folders and then files by name, so animals comes first and cat.png
        // precedes dog.png, making index 1 the dog.
        assertTrue(details[1].id.endsWith("/images/animals/dog.png"))
    }

    @Test
    fun categoriesListTheServersAndTapOpensTheStore() {
        // Page 1 is the categories tab, whose fragment is attached only after the looper runs.
        activity.binding.viewpager.currentItem = 1
        TestHost.idleUntil { activity.supportFragmentManager.fragments.any { it is FragmentCategories } }
        val list = loaded(fragment<FragmentCategories>().binding.recyclerView, 2)
        // The tap goes to the cv_item card inside the row, which opens the store page for a
        // package named in the server's category data.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.cv_item).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=net.example.animals", store.dataString)
    }
}
