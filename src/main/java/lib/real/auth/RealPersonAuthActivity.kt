/*
 * Runs the capture flow in a full-screen activity whose layout hosts the navigation fragments.
 * Callers start it through launch(), which packs a tip, a drawable id and a tag into extras.
 * onCreate copies those extras into the activity's private preferences before the layout is
 * inflated, and the fragments later read the tag from there. Back presses are swallowed while the
 * gallery screen reports an upload in progress. Volume-down presses are rebroadcast in-process,
 * and getAuthDir supplies a working directory for files.
 */
package lib.real.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import lib.real.auth.fragments.GalleryFragment
import java.io.File

class RealPersonAuthActivity : AppCompatActivity() {

    /**
     * The navigation host view, assigned in onCreate; onResume posts the fullscreen flags to it on
     * every resume.
     */
    private lateinit var container: FrameLayout

    /**
     * A missing string extra yields null, and putString with null removes the key; a missing
     * drawable id is stored as 0.
     */
    private fun init() {
        val dataIntent = intent
        val bundle = dataIntent.extras
        if (bundle != null) {
            val preferences = getPreferences(Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString("INPUT_STRING_TIP", bundle.getString("INPUT_STRING_TIP"))
            editor.putString("INPUT_STRING_TAG", bundle.getString("INPUT_STRING_TAG"))
            editor.putInt("INPUT_INT_DRAWABLE_ID", bundle.getInt("INPUT_INT_DRAWABLE_ID"))
            // commit writes synchronously, so the values are on disk before setContentView creates
            // the fragments that read the tag.
            editor.commit()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the fade pair replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        val currentDestination = findNavController(R.id.fragment_container).currentDestination
        // Only the gallery destination can block the back press; every other screen falls through
        // to the default handling.
        if (currentDestination != null && currentDestination.id == R.id.gallery_fragment) {
            var isUploadStarted = false
            val supportFragmentManager = supportFragmentManager
            val navHostFragment = supportFragmentManager.primaryNavigationFragment
            if (navHostFragment != null) {
                val navHostManager = navHostFragment.childFragmentManager
                val fragmentList = navHostManager.fragments
                // The nav host's first child is treated as the gallery fragment; that holds
                // because the current destination was just checked to be the gallery.
                val firstFragment = fragmentList.first()
                val galleryFragment = firstFragment as GalleryFragment
                isUploadStarted = galleryFragment.isUploadStarted()
            }
            // Returning here consumes the press, so the user cannot leave while an upload is
            // pending.
            if (isUploadStarted) return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        setContentView(R.layout.activity_real_person_auth)
        container = findViewById(R.id.fragment_container)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Volume-down is consumed and announced through LocalBroadcastManager, so only
            // receivers registered with that manager in this process see it. All other keys get
            // the default handling.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val intent = Intent("key_event_action")
                intent.putExtra("key_event_extra", keyCode)
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                return true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting with zero delay applies the flags on the next message-loop turn, once the view
        // is attached. Sticky immersive mode is re-applied after each resume.
        container.postDelayed({
            container.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }, 0L)
    }

    companion object {

        @JvmStatic
        fun launch(context: Context, tip: String, drawableRes: Int, tag: String) {
            val intent = Intent(context, RealPersonAuthActivity::class.java)
            intent.putExtra("INPUT_STRING_TIP", tip)
            intent.putExtra("INPUT_INT_DRAWABLE_ID", drawableRes)
            intent.putExtra("INPUT_STRING_TAG", tag)
            context.startActivity(intent)
        }

        /**
         * mkdirs returns false when the folder already exists, so the result is judged by exists()
         * instead. If the cache folder cannot be made, the application's files directory is used.
         */
        fun getAuthDir(context: Context): File {
            val rootDir = context.applicationContext
            val authDir = context.cacheDir?.let { dir ->
                File(dir, "auth").also {
                    it.mkdirs()
                }
            }?.takeIf {
                it.exists()
            } ?: rootDir.filesDir

            return authDir
        }
    }
}
