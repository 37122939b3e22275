// Host stand-in: the phone's screen and touch for running the app under Robolectric. An activity that
// shows one of the app's fragments which nothing in the app opens, named by the extra "fragment"
// (".statistical.ui.StatisticalFragment" or the full class name), e.g.
//   start device.FragmentHostActivity fragment=.statistical.ui.StatisticalFragment
package device

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class FragmentHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("fragment") ?: return finish()
        val fragment = Class.forName(if (name.startsWith(".")) packageName + name else name).newInstance() as Fragment
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
    }
}
