// Stand-in for the views Kotlin Android Extensions (kotlinx.android.synthetic, gone in Kotlin 2) generated for the layout
// activity_v2_shufa_record: each view of the layout that the code uses, found by its id on the activity.
package kotlinx.android.synthetic.main.activity_v2_shufa_record

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.nordeza.aishufa.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

val Activity.refreshlayout: SmartRefreshLayout get() = findViewById(R.id.refreshlayout)
val Activity.recycler_time: RecyclerView get() = findViewById(R.id.recycler_time)
val Activity.recycler_record: RecyclerView get() = findViewById(R.id.recycler_record)
