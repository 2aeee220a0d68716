/*
 * Checks that each of the settings menu's five rows starts its own screen, in the order of the
 * list.
 */
package com.example.tk3plus

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings menu. */
@RunWith(RobolectricTestRunner::class)
class VehicleSettingTest {

    @Test
    fun eachOfTheFiveRowsOpensItsScreen() {
        val screens = listOf(ParameterActivity::class.java, ChartsActivity::class.java,
            ConfigurationActivity::class.java, UpdateActivity::class.java, VehiclePasswordSetting::class.java)
        // A new menu is built per row, so nextStartedActivity reads only the start caused by that
        // row's click.
        screens.forEachIndexed { row, screen ->
            val activity = Robolectric.buildActivity(VehicleSetting::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rv_functions)
            // All five rows are laid out at once, so each has a view holder to click.
            assertEquals(5, list.childCount)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
