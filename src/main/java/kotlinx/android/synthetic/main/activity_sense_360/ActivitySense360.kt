// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_sense_360.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_sense_360

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import co.giftloop.R
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator

val Activity.viewPagerSense360: ViewPager get() = findViewById(R.id.viewPagerSense360)
val Activity.ind_sense_360: IndefinitePagerIndicator get() = findViewById(R.id.ind_sense_360)
