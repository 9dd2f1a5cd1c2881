/*
 * Tests the favourite feature under Robolectric: the heart button on the details screen, the table
 * it writes to, and the favourites tab of the main screen that lists that table. Each test starts
 * from a table rebuilt for the current application and assigned to App.database. It then drives
 * activities and reads back the heart's drawable, the toasts and the stored rows.
 */
package net.dalrevio

import android.content.Intent
import android.view.View
import net.dalrevio.activity.ActivityDetails
import net.dalrevio.activity.App
import net.dalrevio.activity.MainActivity
import net.dalrevio.database.FavouriteTable
import net.dalrevio.fragment.FragmentFavourite
import net.dalrevio.model.ModelWallpaper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

    /**
     * Assertions compare rows read back from the table with these by equality, so a stored row
     * must come back equal to the wallpaper it was made from.
     */
    private val items = arrayListOf(
        ModelWallpaper("http://127.0.0.1:1/images/a/1.png", "a"),
        ModelWallpaper("http://127.0.0.1:1/images/a/2.png", "a"),
        ModelWallpaper("http://127.0.0.1:1/images/b/3.png", "b")
    )

    @Before
    fun setUp() {
        // Reading data runs TestHost's initializer, which starts the local HTTP server once per
        // JVM and sets the server.url property.
        TestHost.data
        // the table of this test's app, not the one an earlier test's app left in the singleton
        FavouriteTable::class.java.getDeclaredField("repo").apply { isAccessible = true }.set(null, null)
        // Tests insert and count rows through App.database, so it is pointed at the table just
        // rebuilt for this application.
        App.database = FavouriteTable.getRepo(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds the details screen through create, start and resume, with the whole list under
     * "details" and the item to open under "id"; items[1]'s id opens page 1.
     */
    private fun details(list: ArrayList<ModelWallpaper>, id: String): ActivityDetails {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetails::class.java)
            .putParcelableArrayListExtra("details", list).putExtra("id", id)
        return Robolectric.buildActivity(ActivityDetails::class.java, intent).setup().get()
    }

    /**
     * The resource id the heart image was loaded from: ic_favorite reads as not a favourite,
     * ic_favorite_fill_dark as a favourite.
     */
    private fun heart(activity: ActivityDetails) = shadowOf(activity.binding.ivFav.drawable).createdFromResId

    @Test
    fun heartAddsAndRemovesAFavouriteThatLasts() {
        val activity = details(items, items[1].id)
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertEquals(R.drawable.ic_favorite, heart(activity))

        activity.binding.buttonFavourite.performClick()
        assertEquals(" added to favorite", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_favorite_fill_dark, heart(activity))
        // a new table over the same database file, as after a restart
        assertEquals(listOf(items[1]), FavouriteTable(RuntimeEnvironment.getApplication()).toList())

        // A second click on the same page deletes the row, and App.database sees the same data the
        // button wrote.
        activity.binding.buttonFavourite.performClick()
        assertEquals(" removed from favorite", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_favorite, heart(activity))
        assertEquals(0, App.database.toList().size)
    }

    @Test
    fun heartFollowsThePageShown() {
        App.database.insert(items[2])
        val activity = details(items, items[0].id)
        assertEquals(R.drawable.ic_favorite, heart(activity))
        // Only the page changes here, with no click, so the heart must be recomputed for the
        // wallpaper now shown.
        activity.binding.viewPager.currentItem = 2
        assertEquals(R.drawable.ic_favorite_fill_dark, heart(activity))
    }

    @Test
    fun favouritesTabShowsTheTableAndOpensDetailsOverIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Index 2 is the favourites tab; its fragment is attached only after the looper runs,
        // hence the wait.
        controller.get().binding.viewpager.currentItem = 2
        TestHost.idleUntil { controller.get().supportFragmentManager.fragments.any { it is FragmentFavourite } }
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<FragmentFavourite>().first()
        assertEquals(View.VISIBLE, fragment.binding.noFavouriteLayout.visibility)

        App.database.insert(items[0])
        App.database.insert(items[2])
        // The test relies on resuming to reload the table, picking up the two rows inserted
        // directly.
        controller.pause().resume()
        val list = fragment.binding.recyclerView
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(View.GONE, fragment.binding.noFavouriteLayout.visibility)
        assertEquals(2, list.adapter!!.itemCount)

        // The tap on row 1 passes that row's id and the favourites list in table order, not the
        // three test items.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(items[2].id, next.getStringExtra("id"))
        assertEquals(listOf(items[0], items[2]), next.getParcelableArrayListExtra<ModelWallpaper>("details"))
    }
}
