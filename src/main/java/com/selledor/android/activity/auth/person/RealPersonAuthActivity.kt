/*
 * Runs a liveness check on the front camera: ML Kit face and object detectors analyse each frame,
 * and a state machine leads the user through four actions (frontal face with eyes closed, smile,
 * open mouth, head shake) in an order shuffled once per launch. On each frame the callback first
 * falls back to IDLE when too many frames had no face, several faces appear, the face leaves the
 * central zone, or an object covers it; otherwise it moves along stateSequence. The face, smile
 * and mouth steps save a JPEG to the cache and play a 1.2 s ring animation whose end sets the next
 * state, and the capturing flag blocks repeat captures until then. After the last action, one
 * captured file is re-encoded and uploaded behind a timed progress bar, and the upload listener
 * callbacks end the flow.
 */
package com.selledor.android.activity.auth.person

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.selledor.android.webservice.ErrorType
import com.selledor.android.webservice.uploadImage.UploadRealAuthPhotoTask
import com.selledor.android.webservice.uploadImage.UploadRealAuthPhotoTask.UploadRealAuthPhotoTaskListener
import com.sweetringplus.android.R
import app.base.BaseActivity2
import app.binding.RealPersonAuthBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.acos
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Implements the upload task listener so the task's callbacks end the screen: success shows the
 * result panel, and either error callback finishes the activity.
 */
class RealPersonAuthActivity: BaseActivity2(), UploadRealAuthPhotoTaskListener {

    private lateinit var binding: RealPersonAuthBinding

    //ML Kit
    private var faceDetector : FaceDetector?                = null
    private var objectDetector: ObjectDetector?             = null
    /**
     * Frames are analysed on this single background thread, while MlKitAnalyzer hands results to
     * the main executor (see startCamera), so analysisCallback can change views directly.
     */
    private val analysisExecutor: ExecutorService           = Executors.newSingleThreadExecutor()
    private val permissionRequestCode                       = 160
    /**
     * On API 33 and later only the camera permission is requested; older versions also ask for
     * external storage read and write.
     */
    private val requiredPermissions: Array<String>          = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                                    arrayOf(Manifest.permission.CAMERA)
                                                              }
                                                              else {
                                                                    arrayOf(Manifest.permission.CAMERA,
                                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                            Manifest.permission.READ_EXTERNAL_STORAGE)
                                                              }

    private var progressTimer: CountDownTimer?              = null
    private var imageCapture: ImageCapture?                 = null
    private var imageAnalysis: ImageAnalysis?               = null
    /**
     * Grows by 4 on each 200 ms tick of the 5000 ms progress timer, so about 25 ticks bring it to
     * roughly 100.
     */
    private var progress: Int                               = 0
    /**
     * Reused when a frame has no face, so a short detection dropout keeps checking the previous
     * face instead of a null one.
     */
    private var lastFace: Face?                             = null
    /**
     * Counts empty frames since the last reset; a frame with a face does not clear it, so the
     * eleventh empty frame counted resets the flow to IDLE.
     */
    private var noFaceCount: Int                            = 0
    /**
     * Face count of the previous frame, compared so the multiple-faces toast shows only when the
     * count rises above one, not on every such frame.
     */
    private var lastFaceCount: Int                          = 0
    private var facingStartTime: Long                       = 0
    /**
     * Head yaw recorded when the face was last judged frontal; the shaking thresholds are measured
     * from it.
     */
    private var baseYaw: Float                              = 0f
    private var turnedRight: Boolean                        = false
    private var turnedLeft: Boolean                         = false
    private var uploadDone: Boolean                         = false
    /**
     * True from the start of capturePhoto until the feedback animation ends or is cancelled.
     */
    private var capturing: Boolean                          = false
    /**
     * Holds only files whose save succeeded; uploadPhoto picks one of them.
     */
    private val capturedFiles: ArrayList<File>              = ArrayList()
    /**
     * Built by buildStateSequence: IDLE, four shuffled START/action pairs, then COMPLETING and
     * COMPLETED, eleven entries in all. The indexOf plus or minus one steps in the callback depend
     * on each state appearing exactly once.
     */
    private var stateSequence: MutableList<State>           = mutableListOf()
    private val previewBounds: Rect                         = Rect()
    private var state: State                                = State.IDLE

    /**
     * START_ states show a prompt or reset flags and move to their action state; action states
     * wait until the face meets their condition.
     */
    private enum class State {
        IDLE, START_FACING, FACING, START_SMILE, SMILING,
        START_MOUTH, MOUTH, START_SHAKING, SHAKING, COMPLETING, COMPLETED
    }

    /**
     * Returns false at the first permission not granted, true only when every entry of
     * requiredPermissions is granted.
     */
    private fun hasAllPermissions(): Boolean {
        for (permission in requiredPermissions) {
            val result = ContextCompat.checkSelfPermission(this.baseContext, permission)
            val hasPermission = (result == PackageManager.PERMISSION_GRANTED)
            if (!hasPermission) {
                return false
            }
        }
        return true
    }

    private fun setupBackButton() {
        binding.backView.setOnClickListener { this.finish() }
    }

    /**
     * Clips the camera preview to the shape given by CameraPreviewOutlineProvider.
     */
    private fun setupOutline() {
        binding.cameraPreview.outlineProvider = CameraPreviewOutlineProvider()
        binding.cameraPreview.clipToOutline = true
    }

    private fun bindContentView() {
        setupBackButton()
        setupOutline()
        setupButtons()
    }

    /**
     * The camera starts only when the ready button is tapped, which also hides the intro views and
     * restyles the title for the prompts.
     */
    private fun setupButtons() {
        val blueColor = ContextCompat.getColor(this@RealPersonAuthActivity, R.color.colorNewBlue1)
        binding.successOkTextView.setOnClickListener { this.finish() }
        binding.readyTextView.setOnClickListener {
            binding.photoImageView.isVisible      = false
            binding.readyTextView.isVisible       = false
            binding.descriptionTextView.isVisible = false
            binding.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            binding.titleTextView.setTextColor(blueColor)
            binding.titleTextView.setText(R.string.selledor_tstring00002142)
            startCamera()
        }
    }

    @Suppress("DEPRECATION")
    private fun initDetectors() {
        // The random action order is fixed here, once per activity, before the camera can start.
        buildStateSequence()
        // Classification supplies the eye-open and smiling probabilities and landmark mode
        // supplies the mouth points the checks below read; faces smaller than 0.2 of the image are
        // not reported.
        faceDetector = FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setMinFaceSize(0.2f)
                .build()
        )

        // Its bounding boxes are used only by isFaceOccludedByObject.
        objectDetector = ObjectDetection.getClient(
            ObjectDetectorOptions.Builder()
                .setDetectorMode(2)
                .enableMultipleObjects()
                .enableClassification()
                .build()
        )
    }

    /**
     * Receives both detectors' results for one frame on the main thread. Nothing runs until both
     * detectors exist, and once COMPLETED is reached every later frame returns at once.
     */
    private val analysisCallback = Consumer<MlKitAnalyzer.Result> { result ->
        val detector      = faceDetector ?: return@Consumer
        val objectDetector= objectDetector ?: return@Consumer
        if (state == State.COMPLETED) return@Consumer

        val faces         = result.getValue(detector)
        val objects       = result.getValue(objectDetector)
        val faceCount     = faces?.size ?: 0
        // With no face in this frame the previous face stands in, so the checks below still see a
        // face until lastFace is cleared.
        val face          = faces?.firstOrNull() ?: lastFace
        if (faceCount == 0) {
            noFaceCount++
        }
        else {
            lastFace = face
        }

        // Only the first matching failure applies; each sends the flow back to IDLE, which
        // restarts the sequence from its first action.
        if (noFaceCount > 10) {
            lastFace = null
            noFaceCount = 0
            state = State.IDLE
        }
        else if (faceCount > 1) {
            state = State.IDLE
            if (lastFaceCount <= 1) {
                Toast.makeText(this@RealPersonAuthActivity, R.string.selledor_tstring00002146, Toast.LENGTH_SHORT).show()
            }
        }
        else if (!isFaceInFrame(face)) {
            state = State.IDLE
        }
        else if (isFaceOccludedByObject(face, objects)) {
            state = State.IDLE
        }

        lastFaceCount  = faceCount
        when(state) {
            State.IDLE -> {
                // stateSequence[1] is always the first shuffled START_ state, so IDLE prompts for
                // whichever action comes first.
                val textId = when(stateSequence[1]) {
                    State.START_FACING  -> R.string.selledor_tstring00002142
                    State.START_SMILE   -> R.string.selledor_tstring00002143
                    State.START_MOUTH   -> R.string.selledor_tstring00002144
                    State.START_SHAKING -> R.string.selledor_tstring00002145
                    else -> R.string.selledor_tstring00002142
                }
                binding.titleTextView.setText(textId)
                // IDLE is at index 0, so a frontal face moves to stateSequence[1] and records the
                // yaw the shake step measures from.
                if (isFacingFront(face)) {
                    baseYaw         = face?.headEulerAngleY ?: 0f
                    val index       = stateSequence.indexOf(state)
                    state           = stateSequence[index + 1]
                }
            }

            State.START_FACING -> {
                binding.titleTextView.setText(R.string.selledor_tstring00002142)
                if (isFacingFront(face)) {
                    state = State.FACING
                    facingStartTime = System.currentTimeMillis()
                }
            }

            State.FACING -> {
                // Turning away falls back one entry to START_FACING, which restarts the 1000 ms
                // hold timer once the face is frontal again.
                if (!isFacingFront(face)) {
                    val index  = stateSequence.indexOf(state)
                    state      = stateSequence[index - 1]
                }
                else if (System.currentTimeMillis() - facingStartTime > 1000 && isNotSmiling(face) && isBothEyesClosed(face)) {
                    baseYaw         = face?.headEulerAngleY ?: 0f
                    val index       = stateSequence.indexOf(state)
                    val nextState   = stateSequence[index + 1]
                    val file        = File(cacheDir, "sr_facing.jpg")
                    capturePhoto(file, nextState)
                }
            }

            State.START_SMILE -> {
                binding.titleTextView.setText(R.string.selledor_tstring00002143)
                // Switches on the next frame without a check, so the smile prompt is set once
                // rather than every frame.
                state = State.SMILING
            }

            State.SMILING -> {
                // Passes when the smiling probability is above 0.7.
                if(isSmiling(face)) {
                    val index       = stateSequence.indexOf(state)
                    val nextState   = stateSequence[index + 1]
                    val file        = File(cacheDir, "sr_smiling.jpg")
                    capturePhoto(file, nextState)
                }
            }

            State.START_MOUTH -> {
                binding.titleTextView.setText(R.string.selledor_tstring00002144)
                state = State.MOUTH
            }

            State.MOUTH -> {
                if (isMouthOpen(face)) {
                    val index       = stateSequence.indexOf(state)
                    val nextState   = stateSequence[index + 1]
                    val file        =  File(cacheDir, "sr_mouth.jpg")
                    capturePhoto(file, nextState)
                }
            }

            State.START_SHAKING -> {
                binding.titleTextView.setText(R.string.selledor_tstring00002145)
                // Cleared each time this step begins, so turns made during an earlier attempt do
                // not count.
                turnedRight = false
                turnedLeft = false
                state = State.SHAKING
            }

            State.SHAKING -> {
                val yaw = face?.headEulerAngleY ?: 0f
                val delta = baseYaw
                // Thresholds are 18 degrees either side of baseYaw: with baseYaw 3 a right turn
                // needs yaw above 21 and a left turn below -15. Each frame records at most one
                // side, in either order.
                if (yaw > 18f + delta && !turnedRight) {
                    turnedRight = true
                }
                else if (yaw < -18f + delta && !turnedLeft) {
                    turnedLeft = true
                }
                if (turnedRight && turnedLeft) {
                    val index = stateSequence.indexOf(state)
                    state = stateSequence[index + 1]
                }
            }

            // Reached once: the state becomes COMPLETED right after, and the guard at the top of
            // the callback stops further frames.
            State.COMPLETING -> {
                startProgress()
                uploadPhoto()
                state = State.COMPLETED
            }

            State.COMPLETED -> {
                imageAnalysis?.clearAnalyzer()
            }
        }
    }

    /*
     * 眼睛是否閉上
     * 只要有一隻睜開都算睜開
     */
    private fun isBothEyesClosed(face: Face?): Boolean {
        // A missing probability counts as eyes not closed; each eye must be under 0.4 open.
        if (face == null) return false
        val leftEyeProb         = face.leftEyeOpenProbability
        val rightEyeProb        = face.rightEyeOpenProbability
        return if (leftEyeProb == null || rightEyeProb == null) false
        else leftEyeProb < 0.4 && rightEyeProb < 0.4
    }

    /*
     * 是否沒有微笑
     */
    private fun isNotSmiling(face: Face?): Boolean {
        // A missing probability counts as not "not smiling", so the facing step cannot pass
        // without classification data.
        if (face == null) return false
        val smilingProb         = face.smilingProbability
        return if (smilingProb == null) false else smilingProb < 0.4
    }

    /*
     * 使用者臉部是否被物件遮住
     * 若骨架是否有在 objects 裡
     * 且 Face bbox 完整在 objects 裡就代表人臉被物品完全遮住
     */
    private fun isFaceOccludedByObject(face: Face?, objects: List<DetectedObject>?): Boolean {
        // No face or no detected objects means nothing covers the face.
        if (face == null || objects == null || objects.isEmpty()) return false

        val leftMouthLandmark   = face.getLandmark(FaceLandmark.MOUTH_LEFT)?.position
        val rightMouthLandmark  = face.getLandmark(FaceLandmark.MOUTH_RIGHT)?.position
        val bottomMouthLandmark = face.getLandmark(FaceLandmark.MOUTH_BOTTOM)?.position
        var isLeftCovered       = false
        var isRightCovered      = false
        var isBottomCovered     = false

        for (obj in objects) {
            val objBounds   = obj.boundingBox
            val faceBounds  = face.boundingBox

            // Any object box that fully contains the face box counts as occlusion at once.
            if (objBounds.contains(faceBounds)) {
                return true
            }
            if (leftMouthLandmark != null) {
                isLeftCovered = objBounds.contains(leftMouthLandmark.x.toInt(), leftMouthLandmark.y.toInt())
            }
            if (rightMouthLandmark != null) {
                isRightCovered = objBounds.contains(rightMouthLandmark.x.toInt(), rightMouthLandmark.y.toInt())
            }
            if (bottomMouthLandmark != null) {
                isBottomCovered = objBounds.contains(bottomMouthLandmark.x.toInt(), bottomMouthLandmark.y.toInt())
            }
        }

        // A missing mouth landmark leaves its flag false, so the result is false unless all three
        // mouth points were found and found inside.
        return isLeftCovered && isRightCovered && isBottomCovered
    }

    /*
     * 使用者face.boundingBox 都有完整在相機畫面裡
     */
    private fun isFaceInFrame(face: Face?): Boolean {
        if (face == null) return false

        // Before the camera is bound there is no analysis resolution, so the face is treated as
        // out of frame and the flow stays in IDLE.
        val preview = imageAnalysis ?: return false
        val resolutionInfo = preview.resolutionInfo ?: return false
        val resolution = resolutionInfo.resolution
        if (resolution.width < 1 || resolution.height < 1) return false

        // Width and height swap at 90 and 270 degrees so the frame is measured upright. Example:
        // 640x480 at 270 gives a 480x640 frame.
        val rotation = resolutionInfo.rotationDegrees
        val frameWidth = if ((rotation == 90) || (rotation == 270)) {
            resolution.height.toFloat()
        }
        else {
            resolution.width.toFloat()
        }
        val frameHeight = if ((rotation == 90) || (rotation == 270)) {
            resolution.width.toFloat()
        }
        else {
            resolution.height.toFloat()
        }

        val cx                  = face.boundingBox.centerX()
        val cy                  = face.boundingBox.centerY()
        val faceWidth           = face.boundingBox.width().toFloat()
        // Face width must lie between 40% and 100% of the shorter frame side; for a 480x640 frame
        // that is 192 to 480 pixels.
        val maxOutland          = minOf(frameWidth, frameHeight) * 1f
        val minOutLand          = minOf(frameWidth, frameHeight) * 0.4f
        if (faceWidth > maxOutland || faceWidth < minOutLand) {
            return false
        }

        // Central zone spanning 20% to 80% of each side; for 480x640 it is (96,128) to (384,512),
        // and Rect.contains includes left and top but excludes right and bottom.
        previewBounds.set(
            (frameWidth * 0.20f).roundToInt(), // left
            (frameHeight * 0.20f).roundToInt(), // top
            (frameWidth * 0.80f).roundToInt(), // right
            (frameHeight * 0.80f).roundToInt() // bottom
        )

        return previewBounds.contains(cx, cy)
    }

    /*
     * 臉部是否朝前
     */
    private fun isFacingFront(face: Face?): Boolean {
        if (face == null) return false
        // Limits are roll within ±8, yaw within ±12 and pitch within ±20 degrees, all exclusive.
        return face.headEulerAngleZ < 8f  && face.headEulerAngleZ > -8f &&
               face.headEulerAngleY < 12f && face.headEulerAngleY > -12f &&
               face.headEulerAngleX < 20f && face.headEulerAngleX > -20f
    }

    /*
     * 嘴巴角度是否低於指定角度
     */
    private fun isMouthOpen(face: Face?): Boolean {
        if (face == null) return false

        val leftMouthPosition   = face.getLandmark(FaceLandmark.MOUTH_LEFT)?.position ?: return false
        val rightMouthPosition  = face.getLandmark(FaceLandmark.MOUTH_RIGHT)?.position ?: return false
        val bottomMouthPosition = face.getLandmark(FaceLandmark.MOUTH_BOTTOM)?.position ?: return false
        // Law of cosines for the angle at the bottom lip point between the two mouth corners.
        // Corners (0,0) and (40,0) with bottom (20,10) give cos -0.6, about 127 degrees, not open;
        // bottom (20,20) gives cos 0, 90 degrees, open.
        val b2Rsq               = squaredDistance(rightMouthPosition, bottomMouthPosition)
        val b2Asq               = squaredDistance(leftMouthPosition, bottomMouthPosition)
        val c2                  = squaredDistance(leftMouthPosition, rightMouthPosition)
        val cosC = (b2Rsq + b2Asq - c2) / (2f * sqrt(b2Rsq) * sqrt(b2Asq))
        val angleDeg = (acos(cosC) * 180 / Math.PI).toFloat()
        return angleDeg < 110f
    }

    /*
     * 微笑機率大於評估
     */
    private fun isSmiling(face: Face?): Boolean {
        // A missing face or probability reads as 0, which never passes the 0.7 threshold.
        val probability = face?.smilingProbability ?: 0.0f
        return probability > 0.7f
    }

    /*
     * 兩點座標平方距離
     */
    private fun squaredDistance(p1: PointF, p2: PointF): Float {
        val dx = p1.x - p2.x
        val dy = p1.y - p2.y
        return dx * dx + dy * dy
    }

    /*
     * 儲存圖照
     * 壓縮圖檔
     * 上傳圖檔
     */
    @Suppress("DEPRECATION")
    private fun uploadPhoto() {
        // random() picks any one of the successfully saved captures.
        val file    = capturedFiles.random()
        val uri     = Uri.fromFile(file)
        try {
            // Decodes the file and writes it back over itself as JPEG at quality 100; read or
            // write errors are only printed and the upload still starts with the same file.
            val inputImage  = InputImage.fromFilePath(this, uri)
            val bitmap      = inputImage.bitmapInternal
            val outStream   = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
        }
        catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        catch (error: IOException) {
            error.printStackTrace()
        }
        // The task is given this activity, and its result returns through the listener overrides
        // at the end of the class.
        startTask(UploadRealAuthPhotoTask(this, file))
    }

    /*
     * 上傳進度
     */
    private fun startProgress() {
        // Replaces the capture screen with the uploading panel before the looping animation and
        // timer start.
        binding.contentView.isVisible                = false
        binding.uploadingConstraintLayout.isVisible  = true

        // Stops and clears any running animation before loading the uploading one, so it always
        // starts fresh.
        binding.lottieView.cancelAnimation()
        binding.lottieView.clearAnimation()
        binding.lottieView.speed = 0.5f
        binding.lottieView.setAnimation(R.raw.uploading)
        binding.lottieView.repeatCount = ValueAnimator.INFINITE
        binding.lottieView.playAnimation()

        // Runs 5000 ms with a tick every 200 ms; it only animates the bar and is not tied to the
        // real upload progress.
        progressTimer = object : CountDownTimer(5000, 200) {
            override fun onTick(millisUntilFinished: Long) {
                progress += 4
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.progressBar.setProgress(progress, true)
                } else {
                    binding.progressBar.progress = progress
                }
            }

            override fun onFinish() {
                progressTimer?.cancel()
            }
        }

        progressTimer?.start()
    }

    /*
     * 亂序組動作順序
     */
    private fun buildStateSequence() {
        // Pairs are shuffled rather than single states, so every START_ state stays directly
        // before its action state, which the index plus-one steps rely on.
        val middle = listOf(
            listOf(State.START_FACING, State.FACING),
            listOf(State.START_SHAKING, State.SHAKING),
            listOf(State.START_SMILE, State.SMILING),
            listOf(State.START_MOUTH, State.MOUTH),
        )
            .shuffled().flatten()
        val edge = listOf(State.IDLE, State.COMPLETING, State.COMPLETED)
        for (item in middle) {
            stateSequence.add(item)
        }
        // IDLE goes in front and COMPLETING and COMPLETED at the end, so only the four middle
        // pairs change order.
        stateSequence.add(0, edge[0])
        stateSequence.add(edge[1])
        stateSequence.add(edge[2])
    }

    private fun startCamera() {
        // The listener runs on the main executor once the provider is ready and binds preview,
        // capture and analysis to the front camera under this activity's lifecycle.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider  = cameraProviderFuture.get() as ProcessCameraProvider
            val preview         = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
            imageCapture    = ImageCapture.Builder()
                                          .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                                          .build()
            imageAnalysis   = ImageAnalysis.Builder().build()

            // Detector results come in the original analysis image coordinates, the same frame
            // whose resolution isFaceInFrame measures against.
            val analyzer    = MlKitAnalyzer(
                               listOf(faceDetector, objectDetector),
                                ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL,
                                ContextCompat.getMainExecutor(this@RealPersonAuthActivity),
                                analysisCallback
            )

            imageAnalysis?.setAnalyzer(analysisExecutor, analyzer)
            try {
                // Unbinds earlier use cases before binding; a binding failure is only printed,
                // leaving no frames to analyse.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, imageCapture, imageAnalysis)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
        // The preview view is shown at once, before the provider listener has bound the camera.
        binding.cameraPreview.isVisible = true
    }

    private fun capturePhoto(file: File, nextState: State) {
        // Returns early while a capture is under way or when isDoubleClick returns true.
        if (isDoubleClick() || capturing) return

        capturing   = true
        // The animation starts before the picture is taken, and the next state is set when it
        // ends, whether or not the save succeeds.
        startFeedbackAnimation(nextState)
        binding.maskView.isVisible = true
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        val executor= ContextCompat.getMainExecutor(this)
        imageCapture?.takePicture(options, executor, object : ImageCapture.OnImageSavedCallback {
            // A failed save only hides the mask; the file is not added, so it cannot be chosen for
            // upload.
            override fun onError(exception: ImageCaptureException) {
                exception.printStackTrace()
                binding.maskView.isVisible = false
            }
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                capturedFiles.add(file)
                binding.maskView.isVisible = false
            }
        })
    }

    /**
     * Drives circleView from 0 to 1 over 1200 ms at a constant rate.
     */
    private fun startFeedbackAnimation(nextState: State) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1200
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { anim ->
                val fraction = anim.animatedFraction
                binding.circleView.setFraction(fraction)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.circleView.reset()
            }
            override fun onAnimationEnd(animation: Animator) {
                binding.circleView.reset()
                // Setting the state here holds the flow on the current step until the ring
                // completes; cancellation takes the same path.
                state       = nextState
                capturing   = false
            }
            override fun onAnimationCancel(animation: Animator) {
                binding.circleView.reset()
                state       = nextState
                capturing   = false
            }
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Adds the fade transition to every exit, including the back button, the success button and
     * the error callbacks.
     */
    override fun finish() {
        super.finish()
        this.overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.activity_alpha_in_duration_500, R.anim.activity_alpha_out_duration_500)
        binding     = RealPersonAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both paths create the detectors and bind the buttons before the ready button can start
        // the camera; if the user denies a permission, the activity finishes instead.
        if (hasAllPermissions()) {
            initDetectors()
            bindContentView()
        }
        else {
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress timer so its ticks no longer update the bar after the activity is
        // destroyed.
        progressTimer?.cancel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (hasAllPermissions()) {
                initDetectors()
                bindContentView()
            }
            else {
                this.finish()
            }
        }
    }

    /**
     * Shows the service's description for a long toast, then leaves the screen.
     */
    override fun onUploadRealAuthPhotoTaskError(returnCode: Int, systemDescription: String?) {
        Toast.makeText(this, systemDescription, Toast.LENGTH_LONG).show()
        this.finish()
    }

    override fun onUploadRealAuthPhotoTaskNetworkError(errorType: ErrorType?) {
        this.showServiceError(errorType, true)
        this.finish()
    }

    override fun onUploadRealAuthPhotoTaskSuccess() {
        // Hides both the capture and uploading panels and shows the success panel, whose OK button
        // finishes the activity.
        uploadDone = true
        binding.contentView.isVisible               = false
        binding.uploadingConstraintLayout.isVisible = false
        binding.successConstraintLayout.isVisible   = true
    }
}
