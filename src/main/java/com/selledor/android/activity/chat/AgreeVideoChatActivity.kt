/*
 * Lets the user send an on/off video call status for one friend. The friend's nickname, photo,
 * token and current setting arrive as intent extras. bindContentView draws both profile photos and
 * a caption, and the content slides in shortly after creation. Tapping the agree view sends the
 * switch state through VideoCallStatusTask; on success the returned value is broadcast and the
 * content slides out.
 */
package com.selledor.android.activity.chat

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity2
import com.selledor.android.helper.BroadcastSender
import com.selledor.android.manager.AccountManager
import com.selledor.android.util.StringUtils
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.task.call.VideoCallStatusTask
import com.selledor.android.webservice.task.call.VideoCallStatusTask.VideoCallStatusResponseListener
import com.sweetringplus.android.R
import app.binding.ActivityAgreeVideoChatBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class AgreeVideoChatActivity : BaseActivity2(), VideoCallStatusResponseListener {

    companion object {
        const val INPUT_STRING_FRIEND_NICKNAME = "INPUT_STRING_FRIEND_NICKNAME"
        const val INPUT_STRING_FRIEND_PHOTO_URL = "INPUT_STRING_FRIEND_PHOTO_URL"
        const val INPUT_STRING_FRIEND_TOKEN = "INPUT_STRING_FRIEND_TOKEN"
        const val INPUT_INT_CALL_OPEN = "INPUT_INT_CALL_OPEN"
    }

    private lateinit var binding: ActivityAgreeVideoChatBinding

    private var friendNickname = ""
    private var friendPhotoUrl = ""
    private var friendToken = ""
    /**
     * Initial switch state from the caller; any value above zero shows the switch on.
     */
    private var callOpen = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300)
        binding = ActivityAgreeVideoChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()

        bindContentView()

        showHideContentView(true)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_alpha_in_duration_300,
            R.anim.activity_alpha_out_duration_300)
    }

    /**
     * Every response path closes the progress dialog opened in onAgreeClick.
     */
    override fun onVideoCallStatusNetworkError(errorType: ErrorType?) {
        hideLoadingDialog()

        showServiceError(errorType, true)
    }

    override fun onVideoCallStatusResponseError(
        responseCode: Int,
        responseDescription: String?
    ) {
        hideLoadingDialog()

        // A null or empty description shows nothing, and the content stays on screen so the user
        // can tap again.
        if (StringUtils.isNotEmpty(responseDescription)) {
            Toast.makeText(binding.root.context, responseDescription, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The broadcast carries the callOpen value from the response; the field of the same name is
     * not updated here.
     */
    override fun onVideoCallStatusResponseSuccess(callOpen: Int) {
        hideLoadingDialog()

        BroadcastSender.sendUpdateCallOpen(binding.root.context, callOpen)

        showHideContentView(false)
    }

    private fun onAgreeClick(switchView: SwitchCompat, view: View) {
        showProgressDialog(null, getString(R.string.selledor_tstring00000444))

        // The switch maps to the request value: checked sends 1, unchecked sends 0.
        sendCallStatus(if (switchView.isChecked) 1 else 0)
    }

    private fun readIntentExtras() {
        val intent = intent

        if (intent != null) {
            // Missing extras fall back to empty strings and 0, so a missing token is sent as an
            // empty string.
            friendNickname = intent.getStringExtra(INPUT_STRING_FRIEND_NICKNAME) ?: ""
            friendPhotoUrl = intent.getStringExtra(INPUT_STRING_FRIEND_PHOTO_URL) ?: ""
            friendToken = intent.getStringExtra(INPUT_STRING_FRIEND_TOKEN) ?: ""
            callOpen = intent.getIntExtra(INPUT_INT_CALL_OPEN, 0)
        }
    }

    private fun sendCallStatus(callOpen: Int) {
        startTask(VideoCallStatusTask(this, friendToken, callOpen))
    }

    /**
     * The 250 ms delay runs in lifecycleScope, so a pending slide is cancelled if the activity is
     * destroyed first. The same path slides the content in on create and out after success.
     */
    private fun showHideContentView(isShow: Boolean) {
        lifecycleScope.launch {
            delay(250)

            animateViewSlide(binding.contentView, isShow)
        }
    }

    private fun bindContentView() {
        val context = binding.root.context
        val myImageView = binding.activityAgreeVideoChatMyImageView
        val yourImageView = binding.activityAgreeVideoChatYourImageView
        val switchView = binding.activityAgreeVideoChatSwitchCompat
        val agreeView = binding.activityAgreeVideoChatAgreeView

        val initEntity = AccountManager.getInstance().initEntity
        val initPhotoEntity = initEntity.photoEntity
        var myPhotoUrl = ""

        // Uses the first stored picture URL only when every level is present and the URL is
        // non-empty; otherwise myPhotoUrl stays empty.
        if (initPhotoEntity != null
            && initPhotoEntity.pictureEntities != null
            && !initPhotoEntity.pictureEntities.isEmpty()
            && initPhotoEntity.pictureEntities[0] != null
            && !StringUtils.isEmpty(initPhotoEntity.pictureEntities[0].url)) {
            myPhotoUrl = initPhotoEntity.pictureEntities[0].url
        }

        myImageView.setCircle(true)
            .setFailureImage(ContextCompat.getDrawable(context, R.drawable.icon_user_pic_r))
            .setSourceUrl(myPhotoUrl)
            .loadImage()

        yourImageView.setCircle(true)
            .setFailureImage(ContextCompat.getDrawable(context, R.drawable.icon_user_pic_r))
            .setSourceUrl(friendPhotoUrl)
            .loadImage()

        // The bold span covers only the nickname sentence because its length is taken before the
        // second string is appended. For example, a template "## says hi" with nickname "Ann"
        // makes the first 11 characters bold.
        val agreeString = getString(R.string.selledor_tstring00002415).replace("##", friendNickname)
        val agreeLength = agreeString.length
        val fullString = String.format(Locale.US, "%s \n %s", agreeString, getString(R.string.selledor_tstring00002416))
        val caption = SpannableString(fullString)
        caption.setSpan(StyleSpan(Typeface.BOLD), 0, agreeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        switchView.isChecked = callOpen > 0
        switchView.text = caption

        // The switch view is passed in so the click reads its state at the moment of the tap.
        agreeView.setOnClickListener { view -> onAgreeClick(switchView, view) }
    }

}
